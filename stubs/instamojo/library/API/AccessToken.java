// Stand-in for the payment library's access token type; the app only names it as a parameter type.
package instamojo.library.API;

public class AccessToken {
}

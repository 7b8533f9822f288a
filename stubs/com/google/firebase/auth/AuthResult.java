// Stand-in for the result type of a Firebase sign-in task.
package com.google.firebase.auth;

public interface AuthResult {
}

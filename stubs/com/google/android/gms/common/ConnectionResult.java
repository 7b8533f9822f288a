// Stand-in for the outcome of a failed Play services connection, handed to the failure listener.
package com.google.android.gms.common;

public class ConnectionResult {
}

// Stand-in for a Play services API key that a client is built with; O is its options type.
package com.google.android.gms.common.api;

public class Api<O> {
}

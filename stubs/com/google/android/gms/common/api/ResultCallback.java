// Stand-in for the callback that receives a Play services result.
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
    void onResult(R result);
}

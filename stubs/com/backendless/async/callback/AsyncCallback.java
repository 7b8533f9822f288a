// Stands in for the Backendless SDK's async callback: one answer or one fault per call.
package com.backendless.async.callback;

import com.backendless.exceptions.BackendlessFault;

public interface AsyncCallback<T> {

    void handleResponse(T response);

    void handleFault(BackendlessFault fault);
}

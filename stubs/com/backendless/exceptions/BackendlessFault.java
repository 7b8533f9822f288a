// Stands in for the Backendless SDK's fault: an error code and a detail message.
package com.backendless.exceptions;

public class BackendlessFault {

    private final String code;
    private final String detail;

    public BackendlessFault(String code, String detail) {
        this.code = code;
        this.detail = detail;
    }

    public String getCode() {
        return code;
    }

    public String getDetail() {
        return detail;
    }
}

// Stands in for the mini-app engine's (ariver) failure of a preparation, with its code.
package com.alibaba.ariver.resource.api.prepare;

public class PrepareException extends Exception {
    private final String code;

    public PrepareException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}

// Stands in for the mini-app engine's (ariver) failure of a preparation.
package com.alibaba.ariver.resource.api.prepare;

public class PrepareException extends Exception {
    public PrepareException(String message) {
        super(message);
    }
}

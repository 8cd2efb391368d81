// Stands in for fastjson's parse error: thrown where a text is not the JSON it should be.
package com.alibaba.fastjson;

public class JSONException extends RuntimeException {
    public JSONException(String message) {
        super(message);
    }
}

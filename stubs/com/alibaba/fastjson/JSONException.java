// Stand-in for fastjson's JSONException (the maker's JSON library): what a parse of text that is not the JSON asked for throws.
package com.alibaba.fastjson;

public class JSONException extends RuntimeException {
    public JSONException(String message, Throwable cause) {
        super(message, cause);
    }
    public JSONException(String message) {
        super(message);
    }
}

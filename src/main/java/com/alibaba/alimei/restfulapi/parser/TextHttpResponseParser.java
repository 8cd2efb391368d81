package com.alibaba.alimei.restfulapi.parser;

import com.alibaba.alimei.restfulapi.exception.ServiceException;
import com.alibaba.alimei.restfulapi.support.GsonTools;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

/**
 * Reads a JSON answer and hands its element to onHandleResponseData; an answer that is not JSON is
 * refused.
 */
public abstract class TextHttpResponseParser<T> implements HttpResponseParser<T> {

    @Override
    public T parse(String responseText) throws ServiceException {
        JsonElement element = null;
        if (responseText != null && responseText.length() > 0) {
            try {
                element = JsonParser.parseString(responseText);
            } catch (JsonParseException e) {
                throw new ServiceException(500, "bad response: " + e.getMessage());
            }
        }
        try {
            return onHandleResponseData(element);
        } catch (RuntimeException e) {
            throw new ServiceException(500, "bad response: " + e.getMessage());
        }
    }

    protected abstract T onHandleResponseData(JsonElement jsonElement);

    protected Gson gsonInstance() {
        return GsonTools.getGsonInstance();
    }
}

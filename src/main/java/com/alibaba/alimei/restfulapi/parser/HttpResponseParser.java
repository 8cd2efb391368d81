package com.alibaba.alimei.restfulapi.parser;

import com.alibaba.alimei.restfulapi.exception.ServiceException;

/**
 * Turns a ServiceClient's HTTP response into the callback's result; set on each client.
 */
public interface HttpResponseParser<T> {

    /** The result read from the answer's body (JSON text). */
    T parse(String responseText) throws ServiceException;
}

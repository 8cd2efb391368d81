/*
 * A VolleyError subtype with no added members; only its type distinguishes it.
 */
package com.alibaba.doraemon.impl.request;

public class TimeoutError extends VolleyError {
    
}

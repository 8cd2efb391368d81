package com.alibaba.doraemon.impl.request;

/**
 * The headers of a request could not be made for want of its authorization.
 */
public class AuthFailureError extends VolleyError {
}

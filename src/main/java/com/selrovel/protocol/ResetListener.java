package com.selrovel.protocol;

/**
 * Hears the logout of the account on the long connection.
 */
public interface ResetListener {
    void onReset();
}

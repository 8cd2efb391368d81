// Stand-in for the native crypto kit (com.dingtalk.cryptokit), which can't be had: the names of its ciphers.
package com.dingtalk.cryptokit;

public enum Algorithm {
    AES_128_CBC
}

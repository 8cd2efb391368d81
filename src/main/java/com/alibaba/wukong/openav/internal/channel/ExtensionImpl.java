/*
 * Supplies the auth extension with a fixed server URI read from app configuration under the key
 * TEST_ADDR, returning null when that key holds no value.
 */
package com.alibaba.wukong.openav.internal.channel;

import android.content.Context;

import com.alibaba.wukong.auth.AuthExtension;

import java.net.URI;

import unnamed.ConfigUtil;

public class ExtensionImpl extends AuthExtension {
    private Context context;
    public ExtensionImpl(Context context){
        super(context);
        this.context = context;
    }

    @Override
    public URI fixedServerURI() {
        String test_server_url = ConfigUtil.getValue(context, "TEST_ADDR");
        if(test_server_url != null){
            // URI.create throws IllegalArgumentException on a malformed value instead of returning
            // null.
            URI test_server_uri = URI.create(test_server_url);
            return test_server_uri;
        } else {
            return null;
        }

    }

}

/*
 * Factory hook that builds a SessionExtension of the requested class for a conference session.
 */
package com.alibaba.android.moziapp.extra;

import com.alibaba.android.mozisdk.conf.IConfSession;

import unnamed.SessionExtension;

public interface IExtraProvider {

    <T extends SessionExtension> T createInstance(IConfSession session, Class<T> clazz);
}

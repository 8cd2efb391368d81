/*
 * Exposes the host Activity, which plugins use to build views and open pages.
 */
package com.alibaba.android.user.profile.dynamic.render;

import android.app.Activity;

public interface DynamicContext {

    Activity getActivity();
}

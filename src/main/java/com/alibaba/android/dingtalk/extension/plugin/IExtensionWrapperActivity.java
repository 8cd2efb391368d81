/*
 * Activity-facing contract for extensions: a liveness check, intent creation for a target class,
 * and activity starts whose for-result forms add a string tag.
 */
package com.alibaba.android.dingtalk.extension.plugin;

import android.content.Intent;
import android.os.Bundle;

public interface IExtensionWrapperActivity
{
    public boolean isActivityActive();

    public Intent createIntent(Class<?> clazz);

    public void startActivity(Intent intent, Bundle options);

    public void startActivity(Intent intent);

    public void startActivityForResult(String tag, Intent intent, int requestCode);

    public void startActivityForResult(String tag, Intent intent, int requestCode, Bundle options);
}

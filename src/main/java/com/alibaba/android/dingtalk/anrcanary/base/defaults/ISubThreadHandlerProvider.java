package com.alibaba.android.dingtalk.anrcanary.base.defaults;

import android.os.Handler;

/**
 * Supplies the Handler used for sub-thread work.
 */
public interface ISubThreadHandlerProvider {

    Handler getSubThreadHandler();
}

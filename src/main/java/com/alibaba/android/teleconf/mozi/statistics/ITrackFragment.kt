/*
 * Exposes a fragment's page name, SPM code, page arguments and attached activity; each may be
 * null.
 */
package com.alibaba.android.teleconf.mozi.statistics

import android.app.Activity

interface ITrackFragment {
    fun getPageName(): String?
    fun getPageSpmCnt(): String?
    fun getPageArgs(): Map<String, String>?
    fun getAttachedActivity(): Activity?
}

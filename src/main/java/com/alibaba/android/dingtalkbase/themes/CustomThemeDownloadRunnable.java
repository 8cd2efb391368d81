/*
 * Carries an org id, media id and md5 so a theme download can be queued as a Runnable. run passes
 * them to CustomThemeManager.downloadTheme, which performs every check itself.
 */
package com.alibaba.android.dingtalkbase.themes;

public final class CustomThemeDownloadRunnable implements Runnable {
    final CustomThemeManager manager;
    final long orgId;
    final String mediaId;
    final String md5;

    public CustomThemeDownloadRunnable(CustomThemeManager themeManager, long orgId,
                                       String mediaId, String md5) {
        this.manager = themeManager;
        this.orgId = orgId;
        this.mediaId = mediaId;
        this.md5 = md5;
    }

    @Override
    public void run() {
        this.manager.downloadTheme(this.orgId, this.mediaId, this.md5);
    }
}

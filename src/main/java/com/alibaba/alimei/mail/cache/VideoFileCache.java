package com.alibaba.alimei.mail.cache;

import android.content.Context;

import java.io.File;

/** The videos of mails kept as files in the program's cache folder ("mail_video"). */
public class VideoFileCache {
    private final File dir;

    public VideoFileCache(Context context) {
        this.dir = new File(context.getCacheDir(), "mail_video");
    }

    /** Deletes every kept video. */
    public void clear() {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            file.delete();
        }
    }
}

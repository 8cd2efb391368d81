package com.alibaba.alimei.mail.avatar;

import android.content.Context;

import java.io.File;

/** The mail's avatars kept as files in the program's cache folder ("mail_avatar"). */
public class AvatarFileCache {
    private final File dir;

    public AvatarFileCache(Context context) {
        this.dir = new File(context.getCacheDir(), "mail_avatar");
    }

    /** Deletes every kept avatar. */
    public void clear() {
        deleteChildren(dir);
    }

    static void deleteChildren(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteChildren(file);
            }
            file.delete();
        }
    }
}

package com.alibaba.android.dingtalkbase.dso;

import android.content.Context;

import java.io.File;

public class DynamicSoManager {
    private static final DynamicSoManager INSTANCE = new DynamicSoManager();

    /** Loads the native libraries that are downloaded after install, from the app's own folder. */
    public final SoLoader soLoader = new SoLoader();

    public static DynamicSoManager getInstance() {
        return INSTANCE;
    }

    public static class SoLoader {
        private volatile File soDir;

        public void init(Context context) {
            soDir = context.getApplicationContext().getDir("dynamic_so", Context.MODE_PRIVATE);
        }

        public File getSoDir() {
            return soDir;
        }
    }
}

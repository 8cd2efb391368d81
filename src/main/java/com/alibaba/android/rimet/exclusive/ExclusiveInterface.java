package com.alibaba.android.rimet.exclusive;

/**
 * Entry of the exclusive (organisation-branded) edition module; started by the launch when the
 * application is created.
 */
public class ExclusiveInterface {
    private static final ExclusiveInterface INSTANCE = new ExclusiveInterface();

    public static ExclusiveInterface getInstance() {
        return INSTANCE;
    }

    public void onApplicationCreate() {
        // The branded resources are read when the first branded screen opens.
    }
}

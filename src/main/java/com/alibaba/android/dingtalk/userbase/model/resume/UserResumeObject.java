package com.alibaba.android.dingtalk.userbase.model.resume;

/**
 * A person's resume as the profile page keeps it.
 */
public class UserResumeObject {

    public enum Visibility {
        VISIBLE(1), INVISIBLE(0);

        public final int value;

        Visibility(int value) {
            this.value = value;
        }
    }

    public long uid;
    public Visibility visibility;
}

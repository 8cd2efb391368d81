package com.alibaba.android.user.profile;

import android.os.Bundle;

import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.android.user.profile.fragment.MyProfileFragment;

/** The person's own profile page ("/page/myProfile"), which holds {@link MyProfileFragment}. */
public class MyProfileActivity extends UserBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new MyProfileFragment())
                    .commit();
        }
    }
}

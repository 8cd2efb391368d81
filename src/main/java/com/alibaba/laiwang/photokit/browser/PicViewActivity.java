package com.alibaba.laiwang.photokit.browser;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * The photo browser screen: shows, full screen, the browser its opener asks for in the extras (the
 * encrypted one for a conversation's encrypted pictures, the plain one else). The fragment takes the
 * extras as its arguments: the photos or their fetcher and the current one.
 */
public class PicViewActivity extends FragmentActivity {
    /** Whether the pictures are encrypted messages (their fetcher an EncryptPhotoObjectsFetcher). */
    public static final String EXTRA_ENCRYPTED = "pic_view_encrypted";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            finish();
            return;
        }
        if (savedInstanceState == null) {
            Fragment browser = extras.getBoolean(EXTRA_ENCRYPTED)
                    ? EncryptPhotoFragmentV2.newInstance(extras) : BrowserFragment.newInstance(extras);
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, browser).commit();
        }
    }
}

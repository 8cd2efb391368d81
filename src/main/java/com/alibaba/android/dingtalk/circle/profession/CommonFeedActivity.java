/*
 * Hosts a CircleCommonFeedFg under a custom action bar. onCreate reads title, navItem and
 * settingUrl from the intent after CircleRouter.normalizeIntent, builds the right-side icon
 * buttons from navItem, and hands all intent extras to the fragment as its arguments. onClick
 * routes back, SEND and SETTING taps. Activity results go on to the fragment, and the page
 * supplies the shared feed video player.
 */
package com.alibaba.android.dingtalk.circle.profession;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;

import unnamed.AppResources2;
import unnamed.CircleRouter;
import unnamed.ResourceUtils4;
import unnamed.ActivityUtils2;
import unnamed.VideoPlayer;

public class CommonFeedActivity extends BaseProfessionCircleActivity implements View.OnClickListener {
    /**
     * Computed once, when the class loads, from a 20dp value.
     */
    private static final int actionSpacingPx = ActivityUtils2.dpToPx(ResourceUtils4.context, 20.0f);
    private CircleCommonFeedFg feedFragment;
    private String navItem;
    private String title;
    private String settingUrl;

    @Override
    protected final View findRootView() {
        // The FrameLayout the input panel is inflated into.
        return findViewById(AppResources2.IdRes.fl_circle_root_view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // Extras are read only after normalizeIntent has run on the same intent.
            CircleRouter.normalizeIntent(intent);
            this.title = intent.getStringExtra("title");
            this.navItem = intent.getStringExtra("navItem");
            this.settingUrl = intent.getStringExtra("settingUrl");
        }
        // Also runs the parent's initInputPanel, so the panel exists only after this call.
        setContentView(AppResources2.LayoutRes.activity_common_feed);
        ((TextView) findViewById(AppResources2.IdRes.circle_actionbar_title)).setText(this.title);
        findViewById(AppResources2.IdRes.circle_actionbar_back).setOnClickListener(this);
        LinearLayout rightActionContainer = (LinearLayout) findViewById(AppResources2.IdRes.ll_right_action_container);
        // navItem lists the action buttons separated by "_"
        if (!(rightActionContainer == null || TextUtils.isEmpty(this.navItem))) {
            // Example: "SETTING_SEND" adds a settings icon and then a camera icon, in that order.
            // Unknown tokens are skipped. insertIndex counts only the buttons added, so they come
            // before any existing children of the container.
            String[] actions = this.navItem.split("_");
            if (actions.length != 0) {
                IconFontTextView actionBtn;
                int insertIndex = 0;
                for (int i = 0; i < actions.length; i++) {
                    String action = actions[i];
                    actionBtn = null;
                    if ("SETTING".equals(action)) {
                        actionBtn = createActionButton(action, AppResources2.StringRes.icon_XDS_Settings, ResourceUtils4.getColor(AppResources2.ColorRes.sel_action_bar_btn));
                    } else if ("SEND".equals(action)) {
                        actionBtn = createActionButton(action, AppResources2.StringRes.icon_camera_fill, ResourceUtils4.getColor(AppResources2.ColorRes.sel_action_bar_publish_btn));
                    }
                    if (actionBtn != null) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.gravity = Gravity.CENTER;
                        layoutParams.leftMargin = actionSpacingPx;
                        // Buttons are inserted in token order, each with a 20dp left margin.
                        rightActionContainer.addView(actionBtn, insertIndex++, layoutParams);
                    }
                }
            }
        }
        this.feedFragment = new CircleCommonFeedFg();
        // The fragment gets all the same extras, so its utPagePrefix and appId come from this
        // intent.
        Intent fragmentIntent = getIntent();
        if (fragmentIntent != null) {
            this.feedFragment.setArguments(fragmentIntent.getExtras());
        }
        getSupportFragmentManager().beginTransaction().replace(AppResources2.IdRes.feed_container, this.feedFragment).commit();
        hideToolbar();
    }

    private IconFontTextView createActionButton(String tag, int textId, int textColor) {
        IconFontTextView view = new IconFontTextView(this);
        // The tag holds the token, which onClick checks to tell the buttons apart.
        view.setTag(tag);
        view.setText(textId);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22.0f);
        view.setTextColor(textColor);
        view.setOnClickListener(this);
        return view;
    }

    @Override
    protected final VideoPlayer createVideoPlayer() {
        // Uses the instance from VideoPlayer.getInstance(), set to the feed scene; the base class
        // releases it in onDestroy.
        VideoPlayer player = VideoPlayer.getInstance();
        player.setScene("feed");
        return player;
    }

    @Override
    public final String getPageNameAlias() {
        // Reports the fragment's page name once the fragment exists.
        if (this.feedFragment != null) {
            return this.feedFragment.getPageName();
        }
        return super.getPageNameAlias();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources2.IdRes.circle_actionbar_back) {
            onBackPressed();
        } else if ((v instanceof IconFontTextView) && "SEND".equals(v.getTag())) {
            if (this.feedFragment != null) {
                this.feedFragment.openPostCreate();
            }
        } else if ((v instanceof IconFontTextView) && "SETTING".equals(v.getTag()) && !TextUtils.isEmpty(this.settingUrl)) {
            CircleRouter.openUrl((Activity) this, this.settingUrl, null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on so the fragment can handle requests it started, such as post creation.
        if (this.feedFragment != null) {
            this.feedFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}

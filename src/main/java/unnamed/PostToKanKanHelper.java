/*
 * Binds the post-to-KanKan option row inside a given layout. It hides the row when the feature is
 * unavailable or switched off, and otherwise fills in the title, an icon-font hint glyph, a switch
 * and a one-time tip. The switch state is kept in preferences under a key suffixed with postTouch,
 * so each caller with its own postTouch keeps its own state. Tapping the glyph or the tip hides
 * the tip and opens the explanation dialog.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.impl.CircleInterfaceImpl;
import com.alibaba.android.dingtalk.circle.profession.widget.PostToKanKanTipsDialog;
import com.alibaba.android.dingtalkui.widget.DtSwitchView;

public final class PostToKanKanHelper {
    /**
     * Each view id is looked up inside root, and any view that is missing is skipped.
     */
    public static void bindPostToKanKan(ViewGroup root, int titleId, int tipsIconId, int switchId, int descId, String postTouch) {
        if (root == null) {
            return;
        }
        // The row is hidden when the feature is unavailable
        // or switched off.
        if (!CircleInterfaceImpl.getInstance().isKanKanEnabled() || CircleSwitches.isPostToKanKanDisabled()) {
            root.setVisibility(View.GONE);
            return;
        }
        root.setVisibility(View.VISIBLE);
        TextView title = (TextView) root.findViewById(titleId);
        if (title != null) {
            title.setText(StringRes.dt_circle_post_to_kankan);
        }
        TextView tipsIconTV = (TextView) root.findViewById(tipsIconId);
        TextView tipsTV = (TextView) root.findViewById(descId);
        if (tipsIconTV != null) {
            String iconTipsName = root.getContext().getString(StringRes.icon_tishi);
            CharSequence unicode = IconFontUtils.getIconText(iconTipsName);
            // A typeface failure is logged, and the glyph text is still set.
            try {
                tipsIconTV.setTypeface(IconFontUtils.getTypeface(iconTipsName));
            } catch (Exception e) {
                Logger3.log(StringUtils2.concat(new String[]{"setTypeface exception: ", e.getLocalizedMessage()}));
            }
            tipsIconTV.setText(unicode);
            // tipsTV may be null here, which onIconClicked checks for.
            tipsIconTV.setOnClickListener(view -> onIconClicked(tipsTV, view));
        }
        DtSwitchView kankanSwitch = (DtSwitchView) root.findViewById(switchId);
        if (kankanSwitch != null) {
            // An empty postTouch shows the switch off without reading preferences.
            kankanSwitch.setChecked(TextUtils.isEmpty(postTouch) ? false : PreferenceHelper.getBoolean("circle_key_post_to_kankan_check_status_" + postTouch, false));
            kankanSwitch.setOnCheckedChangeListener((view, isChecked) -> saveCheckStatus(postTouch, view, isChecked));
        }
        // The flag is set to false before the tip is shown, so later binds skip the tip even if
        // the user never taps it.
        if (tipsTV != null && PreferenceHelper.getBoolean("circle_key_show_post_to_kankan_tips", true)) {
            PreferenceHelper.putBoolean("circle_key_show_post_to_kankan_tips", false);
            tipsTV.setVisibility(View.VISIBLE);
            tipsTV.setText(StringRes.dt_circle_post_to_kankan_tips);
            tipsTV.setOnClickListener(view -> onTipsClicked(tipsTV, view));
        }
    }

    private static void onIconClicked(TextView tipsTV, View v) {
        if (tipsTV != null) {
            tipsTV.setVisibility(View.GONE);
        }
        showKanKanDialog(v.getContext());
    }

    private static void onTipsClicked(TextView tipsTV, View v) {
        // No null check is needed because this listener is set only when tipsTV exists.
        tipsTV.setVisibility(View.GONE);
        showKanKanDialog(v.getContext());
    }

    private static void showKanKanDialog(Context ctx) {
        // A context that is not a FragmentActivity opens no dialog.
        if (ctx instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) ctx;
            PostToKanKanTipsDialog.show(activity);
        }
    }

    private static void saveCheckStatus(String postTouch, View v, boolean isChecked) {
        // With an empty postTouch, toggles are not saved, which matches the bind reading nothing
        // for it.
        if (!TextUtils.isEmpty(postTouch)) {
            PreferenceHelper.putBoolean("circle_key_post_to_kankan_check_status_" + postTouch, isChecked);
        }
    }
}

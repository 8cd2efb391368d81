package com.alibaba.android.dingtalk.circlebase;

import com.alibaba.android.dingtalk.circlebase.model.TradeConfigModel;

/**
 * Entry of the work-circle module. Its feed is loaded when its page opens; at application create the module is only marked started.
 */
public class CircleInterface {
    private static final CircleInterface INSTANCE = new CircleInterface();

    public static CircleInterface getInstance() {
        return INSTANCE;
    }

    /** Whether the org gave the circle a title of its own; none has here. */
    public boolean isCustomTitleEnabled() {
        return getCustomTitle() != null;
    }

    public String getCustomTitle() {
        return null;
    }

    /** The city of the person's profession circle; none until the module has one. */
    public String getWhiteCollarCityName() {
        return null;
    }

    /** Whether the circle runs as a shop (its trade mode); without the module, no. */
    public boolean isTradeMode() {
        return false;
    }

    /** Whether the circle's bargain app draws designs; without the module, no. */
    public boolean isDesignDraw() {
        return false;
    }

    /** The apps the person's space shows on its top bar in any case; none without the module. */
    public java.util.List<String> getZoneExposeAppIds() {
        return null;
    }

    /** The apps the person's space never shows; none without the module. */
    public java.util.List<String> getZoneBlockAppIds() {
        return null;
    }

    public boolean isWorkCircleEnabled() {
        return true;
    }

    /** Called once by the launch when the application is created. */
    public void onApplicationCreate() {
        // The module builds its state when its first page opens.
    }

    /** Opens the circle's home page; the bundle holds the link's query (categoryId, detailUrl, from, ...). */
    public void openCircleHome(android.app.Activity activity, android.os.Bundle bundle) {
        android.content.Intent intent = new android.content.Intent(activity,
                com.alibaba.android.dingtalk.circle.profession.ProfessionCircleActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    /** Opens the compose page of a new post; the bundle holds the link's query (bizType, tenant, tenantBizId, categoryId, content). */
    public void openPostCompose(android.app.Activity activity, android.os.Bundle bundle) {
        android.content.Intent intent = new android.content.Intent(activity,
                com.alibaba.android.dingtalk.circle.profession.create.PostComposeActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    /** Whether the work circle is on for the person. */
    public boolean isCircleEnabled() {
        return true;
    }

    /** Opens a person's circle home; the bundle names him under "uid" (a long). */
    public void openUserPage(android.app.Activity activity, android.os.Bundle bundle) {
        unnamed.CircleRouter.openUrl(activity, "dingtalk://dingtalkclient/page/circle_user_profile", bundle);
    }

    /** Opens a person's circle home page; the bundle names them by "extra_uid" (the uid as a string). */
    public void openUserProfile(android.content.Context context, android.os.Bundle bundle) {
        long uid = bundle == null ? 0L : unnamed.NumberUtils.parseLong(bundle.getString("extra_uid"));
        if (uid <= 0L) {
            return;
        }
        android.content.Intent intent = new android.content.Intent(context,
                com.alibaba.android.dingtalk.circle.profession.userhome.ProfessionCircleUserHomeActivity.class);
        intent.putExtra("uid", uid);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Whether the person picks the trade apps shown among the cooperate tabs: in the circle's trade mode. */
    public boolean isTradeEnabled() {
        return isTradeMode();
    }

    /** Whether kankan's feed slides from video to video (the trade feed's switch). */
    public boolean isVideoSlipEnabled() {
        return unnamed.CircleSwitches.isVideoSlipEnabled();
    }

    /** Keeps the trade apps the person picked (the others of all the known ones are then hidden). */
    public void saveSelectedTrades(java.util.List<String> selectedTradeIds) {
        unnamed.PreferenceUtils2.putString("pre_key_circle_trade_selected_trade",
                unnamed.FastJsonUtils.toJsonString(selectedTradeIds == null ? new java.util.ArrayList<String>() : selectedTradeIds));
    }

    /** The known trade apps ("pre_key_circle_trade_all_trade") the person did not pick; none before a pick is kept. */
    public java.util.List<String> getHiddenTradeAppIds() {
        java.util.List<String> hidden = new java.util.ArrayList<>();
        String selected = unnamed.PreferenceUtils2.getString("pre_key_circle_trade_selected_trade", "");
        String all = unnamed.PreferenceUtils2.getString("pre_key_circle_trade_all_trade", "");
        if (android.text.TextUtils.isEmpty(selected) || android.text.TextUtils.isEmpty(all)) {
            return hidden;
        }
        java.util.List<String> selectedIds = unnamed.JsonUtils.parseArray(selected, String.class);
        java.util.List<String> allIds = unnamed.JsonUtils.parseArray(all, String.class);
        if (allIds == null) {
            return hidden;
        }
        for (String appId : allIds) {
            if (selectedIds == null || !selectedIds.contains(appId)) {
                hidden.add(appId);
            }
        }
        return hidden;
    }

    /**
     * The trade apps to pick from (all of them, the current ones ticked; those not editable stay as they are); the
     * pick is kept and the apps whose pick changed are told ("action_circle_trade_status_changed").
     */
    public void openTradeSetting(final android.app.Activity activity, java.util.List<TradeConfigModel> currentApps,
            final java.util.List<TradeConfigModel> allApps) {
        if (activity == null || allApps == null || allApps.isEmpty()) {
            return;
        }
        final CharSequence[] names = new CharSequence[allApps.size()];
        final boolean[] checked = new boolean[allApps.size()];
        for (int i = 0; i < allApps.size(); i++) {
            names[i] = allApps.get(i).appName;
            checked[i] = allApps.get(i).isSelected;
        }
        new android.app.AlertDialog.Builder(activity)
                .setMultiChoiceItems(names, checked.clone(), new android.content.DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which, boolean isChecked) {
                        if (allApps.get(which).editable) {
                            checked[which] = isChecked;
                        }
                    }
                })
                .setPositiveButton(android.R.string.ok, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        java.util.ArrayList<String> selected = new java.util.ArrayList<>();
                        java.util.ArrayList<String> changed = new java.util.ArrayList<>();
                        for (int i = 0; i < allApps.size(); i++) {
                            TradeConfigModel app = allApps.get(i);
                            if (checked[i]) {
                                selected.add(app.appId);
                            }
                            if (checked[i] != app.isSelected) {
                                changed.add(app.appId);
                            }
                        }
                        saveSelectedTrades(selected);
                        android.content.Intent intent = new android.content.Intent("action_circle_trade_status_changed");
                        intent.putStringArrayListExtra("key_circle_trade_status_change_list", changed);
                        android.support.v4.content.LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}

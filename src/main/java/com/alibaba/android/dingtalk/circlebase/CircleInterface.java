package com.alibaba.android.dingtalk.circlebase;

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
}

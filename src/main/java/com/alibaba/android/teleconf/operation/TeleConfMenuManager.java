/*
 * Builds and shows call-option menus and an input-code dialog for an Activity that is held weakly.
 * Static factories make MenuDialog.MenuWrapper entries for business, normal, short-number,
 * encrypted or VoIP, video, VoIP-conference and frame-meeting calls, and for list items. The menu
 * show methods wrap the items in MenuParams and all end in showMenu. showMenu either starts a
 * separate action-list activity or reuses a single MenuDialog. setActivity records whether the
 * activity changed, so the next showMenu or showInputCodeDialog drops dialogs built on the old
 * activity. menuClickListener is shared state: it goes into new dialogs, receives -1 on cancel,
 * and is cleared on dismiss when clearOnDismiss is set.
 */
package com.alibaba.android.teleconf.operation;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.teleconf.mozi.v3.conf.running.menu.IRunningConfDataSource;
import com.alibaba.android.teleconf.widget.InputCodeDialog;
import com.alibaba.android.teleconf.widget.MenuDialog;
import com.alibaba.android.teleconf.widget.MenuKeyPredicate;
import com.alibaba.android.teleconf.widget.MenuRemovePredicate;
import com.alibaba.dingtalk.telebase.models.TelQuickStartSource;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AccountManager2;
import unnamed.ActivityUtils;
import unnamed.ActivityUtils2;
import unnamed.AppContextHolder;
import unnamed.CallTitleProvider;
import unnamed.CallTypeChecker;
import unnamed.CollectionUtils;
import unnamed.ConfFeatureSwitches;
import unnamed.Logger;
import unnamed.PhoneUtils;
import unnamed.StringUtils;
import unnamed.TeleActivityLauncher;
import unnamed.TeleConfR;
import unnamed.TrackerManager;

public final class TeleConfMenuManager {

    /**
     * Menu的Activity弱引用
     */
    public WeakReference<Activity> activityRef;

    /**
     * Menu回调
     */
    public OnMenuClickListener menuClickListener;

    /**
     * Only read by dismissDialogs, which dismisses it and then resets it to null.
     */
    public DDAppCompatAlertDialog.Builder alertBuilder = null;

    /**
     * 菜单对话框
     */
    public MenuDialog menuDialog;

    /**
     * 输入码对话框
     */
    InputCodeDialog inputCodeDialog;

    public String callTag;
    public String meetingId;
    /**
     * Set by setActivity when a different activity instance arrives. While it is true, showMenu
     * and showInputCodeDialog discard their existing dialog before building one. It is not reset
     * after a rebuild, so every later show call recreates the dialog until setActivity is called
     * again with the same activity.
     */
    private boolean activityChanged;

    /**
     * With no listener, dialogs are built through the one-argument MenuDialog constructor, and
     * cancel reports nothing until menuClickListener is assigned.
     */
    public TeleConfMenuManager(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public TeleConfMenuManager(Activity activity, OnMenuClickListener listener) {
        this.activityRef = new WeakReference<>(activity);
        this.menuClickListener = listener;
    }

    /**
     * Compares by identity. Passing null while a live activity is held counts as a change and
     * stores an empty reference.
     */
    public final void setActivity(Activity activity) {
        if ((activityRef == null || activity != activityRef.get())) {
            activityRef = new WeakReference(activity);
            activityChanged = true;
            return;
        }
        activityChanged = false;
    }

    /**
     * Drops all three references after dismissing the ones that exist, so the next show call
     * builds fresh dialogs.
     */
    public final void dismissDialogs() {
        if (alertBuilder != null) {
            alertBuilder.dismiss();
        }
        if (menuDialog != null) {
            menuDialog.dismiss();
        }
        if (inputCodeDialog != null) {
            inputCodeDialog.dismiss();
        }
        alertBuilder = null;
        menuDialog = null;
        inputCodeDialog = null;
    }

    /**
     * Marked free with the employee-free subtitle. showMenu may later clear the flag if an earlier
     * item in the same list is also free.
     */
    public static MenuDialog.MenuWrapper createBizCallMenu(DialogInterface.OnClickListener onBizCallClickListener) {
        MenuDialog.MenuWrapper wrapper = new MenuDialog.MenuWrapper(TeleConfR.string.icon_workphone, TeleConfR.string.dt_conference_bizcall_name);
        wrapper.free = true;
        wrapper.subtitle = AppContextHolder.get().getContext().getString(TeleConfR.string.dt_conference_bizcall_employee_free);
        wrapper.listener = onBizCallClickListener;
        return wrapper;
    }

    public static MenuDialog.MenuWrapper createSingleCallMenu(UserIdentityObject identityObject, DialogInterface.OnClickListener onSingleCallClickListener) {
        return buildSingleCallMenu(identityObject, onSingleCallClickListener, false, null, null);
    }

    /**
     * Same normal-call item, but with the short-number title and listener set and the main row
     * made non-clickable.
     */
    public static MenuDialog.MenuWrapper createShortNumberCallMenu(UserIdentityObject identityObject, DialogInterface.OnClickListener onSingleCallClickListener, DialogInterface.OnClickListener onShortNumberClickListener) {
        return buildSingleCallMenu(identityObject, onSingleCallClickListener, true, AppContextHolder.get().getContext().getString(TeleConfR.string.dt_conf_call_list_short_number_title), onShortNumberClickListener);
    }

    /**
     * The free tag and its subtitle are set only when the callee identity and the current user's
     * profile extension both report a Ding SIM card. Example: callee isDingSimCard true but own
     * profile false leaves the item without the free tag. A null identity or null profile also
     * leaves it untagged.
     */
    private static MenuDialog.MenuWrapper buildSingleCallMenu(UserIdentityObject identityObject, DialogInterface.OnClickListener onSingleCallClickListener, boolean shortNumber, String shortTitle, DialogInterface.OnClickListener onShortNumberClickListener) {
        MenuDialog.MenuWrapper wrapper= new MenuDialog.MenuWrapper(TeleConfR.string.icon_mobilephone, TeleConfR.string.dt_conference_single_normalcall);
        wrapper.listener = onSingleCallClickListener;
        if (null != identityObject) {
            if (identityObject.isDingSimCard) {
                UserProfileExtensionObject profileExtensionObject = AccountManager2.getInstance().getProfileExtension();
                if (profileExtensionObject != null && profileExtensionObject.isDingSimCard()) {
                    wrapper.free = true;
                    wrapper.subtitle = AppContextHolder.get().getContext().getString(TeleConfR.string.dt_conference_call_each_other_free);
                }
            }
        }
        // When shortNumber is false, the short-number title, listener and clickable flag keep
        // their defaults.
        wrapper.shortNumber = shortNumber;
        if (shortNumber) {
            wrapper.shortNumberTitle = shortTitle;
            wrapper.clickable = false;
            wrapper.shortNumberListener = onShortNumberClickListener;
        }
        return wrapper;
    }

    /**
     * encrypted picks the encrypted-call title and keeps the encryption subtitle. Otherwise it
     * uses the VoIP title, sets the free flag and uses the free-VoIP subtitle.
     */
    public static MenuDialog.MenuWrapper createEncryptedCallMenu(DialogInterface.OnClickListener onEncryptedCallClickListener, boolean encrypted) {
        int title = 0;
        if (encrypted) {
            title = CallTitleProvider.getEncryptedCallTitle(false);
        } else {
            title = CallTitleProvider.getVoipCallTitle();
        }
        MenuDialog.MenuWrapper wrapper = new MenuDialog.MenuWrapper(TeleConfR.string.XDS_Mute2, title);
        wrapper.listener = onEncryptedCallClickListener;
        // Default subtitle, overwritten just below in the non-encrypted case.
        wrapper.subtitle = AppContextHolder.get().getContext().getString(TeleConfR.string.dt_conf_call_actionsheet_encryption_subtitle);
        if (!encrypted) {
            wrapper.free = true;
            wrapper.subtitle = AppContextHolder.get().getContext().getString(TeleConfR.string.dt_conf_voip_free);
        }
        return wrapper;
    }

    /**
     * For either value of checkSimCard this returns the same free, non-encrypted VoIP item as
     * createEncryptedCallMenu(listener, false).
     */
    public static MenuDialog.MenuWrapper createSimAwareCallMenu(DialogInterface.OnClickListener onEncryptedCallClickListener, boolean checkSimCard) {
        if (checkSimCard) {
            UserProfileExtensionObject profileExtensionObject = AccountManager2.getInstance().getProfileExtension();
            if (profileExtensionObject != null) {
                profileExtensionObject.isDingSimCard();
            }
        }
        return createEncryptedCallMenu(onEncryptedCallClickListener, false);
    }

    /**
     * Reuses the encryption subtitle and sets no free tag.
     */
    public static MenuDialog.MenuWrapper createVideoMenu(DialogInterface.OnClickListener onVideoClickListener) {
        MenuDialog.MenuWrapper wrapper = new MenuDialog.MenuWrapper(TeleConfR.string.icon_video, CallTitleProvider.getVideoCallTitle(false));
        wrapper.subtitle = AppContextHolder.get().getContext().getString(TeleConfR.string.dt_conf_call_actionsheet_encryption_subtitle);
        wrapper.listener = onVideoClickListener;
        return wrapper;
    }

    public static MenuDialog.MenuWrapper createVoipConfMenu(DialogInterface.OnClickListener onVoipConfClickListener) {
        MenuDialog.MenuWrapper wrapper = new MenuDialog.MenuWrapper(TeleConfR.string.icon_workphone, TeleConfR.string.dt_conference_start_btntitle_voipconf);
        wrapper.listener = onVoipConfClickListener;
        return wrapper;
    }

    /**
     * Like the video item: encryption subtitle, no free tag.
     */
    public static MenuDialog.MenuWrapper createFrameMeetingMenu(DialogInterface.OnClickListener onFrameMeetingClickListener) {
        MenuDialog.MenuWrapper wrapper = new MenuDialog.MenuWrapper(TeleConfR.string.icon_XDS_FrameMeeting, CallTitleProvider.getFrameMeetingTitle(false));
        wrapper.subtitle = AppContextHolder.get().getContext().getString(TeleConfR.string.dt_conf_call_actionsheet_encryption_subtitle);
        wrapper.listener = onFrameMeetingClickListener;
        return wrapper;
    }

    /**
     * Returns null when type or title is empty. The String constructor takes title first and type
     * second. showMenu's free-tag pass skips null entries, but the list goes to the dialog
     * unchanged.
     */
    public static MenuDialog.MenuWrapper createListMenuItem(String type, String title) {
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(title)) {
            MenuDialog.MenuWrapper wrapper = new MenuDialog.MenuWrapper(title, type);
            wrapper.type = MenuDialog.MenuWrapper.MenuType.MENU_TYPE_LIST;
            return wrapper;
        }
        return null;
    }

    /**
     * 呼叫记录上报
     */
    public final void showCallListMenu(String subtitle, List<MenuDialog.MenuWrapper> items, TelQuickStartSource source) {
        // Reports the quick-start source as a click event before showing; a null source tracks
        // nothing. The subtitle argument becomes the menu's title, the listener survives dismiss,
        // and no header is shown.
        if (source != null) {
            Map params = new HashMap();
            params.put("type", String.valueOf(source.valueOf()));
            TrackerManager.getInstance().ctrlClicked("phone_calllist_click", params);
        }
        showMenuItems(subtitle, items, false);
    }

    /**
     * 来源上报
     */
    public final void showMenuWithSource(MenuParams menuParams, TelQuickStartSource source) {
        // Sends the same tracking event as showCallListMenu, then shows the caller's params
        // unchanged.
        if (source != null) {
            Map params = new HashMap();
            params.put("type", String.valueOf(source.valueOf()));
            TrackerManager.getInstance().ctrlClicked("phone_calllist_click", params);
        }
        showMenu(menuParams);
    }

    /**
     * Does nothing when params is null, items are null or empty, the activity reference is
     * cleared, or the activity is no longer alive. Unless CallTypeChecker.isSpecial accepts
     * trackCode, an enabled feature switch sends the whole params to a separate action-list
     * activity, and no dialog is touched. Otherwise it reuses or creates the single MenuDialog,
     * applies the params to it, and shows it.
     */
    public final void showMenu(MenuParams params) {
        if (params != null) {
            if (!(params.items == null || params.items.isEmpty())) {
                if (activityRef != null) {
                    Activity activity = (Activity) activityRef.get();
                    if (activity != null && ActivityUtils2.isActivityAlive(activity)) {
                        if (!CallTypeChecker.isSpecial(params.trackCode)) {
                            if (ConfFeatureSwitches.isCallActionListActivityEnabled()) {
                                Logger.log("TeleConfMenuManager", "callActionListActivity", new Object[0]);
                                TeleActivityLauncher.getInstance().startTeleCallActionListActivity(activity, params);
                                return;
                            }
                        }
                        // The old dialog's dismiss listener is removed first. This keeps its
                        // dismissal from also clearing menuClickListener, which the new dialog
                        // still needs.
                        if (activityChanged) {
                            if (this.menuDialog != null) {
                                this.menuDialog.setOnDismissListener(null);
                                this.menuDialog.dismiss();
                            }
                            this.menuDialog = null;
                        }
                        // While activityChanged stays false, the dialog lives on across calls, and
                        // later calls only update its contents.
                        if (this.menuDialog == null) {
                            if (menuClickListener != null) {
                                this.menuDialog = new MenuDialog(activity, menuClickListener);
                            } else {
                                this.menuDialog = new MenuDialog(activity);
                            }
                        }
                        // Registered again on every call. Cancelling reports index -1 through the
                        // single-argument callback, using whatever listener is set when the cancel
                        // fires.
                        this.menuDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            public final void onCancel(DialogInterface dialog) {
                                if (TeleConfMenuManager.this.menuClickListener != null) {
                                    TeleConfMenuManager.this.menuClickListener.onMenuClick(-1);
                                }
                            }
                        });
                        // With clearOnDismiss, dismissing drops both the dialog and the listener.
                        // The next showMenu then builds a new dialog, and it has no listener
                        // unless menuClickListener is assigned again.
                        if (params.clearOnDismiss) {
                            this.menuDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                public final void onDismiss(DialogInterface dialog) {
                                    TeleConfMenuManager.this.menuDialog = null;
                                    TeleConfMenuManager.this.menuClickListener = null;
                                }
                            });
                        }
                        // Only ever switched on here, so a reused dialog keeps a header turned on
                        // by an earlier call.
                        if (params.showHeader) {
                            this.menuDialog.showHeader = true;
                        }
                        // A null data source leaves any source set by an earlier call on a reused
                        // dialog.
                        if (params.dataSource != null) {
                            this.menuDialog.setDataSource(params.dataSource);
                        }

                        // only the first item marked as free keeps the tag
                        boolean hasFreeTag = false;
                        // Changes the caller's wrappers in place. Example: free flags [true, true,
                        // true] become [true, false, false], and null entries are skipped.
                        for (MenuDialog.MenuWrapper item : params.items) {
                            if (item != null) {
                                if (item.free) {
                                    if (hasFreeTag) {
                                        item.free = false;
                                    }
                                    hasFreeTag = true;
                                }
                            }
                        }

                        // The title is assigned only when non-empty, so a reused dialog keeps its
                        // previous title when this one is empty. Items are replaced either way.
                        if (TextUtils.isEmpty(params.title)) {
                            this.menuDialog.setMenuItems(params.items);
                        } else {
                            this.menuDialog.title = params.title;
                            this.menuDialog.setMenuItems(params.items);
                        }
                        // Same rule for the subtitle: an empty value keeps the previous one.
                        if (!TextUtils.isEmpty(params.subtitle)) {
                            this.menuDialog.subtitle = params.subtitle;
                        }
                        // If the dialog is already visible, the new items and texts apply to it
                        // without a second show.
                        if (!this.menuDialog.isShowing()) {
                            this.menuDialog.show();
                        }
                    }
                }
            }
        }
    }

    /**
     * Plain menu with no header, subtitle or tracking data. clearOnDismiss decides whether the
     * listener survives dismissal.
     */
    public final void showMenuItems(String title, List<MenuDialog.MenuWrapper> items, boolean clearOnDismiss) {
        showMenuInternal(title, items, clearOnDismiss, false);
    }

    /**
     * Needs a non-null identity and a non-empty item list. The title is the make-call text
     * followed by a display name for the callee.
     */
    public final void showCallActionSheet(UserIdentityObject identityObject, List<MenuDialog.MenuWrapper> menuItems, final boolean clearOnDismiss) {
        if (identityObject != null) {
            if (menuItems != null && !menuItems.isEmpty()) {
                if (activityRef != null) {
                    Activity activity = (Activity) activityRef.get();
                    if (activity != null && ActivityUtils2.isActivityAlive(activity)) {
                        String nick = identityObject.nick;
                        // Falls back to a formatted phone number when the nick is empty for a
                        // source-1 identity, or when the nick equals the mobile. The work mobile
                        // is preferred when present. Example: empty nick, source 1, work mobile
                        // set gives the make-call text plus the formatted work mobile.
                        if ((TextUtils.isEmpty(nick) && identityObject.source == 1) || PhoneUtils.isNickEqualMobile(identityObject.nick, identityObject.mobile)) {
                            String mobile;
                            if (!TextUtils.isEmpty(identityObject.workMobile)) {
                                mobile = identityObject.workMobile;
                            } else {
                                mobile = identityObject.mobile;
                            }
                            nick = PhoneUtils.formatPhone(mobile);
                        }
                        String content = TextUtils.isEmpty(nick) ? "" : nick;
                        String title = StringUtils.concat(AppContextHolder.get().getContext().getString(TeleConfR.string.dt_conf_callselect_btn_make_call), " ", content);
                        MenuParams params = new MenuParams();
                        params.title = title;
                        params.items = menuItems;
                        params.clearOnDismiss = clearOnDismiss;
                        // showMenu uses the track code to decide whether the action-list activity
                        // may be used.
                        params.trackName = "Call_ActionSheet";
                        params.trackCode = "a21hs.b61652198";
                        showMenu(params);
                    }
                }
            }
        }
    }

    /**
     * Shows a header and clears the dialog and listener on dismiss.
     */
    public final void showMenuWithOptions(String title, List<MenuDialog.MenuWrapper> items) {
        showMenuInternal(title, items, true, true);
    }

    public final void showInputCodeDialog(String code, String title, InputCodeDialog.OnConfirmListener listener) {
        // Accepts an empty code or a digits-only one. Example: "1234" passes, while "12a4" or an
        // empty title shows nothing.
        if (!(!TextUtils.isEmpty(code) && !TextUtils.isDigitsOnly(code))) {
            if (!TextUtils.isEmpty(title)) {
                if (activityRef != null) {
                    Activity activity = (Activity) activityRef.get();
                    if (activity != null && ActivityUtils2.isActivityAlive(activity)) {
                        // Same rule as in showMenu: a dialog built on the previous activity is
                        // dismissed and rebuilt on the current one.
                        if (activityChanged) {
                            if (inputCodeDialog != null) {
                                inputCodeDialog.dismiss();
                            }
                            inputCodeDialog = null;
                        }
                        if (inputCodeDialog == null) {
                            inputCodeDialog = new InputCodeDialog(activity);
                        }
                        // setup runs and the confirm listener is replaced on every call, including
                        // when the dialog is reused.
                        inputCodeDialog.setup(code, title).confirmListener = listener;
                        if (!inputCodeDialog.isShowing()) {
                            inputCodeDialog.show();
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing when no menu dialog exists. An item whose non-empty key already matches an
     * entry is skipped. An item with an empty key is always added, even if added before.
     */
    public final void addMenuItem(MenuDialog.MenuWrapper item) {
        if (menuDialog != null) {
            String menuKey = item.key;
            boolean contain = !TextUtils.isEmpty(menuKey) && menuDialog.menuItems != null && !menuDialog.menuItems.isEmpty() && CollectionUtils.findIndex(menuDialog.menuItems, new MenuKeyPredicate(menuDialog, menuKey)) >= 0;
            if (!contain) {
                menuDialog.addItem(item);
            }
        }
    }

    /**
     * Removes the entries MenuRemovePredicate matches for key and refreshes the adapter only when
     * removeIf reports a change. Because the conditions short-circuit, nothing is removed while
     * the adapter is null.
     */
    public final void refreshMenu(String key) {
        if (menuDialog != null && !TextUtils.isEmpty(key) && menuDialog.menuItems != null && !menuDialog.menuItems.isEmpty() && menuDialog.adapter != null
                && CollectionUtils.removeIf(menuDialog.menuItems, new MenuRemovePredicate(menuDialog, key))) {
            menuDialog.adapter.notifyDataSetChanged();
        }
    }

    /**
     * A non-null listener that ignores every callback. Passing it makes MenuDialog go through its
     * listener constructor while clicks and cancels do nothing.
     */
    public static class EmptyMenuClickListener implements OnMenuClickListener {
        @Override
        public void onMenuClick(int which) {
        }

        @Override
        public void onMenuClick(CharSequence[] items, int which) {
        }
    }

    /**
     * Fills every MenuParams field except dataSource, which stays null, so these paths set no data
     * source on the dialog.
     */
    private void showMenuInternal(String title, List<MenuDialog.MenuWrapper> items, boolean clearOnDismiss, boolean showHeader) {
        MenuParams params = new MenuParams();
        params.title = title;
        params.subtitle = null;
        params.items = items;
        params.clearOnDismiss = clearOnDismiss;
        params.showHeader = showHeader;
        params.trackName = null;
        params.trackCode = null;
        showMenu(params);
    }

    /**
     * The int form receives -1 on cancel. MenuItemClickListener calls the array form with the
     * clicked index.
     */
    public interface OnMenuClickListener {
        void onMenuClick(int which);

        void onMenuClick(CharSequence[] items, int which);
    }

    /**
     * Input for showMenu. items must be non-empty for anything to appear, and the whole object is
     * handed to the action-list activity when that path is taken.
     */
    public static final class MenuParams {
        public String title;
        public String subtitle;
        public List<MenuDialog.MenuWrapper> items;
        public boolean clearOnDismiss;
        public boolean showHeader;
        public IRunningConfDataSource dataSource;
        public String trackName;
        public String trackCode;
    }
}

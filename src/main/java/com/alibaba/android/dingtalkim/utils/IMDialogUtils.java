package com.alibaba.android.dingtalkim.utils;

import android.app.Activity;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;

/**
 * The chat module's dialogs.
 */
public class IMDialogUtils {

    /** The loading dialog of a screen of the program (other screens have none). */
    public static void showLoadingDialog(Activity activity) {
        if (activity instanceof DingtalkBaseActivity) {
            ((DingtalkBaseActivity) activity).showLoadingDialog();
        }
    }

    public static void dismissLoadingDialog(Activity activity) {
        if (activity instanceof DingtalkBaseActivity) {
            ((DingtalkBaseActivity) activity).dismissLoadingDialog();
        }
    }

    /**
     * The kind of add-member dialog a flow was started from; the flow hands it on to its error
     * handling. No file names its kinds, so a flow started from the member picker carries none.
     */
    public enum ADD_MEMBER_DIALOG_TYPE {
    }

    /** A line of the copy dialog: the text copied, and what it says of it (or null). */
    public static class CopyItem {
        public final String text;
        public final String subText;

        public CopyItem(String text, String subText) {
            this.text = text;
            this.subText = subText;
        }
    }

    /**
     * The dialog titled title that lists the items; a tap on one copies its text. The click is tracked under
     * trackName with the properties.
     */
    public static void showCopyListDialog(final android.support.v4.app.FragmentActivity activity, String title,
            final java.util.List<CopyItem> items, final String trackName, final java.util.Map<String, String> properties) {
        String[] lines = new String[items.size()];
        for (int i = 0; i < lines.length; i++) {
            CopyItem item = items.get(i);
            lines[i] = item.subText == null ? item.text : item.text + "\n" + item.subText;
        }
        new android.app.AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(lines, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        unnamed.TrackerManager.getInstance().ctrlClicked(trackName, properties);
                        unnamed.ClipboardUtils.copyToClipboard(activity, items.get(which).text,
                                activity.getString(com.alibaba.android.rimet.R.string.dt_profile_copied));
                    }
                })
                .show();
    }
}

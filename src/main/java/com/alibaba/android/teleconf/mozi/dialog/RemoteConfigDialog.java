package com.alibaba.android.teleconf.mozi.dialog;

import android.content.Context;

import java.util.List;

/** A dialog that the meeting's remote config describes: its data, and the handlers that show each type. */
public final class RemoteConfigDialog {

    private RemoteConfigDialog() {
    }

    /** The dialog's title, message, layout type and buttons. */
    public interface DataProvider {
        String getTitle();

        String getMessage();

        String getDialogType();

        List<ButtonInfo> getButtons();
    }

    /** Shows the dialogs of the types it can handle. */
    public interface DialogHandler {
        boolean canHandle(String dialogType);

        void show(Context context, DataProvider provider, Runnable confirmCallback, Runnable cancelCallback);
    }

    /** A button: its slot (DialogInterface.BUTTON_*), text and the schema its click opens (null for none). */
    public static final class ButtonInfo {
        public final int which;
        public final String text;
        public final String schema;

        public ButtonInfo(int which, String text, String schema) {
            this.which = which;
            this.text = text;
            this.schema = schema;
        }
    }
}

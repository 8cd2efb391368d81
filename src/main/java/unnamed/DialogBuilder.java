package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.alibaba.android.dingtalkui.dialog.DtCommonDialogFragment;
import com.alibaba.android.dingtalkui.dialog.interfaces.IDtDialogResult;

/**
 * Builds an alert dialog with a view of the subclass's making, shown in a dialog fragment: its
 * title, message and buttons are set here; create shows it.
 */
@SuppressWarnings("unchecked")
public abstract class DialogBuilder<T extends DialogBuilder<T>> {

    /** What the dialog is built from. */
    public static class Params {
        public Context context;
        public String title;
        public String message;
        public String positiveText;
        public String negativeText;
        public DialogInterface.OnClickListener positiveListener;
        public DialogInterface.OnClickListener negativeListener;
        public String defaultText;
        public String hint;
        public Integer inputType;
        public IDtDialogResult<String> resultCallback;
    }

    protected final Params params = new Params();
    protected final FragmentManager fragmentManager;
    protected DtCommonDialogFragment dialogFragment;

    public DialogBuilder(Context context, FragmentManager fragmentManager) {
        params.context = context;
        this.fragmentManager = fragmentManager;
    }

    public T setTitle(int resId) {
        params.title = params.context.getString(resId);
        return (T) this;
    }

    public T setMessage(String message) {
        params.message = message;
        return (T) this;
    }

    public T setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
        params.positiveText = params.context.getString(resId);
        params.positiveListener = listener;
        return (T) this;
    }

    public T setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
        params.negativeText = params.context.getString(resId);
        params.negativeListener = listener;
        return (T) this;
    }

    public String getTitle() {
        return params.title;
    }

    public String getMessage() {
        return params.message;
    }

    public String getPositiveText() {
        return params.positiveText;
    }

    public String getNegativeText() {
        return params.negativeText;
    }

    public DialogInterface.OnClickListener getNegativeListener() {
        return params.negativeListener;
    }

    public abstract View createView(Context context);

    public void configureDialog(AlertDialog.Builder alertDialogBuilder) {
        alertDialogBuilder.setPositiveButton(getPositiveText(), params.positiveListener)
                .setNegativeButton(getNegativeText(), getNegativeListener());
    }

    public abstract String getDialogTag();

    /** Shows the dialog now (its view is made with the dialog). */
    public DtCommonDialogFragment create() {
        dialogFragment = DtCommonDialogFragment.newInstance(new DtCommonDialogFragment.OnCallDialog() {
            @Override
            public Dialog getDialog(Context context) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(createView(context));
                configureDialog(builder);
                return builder.create();
            }
        });
        dialogFragment.showNow(fragmentManager, getDialogTag());
        return dialogFragment;
    }
}

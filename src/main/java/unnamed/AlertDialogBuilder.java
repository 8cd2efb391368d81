package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.alibaba.android.dingtalkui.dialog.DtCommonDialogFragment;

/**
 * Builds an alert dialog (title, custom view, buttons) and shows it in a dialog fragment.
 * Subclasses supply the view and the buttons.
 */
public class AlertDialogBuilder<T extends AlertDialogBuilder<T>> {

    /** What the dialog is made of. */
    public static class Params {
        public Context context;
        public CharSequence title;
        public CharSequence message;
        public CharSequence positiveText;
        public CharSequence negativeText;
        public boolean editMode;
        public boolean cancelable = true;
        public android.content.DialogInterface.OnShowListener onShowListener;
        public android.content.DialogInterface.OnCancelListener onCancelListener;
        public android.content.DialogInterface.OnDismissListener onDismissListener;
    }

    protected final Params params = new Params();
    protected final FragmentManager fragmentManager;
    public DialogFragment dialogFragment;

    public AlertDialogBuilder(Context context, FragmentManager fragmentManager) {
        this.params.context = context;
        this.fragmentManager = fragmentManager;
    }

    @SuppressWarnings("unchecked")
    public T setEditMode(boolean editMode) {
        params.editMode = editMode;
        return (T) this;
    }

    public String getDialogTag() {
        return getClass().getName();
    }

    public View createView(Context context) {
        return null;
    }

    public void setupDialogButtons(Context context, AlertDialog.Builder builder) {
        if (params.positiveText != null) {
            builder.setPositiveButton(params.positiveText, null);
        }
        if (params.negativeText != null) {
            builder.setNegativeButton(params.negativeText, null);
        }
    }

    /** Builds the dialog and shows it at once; the fragment holds the shown dialog. */
    public DialogFragment createDialogFragment() {
        DtCommonDialogFragment fragment = DtCommonDialogFragment.newInstance(new DtCommonDialogFragment.OnCallDialog() {
            @Override
            public Dialog getDialog(Context context) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                if (params.title != null) {
                    builder.setTitle(params.title);
                }
                View view = createView(context);
                if (view != null) {
                    builder.setView(view);
                }
                setupDialogButtons(context, builder);
                AlertDialog dialog = builder.create();
                dialog.create();
                return dialog;
            }
        });
        fragment.setCancelable(params.cancelable);
        fragment.onCancelListener = params.onCancelListener;
        fragment.onDismissListener = params.onDismissListener;
        dialogFragment = fragment;
        fragment.showNow(fragmentManager, getDialogTag());
        return fragment;
    }

    public boolean isShowing() {
        return dialogFragment != null && dialogFragment.getDialog() != null && dialogFragment.getDialog().isShowing();
    }

    /** The dialog is still shown in a live screen. */
    public boolean isAlive() {
        return dialogFragment != null && dialogFragment.isAdded() && !dialogFragment.isRemoving();
    }

    /** Whether back or a touch outside closes the dialog (it does unless told otherwise). */
    @SuppressWarnings("unchecked")
    public T setCancelable(boolean cancelable) {
        params.cancelable = cancelable;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setOnCancelListener(android.content.DialogInterface.OnCancelListener listener) {
        params.onCancelListener = listener;
        return (T) this;
    }

    public android.content.DialogInterface.OnShowListener getOnShowListener() {
        return params.onShowListener;
    }

    public android.content.DialogInterface.OnCancelListener getOnCancelListener() {
        return params.onCancelListener;
    }

    public android.content.DialogInterface.OnDismissListener getOnDismissListener() {
        return params.onDismissListener;
    }

    @SuppressWarnings("unchecked")
    public T setOnDismissListener(android.content.DialogInterface.OnDismissListener listener) {
        params.onDismissListener = listener;
        return (T) this;
    }
}

package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** The editor's keyboard and focus moves. */
public final class FocusUtils {

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void hideKeyboard(View view) {
        imm(view.getContext()).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Hides the keyboard of the context's screen, whichever view has it. */
    public static void hideKeyboardFromContext(Context context) {
        if (context instanceof Activity) {
            View focus = ((Activity) context).getCurrentFocus();
            hideKeyboard(focus != null ? focus : ((Activity) context).getWindow().getDecorView());
        }
    }

    public static void showKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        imm(activity).showSoftInput(focus != null ? focus : activity.getWindow().getDecorView(), InputMethodManager.SHOW_IMPLICIT);
    }

    public static void toggleSoftInput(Activity activity) {
        imm(activity).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    public static void requestFocus(View view) {
        view.requestFocus();
    }

    public static void clearFocus(Context context) {
        if (context instanceof Activity) {
            View focus = ((Activity) context).getCurrentFocus();
            if (focus != null) {
                focus.clearFocus();
            }
        }
    }

    /** Puts the focus in the text field and brings the keyboard up for it. */
    public static void requestEditFocus(View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        imm(view.getContext()).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}

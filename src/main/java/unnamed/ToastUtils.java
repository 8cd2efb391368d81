/*
 * Shows toasts so that one at a time is on screen: every show first cancels the toast held in
 * lastToast, then builds a one- or two-part toast and keeps a weak reference to it. The public
 * showToast overloads all funnel into showToast(String, String, int), which picks the layout by
 * which texts are non-empty. When the target-30 feature is on, the device runs API 30 or later and
 * the app is in the background, a plain system text toast is built. Otherwise a centred custom
 * TextView is used, with the live toast background, padding and white 14 sp text.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.doraemon.utils.StringUtils;

import java.lang.ref.WeakReference;

public final class ToastUtils {
    /**
     * Weak, so keeping the last toast for cancellation does not stop it from being collected.
     */
    private static WeakReference<Toast> lastToast;

    private static void displayToast(Toast toast) {
        cancelLastToast();
        try {
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils2.log("AVToastUtils-showToast: error = ", e.getMessage());
        }
        lastToast = new WeakReference(toast);
    }

    private static void cancelLastToast() {
        if (lastToast != null) {
            Toast toast = (Toast)lastToast.get();
            if (toast != null) {
                toast.cancel();
            }
        }
    }

    private static Toast createTwoLineToast(String topTip, String tipContent) {
        Context context = ResourceUtils4.appContext;
        LifecycleMonitor myApplicationLifecycleMonitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
        Toast result;
        if (CommonUtils.isTarget30FeatureEnable(context) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && myApplicationLifecycleMonitor != null && myApplicationLifecycleMonitor.isBackground()) {
            LogUtils2.log("AVToastUtils-createToast: system toast");
            // The system text toast joins the two texts with no space between them, unlike the
            // custom layout below.
            result = Toast.makeText(context, StringUtils.getAppendString(topTip, tipContent), Toast.LENGTH_SHORT);
        } else {
            TextView tv = new TextView(context);
            tv.setBackground(ResourceUtils4.getDrawable(ResourceIds.drawable.live_bg_toast));
            int padding = Dimens.paddingHorizontal;
            int paddingV = Dimens.paddingVertical;
            tv.setPadding(padding, paddingV, padding, paddingV);
            tv.setTextColor(ResourceUtils4.getColor(ResourceIds.color.comment_text_white_color));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
            String s = topTip + " " + tipContent;
            SpannableString spannableStringBuilder = new SpannableString(s);
            StyleSpan typefaceSpan = new StyleSpan(Typeface.BOLD);
            // Bold covers only tipContent, the tail after the space: for "Saved" and "3 items", s
            // is "Saved 3 items" and the span covers its last 7 characters.
            spannableStringBuilder.setSpan(typefaceSpan, s.length() - tipContent.length(), s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(spannableStringBuilder);
            Toast toast = new Toast(context);
            // Centred, with no x or y offset.
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setView(tv);
            result = toast;
        }

        return result;
    }

    private static Toast createSingleLineToast(String topTip) {
        Context context = ResourceUtils4.appContext;
        LifecycleMonitor myApplicationLifecycleMonitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
        Toast result;
        if (CommonUtils.isTarget30FeatureEnable(context) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && myApplicationLifecycleMonitor != null && myApplicationLifecycleMonitor.isBackground()) {
            LogUtils2.log("AVToastUtils-createToast: system toast");
            result = Toast.makeText(context, topTip, Toast.LENGTH_SHORT);
        } else {
            TextView tv = new TextView(context);
            tv.setBackground(ResourceUtils4.getDrawable(ResourceIds.drawable.live_bg_toast));
            int padding = Dimens.paddingHorizontal;
            int paddingV = Dimens.paddingVertical;
            tv.setPadding(padding, paddingV, padding, paddingV);
            tv.setTextColor(ResourceUtils4.getColor(ResourceIds.color.comment_text_white_color));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
            tv.setText(topTip);
            Toast toast = new Toast(context);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setView(tv);
            result = toast;
        }

        return result;
    }

    public static void showToast(int resID) {
        showToast(AppContextHolder3.getInstance().getContext().getString(resID), null, 0);
    }

    public static void showToast(int resTopTipID, int resCenterTipID) {
        showToast(ResourceUtils4.getString(resTopTipID), ResourceUtils4.getString(resCenterTipID), 0);
    }

    public static void showToast(String text) {
        showToast(text, null, 0);
    }

    public static void showToast(String topTipContent, String centerTipContent, int duration) {
        // With both texts empty nothing is shown, and the previous toast stays up.
        if (TextUtils.isEmpty(topTipContent) && TextUtils.isEmpty(centerTipContent)) {
            LogUtils2.log("AVToastUtils-showToast: all null");
        } else {
            cancelLastToast();
            Toast toast;
            // Two non-empty texts make the two-part toast; otherwise whichever single text is
            // present is shown alone.
            if (!TextUtils.isEmpty(topTipContent) && !TextUtils.isEmpty(centerTipContent)) {
                toast = createTwoLineToast(topTipContent, centerTipContent);
            } else if (!TextUtils.isEmpty(topTipContent)) {
                toast = createSingleLineToast(topTipContent);
            } else {
                toast = createSingleLineToast(centerTipContent);
            }

            toast.setDuration(duration);
            displayToast(toast);
            lastToast = new WeakReference(toast);
        }
    }

    /** Shows the text made from the format and its argument. */
    public static void showFormatToast(String format, String arg, int duration) {
        // A null format yields null text, which showToast logs and skips; a format that asks for
        // more than one argument throws.
        showToast(format == null ? null : String.format(format, arg), null, duration);
    }

    /** The string resource's text, shown from the given context. */
    public static void showToast(android.content.Context context, int resID) {
        // Unlike showToast(int), the string is resolved from the given context, while the toast
        // itself is still built on ResourceUtils4.appContext.
        showToast(context.getString(resID), null, 0);
    }
}

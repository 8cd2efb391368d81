/*
 * Shows toasts on the main thread with text and, optionally, a success, warning, custom icon-font
 * glyph or loading spinner above the text. Every public entry point goes through enqueueToast. It
 * drops empty text and text equal to the one shown in the last two seconds, then runs displayToast
 * at once on the main looper or posts it there. displayToast builds the view with buildToastView
 * and shows it through a platform Toast. It also stores the text in the shared lastToastText
 * field, which a delayed task clears. All views and the Toast are built from
 * UiResourceUtils.context.
 */
package com.alibaba.android.dingtalkui.widget.toast;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.dingtalkui.icon.DtIconFontTextView;
import com.alibaba.android.dingtalkui.widget.loading.DtLoadingView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.MainHandler;
import com.alibaba.android.rimet.R;
import unnamed.UiResourceUtils;

/**
 * 默认的piu 提示控件
 * Default character prompt
 */
public final class DtToastTool {

    /**
     * 正常的reminder
     * 显示位置居中
     *
     * @param content  文案
     * @param duration 持续时间
     */
    public static void showNormal(final String content, final int duration) {
        // Icon type 0 gives plain text with no icon view; the duration goes straight to
        // Toast.setDuration, which expects Toast.LENGTH_SHORT or LENGTH_LONG.
        showToast(0, content, Gravity.CENTER, 0, duration);
    }


    /**
     * Plain text at a caller-chosen gravity and vertical offset; duration 0 equals
     * Toast.LENGTH_SHORT, and the horizontal offset is always 0.
     */
    public static void showNormalAt(final String content, final int gravity, final int yOffset) {
        showToast(0, content, gravity, yOffset, 0);
    }

    /**
     * 显示带自定义图标的reminder，居中显示
     */
    public static void showIconText(int drawableId, String content) {
        // Icon type -1 makes buildToastView pass drawableId to setText on an icon-font view, so it
        // is read as a string resource id for a glyph, not a drawable.
        enqueueToast(-1, drawableId, content, Gravity.CENTER, 0, 0);
    }


    /**
     * 显示警告的reminder
     * 居中显示
     *
     * @param content 文案
     */
    public static void showWarning(final String content) {
        // Icon type 2 selects the icon_warning glyph, with the short duration.
        showToast(2, content, Gravity.CENTER, 0, 0);
    }

    /**
     * 显示警告文案
     *
     * @param content  文案
     * @param duration 持续时间
     */
    public static void showWarning(final String content, final int duration) {
        showToast(2, content, Gravity.CENTER, 0, duration);
    }

    /**
     * 成功的时候调用
     *
     * @param content 文案
     */
    public static void showSuccess(final String content) {
        // Icon type 1 selects the icon_right_line glyph, with the short duration.
        showToast(1, content, Gravity.CENTER, 0, 0);
    }

    /**
     * success reminder
     *
     * @param content  文案
     * @param duration 持续时间
     */
    public static void showSuccess(final String content, int duration) {
        showToast(1, content, Gravity.CENTER, 0, duration);
    }


    /**
     * Toast IconType: 0 普通, 1 成功, 2 警告, 3 加载中
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface IconType {
    }

    /**
     * @param iconType 0 普通, 1 成功, 2 警告, 3 加载中
     * @param content  文案
     * @param gravity  位置设置
     * @param offY     纵向偏移量
     * @param duration 持续时间
     */
    private static void showToast(final @IconType int iconType, final String content, final int gravity, final int offY, int duration) {
        // drawableId is 0 here because only icon type -1 reads it.
        enqueueToast(iconType, 0, content, gravity, offY, duration);
    }

    /**
     * Text of the most recently displayed toast, used to drop repeats. displayToast writes it on
     * the main thread and resets it to "" two seconds later, while enqueueToast reads it on
     * whatever thread calls it.
     */
    static String lastToastText;

    /**
     * Example: showSuccess("Saved") twice within two seconds shows one toast. The first display
     * sets lastToastText to "Saved", so the second call returns at the equality check. A different
     * text is still shown, and it replaces the remembered one.
     */
    private static void enqueueToast(final int iconType, final int drawableId, final String content, final int gravity, final int offY, final int duration) {
        // Null or empty text shows nothing and leaves lastToastText unchanged.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (content.equals(lastToastText)) {
            return;
        }
        // Views are built and shown only on the main looper. Calls from other threads are posted
        // to the main handler, so their duplicate check runs before, not at, display time.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            displayToast(iconType, drawableId, content, gravity, 0, offY, duration);
        } else {
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    displayToast(iconType, drawableId, content, gravity, 0, offY, duration);
                }
            });
        }
    }

    /**
     * @param iconType 图标类型, -1 为自定义图标
     * @param content  文案
     * @param gravity  位置设置
     * @param offY     纵向偏移量
     * @param duration 持续时间
     */
    static void displayToast(final int iconType, final int drawableId, final String content, final int gravity, final int offX, final int offY, int duration) {
        // offX arrives as 0 from enqueueToast.
        View contentView = buildToastView(iconType, drawableId, content);
        Toast toast = new Toast(UiResourceUtils.context);
        toast.setGravity(gravity, offX, offY);
        toast.setDuration(duration);
        toast.setView(contentView);
        // Set before show(), so the text stays suppressed for two seconds even if show() throws
        // below.
        lastToastText = content;
        // Any Throwable from show() is printed and swallowed, so the caller returns normally and
        // the reset below is still scheduled.
        try {
            toast.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Each display schedules its own reset after 2000 ms, whatever the toast duration. None is
        // cancelled, so the first timer to fire clears whatever text is stored at that moment.
        MainHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                lastToastText = "";
            }
        }, 2000L);
    }

    /**
     * Inflates the layout, fills tv_message, then adjusts it by icon type. Type 0 sets only text
     * margins, 3 inserts a loading spinner before the text, and 1, 2 and -1 insert an icon-font
     * glyph before it. Any other value keeps the layout's own margins.
     */
    private static View buildToastView(final int iconType, final int drawableId, final String message) {
        final View contentView;
        Context context = UiResourceUtils.context;
        // The root is inflated without a parent; the casts of tv_message's params below rely on
        // its parent in the layout being a LinearLayout.
        contentView = LayoutInflater.from(context).inflate(R.layout._ui_private_toast_layout, null);
        LinearLayout layoutRoot = (LinearLayout) contentView.findViewById(R.id.root_view);
        TextView tvMessage = (TextView) contentView.findViewById(R.id.tv_message);
        tvMessage.setText(message);
        if (iconType == 0) {
            //NORMAL
            final LinearLayout.LayoutParams paramsTextMessage = (LinearLayout.LayoutParams) tvMessage.getLayoutParams();
            // getDimension returns pixels as a float and the cast truncates, e.g. 12.75 px becomes
            // 12; the horizontal dimension sets left and right, the vertical one top and bottom.
            paramsTextMessage.setMargins(
                    (int) (context.getResources().getDimension(R.dimen._ui_private_toast_margin_horizontal_normal)),
                    (int) (context.getResources().getDimension(R.dimen._ui_private_toast_margin_vertical_normal)),
                    (int) (context.getResources().getDimension(R.dimen._ui_private_toast_margin_horizontal_normal)),
                    (int) (context.getResources().getDimension(R.dimen._ui_private_toast_margin_vertical_normal)));
            tvMessage.setLayoutParams(paramsTextMessage);
        } else if (iconType == 3) {
            //SHOWLOADING
            final DtLoadingView loadingImage = new DtLoadingView(context);
            final LinearLayout.LayoutParams paramsLoadingImage = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            paramsLoadingImage.gravity = Gravity.CENTER_HORIZONTAL;
            // Bottom margin is 0 so the spinner sits right against the text, whose own margins
            // supply any gap.
            paramsLoadingImage.setMargins(
                    (int) (context.getResources().getDimension(R.dimen._ui_private_toast_icon_margin_horizontal)),
                    (int) (context.getResources().getDimension(R.dimen._ui_private_toast_margin_vertical_icon)),
                    (int) (context.getResources().getDimension(R.dimen._ui_private_toast_icon_margin_horizontal)),
                    0);
            loadingImage.setLayoutParams(paramsLoadingImage);
            loadingImage.setColor(Color.WHITE);
            loadingImage.setSize((int) context.getResources().getDimension(R.dimen._ui_private_toast_loading_size));
            loadingImage.setLayoutParams(paramsLoadingImage);
            // Index 0 places the spinner before tv_message in the root LinearLayout.
            layoutRoot.addView(loadingImage, 0);

            final LinearLayout.LayoutParams paramsTextMessage = (LinearLayout.LayoutParams) tvMessage.getLayoutParams();
            // The horizontal-icon dimension sets left, top and right; the vertical-icon dimension
            // sets only the bottom.
            paramsTextMessage.setMargins(
                    (int) (context.getResources().getDimension(R.dimen._ui_private_toast_text_margin_horizontal_icon)),
                    (int) (context.getResources().getDimension(R.dimen._ui_private_toast_text_margin_horizontal_icon)),
                    (int) (context.getResources().getDimension(R.dimen._ui_private_toast_text_margin_horizontal_icon)),
                    (int) (context.getResources().getDimension(R.dimen._ui_private_toast_margin_vertical_icon)));
            tvMessage.setLayoutParams(paramsTextMessage);
        } else if (iconType == 1 || iconType == 2 || iconType == -1) {
            //SUCCESS,WARNING,自定义图标

            final DtIconFontTextView ivIcon = new DtIconFontTextView(context);
            final LinearLayout.LayoutParams paramsImage = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            paramsImage.gravity = Gravity.CENTER_HORIZONTAL;
            paramsImage.setMargins(
                    (int) (context.getResources().getDimension(R.dimen._ui_private_toast_icon_margin_horizontal)),
                    (int) (context.getResources().getDimension(R.dimen._ui_private_toast_margin_vertical_icon)),
                    (int) (context.getResources().getDimension(R.dimen._ui_private_toast_icon_margin_horizontal)),
                    0);
            ivIcon.setLayoutParams(paramsImage);
            ivIcon.setGravity(Gravity.CENTER_HORIZONTAL);
            // COMPLEX_UNIT_PX because getDimension already returns pixels; the default sp unit
            // would scale the size a second time.
            ivIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen._ui_private_toast_icon_size));
            ivIcon.setTextColor(ContextCompat.getColor(context, R.color.ui_common_level1_contrary_color));
            // Types 1 and 2 use fixed glyph strings; -1 uses the caller's drawableId as the string
            // resource.
            if (iconType == 1) {
                ivIcon.setText(R.string.icon_right_line);
            } else if (iconType == 2) {
                ivIcon.setText(R.string.icon_warning);
            } else {
                ivIcon.setText(drawableId);
            }

            layoutRoot.addView(ivIcon, 0);

            final LinearLayout.LayoutParams paramsTextMessage = (LinearLayout.LayoutParams) tvMessage.getLayoutParams();
            paramsTextMessage.setMargins(
                    (int) (context.getResources().getDimension(R.dimen._ui_private_toast_text_margin_horizontal_icon)),
                    (int) (context.getResources().getDimension(R.dimen._ui_private_toast_text_margin_horizontal_icon)),
                    (int) (context.getResources().getDimension(R.dimen._ui_private_toast_text_margin_horizontal_icon)),
                    (int) (context.getResources().getDimension(R.dimen._ui_private_toast_margin_vertical_icon)));
            tvMessage.setLayoutParams(paramsTextMessage);
        }

        return contentView;
    }

}

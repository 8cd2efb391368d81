/*
 * Base class for popup dialogs placed beside an anchor. A caller sets the position with
 * setPosition and then calls show(). show() inflates the subclass layout, creates the dialog,
 * calls bindViews and then getContentHeight, and opens the window below the anchor when there is
 * room, otherwise above it. getContentView is non-null only after show() has started.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * @brief 下拉弹窗
 */
public abstract class DropDownDialog {
    /**
     * 弹窗内容
     */
    private AlertDialog dialog = null;
    private View contentView = null;
    /**
     * 方向
     */
    private int gravity = Gravity.RIGHT;
    /**
     * 上边距顶部的px偏移，下边距顶部的px偏移
     */
    private int offsetY = 0;
    /**
     * Anchor's bottom edge in pixels (top plus height); it decides whether the popup fits below.
     */
    private int totalOffset = 0;
    /**
     * 活动上下文
     */
    final Activity activity;

    /**
     * ctor
     *
     * @param activity 活动上下文
     */
    public DropDownDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * 配置弹窗位置
     *
     * @param gravity   方向
     * @param offsetTop 锚点的上边沿距离内容区顶部的偏移量
     * @param height    锚点的高度
     */
    public final void setPosition(int gravity, int offsetTop, int height) {
        this.gravity = gravity;
        this.offsetY = offsetTop;
        this.totalOffset = offsetTop + height;
    }

    /**
     * 显示对话
     *
     * @return 弹窗实例
     */
    public final AlertDialog show() {
        // Every show() call creates a new content view and a new dialog.
        contentView = LayoutInflater.from(activity).inflate(getLayoutId(), null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, AppResources8.style.DropDownDialogTheme);
        builder.setView(contentView);
        dialog = builder.create();

        // This must run before getContentHeight, because subclasses measure the views that
        // bindViews builds.
        bindViews();

        int contentHeight = getContentHeight();
        int screenHeight = ActivityUtils2.getScreenHeight((Context) activity);
        // 锚点下方空间足够时向下展开，否则向上展开
        boolean fitsBelow = screenHeight - totalOffset >= contentHeight;
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        // Only the RIGHT bit is tested; any other gravity, including 0, places the popup on the
        // left.
        if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
            lp.gravity = Gravity.RIGHT;
            lp.gravity |= fitsBelow ? Gravity.TOP : Gravity.BOTTOM;
            window.setWindowAnimations(fitsBelow ? AppResources8.style.DropDownDialogFromTopRight : AppResources8.style.DropDownDialogFromBottomRight);
        } else {
            lp.gravity = Gravity.LEFT;
            lp.gravity |= fitsBelow ? Gravity.TOP : Gravity.BOTTOM;
            window.setWindowAnimations(fitsBelow ? AppResources8.style.DropDownDialogFromTopLeft : AppResources8.style.DropDownDialogFromBottomLeft);
        }
        // The popup is inset 16dp from the chosen side.
        lp.x = ActivityUtils2.dp2px(activity,16.0F);
        if (fitsBelow) {
            lp.y = totalOffset;
        } else {
            // With BOTTOM gravity, y counts from the bottom of the screen. screenHeight − offsetY
            // puts the popup's lower edge at the anchor's top, corrected by the status bar height.
            lp.y = screenHeight - offsetY - ActivityUtils.getStatusBarHeight(activity);
        }
        window.setAttributes(lp);

        return dialog;
    }

    /**
     * @return contentView 弹窗布局
     */
    public final View getContentView() {
        return contentView;
    }

    /**
     * 关闭弹窗
     */
    public final void dismiss() {
        // Calling this before show() does nothing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 返回弹窗布局资源id
     *
     * @return 固定资源ID
     */
    protected abstract int getLayoutId();

    /**
     * 初始化控件
     */
    protected abstract void bindViews();

    /**
     * 获取弹窗内容指定高度
     *
     * @return 内容高度
     */
    protected abstract int getContentHeight();
}

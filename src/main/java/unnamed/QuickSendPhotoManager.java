/*
 * Shows a popup holding one photo above an anchor view, and lets a tap on the popup send the
 * photo. initView inflates the layout and creates the PopupWindow. show must come after it: it
 * waits 200 ms, then loads the image, attaches the click handler and places the popup, all using
 * the views that initView created. A tap acts on the item's status and then dismisses the popup.
 * The activity, image loader and click listener are inherited from PopupGalleryManager.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkim.imtools.popup.PopupGalleryManager;

/**
 * 定义管理和操作PopupWindow弹框
 */
public final class QuickSendPhotoManager extends PopupGalleryManager {
    /**弹窗视图体*/
    private View contentView;
    /**快速发送照片视图*/
    private ImageView imageView;
    /**定义Popup弹窗*/
    private PopupWindow popupWindow;
    /**弹窗定位的锚点View*/
    private final View anchorView;

    public QuickSendPhotoManager(Activity a, View anchorView) {
        super(a);
        this.anchorView = anchorView;
    }

    /**
     * 初始化快速发送照片创建布局视图操作
     */
    @Override
    public final void initView() {
        // If inflation gives null, imageView and popupWindow stay unset, and show checks
        // contentView before touching the popup. The popup's two -2 sizes are WRAP_CONTENT, so it
        // sizes itself to this layout.
        contentView = View.inflate(activity, R.layout.lyt_im_quick_send_photo, null);
        if (contentView == null) {
            // 快速发送视图布局未找到
            return;
        }
        // 快速发送Popup 图片
        imageView = (ImageView) contentView.findViewById(R.id.iv_quick_photo);
        // 定义快速发送照片视图的长宽值
        popupWindow = new PopupWindow(contentView, -2, -2);
        // 设置消息框可以获得焦点
        popupWindow.setFocusable(true);
        // 设置popupWindow可以触摸消息框之外的操作
        popupWindow.setOutsideTouchable(true);
        // 设置背景颜色
        popupWindow.setBackgroundDrawable(new ColorDrawable(AppEnv.getColor(R.color.ui_common_transparent_cell_bg_color)));
    }

    /**
     * 快速发送照片显示操作
     */
    @Override
    public final void show(final PopupGalleryManager.ImageItem item) {
        MainHandler6.get().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The 200 ms delay can outlast the activity, so work stops here if the activity
                // has finished.
                if (!ActivityUtils2.isActivityAlive(activity)) {
                    return;
                }

                // 绑定图片资源
                if (imageLoader != null) {
                    imageLoader.setImageDrawable(imageView, item.url, null, 5, false, false, null);
                }

                if (contentView != null) {
                    // 添加快速发送照片视图Click事件
                    contentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Status 1 sends at once; status 0 marks the item to be sent when
                            // ready and shows an encoding dialog; status 2 reports that
                            // compression failed. Any other status only dismisses the popup.
                            if (item.status == 1) {
                                if (clickListener != null) {
                                    clickListener.onClick(toSelection(item));
                                }
                            } else if (item.status == 0) {
                                item.sendOnReady = true;
                                if (activity instanceof DingtalkBaseActivity) {
                                    ((DingtalkBaseActivity) activity).showLoadingDialog(R.string.dt_im_pic_encoding);
                                }
                            } else if (item.status == 2) {
                                ActivityUtils2.showToast(R.string.dt_im_pic_compress_failed);
                            }

                            if (popupWindow != null) {
                                popupWindow.dismiss();
                            }
                        }
                    });
                    // 显示快速发送列表操作
                    if (anchorView != null) {
                        // 弹窗操作，悬浮消息框靠右侧间距
                        int rightOffset = ActivityUtils2.dp2px(activity, 8f);
                        // 定义快速发送视图位置
                        int[] location = new int[2];
                        // Without an anchor view the popup is never shown.
                        anchorView.getLocationOnScreen(location);
                        // A non-null contentView means initView also created popupWindow, so the
                        // popup is not null here. Example: an anchor top at y 1500 and a content
                        // height of 300 give a top offset of 1200, which puts the popup just above
                        // the anchor, 8 dp from the right edge.
                        int topOffset = location[1] - ActivityUtils2.measureHeight(contentView);
                        popupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.RIGHT, rightOffset, topOffset);
                    }
                }
            }
        }, 200);
    }

    /**
     * 删除PopupWindow弹窗
     */
    @Override
    public final void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * 处理touch事件，true：已处理  false：未处理
     */
    @Override
    public final boolean handleTouchEvent(final MotionEvent ev) {
        // Touch events are never consumed.
        return false;
    }

    @Override
    public final boolean isShowing() {
        return false;
    }
}

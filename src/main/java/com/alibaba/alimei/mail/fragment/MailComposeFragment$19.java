/*
 * Callback for the handwriting layout. It turns a finished drawing into an attachment, returns the
 * handwriting toolbox to the root layout, and keeps the scroll view and toolbar icon in step with
 * the layout's visibility. The savedScrollY field carries the scroll offset from the show call to
 * the later hide call.
 */
package com.alibaba.alimei.mail.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.RelativeLayout;

import com.alibaba.alimei.cmail.richeditor.RichEditor2;
import com.alibaba.alimei.mail.activity.MailComposeActivity;
import com.alibaba.alimei.mail.widget.HWHandWritingLayout;
import com.alibaba.alimei.sdk.model.AttachmentModel;

import unnamed.ActivityUtils;
import unnamed.AttachmentUtils;
import unnamed.CmailStringIds;

final class MailComposeFragment$19 implements HWHandWritingLayout.OnHandWritingCallback {
    final MailComposeFragment value;
    /**
     * This is 0 until the layout is first shown, so a hide before any show scrolls to the top.
     */
    int savedScrollY = 0;

    MailComposeFragment$19(MailComposeFragment fragment) {
        this.value = fragment;
    }

    @Override
    public final void onHandWritingEditDone(boolean isCancel, Bitmap bitmap, Uri uri,
            HWHandWritingLayout.OnHandWritingAddToAttachmentsCallback callback) {
        // The bitmap is recycled at once, whatever the outcome, so the code afterwards works only
        // from the Uri.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        AttachmentModel attachmentModel;
        // With a Uri, the attachment is added to the display first, and then the handwriting
        // import runs. Its callback reports success as the inverse of isCancel.
        if (uri != null) {
            attachmentModel = AttachmentUtils.fromUri(uri);
            MailComposeFragment.addAttachment(this.value, AttachmentUtils.toDisplayModel(attachmentModel));
            MailComposeFragment.importHandWriting(this.value, uri,
                    (ValueCallback<String>) path -> notifyAddToAttachmentsDone(callback, isCancel, path));
        } else if (isCancel) {
            ActivityUtils.showToast(CmailStringIds.string.dt_cmail_hand_writing_exception_tips);
        }
    }

    private static void notifyAddToAttachmentsDone(HWHandWritingLayout.OnHandWritingAddToAttachmentsCallback callback,
            boolean isCancel, String path) {
        // The callback may be null, and then the result is dropped. The imported path is not
        // passed on.
        if (callback != null) {
            callback.onDone(!isCancel);
        }
    }

    @Override
    public final void onRemoveToolBox(View toolBox) {
        // The toolbox is added back to the root layout at full width and its own wrapped height.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        this.value.rootLayout.addView(toolBox, layoutParams);
    }

    @Override
    public final void onVisibilityChange(int visibility) {
        boolean z = true;
        // While visible, the scroll offset is saved, scrolling is locked and
        // the view jumps to the top; hiding unlocks scrolling and restores the offset.
        if (visibility == View.VISIBLE) {
            // Focus moves to the holder view, and a RichEditor2 is also told through JavaScript to
            // blur, so the editor stops holding focus under the overlay.
            this.value.focusHolderView.requestFocus();
            if (this.value.mEditor instanceof RichEditor2) {
                ((RichEditor2) this.value.mEditor).loadJavascript("javascript:RE.blurFocus();", null);
            }
            this.value.mScrollView.setScrollable(false);
            this.savedScrollY = this.value.mScrollView.getScrollY();
            // fling(0) stops any ongoing fling, so the offset read just above stays valid.
            this.value.mScrollView.fling(0);
            // The scroll to the top is posted, so it runs after the current pass instead of inside
            // it.
            this.value.mScrollView.post(() -> scrollToTop());
        } else {
            this.value.mScrollView.setScrollable(true);
            this.value.mScrollView.scrollTo(0, this.savedScrollY);
        }
        // The toolbar icon is active exactly while visible.
        if (this.value.hostActivity instanceof MailComposeActivity) {
            MailComposeActivity activity = (MailComposeActivity) this.value.hostActivity;
            if (visibility != View.VISIBLE) {
                z = false;
            }
            activity.composeToolbar.setHandWritingIconActivated(z);
        }
    }

    private void scrollToTop() {
        this.value.mScrollView.scrollTo(0, 0);
    }
}

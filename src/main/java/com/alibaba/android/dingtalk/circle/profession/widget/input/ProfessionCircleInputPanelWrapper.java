package com.alibaba.android.dingtalk.circle.profession.widget.input;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.dingtalk.circle.idl.concircle.object.FVCommentObject;
import com.alibaba.android.dingtalk.circle.profession.BaseProfessionCircleActivity;
import com.alibaba.android.dingtalk.circle.profession.idl.object.CCCommentObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.viewholder.listener.IRecyclerScrollCallback;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.widgets.views.InputPanelView;

import unnamed.ActivityUtils2;
import unnamed.CircleApi;

/**
 * The comment input of a circle page: opened for a post (or a reply to one of its comments), it
 * sends what is typed as the signed-in person's comment and tells the page how that went.
 */
public class ProfessionCircleInputPanelWrapper {

    /** Hears whether a comment was sent, with the comment as the server kept it. */
    public interface OnSendCommentListener {
        void sendResult(boolean success, FVCommentObject comment, ContentObject content);
    }

    /** Opens and closes the panel below the input bar. */
    public final class PanelController {
        public void collapse() {
            inputPanelView.setPanelExpanded(false);
        }

        /** The page closes: the panel lets go of what it shows. */
        public void release() {
            inputPanelView.setupExtendPanel(null);
            collapse();
        }
    }

    public final Activity activity;
    public final InputPanelView inputPanelView;
    public final EditText editText;
    public final PanelController panelController = new PanelController();
    public BaseProfessionCircleActivity.OnInputPanelListener inputPanelListener;
    public OnSendCommentListener sendCommentListener;
    public SendActionCallback sendActionCallback;
    private final View rootView;
    private ContentObject content;
    private CCCommentObject replyTo;

    public ProfessionCircleInputPanelWrapper(Activity activity, InputPanelView inputPanelView, View rootView) {
        this.activity = activity;
        this.inputPanelView = inputPanelView;
        this.rootView = rootView;
        this.editText = inputPanelView.getInputEditText();
        inputPanelView.getSendButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    /** Opens the input for a comment on the post, or a reply to the given comment of it. */
    public void showComment(ContentObject content, CCCommentObject replyTo, IRecyclerScrollCallback callback) {
        this.content = content;
        this.replyTo = replyTo;
        setInputPanelVisibility(View.VISIBLE);
        editText.requestFocus();
        if (callback != null) {
            callback.scrollAbove(rootView.getHeight() - inputPanelView.getHeight());
        }
    }

    /** Empties the input, so the next comment starts blank. */
    public void reset() {
        editText.setText(null);
    }

    public void hide() {
        panelController.collapse();
        setInputPanelVisibility(View.GONE);
    }

    public void setInputPanelVisibility(int visibility) {
        if (inputPanelListener != null) {
            inputPanelListener.setInputPanelVisibility(visibility);
        }
    }

    /** Blank text is not sent; the page may send the text itself through its callback. */
    void send() {
        final String text = editText.getText().toString().trim();
        final ContentObject target = this.content;
        if (text.length() == 0 || target == null) {
            return;
        }
        if (sendActionCallback != null && sendActionCallback.onSendAction(text)) {
            return;
        }
        CircleApi.getInstance().sendComment(target.postId, replyTo == null ? 0 : replyTo.commentId, text, new ApiEventListener<FVCommentObject>() {
            @Override
            public void onDataReceived(FVCommentObject comment) {
                reset();
                hide();
                if (sendCommentListener != null) {
                    sendCommentListener.sendResult(comment != null, comment, target);
                }
            }

            @Override
            public void onException(String code, String reason) {
                ActivityUtils2.showError(code, reason);
                if (sendCommentListener != null) {
                    sendCommentListener.sendResult(false, null, target);
                }
            }

            @Override
            public void onProgress(FVCommentObject data, int progress) {
            }
        });
    }
}

package com.alibaba.android.dingtalkim.mgr.emotion.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.alibaba.android.dingtalkim.mgr.emotion.TextEmotionManager;
import com.alibaba.android.dingtalkim.topic.object.AllTextEmotionListResponseObject;
import com.alibaba.android.dingtalkim.topic.object.TextEmotionObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionRouter;
import unnamed.R;

/**
 * Edits the person's text emotions: lists them, and removes those the person ticks; the change listener
 * hears of it once they are gone.
 */
public class TextEmotionEditDialogFragment extends DialogFragment {
    public TextEmotionChangeListener changeListener;
    /** The emotions listed, and which of them are ticked. */
    private final List<TextEmotionObject> emotions = new ArrayList<>();
    private boolean[] checked;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        emotions.clear();
        AllTextEmotionListResponseObject all = TextEmotionManager.SingletonHolder.getInstance().allTextEmotionList;
        if (all != null && all.textEmotions != null) {
            emotions.addAll(all.textEmotions);
        }
        String[] texts = new String[emotions.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = emotions.get(i).text;
        }
        checked = new boolean[texts.length];
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dt_im_edit_text_emotion_title)
                .setMultiChoiceItems(texts, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checked[which] = isChecked;
                    }
                })
                .setPositiveButton(R.string.dt_im_edit_text_emotion_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        removeChecked();
                    }
                })
                .setNegativeButton(R.string.dt_im_edit_text_emotion_delete_tips_cancel, null)
                .create();
    }

    /** Removes the ticked emotions; nothing ticked, nothing is asked. */
    private void removeChecked() {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < emotions.size(); i++) {
            if (checked[i]) {
                ids.add(emotions.get(i).emotionId);
            }
        }
        if (ids.isEmpty()) {
            return;
        }
        final android.content.Context context = getActivity() != null ? getActivity().getApplicationContext() : null;
        TextEmotionManager.SingletonHolder.getInstance().removeTextEmotions(ids, new TextEmotionManager.TextEmotionListener() {
            @Override
            public void onDataChanged(AllTextEmotionListResponseObject data, boolean changed) {
                if (changeListener != null) {
                    changeListener.onChanged();
                }
            }

            @Override
            public void onException(String code, String reason) {
                if (context != null) {
                    ActionRouter.showToast(context, context.getString(R.string.dt_operation_failed_try_later));
                }
            }
        });
    }
}

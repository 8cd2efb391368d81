package com.alibaba.android.dingtalkim.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.alibaba.android.dingtalkim.models.IMCopyObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClipboardUtils;

/**
 * The sheet that offers a chat member's nick and status (in the chat conversationId) to copy: a tap on a line copies
 * its content.
 */
public class IMCopyBottomSheetFragment extends DialogFragment {
    private List<IMCopyObject> items = new ArrayList<IMCopyObject>();

    public static IMCopyBottomSheetFragment newInstance(List<IMCopyObject> items, String conversationId) {
        IMCopyBottomSheetFragment fragment = new IMCopyBottomSheetFragment();
        fragment.items = items == null ? new ArrayList<IMCopyObject>() : items;
        return fragment;
    }

    public void showSheet(FragmentManager manager) {
        show(manager, "IMCopyBottomSheetFragment");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] lines = new String[items.size()];
        for (int i = 0; i < lines.length; i++) {
            IMCopyObject item = items.get(i);
            lines[i] = item.title + ": " + item.content;
        }
        return new AlertDialog.Builder(getActivity())
                .setItems(lines, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Object content = items.get(which).content;
                        ClipboardUtils.copyToClipboard(getActivity(), content == null ? "" : String.valueOf(content),
                                getString(com.alibaba.android.rimet.R.string.dt_profile_copied));
                    }
                })
                .create();
    }
}

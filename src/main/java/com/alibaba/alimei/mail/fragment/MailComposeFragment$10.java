/*
 * Watches global layout passes to tell whether the soft keyboard covers part of the window, and
 * records the result on the fragment. When the keyboard appears, it can also hand focus to the
 * rich editor.
 */
package com.alibaba.alimei.mail.fragment;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.alibaba.alimei.cmail.richeditor.RichEditor;

import unnamed.EditorUtils;

final class MailComposeFragment$10 implements ViewTreeObserver.OnGlobalLayoutListener {
    final MailComposeFragment value;
    final RichEditor editor;

    MailComposeFragment$10(MailComposeFragment fragment, RichEditor richEditor) {
        this.value = fragment;
        this.editor = richEditor;
    }

    @Override
    public final void onGlobalLayout() {
        if (!this.value.isFragmentInvalid()) {
            Rect r = new Rect();
            this.value.getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            // The gap is the screen height minus the bottom of the visible frame. For example,
            // 2000 pixels minus a frame bottom of 1200 gives 800, which counts as the keyboard
            // being shown.
            int heightDiff = this.value.getResources().getDisplayMetrics().heightPixels - r.bottom;
            // A gap of at least 100 pixels means the keyboard is shown. Smaller gaps, such as a
            // status or navigation bar, count as hidden.
            if (heightDiff >= 100) {
                MailComposeFragment.setKeyboardShown(this.value, true);
                // Focus moves to the editor only while editor auto-focus is not disabled.
                if (!EditorUtils.isEditorAutoFocusDisabled()) {
                    editor.requestEditorFocus();
                }
            } else if (heightDiff < 100) {
                MailComposeFragment.setKeyboardShown(this.value, false);
            }
        }
    }
}

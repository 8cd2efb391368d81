/*
 * Focus listener that forwards gained focus to the rich editor after telling the fragment. Losing
 * focus does nothing.
 */
package com.alibaba.alimei.mail.fragment;

import android.view.View;

import com.alibaba.alimei.cmail.richeditor.RichEditor;

import unnamed.InputUtils;

final class MailComposeFragment$11 implements View.OnFocusChangeListener {
    final MailComposeFragment value;
    final RichEditor editor;

    MailComposeFragment$11(MailComposeFragment fragment, RichEditor richEditor) {
        this.value = fragment;
        this.editor = richEditor;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Nothing runs once the host activity is invalid, so neither the fragment nor the
            // editor is touched.
            if (InputUtils.isActivityInvalid(this.value.getActivity())) {
                return;
            }
            // The fragment is notified first, and only then does the editor request focus.
            this.value.onEditorFocused();
            this.editor.requestEditorFocus();
        }
    }
}

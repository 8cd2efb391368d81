// Stand-in for the maker's update SDK: the choice a person makes on an update prompt, with the
// prompt's own texts (null where the SDK gives none).
package com.taobao.update.adapter;

public interface UserAction {
    String getTitleText();

    String getConfirmText();

    String getCancelText();

    void onConfirm();

    void onCancel();
}

package com.alibaba.android.dingtalkim.views.uploaddoc;

/**
 * What the chat's "add document" sheet does with the row tapped: a file from the space or one
 * from the device.
 */
public interface DocAddDialogListener {
    void onUploadSpaceFile();

    void onUploadLocalFile();
}

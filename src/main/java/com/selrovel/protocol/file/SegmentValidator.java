/*
 * Accepts every segment, error and finish: each check returns true and the constructor ignores its
 * FileItem, so verification never rejects a download.
 */
package com.selrovel.protocol.file;

import com.selrovel.protocol.file.download.FileItem;
import com.selrovel.protocol.file.download.FileSegment;

public class SegmentValidator {

    public SegmentValidator(FileItem request) {
    }

    public boolean verifySegment(FileSegment segment) {
        return true;
    }

    public boolean verifyError(String errCode, String errMsg) {
        return true;
    }

    public boolean verifyFinished(FileSegment segment) {
        return true;
    }

}

package com.alibaba.doraemon.impl.request;

/**
 * The huge download of the async switch (DoraemonSwitch.isPicHugeDownloadAsync): built as
 * HugeFileDLHandler builds it; the dispatcher lets one download run per url.
 */
public class HugeFileDLHandler2 extends HugeFileDLHandler {
    public HugeFileDLHandler2(ExceptionHandler exceptionHandler, long start) {
        super(exceptionHandler, start);
    }
}

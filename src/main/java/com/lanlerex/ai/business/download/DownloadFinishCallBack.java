/*
 * Callback contract of two void, no-argument hooks; the implementer supplies all behaviour.
 */
package com.lanlerex.ai.business.download;

public interface DownloadFinishCallBack {
    void finishPage();

    void prepareEnterAiPage();
}

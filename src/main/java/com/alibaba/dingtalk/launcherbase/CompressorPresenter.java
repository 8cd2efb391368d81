package com.alibaba.dingtalk.launcherbase;

import java.util.List;

/**
 * How the launcher's pages have pictures compressed: a factory makes a compressor for them.
 */
public final class CompressorPresenter {

    private CompressorPresenter() {
    }

    public interface ICompressorFactory {

        /** Compresses the pictures of a list; destroy cancels what is left. */
        interface ICompressor {
            void compressAll(List<String> paths);

            void destroy();
        }
    }
}

/*
 * Adapts a photo compress task to the launcher's compressor interface. compressAll builds a
 * CompressTask for the given paths and turns its per-image listener events into CompressCallback
 * calls. Completion is reported once the number of successful results equals the number of paths.
 * destroy cancels the task from the latest compressAll, if one was started.
 */
package unnamed;

import com.alibaba.dingtalk.launcherbase.CompressorPresenter;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.laiwang.photokit.compress.OnCompressListener;

import java.util.ArrayList;
import java.util.List;

public final class PhotoCompressor implements CompressorPresenter.ICompressorFactory.ICompressor {
    CompressCallback callback;
    private CompressTask compressor;

    public PhotoCompressor(CompressCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void destroy() {
        if (this.compressor != null) {
            this.compressor.cancel();
        }
    }

    @Override
    public final void compressAll(final List<String> list) {
        // A null or empty list reports an error at once and starts no task.
        if (list == null || list.size() <= 0) {
            if (this.callback != null) {
                this.callback.onError();
            }
        } else {
            // Shared by all listener calls of this run; results are kept in the order they arrive.
            final ArrayList results = new ArrayList();
            CompressTask.Builder builder = CompressTask.Builder.with(Doraemon.getContext());
            builder.listener = new OnCompressListener() {

                @Override
                public final void onStart(String str) {
                }

                @Override
                public final void onCompress(String str) {
                    if (PhotoCompressor.this.callback != null) {
                        // Fires once for each image whose compression begins.
                        PhotoCompressor.this.callback.onWaiting();
                    }
                }

                @Override
                public final void onSuccess(CompressResult compressResult) {
                    // With three paths, the third success brings the size to 3 and triggers
                    // omComplete. Errors and cancels add nothing, so one failed image means
                    // completion never fires.
                    results.add(compressResult);
                    // Completes once every image has been compressed
                    if (results.size() == list.size() && PhotoCompressor.this.callback != null) {
                        PhotoCompressor.this.callback.omComplete(results);
                    }
                }

                @Override
                public final void onCancel(String str) {
                    if (PhotoCompressor.this.callback != null) {
                        PhotoCompressor.this.callback.onCancel();
                    }
                }

                @Override
                public final void onError(String str, Throwable th) {
                    if (PhotoCompressor.this.callback != null) {
                        PhotoCompressor.this.callback.onError();
                    }
                }
            };
            builder.compressConfig = this.callback.getCompressConfig();
            // Kept so destroy can cancel it; a second compressAll replaces the reference.
            this.compressor = builder.load(list).build();
            this.compressor.start(Doraemon.getContext());
        }
    }
}

package unnamed;

import android.content.Context;

import com.alibaba.laiwang.photokit.compress.Compressor;
import com.alibaba.laiwang.photokit.compress.OnCompressListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Compresses a list of pictures one after another off the caller's thread, telling its listener of each; a
 * cancel stops it before the next picture, which (with those after it) is told cancelled.
 */
public final class CompressTask {
    private final List<String> paths;
    private final OnCompressListener listener;
    private final CompressConfig config;
    private volatile boolean cancelled;

    CompressTask(List<String> paths, OnCompressListener listener, CompressConfig config) {
        this.paths = paths;
        this.listener = listener;
        this.config = config == null ? new CompressConfig() : config;
    }

    public void start(Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String path : paths) {
                    if (cancelled) {
                        listener.onCancel(path);
                        continue;
                    }
                    listener.onStart(path);
                    listener.onCompress(path);
                    try {
                        CompressResult result = new CompressResult();
                        result.sourcePath = path;
                        result.outputPath = Compressor.compress(path, config.quality, config.maxSide);
                        listener.onSuccess(result);
                    } catch (IOException | RuntimeException e) {
                        listener.onError(path, e);
                    }
                }
            }
        }, "CompressTask").start();
    }

    public void cancel() {
        cancelled = true;
    }

    public static final class Builder {
        public OnCompressListener listener;
        public CompressConfig compressConfig;
        private final List<String> paths = new ArrayList<>();

        private Builder() {
        }

        public static Builder with(Context context) {
            return new Builder();
        }

        public Builder load(List<String> list) {
            paths.addAll(list);
            return this;
        }

        public CompressTask build() {
            return new CompressTask(new ArrayList<>(paths), listener, compressConfig);
        }
    }
}

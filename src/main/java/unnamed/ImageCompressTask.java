/*
 * Compresses one image file as a StepTask step by calling Compressor.compressAsync and waiting for
 * a matching event from CompressEventCenter. process records the source path and a statistics id,
 * registers the listener, and then starts compression. The listener ignores events for other
 * source paths. On completion, cancellation or failure it commits statistics, reports the result
 * and unregisters itself, so later events no longer reach this task.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.laiwang.photokit.compress.CompressEventType;
import com.alibaba.laiwang.photokit.compress.Compressor;

public final class ImageCompressTask extends StepTask<String, String> {

    /**
     * Set by process and compared against each event's result.sourcePath, so events for other
     * images are dropped.
     */
    String sourcePath;

    String taskId;

    /**
     * Constructed listening only for COMPLETED. process adds FAIL and CANCEL before compression
     * starts.
     */
    CompressEventListener compressListener = new CompressEventListener(CompressEventType.COMPLETED) {

        @Override
        public void exec(CompressEvent event) {
            if (event == null) {
                return;
            }

            final CompressResult result = event.result;
            if (result == null || !TextUtils.equals(result.sourcePath, sourcePath)) {
                return;
            }

            final CompressEventType type = event.type;
            // Every handled case unregisters the listener, so it does not stay registered after
            // its single result.
            switch (type) {
                case COMPLETED:
                    StatisticsTracker2.getInstance().commitSuccess(taskId);
                    reportSuccess(result.outputPath);
                    CompressEventCenter.getInstance().unregister(compressListener);
                    break;
                case CANCEL:
                    StatisticsTracker2.getInstance().commitFailed(taskId, "2000100", "be cancel");
                    // The reason joins "image" with the source path, so the error message names
                    // the file.
                    reportError("compress Image cancel", StringUtils2.concatStrings(new String[] {"image", result.sourcePath}));
                    CompressEventCenter.getInstance().unregister(compressListener);
                    break;
                case FAIL:
                    StatisticsTracker2.getInstance().commitFailed(taskId, "2000101", "compress failed");
                    reportError("compress Image failed", StringUtils2.concatStrings(new String[] {"image", result.sourcePath}));
                    CompressEventCenter.getInstance().unregister(compressListener);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void process(String input) {
        taskId = StringUtils2.concat(new Object[] {StatisticsTracker2.getInstance().genStatisticId(
                "circle_media_compress"), Integer.valueOf(this.hashCode())});
        StatisticsTracker2.getInstance().begin(taskId);
        StatisticsTracker2.getInstance().markExtra(taskId, "image");

        this.sourcePath = input;

        // The listener is registered and given its extra types before compressAsync runs, so an
        // early result event is not missed.
        CompressEventCenter.getInstance().register(compressListener);
        compressListener.addListenType(CompressEventType.FAIL);
        compressListener.addListenType(CompressEventType.CANCEL);
        Compressor.getInstance().compressAsync(input, -1.0F);
    }

    @Override
    protected String describeInput(String input) {
        return input;
    }

    @Override
    protected String getTaskName() {
        return "imageCompress";
    }

}

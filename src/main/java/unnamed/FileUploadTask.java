/*
 * Uploads the file at the input path as a StepTask step, wrapped in a statistics record keyed by a
 * generated id plus this object's hash code. The UploadService callbacks are bridged to
 * reportSuccess, reportProgress and reportError, which StepTask forwards to the caller's callback
 * on the UI thread. The statistics record is committed as success or failure before each final
 * report.
 */
package unnamed;

import com.alibaba.wukong.upload.UploadListener;
import com.alibaba.wukong.upload.UploadParams;

import java.io.File;

public final class FileUploadTask extends StepTask<String, UploadResult2> {

    @Override
    protected void process(String input) {
        final String filePath = input;
        // Appending this task's hash code ties the statistics id to this task instance.
        final String taskId = StringUtils2.concat(new Object[] {
                StatisticsTracker2.getInstance().genStatisticId("circle_media_upload"),
                Integer.valueOf(this.hashCode()) });
        StatisticsTracker2.getInstance().begin(taskId);
        // File.length returns 0 for a missing file, so the recorded size is 0 rather than an
        // exception.
        StatisticsTracker2.getInstance().markSize(taskId, new File(filePath).length());

        UploadParams params = new UploadParams();
        params.a = filePath;
        params.a(true);
        params.i = "circle_feeds";
        params.a(UploadParams.AuthType.STRICT_AUTH);
        // 5MB 及以上的文件
        if (new File(filePath).length() >= 5242880L) {
            params.d = true;
        } else {
            params.d = false;
        }

        UploadService.getInstance().doUploadFile(params, new UploadListener() {

            @Override
            public void onSuccess(Object data) {
                UploadResult2 result = (UploadResult2) data;
                StatisticsTracker2.getInstance().commitSuccess(taskId);
                reportSuccess(result);
            }

            @Override
            public void onProgress(long totalLength, long uploadLength, int percent) {
                // Only the percent is passed on. The byte counts are dropped and no partial output
                // exists.
                reportProgress(null, percent);
            }

            @Override
            public void onException(int code, String reason) {
                StatisticsTracker2.getInstance().commitFailed(taskId, "3000101",
                        String.valueOf(code));
                // The upload error code goes only to statistics. The reported code is empty, so
                // StepTask.appendField leaves the code field out of the message.
                reportError("", reason);
            }

        });
    }

    @Override
    protected String describeInput(String input) {
        return input;
    }

    @Override
    protected String getTaskName() {
        return "fileUpload";
    }

}

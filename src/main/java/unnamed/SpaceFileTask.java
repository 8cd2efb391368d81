/*
 * Sends a space file again: downloads it through the space service, uploads the local copy, and
 * builds a new message from the upload result, which goes to succeed. Every error along the way
 * goes to fail with a code and reason. Content of type 203 goes through the generic file uploader
 * and becomes an image message. Any other content is uploaded to the target chat's space and
 * becomes a custom message carrying the new SpaceDo as JSON. Only MultiToTaskParams are accepted.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.upload.UploadListener;

/**
 * 下载space文件并重新上传，生成新的消息
 */
public class SpaceFileTask extends BaseMessageTask<Message> {
    /**
     * Used both as the log tag and as the prefix of logged error text.
     */
    static final String TAG = SpaceFileTask.class.getSimpleName();

    @Override
    public final void execute(TaskParams taskParams) {
        // Null params return quietly, with neither succeed nor fail called.
        if (taskParams == null) {
            return;
        }

        // Invalid params fail with a null reason.
        if (!taskParams.isValid()) {
            fail(taskParams, null);
            return;
        }

        if (taskParams instanceof MultiToTaskParams) {
            downloadSpaceFile((MultiToTaskParams) taskParams);
        } else {
            // Any other params type fails with a fixed message.
            fail(taskParams, "Params must be MultiToTaskSingleParams");
        }
    }

    private void downloadSpaceFile(final MultiToTaskParams params) {
        // The SpaceDo to download is rebuilt from the original message.
        final SpaceDo spaceDo = MessageConverter.toSpaceDo(params.message);

        SpaceInterface.getInstance().downloadFile(spaceDo, new ApiEventListener() {
            @Override
            public void onDataReceived(Object o) {
                String imagePath = (String) o;
                // The download delivers a local path, and an empty path fails the task.
                if (TextUtils.isEmpty(imagePath)) {
                    fail(params, "", "download filePath is empty");
                    AppLogger.log("im", TAG, "download filePath is empty");
                } else {
                    MessageContent messageContent = params.message.messageContent();
                    // Only content of type 203 takes the upload-and-image-message path; null
                    // content takes the chat-space path.
                    if (messageContent != null && messageContent.type() == 203) {
                        FileUploadManager.getInstance().doUploadFile(imagePath, new UploadListener() {
                            @Override
                            public void onSuccess(Object o) {
                                UploadResult2 response = (UploadResult2) o;
                                // A null upload response fails the task; otherwise its url and key
                                // feed the new message.
                                if (response == null) {
                                    AppLogger.log("im", TAG, "uploadResponse is empty.");
                                    fail(params, "", "uploadResponse is null");
                                } else {
                                    String url = response.url;
                                    String key = response.key;

                                    // Orientation is copied only from encrypted image content; in
                                    // every other case it stays 0.
                                    int orientation = 0;
                                    if (params.message != null && params.message.messageContent() instanceof MessageContent.EncryptImageContent) {
                                        orientation = ((MessageContent.EncryptImageContent) params.message.messageContent()).getOrientation();
                                    }

                                    // The new message is built from the uploaded url and key plus
                                    // the fixed arguments shown.
                                    Message message = IMEngine.getIMService(MessageBuilder.class)
                                        .buildImageMessage(url, key, null, 0, 1, orientation, null);

                                    succeed(params, message);
                                }
                            }

                            @Override
                            public void onProgress(long current, long total, int percentage) {
                            }

                            @Override
                            public void onException(int code, String message) {
                                // The numeric upload error code is turned into a string for fail
                                // and the log.
                                String errorCode = String.valueOf(code);
                                String errorMessage = message;
                                fail(params, errorCode, errorMessage);

                                String log = StringUtils2.concat(TAG, "uploadImage failed, code=", errorCode, ", reason=", errorMessage);
                                AppLogger.log("im", TAG, log);
                            }
                        });
                    } else {
                        SpaceInterface.getInstance().uploadToChatSpace(params.target, params.targetId, imagePath, new ApiEventListener() {
                            @Override
                            public void onDataReceived(Object o) {
                                if (o instanceof SpaceDo) {
                                    SpaceDo spaceDo = (SpaceDo) o;
                                    // The new SpaceDo is bound to the target id before the message
                                    // that refers to it is built.
                                    SpaceFileHelper.bindSpaceDo(params.targetId, spaceDo);

                                    // A spaceType of 0 is replaced by 500, and the value is used
                                    // for both type arguments of the custom content.
                                    int spaceType = spaceDo.spaceType == 0 ? 500 : spaceDo.spaceType;
                                    MessageContent.CustomMessageContent messageContent = IMEngine.getIMService(MessageBuilder.class)
                                        .buildCustomMessageContent(spaceType, spaceType, "url", 0, MessageJsonUtils.toJson(spaceDo));
                                    Message message = IMEngine.getIMService(MessageBuilder.class).buildMessage(messageContent);
                                    succeed(params, message);
                                } else {
                                    // Any result that is not a SpaceDo fails the task.
                                    fail(params, "", "uploadFile received not SpaceDo");
                                    AppLogger.log("im", TAG, "uploadFile received not SpaceDo");
                                }
                            }

                            @Override
                            public void onException(String s, String s1) {
                                fail(params, s, s1);

                                String log = StringUtils2.concat(TAG, "uploadFile failed, code=", s, ", reason=", s1);
                                AppLogger.log("im", TAG, log);
                            }

                            @Override
                            public void onProgress(Object o, int i) {

                            }
                        });
                    }
                }
            }

            @Override
            public void onException(String s, String s1) {
                // A failed download ends the task before any upload starts.
                fail(params, s, s1);

                String log = StringUtils2.concat(TAG, "download failed, code=", s, ", reason=", s1);
                AppLogger.log("im", TAG, log);
            }

            @Override
            public void onProgress(Object o, int i) {

            }
        });
    }
}

/*
 * Keeps the images or the single video picked for a post, shows them in the add-image layout, and
 * enables or disables two input panel items to match. MediaPickDelegate does the picking and
 * reports back through pickListener to addImages or setPickedVideo. Delete, preview, play, add and
 * swap actions from the layout come in through the listener set in the constructor. Images and
 * video are kept apart: picking images clears the video and picking a video clears the images.
 * Adding, picking or deleting media ends with updateInputPanel, so the panel state follows the
 * selection.
 */
package unnamed;

import android.content.DialogInterface;

import com.alibaba.android.dingtalk.circle.create.widget.inputpanel.FeedInputPanel;
import com.alibaba.android.dingtalk.circle.profession.create.MediaPickDelegate;
import com.alibaba.android.dingtalk.circle.widget.CirclePostAddImageLayout;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.video.VideoInfo;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT;
import com.alibaba.laiwang.photokit.picker.PhotoPickResult;
import com.selrovel.protocol.media.MediaIdEncodingException;
import com.selrovel.protocol.media.MediaIdManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 多媒体选择的控制器<p/>
 * 支持对视频、图片的混合选择及展示<br/>
 */

public final class MediaPickController {
    /**
     * Created lazily on the first addImages call, so it is null until images are picked; the swap
     * handler edits this list in place.
     */
    public ArrayList<PhotoPickResult> pickedImages;
    /**
     * Null when no video is picked.
     */
    public PhotoPickResult            pickedVideo;
    DingtalkBaseActivity              activity;
    CirclePostAddImageLayout          imageLayout;
    private FeedInputPanel               inputPanel;
    public MediaPickDelegate          pickDelegate;

    /**
     * 图片/视频选择后回调接口
     */
    private MediaPickDelegate.OnMediaPickedListener pickListener = new MediaPickDelegate.OnMediaPickedListener() {
        @Override
        public void onImagePickedResult(List<PhotoPickResult> results) {
            addImages(results);
        }

        @Override
        public void onVideoPickedResult(PhotoPickResult result) {
            setPickedVideo(result);
        }
    };

    public MediaPickController(DingtalkBaseActivity activity, CirclePostAddImageLayout imageLayout, FeedInputPanel inputPanel) {
        this.activity = activity;
        this.imageLayout = imageLayout;
        this.inputPanel = inputPanel;

        // The camera action key ends with this instance's hash code, so two controllers build
        // different keys.
        pickDelegate = new MediaPickDelegate(this.activity,
                StringUtils2.concat("action_send_image_from_camera", "_", String.valueOf(hashCode())));
        pickDelegate.onMediaPickedListener = pickListener;
        this.imageLayout.setOnAddImageLayoutActionListener(new CirclePostAddImageLayout.OnAddImageLayoutActionListener() {
            @Override
            public void onVideoDeleteIconClick() {
                DoraemonUT.uploadClickPropsWithSpmD(null, "MediaDelete", null, "MediaDelete");
                new DDAppCompatAlertDialog.Builder(activity)
                        .setMessage(AppResources2.StringRes.dt_circle_delete_for_sure)
                        .setNegativeButton(AppResources2.StringRes.dt_circle_cancel, new DialogDismissListener(MediaPickController.this))
                        .setPositiveButton(AppResources2.StringRes.dt_circle_action_delete,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Dropping the video and rebinding pickedImages, which
                                        // setPickedVideo emptied, returns the layout to its image
                                        // state; updateInputPanel then re-enables the panel items.
                                        pickedVideo = null;

                                        imageLayout.removeAllViews();
                                        imageLayout.bindImages(pickedImages);
                                        updateInputPanel();
                                    }
                                })
                        .create().show();
            }

            @Override
            public void onPicDeleteIconClick(final PhotoPickResult picked) {
                DoraemonUT.uploadClickPropsWithSpmD(null, "MediaDelete", null, "MediaDelete");
                // The delete click is logged before this check, even when there is no image to
                // delete.
                if (picked == null) {
                    return;
                }
                new DDAppCompatAlertDialog.Builder(activity)
                        .setMessage(AppResources2.StringRes.dt_circle_delete_for_sure)
                        .setNegativeButton(AppResources2.StringRes.dt_circle_cancel, new DialogDismissListener(MediaPickController.this))
                        .setPositiveButton(AppResources2.StringRes.dt_circle_action_delete,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The image may already be gone by the time the dialog is
                                        // confirmed, so nothing changes unless the list still
                                        // holds it.
                                        if (!ListUtils2.isEmpty(pickedImages) && pickedImages.contains(picked)) {
                                            imageLayout.removeAllViews();
                                            pickedImages.remove(picked);
                                            imageLayout.bindImages(pickedImages);
                                            updateInputPanel();
                                        }
                                    }
                                })
                        .create().show();

            }

            @Override
            public void onVideoPlayClick() {
                if (pickedVideo == null) {
                    return;
                }
                // The original URL is preferred; url is used only when originUrl is null.
                String videoUrl = pickedVideo.originUrl == null ? pickedVideo.url : pickedVideo.originUrl;
                if (MediaIdManager.isMediaIdUri(videoUrl)) {
                    // A media id URI is turned into an HTTP URL; if that fails the stack trace is
                    // printed and the media id string is played as is.
                    try {
                        videoUrl = MediaIdManager.transferToHttpUrl(videoUrl);
                    } catch (MediaIdEncodingException e) {
                        e.printStackTrace();
                    }
                }

                // Without VideoInfo extension data the player gets an empty poster and a size of
                // 0.
                String poster = "";
                long videoSize = 0L;
                if (pickedVideo.extension instanceof VideoInfo) {
                    poster = ((VideoInfo) pickedVideo.extension).picUrl;
                    if (MediaIdManager.isMediaIdUri(poster)) {
                        try {
                            poster = MediaIdManager.transferToHttpUrl(poster);
                        } catch (MediaIdEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    videoSize = ((VideoInfo) pickedVideo.extension).size;
                }

                IMInterface.getInstance().playVideo(activity,
                        videoUrl,videoSize, poster);

            }

            @Override
            public void onImgPreviewClick(PhotoPickResult picked, int index) {
                // Preview is skipped when no images are picked; otherwise it opens at the clicked
                // photo and index within the whole list.
                if (ListUtils2.isEmpty(pickedImages)) {
                    return;
                }
                ImagePreviewLauncher.preview(activity, ImagePreviewArgs.fromPhoto(picked, index), ImagePreviewArgs.fromPhotos(pickedImages), null);
            }

            @Override
            public void onAddMediaClick() {
                // Passes the current images, possibly null, to the picker.
                pickDelegate.pickMedia(pickedImages);
            }

            @Override
            public void onPicItemSwap(List<PhotoPickResult> items) {
                if (pickedImages != null) {
                    // The list is refilled in place rather than replaced, keeping the same
                    // reference; if pickedImages is still null the swap is ignored.
                    pickedImages.clear();
                    // 排除传过来的空集合情况
                    if (!ListUtils2.isEmpty(items)) {
                        pickedImages.addAll(items);
                    }
                }
            }

        });

    }

    /**
     * description: 待发送帖子选择图片回调的实现
     *
     * @param result 选择完成后的图片集合
     */
    public void addImages(List<PhotoPickResult> result) {
        // Picking images always drops a picked video, since the two kinds are not mixed.
        pickedVideo = null;
        if (pickedImages == null) {
            pickedImages = new ArrayList<>();
        }
        // With URL formatting on, each non-null item gets its url rewritten and is added, and null
        // items are skipped; with it off the results are appended unchanged, nulls included.
        // result must not be null.
        if (CircleSwitches.isImageUrlFormatEnabled()) {
            for (PhotoPickResult item : result) {
                if (item != null) {
                    String gipRealUrl = UrlFormatter.format(item.url, ResourceUtils4.DEFAULT_FORMAT);
                    item.url = gipRealUrl;
                    pickedImages.add(item);
                }
            }
        } else {
            pickedImages.addAll(result);
        }
        // New results are appended to earlier picks, not replacing them.
        imageLayout.bindImages(pickedImages);
        updateInputPanel();
        if (!ListUtils2.isEmpty(pickedImages)) {
            PhotoPickResult photoPickResult = pickedImages.get(0);
            Logger3.log("MediaDelegate, ", "bind images, first photo: ", photoPickResult == null ? "" : photoPickResult.originUrl);
        }
    }

    public void setPickedVideo(final PhotoPickResult video) {
        pickedVideo = video;
        // The video replaces any picked images; the list object is kept, only emptied.
        if (pickedImages != null) {
            pickedImages.clear();
        }
        imageLayout.bindVideo(pickedVideo);
        updateInputPanel();
    }

    /**
     * description: 已选视频或图片满9张时禁用输入面板的语音、图片入口
     */
    void updateInputPanel() {
        // Items 1 and 2 are disabled while a video is picked or at least 9 images are: 9 images
        // disable them, 8 images and no video enable them, and a null image list counts as none.
        if (pickedVideo != null || (pickedImages != null && pickedImages.size() >= 9)) {
            inputPanel.setItemEnabled(1, false);
            inputPanel.setItemEnabled(2, false);
        } else {
            inputPanel.setItemEnabled(1, true);
            inputPanel.setItemEnabled(2, true);
        }
    }

}

/*
 * Detects links typed into the post editor, shows them as a link card, and keeps the confirmed
 * link in linkData. Text changes go to the smart-tip manager only while no media is picked and no
 * link is held; confirming a card removes the link text from the editor and fills linkData from
 * the card. bindLink restores a saved link, either drawing it straight away or, when fields are
 * missing, fetching them through the share service in fetchLink. Detected or fetched cards disable
 * the same two input panel items that MediaPickController manages, and deleting the card enables
 * them again.
 */
package unnamed;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.alibaba.android.dingtalk.circle.activity.CircleInputSmartTipViewManager;
import com.alibaba.android.dingtalk.circle.create.widget.inputpanel.FeedEditText;
import com.alibaba.android.dingtalk.circle.create.widget.inputpanel.FeedInputPanel;
import com.alibaba.android.dingtalk.circle.widget.CirclePostAddImageLayout;
import com.alibaba.android.dingtalk.circle.widget.CirclePostLinkLayout;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNLinkContentObject;
import com.alibaba.android.dingtalk.feedscore.onecircle.model.LinkDataObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.dingtalk.sharebase.ShareReverseInterface;
import com.alibaba.dingtalk.sharebase.idl.ShareModel;
import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 帖子链接的输入及卡片展示控制器<br>
 * 1.分析用户输入探测出链接后显示链接卡片，删除卡片，更换卡片<br>
 * 2.获取输入链接的相关信息
 */
public final class PostLinkController {
    // 当前的链接数据对象
    public LinkDataObject linkData;
    private final boolean        active = true;
    /**
     * True while a fetchLink request is in flight; it blocks a second request until the callback
     * resets it.
     */
    final         AtomicBoolean loading;
    // 链接卡片展示容器
    final         CirclePostLinkLayout         linkLayout;
    // 输入面板容器，用来控制语音、图片、定位等按钮的显示隐藏用的
    final         FeedInputPanel               inputPanel;
    // 媒体控制器
    final         MediaPickController          mediaController;
    // 添加图片容器，用来控制图片的显示隐藏的
    final         CirclePostAddImageLayout     imageLayout;
    // 用于输入链接卡片的智能检测
    final         CircleInputSmartTipViewManager smartTipManager;

    public PostLinkController(Activity activity, CirclePostLinkLayout linkLayout
            , FeedEditText editText, FeedInputPanel inputPanel
            , MediaPickController mediaController, CirclePostAddImageLayout imageLayout) {

        this.loading = new AtomicBoolean(false);

        this.linkLayout = linkLayout;
        // 不展示底部圆角背景
        this.linkLayout.setNeedCornerBackground(false);
        this.inputPanel = inputPanel;
        this.mediaController = mediaController;
        this.imageLayout = imageLayout;

        smartTipManager = new CircleInputSmartTipViewManager(this.linkLayout, this.imageLayout);
        smartTipManager.linkDetectCallback = new CircleInputSmartTipViewManager.OnInputLinkDetectCallback() {
            // A detected card disables the two input panel items, as picked media does.
            @Override
            public void onDetectLinkCardShow() {
                inputPanel.setItemEnabled(1, false);
                inputPanel.setItemEnabled(2, false);
            }
        };
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Detection runs only when no images or video are picked and no link is held yet.
                final boolean hasMedia = mediaController != null && (!CollectionUtils3.isEmpty(mediaController.pickedImages) || mediaController.pickedVideo != null);
                if (!hasMedia && linkData == null) {
                    // count is how many characters were just inserted; more than one, as from a
                    // paste, passes true, a single typed character passes false.
                    if (count > 1) {
                        smartTipManager.detectInputLink(editText.getInputContent(), true);
                    } else {
                        smartTipManager.detectInputLink(editText.getInputContent(), false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        linkLayout.setOnePostLinkLayoutActionListener(new CirclePostLinkLayout.OnePostLinkLayoutActionListener() {
            @Override
            public void onCardClick(SNLinkContentObject data) {
                if (data == null) {
                    return;
                }
                // Opens the card's share URL; a null card is ignored.
                CircleRouter.openUrl(activity, null, data.shareUrl, false);
            }

            @Override
            public void onCardDeleteClick() {
                DoraemonUT.uploadClickPropsWithSpmD(null, "DelCardBubble", null, "DelCardBubble");


                // Deleting the card forgets the link, re-enables the panel items and shows the
                // image area again.
                linkData = null;
                inputPanel.setItemEnabled(1, true);
                inputPanel.setItemEnabled(2, true);
                if (imageLayout != null) {
                    imageLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCardConfirmClick(SNLinkContentObject data) {
                if (data == null) {
                    // A null card clears any held link and leaves the editor text alone.
                    linkData = null;
                    return;
                }

                linkLayout.showLoaded();

                //去除输入框中的链接
                String sourceLink = data.sourceLink;
                if (!TextUtils.isEmpty(sourceLink)) {
                    Editable editable = editText.getText();
                    if (editable != null) {
                        // Only the first occurrence is removed: with text "hello abc abc" and
                        // sourceLink "abc", index is 6 and characters 6 to 9 are deleted, leaving
                        // "hello  abc".
                        int index = editText.getText().toString().indexOf(sourceLink);
                        if (index >= 0) {
                            editable.replace(index, sourceLink.length() + index, "");
                        }
                    }
                }

                // An existing object is updated rather than replaced.
                if (linkData == null) {
                    linkData = new LinkDataObject();
                }

                linkData.setUrl(data.shareUrl);
                linkData.setText(data.text);
                linkData.setTitle(data.title);
                linkData.setMediaId(data.mediaId);
            }
        });
    }

    /**
     * 绑定外链，链接信息不完整时重新解析
     *
     * @param context
     * @param linkData
     * @param sourceLink
     */
    public void bindLink(Activity context, LinkDataObject linkData, String sourceLink) {
        // The given object is stored even when it is null or has no URL, and nothing is shown in
        // that case.
        this.linkData = linkData;
        // no data need to show
        if (this.linkData == null || TextUtils.isEmpty(this.linkData.getUrl())) {
            return;
        }

        //判断提取的link是不是完整
        final boolean isIncomplete = isLinkIncomplete(sourceLink);
        // An incomplete link is refetched by URL; a complete one hides the image area and shows
        // its card directly.
        if (isIncomplete) {
            fetchLink(context, this.linkData.getUrl());
        } else {
            if (imageLayout != null) {
                imageLayout.setVisibility(View.GONE);
            }
            linkLayout.showLinkContent(LinkDataConverter.toLinkContent(linkData), true);
        }
    }

    private boolean isLinkIncomplete(String text) {
        if (linkData == null) {
            return false;
        }
        if (CircleSwitches.isLinkCardOptimizeEnabled()) {
            // With the card optimization switch on, a missing title or media id makes the link
            // incomplete.
            return TextUtils.isEmpty(linkData.getTitle()) || TextUtils.isEmpty(linkData.getMediaId());
        }
        // && binds tighter than ||, so this reads: no title, or no text, or both no media id and
        // an empty text argument. For example, title and text set, no media id and a non-empty
        // text argument gives false.
        return TextUtils.isEmpty(linkData.getTitle()) || TextUtils.isEmpty(linkData.getText()) ||
                TextUtils.isEmpty(linkData.getMediaId()) && TextUtils.isEmpty(text);
    }

    /**
     * 获取url链接的title, text
     *
     * @param context
     * @param url 链接
     */
    private void fetchLink(Activity context, final String url) {
        // getAndSet returns the previous value, so a call made while a fetch is running returns
        // without doing anything.
        if (loading.getAndSet(true)) {
            return;
        }

        final ApiEventListener listener = new ApiEventListener() {
            @Override
            public void onDataReceived(Object o) {
                ShareModel shareModel = (ShareModel) o;
                // With the optimization switch on, fields already held locally win over the parsed
                // ones.
                if (shareModel != null && linkData != null && CircleSwitches.isLinkCardOptimizeEnabled()) {
                    if (!TextUtils.isEmpty(linkData.getTitle())) {
                        shareModel.title = linkData.getTitle();
                    }
                    if (!TextUtils.isEmpty(linkData.getText())) {
                        shareModel.content = linkData.getText();
                    }
                    if (!TextUtils.isEmpty(linkData.getMediaId())) {
                        shareModel.mediaId = linkData.getMediaId();
                    }
                }

                // ui decorate
                if (linkData == null) {
                    linkData = new LinkDataObject();
                }
                // The held link always ends up with the requested URL; the other fields change
                // only when parsing returned a model.
                linkData.setUrl(url);
                if (shareModel != null) {
                    linkData.setTitle(shareModel.title);
                    linkData.setText(shareModel.content);
                    linkData.setMediaId(shareModel.mediaId);
                }
                SNLinkContentObject linkContent;
                if (shareModel == null) {
                    linkContent = null;
                } else {
                    linkContent = new SNLinkContentObject();
                    linkContent.title = shareModel.title;
                    linkContent.text = shareModel.content;
                    linkContent.mediaId = shareModel.mediaId;
                    linkContent.shareUrl = url;
                }
                // A null model passes a null card to the layout.
                linkLayout.setLinkContent(linkContent, false);
                linkLayout.showLoaded();
                // A fetched card disables the two panel items just as a detected one does.
                inputPanel.setItemEnabled(1, false);
                inputPanel.setItemEnabled(2, false);

                // Reset last so another fetch can start only after this result is drawn.
                loading.set(false);
            }

            @Override
            public void onProgress(Object o, int i) {
            }

            @Override
            public void onException(String s, String s1) {
                // network error, do nothing except ui decorate
                if (linkData == null) {
                    linkData = new LinkDataObject();
                }
                // On failure only the URL is set; other fields in linkData are left unchanged and
                // the layout shows the failed state.
                linkData.setUrl(url);
                linkLayout.showLoadFailed();

                loading.set(false);
            }
        };
        // The image area is hidden and the card shown in its loading state before the request is
        // sent.
        if (imageLayout != null) {
            imageLayout.setVisibility(View.GONE);
        }

        linkLayout.setVisibility(View.VISIBLE);
        linkLayout.showLoading();

        // 包装回调后交给分享服务解析链接
        final ApiEventListener proxy = TrackerManager.wrapListener(listener, ApiEventListener.class, context);
        ShareReverseInterface.getInterfaceImpl().parseUrl(url, proxy);
    }

}

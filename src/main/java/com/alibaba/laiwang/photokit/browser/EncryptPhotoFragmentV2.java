/*
 * Shows the pictures of encrypted chat messages in a swipeable pager and routes each page's load,
 * save, tap and long-press through a per-page item. onCreate reads the arguments, starts a
 * statistics flow and fills the pages in one of two ways. With lazy fetch on, it shows the current
 * message at once and replaces the list when the fetcher answers; otherwise the pager stays empty
 * until the fetch succeeds. populateItems turns the fetched wrappers in photoItems into page
 * entries in items, in the same order, and finds startIndex; setupPager then wires the adapter and
 * the page listener. selectedPage marks the main page and visiblePage the last settled page, with
 * -1 meaning none. An inner item with content type 203 asks the fetcher for a path, measures it
 * with ImageSizeTask and displays it unless it is huge; any other item falls back to the base
 * behaviour.
 */
package com.alibaba.laiwang.photokit.browser;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.Priority;
import com.alibaba.doraemon.image.ImageEventListener;
import com.alibaba.doraemon.image.ImageInputStream;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.impl.statistics.unify.FullFlowStatisticsManager;
import com.alibaba.doraemon.impl.statistics.unify.StepNames;
import unnamed.CallbackUtils;
import com.alibaba.laiwang.photokit.bitmaps.BitmapsFactory;
import com.alibaba.laiwang.photokit.rules.ChatMsgImageCalculator;
import com.alibaba.laiwang.photokit.utils.ImageUtils;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.davemorrissey.labs.subscaleview.GestureImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import unnamed.AppConfig;
import unnamed.CollectionUtils6;
import unnamed.DimenUtil;
import unnamed.FeatureToggle;
import unnamed.FileCopyUtils;
import unnamed.ImageFlags;
import unnamed.ImageSaver;
import unnamed.LoadStatistics;
import unnamed.Logger;
import unnamed.MainHandler6;
import unnamed.FileTypeUtils;
import unnamed.R;
import unnamed.StringUtils4;
import unnamed.ToastUtils;

public class EncryptPhotoFragmentV2 extends BaseBrowserFragment implements View.OnClickListener {

    /**
     * The message the browser was opened on. It is used to pick the start page and to build the
     * statistics key.
     */
    protected Message currentMessage;
    /**
     * The picture to start on. It is null when the argument is missing or is not a PhotoObject,
     * and populateItems then matches by message instead.
     */
    protected PhotoObject photoObject;
    /**
     * Supplies the message list and the per-message image paths. It is read from the arguments and
     * can be null, so most callers check it first.
     */
    EncryptPhotoObjectsFetcher photoObjectsFetcher;
    /**
     * Set just before the lazy fetch starts, so the result can be held back until 300 ms have
     * passed since then.
     */
    long fetchStartTime;

    /**
     * The wrapper list the adapter counts. items is rebuilt from it in the same order, so any
     * change to one must be matched in the other, as removeCurrentPhoto does.
     */
    List<unnamed.PhotoItem> photoItems;

    /**
     * Read once when the fragment is created. When it is on, bindHolder turns a "thumbnail"
     * getting-type extension into "origin" before asking for the path.
     */
    private boolean useFixedEncryptBrowse = FeatureToggle.isEnabled("encrypt_img_browse_fix_android");

    /**
     * The arguments are stored on the fragment, so onCreate can read them again after the fragment
     * is re-created.
     */
    public static EncryptPhotoFragmentV2 newInstance(Bundle args) {
        EncryptPhotoFragmentV2 fragment = new EncryptPhotoFragmentV2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle argument = getArguments();
        // Without arguments this returns before the -1 resets at the end, so the page indices keep
        // whatever values the base class gave them.
        if (argument == null) {
            return;
        }

        // Used to measure the time from creation until the fetched list is applied, which is then
        // logged and recorded.
        final long startTime = SystemClock.elapsedRealtime();

        Object object = argument.getSerializable("current_photo_object");
        this.photoObject = object instanceof PhotoObject ? (PhotoObject) object : null;
        currentMessage = (Message) argument.getSerializable("current_photo");

        // The key joins the message id with the conversation id when there is a conversation, and
        // uses the message id alone when there is none. It stays null without a message, and then
        // no statistics flow is started here.
        String key;
        if (currentMessage == null) {
            key = null;
        } else {
            Conversation conversation = currentMessage.conversation();
            if (conversation == null) {
                key = String.valueOf(currentMessage.messageId());
            } else {
                key = FullFlowStatisticsManager.getCombineKey(currentMessage.messageId(), conversation.conversationId());
            }
            // Starts the "LoadThumb" flow under this key. Later errors in the fetch callbacks are
            // reported against the same key through statisticsKey.
            FullFlowStatisticsManager.getInstance().start("LoadThumb", key).startStep("1");
            FullFlowStatisticsManager.getInstance().getStatistics("LoadThumb", key).getFullFlowUnifyStatisticsModel().subType = "encrypt-im-big";
        }
        statisticsKey = key;

        // In the lazy branch below, the fetcher is used without a null check. Only the other
        // branch tests it.
        photoObjectsFetcher = (EncryptPhotoObjectsFetcher) argument.getSerializable("photoList_fetcher");
        // Lazy mode shows the current message as the only page right away, then fetches the full
        // list and replaces the pages with it.
        if (AppConfig.get().getBaseConfig().isLazyFetch()) {
            // A single-message list is built for the first display. With no message, photoItems is
            // null and populateItems only clears items.
            photoItems = currentMessage != null ? unnamed.PhotoItem.buildItems(photoObjectsFetcher, Arrays.asList(currentMessage)) : null;
            // setupPager is not called here, so the single page is populated but no adapter is
            // attached until applyMessages runs.
            populateItems(photoItems, photoObject, currentMessage);

            fetchStartTime = SystemClock.elapsedRealtime();

            DimenUtil.createTask("BrowserFragment").start("fetch", new Runnable() {
                @Override
                public void run() {
                    photoObjectsFetcher.fetchPhotoObjects(new com.alibaba.wukong.Callback<List<Message>>() {
                        @Override
                        public void onSuccess(final List<Message> result) {
                            // the fetched list is applied no earlier than 300 ms after the fetch started
                            long duration = SystemClock.elapsedRealtime() - fetchStartTime;
                            // For example, if the fetch finishes after 120 ms, the messages are
                            // posted to the main handler with a delay of 180 ms. If it finishes
                            // after 450 ms, they are applied at once.
                            if (duration >= 300) {
                                applyMessages(result);
                            } else {
                                MainHandler6.getHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        applyMessages(result);
                                    }
                                }, 300 - duration);
                            }
                        }

                        @Override
                        public void onProgress(List<Message> data, int progress) {

                        }

                        @Override
                        public void onException(String code, String reason) {
                            // A failed fetch is only recorded in the statistics. Whatever pages
                            // are already shown stay as they are.
                            FullFlowStatisticsManager.getInstance().getStatistics("LoadThumb", statisticsKey)
                                    .error(StepNames.CustomError.FETCH_PHOTO_OBJECTS.getErrorCode(), reason);
                        }

                        void applyMessages(List<Message> messages) {
                            // The callback can arrive after the screen is closed, so nothing is
                            // applied once the activity is gone or finishing.
                            if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }
                            List<unnamed.PhotoItem> photoInfoList = unnamed.PhotoItem.buildItems(photoObjectsFetcher, messages);
                            // An empty result keeps the single page already shown, instead of
                            // clearing the pager.
                            if (CollectionUtils6.isEmpty(photoInfoList)) {
                                return;
                            }
                            photoItems = photoInfoList;
                            // The old indices point into the list being replaced, so both
                            // positions go back to -1. Otherwise selectPage and onPageUnselected would
                            // return early for an index that happens to equal an old one.
                            selectedPage = -1;
                            visiblePage = -1;
                            populateItems(photoItems, photoObject, currentMessage);
                            // Re-attaches the adapter and moves to the startIndex that
                            // populateItems has just found in the full list.
                            setupPager();

                            // Measured from onCreate, not from fetchStartTime, so the recorded
                            // time includes the time before the fetch started and any hold-back
                            // delay.
                            long duration = SystemClock.elapsedRealtime() - startTime;
                            LoadStatistics.record(0, messages.size(), duration);
                            Logger.i("EncryptPhotoFragment", StringUtils4.concat("Encrypt image preview: ", String.valueOf(duration)));
                        }
                    });
                }
            });
        } else if (photoObjectsFetcher != null) {
            // Without lazy fetch, nothing is shown until this callback succeeds. The fetch is
            // skipped entirely when there is no fetcher.
            photoObjectsFetcher.fetchPhotoObjects(new com.alibaba.wukong.Callback<List<Message>>() {
                @Override
                public void onSuccess(List<Message> result) {
                    List<unnamed.PhotoItem> photoInfoList = unnamed.PhotoItem.buildItems(photoObjectsFetcher, result);
                    // An empty or null result leaves the pager without pages.
                    if (CollectionUtils6.isEmpty(photoInfoList)) {
                        return;
                    }
                    photoItems = photoInfoList;
                    populateItems(photoItems, photoObject, currentMessage);
                    setupPager();

                    long duration = SystemClock.elapsedRealtime() - startTime;
                    LoadStatistics.record(0, result.size(), duration);
                    Logger.i("EncryptPhotoFragment", StringUtils4.concat("Encrypt image preview: ", String.valueOf(duration)));
                }

                @Override
                public void onProgress(List<Message> data, int progress) {
                }

                @Override
                public void onException(String code, String reason) {
                    FullFlowStatisticsManager.getInstance().getStatistics("LoadThumb", statisticsKey)
                            .error(StepNames.CustomError.FETCH_PHOTO_OBJECTS.getErrorCode(), reason);
                }
            });

        }

        // -1 means no page is selected or settled yet, so the first selectPage and onPageUnselected
        // calls always go through.
        selectedPage = -1;
        visiblePage = -1;
    }

    @Override
    public void setOnBrowserListener(OnBrowserListener listener) {
        this.browserListener = listener;
    }

    @Override
    public void setFlagF(boolean lock) {
        this.flagF = lock;
    }

    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Looks for the page whose photo equals the bundle's photo object and shows it. Unlike
     * populateItems, the first match wins because of the break. When it is not the selected page,
     * it is also recorded as the settled page, which releases the previously settled page's
     * resources.
     */
    public void selectPhotoFromBundle(Bundle localBundle) {
        if (localBundle == null)
            return;
        final PhotoObject photoObject = (PhotoObject) localBundle.getSerializable("current_photo_object");
        if (photoObject == null)
            return;
        int cnt = items.size();
        for (int i = 0; i < cnt; i++) {
            PhotoItem item = (PhotoItem) items.get(i);
            if (item == null || item.photo == null)
                continue;
            if (photoObject.equals(item.photo)) {
                startIndex = i;
                if (startIndex != selectedPage) {
                    pager.showItem(startIndex, false);
                    onPageUnselected(startIndex);
                } else {
                    pager.showItem(startIndex, false);
                }
                break;
            }
        }
    }

    @Override
    public int getCurrentIndex() {
        return selectedPage;
    }

    @Override
    public Object getSessionData() {
        PhotoItem item = (PhotoItem) items.get(selectedPage);
        return item != null ? item.photoWrapper.message : null;
    }

    /**
     * For an encrypted item this saves the file at imagePath and reports the result with the save
     * toasts. Nothing happens while imagePath is still empty.
     */
    @Override
    public void prepareItem(int index) {
        BaseBrowserFragment.PhotoItem item = items.get(index);
        if (null != item) {
            item.saveOriginImage(true);
        }
    }

    /**
     * The callback is not called when the slot is null, or when an encrypted item has no imagePath
     * yet.
     */
    @Override
    public void fetchPhotoPath(int index, Callback<String> callback) {
        BaseBrowserFragment.PhotoItem item = items.get(index);
        if (null != item) {
            item.saveOriginImageTo(false, callback);
        }
    }

    @Override
    public PhotoObject removeCurrentPhoto() {
        if (selectedPage < 0 || selectedPage >= items.size())
            return null;
        PhotoItem item = (PhotoItem) items.get(selectedPage);
        if (item == null) {
            return null;
        }
        items.remove(selectedPage);
        // The wrapper is removed by identity from photoItems, so the adapter count drops together
        // with items.
        photoItems.remove(item.photoWrapper);
        if (items.size() == 0) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else {
            int selected = selectedPage;
            // Both indices are reset before the refresh, so the selectPage and onPageUnselected
            // calls below are not skipped by their "same position" checks.
            selectedPage = -1;
            visiblePage = -1;
            // Makes the adapter re-read its count and positions after the removal.
            pagerAdapter.notifyDataSetChanged();
            if (selected == items.size()) {
                // selectPage is not called in this branch, so selectedPage stays -1 until a later
                // selectPage call.
                onPageUnselected(selected - 1);
            } else {
                selectPage(selected);
                onPageUnselected(selected);
            }
            updateIndicator();
        }
        // The removed item's fetch is cancelled and its page is reset only after the pager has
        // been refreshed.
        item.cancelFetch();
        item.onPageReset();
        return null;
    }

    @Override
    public Bitmap getPhotoBitmap(int index) {
        BaseBrowserFragment.PhotoItem item = items.get(index);
        // Returns null when the slot holds no item.
        return item == null ? null : item.loadBitmap();
    }

    @Override
    public String getPhotoUrl(int index) {
        return null;
    }

    @Override
    protected void setupPager() {
        if (items.size() <= 0 || pager == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        updateIndicator();
        btnSave.setOnClickListener(this);
        btnList.setOnClickListener(this);
        btnLike.setOnClickListener(this);
        if (null != btnEditor) {
            btnEditor.setOnClickListener(this);
        }
        pager.setAdapter(pagerAdapter);
        // Selection follows onPageSelected. When scrolling goes idle, the current page becomes the
        // settled page and the overlay comes back. Any other scroll state hides the overlay.
        pager.setOnPageChangeListener(new PhotoViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageListener != null) {
                    pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                selectPage(position);
                if (pageListener != null) {
                    pageListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    onPageUnselected(pager.getCurrentItem());
                    showOverlay();
                } else {
                    hideOverlay();
                }
                if (pageListener != null) {
                    pageListener.onPageScrollStateChanged(state);
                }
            }
        });
        pager.setCurrentItem(startIndex);
        // For index 0, selectPage and the outer listener are called directly here. For any other
        // index, the code relies on the page change listener set above.
        if (startIndex == 0) {
            selectPage(startIndex);
            if (pageListener != null) {
                pageListener.onPageSelected(startIndex);
            }
        }
        // Marks the start page as settled, which releases the resources of any page settled
        // before.
        onPageUnselected(startIndex);
    }

    @Override
    protected void selectPage(int pos) {
        if (selectedPage == pos) {
            return;
        }
        if (selectedPage >= 0 && selectedPage < items.size()) {
            BaseBrowserFragment.PhotoItem pi = items.get(selectedPage);
            if (null != pi) {
                Logger.i("EncryptPhotoFragment", selectedPage + "setMainPager:false");
                pi.setMainPage(false);
            }
        }

        selectedPage = pos;
        BaseBrowserFragment.PhotoItem pi = items.get(pos);
        if (null != pi) {
            Logger.i("EncryptPhotoFragment", pos + "setMainPager:true");
            pi.setMainPage(true);
        }

        showOverlay();
        updateIndicator();
    }

    @Override
    protected void onPageUnselected(int pos) {
        if (visiblePage == pos) {
            return;
        }
        if (visiblePage >= 0 && visiblePage < items.size()) {
            BaseBrowserFragment.PhotoItem pi = items.get(visiblePage);
            if (null != pi) {
                pi.releaseResources();
            }
        }
        visiblePage = pos;
    }

    @Override
    public Object getAuxData() {
        return null;
    }

    /**
     * The start position is matched by photoObject if one is given, otherwise by the message.
     * Without a conversation, messages are matched by message id. The last match wins, and with no
     * match startIndex keeps its earlier value.
     */
    void populateItems(List<unnamed.PhotoItem> photoItems, PhotoObject photoObject, Message currentMessage) {
        // The list is cleared first, so an empty or null input leaves no pages at all.
        items.clear();
        if (CollectionUtils6.isEmpty(photoItems)) {
            return;
        }
        for (int i = 0, j = photoItems.size(); i < j; ++i) {
            unnamed.PhotoItem pi = photoItems.get(i);
            // A new page entry is built for every wrapper, so entries from an earlier call are
            // discarded along with their state.
            BaseBrowserFragment.PhotoItem item = new PhotoItem(pi);
            items.add(item);
            if (photoObject != null) {
                if (photoObject.equals(pi.photo)) {
                    startIndex = i;
                }
            } else if (currentMessage != null) {
                if (currentMessage.conversation() == null) {
                    // Messages without a conversation are compared by message id alone, because
                    // equals is used only when a conversation exists.
                    startIndex = pi.message.messageId() == currentMessage.messageId() ? i : startIndex;
                } else {
                    startIndex = currentMessage.equals(pi.message) ? i : startIndex;
                }
            }
        }
    }

    /**
     * Forwards a button click only while a listener is set and the selected index points at a
     * non-null item. The third argument is always null.
     */
    private void notifyGridClick(View id) {
        if (browserListener != null && selectedPage >= 0 && selectedPage < items.size()) {
            PhotoItem item = (PhotoItem) items.get(selectedPage);
            if (item != null) {
                browserListener.onGridClick(id, selectedPage, null);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The save button hides itself after reporting the click, while the other three buttons
        // stay visible.
        if (id == R.id.iv_pic_save) {
            notifyGridClick(v);
            v.setVisibility(View.GONE);
        } else if (id == R.id.iv_pic_list) {
            notifyGridClick(v);
        } else if (id == R.id.iv_emotion_like) {
            notifyGridClick(v);
        } else if (id == R.id.iv_emotion_open_mark_editor) {
            notifyGridClick(v);
        }
    }

    /**
     * The count comes from photoItems, but pages are built from items at the same position, so the
     * two lists must match in length and order.
     */
    private PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return photoItems != null ? photoItems.size() : 0;
        }

        @Override
        public int getItemPosition(Object object) {
            if (object != null && photoItems != null) {
                int pos = photoItems.indexOf(object);
                if (pos >= 0) {
                    return pos;
                }
            }
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v;
            PageHolder holder;
            // Views freed in destroyItem are reused from recycled together with their
            // PageHolder tag. Only fresh inflations create a new holder.
            if (recycled.size() > 0) {
                v = recycled.remove();
                holder = (PageHolder) v.getTag();
            } else {
                v = View.inflate(getActivity(), R.layout.pic_gallery_pager, null);
                holder = new PageHolder(v);
                v.setTag(holder);
            }
            container.addView(v);
            BaseBrowserFragment.PhotoItem pi = items.get(position);
            // Binding hands the holder to the page item, which starts its image load.
            holder.bind(pi);

            if (null != holder.imageView) {
                // The description is one-based. For example, position 0 of 5 pages gives the
                // numbers 1 and 5 to the format string.
                holder.imageView.setContentDescription(String.format(getString(R.string.pulldown_index_text),
                        position + 1, getCount()));
            }
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View v = (View) object;
            if (v.getTag() != null && (v.getTag() instanceof PageHolder)) {
                ((PageHolder) v.getTag()).unbind();
            }
            container.removeView(v);
            recycled.add(v);
        }

        @Override
        public boolean isViewFromObject(View v, Object obj) {
            return v == obj;
        }
    };

    /**
     * Only content of type 203 takes the encrypted path in PhotoItem. Any other type, or missing
     * content, falls back to BaseBrowserFragment.PhotoItem behaviour. The message itself must be non-null.
     */
    private static boolean isPhotoMessage(Message message) {
        MessageContent content = message.messageContent();
        return content != null && 203 == content.type();
    }

    /**
     * When there is no image service or no path, no task is started, so the listener never fires
     * and the image is not displayed.
     */
    private void getImageSize(String path, ImageMagician magician, OnGettingEncryptImageSize listener) {
        if (magician != null && !TextUtils.isEmpty(path)) {
            DimenUtil.createTask("EncryptPhotoFragment")
                    .start(new ImageSizeTask(path, magician, listener));
        }
    }

    /**
     * Every override checks isPhotoMessage first. Only type-203 messages take the encrypted path
     * here; all others defer to the base item.
     */
    final class PhotoItem extends BaseBrowserFragment.PhotoItem
            implements View.OnClickListener, View.OnLongClickListener, ImageEventListener {

        /**
         * Set only when a main-page path arrives. Until then saving does nothing and loadBitmap
         * uses the base loader.
         */
        String imagePath;
        /**
         * The wrapper is also what removeCurrentPhoto removes from photoItems.
         */
        unnamed.PhotoItem photoWrapper;

        PhotoItem(unnamed.PhotoItem wrapper) {
            super(wrapper.photo, null);
            this.photoWrapper = wrapper;
        }

        @Override
        public void bindHolder(PageHolder viewHolder) {
            final Message message = photoWrapper.message;
            if (!isPhotoMessage(message)) {
                super.bindHolder(viewHolder);
                return;
            }

            // Binding the same holder again is ignored, so the image is not requested twice.
            if (holder == viewHolder) {
                return;
            }

            // The holder is stored first, because the reset calls and bindGestureView read it.
            holder = viewHolder;
            resetProgress();
            resetImage();
            bindGestureView();

            // The path is requested only with a holder, a message and a fetcher. The loading view
            // is shown before the request.
            if (holder != null && photoWrapper.message != null && photoObjectsFetcher != null) {
                holder.loadingView.setVisibility(View.VISIBLE);

                if (useFixedEncryptBrowse && "thumbnail".equals(photoWrapper.message.extension("encrypt_photo_image_getting_type"))) {
                    photoWrapper.message.updateLocalExtension("encrypt_photo_image_getting_type", "origin");
                }
                photoObjectsFetcher.getPhotoUrl(photoWrapper.message, new OnGettingEncryptImage() {
                    @Override
                    public void onGetEncryptImage(final String path, final int type, byte[] content,
                                                  String fileName, boolean mainPage) {
                        // Only results for the main page are used. For other pages the path is
                        // dropped and imagePath stays unset.
                        if (mainPage) {
                            PhotoItem.this.imagePath = path;
                            final ImageMagician magician = (ImageMagician) Doraemon.getArtifact("IMAGE");
                            final OnGettingEncryptImageSize listener = new OnGettingEncryptImageSize() {
                                @Override
                                public void onGetEncryptImageSize(final ImageInfo info) {
                                    // With no info or no size, both flags are false and the image
                                    // is displayed. It is skipped only when the size checks call
                                    // it huge and not small.
                                    boolean mayBeHuge = info != null
                                            && info.imageSize != null
                                            && ImageUtils.isHugeImage(info.fileSize, info.imageSize.getWidth(), info.imageSize.getHeight());
                                    boolean smallImage = info != null
                                            && info.imageSize != null
                                            && ImageUtils.isSmallImage(info.imageSize.getWidth(), info.imageSize.getHeight());

                                    if (mayBeHuge && !smallImage) {
                                        Logger.e("EncryptPhotoFragment", "Huge image do not showing");
                                    } else {
                                        // The size arrives from the ImageSizeTask run, so the
                                        // display step is moved onto the UI thread.
                                        CallbackUtils.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                displayImage(magician, path, type, info);
                                            }
                                        });
                                    }
                                }
                            };

                            getImageSize(path, magician, listener);
                        }
                    }

                    @Override
                    public void onGetError(String reason, boolean mainPage) {
                        // Errors are reported only for the main page.
                        if (mainPage) {
                            onPictureError(reason, PhotoItem.this);
                        }
                    }
                });
            }
            // A missing message passes 0, which setMessageId swaps for the wrapper's message id
            // when there is one.
            updateMessageId(message == null ? 0 : message.messageId());
        }

        @Override
        protected ChatMsgImageCalculator.Size calculateSize(String imagePath, PhotoObject obj) {
            if (obj != null
                    && ImageUtils.isValidPhoto(photo)
                    && photo.size != null) {
                return photo.size;
            }
            return super.calculateSize(imagePath, obj);
        }

        @Override
        public void unbindHolder(PageHolder viewHolder) {
            final Message message = photoWrapper.message;
            if (!isPhotoMessage(message)) {
                super.unbindHolder(viewHolder);
                return;
            }

            if (viewHolder != holder) {
                return;
            }
            stopLoading();
            if (holder != null) {
                holder.imageView.setOnImageEventListener(null);
                holder.imageView.e();
                holder.loadingView.setVisibility(View.GONE);
                clearImage((ImageMagician) Doraemon.getArtifact("IMAGE"));
            }
            holder = null;
        }

        @Override
        public void setMainPage(boolean main) {
            final Message message = photoWrapper.message;
            if (!isPhotoMessage(message)) {
                // For non-encrypted items, the statistics key of this message is also bound to the
                // image URL, preferring the override URL, so later steps logged under the URL join
                // the same flow.
                super.setMainPage(main);

                String url = this.getImageUrl();
                String overrideUrl = this.getOverrideUrl();
                if (!TextUtils.isEmpty(overrideUrl)) {
                    url = overrideUrl;
                }
                if (message.conversation() != null && !TextUtils.isEmpty(url)) {
                    FullFlowStatisticsManager.getInstance().bindAlias("LoadThumb",
                            FullFlowStatisticsManager.getCombineKey(photoWrapper.message.messageId(), photoWrapper.message.conversation().conversationId()), url);
                }
                return;
            }

            // Repeating the same state is ignored, so the shared progress views and the gesture
            // view are only touched on a real change.
            if (isMainPage == main) {
                return;
            }
            isMainPage = main;

            // The fragment-wide progress views are hidden on every change, for both gaining and
            // losing the main page.
            EncryptPhotoFragmentV2.this.progressView.setVisibility(View.GONE);

            EncryptPhotoFragmentV2.this.progressTextView.setVisibility(View.GONE);
            // On gaining main status this hooks the gesture view. On losing it, bindGestureView
            // returns early.
            bindGestureView();

            updateMessageId(message == null ? 0 : message.messageId());

        }

        @Override
        public void saveOriginImage(boolean noHintWhenFileExist) {
            final Message message = photoWrapper.message;
            if (!isPhotoMessage(message)) {
                super.saveOriginImage(noHintWhenFileExist);
                return;
            }

            if (TextUtils.isEmpty(imagePath)) {
                return;
            }
            // Uses saveCallback, so the user sees a toast when it succeeds or fails.
            ImageSaver.getInstance().saveOriginImage2File(imagePath, null, null, saveCallback);

        }

        @Override
        public void saveOriginImageTo(boolean noHintWhenFileExist, Callback<String> callback) {
            final Message message = photoWrapper.message;
            if (!isPhotoMessage(message)) {
                super.saveOriginImageTo(noHintWhenFileExist, callback);
                return;
            }

            if (TextUtils.isEmpty(imagePath)) {
                return;
            }
            String tmpImageDir = null;
            // The temp directory is passed only when the flag is enabled. Otherwise null is passed
            // and the callback receives the result.
            if (ImageFlags.isTempDirEnabled()) {
                tmpImageDir = EncryptPhotoFragmentV2.this.getTempImageDir();
            }

            ImageSaver.getInstance().saveOriginImage2File(imagePath, tmpImageDir, null, callback);
        }

        @Override
        public Bitmap loadBitmap() {
            // Falls back to the base loader when the default loader is chosen or no path has
            // arrived yet.
            if (EncryptPhotoFragmentV2.useDefaultBitmapLoader() || TextUtils.isEmpty(imagePath)) {
                return super.loadBitmap();
            }

            InputStream in = null;
            try {
                // Local paths are opened as files, and anything else is read from the image
                // service cache.
                if (FileCopyUtils.isLocalFilePath(imagePath)) {
                    in = ImageUtils.openFileStream(imagePath);
                } else {
                    ImageMagician sf = (ImageMagician) Doraemon.getArtifact("IMAGE");
                    in = sf.getImageCache(imagePath);
                }
            } catch (FileNotFoundException e) {
                // A missing file leaves the stream null, so the method returns null.
                e.printStackTrace();
            }

            if (in != null) {
                Bitmap bmp = null;
                try {
                    bmp = BitmapsFactory.decodeStream(in, null);
                    return bmp;
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        // The stream is closed in finally, even after the decoded bitmap has been
                        // returned.
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        @Override
        public String getExtraText() {
            final Message message = photoWrapper.message;
            if (!isPhotoMessage(message)) {
                return super.getExtraText();
            }
            // Encrypted items show no extra text.
            return null;
        }

        @Override
        public void releaseResources() {
            final Message message = photoWrapper.message;
            // Encrypted items keep their resources here, and only base items release them.
            if (!isPhotoMessage(message)) {
                super.releaseResources();
            }

        }

        @Override
        protected void setMessageId(long messageId) {
            final Message message = photoWrapper.message;
            // A zero id is replaced by the wrapper's message id when a message exists.
            if (messageId == 0 && message != null) {
                messageId = message.messageId();
            }
            super.setMessageId(messageId);
        }

        @Override
        public void cancelFetch() {
            final Message message = photoWrapper.message;
            if (!isPhotoMessage(message)) {
                super.cancelFetch();
                return;
            }

            // The fetcher is asked to cancel the pending path request for this item's message.
            if (photoObjectsFetcher != null) {
                photoObjectsFetcher.cancelGet(photoWrapper.message);
            }

        }

        @Override
        public void onPageReset() {
            super.onPageReset();
        }

        @Override
        public void onClick(View v) {
            final Message message = photoWrapper.message;
            if (!isPhotoMessage(message)) {
                super.onClick(v);
                return;
            }

            // A tap on the photo plays the dismiss animation when there is no handler or the
            // handler allows it. Otherwise it finishes the activity directly.
            if (v.getId() == R.id.iv_gallery_photo) {
                if (EncryptPhotoFragmentV2.this.dismissAnimationHandler == null
                        || EncryptPhotoFragmentV2.this.dismissAnimationHandler.shouldDismissAnimation()) {
                    onDismiss();
                } else if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            final Message message = photoWrapper.message;
            if (!isPhotoMessage(message)) {
                super.onLongClick(v);
                return false;
            }

            if (!isMainPage || EncryptPhotoFragmentV2.this.browserListener == null || photoObjectsFetcher == null) {
                return false;
            }
            EncryptPhotoFragmentV2.this.browserListener.onLongClick(photoObjectsFetcher.getPhotoObject(photoWrapper.message, imagePath));
            return false;
        }

        @Override
        public void onError(int index, String path, String errorMessage, View view) {
            final Message message = photoWrapper.message;
            if (!isPhotoMessage(message)) {
                super.onError(index, path, errorMessage, view);
            }

        }

        @Override
        public void onImageProcessListener(int index, View view, String path, long size) {
            final Message message = photoWrapper.message;
            if (!isPhotoMessage(message)) {
                super.onImageProcessListener(index, view, path, size);
            }
        }

        @Override
        public void onDownloadProgressListener(View arg0, int arg1, String arg2) {
            final Message message = photoWrapper.message;
            if (!isPhotoMessage(message)) {
                super.onDownloadProgressListener(arg0, arg1, arg2);
            }
        }

        @Override
        public void onMemoryOverflow(long arg0, long arg1, String[] arg2) {
            final Message message = photoWrapper.message;
            if (!isPhotoMessage(message)) {
                super.onMemoryOverflow(arg0, arg1, arg2);
            }
        }

        private void bindGestureView() {
            // Runs from both bindHolder and setMainPage, so whichever comes second wires the
            // gesture view once the item is both main and bound.
            if (!isMainPage || holder == null)
                return;

            EncryptPhotoFragmentV2.this.pager.setMainGestureImageView(holder.imageView);
            holder.imageView.setOnClickListener(this);
            holder.imageView.setOnLongClickListener(this);
        }

        void displayImage(ImageMagician sf, String imagePath, int imageType, final ImageInfo imageInfo) {
            // Does nothing without a path, an image service, a bound holder or an image view, so a
            // late callback after unbind shows nothing.
            if (TextUtils.isEmpty(imagePath) || sf == null || holder == null) {
                return;
            }
            final GestureImageView ui = holder.imageView;
            if (null == ui) {
                return;
            }


            // GIF files always go through setImageDrawable, whatever the image type. Statistics
            // step "17" is keyed by the path here, not by statisticsKey.
            if ("gif".equals(FileTypeUtils.getExtension(imagePath))) {
                FullFlowStatisticsManager.getInstance().getStatistics("LoadThumb", imagePath).startStep("17");
                sf.setImageDrawable(ui, imagePath, null, 2, false, false, null, null);
                ui.a(null, 0);
            } else {
                FullFlowStatisticsManager.getInstance().getStatistics("LoadThumb", imagePath).startStep("17");
                // For type 1, a narrower minimum scale type is used when the width is below 120.
                // Other types load through setImageDrawable.
                if (imageType == 1) {
                    ui.setMinimumScaleType(4);

                    if (imageInfo != null && imageInfo.imageSize != null && imageInfo.imageSize.getWidth() < 120) {
                        ui.setMinimumScaleType(1);
                    }

                    ui.a(imagePath, 0);
                } else {
                    sf.setImageDrawable(ui, imagePath, null, 6, false, false, null, null);
                    ui.a(imagePath, 0);
                }
            }
        }

        /**
         * Shared by saveOriginImage. Toasts appear only while the fragment is attached, and on
         * success the returned string is appended to the message.
         */
        final Callback<String> saveCallback = new Callback<String>() {

            @Override
            public void onProgress(String data, int progress) {
            }

            @Override
            public void onSuccess(String data) {
                if (isAdded()) {
                    ToastUtils.showToast(getString(R.string.pic_save_success) + data);
                }
            }

            @Override
            public void onException(String code, String reason) {
                if (isAdded()) {
                    ToastUtils.showToast(getString(R.string.pic_save_fail));
                }
            }
        };

        /**
         * Clears the image through the image service, which requires a bound holder.
         */
        private void clearImage(ImageMagician sf) {
            if (null == sf || holder == null)
                return;

            GestureImageView ui = holder.imageView;
            if (null != ui) {
                sf.setImageDrawable(ui, null, null);
                ui.a(null, 0);
            }
        }

    }

    /**
     * Measures a path in two ways. An absolute local file gives its length and dimensions; a
     * "cache:" path gives its cache length and its bounds from a bounds-only decode. A path that
     * matches neither leaves the info null.
     */
    final class ImageSizeTask implements Runnable {
        final String path;
        final ImageMagician magician;
        final OnGettingEncryptImageSize listener;

        ImageSizeTask(String path, ImageMagician magician, OnGettingEncryptImageSize listener) {
            this.path = path;
            this.magician = magician;
            this.listener = listener;
        }

        @Override
        public void run() {
            ImageInfo imageInfo = null;
            if (FileCopyUtils.isAbsolutePath(path)) {
                File localFile = new File(path);
                if (localFile.exists()) {
                    imageInfo = new ImageInfo();
                    imageInfo.fileSize = localFile.length();
                    imageInfo.imageSize = ImageUtils.getImageSize(localFile);
                }
            }
            // This check runs independently of the file check, so a path matching both ends up
            // with the cache result.
            if (path.startsWith("cache:")) {
                // check disk cache
                ImageInputStream in = magician.getImageCache(path);
                if (in != null) {
                    try {
                        BitmapsFactory.Options options = new BitmapsFactory.Options();
                        // Only the bounds are decoded, so outWidth and outHeight are filled
                        // without building the whole bitmap.
                        options.inJustDecodeBounds = true;
                        BitmapsFactory.decodeStream(in, options);
                        imageInfo = new ImageInfo();
                        imageInfo.fileSize = in.length();
                        imageInfo.imageSize = new ChatMsgImageCalculator.Size(options.outWidth, options.outHeight);
                    } catch (IOException e) {
                        Logger.e("EncryptPhotoFragment", StringUtils4.concat("Decode cache image exp: ", e.getMessage()));
                    } finally {
                        try {
                            in.close();
                        } catch (IOException e) {
                            Logger.e("EncryptPhotoFragment", StringUtils4.concat("Close cache image exp: ", e.getMessage()));
                        }
                    }
                }
            }
            // The listener is called even when the info is null, and the caller then treats the
            // image as displayable.
            if (listener != null) {
                listener.onGetEncryptImageSize(imageInfo);
            }
        }

    }

    /**
     * Holds the length and dimensions found by ImageSizeTask. Either field can be unset when a
     * read fails.
     */
    final class ImageInfo {

        long fileSize;
        ChatMsgImageCalculator.Size imageSize;
    }

    /**
     * Implemented by bindHolder's listener to decide whether to display the image.
     */
    interface OnGettingEncryptImageSize {
        void onGetEncryptImageSize(ImageInfo info);
    }
}

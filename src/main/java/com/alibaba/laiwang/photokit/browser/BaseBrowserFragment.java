package com.alibaba.laiwang.photokit.browser;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageEventListener;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.laiwang.photokit.browser.basebrowser.plugin.IButtonPlugin;
import com.alibaba.laiwang.photokit.browser.basebrowser.plugin.IButtonPluginProvider;
import com.alibaba.laiwang.photokit.rules.ChatMsgImageCalculator;
import com.alibaba.laiwang.photokit.utils.ImageUtils;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Message;
import com.davemorrissey.labs.subscaleview.GestureImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import unnamed.R;

/**
 * Base of the full-screen photo browsers: a pager of photo pages with the save, list, like and
 * mark-editor buttons and a page indicator. Subclasses fill the items and set up the pager; the
 * host hears button clicks and long presses through its OnBrowserListener and page changes through its
 * listener; its provider's plug-in buttons stand on the tool bar after the browser's own.
 */
public abstract class BaseBrowserFragment extends Fragment {

    /** Told of a click on one of the browser's buttons, with the page and photo shown. */
    public interface OnBrowserListener {
        void onGridClick(View view, int position, PhotoObject photo);

        /** A long press on the photo shown; a host that offers nothing on it leaves this. */
        default void onLongClick(PhotoObject photo) {
        }
    }

    /** Decides whether closing the browser plays its dismiss animation. */
    public interface DismissAnimationHandler {
        boolean shouldDismissAnimation();
    }

    protected final List<PhotoItem> items = new ArrayList<PhotoItem>();
    protected final Queue<View> recycled = new LinkedList<View>();
    protected int startIndex;
    protected int selectedPage = -1;
    protected int visiblePage = -1;
    protected PhotoViewPager pager;
    protected View btnSave;
    protected View btnList;
    protected View btnLike;
    protected View btnEditor;
    protected TextView indicator;
    protected boolean flagF;
    protected boolean loading;
    protected OnBrowserListener browserListener;
    protected PhotoViewPager.OnPageChangeListener pageListener;
    protected String bizType;
    protected String browsePicOpt;
    /** The full-flow statistics key of the photo the browser opened with. */
    protected String statisticsKey;
    protected View progressView;
    protected TextView progressTextView;
    protected View buttonBar;
    protected DismissAnimationHandler dismissAnimationHandler;
    protected IButtonPluginProvider buttonPluginProvider;

    public abstract void setFlagF(boolean flagF);

    public abstract void setLoading(boolean loading);

    public abstract void setOnBrowserListener(OnBrowserListener browserListener);

    protected abstract void setupPager();

    public abstract PhotoObject removeCurrentPhoto();

    public abstract void prepareItem(int index);

    public abstract void fetchPhotoPath(int index, Callback<String> callback);

    public abstract Bitmap getPhotoBitmap(int index);

    public abstract String getPhotoUrl(int index);

    public abstract int getCurrentIndex();

    protected abstract void selectPage(int position);

    protected abstract void onPageUnselected(int position);

    public abstract Object getSessionData();

    public abstract Object getAuxData();

    public void setOnPageChangeListener(PhotoViewPager.OnPageChangeListener listener) {
        this.pageListener = listener;
    }

    /** The plug-ins whose buttons the tool bar holds; set before the browser's view is made. */
    public void setButtonPluginProvider(IButtonPluginProvider provider) {
        this.buttonPluginProvider = provider;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            bizType = arguments.getString("biz_type");
            browsePicOpt = arguments.getString("browse_pic_opt");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pic_gallery, container, false);
        pager = (PhotoViewPager) view.findViewById(R.id.photo_view_pager);
        btnSave = view.findViewById(R.id.iv_pic_save);
        btnList = view.findViewById(R.id.iv_pic_list);
        btnLike = view.findViewById(R.id.iv_emotion_like);
        btnEditor = view.findViewById(R.id.iv_emotion_open_mark_editor);
        indicator = (TextView) view.findViewById(R.id.tv_pic_indicator);
        progressView = view.findViewById(R.id.pb_pic_progress);
        progressTextView = (TextView) view.findViewById(R.id.tv_pic_progress);
        buttonBar = view.findViewById(R.id.ll_pic_buttons);
        if (buttonPluginProvider != null) {
            for (IButtonPlugin plugin : buttonPluginProvider.getPlugins()) {
                ((ViewGroup) buttonBar).addView(plugin.onCreateView(getActivity()));
            }
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupPager();
    }

    /** Shows "page of pages" for the selected page. */
    protected void updateIndicator() {
        if (indicator != null && selectedPage >= 0 && selectedPage < items.size()) {
            indicator.setText((selectedPage + 1) + "/" + items.size());
        }
    }

    /** Shows the indicator and buttons over the photo. */
    protected void showOverlay() {
        setOverlayVisibility(View.VISIBLE);
    }

    /** Hides them while the pager moves. */
    protected void hideOverlay() {
        setOverlayVisibility(View.GONE);
    }

    private void setOverlayVisibility(int visibility) {
        if (indicator != null) {
            indicator.setVisibility(visibility);
        }
        if (buttonBar != null) {
            buttonBar.setVisibility(visibility);
        }
    }

    /** Closes the browser (its dismiss animation stands as a plain finish). */
    protected void onDismiss() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /** A folder of the program for pictures saved on their way to another app. */
    protected String getTempImageDir() {
        File dir = new File(getActivity() != null ? getActivity().getCacheDir() : new File("."), "image_tmp");
        dir.mkdirs();
        return dir.getPath();
    }

    /** Whether items read their bitmap from the page shown rather than from their own file. */
    protected static boolean useDefaultBitmapLoader() {
        return false;
    }

    /** A photo that could not be had: its page stops loading and says so. */
    protected void onPictureError(String reason, PhotoItem item) {
        if (item != null) {
            item.stopLoading();
        }
        if (isAdded()) {
            unnamed.ToastUtils.showToast(getString(R.string.pic_load_fail));
        }
    }

    /** Loads the pages beside the selected one, so a swipe shows them at once. */
    protected void preloadNeighbors() {
        for (int i = selectedPage - 1; i <= selectedPage + 1; i += 2) {
            if (i >= 0 && i < items.size() && items.get(i) != null) {
                items.get(i).prepare(false);
            }
        }
    }

    /** While the pager moves, the pages stop loading but for the selected one. */
    protected void pauseAll() {
        for (int i = 0; i < items.size(); i++) {
            if (i != selectedPage && items.get(i) != null) {
                items.get(i).release();
            }
        }
    }

    /**
     * One photo of the browser: shown on its page's image view once bound, loaded from the url the
     * photo names (its big, then plain url), reset when it is no longer the visible page. A long press
     * on the page shown is told to the browser's listener.
     */
    public class PhotoItem implements View.OnClickListener, View.OnLongClickListener, ImageEventListener {
        public final PhotoObject photo;
        public final Message message;
        private ImageView imageView;
        protected boolean isMainPage;
        private boolean loaded;
        /** The page this photo is shown on, while bound. */
        protected PageHolder holder;
        protected long messageId;

        public PhotoItem(PhotoObject photo, Message message) {
            this.photo = photo;
            this.message = message;
        }

        public String getUrl() {
            if (photo == null) {
                return null;
            }
            return TextUtils.isEmpty(photo.url) ? photo.bigUrl : photo.url;
        }

        public String getOriginUrl() {
            return photo == null ? null : photo.originUrl;
        }

        void attach(ImageView view) {
            imageView = view;
            view.setOnLongClickListener(this);
            loaded = false;
            if (isMainPage) {
                prepare(true);
            }
        }

        void detach() {
            release();
            imageView = null;
        }

        /** Loads the photo into its page, if bound and not loaded yet. */
        public void prepare(boolean force) {
            if (imageView == null || (loaded && !force)) {
                return;
            }
            ImageMagician magician = (ImageMagician) Doraemon.getArtifact("IMAGE");
            if (magician != null) {
                magician.setImageDrawable(imageView, getUrl(), null);
                loaded = true;
            }
        }

        public void setMainPage(boolean mainPage) {
            this.isMainPage = mainPage;
            if (mainPage) {
                prepare(false);
            }
        }

        /** Leaves the visible page: the view's zoom and scroll go back to the whole photo. */
        public void deselect() {
            if (imageView != null) {
                imageView.setScaleX(1f);
                imageView.setScaleY(1f);
                imageView.scrollTo(0, 0);
            }
        }

        public Bitmap getBitmap() {
            Drawable drawable = imageView == null ? null : imageView.getDrawable();
            return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
        }

        /** The photo's file on the device; a photo that is not on the device is an error. */
        public void fetchPath(boolean origin, Callback<String> callback) {
            String url = origin && !TextUtils.isEmpty(getOriginUrl()) ? getOriginUrl() : getUrl();
            String path = url != null && url.startsWith("file://") ? Uri.parse(url).getPath() : url;
            if (path != null && new File(path).isFile()) {
                callback.onSuccess(path);
            } else {
                callback.onException("404", "not on the device");
            }
        }

        /** Stops showing the photo on a page not shown; it loads again when prepared. */
        public void release() {
            loaded = false;
        }

        /** Drops the loaded picture. */
        public void recycle() {
            if (imageView != null) {
                imageView.setImageDrawable(null);
            }
            loaded = false;
        }

        /** Shows this photo on the page of holder. */
        public void bindHolder(PageHolder viewHolder) {
            holder = viewHolder;
            attach(viewHolder.imageView);
        }

        /** Leaves the page of holder, if it is the one this photo is on. */
        public void unbindHolder(PageHolder viewHolder) {
            if (holder == viewHolder) {
                stopLoading();
                detach();
                holder = null;
            }
        }

        protected void resetProgress() {
            if (holder != null && holder.loadingView != null) {
                holder.loadingView.setVisibility(View.GONE);
            }
        }

        protected void resetImage() {
            if (holder != null && holder.imageView != null) {
                holder.imageView.setImageDrawable(null);
            }
            loaded = false;
        }

        protected void stopLoading() {
            resetProgress();
        }

        public String getImageUrl() {
            return getUrl();
        }

        /** The url shown instead of the plain one: the original picture's, when the photo has one. */
        public String getOverrideUrl() {
            return getOriginUrl();
        }

        /** Saves the original picture to the pictures folder. */
        public void saveOriginImage(boolean noHintWhenFileExist) {
            saveOriginImageTo(noHintWhenFileExist, null);
        }

        /** Saves the original picture; callback is told the saved file. */
        public void saveOriginImageTo(boolean noHintWhenFileExist, final Callback<String> callback) {
            fetchPath(true, new Callback<String>() {
                @Override
                public void onSuccess(String path) {
                    unnamed.ImageSaver.getInstance().saveOriginImage2File(path, null, null, callback);
                }

                @Override
                public void onException(String code, String reason) {
                    if (callback != null) {
                        callback.onException(code, reason);
                    }
                }

                @Override
                public void onProgress(String data, int progress) {
                }
            });
        }

        public Bitmap loadBitmap() {
            return getBitmap();
        }

        /** The text shown with the photo: its name. */
        public String getExtraText() {
            return photo == null ? null : photo.name;
        }

        public void releaseResources() {
            release();
        }

        protected void setMessageId(long messageId) {
            this.messageId = messageId;
        }

        public void updateMessageId(long messageId) {
            setMessageId(messageId);
        }

        /** Stops loading the photo; it loads again when prepared. */
        public void cancelFetch() {
            loaded = false;
        }

        /** The page goes back to the whole photo. */
        public void onPageReset() {
            deselect();
        }

        /** The size of the picture at imagePath, read from the file; null when it is not on the device. */
        protected ChatMsgImageCalculator.Size calculateSize(String imagePath, PhotoObject obj) {
            return imagePath != null && new File(imagePath).isFile() ? ImageUtils.getImageSize(new File(imagePath)) : null;
        }

        @Override
        public void onClick(View v) {
        }

        @Override
        public boolean onLongClick(View v) {
            if (!isMainPage || browserListener == null) {
                return false;
            }
            browserListener.onLongClick(photo);
            return true;
        }

        @Override
        public void onError(int errorCode, String errorMessage, String mediaId, View view) {
            stopLoading();
        }

        @Override
        public void onImageProcessListener(int cmd, View view, String mediaId, long finalMemorySize) {
            stopLoading();
        }

        @Override
        public void onMemoryOverflow(long currentMemorySize, long finalMemorySize, String[] msg) {
        }

        @Override
        public void onDownloadProgressListener(View view, int progress, String mediaId) {
        }
    }

    /** The views of one page. */
    public static class PageHolder {
        public final GestureImageView imageView;
        public final View loadingView;
        private PhotoItem item;

        public PageHolder(View page) {
            imageView = (GestureImageView) page.findViewById(R.id.iv_gallery_photo);
            loadingView = page.findViewById(R.id.pb_gallery_loading);
        }

        public void bind(PhotoItem item) {
            this.item = item;
            if (item != null) {
                item.bindHolder(this);
            }
        }

        public void unbind() {
            if (item != null) {
                item.unbindHolder(this);
                item = null;
            }
        }
    }
}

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
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import unnamed.R;

/**
 * Base of the full-screen photo browsers: a pager of photo pages with the save, list, like and
 * mark-editor buttons and a page indicator. Subclasses fill the items and set up the pager; the
 * host hears button clicks through its OnBrowserListener and page changes through its listener.
 */
public abstract class BaseBrowserFragment extends Fragment {

    /** Told of a click on one of the browser's buttons, with the page and photo shown. */
    public interface OnBrowserListener {
        void onGridClick(View view, int position, PhotoObject photo);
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
     * photo names (its big, then plain url), reset when it is no longer the visible page.
     */
    public static class PhotoItem {
        public final PhotoObject photo;
        public final Message message;
        private ImageView imageView;
        private boolean mainPage;
        private boolean loaded;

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
            loaded = false;
            if (mainPage) {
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
            this.mainPage = mainPage;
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
    }

    /** The views of one page. */
    public static class PageHolder {
        public final ImageView imageView;
        private PhotoItem item;

        public PageHolder(View page) {
            imageView = (ImageView) page.findViewById(R.id.iv_gallery_photo);
        }

        public void bind(PhotoItem item) {
            this.item = item;
            if (item != null) {
                item.attach(imageView);
            }
        }

        public void unbind() {
            if (item != null) {
                item.detach();
                item = null;
            }
        }
    }
}

package com.alibaba.laiwang.photokit.browser;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalkui.widget.loading.DtLoadingView;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Adapter of a picture grid: cells of one size, and a count of pictures per day (dataCounts,
 * keyed by getDataKey of the send time).
 */
public abstract class BasePictureListAdapter extends BaseAdapter {

    protected final Context context;
    protected final LayoutInflater inflater;
    protected final Map<String, Integer> dataCounts = new HashMap<>();
    protected int itemSize;
    protected int lastPosition = -1;
    protected VideoLoadingStateFetcher videoLoadingChecker;
    protected final ImageMagician imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");

    public BasePictureListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemSize = context.getResources().getDisplayMetrics().widthPixels / 4;
    }

    public abstract void refreshDataCounts();

    public void setVideoLoadingChecker(VideoLoadingStateFetcher checker) {
        videoLoadingChecker = checker;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected String getDataKey(long data) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(data));
    }

    /**
     * The thumbnail when there is one, else the picture itself.
     */
    protected String getImageUrl(PhotoObject photoObject) {
        if (!TextUtils.isEmpty(photoObject.smallUrl)) {
            return photoObject.smallUrl;
        }
        return photoObject.url;
    }

    public static class ViewHolder {
        public ImageView imageView;
        public TextView durationView;
        public View videoBackground;
        public DtLoadingView loadingView;
    }
}

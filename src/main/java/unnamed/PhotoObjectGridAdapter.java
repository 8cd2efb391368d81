package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalkui.widget.loading.DtLoadingView;
import com.alibaba.android.rimet.R;
import com.alibaba.laiwang.photokit.browser.BasePictureListAdapter;
import com.alibaba.laiwang.photokit.browser.PhotoObject;

import java.util.List;
import java.util.Locale;

/**
 * Grid adapter over a list of PhotoObjects that the fragment owns and changes in place. Each
 * cell shows the picture , a video mark with its duration, and a
 * loading mark while the video downloads. The cell is tagged with its PhotoObject.
 */
public final class PhotoObjectGridAdapter extends BasePictureListAdapter {

    private final List<PhotoObject> photoObjects;

    public PhotoObjectGridAdapter(Context context, List<PhotoObject> photoObjects) {
        super(context);
        this.photoObjects = photoObjects;
        refreshDataCounts();
    }

    @Override
    public void refreshDataCounts() {
        dataCounts.clear();
        for (PhotoObject photoObject : photoObjects) {
            String key = getDataKey(photoObject.data);
            Integer count = dataCounts.get(key);
            dataCounts.put(key, count == null ? 1 : count + 1);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        refreshDataCounts();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return photoObjects.size();
    }

    @Override
    public Object getItem(int position) {
        return photoObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return photoObjects.get(position).id;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.pic_list_item, parent, false);
            holder = new ViewHolder();
            holder.imageView = (ImageView) view.findViewById(R.id.iv_pic);
            holder.durationView = (TextView) view.findViewById(R.id.video_duration);
            holder.videoBackground = view.findViewById(R.id.video_bg);
            holder.loadingView = (DtLoadingView) view.findViewById(R.id.loading);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        lastPosition = position;
        PhotoObject photoObject = photoObjects.get(position);
        holder.imageView.getLayoutParams().height = itemSize;
        holder.imageView.setImageResource(R.drawable.album_default);
        imageMagician.setImageDrawable(holder.imageView, getImageUrl(photoObject), (AbsListView) parent, 5,
                true, false, photoObject.urlParams, photoObject.urlHeader);
        boolean isVideo = photoObject.type == 2;
        holder.videoBackground.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        if (isVideo) {
            long seconds = photoObject.duration / 1000;
            holder.durationView.setText(String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60));
        }
        boolean loading = isVideo && videoLoadingChecker != null && videoLoadingChecker.isVideoLoading(photoObject.id);
        holder.loadingView.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
        view.setTag(R.id.tag_item_data, photoObject);
        return view;
    }
}

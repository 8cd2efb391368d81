/*
 * Supplies an AbsListView grid with one thumbnail cell per PhotoItem, so a message carrying
 * several photos fills several cells. Items are copied on construction and refilled in place by
 * setItems, which also rebuilds dataCounts and resets lastPosition before redrawing. getView binds
 * each cell from the item's own PhotoObject according to the message content type. The exception
 * is type 203, whose thumbnail URL the fetcher delivers asynchronously; otherwise binding does not
 * use the fetcher. A repeated call for the same position skips rebinding while the cell is still
 * tagged with that item.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalkui.widget.loading.DtLoadingView;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.laiwang.photokit.browser.BasePictureListAdapter;
import com.alibaba.laiwang.photokit.browser.EncryptPhotoObjectsFetcher;
import com.alibaba.laiwang.photokit.browser.PhotoObject;
import com.alibaba.laiwang.photokit.picker.AlbumAdapter;
import com.alibaba.laiwang.photokit.utils.ImageUtils;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class PhotoItemGridAdapter extends BasePictureListAdapter {
    private EncryptPhotoObjectsFetcher fetcher;
    /**
     * This is the adapter's own copy of the items. It stays null until a non-null list is
     * supplied, and getCount then reports zero.
     */
    private List<PhotoItem> items;

    public PhotoItemGridAdapter(Context context, List<PhotoItem> items, EncryptPhotoObjectsFetcher fetcher) {
        super(context);
        if (items != null) {
            this.items = new ArrayList<>(items);
        }
        this.fetcher = fetcher;
        refreshDataCounts();
    }

    /**
     * Keeps the same list object by clearing and refilling it; a null argument leaves an empty
     * grid.
     */
    public final void setItems(List<PhotoItem> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items.clear();
        }
        if (items != null) {
            this.items.addAll(items);
        }
        refreshDataCounts();
        // With lastPosition reset, the next getView counts as a new position and rebinds, even for
        // the position bound last.
        lastPosition = -1;
        this.notifyDataSetChanged();
    }

    @Override
    public final void refreshDataCounts() {
        dataCounts.clear();
        if (CollectionUtils6.isEmpty((Collection) items)) {
            return;
        }
        for (PhotoItem item: items) {
            String key = getDataKey(item.photo.data);
            if (dataCounts.containsKey(key)) {
                dataCounts.put(key, dataCounts.get(key) + 1);
            } else {
                dataCounts.put(key, 1);
            }
        }
    }

    @Override
    public final int getCount() {
        if (null == items) {
            return 0;
        }
        return items.size();
    }

    @Override
    public final Object getItem(int i) {
        // A position outside the list throws, as List.get does; null comes back only when no list
        // is set.
        return items != null ? items.get(i) : null;
    }

    @Override
    public final View getView(int i, View view, ViewGroup parent) {
        // A repeated call for the same position with a view already bound to that position's
        // item returns that view without rebinding. A new position always rebinds.
        boolean isVideoLoading = lastPosition != i;
        lastPosition = i;
        if (!isVideoLoading && view != null && items != null
                && view.getTag(ResourceIds6.id.tag_item_data) == items.get(i)) {
            return view;
        }

        BasePictureListAdapter.ViewHolder holder;
        // A fresh cell inflates the layout and stores its ViewHolder as the plain view tag; a
        // recycled cell is assumed to carry one.
        if (view == null) {
            holder = new BasePictureListAdapter.ViewHolder();
            view = inflater.inflate(ResourceIds6.layout.pic_list_item, parent, false);
            holder.imageView = (ImageView) view.findViewById(ResourceIds6.id.iv_pic);
            holder.durationView = (TextView) view.findViewById(ResourceIds6.id.video_duration);
            holder.videoBackground = view.findViewById(ResourceIds6.id.video_bg);
            holder.loadingView = (DtLoadingView) view.findViewById(ResourceIds6.id.loading);

            view.setTag(holder);
        } else {
            holder = (BasePictureListAdapter.ViewHolder) view.getTag();
        }

        // Resetting to the placeholder and a null image tag stops stale pictures and stale URL
        // callbacks from a previous binding.
        ImageUtils.applyItemSize(itemSize, holder.imageView);
        holder.imageView.setImageResource(ResourceIds6.drawable.album_default);
        holder.imageView.setTag(null);
        // From here isVideoLoading decides whether the loading view shows, and only the default
        // branch can set it true.
        isVideoLoading = false;

        if (null != items) {
            final PhotoItem item = items.get(i);
            // PhotoItem.buildItems never produces an item with a null message or photo, and this
            // binding relies on both being present.
            final Message message = item.message;
            MessageContent messageContent = message.messageContent();
            if (messageContent != null) {
                int type = messageContent.type();
                if (203 == type) {
                    holder.videoBackground.setVisibility(View.GONE);
                    if (fetcher != null) {
                        // The boxed message id lets onSuccess tell whether this cell still shows
                        // the same message when the URL arrives.
                        holder.imageView.setTag(message.messageId());
                        // The local extension is written on the message before getPhotoUrl
                        // receives that same message.
                        message.updateLocalExtension("encrypt_photo_image_getting_type", "thumbnail");
                        fetcher.getPhotoUrl(message, new Callback<String>() {
                            // Failures and progress are ignored, so the placeholder stays when no
                            // URL arrives.
                            @Override
                            public void onException(String s, String s1) {
                            }

                            @Override
                            public void onProgress(String s, int i) {
                            }

                            @Override
                            public void onSuccess(String s) {
                                if (holder != null) {
                                    Object object = holder.imageView.getTag();
                                    // skip if the view has been reused for another message
                                    if (object instanceof Long) {
                                        long id = (long) object;
                                        if (id == message.messageId()) {
                                            ImageMagician imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
                                            // A non-empty URL is loaded through the fuller
                                            // overload; an empty one goes through the
                                            // three-argument call.
                                            if (!TextUtils.isEmpty(s)) {
                                                imageMagician.setImageDrawable(holder.imageView, s, null, 5, true, false, null, null);
                                            } else {
                                                imageMagician.setImageDrawable(holder.imageView, s, null);
                                            }
                                        }
                                    }
                                }
                            }
                        });
                    }

                } else if (2 == type || 3100 == type) {
                    // Types 2 and 3100 load the item's own photo with its URL params and headers,
                    // with no fetcher call.
                    holder.videoBackground.setVisibility(View.GONE);
                    PhotoObject photoObject = item.photo;
                    imageMagician.setImageDrawable(holder.imageView, getImageUrl(photoObject),
                            (AbsListView) parent, 5, true,
                            false, photoObject.urlParams, photoObject.urlHeader);
                    view.setTag(ResourceIds6.id.tag_item_data, photoObject);
                } else if (206 == type || 205 == type) {
                    // the url is either a loadable url or the name of a drawable resource
                    PhotoObject photoObject = item.photo;
                    if (!TextUtils.isEmpty(photoObject.url)) {
                        holder.videoBackground.setVisibility(View.VISIBLE);
                        // An empty duration clears text left by a video previously bound to this
                        // recycled cell.
                        holder.durationView.setText("");
                        if (URLUtil.isValidUrl(photoObject.url)) {
                            imageMagician.setImageDrawable(holder.imageView, getImageUrl(photoObject), (AbsListView) parent, 5,
                                    true, false, null);
                        } else {
                            int resId = holder.imageView.getResources().getIdentifier(photoObject.url, "drawable", Doraemon.getContext().getPackageName());
                            // getIdentifier returns 0 when no drawable has that name, and the
                            // placeholder then stays.
                            if (resId > 0) {
                                holder.imageView.setImageResource(resId);
                            }
                        }
                    }
                } else {
                    PhotoObject photoObject = item.photo;
                    // Only photo type 2 gets the overlay, the formatted duration and an image load
                    // here; other photos hide the overlay.
                    if (photoObject.type == 2) {
                        holder.videoBackground.setVisibility(View.VISIBLE);
                        holder.durationView.setText(AlbumAdapter.DURATION_FORMAT.format(photoObject.duration));
                        imageMagician.setImageDrawable(holder.imageView, getImageUrl(photoObject),
                                (AbsListView) parent, 5, true,
                                false, photoObject.urlParams, photoObject.urlHeader);
                    } else {
                        holder.videoBackground.setVisibility(View.GONE);
                    }
                    if (videoLoadingChecker != null) {
                        // The loading view follows whatever the checker reports for this photo's
                        // id.
                        isVideoLoading = videoLoadingChecker.isVideoLoading(photoObject.id);
                    }
                }
            }
            // The tag is the PhotoItem rather than the message, because one message can back
            // several cells and the check at the top compares tags by identity.
            view.setTag(ResourceIds6.id.tag_item_data, item);
        }
        // INVISIBLE rather than GONE keeps the loading view's space in the layout.
        holder.loadingView.setVisibility(isVideoLoading ? View.VISIBLE : View.INVISIBLE);

        return view;
    }
}

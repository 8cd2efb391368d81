/*
 * Supplies an AbsListView grid with one thumbnail cell per Message. The list is copied on
 * construction and refilled in place by setMessages. Each change rebuilds dataCounts, the
 * inherited tally of photos per data key, before the grid redraws. getView reuses a cell's
 * ViewHolder, resets it to the placeholder, then binds it by content type. Type 203 asks the
 * fetcher for a URL asynchronously, type 2 and the default path load the fetcher's PhotoObject,
 * and types 205 and 206 load a URL or a named drawable. The inherited lastPosition and the
 * tag_item_data view tag together let a repeated call skip rebinding.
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
import java.util.List;

public final class PhotoGridAdapter extends BasePictureListAdapter {
    private EncryptPhotoObjectsFetcher fetcher;
    /**
     * This is the adapter's own copy of the caller's list. It stays null after construction with a
     * null list until setMessages runs, and getCount then reports zero.
     */
    private List<Message> messages;

    public PhotoGridAdapter(Context context, List<Message> messages, EncryptPhotoObjectsFetcher fetcher) {
        super(context);
        if (messages != null) {
            this.messages = new ArrayList<>(messages);
        }
        this.fetcher = fetcher;
        refreshDataCounts();
    }

    /**
     * Keeps the same list object by clearing and refilling it, so a null argument leaves an empty
     * grid rather than a null list. Counts are rebuilt before notifyDataSetChanged so the redraw
     * that follows sees them.
     */
    public final void setMessages(List<Message> messages) {
        if (this.messages == null) {
            this.messages = new ArrayList<>();
        } else {
            this.messages.clear();
        }
        if (messages != null) {
            this.messages.addAll(messages);
        }
        refreshDataCounts();
        this.notifyDataSetChanged();
    }

    @Override
    public final void refreshDataCounts() {
        dataCounts.clear();
        if (messages != null && messages.size() > 0) {
            for (Message message : messages) {
                PhotoObject photoObject = fetcher.getPhotoObject(message, null);
                if (photoObject != null) {
                    String key = getDataKey(photoObject.data);
                    if (dataCounts.containsKey(key)) {
                        dataCounts.put(key, dataCounts.get(key) + 1);
                    } else {
                        dataCounts.put(key, 1);
                    }
                }
            }
        }
    }

    @Override
    public final int getCount() {
        if (null == messages) {
            return 0;
        }
        return messages.size();
    }

    @Override
    public final Object getItem(int i) {
        // A position outside the list throws, as List.get does; null comes back only when no list
        // is set.
        return messages != null ? messages.get(i) : null;
    }

    @Override
    public final View getView(int i, View view, ViewGroup parent) {
        // A repeated call for the same position with a view already bound to that position's
        // message returns that view without rebinding. A new position always rebinds.
        boolean isVideoLoading = lastPosition != i;
        lastPosition = i;
        if (!isVideoLoading && view != null && messages != null
                && view.getTag(ResourceIds6.id.tag_item_data) == messages.get(i)) {
            return view;
        }

        BasePictureListAdapter.ViewHolder holder;
        // A fresh cell inflates the layout and stores its ViewHolder as the plain view tag. A
        // recycled cell is assumed to carry such a holder.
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

        // Every bind starts from the placeholder and a null image tag. A cell recycled from
        // another message therefore shows no stale picture, and a pending URL callback for the old
        // message no longer matches.
        ImageUtils.applyItemSize(itemSize, holder.imageView);
        holder.imageView.setImageResource(ResourceIds6.drawable.album_default);
        holder.imageView.setTag(null);
        // From here isVideoLoading decides whether the loading view shows, and only the default
        // branch can set it true.
        isVideoLoading = false;

        if (null != messages) {
            final Message message = messages.get(i);
            if (message != null) {
                MessageContent messageContent = message.messageContent();
                if (messageContent != null) {
                    int type = messageContent.type();
                    if (203 == type) {
                        holder.videoBackground.setVisibility(View.GONE);
                        if (fetcher != null) {
                            // The message id, boxed as a Long, is what onSuccess compares later,
                            // since the URL may arrive after this cell has been rebound.
                            holder.imageView.setTag(message.messageId());
                            // The local extension is written on the message before getPhotoUrl
                            // receives that same message.
                            message.updateLocalExtension("encrypt_photo_image_getting_type", "thumbnail");
                            fetcher.getPhotoUrl(message, new Callback<String>() {
                                // Failures and progress are ignored, so the placeholder stays when
                                // no URL arrives.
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

                    } else if (2 == type) {
                        holder.videoBackground.setVisibility(View.GONE);
                        // With no fetcher or no photo, the cell keeps the placeholder with the
                        // video overlay hidden.
                        if (fetcher != null) {
                            PhotoObject photoObject = fetcher.getPhotoObject(message, null);
                            if (photoObject != null) {
                                imageMagician.setImageDrawable(holder.imageView, getImageUrl(photoObject),
                                        (AbsListView) parent, 5, true,
                                        false, photoObject.urlParams, photoObject.urlHeader);
                                view.setTag(ResourceIds6.id.tag_item_data, photoObject);
                            }
                        }
                    } else if (206 == type || 205 == type) {
                        // the url is either a loadable url or the name of a drawable resource
                        PhotoObject photoObject = fetcher.getPhotoObject(message, null);
                        if (photoObject != null && !TextUtils.isEmpty(photoObject.url)) {
                            holder.videoBackground.setVisibility(View.VISIBLE);
                            // The overlay shows with an empty duration, clearing any text left by
                            // a video previously bound to this recycled cell.
                            holder.durationView.setText("");
                            if (URLUtil.isValidUrl(photoObject.url)) {
                                imageMagician.setImageDrawable(holder.imageView, getImageUrl(photoObject), (AbsListView) parent, 5,
                                        true, false, null);
                            } else {
                                int resId = holder.imageView.getResources().getIdentifier(photoObject.url, "drawable", Doraemon.getContext().getPackageName());
                                // getIdentifier returns 0 when no drawable has that name in the
                                // app package, and the placeholder then stays.
                                if (resId > 0) {
                                    holder.imageView.setImageResource(resId);
                                }
                            }
                        }
                    } else {
                        PhotoObject photoObject = fetcher.getPhotoObject(message, null);
                        // Only photo type 2 gets the overlay, with its duration formatted by
                        // AlbumAdapter.DURATION_FORMAT, and only then is an image loaded here. Any
                        // other photo, or none, hides the overlay.
                        if (photoObject != null && photoObject.type == 2) {
                            holder.videoBackground.setVisibility(View.VISIBLE);
                            holder.durationView.setText(AlbumAdapter.DURATION_FORMAT.format(photoObject.duration));
                            imageMagician.setImageDrawable(holder.imageView, getImageUrl(photoObject),
                                    (AbsListView) parent, 5, true,
                                    false, photoObject.urlParams, photoObject.urlHeader);
                        } else {
                            holder.videoBackground.setVisibility(View.GONE);
                        }
                        // The loading view follows whatever the checker reports for this photo's
                        // id.
                        if (videoLoadingChecker != null && photoObject != null) {
                            isVideoLoading = videoLoadingChecker.isVideoLoading(photoObject.id);
                        }
                    }
                }
                // The bound message recorded here is what the check at the top compares by
                // identity. A null message leaves the cell's earlier tag in place.
                view.setTag(ResourceIds6.id.tag_item_data, message);
            }
        }
        // INVISIBLE rather than GONE keeps the loading view's space in the layout.
        holder.loadingView.setVisibility(isVideoLoading ? View.VISIBLE : View.INVISIBLE);

        return view;
    }
}

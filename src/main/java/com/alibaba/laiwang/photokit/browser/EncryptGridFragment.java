/*
 * Shows the messages returned by a fetcher as a photo grid. loadArguments starts the fetch, and
 * its callback stores the non-null messages, chooses the selected position and calls onDataLoaded
 * on success and on failure alike. createAdapter builds the adapter over the same messages list
 * and fetcher, and refreshAdapter hands it that list again. getSwipeObjects pairs the id of each
 * visible message with its on-screen image view.
 */
package com.alibaba.laiwang.photokit.browser;

import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;

import com.alibaba.laiwang.photokit.swipe.SwipeObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.List;

import unnamed.PhotoGridAdapter;
import unnamed.R;
import unnamed.SwipeObjectUtils;

public class EncryptGridFragment extends BaseGridFragment {
  protected EncryptPhotoObjectsFetcher fetcher;
  protected List<Message> messages = new ArrayList();

  public static EncryptGridFragment newInstance(Bundle args) {
    // A null bundle yields no fragment at all, so callers must handle null.
    if (args == null) {
      return null;
    }
    EncryptGridFragment fragment = new EncryptGridFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected void loadArguments(Bundle args) {
    // With no fetcher nothing is loaded and isLoading keeps its previous value.
    this.fetcher = ((EncryptPhotoObjectsFetcher) args.getSerializable("photoList_fetcher"));
    final Message current = (Message) args.getSerializable("current_photo");
    final boolean scrollToBottom = args.getBoolean("scroll_to_bottom", false);
    if (this.fetcher != null) {
      // Stays true until either callback clears it.
      this.isLoading = true;
      Callback<List<Message>> callback = new Callback<List<Message>>() {
        @Override
        public void onSuccess(List<Message> messages) {
          EncryptGridFragment.this.isLoading = false;
          // A null or empty result keeps the current messages but still ends loading.
          if ((messages != null) && (!messages.isEmpty())) {
            EncryptGridFragment.this.setMessages(messages, current, scrollToBottom);
          }
          EncryptGridFragment.this.onDataLoaded();
        }

        @Override
        public void onException(String code, String reason) {
          EncryptGridFragment.this.isLoading = false;
          EncryptGridFragment.this.onDataLoaded();
        }

        @Override
        public void onProgress(List<Message> data, int progress) {}
      };
      // The photo-and-video variant of the fetcher is asked for both kinds of items.
      if ((this.fetcher instanceof EncryptPhotoAndVideoObjectsFetcher)) {
        ((EncryptPhotoAndVideoObjectsFetcher) this.fetcher).fetchPhotoAndVideoObjects(callback);
      } else {
        this.fetcher.fetchPhotoObjects(callback);
      }
    }
  }

  @Override
  protected BasePictureListAdapter createAdapter() {
    return new PhotoGridAdapter(getActivity(), this.messages, this.fetcher);
  }

  @Override
  protected void refreshAdapter(BasePictureListAdapter adapter) {
    ((PhotoGridAdapter) adapter).setMessages(messages);
  }

  @Override
  protected final int getItemCount() {
    return this.messages.size();
  }

  /**
   * totalCount is the list size with null entries included, while selectedPosition indexes the
   * filtered messages list; the last matching message wins. With no match and scrollToBottom
   * false, selectedPosition keeps its old value.
   */
  protected final void setMessages(List<Message> list, Message current, boolean scrollToBottom) {
    this.messages.clear();
    // itemCount counts positions in list with null entries included, while messages and
    // currentIndex skip nulls.
    this.totalCount = list.size();
    boolean found = false;
    for (int i = 0; i < this.totalCount; i++) {
      Message m = (Message) list.get(i);
      if (m != null) {
        this.messages.add(m);
        if ((current != null) && (current.equals(m))) {
          this.selectedPosition = (this.messages.size() - 1);
          found = true;
        }
      }
    }
    // With no match and scrollToBottom set, 20 non-null messages give currentIndex 19.
    if ((!found) && (scrollToBottom)) {
      this.selectedPosition = (this.messages.size() - 1);
    }
  }

  @Override
  public final ArrayList<SwipeObject> getSwipeObjects() {
    ArrayList swipeObjects = new ArrayList();
    ListAdapter adapter = this.gridView.getAdapter();

    int first = this.gridView.getFirstVisiblePosition();
    int last = this.gridView.getLastVisiblePosition();
    for (int i = first; i <= last; i++) {
      try {
        Object m = adapter.getItem(i);
        if ((m instanceof Message)) {
          Message message = (Message) m;
          View itemView = this.gridView.getChildAt(i - first);
          if (itemView != null) {
            View view = itemView.findViewById(R.id.iv_pic);
            swipeObjects.add(SwipeObjectUtils.createSwipeObject(message.messageId(), view));
          }
        }
      } catch (Exception e) {
        // Items that cannot be resolved are skipped.
      }
    }
    return swipeObjects;
  }
}

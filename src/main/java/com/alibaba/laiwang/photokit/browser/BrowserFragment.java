/*
 * Shows a swipeable pager of photos and builds its item list from the arguments bundle in one of
 * three ways: from a photo list in the bundle, from a fetcher's answer, or lazily. In the lazy
 * case it starts with only the current photo and swaps in the fetched list later. setPhotoList
 * fills items and picks startIndex, and setupPager then binds the adapter, wires the buttons and
 * the page listener, and moves to startIndex. Two indexes are kept apart: selectedPage is the item
 * flagged as main page by selectPage, and visiblePage is the item last passed to onPageUnselected.
 * The adapter reuses page views through the recycled queue, and a delayed runnable may ask the
 * user for feedback on the shown photo.
 */
package com.alibaba.laiwang.photokit.browser;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.dingtalk.feedback.FeedbackCallback;
import com.alibaba.dingtalk.feedback.FeedbackInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.fastjson.JSON;
import com.alibaba.laiwang.photokit.rules.TFSImageStrategy;
import com.alibaba.wukong.Callback;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import unnamed.AppConfig;
import unnamed.DimenUtil;
import unnamed.FeatureSwitch;
import unnamed.LoadStatistics;
import unnamed.Logger;
import unnamed.MainHandler;
import unnamed.R;
import unnamed.StringUtils;

public class BrowserFragment extends BaseBrowserFragment implements View.OnClickListener {
  static final String TAG = BrowserFragment.class.getSimpleName();
  /**
   * Start of the lazy fetch on the elapsedRealtime clock; onSuccess measures from it to hold the
   * fetched list back until 300 ms have passed.
   */
  long fetchStartTime;

  public static BrowserFragment newInstance(Bundle args) {
    BrowserFragment fragment = new BrowserFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Jumps without animation to the first item whose photo equals the bundle's current_photo. The
   * photo is normalized the same way setPhotoList normalizes items, so both sides of equals are in
   * the same form. With no bundle, no photo or no match, the pager is left as it is.
   */
  public final void selectCurrentPhoto(Bundle arguments) {
    if (arguments == null) {
      return;
    }
    PhotoObject current = normalizePhoto((PhotoObject) arguments.getSerializable("current_photo"));
    if (current == null) {
      return;
    }
    int size = this.items.size();
    for (int i = 0; i < size; i++) {
      PhotoItem item = this.items.get(i);
      if ((item != null) && (item.photo != null) && (current.equals(item.photo))) {
        this.startIndex = i;
        // A start index other than selectedPage is also recorded as visiblePage, which deselects
        // the previously visible item; an equal index only moves the pager.
        if (this.startIndex != this.selectedPage) {
          this.pager.setCurrentItem(this.startIndex, false);
          onPageUnselected(this.startIndex);
          return;
        }
        this.pager.setCurrentItem(this.startIndex, false);
        return;
      }
    }
  }

  @Override
  public final void setFlagF(boolean flagF) {
    this.flagF = flagF;
  }

  @Override
  public final void setLoading(boolean loading) {
    this.loading = loading;
  }

  @Override
  public final void setOnBrowserListener(OnBrowserListener browserListener) {
    this.browserListener = browserListener;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle arguments = getArguments();
    if (arguments == null) {
      return;
    }
    // Taken before any fetching, so the time logged and recorded covers the whole load from
    // creation.
    final long startTime = SystemClock.elapsedRealtime();

    Object[] photoList = (Object[]) arguments.getSerializable("photoList");
    final PhotoObject current =
        normalizePhoto((PhotoObject) arguments.getSerializable("current_photo"));
    if (photoList != null) {
      // Index -1 leaves startIndex to be found by matching current in the list.
      setPhotoList(photoList, current, -1);
    } else if (AppConfig.get().getBaseConfig().isLazyFetch()) {
      // Show the current photo right away and load the full list in the background.
      setPhotoList(new Object[] {current}, current, -1);
      fetchStartTime = SystemClock.elapsedRealtime();
      DimenUtil.createTask(TAG).start("fetch", new Runnable() {
        @Override
        public void run() {
          PhotoObjectsFetcher fetcher =
              (PhotoObjectsFetcher) arguments.getSerializable("photoList_fetcher");
          // Without a fetcher the pager keeps showing only the single current photo.
          if (fetcher == null) {
            return;
          }
          fetcher.fetchPhotoObjects(new Callback<PhotoFetcherResult>() {

            @Override
            public void onSuccess(final PhotoFetcherResult result) {
              if (result != null) {
                // The list is not shown earlier than 300 ms after the fetch started.
                long elapsed = SystemClock.elapsedRealtime() - fetchStartTime;
                // E.g. a fetch that answers after 120 ms is shown through a post delayed by 180
                // ms; one that answers after 450 ms is shown at once.
                if (elapsed >= 300) {
                  showPhotos(result);
                } else {
                  MainHandler.get().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                      showPhotos(result);
                    }
                  }, 300 - elapsed);
                }
                // Measured from onCreate rather than from fetchStartTime, and recorded even when
                // the display itself is deferred.
                long create = SystemClock.elapsedRealtime() - startTime;
                LoadStatistics.record(1, (result.objects != null) ? result.objects.length : 0,
                    create);
                Logger.i(BrowserFragment.TAG,
                    StringUtils.concat("Image preview: ", String.valueOf(create)));
              }
            }

            @Override
            public void onException(String code, String reason) {}

            @Override
            public void onProgress(PhotoFetcherResult result, int progress) {}

            // An empty or missing result keeps the one-photo list. Both indexes are reset so that
            // the selectPage and onPageUnselected calls in setupPager treat every index as new and
            // skip the items of the replaced list.
            void showPhotos(PhotoFetcherResult result) {
              if (BrowserFragment.this.getActivity() == null) {
                return;
              }
              if (BrowserFragment.this.getActivity().isFinishing()) {
                return;
              }
              if ((result == null) || (result.objects == null) || (result.objects.length == 0)) {
                return;
              }
              selectedPage = -1;
              visiblePage = -1;
              // curIndex becomes startIndex unless an item equals current, which overrides it
              // inside setPhotoList.
              BrowserFragment.this.setPhotoList(result.objects, current, result.curIndex);
              BrowserFragment.this.setupPager();
            }
          });
        }
      });
    } else {
      // In this path the pager stays empty until the fetcher answers; a failure leaves it empty.
      PhotoObjectsFetcher fetcher =
          (PhotoObjectsFetcher) arguments.getSerializable("photoList_fetcher");
      if (fetcher != null) {
        fetcher.fetchPhotoObjects(new Callback<PhotoFetcherResult>() {
          @Override
          public void onSuccess(final PhotoFetcherResult result) {
            if (result != null) {
              BrowserFragment.this.setPhotoList(result.objects, current, result.curIndex);
              BrowserFragment.this.setupPager();
              long elapsed = SystemClock.elapsedRealtime() - startTime;
              LoadStatistics.record(1, (result.objects != null) ? result.objects.length : 0,
                  elapsed);
              Logger.i(BrowserFragment.TAG,
                  StringUtils.concat("Image preview: ", String.valueOf(elapsed)));
            }
          }

          @Override
          public void onException(String code, String reason) {}

          @Override
          public void onProgress(PhotoFetcherResult result, int progress) {}
        });
      }
    }
    // -1 marks no selected and no visible page, so the first selectPage and onPageUnselected
    // always take effect.
    selectedPage = -1;
    visiblePage = -1;
    if (FeatureSwitch.isPreviewEnabled()) {
      // The feedback check runs 10 seconds after creation; onDestroy removes it under the same
      // switch.
      MainHandler.get().postDelayed(this.previewCheckRunnable, 10000L);
    }
  }

  private static PhotoObject normalizePhoto(PhotoObject photo) {
    if (photo != null && photo.url != null) {
      String[] urls = photo.url.split("/");
      if (urls.length >= 3) {
        String host = urls[2];
        // Photos from non-TFS hosts without other sizes are shown through bigUrl.
        if (!TFSImageStrategy.getInstance().isTfsHost(host)) {
          if (TextUtils.isEmpty(photo.smallUrl) && TextUtils.isEmpty(photo.bigUrl)
              && TextUtils.isEmpty(photo.originUrl)) {
            photo.bigUrl = photo.url;
            photo.picFlag = 0;
            photo.url = null;
          }
        }
      }
    }
    return photo;
  }

  /**
   * Does nothing while the activity is gone or finishing; otherwise items are cleared first, so a
   * null array leaves an empty list. Non-null entries must be PhotoObjects. With index -1
   * startIndex keeps its old value unless an entry equals current, and when several match the last
   * one wins.
   */
  final void setPhotoList(Object[] photos, PhotoObject current, int index) {
    if (getActivity() == null) {
      return;
    }
    if (getActivity().isFinishing()) {
      return;
    }
    this.items.clear();
    if (photos == null) {
      return;
    }
    if (index != -1) {
      this.startIndex = index;
    }
    for (int i = 0; i < photos.length; i++) {
      PhotoObject anchor = (PhotoObject) photos[i];
      if (anchor != null) {
        anchor = normalizePhoto(anchor);
        PhotoItem item = new PhotoItem(anchor, null);
        this.items.add(item);
        if ((current != null) && (current.equals(anchor))) {
          this.startIndex = i;
        }
      }
    }
  }

  @Override
  protected final void setupPager() {
    // Needs at least one item, a pager and a live activity; otherwise the pager is left untouched.
    if ((this.items.size() == 0) || (this.pager == null)) {
      return;
    }
    if (getActivity() == null) {
      return;
    }
    if (getActivity().isFinishing()) {
      return;
    }
    updateIndicator();
    // btnSave, btnList and btnLike are used unchecked and must exist, while btnEditor is optional.
    this.btnSave.setOnClickListener(this);
    this.btnList.setOnClickListener(this);
    this.btnLike.setOnClickListener(this);
    if (this.btnEditor != null) {
      this.btnEditor.setOnClickListener(this);
    }
    this.pager.setAdapter(this.pagerAdapter);
    this.pager.setOnPageChangeListener(new PhotoViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (BrowserFragment.this.pageListener != null) {
          BrowserFragment.this.pageListener.onPageScrolled(position, positionOffset,
              positionOffsetPixels);
        }
      }

      @Override
      public void onPageSelected(int position) {
        BrowserFragment.this.selectPage(position);
        if (BrowserFragment.this.pageListener != null) {
          BrowserFragment.this.pageListener.onPageSelected(position);
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {
        // On state 0 the current item becomes visiblePage and neighbors are preloaded; any other
        // state pauses every item.
        if (state == 0) {
          BrowserFragment.this.onPageUnselected(BrowserFragment.this.pager.getCurrentItem());
          BrowserFragment.this.preloadNeighbors();
        } else {
          BrowserFragment.this.pauseAll();
        }
        if (BrowserFragment.this.pageListener != null) {
          BrowserFragment.this.pageListener.onPageScrollStateChanged(state);
        }
      }
    });
    // Only start index 0 is selected here directly; other start indexes are selected through the
    // listener's onPageSelected.
    this.pager.setCurrentItem(this.startIndex);
    if (this.startIndex == 0) {
      selectPage(this.startIndex);
      if (this.pageListener != null) {
        this.pageListener.onPageSelected(this.startIndex);
      }
    }
    // Records the start page as visiblePage.
    onPageUnselected(this.startIndex);
  }

  /**
   * Returns null when no valid page is selected. Removing the last item finishes the activity.
   * Otherwise both indexes are reset to -1 so the calls below apply afresh. E.g. removing index 2
   * of 3 leaves 2 items, and page 2 equals the size, so only page 1 becomes visible. Removing
   * index 0 of 3 selects the item that moved into index 0. The removed item is released and
   * recycled before its photo is returned.
   */
  @Override
  public final PhotoObject removeCurrentPhoto() {
    if ((this.selectedPage < 0) || (this.selectedPage >= this.items.size())) {
      return null;
    }
    PhotoItem item = this.items.get(this.selectedPage);
    if (item == null) {
      return null;
    }
    this.items.remove(this.selectedPage);
    if (this.items.size() == 0) {
      if (getActivity() != null) {
        getActivity().finish();
      }
    } else {
      int page = this.selectedPage;
      this.selectedPage = -1;
      this.visiblePage = -1;
      this.pagerAdapter.notifyDataSetChanged();
      if (page == this.items.size()) {
        onPageUnselected(page - 1);
      } else {
        selectPage(page);
        onPageUnselected(page);
      }
      updateIndicator();
    }
    item.release();
    item.recycle();
    return item.photo;
  }

  @Override
  public void onDestroy() {
    // Every item is released and recycled, so items may hold no null entries by this point.
    int size = this.items.size();
    for (int i = 0; i < size; i++) {
      PhotoItem item = this.items.get(i);
      item.release();
      item.recycle();
    }
    if (FeatureSwitch.isPreviewEnabled()) {
      MainHandler.get().removeCallbacks(this.previewCheckRunnable);
    }
    super.onDestroy();
  }

  @Override
  public final void prepareItem(int index) {
    // index must be inside items; get throws otherwise. The same holds for the three getters
    // below.
    PhotoItem item = this.items.get(index);
    if (item != null) {
      item.prepare(true);
    }
  }

  @Override
  public final void fetchPhotoPath(int index, Callback<String> callback) {
    PhotoItem item = this.items.get(index);
    if (item != null) {
      item.fetchPath(false, callback);
    }
  }

  @Override
  public final Bitmap getPhotoBitmap(int index) {
    PhotoItem item = (PhotoItem) this.items.get(index);
    if (item != null) {
      return item.getBitmap();
    }
    return null;
  }

  @Override
  public final String getPhotoUrl(int index) {
    PhotoItem item = this.items.get(index);
    if (item != null) {
      return item.getUrl();
    }
    return null;
  }

  @Override
  public final int getCurrentIndex() {
    return this.selectedPage;
  }

  @Override
  protected final void selectPage(int position) {
    if (this.selectedPage == position) {
      return;
    }
    if ((this.selectedPage >= 0) && (this.selectedPage < this.items.size())) {
      PhotoItem item = this.items.get(this.selectedPage);
      if (item != null) {
        Logger.i(TAG, this.selectedPage + "setMainPager:false");
        item.setMainPage(false);
      }
    }
    this.selectedPage = position;
    PhotoItem item = this.items.get(this.selectedPage);
    if (item != null) {
      Logger.i(TAG, this.selectedPage + "setMainPager:true");
      item.setMainPage(true);
    }
    preloadNeighbors();
    updateIndicator();
  }

  @Override
  protected final void onPageUnselected(int position) {
    if (this.visiblePage == position) {
      return;
    }
    if ((this.visiblePage >= 0) && (this.visiblePage < this.items.size())) {
      PhotoItem item = this.items.get(this.visiblePage);
      if (item != null) {
        item.deselect();
      }
    }
    this.visiblePage = position;
  }

  /**
   * Passes the clicked view, the selected index and its photo to the listener; nothing happens
   * without a listener or a valid selection.
   */
  private void notifyGridClick(View view) {
    if (this.browserListener != null && 0 <= this.selectedPage
        && this.selectedPage < this.items.size()) {
      PhotoItem item = this.items.get(this.selectedPage);
      if (item != null) {
        this.browserListener.onGridClick(view, this.selectedPage, item.photo);
      }
    }
  }

  @Override
  public void onClick(View view) {
    // Every handled button reports through notifyGridClick; the listener tells them apart by the
    // view it receives.
    int id = view.getId();
    if (id == R.id.iv_pic_save) {
      notifyGridClick(view);
      // The save button hides itself after a click.
      view.setVisibility(View.GONE);
    } else if (id == R.id.iv_pic_list) {
      notifyGridClick(view);
    } else if (id == R.id.iv_emotion_like) {
      notifyGridClick(view);
    } else if (id == R.id.iv_emotion_open_mark_editor) {
      notifyGridClick(view);
    }
  }

  private PagerAdapter pagerAdapter = new PagerAdapter() {
    @Override
    public int getCount() {
      return BrowserFragment.this.items.size();
    }

    @Override
    public int getItemPosition(Object object) {
      // -2 is PagerAdapter.POSITION_NONE, which makes the pager destroy and recreate the page on
      // notifyDataSetChanged. Objects that are not PhotoItems in items, such as the Views returned
      // by instantiateItem, take this path.
      if ((object instanceof BrowserFragment.PhotoItem)) {
        int index = BrowserFragment.this.items.indexOf(object);
        if (index >= 0) {
          return index;
        }
      }
      return -2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      View convertView = null;
      BrowserFragment.PageHolder holder = null;
      // A recycled view brings its PageHolder in its tag; a new one is inflated and tagged so
      // later reuse can find the holder.
      if (0 < BrowserFragment.this.recycled.size()) {
        convertView = (View) BrowserFragment.this.recycled.remove();
        holder = (BrowserFragment.PageHolder) convertView.getTag();
      } else {
        convertView = View.inflate(BrowserFragment.this.getActivity(), R.layout.pic_gallery_pager,
            null);
        holder = new BrowserFragment.PageHolder(convertView);
        convertView.setTag(holder);
      }
      container.addView(convertView);
      BrowserFragment.PhotoItem item = (BrowserFragment.PhotoItem) BrowserFragment.this.items.get(
          position);
      holder.bind(item);
      if (holder.imageView != null) {
        // Fills the format with the 1-based position and the total, e.g. 3 and 5 for the third of
        // five pages.
        holder.imageView.setContentDescription(String.format(BrowserFragment.this.getString(
            R.string.pulldown_index_text), new Object[] {Integer.valueOf(position + 1),
            Integer.valueOf(getCount())}));
      }
      // URLs are masked before logging.
      Logger.i(BrowserFragment.TAG, "instantiateItem:" + Logger.mask(item.getUrl()) + "->"
          + Logger.mask(item.getOriginUrl()));
      return convertView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      // Unbinds the holder before the view is queued in recycled for the next instantiateItem.
      View convertView = (View) object;
      if ((convertView.getTag() != null)
          && ((convertView.getTag() instanceof BrowserFragment.PageHolder))) {
        ((BrowserFragment.PageHolder) convertView.getTag()).unbind();
      }
      container.removeView(convertView);
      BrowserFragment.this.recycled.add(convertView);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      // instantiateItem returns the page view itself as the key, so identity is the match.
      return view == object;
    }
  };

  @Override
  public final Object getSessionData() {
    return null;
  }

  @Override
  public final Object getAuxData() {
    return null;
  }

  // Occasionally asks for feedback on the photo currently shown in the viewer.
  public Runnable previewCheckRunnable = new Runnable() {
    @Override
    public void run() {
      // The check is dropped when the pager is gone, the switch is off or the activity is not
      // visible.
      if ((BrowserFragment.this.pager == null) || (!FeatureSwitch.isPreviewEnabled())
          || (!DimenUtil.isActivityVisible(BrowserFragment.this.getActivity()))) {
        return;
      }
      // nextInt(1000) yields 0 to 999, and values 0 to 5 pass, so about 6 in 1000 runs go on;
      // debug mode always goes on.
      if ((new Random().nextInt(1000) <= 5)
          || (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG)) {
        if (BrowserFragment.this.pager == null) {
          return;
        }
        int index = BrowserFragment.this.pager.getCurrentItem();
        // Index checked against size so a shrunken list cannot make get throw.
        if (BrowserFragment.this.items.size() > index) {
          BrowserFragment.PhotoItem item = (BrowserFragment.PhotoItem) BrowserFragment.this.items
              .get(index);
          final Map extensionMap = new HashMap();
          // Without a photo for the current page no prompt is shown.
          if ((item != null) && (item.photo != null)) {
            extensionMap.put("photoObj", item.photo);
            extensionMap.put("browsePicOpt", BrowserFragment.this.browsePicOpt);
          } else {
            return;
          }
          if (!TextUtils.isEmpty(BrowserFragment.this.bizType)) {
            extensionMap.put("bizType", BrowserFragment.this.bizType);
          }
          LifecycleMonitor monitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
          // When a lifecycle monitor exists, the top foreground activity must have the simple
          // class name PicViewActivity; without a monitor this check is skipped.
          if (monitor != null) {
            Activity activity = monitor.getForegroundTopActivity();
            if ((activity == null)
                || (!"PicViewActivity".equals(activity.getClass().getSimpleName()))) {
              return;
            }
          }
          String extension = null;
          // If serialization throws, extension stays null and the prompt is still requested with
          // it.
          try {
            extension = JSON.toJSONString(extensionMap);
          } catch (Throwable t) {
            t.printStackTrace();
          }
          final String finalExtension = extension;
          FeedbackInterface.getInstance().showFeedback("192",
              BrowserFragment.this.bizType, extension, new FeedbackCallback() {
                @Override
                public void onCompletion(FeedbackCallback.Code code, final String msg) {
                  // The callback only logs: Done is logged as info with the extension, and any
                  // other code as an error.
                  if (code == FeedbackCallback.Code.Done) {
                    Logger.i(BrowserFragment.TAG,
                        "[BrowserFragment]PicView:code:" + code.getCode() + " msg:" + msg
                            + " extension:" + finalExtension);
                  } else {
                    Logger.e(BrowserFragment.TAG,
                        "[BrowserFragment]PicView:code:" + code.getCode() + " msg:" + msg);
                  }
                }
              });
        }
      }
    }
  };
}

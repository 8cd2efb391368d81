/*
 * Header view for a feed list that shows a five-column grid of up to ten function shortcuts and an
 * optional banner image, both taken from industry data. onCreateInAdapter creates a TradePresenter
 * and asks the industry service for data. presenterView receives the reply, stores it in tradeData
 * and runs the refresh steps in a fixed order: grid, banner, parent height, parent padding, banner
 * margin. The later steps read the visibilities set by the earlier ones. Tapping a function or the
 * banner opens its URL in a web view when the activity is alive, and records a click.
 */
package com.alibaba.android.dingtalk.circle.export;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.dingtalk.circle.profession.idl.model.ContentIndustryFunctionModel;
import com.alibaba.android.dingtalk.circle.profession.idl.model.FetchContentIndustryRequest;
import com.alibaba.android.dingtalk.circle.profession.idl.service.ContentIndustryIService;
import com.alibaba.android.dingtalk.circle.profession.widget.ProfessionCircleImageView;
import com.alibaba.android.dingtalk.circlebase.IKanKanFeedsHeaderView;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActivityUtils2;
import unnamed.AppContextHolder3;
import unnamed.AppResources2;
import unnamed.BannerInfo;
import unnamed.CircleTracker;
import unnamed.CollectionUtils3;
import unnamed.PreferenceUtils2;
import unnamed.ServiceLocator3;
import unnamed.TradeInfo;

public class TradeHeaderView extends LinearLayout implements IKanKanFeedsHeaderView {
    /**
     * Set to false in preferences when the user closes the banner.
     */
    private final String guidePrefKey = "pre_key_circle_trade_show_guide";
    private String appId;
    private TradePresenter presenter;
    private TradeInfo tradeData;
    private View guideView;
    private RecyclerView.Adapter adapter;
    private final int columnCount = 5;
    /**
     * With five columns, the cap of ten items gives at most two rows.
     */
    private final int maxItems = 10;
    /**
     * Backing list for the adapter. refreshFunctions may replace it with a subList view of itself
     * when it truncates.
     */
    private List<ContentIndustryFunctionModel> functions = new ArrayList<>();
    private IconFontTextView guideCloseButton;
    private ProfessionCircleImageView guideImage;
    private boolean guideVisible = false;
    /**
     * Once the user closes the banner, refreshGuide keeps it hidden for the rest of this view's
     * life, even when new data arrives.
     */
    private boolean guideClosed = false;
    private RecyclerView funcRecycler;
    private TradePresenter.IView presenterView = new TradePresenter.IView() {
        @Override
        public void onTradeFunctionCompleted(TradeInfo data, boolean isCache) {
            if (data == null) return;
            // Cached data is ignored once any data is present, so a cache reply that arrives after
            // the network reply cannot overwrite it.
            if (tradeData != null && isCache) return;

            tradeData = data;
            // Order matters: updateParentVisibility and updateGuideMargin read the visibilities
            // that refreshFunctions and refreshGuide have just set.
            refreshFunctions();
            refreshGuide();
            updateParentVisibility();
            updateParentPadding();
            updateGuideMargin();
        }
    };

    public TradeHeaderView(Context context) {
        super(context);
        // Each constructor builds the same adapter over functions. The bound model is stored as
        // the item view's tag, where FunctionViewHolder's click listener reads it back.
        adapter = new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(AppResources2.LayoutRes.item_circle_trade_fun, parent, false);
                return new FunctionViewHolder(itemView);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                FunctionViewHolder vh = (FunctionViewHolder) holder;
                if (position >= 0 && position < functions.size()) {
                    ContentIndustryFunctionModel model = functions.get(position);
                    vh.itemView.setTag(model);
                    vh.title.setText(model.name);
                    vh.icon.loadImage(model.icon);
                }
            }

            @Override
            public int getItemCount() {
                return functions.size();
            }
        };
    }

    public TradeHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Same adapter as in the single-argument constructor.
        adapter = new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(AppResources2.LayoutRes.item_circle_trade_fun, parent, false);
                return new FunctionViewHolder(itemView);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                FunctionViewHolder vh = (FunctionViewHolder) holder;
                if (position >= 0 && position < functions.size()) {
                    ContentIndustryFunctionModel model = functions.get(position);
                    vh.itemView.setTag(model);
                    vh.title.setText(model.name);
                    vh.icon.loadImage(model.icon);
                }
            }

            @Override
            public int getItemCount() {
                return functions.size();
            }
        };
    }

    public TradeHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Same adapter as in the single-argument constructor.
        adapter = new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(AppResources2.LayoutRes.item_circle_trade_fun, parent, false);
                return new FunctionViewHolder(itemView);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                FunctionViewHolder vh = (FunctionViewHolder) holder;
                if (position >= 0 && position < functions.size()) {
                    ContentIndustryFunctionModel model = functions.get(position);
                    vh.itemView.setTag(model);
                    vh.title.setText(model.name);
                    vh.icon.loadImage(model.icon);
                }
            }

            @Override
            public int getItemCount() {
                return functions.size();
            }
        };
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        funcRecycler = findViewById(AppResources2.IdRes.vkktf_fun_zone);
        GridLayoutManager layoutManager = new GridLayoutManager(this.getContext(), columnCount);
        funcRecycler.setLayoutManager(layoutManager);
        funcRecycler.setAdapter(adapter);

        guideView = findViewById(AppResources2.IdRes.vkktf_guide);
        guideImage = findViewById(AppResources2.IdRes.vkktf_guide_img);
        guideCloseButton = findViewById(AppResources2.IdRes.vkktf_guide_close);
        guideCloseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing hides the banner at once and sets guideClosed, which stops later
                // refreshes from showing it again.
                guideView.setVisibility(GONE);
                guideClosed = true;
                PreferenceUtils2.putBoolean(guidePrefKey, false);
            }
        });

        guideView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A banner with an empty URL does nothing, not even tracking. With a URL, the
                // click is tracked even when the activity is no longer alive and nothing opens.
                if (tradeData != null && tradeData.banner != null) {
                    if (TextUtils.isEmpty(tradeData.banner.url)) return;

                    Context context = v.getContext();
                    Activity activity = ActivityUtils2.getActivity(context);
                    if (ActivityUtils2.isActivityAlive(activity)) {
                        WebViewInterface.getInstance().openUrl(activity, tradeData.banner.url, null);
                    }

                    Map<String, String> params = buildTrackParams();
                    CircleTracker.getInstance().trackClick("banner", params);
                }
            }
        });
    }

    /**
     * Collapses the parent by its height rather than its visibility: VISIBLE gives wrap_content,
     * any other value gives a 1px height. A parent that is not a View, or any other exception, is
     * caught and printed.
     */
    private void setParentVisibility(int visible) {
        try {
            if (getParent() != null) {
                View parent = (View) getParent();
                ViewGroup.LayoutParams params = parent.getLayoutParams();
                if (params != null) {
                    if (visible == VISIBLE) {
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    } else {
                        // Collapsed to 1px rather than 0
                        params.height = 1;
                    }
                }
                parent.setLayoutParams(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects tradeData.banner to be non-null; both callers check this first. appid is left out
     * when empty.
     */
    private Map<String, String> buildTrackParams() {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(this.appId)) {
            params.put("appid", this.appId);
        }
        params.put("bannerMediaId", tradeData.banner.mediaId);
        return params;
    }

    public void setGuideVisiable(boolean visible) {
        this.guideVisible = visible;
    }

    /**
     * Must be called before onCreateInAdapter; without an appId no presenter is created and the
     * banner stays hidden.
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    @Override
    public void onCreateInAdapter() {
        if (!TextUtils.isEmpty(this.appId)) {
            if (this.presenter == null) {
                this.presenter = new TradePresenter(this.appId, this.presenterView);
            }
            TradePresenter tradePresenter = this.presenter;
            if (!TextUtils.isEmpty(tradePresenter.appId)) {
                ContentIndustryIService service = ServiceLocator3.getService(ContentIndustryIService.class);
                if (service != null) {
                    FetchContentIndustryRequest request = new FetchContentIndustryRequest();
                    request.appId = tradePresenter.appId;
                    service.fetchContentIndustry(request, tradePresenter.createIndustryCallback());
                }
            }
        }
    }

    @Override
    public void onBindInAdapter() {
    }

    @Override
    public View getHeader(Context context) {
        return this;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Example: twelve functions in the data leave the first ten in the grid. An empty or null list
     * hides the grid.
     */
    private void refreshFunctions() {
        if (tradeData == null) return;

        functions.clear();
        if (tradeData.functions != null) {
            this.functions.addAll(tradeData.functions);
            if (functions.size() > maxItems) {
                functions = functions.subList(0, maxItems);
            }
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        if (funcRecycler != null) {
            if (!CollectionUtils3.isEmpty(functions)) {
                funcRecycler.setVisibility(View.VISIBLE);
            } else {
                funcRecycler.setVisibility(View.GONE);
            }
        }
    }

    private void refreshGuide() {
        // The banner needs an appId and a banner with a non-empty media id, and must not have
        // been closed. Otherwise it is hidden.
        if (TextUtils.isEmpty(this.appId)) {
            guideView.setVisibility(View.GONE);
            return;
        }

        // Any of these hides the banner: it was closed, no data has arrived, there is no banner,
        // or the banner's mediaId is empty.
        if (guideClosed || tradeData == null || tradeData.banner == null || TextUtils.isEmpty(tradeData.banner.mediaId)) {
            guideView.setVisibility(View.GONE);
            return;
        }

        guideView.setVisibility(View.VISIBLE);

        BannerInfo banner = tradeData.banner;
        // Before layout, the measured width is 0. The fallback is screen width minus 16dp per
        // side, e.g. 1080px at density 3 gives 1080 − 2×48 = 984px.
        int width = guideImage.getMeasuredWidth();
        if (width <= 0) {
            // Not measured yet: screen width minus 16dp on each side
            Application application = AppContextHolder3.getInstance().getApplication();
            int screenWidth = ActivityUtils2.getScreenWidth(application);
            int margin = ActivityUtils2.dp2px(application, 16.0F);
            width = screenWidth - margin * 2;
        }

        // 0.5625 is used when the banner has no positive size. Otherwise height/width applies,
        // e.g. a 750×300 banner gives 0.4, and a width of 984 becomes 393px high.
        float ratio = 0.5625F;
        if (banner.height > 0 && banner.width > 0) {
            ratio = 1.0F * (float) banner.height / (float) banner.width;
        }

        int height = (int) (ratio * width);
        ViewGroup.LayoutParams params = guideImage.getLayoutParams();
        params.height = height;
        guideImage.setLayoutParams(params);
        guideImage.loadImage(tradeData.banner.mediaId);

        Map<String, String> params2 = buildTrackParams();
        // An exposure is recorded each time a refresh shows the banner, including the cache and
        // then the network reply.
        CircleTracker.getInstance().trackExposure("Page_kankan_dingsuit", "item", params2);
    }

    private void updateParentVisibility() {
        // Uses the full tradeData.functions list rather than the truncated grid list; both are
        // empty or non-empty together.
        if (guideView.getVisibility() == View.VISIBLE || (tradeData != null && !CollectionUtils3.isEmpty(tradeData.functions))) {
            setParentVisibility(View.VISIBLE);
        } else {
            setParentVisibility(View.GONE);
        }
    }

    private void updateParentPadding() {
        if (funcRecycler != null && getParent() != null) {
            try {
                View parent = (View) getParent();
                // Adds a 12dp bottom padding to the parent only while the grid is visible.
                parent.setPadding(0, 0, 0, funcRecycler.getVisibility() == View.VISIBLE
                        ? ActivityUtils2.dp2px(this.getContext(), 12.0F) : 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void updateGuideMargin() {
        // Adjusts only a visible banner: an 18dp bottom margin when the grid follows it, 10dp when
        // the grid is hidden.
        if (funcRecycler != null && guideView != null && guideView.getVisibility() == View.VISIBLE) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) guideView.getLayoutParams();
            if (params != null) {
                if (funcRecycler.getVisibility() == View.VISIBLE) {
                    params.bottomMargin = ActivityUtils2.dp2px(getContext(), 18.0F);
                } else {
                    params.bottomMargin = ActivityUtils2.dp2px(getContext(), 10.0F);
                }
                guideView.setLayoutParams(params);
            }
        }
    }

    /**
     * Click handler reads the model from the tag set in onBindViewHolder. If the activity is gone,
     * it returns without tracking. A click on a function without a URL is still tracked, with the
     * function name when present. Any exception, such as a tag of the wrong type, is caught.
     */
    final class FunctionViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView title;
        private ProfessionCircleImageView icon;

        private OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ContentIndustryFunctionModel model = (ContentIndustryFunctionModel) v.getTag();
                    Context context = v.getContext();
                    Activity activity = ActivityUtils2.getActivity(context);
                    if (!ActivityUtils2.isActivityAlive(activity)) return;

                    if (model != null && !TextUtils.isEmpty(model.url)) {
                        WebViewInterface.getInstance().openUrl(activity, model.url, null);
                    }

                    Map<String, String> params = new HashMap<>();
                    if (!TextUtils.isEmpty(appId)) {
                        params.put("appid", appId);
                    }
                    if (model != null && !TextUtils.isEmpty(model.name)) {
                        params.put("functionname", model.name);
                    }
                    CircleTracker.getInstance().trackClick("function_enter", params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        public FunctionViewHolder(View view) {
            super(view);
            icon = view.findViewById(AppResources2.IdRes.ictf_icon);
            title = view.findViewById(AppResources2.IdRes.ictf_title);
            icon.setStaticPictureDisplayMode(29);
            view.setOnClickListener(clickListener);
        }
    }
}

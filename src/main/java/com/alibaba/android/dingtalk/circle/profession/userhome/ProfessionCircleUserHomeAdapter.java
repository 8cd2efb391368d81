package com.alibaba.android.dingtalk.circle.profession.userhome;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.android.dingtalk.circle.profession.data.PostsPreviewDataBridgeManager;
import com.alibaba.android.dingtalk.circle.profession.idl.object.CCForecastInfoObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.CCLoadForecastsResponseObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.CCPersonalPageResponseObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentDisplayStyleObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalkbase.utils.ISupplyListener;

import unnamed.CircleFeedAdapter;
import unnamed.CircleUserHomeHolder;
import unnamed.ComponentItem;
import unnamed.ContentViewHolder;
import unnamed.ForecastUpdateEvent;
import unnamed.R;

/**
 * The list of a person's circle home: his page as the header row (layout type -101; -105 shows no header),
 * then his posts.
 */
public class ProfessionCircleUserHomeAdapter extends CircleFeedAdapter {
    public static final class FeedConfig {
        public int layoutType = -101;
    }

    public final FeedConfig feedConfig = new FeedConfig();
    public String pageEnterFrom;
    public boolean groupSubscribeMode;
    public String conversationId;
    public long subscribeUid;
    protected CCPersonalPageResponseObject personalPage;
    private boolean headerEnabled;
    ISupplyListener<PostsPreviewDataBridgeManager.ILoadMoreListener> loadMoreBinder;

    public ProfessionCircleUserHomeAdapter(Activity activity, String key, ContentDisplayStyleObject style, int scene) {
        super(activity, key, 0, style, scene, null);
    }

    public void setHeaderEnabled(boolean enabled) {
        headerEnabled = enabled;
    }

    /** Where the list hands the preview's load-more listener to the feed's loader. */
    public void setLoadMoreListener(ISupplyListener<PostsPreviewDataBridgeManager.ILoadMoreListener> binder) {
        loadMoreBinder = binder;
    }

    public void setPersonalPage(CCPersonalPageResponseObject page) {
        if (page != null && personalPage != null && page.forecasts == null) {
            page.forecasts = personalPage.forecasts;
        }
        personalPage = page;
        notifyDataSetChanged();
    }

    public void setForecasts(CCLoadForecastsResponseObject forecasts) {
        if (personalPage != null) {
            personalPage.forecasts = forecasts;
            notifyDataSetChanged();
        }
    }

    /** A forecast's booking changed: the header's forecast follows it. */
    public void onForecastUpdate(ForecastUpdateEvent event) {
        if (event == null || personalPage == null || personalPage.forecasts == null || personalPage.forecasts.forecasts == null) {
            return;
        }
        for (CCForecastInfoObject forecast : personalPage.forecasts.forecasts) {
            if (forecast != null && event.liveUuid != null && event.liveUuid.equals(forecast.liveUuid)) {
                forecast.hasSubscribed = event.hasSubscribed;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    protected int getEmptyHeadViewType() {
        return headerEnabled && feedConfig.layoutType == -101 && personalPage != null ? -101 : -100;
    }

    @Override
    protected ComponentItem<ContentObject> createEmptyItem() {
        ContentObject header = new ContentObject();
        header.customHeaderData = personalPage;
        ComponentItem<ContentObject> item = new ComponentItem<>(header);
        item.processed = true;
        item.type = -101;
        return item;
    }

    @Override
    public ContentViewHolder createContentViewHolder(ViewGroup container, int itemType) {
        if (itemType == -101) {
            return new CircleUserHomeHolder(LayoutInflater.from(container.getContext())
                    .inflate(R.layout.item_profession_circle_user_home_header, container, false), this);
        }
        return super.createContentViewHolder(container, itemType);
    }
}

/*
 * Implements the ads interface plugin by forwarding widget registration, visibility, update and
 * statistics calls to the AdsManager singleton. Most state-changing calls are queued through
 * AdsWidgetHelper.runInBackground. Registration, per-view and per-listener unregistration, and
 * statistics instead call the manager on the caller's thread. A widget id maps to a list of
 * position ids in widgetPositionIds. Hidden and no-entry changes are applied to each of those
 * positions, and each one is then re-evaluated with updateByPositionId. A hidden change made
 * before the manager is initialized is held in pendingUpdates.
 */
package com.alibaba.android.ads.impls;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.dingtalk.ads.base.AdsInterface;
import com.alibaba.android.dingtalk.ads.base.AdsListener;
import com.alibaba.android.dingtalk.ads.base.models.AdsPositionObject;
import com.alibaba.android.dingtalk.ads.base.models.AdsPositionsObject;
import com.alibaba.android.dingtalk.ads.base.models.idl.AdsPositionLifecycleModel;
import com.alibaba.android.dingtalk.ads.base.models.idl.AdsPositionModel;
import com.alibaba.android.dingtalk.ads.base.models.idl.AdsPositionStyleModel;
import com.alibaba.android.dingtalk.ads.base.models.idl.AdsPositionsModel;
import com.alibaba.android.dingtalk.ads.base.models.idl.DingAdsStyleModel;
import com.alibaba.android.dingtalkbase.widgets.views.ads.AdsStyleType;
import com.alibaba.android.dingtalkbase.widgets.views.ads.AdsView;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import unnamed.AdsAppCreateHook;
import unnamed.AdsInitializer;
import unnamed.AdsLogger;
import unnamed.AdsManager;
import unnamed.AdsWidgetRemover;
import unnamed.AdsWidgetHelper;
import unnamed.CollectionUtils3;
import unnamed.FeatureToggle2;
import unnamed.PreferenceUtils;
import unnamed.PreferenceUtils2;

@RegisterPlugin(value = "module_ads_impl")
public class AdsInterfaceImpl extends AdsInterface
{
	@Override
	public void init(Application app)
	{
		AdsInitializer.initialize();
	}

	@Override
	public void onApplicationCreate()
	{
		// Only the constructor runs here; the created instance is discarded.
		new AdsAppCreateHook();
	}

	@Override
	public void register(String widgetId, AdsView adsView)
	{
		// Each register overload passes null for whichever of view, red-dot view or listener it
		// does not take.
		AdsManager.getInstance().registerWidget(widgetId, adsView, null, null);
	}

	@Override
	public void register(String widgetId, AdsView adsView, View redDotView)
	{
		AdsManager.getInstance().registerWidget(widgetId, adsView, redDotView, null);
	}

	@Override
	public void register(String widgetId, AdsListener listener)
	{
		AdsManager.getInstance().registerWidget(widgetId, null, null, listener);
	}

	@Override
	public void unregister(String widgetId)
	{
		AdsManager mgr = AdsManager.getInstance();
		// An empty id is logged and ignored. Otherwise removal is handed to an AdsWidgetRemover on
		// the background runner, unlike the view and listener overloads, which call
		// unregisterWidget directly.
		if (TextUtils.isEmpty(widgetId))
		{
			AdsLogger.log("mgr", "unregister: widgetId empty");
			return;
		}

		AdsLogger.log("mgr", "unregister: widgetId=", widgetId);
		AdsWidgetHelper.runInBackground(new AdsWidgetRemover(mgr, widgetId));
	}

	@Override
	public void unregister(String widgetId, AdsView adsView)
	{
		AdsManager.getInstance().unregisterWidget(widgetId, adsView, null);
	}

	@Override
	public void unregister(String widgetId, AdsListener listener)
	{
		AdsManager.getInstance().unregisterWidget(widgetId, null, listener);
	}

	@Override
	public void setWidgetHiden(final String widgetId, final boolean hidden)
	{
		AdsLogger.log("intfc", "setWidgetHidden widgetId=", widgetId, ",v=", hidden);
		AdsWidgetHelper.runInBackground(new Runnable() {
			@Override
			public void run() {
				AdsManager mgr = AdsManager.getInstance();

				if (TextUtils.isEmpty(widgetId))
				{
					return;
				}

				// keep the state until the manager is initialized
				if (!mgr.initialized)
				{
					// Until the manager is initialized, the requested state is stored in
					// pendingUpdates keyed by widgetId, and no position flags are written.
					mgr.pendingUpdates.put(widgetId, hidden);
					return;
				}

				List<String> positionIds = mgr.widgetPositionIds.get(widgetId);
				if (!CollectionUtils3.isEmpty(positionIds))
				{
					for (String positionId : positionIds)
					{
						if (TextUtils.isEmpty(positionId))
						{
							continue;
						}

						AdsLogger.log("mgr", "setAdsHidden id=", positionId, ",v=", hidden);
						// The flag is stored per position under the key from getSpKey. That
						// position is then re-evaluated so the change takes effect.
						PreferenceUtils.putBoolean(AdsManager.getSpKey(positionId), hidden);
						mgr.updateByPositionId(positionId);
					}
				}
			}
		});
	}

	@Override
	public void update(final String widgetId)
	{
		AdsWidgetHelper.runInBackground(new Runnable() {
			@Override
			public void run() {
				AdsLogger.log("intfc", "update: widgetId=", widgetId);
				// Both flags are false here. The one-time path below calls updateByWidgetId with
				// the first flag set to true.
				AdsManager.getInstance().updateByWidgetId(widgetId, false, false);
			}
		});
	}

	@Override
	public void updateOneTimeTypeDataMustRegisterInFront()
	{
		// The toggle store is initialized before the toggle "f_ads_update_one_time_front_data" is
		// read, with true as its default.
		FeatureToggle2.init();
		if (!FeatureToggle2.isEnabled("f_ads_update_one_time_front_data", true))
		{
			return;
		}

		AdsWidgetHelper.runInBackground(new Runnable() {
			@Override
			public void run() {
				AdsLogger.log("intfc", "updateOneTimeTypeDataMustRegisterInFront");

				AdsManager mgr = AdsManager.getInstance();

				// check saved flag
				if (PreferenceUtils2.getBoolean("pref_key_need_update_one_time_front_data", false))
				{
					// The work runs only while the stored flag is true; it is cleared before the work.
					PreferenceUtils2.putBoolean("pref_key_need_update_one_time_front_data", false);

					// listened position id
					Set<String> keys = mgr.listenersByWidget.keySet();
					// Every widget with a listener is updated first, then every widget with a
					// view. A widget present in both maps is therefore updated twice.
					for (String id : keys)
					{
						mgr.updateByWidgetId(id, true, false);
					}

					// view position id
					keys = mgr.adsViewsByWidget.keySet();
					for (String id : keys)
					{
						mgr.updateByWidgetId(id, true, false);
					}
				}
			}
		});
	}

	@Override
	public void addNoEntryId(final String widgetId, final boolean add)
	{
		AdsWidgetHelper.runInBackground(new Runnable() {
			@Override
			public void run() {
				AdsManager mgr = AdsManager.getInstance();

				// A widget with no known positions changes nothing, neither the no-entry set nor
				// any position.
				List<String> positionIds = mgr.widgetPositionIds.get(widgetId);
				if (CollectionUtils3.isEmpty(positionIds))
				{
					return;
				}

				if (add)
				{
					// Adding or removing affects every position of the widget at once. Removing an
					// id that is absent has no effect.
					mgr.noEntryIds.addAll(positionIds);
				}
				else
				{
					mgr.noEntryIds.removeAll(positionIds);
				}

				AdsLogger.log("mgr", "updatePath: widgetId=", widgetId);
				// The position list is read from the map again, and each non-empty id is
				// re-evaluated against the updated no-entry set.
				List<String> pathIds = mgr.widgetPositionIds.get(widgetId);
				if (!CollectionUtils3.isEmpty(pathIds))
				{
					for (String positionId : pathIds)
					{
						if (!TextUtils.isEmpty(positionId))
						{
							mgr.updateByPositionId(positionId);
						}
					}
				}
			}
		});
	}

	@Override
	public void init()
	{
		AdsWidgetHelper.runInBackground(new Runnable() {
			@Override
			public void run() {
				// Refreshes the manager's data on the background runner rather than the caller's
				// thread.
				AdsManager.getInstance().refresh();
			}
		});
	}

	@Override
	public void clickStatistics(String widgetId)
	{
		// trackReddot receives 0 for a click here and 1 for a show in showStatistics.
		AdsManager.getInstance().trackReddot(widgetId, 0);
	}

	@Override
	public void showStatistics(String widgetId)
	{
		AdsManager.getInstance().trackReddot(widgetId, 1);
	}

	@Override
	public void setExternalData(final AdsPositionObject object)
	{
		AdsWidgetHelper.runInBackground(new Runnable() {
			@Override
			public void run() {
				DDStringBuilder builder = DDStringBuilderProxy.getDDStringBuilder().append("setExternalData: ");
				if (object == null)
				{
					builder.append(",object null");
					AdsLogger.log("intfc", builder.toString());
					return;
				}

				builder.append(",id=").append(object.id);
				AdsLogger.log("intfc", builder.toString());

				// The single position is wrapped in a one-element list. Unlike the biz-scoped
				// variant, its id is not prefixed, and its flags are always reset before the
				// update.
				AdsPositionsObject adsObject = new AdsPositionsObject();
				adsObject.adsPositionObjects = new ArrayList<AdsPositionObject>();
				adsObject.adsPositionObjects.add(object);

				// update
				AdsManager.getInstance();
				AdsManager.resetPositionFlags(adsObject);
				AdsManager.getInstance().updateByObjects(adsObject);
			}
		});
	}

	@Override
	public void testPush()
	{
	}

	/**
	 * Builds one fixed position model with lifecycle, ding-ads style, red-dot settings and
	 * priority filled in, and sets ver to the current time. It converts this through fromIDLModel,
	 * then resets flags and updates the manager in the same order setExternalData uses.
	 */
	private void pushDingAdsModel()
	{
		AdsPositionsModel adsPositionsModel = new AdsPositionsModel();
		adsPositionsModel.adsPositionModels = new ArrayList<AdsPositionModel>();
		AdsPositionModel item = new AdsPositionModel();
		item.id = "0062";
		item.ver = System.currentTimeMillis();
		item.lifecycle = new AdsPositionLifecycleModel();
		item.lifecycle.lifecycle = 1;
		item.style = new AdsPositionStyleModel();
		item.style.type = AdsStyleType.STYLE_DING_ADS.getValue();
		item.style.redPoint = true;
		item.style.mDingAdsStyleModel = new DingAdsStyleModel();
		item.style.mDingAdsStyleModel.iconMediaId = "$iAEEAqNqcGcDAQTNAtAFzQUABtoAI4QBpAuvP6kCqt0cms7uY3jBU8oDzwAAAWACpEOxBM4AAw6_BwAIAA";
		item.style.mDingAdsStyleModel.picMediaId = "$iAEEAqNqcGcDAQTNAtAFzQUABtoAI4QBpAuvP6kCqt0cms7uY3jBU8oDzwAAAWACpEOxBM4AAw6_BwAIAA";
		item.style.mDingAdsStyleModel.title = "title";
		item.style.mDingAdsStyleModel.content = "description";
		item.style.mDingAdsStyleModel.subTitle = "subTitle";
		item.style.mDingAdsStyleModel.closeDesc = "closeDesc";
		item.style.mDingAdsStyleModel.linkUrl = "http://www.baidu.com";
		item.style.mDingAdsStyleModel.isShowRedDot = true;
		item.style.mDingAdsStyleModel.isShowRedDotOnTab = true;
		item.priority = 1;
		adsPositionsModel.adsPositionModels.add(item);

		// update
		AdsPositionsObject adsPositionsObject = AdsPositionsObject.fromIDLModel(adsPositionsModel);
		AdsManager.getInstance();
		AdsManager.resetPositionFlags(adsPositionsObject);
		AdsManager.getInstance().updateByObjects(adsPositionsObject);
	}
}

/*
 * Gates dynamic ad-node operations behind a remote boolean config that is read once and cached,
 * then forwards them to the shared AdsManager singleton. Config changes run as background tasks
 * that edit the manager's bizTree (parent widget id, then biz name, then widget id, then config).
 * After that edit the manager either rebuilds its cache or registers a new biz node, and then
 * updates all registered widgets. External data is cloned, its ids are prefixed with the biz name,
 * and the copy is pushed to the manager. Registration, hiding and no-entry calls join the parent
 * id and biz name into one widget id and delegate to the AdsInterface implementation.
 */
package com.alibaba.android.ads.impls;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.ads.base.AdsDynamicNodeInterface;
import com.alibaba.android.dingtalk.ads.base.AdsInterface;
import com.alibaba.android.dingtalk.ads.base.AdsListener;
import com.alibaba.android.dingtalk.ads.base.models.AdsPositionObject;
import com.alibaba.android.dingtalk.ads.base.models.AdsPositionsObject;
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalkbase.widgets.views.ads.AdsView;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AdsDynamicConfig;
import unnamed.AdsLogger;
import unnamed.AdsManager;
import unnamed.AdsWidgetHelper;
import unnamed.CollectionUtils3;
import unnamed.NumberUtils;
import unnamed.StringUtils2;

@RegisterPlugin(value = "module_ads_dynamic_node_impl")
public class AdsDynamicNodeImpl extends AdsDynamicNodeInterface
{
	/**
	 * Holds the cached result of the config lookup. Null means it has not been read yet, so the
	 * config service is queried only on the first gated call for this instance.
	 */
	private Boolean mIsDynamicFeatureEnable = null;

	@Override
	public void init(Application app)
	{
	}

	@Override
	public void setDynamicConfig(final String parentWidgetId, final String bizName, final List<AdsDynamicConfig> configModels)
	{
		// The gate is checked on the calling thread before anything is queued, so a disabled
		// feature leaves the manager untouched.
		if (!isDynamicFeatureEnable())
		{
			return;
		}

		AdsWidgetHelper.runInBackground(new Runnable() {
			@Override
			public void run() {
				AdsManager mgr = AdsManager.getInstance();

				if (TextUtils.isEmpty(bizName))
				{
					AdsLogger.log("mgr",
							"[setDynamicConfig]bizName empty: parentWidgetId=", parentWidgetId);
					return;
				}

				// check frequency
				if (mgr.isFrequencyLimited(bizName, mgr.requestCounters))
				{
					String msg = StringUtils2.concat(new String[]{"[Ads]call setDynamicConfig too frequently: bizName=",
							bizName == null ? "" : bizName});
					if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG)
					{
						throw new RuntimeException(msg);
					}
					else
					{
						AdsLogger.log("mgr", msg);
					}
				}

				// check config model
				if (CollectionUtils3.isEmpty(configModels))
				{
					AdsLogger.log("mgr",
							"[setDynamicConfig]configModelList empty: parentWidgetId=", parentWidgetId, ",bizName=", bizName);
					return;
				}

				// update biz tree
				mgr.refresh();
				// Missing levels of the tree are created as concurrent maps and stored in their
				// parent before being filled, because other background tasks read the same tree.
				Map<String, Map<String, AdsDynamicConfig>> bizConfig = mgr.bizTree.get(parentWidgetId);
				if (bizConfig == null)
				{
					bizConfig = new ConcurrentHashMap<String, Map<String, AdsDynamicConfig>>();
					mgr.bizTree.put(parentWidgetId, bizConfig);
				}
				Map<String, AdsDynamicConfig> modelsMap = bizConfig.get(bizName);
				if (modelsMap == null)
				{
					modelsMap = new ConcurrentHashMap<String, AdsDynamicConfig>();
					bizConfig.put(bizName, modelsMap);
				}
				// One widgetId that already exists is enough to send the whole batch down the
				// rebuild path. Example: with {a} stored, incoming [a,b] stores both and calls
				// rebuildCache. Incoming [b,c] instead calls registerBizNode.
				boolean isContain = false;
				for (AdsDynamicConfig configModel : configModels)
				{
					// Null models and models with an empty widget id are skipped here. However,
					// registerBizNode below still receives the original list, skipped entries
					// included.
					if (configModel == null)
					{
						continue;
					}

					String widgetId = configModel.getWidgetId();
					if (TextUtils.isEmpty(widgetId))
					{
						continue;
					}

					if (modelsMap.containsKey(widgetId))
					{
						isContain = true;
					}

					// Duplicate widget ids in one batch overwrite each other, so the last one
					// wins.
					modelsMap.put(widgetId, configModel);
				}
				if (isContain)
				{
					mgr.rebuildCache();
				}
				else
				{
					mgr.registerBizNode(parentWidgetId, bizName, configModels);
				}
				// This runs on both paths, so every registered widget is refreshed after any
				// accepted config change.
				mgr.updateAllRegistered();
			}
		});
	}

	@Override
	public void removeDynamicConfig(final String parentWidgetId, final String bizName)
	{
		if (!isDynamicFeatureEnable())
		{
			return;
		}

		AdsWidgetHelper.runInBackground(new Runnable() {
			@Override
			public void run() {
				// Delegates with a null widget list. The three-argument overload instead refuses
				// an empty list before reaching the manager.
				AdsManager.getInstance().removeDynamicConfig(parentWidgetId, bizName, null);
			}
		});
	}

	@Override
	public void removeDynamicConfig(final String parentWidgetId, final String bizName, final List<String> widgetIds)
	{
		if (!isDynamicFeatureEnable())
		{
			return;
		}

		AdsWidgetHelper.runInBackground(new Runnable() {
			@Override
			public void run() {
				AdsManager mgr = AdsManager.getInstance();

				// A null or empty widget list is only logged. Nothing is removed in that case.
				if (CollectionUtils3.isEmpty(widgetIds))
				{
					AdsLogger.log("mgr",
							"[removeDynamicConfig]widgetIdList empty: parentWidgetId=", parentWidgetId, ",bizName=", bizName);
					return;
				}

				mgr.removeDynamicConfig(parentWidgetId, bizName, widgetIds);
			}
		});
	}

	@Override
	public void setExternalData(final String bizName, final AdsPositionsObject object)
	{
		// Defaults to resetting the position flags.
		setExternalData(bizName, object, true);
	}

	@Override
	public void setExternalData(final String bizName, final AdsPositionsObject object, final boolean needReset)
	{
		if (!isDynamicFeatureEnable())
		{
			return;
		}

		// Null or empty data is dropped before any background task is queued.
		if (object == null || CollectionUtils3.isEmpty(object.adsPositionObjects))
		{
			return;
		}

		AdsWidgetHelper.runInBackground(new Runnable() {
			@Override
			public void run() {
				final DDStringBuilder builder = DDStringBuilderProxy.getDDStringBuilder().append("setExternalData: bizName=").append(bizName == null ? "" : bizName);

				if (object == null || CollectionUtils3.isEmpty(object.adsPositionObjects))
				{
					builder.append(",data empty");
					AdsLogger.log("intfc", builder.toString());
					return;
				}

				// Builds a fresh list of cloned positions whose ids are namespaced through
				// joinWidgetId(bizName, id). Null entries and entries without an id are left out,
				// so the pushed size can be smaller than the input size.
				AdsPositionsObject cloned = new AdsPositionsObject();
				cloned.adsPositionObjects = new ArrayList<AdsPositionObject>();
				for (AdsPositionObject original : object.adsPositionObjects)
				{
					if (original == null || TextUtils.isEmpty(original.id))
					{
						continue;
					}

					AdsPositionObject o = AdsPositionObject.clone(original);
					o.id = AdsWidgetHelper.joinWidgetId(bizName, o.id);
					cloned.adsPositionObjects.add(o);
				}

				// Position flags are reset only when requested. Passing false pushes the cloned
				// positions with whatever flags they already carry.
				if (needReset)
				{
					AdsManager.getInstance();
					AdsManager.resetPositionFlags(cloned);
				}
				builder.append(",data size=").append(cloned.adsPositionObjects.size())
						.append(",isReset=").append(needReset);
				AdsLogger.log("intfc", builder.toString());

				// update
				AdsManager.getInstance().updateByObjects(cloned);
			}
		});
	}

	@Override
	public void register(String parentWidgetId, String bizName, AdsListener listener)
	{
		if (!isDynamicFeatureEnable())
		{
			return;
		}

		// The combined id from joinWidgetId(parentWidgetId, bizName) is the key the base interface
		// stores listeners and views under. Every method below uses this same join.
		AdsInterface.getInterfaceImpl().register(AdsWidgetHelper.joinWidgetId(parentWidgetId, bizName), listener);
	}

	@Override
	public void register(String parentWidgetId, String bizName, AdsView view)
	{
		if (!isDynamicFeatureEnable())
		{
			return;
		}

		AdsInterface.getInterfaceImpl().register(AdsWidgetHelper.joinWidgetId(parentWidgetId, bizName), view);
	}

	@Override
	public void unregister(String parentWidgetId, String bizName)
	{
		if (!isDynamicFeatureEnable())
		{
			return;
		}

		AdsInterface.getInterfaceImpl().unregister(AdsWidgetHelper.joinWidgetId(parentWidgetId, bizName));
	}

	@Override
	public void unregister(String parentWidgetId, String bizName, AdsView adsView)
	{
		if (!isDynamicFeatureEnable())
		{
			return;
		}

		AdsInterface.getInterfaceImpl().unregister(AdsWidgetHelper.joinWidgetId(parentWidgetId, bizName), adsView);
	}

	@Override
	public void unregister(String parentWidgetId, String bizName, AdsListener listener)
	{
		if (!isDynamicFeatureEnable())
		{
			return;
		}

		AdsInterface.getInterfaceImpl().unregister(AdsWidgetHelper.joinWidgetId(parentWidgetId, bizName), listener);
	}

	@Override
	public void setWidgetHidden(String parentWidgetId, String bizName, boolean v)
	{
		if (!isDynamicFeatureEnable())
		{
			return;
		}

		AdsInterface.getInterfaceImpl().setWidgetHiden(AdsWidgetHelper.joinWidgetId(parentWidgetId, bizName), v);
	}

	@Override
	public void addNoEntryId(String parentWidgetId, String bizName, boolean add)
	{
		if (!isDynamicFeatureEnable())
		{
			return;
		}

		AdsInterface.getInterfaceImpl().addNoEntryId(AdsWidgetHelper.joinWidgetId(parentWidgetId, bizName), add);
	}

	/**
	 * Reads "ads_dynamic_config_enable_android" from the "general" group, with true as the
	 * default. The Boolean is cached in the field and converted through NumberUtils.getBoolean
	 * with false as the fallback.
	 */
	private boolean isDynamicFeatureEnable()
	{
		if (mIsDynamicFeatureEnable == null)
		{
			mIsDynamicFeatureEnable = GaeaConfigInterface.getInstance().getBooleanConfig(
					"general", "ads_dynamic_config_enable_android",
					true, true);
		}
		return NumberUtils.getBoolean(mIsDynamicFeatureEnable, false);
	}
}

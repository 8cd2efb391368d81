/*
 * Forwards charge settings to ChargeConfig and reports usage counts: BillReportArgs builds a
 * TpChargeBean from a key, an optional scene and chosen entries of an argument map, then gives it
 * to the ChargeReporter singleton.
 */
package com.taobao.android.librace;

import android.content.Context;

import com.taobao.android.taopai.charge.data.TpChargeBean;

import java.util.HashMap;
import java.util.Map;

import unnamed.ChargeConfig;
import unnamed.ChargeReporter;

public class Billing {

	public static void BillSetParam(Context context, String app_key, String scene_id) {
		ChargeConfig.setParams(context, app_key, scene_id);
	}

	/**
	 * Only contentType, compositeAmount and toolCount are copied; other keys are ignored. An empty
	 * scene_id leaves the scene unset, and a null scene_id or args throws NullPointerException.
	 */
	public static void BillReportArgs(String key, String scene_id, HashMap<String, String> args) {
		TpChargeBean.Builder builder = new TpChargeBean.Builder();
		builder.setKey(key);
		if (scene_id.length() > 0) {
			builder.setSceneId(scene_id);
		}
		for (Map.Entry<String, String> entry : args.entrySet()) {
			if (entry.getKey().equals("contentType")) {
				builder.setContentType(entry.getValue());
			} else if (entry.getKey().equals("compositeAmount")) {
				builder.setCompositeAmount(entry.getValue());
			} else if (entry.getKey().equals("toolCount")) {
				builder.setToolCount(entry.getValue());
			}
		}
		TpChargeBean bean = builder.build();
		ChargeReporter.getInstance().sendCount(bean);
	}
}

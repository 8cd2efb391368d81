/*
 * Returns a last known location for a request: in the main process it comes from the cache,
 * bounded by the request's cache time interval, and elsewhere from a local fallback provider;
 * either result is then filtered against the request.
 */
package com.alipay.mobilelbs.biz.core;

import com.alipay.mobile.common.lbs.LBSCommonUtil;
import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.LBSLocationCustomInterface;
import com.alipay.mobile.common.lbs.LBSLocationRequest;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobilelbs.biz.cache.CacheManager;
import com.alipay.mobilelbs.biz.util.LocationFallbackProvider;

public class LBSLocationCustomImpl implements LBSLocationCustomInterface {

    /**
     * A null request is logged and yields null, without reading the cache or the fallback.
     */
    @Override
    public LBSLocation getLBSLocation(LBSLocationRequest request) {
        LBSLocation lbsLocation = null;
        if (request == null) {
            // 请求为空时，返回 null
            LoggerFactory.getTraceLogger().info("LBSLocationCustomImpl", "getLBSLocation, request == null");
            return lbsLocation;
        }

        // The process check picks the source, so other processes never read the cache here.
        if (LoggerFactory.getProcessInfo().isMainProcess()) {
            // 获取主进程内缓存的位置
            lbsLocation = CacheManager.getInstance().getLBSLocationFromCache(request.getCacheTimeInterval());
        } else {
            // 获取本地兜底的位置
            lbsLocation = LocationFallbackProvider.getFallbackLocation();
        }

        // 按请求过滤最后已知的位置
        lbsLocation = LBSCommonUtil.filterLastKnownLocation(request, lbsLocation);

        return lbsLocation;
    }

}

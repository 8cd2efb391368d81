/*
 * Records timing and outcome statistics for one RPC made by a subclass, split into a network step
 * (sub-flow "1") and a handling step (sub-flow "2"). The subclass calls startStatics first, then
 * either setRpcError or endNetStatics. After a successful network step it calls either
 * setHandleError or endHandleStatics, and it finishes with commitStatics. The dimension map, the
 * measure map and mFullFlowModel carry the state between these calls, and commitStatics hands them
 * to RpcTrackerWriter and FullFlowUtils.
 */
package com.alibaba.alimei.restfulapi.spi;

import com.alibaba.alimei.restfulapi.tracker.RpcTrackerWriter;
import com.alibaba.alimei.restfulapi.tracker.fullstatistics.FullFlowUtils;
import com.alibaba.alimei.restfulapi.tracker.fullstatistics.model.AlimeiFullFlowUnifyStatisticsModel;
import com.alibaba.alimei.restfulapi.utils.ARFGrayUtils;
import com.alibaba.alimei.restfulapi.utils.CommonUtils;
import com.alibaba.alimei.restfulapi.utils.StringUtils;

import java.util.HashMap;

public abstract class BaseServiceClient implements ServiceClient {

    /**
     * Starts true and only the two error setters clear it; nothing in this class sets it back to
     * true.
     */
    protected boolean mSuccess = true;

    protected boolean mEnableGzip;

    /**
     * Start of whichever step is being timed; endNetStatics resets it so that handle_cost leaves
     * out network time.
     */
    protected long mStartMillis;

    protected long mRpcStart;

    protected long mRpcEnd;

    protected long mGzipStart;

    protected long mGzipEnd;

    /**
     * String dimensions; errCode and errMsg are added only by the error setters, and
     * content_length only on success.
     */
    protected HashMap<String, String> mDimensionMap = new HashMap<String, String>(5);

    /**
     * Millisecond costs rpc_cost and handle_cost, plus the success and IPv6 counts that
     * commitStatics sets to 1.0 or 0.0.
     */
    protected HashMap<String, Double> mMeasureMap = new HashMap<String, Double>(5);

    protected AlimeiFullFlowUnifyStatisticsModel mFullFlowModel;

    @Override
    public void setGizpEnable(boolean enable) {
        this.mEnableGzip = enable;
    }

    public boolean isGzipEnable() {
        return mEnableGzip;
    }

    /**
     * Its value becomes the flow model's channelType and the second argument to
     * RpcTrackerWriter.commit.
     */
    protected abstract String getMp();

    protected abstract String getPath();

    protected abstract String getMethod();

    /**
     * Read only when the call succeeded, for the size bucket and for totalSize and transferSize.
     */
    protected abstract long getContentLenth();

    public BaseServiceClient() {
        mFullFlowModel = new AlimeiFullFlowUnifyStatisticsModel();
    }

    /**
     * Opens sub-flow 1 and starts the clock; rpc_cost is put at 0 first so the key exists before
     * either network outcome overwrites it.
     */
    protected void startStatics() {
        mStartMillis = System.currentTimeMillis();
        mMeasureMap.put("rpc_cost", 0.0);
        mDimensionMap.put("path", getPath());
        mDimensionMap.put("gzip", String.valueOf(isGzipEnable()));
        mFullFlowModel.startStatistics("cmail_rpc", "4.5.10");
        mFullFlowModel.startSubFlow("1");
        mFullFlowModel.reservation = StringUtils.getAppendString(getPath(), ":", getMethod());
        mFullFlowModel.channelType = getMp();
    }

    /**
     * Network failure path: rpc_cost is still recorded, sub-flow 1 closes with "N" and sub-flow 2
     * is never opened.
     */
    protected void setRpcError(String errCode, String errMsg) {
        mMeasureMap.put("rpc_cost", (double)(System.currentTimeMillis() - mStartMillis));
        mDimensionMap.put("errCode", errCode);
        mDimensionMap.put("errMsg", errMsg);

        mFullFlowModel.endSubFlow("1" , "N");
        mFullFlowModel.generalFailedModel("1", errCode, "0");
        mSuccess = false;
    }

    /**
     * Must run before the handling step, because it closes sub-flow 1 as success, opens sub-flow 2
     * and restarts the clock.
     */
    protected void endNetStatics() {
        mMeasureMap.put("rpc_cost", (double)(System.currentTimeMillis() - mStartMillis));
        mFullFlowModel.endSubFlow("1" , "Y");
        mFullFlowModel.startSubFlow("2");
        mStartMillis = System.currentTimeMillis();
    }

    /**
     * Handling failure path, reached after endNetStatics, so handle_cost counts only from the
     * restarted clock.
     */
    protected void setHandleError(String errCode, String errMsg) {
        mMeasureMap.put("handle_cost", (double)(System.currentTimeMillis() - mStartMillis));
        mDimensionMap.put("errCode", errCode);
        mDimensionMap.put("errMsg", errMsg);
        mFullFlowModel.endSubFlow("2" , "N");
        mFullFlowModel.generalFailedModel("2", errCode, "0");
        mSuccess = false;
    }

    /**
     * Closes sub-flow 2 as success and marks the whole flow successful; mSuccess is left as it is.
     */
    protected void endHandleStatics() {
        mMeasureMap.put("handle_cost", (double)(System.currentTimeMillis() - mStartMillis));
        mFullFlowModel.endSubFlow("2" , "Y");
        mFullFlowModel.generalSuccessModel();
    }

    protected void commitStatics() {
        mMeasureMap.put("success_count", mSuccess ? 1.0 : 0.0);
        mMeasureMap.put("use_ipv6_count", ARFGrayUtils.isUseIpv6() ? 1.0 : 0.0);
        // On failure the size fields and rate stay unset, and only the two counts and any error
        // dimensions are committed.
        if (mSuccess) {
            mDimensionMap.put("content_length", CommonUtils.getSizeRange(getContentLenth()));
            mFullFlowModel.totalSize = getContentLenth();
            mFullFlowModel.transferSize = mFullFlowModel.totalSize;
            AlimeiFullFlowUnifyStatisticsModel.SubFlowStatisticsModel subStep1 = mFullFlowModel.getSubStep("1");
            if(null != subStep1){
                // Rate is bytes per unit of sub-flow 1's cost, forced to 0 when cost is not
                // positive so there is no division by zero; for example 4096 bytes over a cost of
                // 128 gives 32.0.
                mFullFlowModel.rate = subStep1.cost <= 0 ? 0 : (mFullFlowModel.transferSize*1.0/subStep1.cost);
            }
        }
        RpcTrackerWriter.commit("CMail", getMp(), mDimensionMap, mMeasureMap);
        FullFlowUtils.startStatistics(mFullFlowModel);
    }
}

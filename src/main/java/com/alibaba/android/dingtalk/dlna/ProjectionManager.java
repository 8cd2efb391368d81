/*
 * Contract for casting media to a discovered device. Scanning fills a device list, a request built
 * from live detail is cast to a chosen client, and Boolean callbacks report projection state.
 * Mute, stop, current-device info and destroy complete the set.
 */
package com.alibaba.android.dingtalk.dlna;

import android.text.TextUtils;

import com.alibaba.android.avbase.data.LiveDetailObject;
import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.youku.multiscreen.Client;

import java.util.List;

import unnamed.DlnaDevice;
import unnamed.LogHelper;

/***
 * <p>
 * 投屏接口
 *
 */
public interface ProjectionManager {
    final class ProjectionRequest {
        public String cid; //直播的cid
        public int liveType; //直播类型
        public String title; //视频名
        public String url; //视频地址
        public String liveUuid; //直播uuid
        public int sourceType;

        /**
         * Returns null for null input. Otherwise the url comes from the detail's hls field, and
         * only when that is empty and liveInfo exists does it fall back to the live playUrl.
         */
        public static ProjectionRequest fromLiveDetail(LiveDetailObject liveDetail) {
            if (liveDetail == null) {
                return null;
            }
            ProjectionRequest req = new ProjectionRequest();
            LiveInfoObject live = liveDetail.liveInfo;
            req.url = liveDetail.hls;
            // Without liveInfo, cid, title and liveUuid stay null and liveType stays 0, but the
            // request is still returned.
            if (live != null) {
                req.cid = live.cid;
                req.liveType = live.liveType;
                req.title = live.title;
                req.liveUuid = live.liveUuid;
                if (TextUtils.isEmpty(req.url)) {
                    req.url = live.playUrl;
                }
            }
            LogHelper.logLive("Req-from: url = ", req.url);
            // sourceType is set to 1 for every request built here, after the chosen url has been
            // logged.
            req.sourceType = 1;
            return req;
        }

    }

    /**
     * Generic single-value callback, used with Boolean for projection state and with device lists
     * for scan results.
     */
    public interface Callback<T> {
        void callback(T data);
    }


    /***
     * 是否已经初始化过了
     * @return
     */
    boolean hasInit();

    /***
     * 是否投屏中
     * @return
     */
    boolean isProjection();

    /***
     * 注册投屏监听
     * @param callback
     */
    void registerCallback(Callback<Boolean> callback);

    void unregisterCallback(Callback<Boolean> callback);

    /***
     * 开始投屏
     * @param req
     * @param client
     * @param callback
     */
    void startProjection(ProjectionRequest req, Client client, Callback<Boolean> callback);

    /***
     * 停止投屏
     */
    void stopProjection();

    /**
     * 扫描可用设备
     *
     * @param callback
     */
    void startScan(Callback<List<Client>> callback);

    /**
     * 结束可用设备扫描
     */
    void stopScan();

    List<Client> getDevices();


    /***
     * 静音
     * @param mute
     * @return
     */
    boolean setMute(boolean mute);

    void destroy();

    /***
     * 获取当前投屏信息
     * @return
     */
    DlnaDevice getCurrentProjectionInfo();

}

/*
 * Keeps an in-memory map of channel organisation models and refreshes it from JSON pushes. Calls
 * must run in order. start loads the locally saved list into the map, and handle applies one JSON
 * payload to it and marks the data ready. compile then writes the map back through the fetcher,
 * drops the map, asks the fetcher to reload and sends a local broadcast. The fetcher comes from
 * OrgManager when the single shared instance is first created.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.android.dingtalkim.channelsource.IChannelDataFetcher;
import com.alibaba.android.dingtalkim.channelsource.IChannelDataHandler;
import com.alibaba.android.dingtalkim.channelsource.model.ChannelOrgModel;
import com.alibaba.doraemon.trace.Trace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渠道客数据处理类
 */

public final class ChannelDataHandlerImpl implements IChannelDataHandler {

    private static volatile IChannelDataHandler instance;

    public static synchronized IChannelDataHandler getInstance() {
        if (instance == null) {
            synchronized (OrgManager.class) {
                if (instance == null) {
                    instance = new ChannelDataHandlerImpl();
                }
            }
        }
        return instance;
    }

    private final IChannelDataFetcher fetcher;
    /**
     * 本地渠道客缓存
     */
    private HashMap<String, ChannelOrgModel> channelMap;

    /**
     * Cleared by start and set by handle; compile only saves and broadcasts while it is true.
     */
    private boolean dataReady;

    private ChannelDataHandlerImpl() {
        fetcher = OrgManager.getFetcher();
    }

    @Override
    public void start() {
        List<ChannelOrgModel> dataFromLocal = fetcher.getDataFromLocal();
        dataReady = false;
        HashMap<String, ChannelOrgModel> tempMap = new HashMap<>();
        if (dataFromLocal != null && dataFromLocal.size() > 0) {
            for (ChannelOrgModel model : dataFromLocal) {
                if (model == null) {
                    continue;
                }
                // Models without a key are filed under their org id as text, e.g. orgId 42 with an
                // empty key goes under "42".
                if (TextUtils.isEmpty(model.key)) {
                    tempMap.put(String.valueOf(model.orgId), model);
                } else {
                    tempMap.put(model.key, model);
                }
            }
        }
        // The map is built aside and swapped in whole. It is null before start and after a
        // successful compile, and handle and applyOrgChannels read it without a null check, so
        // start must come first.
        channelMap = tempMap;
    }

    @Override
    public final void handle(String data) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
            // 渠道客 json数据解析异常
            AppLogger.report("channel", "channel_setting_handler", "data to json exception, data:" + data);
        }

        // A parse failure or an empty object skips the update but still falls through to mark the
        // data ready, so compile will save and broadcast the unchanged map.
        if (jsonObject != null && jsonObject.length() > 0) {
            Trace ch = null;
            try {
                ch = AppLogger.startTrace("channel", "channel_data");
                channelMap.remove("9223372036854775807");
                if (jsonObject.has("ch_org")) {
                    JSONObject org = jsonObject.optJSONObject("ch_org");
                    if (org != null && org.length() != 0) {
                        // 更新所有企业
                        applyOrgChannels(org);
                    }
                } else {
                    ch.info("channel data has ch_org" + data);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                if (ch != null) {
                    ch.endTrace();
                }
            }
        }
        dataReady = true;
    }

    /**
     * 保存数据到本地，发通知
     */
    @Override
    public final boolean compile() {
        Trace ch = AppLogger.startTrace("channel", "ChannelDataHandlerImpl");
        try {
            // When handle has not run since start, nothing is saved or broadcast and false is
            // returned.
            if (dataReady) {
                // 保存数据至本地
                if (channelMap != null && channelMap.values() != null) {
                    List<ChannelOrgModel> cacheList = new ArrayList<>();
                    cacheList.addAll(channelMap.values());

                    ch.info("compile saveDataToLocal=" + cacheList.size());
                    fetcher.saveDataToLocal(cacheList);
                    channelMap = null;
                }
                fetcher.clear(true);
                fetcher.fetchChannelData();  // 重新刷一份渠道客数据到内存
                ch.info("compile sendBroadcast ACTION_CHANNEL_SYNC");
                Context mContext = AppContextHolder.getInstance().getContext();
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(
                        new Intent("com.workapp.channel.sync"));
            }
        } catch (Throwable throwable) {
            ch.error(throwable.getMessage());
            return false;
        } finally {
            ch.endTrace();
        }
        return dataReady;
    }

    /**
     * 更新org下渠道客
     *
     * @throws JSONException
     */
    private void applyOrgChannels(JSONObject org) throws JSONException {
        Iterator<String> iterator = org.keys();
        while (iterator.hasNext()) {
            String key = String.valueOf(iterator.next());
            JSONObject channelOrg = org.optJSONObject(key);
            // Keys whose value is not a JSON object, and empty keys, are ignored.
            if (channelOrg == null) {
                continue;
            }
            if (TextUtils.isEmpty(key)) {
                continue;
            }

            // 已被删除的渠道客，则remove掉
            if (channelOrg.has("cs_action")) {
                // A "deleted" action removes the entry and moves on; any other action value falls
                // through to an update.
                String tag = channelOrg.getString("cs_action");
                if ("deleted".equals(tag)) {
                    if (channelMap.size() > 0) {
                        channelMap.remove(key);
                    }
                    continue;
                }
            }
            ChannelOrgModel orgModel;
            // An existing model is reused and refilled, otherwise a new one is created. Either way
            // its key is set to the JSON key before filling, so it is stored under that key.
            if (channelMap.containsKey(key)) {
                orgModel = channelMap.get(key);
            } else {
                orgModel = new ChannelOrgModel();
            }
            orgModel.key = key;
            ChannelOrgModel.fromJSON(orgModel, channelOrg);
            channelMap.put(key, orgModel);
        }
    }
}

/*
 * Stores the channel organisation list as one Gson JSON string in the private SharedPreferences
 * file "sp_channel_data". The key is built from the current user's uid, so each account keeps its
 * own copy. Reads return null when nothing is stored or the stored text cannot be parsed, and such
 * unreadable text is removed.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.android.dingtalkim.channelsource.IChannelLocalDataHandler;
import com.alibaba.android.dingtalkim.channelsource.model.ChannelOrgModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 渠道客本地数据存储类
 */

public final class ChannelLocalDataStore implements IChannelLocalDataHandler {

    private static volatile IChannelLocalDataHandler instance;

    public static synchronized IChannelLocalDataHandler getInstance(Context c) {
        if (instance == null) {
            synchronized (OrgManager.class) {
                if (instance == null) {
                    instance = new ChannelLocalDataStore(c);
                }
            }
        }
        return instance;
    }

    private final Context context;

    private ChannelLocalDataStore(Context c) {
        this.context = c;
    }

    @Override
    public final List<ChannelOrgModel> getDataFromLocal() {
        SharedPreferences pres = context.getSharedPreferences("sp_channel_data",
                Context.MODE_PRIVATE);

        // An empty stored value is treated like a missing one.
        String cacheData = pres.getString(channelDataKey(), "");
        if ("".equals(cacheData)) {
            return null;
        }
        List<ChannelOrgModel> cacheList;
        try {
            cacheList = new Gson().fromJson(cacheData, new TypeToken<List<ChannelOrgModel>>() {
            }.getType());
        } catch (Exception e) {
            // Unparsable text is deleted so later reads do not fail on it again.
            pres.edit().remove(channelDataKey()).apply();
            return null;
        }
        return cacheList;
    }

    @Override
    public final ChannelOrgModel getOrgModel(long orgId) {
        // Reads and parses the whole stored list on every call and returns the first model with a
        // matching orgId, or null.
        List<ChannelOrgModel> list = getDataFromLocal();
        if (list == null) {
            return null;
        }

        for (ChannelOrgModel model : list) {
            if (orgId == model.orgId) {
                return model;
            }
        }
        return null;
    }

    @Override
    public final void saveDataToLocal(List<ChannelOrgModel> cacheList) {
        if (cacheList == null) {
            return;
        }
        try {
            SharedPreferences preferences =
                    context.getSharedPreferences("sp_channel_data", Context.MODE_PRIVATE);
            String json = new Gson().toJson(cacheList, new TypeToken<List<ChannelOrgModel>>() {
            }.getType());
            // apply writes asynchronously; a failure during JSON conversion is only printed and
            // leaves the old value in place.
            preferences.edit().putString(channelDataKey(), json).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除渠道客缓存
     */
    @Override
    public final void clean() {
        context.getSharedPreferences("sp_channel_data", Context.MODE_PRIVATE)
                .edit()
                .remove(channelDataKey())
                .apply();
    }

    private static String channelDataKey() {
        // E.g. uid 1001 gives "sp_key_channel_data#1001"; the key is rebuilt on each call, so
        // switching accounts reads another entry.
        return String.format("%s#%s", "sp_key_channel_data",
                String.valueOf(AppContextHolder.getInstance().accountService.getCurrentUid()));
    }
}

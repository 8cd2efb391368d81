package unnamed;

import com.alibaba.android.dingtalkim.channelsource.IChannelDataFetcher;
import com.alibaba.android.dingtalkim.channelsource.model.ChannelOrgModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The channel orgs kept on the device for the signed-in person (ChannelLocalDataStore), and those read from
 * there into memory.
 */
final class ChannelDataFetcher implements IChannelDataFetcher {
    private volatile List<ChannelOrgModel> orgs = Collections.emptyList();

    private static com.alibaba.android.dingtalkim.channelsource.IChannelLocalDataHandler store() {
        return ChannelLocalDataStore.getInstance(AppContextHolder3.getInstance().getContext());
    }

    @Override
    public List<ChannelOrgModel> getDataFromLocal() {
        return store().getDataFromLocal();
    }

    @Override
    public void saveDataToLocal(List<ChannelOrgModel> list) {
        store().saveDataToLocal(list);
    }

    @Override
    public void clear(boolean memoryOnly) {
        orgs = Collections.emptyList();
        if (!memoryOnly) {
            store().clean();
        }
    }

    @Override
    public void fetchChannelData() {
        List<ChannelOrgModel> kept = store().getDataFromLocal();
        orgs = kept == null ? Collections.<ChannelOrgModel>emptyList() : new ArrayList<>(kept);
    }

    /** The orgs held in memory. */
    List<ChannelOrgModel> getOrgs() {
        return orgs;
    }
}

package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.ads.base.models.AdsPositionObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Sets up the ads module: its store of the positions delivered (by id, kept while the program
 * runs; a newer version replaces an older one).
 */
public final class AdsInitializer {
    private static volatile AdsInitializer instance;

    private final PositionDataSource positionDataSource = new PositionDataSource();

    public static AdsInitializer getInstance() {
        if (instance == null) {
            synchronized (AdsInitializer.class) {
                if (instance == null) {
                    instance = new AdsInitializer();
                }
            }
        }
        return instance;
    }

    public static void initialize() {
        getInstance();
    }

    public PositionDataSource getPositionDataSource() {
        return positionDataSource;
    }

    /** The stored ads positions. */
    public static final class PositionDataSource {
        private final Map<String, AdsPositionObject> positions = new LinkedHashMap<String, AdsPositionObject>();

        public synchronized List<AdsPositionObject> queryAll() {
            return new ArrayList<AdsPositionObject>(positions.values());
        }

        /** Stores each position that is new or newer than the stored one; the count stored. */
        public synchronized int bulkMerge(List<AdsPositionObject> objects) {
            int count = 0;
            for (AdsPositionObject object : objects) {
                if (object == null || TextUtils.isEmpty(object.id)) {
                    continue;
                }
                AdsPositionObject stored = positions.get(object.id);
                if (stored == null || stored.ver <= object.ver) {
                    positions.put(object.id, object);
                    count++;
                }
            }
            return count;
        }

        public synchronized int deleteById(String id) {
            return positions.remove(id) != null ? 1 : 0;
        }
    }
}

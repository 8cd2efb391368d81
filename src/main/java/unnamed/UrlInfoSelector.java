package unnamed;

import java.util.List;

/** Picks the clarity a live starts with: the highest one listed (lists run from high to low). */
public final class UrlInfoSelector {
    private UrlInfoSelector() {
    }

    public static UrlInfo select(List<UrlInfo> urlInfos) {
        if (urlInfos == null || urlInfos.isEmpty()) {
            return null;
        }
        return urlInfos.get(0);
    }
}

package unnamed;

import com.alibaba.alimei.cspace.model.DentryModel;

import java.util.List;

/**
 * Plain result holder with public fields that callers set and read directly.
 */
public final class DentryListResult {


    public boolean success;

    public List<DentryModel> dentries;

    public boolean hasMore;

    public String marker;
}

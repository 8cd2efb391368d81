package unnamed;

import com.alibaba.alimei.cspace.model.DentryModel;

import java.util.List;

/**
 * A page of a folder's dentries as a listing task gives it: the dentries, whether more follow, the marker
 * to ask for them with, and whether the local copy was replaced by the page.
 */
public class DentryListResult {
    public List<DentryModel> dentries;
    public boolean hasMore;
    public String marker;
    public boolean success;
}

package unnamed;

import com.alibaba.bee.impl.table.BaseTableEntry;
import com.alibaba.bee.impl.table.DBColumn;
import com.alibaba.bee.impl.table.DBTable;

/**
 * A row of the portal's table: one entry put on the portal (its id, kind, title, the url it opens
 * and where it came from).
 */
@DBTable(name = PortalEntry.TABLE_NAME)
public class PortalEntry extends BaseTableEntry {

    public static final String TABLE_NAME = "tb_dt_portal2";

    @DBColumn(name = "portal_id", uniqueIndexName = "portal_id:1", sort = 1)
    String portalId;

    @DBColumn(name = "type", sort = 2)
    String type;

    @DBColumn(name = "title", sort = 3)
    String title;

    @DBColumn(name = "url", sort = 4)
    String url;

    @DBColumn(name = "source_url", sort = 5)
    String sourceUrl;

    /** The portal entry the row holds. */
    public PortalDataItem toItem() {
        PortalDataItem item = new PortalDataItem();
        item.id = portalId;
        item.type = type;
        item.title = title;
        item.url = url;
        item.sourceUrl = sourceUrl;
        return item;
    }
}

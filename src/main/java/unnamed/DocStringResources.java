package unnamed;

import com.alibaba.android.rimet.R;

/**
 * The document editor's resources, by kind.
 */
public final class DocStringResources {

    public static final class layout {
        public static final int doc_editor_amount_view_layout = R.layout.doc_editor_amount_view_layout;
    }

    public static final class id {
        public static final int amount_plus_tv = R.id.amount_plus_tv;
        public static final int amount_sub_tv = R.id.amount_sub_tv;
        public static final int amount_unit_tv = R.id.amount_unit_tv;
        public static final int amount_value_tv = R.id.amount_value_tv;
    }
}

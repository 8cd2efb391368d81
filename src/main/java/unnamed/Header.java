package unnamed;

import com.alibaba.android.rimet.R;

/**
 * The kinds of header a holder of the session list shows: the slot each takes and the layout of its
 * view.
 */
public enum Header {
    /** A doc sticker's tip: its icon, its text and a close button. */
    DOC_STICKER_HEAD(HeaderSlot.SLOT_LOWER_O, R.layout.session_header_doc_sticker);

    public final HeaderSlot slot;
    public final int layoutId;

    Header(HeaderSlot slot, int layoutId) {
        this.slot = slot;
        this.layoutId = layoutId;
    }
}

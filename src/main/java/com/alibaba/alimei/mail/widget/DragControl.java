package com.alibaba.alimei.mail.widget;

import com.alibaba.alimei.sdk.model.AddressModel;

/**
 * The move of a recipient from one address panel to another: a long press on the recipient
 * starts it, a tap on a panel drops the recipient there and ends it.
 */
public class DragControl {

    public interface OnStartDragListener {
        void OnStartDrag();

        void OnEndDrag();
    }

    private OnStartDragListener listener;
    private RecipientsAddressPanel source;
    private AddressModel dragged;

    public void setOnStartDragListener(OnStartDragListener listener) {
        this.listener = listener;
    }

    public boolean isDragging() {
        return dragged != null;
    }

    public void startDrag(RecipientsAddressPanel from, AddressModel address) {
        source = from;
        dragged = address;
        if (listener != null) {
            listener.OnStartDrag();
        }
    }

    /** Drops the recipient on the panel (a drop on its own panel leaves it there) and ends the move. */
    public void dropOn(RecipientsAddressPanel target) {
        if (dragged == null) {
            return;
        }
        if (target != source) {
            source.removeAddress(dragged);
            target.addAddress(dragged, false);
        }
        dragged = null;
        source = null;
        if (listener != null) {
            listener.OnEndDrag();
        }
    }
}

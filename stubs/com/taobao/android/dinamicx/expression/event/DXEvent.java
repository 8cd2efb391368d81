// Stands in for DinamicX's event (the maker's dynamic layout engine): an event of a node, by id.
package com.taobao.android.dinamicx.expression.event;

public class DXEvent {
    private final long eventId;

    public DXEvent(long eventId) {
        this.eventId = eventId;
    }
}

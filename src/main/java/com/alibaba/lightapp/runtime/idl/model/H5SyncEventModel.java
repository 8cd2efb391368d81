package com.alibaba.lightapp.runtime.idl.model;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

/** An event the server syncs to the mini apps: the channel's namespace, the event's name and its JSON data. */
public class H5SyncEventModel implements Marshal {
    @FieldId(1)
    public String namespace;

    @FieldId(2)
    public String eventName;

    @FieldId(3)
    public String jsonData;

    @Override
    public void decode(int id, Object o) {
        switch (id) {
            case 1:
                namespace = (String) o;
                break;
            case 2:
                eventName = (String) o;
                break;
            case 3:
                jsonData = (String) o;
                break;
            default:
                break;
        }
    }
}

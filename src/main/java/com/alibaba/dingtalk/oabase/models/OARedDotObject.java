package com.alibaba.dingtalk.oabase.models;

import com.alibaba.dingtalk.oabase.idl.RedDot;

/** A work tab notice as the device keeps it: the tab or app it is on (id), where, how and which version. */
public class OARedDotObject {
    public enum Type {
        DOT(0), NEW(1);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public long id;
    public int position;
    public int type;
    public long version;
    public String text;

    public static OARedDotObject fromModel(RedDot dot, long id) {
        OARedDotObject object = new OARedDotObject();
        object.id = id;
        object.version = dot.version == null ? 0L : dot.version;
        object.position = dot.position == null ? 0 : dot.position;
        object.type = dot.type == null ? Type.DOT.value() : dot.type;
        object.text = dot.text;
        return object;
    }
}

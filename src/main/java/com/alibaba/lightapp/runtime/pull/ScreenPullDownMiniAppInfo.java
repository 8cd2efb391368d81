package com.alibaba.lightapp.runtime.pull;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

/**
 * A mini app shown in the pull-down screen, as the server sends it.
 */
public final class ScreenPullDownMiniAppInfo implements Marshal {
    @FieldId(1)
    public String miniAppId;
    @FieldId(2)
    public String name;
    @FieldId(3)
    public String iconUrl;
    @FieldId(4)
    public String scheme;

    @Override
    public final void decode(int id, Object value) {
        switch (id) {
            case 1: this.miniAppId = (String) value; break;
            case 2: this.name = (String) value; break;
            case 3: this.iconUrl = (String) value; break;
            case 4: this.scheme = (String) value; break;
        }
    }
}

/*
 * Holds the editable settings of a live stream: two Boolean flags plus title and resolution
 * strings, each set by decode when its field number arrives.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.live;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public final class MoziConfLiveSettingModel implements Marshal {
    @FieldId(1)
    public Boolean enableUrlPublic;

    @FieldId(2)
    public Boolean enableChat;

    @FieldId(3)
    public String title;

    @FieldId(4)
    public String resolution;

    @Override
    public final void decode(int fieldId, Object value){
        // A value of the wrong type for the chosen field, such as an Integer for title, throws
        // ClassCastException and leaves that field unchanged.
        switch (fieldId) {
            case 1: {
                enableUrlPublic = (Boolean)value;
                break;
            }
            case 2: {
                enableChat = (Boolean)value;
                break;
            }
            case 3: {
                title = (String)value;
                break;
            }
            case 4: {
                resolution = (String)value;
                break;
            }
        }
    }
}

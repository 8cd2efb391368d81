/*
 * Holds one splash entry decoded from a marshalled message, with one boxed field per field id from
 * 1 to 18. decode receives each id and value pair and stores the value in the field with that id,
 * casting it to the field's type; ids outside 1 to 18 are ignored.
 */
package com.alibaba.android.rimet.realm.operation.model;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public final class ExclusiveOperationSplashModel implements Marshal {

    /**
     * Fields are boxed, so any id absent from the message leaves its field null; unboxing such a
     * field, for example startTime into a long, throws NullPointerException.
     */
    @FieldId(1)
    public Integer type;

    @FieldId(2)
    public String  splashId;
    @FieldId(3)
    public String  mediaId;
    @FieldId(4)
    public String  jumpUrl;
    @FieldId(5)
    public Long    startTime;
    @FieldId(6)
    public Long    endTime;
    @FieldId(7)
    public Long    downloadTime;
    @FieldId(8)
    public Integer duration;
    @FieldId(9)
    public Integer priority;
    @FieldId(10)
    public String  md5;
    @FieldId(11)
    public String  platform;
    @FieldId(12)
    public String  appVersion;
    @FieldId(13)
    public String  appVersionAndroid;
    @FieldId(14)
    public String  appVersionIos;
    @FieldId(15)
    public Integer randomDelayTime;
    @FieldId(16)
    public Integer silenceTime;
    @FieldId(17)
    public String  extension;
    @FieldId(18)
    public String  resId;


    /**
     * Casts without checking the runtime type, so a value of the wrong type for its id throws
     * ClassCastException and a null value simply clears the field. Decoding the same id twice
     * keeps the last value.
     */
    @Override
    public final void decode(int id, Object value) {
        switch (id) {
            case 1:
                this.type = ((Integer) value);
                break;
            case 2:
                this.splashId = ((String) value);
                break;
            case 3:
                this.mediaId = ((String) value);
                break;
            case 4:
                this.jumpUrl = ((String) value);
                break;
            case 5:
                this.startTime = ((Long) value);
                break;
            case 6:
                this.endTime = ((Long) value);
                break;
            case 7:
                this.downloadTime = ((Long) value);
                break;
            case 8:
                this.duration = ((Integer) value);
                break;
            case 9:
                this.priority = ((Integer) value);
                break;
            case 10:
                this.md5 = ((String) value);
                break;
            case 11:
                this.platform = ((String) value);
                break;
            case 12:
                this.appVersion = ((String) value);
                break;
            case 13:
                this.appVersionAndroid = ((String) value);
                break;
            case 14:
                this.appVersionIos = ((String) value);
                break;
            case 15:
                this.randomDelayTime = ((Integer) value);
                break;
            case 16:
                this.silenceTime = ((Integer) value);
                break;
            case 17:
                this.extension = ((String) value);
                break;
            case 18:
                this.resId = ((String) value);
            default:
                break;
        }
    }
}

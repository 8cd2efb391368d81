package com.alibaba.wukong.idl.sync.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

/** One sync push of the server: the package of data, its extension and its kind (tooLong, tooLong2). */
public class SyncPushModel implements Marshal {
    @FieldId(1)
    public SyncPushPackageModel syncPushPackage;

    @FieldId(2)
    public SyncExtensionModel syncExtension;

    @FieldId(3)
    public SyncExtraTypeModel syncExtraType;

    @Override
    public void decode(int id, Object o) {
        switch (id) {
            case 1:
                syncPushPackage = (SyncPushPackageModel) o;
                break;
            case 2:
                syncExtension = (SyncExtensionModel) o;
                break;
            case 3:
                syncExtraType = (SyncExtraTypeModel) o;
                break;
            default:
                break;
        }
    }
}

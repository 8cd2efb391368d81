package com.alibaba.wukong.idl.sync.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import java.util.List;

/**
 * The data of one sync push: its seq range and the highest pts it reaches (all 0 for an
 * unreliable push), the oldest create time kept, whether more follows, and the data items.
 */
public class SyncPushPackageModel implements Marshal {
    @FieldId(1)
    public Long startSeq;

    @FieldId(2)
    public Long endSeq;

    @FieldId(3)
    public Long maxPts;

    @FieldId(4)
    public Long maxHighPts;

    @FieldId(5)
    public Long minCreateTime;

    @FieldId(6)
    public Boolean hasMore;

    @FieldId(7)
    public List<SyncDataModel> data;

    @Override
    @SuppressWarnings("unchecked")
    public void decode(int id, Object o) {
        switch (id) {
            case 1:
                startSeq = (Long) o;
                break;
            case 2:
                endSeq = (Long) o;
                break;
            case 3:
                maxPts = (Long) o;
                break;
            case 4:
                maxHighPts = (Long) o;
                break;
            case 5:
                minCreateTime = (Long) o;
                break;
            case 6:
                hasMore = (Boolean) o;
                break;
            case 7:
                data = (List<SyncDataModel>) o;
                break;
            default:
                break;
        }
    }
}

package com.alibaba.lightapp.runtime.idl.model;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import java.util.List;

/**
 * A check-in plan push: numbers travel as strings, wifi and position lists as entries.
 */
public final class OACheckInPushModel implements Marshal {
    @FieldId(1)
    public String planId;
    @FieldId(2)
    public String corpId;
    @FieldId(3)
    public String startDate;
    @FieldId(4)
    public String endDate;
    @FieldId(5)
    public List<String> wifiList;
    @FieldId(6)
    public List<String> positionList;
    @FieldId(7)
    public String checkDate;
    @FieldId(8)
    public String dutyType;
    @FieldId(9)
    public String alertDate;
    @FieldId(10)
    public OAAccuracyModel accuracyModel;

    @SuppressWarnings("unchecked")
    @Override
    public final void decode(int id, Object value) {
        switch (id) {
            case 1: this.planId = (String) value; break;
            case 2: this.corpId = (String) value; break;
            case 3: this.startDate = (String) value; break;
            case 4: this.endDate = (String) value; break;
            case 5: this.wifiList = (List<String>) value; break;
            case 6: this.positionList = (List<String>) value; break;
            case 7: this.checkDate = (String) value; break;
            case 8: this.dutyType = (String) value; break;
            case 9: this.alertDate = (String) value; break;
            case 10: this.accuracyModel = (OAAccuracyModel) value; break;
        }
    }
}

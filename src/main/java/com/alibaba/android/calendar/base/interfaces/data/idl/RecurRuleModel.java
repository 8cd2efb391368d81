/*
 * Carries a recurrence rule in two forms at once: FieldId indexes 1 to 11 for Marshal decoding,
 * and fastjson names equal to the field names for JSON. Changing a field means keeping the
 * FieldId, the JSONField name and the matching decode case in step.
 */
package com.alibaba.android.calendar.base.interfaces.data.idl;

import com.alibaba.fastjson.annotation.JSONField;
import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import java.io.Serializable;
import java.util.List;

public class RecurRuleModel implements Marshal, Serializable {
    private static final long serialVersionUID = 3790980897962905869L;

    @FieldId(1)
    @JSONField(name = "freq")
    public String freq;

    @FieldId(2)
    @JSONField(name = "interval")
    public Integer interval;

    @FieldId(3)
    @JSONField(name = "count")
    public Integer count;

    @FieldId(4)
    @JSONField(name = "until")
    public Long until;

    @FieldId(5)
    @JSONField(name = "weekStart")
    public String weekStart;

    @FieldId(6)
    @JSONField(name = "byMonthListOfYear")
    public List<Integer> byMonthListOfYear;

    @FieldId(7)
    @JSONField(name = "byWeekListOfYear")
    public List<Integer> byWeekListOfYear;

    @FieldId(8)
    @JSONField(name = "byDayListOfYear")
    public List<Integer> byDayListOfYear;

    @FieldId(9)
    @JSONField(name = "byDayListOfMonth")
    public List<Integer> byDayListOfMonth;

    /**
     * This is the only list of strings here; every other list holds integers.
     */
    @FieldId(10)
    @JSONField(name = "byDayListOfWeek")
    public List<String> byDayListOfWeek;

    @FieldId(11)
    @JSONField(name = "bySetPosList")
    public List<Integer> bySetPosList;

    public RecurRuleModel() { }

    /**
     * Each case uses the same number as the field's FieldId, and an unlisted index leaves the
     * object unchanged.
     */
    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                freq = (String) value;
                break;
            case 2:
                interval = (Integer) value;
                break;
            case 3:
                count = (Integer) value;
                break;
            case 4:
                until = (Long) value;
                break;
            case 5:
                weekStart = (String) value;
                break;
            // These list casts are unchecked, so only the List type is verified here. A list whose
            // elements have the wrong type is stored as it is and fails later, when an element is
            // read as Integer or String. For example, a list holding "MO" assigned to
            // byMonthListOfYear passes this cast but throws ClassCastException when its first
            // element is unboxed.
            case 6:
                byMonthListOfYear = (List<Integer>) value;
                break;
            case 7:
                byWeekListOfYear = (List<Integer>) value;
                break;
            case 8:
                byDayListOfYear = (List<Integer>) value;
                break;
            case 9:
                byDayListOfMonth = (List<Integer>) value;
                break;
            case 10:
                byDayListOfWeek = (List<String>) value;
                break;
            // Case 11 is the last FieldId. A new field needs both a new case and a new FieldId
            // value.
            case 11:
                bySetPosList = (List<Integer>) value;
                break;
        }
    }

    @Override
    public String toString() {
        return "RecurRuleModel{" +
                "freq='" + freq + '\'' +
                ", interval=" + interval +
                ", count=" + count +
                ", until=" + until +
                ", weekStart='" + weekStart + '\'' +
                ", byMonthListOfYear=" + byMonthListOfYear +
                ", byWeekListOfYear=" + byWeekListOfYear +
                ", byDayListOfYear=" + byDayListOfYear +
                ", byDayListOfMonth=" + byDayListOfMonth +
                ", byDayListOfWeek=" + byDayListOfWeek +
                ", bySetPosList=" + bySetPosList +
                '}';
    }
}

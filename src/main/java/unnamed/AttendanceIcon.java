package unnamed;

import com.alibaba.android.dingtalkim.imtools.attendance.AttendanceLevelType;

/** One icon of a clock-in card's row of days. */
public class AttendanceIcon {
    public final AttendanceLevelType type;

    public AttendanceIcon(AttendanceLevelType type) {
        this.type = type;
    }
}

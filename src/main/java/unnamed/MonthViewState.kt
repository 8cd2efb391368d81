package unnamed

import java.util.Calendar

/**
 * The month view's state: the month shown and the day selected.
 */
class MonthViewState {
    var currentMonth: Calendar = today()
    var selectedDay: Calendar = today()
}

/*
 * Picks the single piece of lunar text to show under a calendar date.
 */
package unnamed

import android.text.TextUtils

import java.util.Calendar

class LunarFestivalText : LunarFestivalBase() {

    override fun getFestivalText(calendar: Calendar): String {
        val lunarFestivalInfo = LunarFestivalProvider.getInstance().getLunarFestival(CalendarDateConverter.fromCalendar(calendar))
        if(isLunarFestivalEnabled()){
            // The order of preference is festival, then solar term, then lunar day, then alias.
            // The first non-empty one wins, and if all are empty the result is "".
            return when {
                !TextUtils.isEmpty(lunarFestivalInfo.getFestival()) -> {
                    lunarFestivalInfo.getFestival()
                }
                !TextUtils.isEmpty(lunarFestivalInfo.getSolarTerm()) -> {
                    lunarFestivalInfo.getSolarTerm()
                }
                !TextUtils.isEmpty(lunarFestivalInfo.getLunarDay()) -> {
                    lunarFestivalInfo.getLunarDay()
                }
                !TextUtils.isEmpty(lunarFestivalInfo.getAlias()) -> {
                    lunarFestivalInfo.getAlias()
                }
                else -> ""
            }
        }else {
            return ""
        }
    }

    /**
     * Lunar text shows only when both the cloud setting and the local setting are on.
     */
    override fun isLunarFestivalEnabled(): Boolean {
       if(!CalendarCloudSettings.isShowLunarCalendarEnabled()){
           return false
       }
        return LunarFestivalSettings.isEnabled()
    }
}

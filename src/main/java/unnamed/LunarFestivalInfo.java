package unnamed;

/**
 * What the lunar calendar says of a day: its festival, solar term, lunar day name and other name.
 */
public class LunarFestivalInfo {
    String festival = "";
    String solarTerm = "";
    String lunarDay = "";
    String alias = "";

    public String getFestival() {
        return festival;
    }

    public String getSolarTerm() {
        return solarTerm;
    }

    public String getLunarDay() {
        return lunarDay;
    }

    public String getAlias() {
        return alias;
    }
}

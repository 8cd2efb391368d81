/*
 * Global mutable switches for statistics and debug output, both on by default.
 */
package unnamed;

/**
 * 数据统计开关
 */
public final class StatisticsFlags {

    public static boolean statisticsEnabled = true;

    public static boolean debugEnabled = true;

}

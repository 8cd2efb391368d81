package com.alibaba.android.rimet.realm.strategy;

import java.util.List;

/**
 * One strategy rule of an org's exclusive config (a JSON config value): the trigger points it
 * applies at, and its action (1: the action value says whether to go on, "true" or "false"; 2: open
 * the action's url).
 */
public class RealmStrategyModel {
    public long orgId;
    public List<Point> points;
    public int actionType;
    public String actionValue;

    /** A trigger point: its type and the ids it matches. */
    public static class Point {
        public String type;
        public List<String> ids;
    }

    /** A condition of the rule: its type ("source", "target" or "bizType") and the values it accepts. */
    public static class Condition {
        public String type;
        public String[] values;
    }
}

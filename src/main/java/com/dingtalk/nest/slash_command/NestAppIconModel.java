/*
 * Holds the data for one icon as a plain mutable value: a numeric type, two media identifiers for
 * light and dark display, an icon-font string and a color int. It travels inside a command model,
 * and toString prints every field for logging.
 */
package com.dingtalk.nest.slash_command;

public final class NestAppIconModel {
    public int type;
    public String lightMediaId;
    public String darkMediaId;
    public String iconFont;
    public int iconColor;

    public NestAppIconModel(
            int type,
            String lightMediaId,
            String darkMediaId,
            String iconFont,
            int iconColor) {
        this.type = type;
        this.lightMediaId = lightMediaId;
        this.darkMediaId = darkMediaId;
        this.iconFont = iconFont;
        this.iconColor = iconColor;
    }

    /**
     * The no-argument form leaves the three strings null and sets both ints to zero, which are the
     * values Java would give them anyway.
     */
    public NestAppIconModel() {
        this.type = 0;
        this.iconColor = 0;
    }

    public final int getType() {
        return type;
    }

    public final String getLightMediaId() {
        return lightMediaId;
    }

    public final String getDarkMediaId() {
        return darkMediaId;
    }

    public final String getIconFont() {
        return iconFont;
    }

    public final int getIconColor() {
        return iconColor;
    }

    public final String toString() {
        return "NestAppIconModel{"  +
                "type=" + this.type  + "," +
                "lightMediaId=" + this.lightMediaId  + "," +
                "darkMediaId=" + this.darkMediaId  + "," +
                "iconFont=" + this.iconFont  + "," +
                "iconColor=" + this.iconColor  + "" +
                "}";
    }
}

package com.alibaba.android.dingtalkim.statistic;

/**
 * Statistics of the cool apps shown in chats.
 */
public final class IMCoolAppStatistic {

    /** The scene a cool app is used in, as its "bizScene" value tells it. */
    public enum CoolAppScene {
        IM("im");

        public final String typeValue;

        CoolAppScene(String typeValue) {
            this.typeValue = typeValue;
        }
    }

    private IMCoolAppStatistic() {
    }
}

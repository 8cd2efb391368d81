/*
 * Carries per-call settings for search and run: a timeout int and a scene code.
 */
package com.dingtalk.nest.slash_command;

public final class NestCommandOption {
    public int timeOut;
    public NestCommandScence sceneCode;

    public NestCommandOption(
            int timeOut,
            NestCommandScence sceneCode) {
        this.timeOut = timeOut;
        // A null scene falls back to CONVERSATION; timeOut is stored as given, including zero or
        // negative values.
        this.sceneCode = sceneCode != null ? sceneCode : NestCommandScence.CONVERSATION;
    }

    public NestCommandOption() {
        // The default timeout is 3000, with no unit fixed by this class.
        this.timeOut = 3000;
        this.sceneCode = NestCommandScence.CONVERSATION;
    }

    public final int getTimeOut() {
        return timeOut;
    }

    public final NestCommandScence getSceneCode() {
        return sceneCode;
    }

    public final String toString() {
        return "NestCommandOption{"  +
                "timeOut=" + this.timeOut  + "," +
                "sceneCode=" + this.sceneCode  + "" +
                "}";
    }
}

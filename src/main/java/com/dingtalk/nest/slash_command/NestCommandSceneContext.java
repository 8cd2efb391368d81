/*
 * Pairs a scene code with a business identifier; both constructors turn a missing scene into
 * CONVERSATION, while bizId stays null unless given.
 */
package com.dingtalk.nest.slash_command;

public final class NestCommandSceneContext {
    public NestCommandScence sceneCode;
    public String bizId;

    public NestCommandSceneContext(
            NestCommandScence sceneCode,
            String bizId) {
        // Defaulting here keeps getSceneCode non-null for objects built through this constructor.
        this.sceneCode = sceneCode != null ? sceneCode : NestCommandScence.CONVERSATION;
        this.bizId = bizId;
    }

    public NestCommandSceneContext() {
        this.sceneCode = NestCommandScence.CONVERSATION;
    }

    public final NestCommandScence getSceneCode() {
        return sceneCode;
    }

    public final String getBizId() {
        return bizId;
    }

    public final String toString() {
        return "NestCommandSceneContext{"  +
                "sceneCode=" + this.sceneCode  + "," +
                "bizId=" + this.bizId  + "" +
                "}";
    }
}

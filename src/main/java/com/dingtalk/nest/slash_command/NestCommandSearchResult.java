/*
 * Groups what a command search returns into four lists of command models: recommended, path, apps
 * and commands. The object reaches callers through NestSearchCommandCallback.onSucceed.
 */
package com.dingtalk.nest.slash_command;

import java.util.ArrayList;

public final class NestCommandSearchResult {
    public ArrayList<NestCommandModel> recommended;
    public ArrayList<NestCommandModel> path;
    public ArrayList<NestCommandModel> apps;
    public ArrayList<NestCommandModel> commands;

    public NestCommandSearchResult(
            ArrayList<NestCommandModel> recommended,
            ArrayList<NestCommandModel> path,
            ArrayList<NestCommandModel> apps,
            ArrayList<NestCommandModel> commands) {
        // The lists are stored by reference, so later changes the caller makes to them show
        // through this object's getters.
        this.recommended = recommended;
        this.path = path;
        this.apps = apps;
        this.commands = commands;
    }

    /**
     * With no arguments every list is null rather than empty, so readers must check before
     * iterating.
     */
    public NestCommandSearchResult() {
    }

    public final ArrayList<NestCommandModel> getRecommended() {
        return recommended;
    }

    public final ArrayList<NestCommandModel> getPath() {
        return path;
    }

    public final ArrayList<NestCommandModel> getApps() {
        return apps;
    }

    public final ArrayList<NestCommandModel> getCommands() {
        return commands;
    }

    public final String toString() {
        return "NestCommandSearchResult{"  +
                "recommended=" + this.recommended  + "," +
                "path=" + this.path  + "," +
                "apps=" + this.apps  + "," +
                "commands=" + this.commands  + "" +
                "}";
    }
}

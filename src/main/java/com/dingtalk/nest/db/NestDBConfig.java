/*
 * Configuration handed to NestDBService.initializeDB: a folder name for the databases plus one
 * NestDBInfo per database, each carrying that database's schema.
 */
package com.dingtalk.nest.db;

import java.util.ArrayList;

/**
 * Description: Configuration for the DB infos
 */
public final class NestDBConfig {

    /**
     * Folder name of the databases
     */
    public String folderName;

    /**
     * The infos of dbs
     */
    public ArrayList<NestDBInfo> infos;

    /**
     * Stores the caller's list itself, not a copy, so later changes the caller makes to it show up
     * here too.
     */
    public NestDBConfig(ArrayList<NestDBInfo> infosArg, String folderNameArg) {
        this.infos = infosArg;
        this.folderName = folderNameArg;
    }

    public NestDBConfig() {
    }

    public final ArrayList<NestDBInfo> getInfos() {
        return this.infos;
    }

    public final String getFolderName() {
        return this.folderName;
    }

    @Override
    public final String toString() {
        return "NestDBConfig{"
                + "infos=" + this.infos + ","
                + "folderName=" + this.folderName
                + "}";
    }
}

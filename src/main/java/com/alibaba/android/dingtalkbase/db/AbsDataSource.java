package com.alibaba.android.dingtalkbase.db;

import com.alibaba.bee.DBManager;
import com.alibaba.bee.SQLiteStatement;
import com.alibaba.wukong.auth.AuthService;

/**
 * Base of the app's data sources: the database manager and the signed-in person's database.
 */
public abstract class AbsDataSource {
    public final DBManager mDBManager = DBManager.getInstance();

    /** The database of the signed-in person. */
    public String getDatabaseName() {
        return "dingtalk_" + AuthService.getInstance().getOpenId() + ".db";
    }

    protected static void closeSQLiteStatement(SQLiteStatement statement) {
        if (statement != null) {
            statement.close();
        }
    }

    /** The signed-in person's database; empty while nobody is signed in. */
    public String getDingTalkDatabaseNameV2() {
        return AuthService.getInstance().getOpenId() > 0 ? getDatabaseName() : "";
    }
}

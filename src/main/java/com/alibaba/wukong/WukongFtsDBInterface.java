package com.alibaba.wukong;

/**
 * Hooks of the SDK's database transactions that keep the full-text search index in step.
 */
public interface WukongFtsDBInterface {
    int notifyAfterTransactionBegin(String db);

    int notifyAfterTransactionBegin(String db, boolean exclusive);

    int notifyInTransactionBeforeExecSql(String db, String sql);

    int notifyBeforeTransactionCommit(String db);

    int notifyAfterTransactionRollback(String db);

    int notifyDeleteTransactionBeforeExecSql(String db, String table, String where);

    int notifyBeforeTransactionCommit(String db, boolean exclusive);

    void stopFtsSelfChecker();
}

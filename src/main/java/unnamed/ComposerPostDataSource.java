/*
 * Reads and writes composer posts in the composer_post table of a per-account database through the
 * inherited mDBManager. Each write turns a ComposedPostObject into a PostComposerTableEntry,
 * copies it into ContentValues and stores postStatus beside it. Each read fills an entry from a
 * cursor and converts it back with toCreateFeedObject. getAllSendingPost lists recent posts whose
 * status is not -1, newest first. Every call recomputes the database name, so it follows the
 * current user.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.alibaba.android.dingtalk.feedscore.onecircle.composer.db.ComposerStorage;
import com.alibaba.android.dingtalk.feedscore.onecircle.composer.db.PostComposerTableEntry;
import com.alibaba.android.dingtalk.feedscore.onecircle.model.ComposedPostObject;
import com.alibaba.android.dingtalkbase.db.AbsDataSource;
import com.alibaba.bee.DatabaseUtils;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.selrovel.protocol.android.LWP;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * @desc: 发布状态表
 */
public final class ComposerPostDataSource extends AbsDataSource implements ComposerStorage {

    /**
     * Supplies the account key used in the database name.
     */
    private final ComposerContext context;

    public ComposerPostDataSource(ComposerContext context) {
        this.context = context;
    }

    @Override
    public String getDatabaseName() {
        // Built from the current uid, the context's account key and a fixed suffix, recomputed on
        // each call.
        return StringUtils2.concat(new String[]{String.valueOf(AccountManager2.getInstance().getCurrentUid()), context.getAccountKey(), "_circle.db"});
    }

    @Override
    public long insertOrUpdatePost(ComposedPostObject post, int postStatus) {
        // -1 signals a null post, the value AsyncComposerStorage reads as failure.
        if (post == null) return -1;

        PostComposerTableEntry postComposer = new PostComposerTableEntry();
        postComposer.fillWith(post);
        ContentValues cv = new ContentValues();
        postComposer.fillContentValues(cv);
        // Put after fillContentValues so the argument overrides any postStatus the entry wrote.
        cv.put("postStatus", postStatus);
        // The one difference from insertPost is replace in place of insert.
        return mDBManager.replace(getDatabaseName(), PostComposerTableEntry.class, "composer_post", cv);
    }

    @Override
    public long insertPost(ComposedPostObject post, int postStatus) {
        if (post == null) return -1;

        PostComposerTableEntry postComposer = new PostComposerTableEntry();
        postComposer.fillWith(post);
        ContentValues cv = new ContentValues();
        postComposer.fillContentValues(cv);
        cv.put("postStatus", postStatus);
        return mDBManager.insert(getDatabaseName(), PostComposerTableEntry.class, "composer_post", cv);
    }

    @Override
    public ComposedPostObject getPost(int postId) {
        DDStringBuilder dds = DDStringBuilderProxy.getDDStringBuilder();
        dds.append("postId");
        dds.append(" = ?");

        String[] selectionArgs = new String[1];
        // The id goes in as a bound argument, not into the SQL text.
        selectionArgs[0] = String.valueOf(postId);

        Cursor cursor = mDBManager.query(getDatabaseName(), PostComposerTableEntry.class, "composer_post", DatabaseUtils.getColumnNames(PostComposerTableEntry.class), dds.toString(),
                selectionArgs, null, null);
        try {
            // Only the first matching row is used.
            if (cursor != null && cursor.moveToNext()) {
                PostComposerTableEntry tb = new PostComposerTableEntry();
                tb.fillWithCursor(cursor);
                // Returns from inside try; the finally block still closes the cursor.
                return tb.toCreateFeedObject();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // No cursor or no matching row gives null.
        return null;
    }

    @Override
    public ComposedPostObject getDraftPost(int bizType, long bizId) {
        DDStringBuilder dds = DDStringBuilderProxy.getDDStringBuilder();
        dds.append("bizType");
        dds.append(" = ? and ");
        dds.append("bizId");
        dds.append(" = ?");

        String[] selectionArgs = new String[2];
        selectionArgs[0] = String.valueOf(bizType);
        // Both values must match the same row.
        selectionArgs[1] = String.valueOf(bizId);

        Cursor cursor = mDBManager.query(getDatabaseName(), PostComposerTableEntry.class, "composer_post", DatabaseUtils.getColumnNames(PostComposerTableEntry.class), dds.toString(),
                selectionArgs, null, null);
        try {
            if (cursor != null && cursor.moveToNext()) {
                PostComposerTableEntry tb = new PostComposerTableEntry();
                tb.fillWithCursor(cursor);
                return tb.toCreateFeedObject();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 3 days = 259,200,000 ms; posts composed earlier are left out of getAllSendingPost.
     */
    private static final long _3_DAY_MILLS = TimeUnit.DAYS.toMillis(3);

    @Override
    public List<ComposedPostObject> getAllSendingPost() {
        List<ComposedPostObject> composedPostObjectList = new ArrayList<ComposedPostObject>();
        DDStringBuilder dds = DDStringBuilderProxy.getDDStringBuilder();
        dds.append("postStatus");
        // Rows with status -1 are excluded.
        dds.append(" != ").append(-1);
        dds.append(" and ").append("composedAt");
        // Cutoff is server time minus 3 days: at server time 1,000,000,000 ms it is 740,800,000
        // ms.
        dds.append(">").append(LWP.currentServerTime() - _3_DAY_MILLS);

        DDStringBuilder dds1 = DDStringBuilderProxy.getDDStringBuilder();
        // Newest first, so the 100-row limit keeps the latest posts.
        dds1.append("composedAt").append(" desc");

        // The numbers are written into the SQL text, so no selection arguments are passed.
        final Cursor cursor = mDBManager.query(getDatabaseName(), PostComposerTableEntry.class, false, "composer_post", DatabaseUtils.getColumnNames(PostComposerTableEntry.class), dds.toString(),
                null, null, null, dds1.toString(), "100");
        try {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    PostComposerTableEntry tb = new PostComposerTableEntry();
                    tb.fillWithCursor(cursor);
                    composedPostObjectList.add(tb.toCreateFeedObject());
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Empty, not null, when there is no cursor or no row.
        return composedPostObjectList;
    }

    @Override
    public int deleteComposerPost(ComposedPostObject postObject) {
        // A null object returns -1 with no database call.
        if (null == postObject) return -1;
        return deleteComposerPost(postObject.postId);
    }

    @Override
    public int deleteComposerPost(long postId) {
        DDStringBuilder dds = DDStringBuilderProxy.getDDStringBuilder();
        dds.append("postId");
        dds.append(" = ?");

        String[] selectionArgs = new String[1];
        selectionArgs[0] = String.valueOf(postId);

        return mDBManager.delete(getDatabaseName(), PostComposerTableEntry.class, "composer_post", dds.toString(), selectionArgs);
    }
}

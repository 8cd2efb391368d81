/*
 * Gives asynchronous access to the composer_post table by wrapping one ComposerPostDataSource.
 * Each method packs a single data-source call into a Runnable, hands it to
 * BaseCircleDataSourceImpl.startWork and returns at once. Write methods report to the callback
 * from inside that same Runnable, turning the data source's -1 result into false. Read methods
 * instead pass the fetched value on through MainThreadHandler, so their callback runs as a second
 * posted step. Delete methods take no callback, and the row count they get back is dropped.
 */
package unnamed;

import com.alibaba.android.dingtalk.feedscore.datasource.impl.BaseCircleDataSourceImpl;
import com.alibaba.android.dingtalk.feedscore.onecircle.composer.db.ComposerStorageAsync;
import com.alibaba.android.dingtalk.feedscore.onecircle.model.ComposedPostObject;
import com.alibaba.android.dingtalkbase.utils.ISupplyListener;

import java.util.List;

public final class AsyncComposerStorage implements ComposerStorageAsync {

    /**
     * Owned by this wrapper alone; every queued Runnable goes through this one instance.
     */
    private final ComposerPostDataSource dataSource;

    public AsyncComposerStorage(ComposerContext context) {
        // Bound to the given context, whose account key is part of the database name.
        dataSource = new ComposerPostDataSource(context);
    }

    @Override
    public void insertOrUpdatePostAsync(final ComposedPostObject composedPostObject, final int postStatus,
                                        final ISupplyListener<Boolean> callback) {
        BaseCircleDataSourceImpl.startWork(new Runnable() {
            @Override
            public void run() {
                // A null post makes the data source return -1 without touching the database, so
                // the callback gets false.
                long ret = dataSource.insertOrUpdatePost(composedPostObject, postStatus);
                // The database work runs even with no callback; a null callback only skips the
                // report.
                if (callback != null) {
                    callback.onGetResult(ret != -1);
                }
            }
        });
    }

    @Override
    public void insertPostAsync(final ComposedPostObject composedPostObject, final int postStatus,
                                final ISupplyListener<Boolean> callback) {
        BaseCircleDataSourceImpl.startWork(new Runnable() {
            @Override
            public void run() {
                // Same flow as insertOrUpdatePostAsync, but the data source uses a plain insert
                // instead of replace.
                long ret = dataSource.insertPost(composedPostObject, postStatus);
                if (callback != null) {
                    callback.onGetResult(ret != -1);
                }
            }
        });
    }

    @Override
    public void getPostAsync(final int postId, final ISupplyListener<ComposedPostObject> callback) {
        BaseCircleDataSourceImpl.startWork(new Runnable() {
            @Override
            public void run() {
                // Null when no row has this postId; that null is still delivered to the callback.
                final ComposedPostObject feedObject = dataSource.getPost(postId);
                // Unlike the write methods, the result is handed over through MainThreadHandler
                // rather than given to the callback inside the work Runnable.
                MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onGetResult(feedObject);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void getDraftPostAsync(final int bizType, final long bizId, final ISupplyListener<ComposedPostObject> callback) {
        BaseCircleDataSourceImpl.startWork(new Runnable() {
            @Override
            public void run() {
                // Both bizType and bizId must match, and only the first matching row is kept, or
                // null when none matches.
                final ComposedPostObject feedObject = dataSource.getDraftPost(bizType, bizId);
                MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onGetResult(feedObject);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void getAllSendingPostAsync(final ISupplyListener<List<ComposedPostObject>> callback) {
        BaseCircleDataSourceImpl.startWork(new Runnable() {
            @Override
            public void run() {
                // Never null: an empty list means no post passed the status, three-day and 100-row
                // filters.
                final List<ComposedPostObject> list = dataSource.getAllSendingPost();
                MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onGetResult(list);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void deleteComposerPostAsync(final ComposedPostObject composedPostObject) {
        BaseCircleDataSourceImpl.startWork(new Runnable() {
            @Override
            public void run() {
                // A null object makes the data source return -1 with no database call; the result
                // is dropped either way.
                dataSource.deleteComposerPost(composedPostObject);
            }
        });
    }

    @Override
    public void deleteComposerPostAsync(final long postId) {
        BaseCircleDataSourceImpl.startWork(new Runnable() {
            @Override
            public void run() {
                dataSource.deleteComposerPost(postId);
            }
        });
    }
}

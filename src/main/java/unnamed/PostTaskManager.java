/*
 * Keeps the set of posts waiting to be sent, maps each post to its PostTask, and hands tasks to
 * the dispatcher obtained from the context. submitPost first stores the post through createTask,
 * and only after storage confirms does it create or reuse the task and enqueue it. The manager is
 * the TaskListener of each task it creates. Status changes and errors are posted to MainHandler6,
 * where the post's status is updated, posts reaching status 6 leave both collections, and the
 * TaskStatusChangeListeners are notified. Within this class, statusListeners is read and changed
 * only inside runnables posted to that handler.
 */
package unnamed;

import com.alibaba.android.dingtalk.feedscore.onecircle.composer.TaskStatusChangeListener;
import com.alibaba.android.dingtalk.feedscore.onecircle.composer.db.ComposerStorageAsync;
import com.alibaba.android.dingtalk.feedscore.onecircle.model.ComposedPostObject;
import com.alibaba.android.dingtalk.feedscore.onecircle.scheduler.Task;
import com.alibaba.android.dingtalk.feedscore.onecircle.scheduler.TaskListener;
import com.alibaba.android.dingtalk.feedscore.onecircle.scheduler.TaskScheduler;
import com.alibaba.android.dingtalkbase.utils.ISupplyListener;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.stats.TrafficStatsWhiteMonitor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public final class PostTaskManager implements TaskListener {

    /** 所有任务 */
    public Map<ComposedPostObject, PostTask> taskByPost;

    /** 等待列表 */
    public Set<ComposedPostObject> pendingPosts;

    /** 存储 */
    public ComposerStorageAsync storage;

    /** 所待初始化的动态列表是否已准备好 */
    public boolean loaded = false;

    /** 调度器 */
    public TaskDispatcher taskScheduler;

    /** 状态修改监听者 */
    final ArrayList<TaskStatusChangeListener> statusListeners = new ArrayList<TaskStatusChangeListener>();

    /** 上下文 */
    private final ComposerContext context;

    public PostTaskManager(ComposerContext context) {
        this.context = context;
        this.storage = new AsyncComposerStorage(this.context);
        // CopyOnWriteArraySet lets the loops below iterate over a snapshot while the same loop
        // removes entries, as dropPostById does.
        this.pendingPosts = new CopyOnWriteArraySet<ComposedPostObject>();
        this.taskByPost = new ConcurrentHashMap<ComposedPostObject, PostTask>();
        this.taskScheduler = context.getTaskDispatcher();
        // Registers MediaSizeScheduleSelector for PostTask on the dispatcher. cancelTask relies on
        // selectScheduler to find a scheduler for each PostTask.
        this.taskScheduler.selectors.put(PostTask.class, new MediaSizeScheduleSelector());

        TrafficStatsWhiteMonitor trafficStatsWhiteMonitor = (TrafficStatsWhiteMonitor)Doraemon
                .getArtifact("TRAFFICSTATSWHITE");
        // The traffic monitor artifact may be absent, in which case no callback is registered.
        if(null != trafficStatsWhiteMonitor) {
            StatsWhiteCallbacks statsWhiteCallbacks = StatsWhiteCallbacks.getInstance();
            trafficStatsWhiteMonitor.registerStatsWhiteCallback(statsWhiteCallbacks);
        }
    }

    /**
     * 加载未发送的和上次未发完的动态
     * @param listener 结果回调
     */
    public final void loadPendingPosts(final ISupplyListener<List<ComposedPostObject>> listener) {
        // A null listener makes the whole call a no-op, so nothing is loaded.
        if (listener == null) {
            return;
        }

        // When already loaded, the listener is answered immediately from memory. Storage is still
        // queried, and the listener is called a second time with the merged set.
        if(loaded){
            listener.onGetResult(new ArrayList<ComposedPostObject>(pendingPosts));
        }
        storage.getAllSendingPostAsync(new ISupplyListener() {
            @Override
            public void onGetResult(Object data) {
                List<ComposedPostObject> sendingPosts = (List<ComposedPostObject>)data;
                if (sendingPosts != null) {
                    // Adding to a set ignores posts already present, as judged by
                    // ComposedPostObject equality.
                    pendingPosts.addAll(sendingPosts);
                }
                loaded = true;
                // A new list is handed out, so callers get a snapshot rather than the live set.
                listener.onGetResult(new ArrayList<ComposedPostObject>(pendingPosts));
            }
        });
    }

    // 根据id 获取已保存的post
    public final List<ComposedPostObject> findPostsById(long sendingPostId) {
        // Returns a new list holding at most the first post with that localPostId, or an empty
        // list when nothing matches.
        List<ComposedPostObject> myPendingPosts = new ArrayList<ComposedPostObject>();
        if(CollectionUtils3.isEmpty(pendingPosts)){
            return myPendingPosts;
        }

        for(ComposedPostObject post : pendingPosts){
            if(post != null && post.localPostId == sendingPostId){
                myPendingPosts.add(post);
                break;
            }
        }
        return myPendingPosts;
    }

    // 根据id删除post
    public final boolean removePostById(long sendingPostId) {
        // Only the first matching post is removed. The result is true only when one was found.
        for(ComposedPostObject post : pendingPosts){
            if(post != null && post.localPostId == sendingPostId){
                removePost(post);
                return true;
            }
        }
        return false;
    }

    /**
     * 移除任务
     * @param post 待移除数据
     */
    private void removePost(ComposedPostObject post) {
        PostTask task = taskByPost.get(post);
        pendingPosts.remove(post);

        // A post with a task is handed to the dispatcher's removeTask. A post without a task has
        // its stored copy deleted directly here.
        if (task != null) {
            taskByPost.remove(post);
            taskScheduler.removeTask(task);
        } else {
            storage.deleteComposerPostAsync(post);
        }
        // Status 7 is still reported through the main handler, even though the post has already
        // left pendingPosts.
        updatePostStatus(post, 7);
    }

    // 取消任务
    private void cancelTask(ComposedPostObject post) {
        PostTask task = taskByPost.get(post);
        if (task != null) {
            TaskScheduler scheduler = taskScheduler.selectScheduler(task);
            // The task is cancelled only when the dispatcher yields a scheduler for it. The post
            // stays in taskByPost and pendingPosts either way.
            if (scheduler != null) {
                scheduler.remove(task);
                task.cancel();
            }
        }
    }

    /**
     * Cancels the task of every non-null pending post. All posts remain pending.
     */
    public final void cancelAll() {
        for(ComposedPostObject post : pendingPosts){
            if(post != null){
                cancelTask(post);
            }
        }
    }

    /**
     * 重试前台任务
     * @param sendingPostId id
     * @return 是否成功触发
     */
    public final boolean dropPostById(long sendingPostId) {
        for(ComposedPostObject post : pendingPosts){
            if(post != null && post.localPostId == sendingPostId){
                PostTask task = taskByPost.get(post);
                // An ended task is removed along with its mapping, so submitPost builds a new
                // task. A task that has not ended stays mapped, and createTask reuses it and
                // enqueues it again.
                if (task != null && task.isEnd()) {
                    taskScheduler.removeTask(task);
                    pendingPosts.remove(post);
                    taskByPost.remove(post);
                }
                // The post is stored again, and when a new task is created it is re-added to
                // pendingPosts.
                submitPost(post, null);
                return true;
            }
        }
        return false;
    }

    /**
     * 新建任务 创建任务成功后进入等待队列
     * @param post post内容
     * @param listener 监听
     */
    public final void submitPost(ComposedPostObject post, final ISupplyListener<Boolean> listener) {
        // Each submission gets its own statistics id. Sub-stage "1" covers storing, and "2" begins
        // just before enqueue.
        final String taskId = RpcStatistics.getInstance().genStatisticId("post_create");
        RpcStatistics.getInstance().begin(taskId);
        createTask(taskId, post, new ISupplyListener<PostTask>() {
            @Override
            public void onGetResult(PostTask task) {
                if (task != null) {
                    RpcStatistics.getInstance().beginSub(taskId, "2");

                    // The id is set before enqueue, so the sub-stages PostTask records land under
                    // this submission's record.
                    task.taskId = taskId;
                    taskScheduler.enqueue(task);
                    if(listener != null) {
                        listener.onGetResult(true);
                    }
                }else{
                    // A failed store creates no task and reports false to the listener.
                    RpcStatistics.getInstance().commitFailed(taskId, "1000100");
                    if(listener != null) {
                        listener.onGetResult(false);
                    }
                }
            }
        });
    }

    // 创建任务 先存入数据库 存储成功后创建任务
    private void createTask(final String taskId, final ComposedPostObject post, final ISupplyListener<PostTask> listener) {
        RpcStatistics.getInstance().beginSub(taskId, "1");
        // The post is stored with status 0 first, and a task is created only after the store
        // succeeds.
        storage.insertOrUpdatePostAsync(post, 0,
                new ISupplyListener() {
                    @Override
                    public void onGetResult(Object data) {
                        if (NumberUtils.toBoolean((Boolean)data, false)) {
                            PostTask task = taskByPost.get(post);
                            // An existing task for the same post is reused, so repeated
                            // submissions of one post map to a single task.
                            if (task == null) {
                                task = new PostTask(context, post, storage);
                                task.listener = PostTaskManager.this;
                                task.changeStatus(0);
                                pendingPosts.add(post); // 每次创建完任务，就将任务放入等待队列中
                                taskByPost.put(post, task);
                            }
                            listener.onGetResult(task);
                        }else{
                            listener.onGetResult(null);
                        }
                        // endSub for "1" runs after the listener in both the success and the
                        // failure case.
                        RpcStatistics.getInstance().endSub(taskId, "1");
                    }
                });
    }

    /**
     * 全局任务状态改变回调
     * @param task 正在处理的任务
     */
    @Override
    public final void onTaskStatusChange(Task task, int newStatus) {
        // Every task this class attaches itself to in createTask is a PostTask, so the cast holds
        // for those tasks.
        PostTask postTask = (PostTask)task;
        updatePostStatus(postTask.post, newStatus);
    }

    /**
     * 全局任务失败回调
     * @param task 正在处理的任务
     */
    @Override
    public final void onTaskError(Task task, String errorCode, String errorMessage) {
        PostTask postTask = (PostTask)task;
        final ComposedPostObject postObj = postTask.post;
        final String code = errorCode;
        final String msg = errorMessage;
        // Error details are captured into finals and delivered on the main handler, the same way
        // status updates are.
        MainHandler6.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if(!CollectionUtils3.isEmpty(statusListeners)) {
                    for (TaskStatusChangeListener listener : statusListeners) {
                        listener.onTaskError(postObj, code, msg);
                    }
                }
            }
        });
    }

    // 更新post的状态 并通知监听者
    private void updatePostStatus(final ComposedPostObject post, final int newStatus) {
        MainHandler6.getInstance().post(new Runnable() {
            @Override
            public void run() {
                post.status = newStatus;
                // Status 6, which PostTask.onFinish sets on success, is the only status that drops
                // the post from pendingPosts and taskByPost here.
                if (!CollectionUtils3.isEmpty(pendingPosts)
                        && newStatus == 6) {
                    pendingPosts.remove(post);
                }
                if (taskByPost.containsKey(post)
                        && newStatus == 6) {
                    taskByPost.remove(post);
                }
                if(!CollectionUtils3.isEmpty(statusListeners)) {
                    for (TaskStatusChangeListener listener : statusListeners) {
                        listener.onTaskChange(post);
                    }
                }
            }
        });
    }

    // 增加全局任务状态改变监听 注入状态任务的监听者
    public final void addStatusListener(final TaskStatusChangeListener listener) {
        if (listener == null) {
            return;
        }
        MainHandler6.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Adding through the same handler that runs notifications keeps changes to the
                // ArrayList out of a notification loop, provided the handler runs its runnables
                // one at a time.
                statusListeners.add(listener);
            }
        });
    }

    // 移除全局任务状态改变监听
    public final void removeStatusListener(final TaskStatusChangeListener listener) {
        if (listener == null) {
            return;
        }

        MainHandler6.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Removal takes effect only when this runnable runs, so notifications queued
                // earlier may still reach the listener.
                statusListeners.remove(listener);
            }
        });
    }

}

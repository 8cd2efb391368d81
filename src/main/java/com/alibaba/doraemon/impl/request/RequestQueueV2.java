/*
 * Runs concurrent requests for the same URL as one fetch. The first live request for a URL is
 * started on a factory thread and recorded as that URL's running request. Later requests are
 * parked in a per-URL duplicate list, and the running request is told to bind to them. When a
 * request finishes, completeRequest clears its URL entry, hands its response to the recorded
 * running request and to each duplicate, then delivers the request's own result. Requests are also
 * indexed by group name, with an internal default group for requests that have none, so whole
 * groups can be paused, resumed or cancelled, and a paused group pauses any request that joins it
 * later.
 */
package com.alibaba.doraemon.impl.request;

import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.Priority;
import com.alibaba.doraemon.RequestEnv;
import com.alibaba.doraemon.request.AbsRequestQueue;
import com.alibaba.doraemon.track.StatModel;
import com.alibaba.doraemon.track.StatModelHelper;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.doraemon.utils.UrlUtil;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class RequestQueueV2 implements AbsRequestQueue<RequestClientV2> {
    /**
     * Group that holds requests reporting no groups of their own. pauseRequestInGroup ignores this
     * name, so it can never be marked paused, but it can still be resumed or cancelled.
     */
    private static final String DefaultReqeustGroup = "default_request_group";
    /**
     * URL to the request that currently owns the fetch for it. The entry is put right after
     * trigger and removed when that request completes or is cancelled while it holds the entry.
     */
    private final Map<String, RequestClientV2> mAllWillLaunch;
    /** key is group name */
    private final Map<String, CopyOnWriteArrayList<RequestClientV2>> mAllGroupedRequests;
    /**
     * Names of paused groups. addItem and addRequest2Group check this list so a request joining a
     * paused group is paused at once.
     */
    private final List<String> mPausedGroups;

    /** duplicate request, key is request url **/
    private final Map<String, CopyOnWriteArrayList<RequestClientV2>> mDuplicateRequest;

    public RequestQueueV2() {
        mAllWillLaunch = new ConcurrentHashMap<String, RequestClientV2>();
        mAllGroupedRequests = new ConcurrentHashMap<String, CopyOnWriteArrayList<RequestClientV2>>();
        mPausedGroups = Collections.synchronizedList(new LinkedList<String>());
        mDuplicateRequest = new ConcurrentHashMap<String, CopyOnWriteArrayList<RequestClientV2>>();
    }

    /**
     * Notifies the wait and registers the request in its groups, then either parks it behind a
     * live running request for the same URL or triggers it and records it as the URL's runner. A
     * null request does nothing; a request with an empty URL gets only the wait notification, and
     * any exception is printed and swallowed.
     */
    @Override
    public void execute(final RequestClientV2 request) {
        if (request == null) {
            return;
        }

        RequestEnv.notifyOnRequestWait(request.getRequestUrl());

        try {
            if (!TextUtils.isEmpty(request.getRequestUrl())) {
                addItem(request);
                com.alibaba.doraemon.threadpool.Thread requestThread = null;
                final String requestUrlTemp = request.getRequestUrl();
                final RequestClientV2 ready2Run = mAllWillLaunch.get(requestUrlTemp);
                // A running request serves the newcomer only if it is not dead and is not
                // cache-only while the newcomer wants the network. Example: the runner is
                // cache-only and the newcomer is not, so the test fails, the newcomer is
                // triggered, and it replaces the runner's map entry.
                if (ready2Run != null
                        && (!ready2Run.isReadCacheOnly() || request.isReadCacheOnly())
                        && !ready2Run.isDead()) { //suppose we are dead, we won't continue.
                    // a live request for the same url exists, so this one is queued as a duplicate.
                    // non cache-only requests go to the front of the list.
                    if (DoraemonSwitch.isMergeRequestOptEnable()) {
                        // With the switch on, only requests that enable merging are recorded as
                        // duplicates. The rest are triggered on their own thread.
                        if (request.isMergeRequestEnable()) {
                            CopyOnWriteArrayList<RequestClientV2> requests;
                            // The get-then-put on the map is not atomic, so the lock stops two
                            // threads from each creating a list for one URL and one of them losing
                            // its entry.
                            synchronized (mDuplicateRequest) {
                                requests = mDuplicateRequest.get(requestUrlTemp);
                                if (requests == null) {
                                    requests = new CopyOnWriteArrayList<RequestClientV2>();
                                    mDuplicateRequest.put(request.getRequestUrl(), requests);
                                }
                            }
                            if (request.isReadCacheOnly()) {
                                requests.add(request);
                            } else {
                                // Putting network requests first matters in cancelRequest, where
                                // index 0 is promoted when the runner is cancelled, so a network
                                // request is preferred as the successor.
                                requests.add(0, request);
                            }
                        } else {
                            // This request runs separately and is not put into mAllWillLaunch, so
                            // the existing runner keeps the URL entry and will later deliver to
                            // this request in completeRequest if their cache modes are compatible.
                            trigger(request);
                            return;
                        }
                    } else {
                        // With the switch off, every duplicate is queued whatever its own merge
                        // flag says.
                        CopyOnWriteArrayList<RequestClientV2> requests;
                        synchronized (mDuplicateRequest) {
                            requests = mDuplicateRequest.get(requestUrlTemp);
                            if (requests == null) {
                                requests = new CopyOnWriteArrayList<RequestClientV2>();
                                mDuplicateRequest.put(request.getRequestUrl(), requests);
                            }
                        }
                        if (request.isReadCacheOnly()) {
                            requests.add(request);
                        } else {
                            requests.add(0, request);
                        }
                    }

                    // push the request into queue.
                    if (request.isHugeDownload()) {
                        // The thread is taken for the existing runner, not the newcomer: ready2Run
                        // gets it and binds to its waiting duplicates on it.
                        requestThread = RequestThreadFactory.getHugeDownloadThread(Priority.IMMEDIATE);
                    } else {
                        requestThread = RequestThreadFactory.getRequestThread(request.getRequestUrl(), Priority.IMMEDIATE);
                    }

                    ready2Run.setRunningThread(requestThread);
                    requestThread.start(new Runnable() {
                        @Override
                        public void run() {
                            // bind2Request(true) is undone by bind2Request(false) in cancelRequest
                            // once the last duplicate for the URL is cancelled.
                            ready2Run.bind2Request(true);
                            RequestEnv.notifyOnRequestDuplicate(request.getRequestUrl());
                        }
                    });
                } else {
                    //we add the request into execute queue.
                    trigger(request);
                    // Recording the runner after trigger is what makes later execute calls for the
                    // same URL see it and queue behind it.
                    mAllWillLaunch.put(request.getRequestUrl(), request);
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the request on its own thread, where it fetches for itself.
     */
    private void trigger(final RequestClientV2 request) {
        // Huge downloads use their own thread source; others get a request thread looked up by
        // URL. Both use IMMEDIATE priority.
        com.alibaba.doraemon.threadpool.Thread requestThread;
        if (request.isHugeDownload()) {
            requestThread = RequestThreadFactory.getHugeDownloadThread(Priority.IMMEDIATE);
        } else {
            requestThread = RequestThreadFactory.getRequestThread(request.getRequestUrl(), Priority.IMMEDIATE);
        }

        // push the request into queue.
        request.setRunningThread(requestThread);
        requestThread.start(new Runnable() {
            @Override
            public void run() {
                RequestEnv.notifyOnRequestTriggered(request.getRequestUrl());
                request.trigger();
            }
        });
    }

    /**
     * On the main looper the launch is moved to a request thread; on any other thread it runs
     * synchronously on the caller's thread.
     */
    @Override
    public void launch(final RequestClientV2 request) {
        if (request == null) {
            return;
        }

        // never launch on the main thread
        if (Looper.myLooper() == Looper.getMainLooper()) {
            com.alibaba.doraemon.threadpool.Thread requestThread = null;

            if (request.isHugeDownload()) {
                requestThread = RequestThreadFactory.getHugeDownloadThread(Priority.IMMEDIATE);
            } else {
                requestThread = RequestThreadFactory.getRequestThread(request.getRequestUrl(), Priority.IMMEDIATE);
            }

            // push the request into queue.
            request.setRunningThread(requestThread);
            requestThread.start(new Runnable() {
                @Override
                public void run() {
                    request.launch();
                }
            });
            return;
        }

        request.launch();
    }

    /**
     * Adds the request to a named group and applies that group's state at once, pausing it if the
     * group is paused and calling resumeRequest otherwise. Joining any non-default group also
     * takes it out of the default group. A null request or an empty name is ignored.
     */
    @Override
    public void addRequest2Group(final RequestClientV2 request, final String groupName) {
        if (request != null && !TextUtils.isEmpty(groupName)) {
            CopyOnWriteArrayList<RequestClientV2> groupContent = mAllGroupedRequests.get(groupName);
            if (groupContent == null) {
                groupContent = new CopyOnWriteArrayList<RequestClientV2>();
                mAllGroupedRequests.put(groupName, groupContent);
            }
            groupContent.add(request);

            /** call back hook */
            if (mPausedGroups.contains(groupName)) {
                request.pauseReqInGroup(groupName);
            } else {
                request.resumeRequest();
            }

            /** remove default request group if need */
            if (!DefaultReqeustGroup.equals(groupName)) {
                final CopyOnWriteArrayList<RequestClientV2> defaultGroupContent = mAllGroupedRequests
                        .get(DefaultReqeustGroup);
                if (defaultGroupContent != null) {
                    defaultGroupContent.remove(request);
                }
            }
        }
    }

    /**
     * Takes the request out of the group. If getGroups then returns null or empty, the request is
     * filed back into the default group so that it stays indexed.
     */
    @Override
    public void removeRequestFromGroup(final RequestClientV2 request, final String groupName) {
        if (request != null && !TextUtils.isEmpty(groupName)) {
            final List<RequestClientV2> groupContent = mAllGroupedRequests.get(groupName);
            if (groupContent != null) {
                groupContent.remove(request);
            }

            /** add it to default group if need it */
            final List<String> newGroupName = request.getGroups();
            if (newGroupName == null || newGroupName.isEmpty()) {
                addRequest2Group(request, DefaultReqeustGroup);
            }
        }
    }

    /**
     * Has two cases. If the cancelled request is the URL's runner, the entry is dropped and the
     * first duplicate is promoted. Otherwise the request is taken out of the duplicate list. A
     * null request or one with an empty URL is ignored.
     */
    @Override
    public void cancelRequest(final RequestClientV2 request) {
        if (request == null || TextUtils.isEmpty(request.getRequestUrl())) {
            return;
        }

        removeItem(request);

        final String requestUrlTemp = request.getRequestUrl();

        final RequestClientV2 ready2Run = mAllWillLaunch.get(requestUrlTemp);
        if (ready2Run == request) {
            mAllWillLaunch.remove(requestUrlTemp);

            // the first duplicate takes over the running slot
            List<RequestClientV2> duplicates = getMergeDuplicateRequests(request, requestUrlTemp);
            if (duplicates != null && duplicates.size() > 0) {
                RequestClientV2 duplicate = duplicates.remove(0);
                // execute calls addItem again, so the promoted request is first removed from its
                // groups; otherwise it would sit in each group list twice.
                removeItem(duplicate);
                execute(duplicate);
            }

            return;
        }


        // The cancelled request is a duplicate or untracked. The returned list is the live one in
        // the map, so removing from it changes the queued duplicates directly.
        List<RequestClientV2> duplicates = getMergeDuplicateRequests(request, requestUrlTemp);

        if (duplicates == null) {
            return;
        }

        duplicates.remove(request);
        // With no duplicates left, the runner is told via bind2Request(false) that nothing waits
        // on it.
        if (duplicates.size() == 0) {
            if (ready2Run != null) {
                ready2Run.bind2Request(false);
            }
        }

    }

    /**
     * Completes a finished request off the main thread. On the main looper it hops to a request
     * thread and calls completeRequest directly, which skips the pre-complete timestamp and the
     * thread routing below. A null request does nothing.
     */
    @Override
    public void onRequestFinished(final RequestClientV2 request) {
        if (request == null) {
            return;
        }

        if (Looper.myLooper() == Looper.getMainLooper()) {

            com.alibaba.doraemon.threadpool.Thread requestThread = RequestThreadFactory.getRequestThread(request.getRequestUrl(), Priority.IMMEDIATE);
            request.setRunningThread(requestThread);
            requestThread.start(new Runnable() {
                @Override
                public void run() {
                    completeRequest(request);
                }
            });
            return;
        }

        StatModel statModel = StatModelHelper.getStatModelFromRequest(request);
        if (statModel != null) {
            statModel.preCompleteRequestTimeStamp = SystemClock.elapsedRealtime();
        }


        if (DoraemonSwitch.isAlbumImageLoadOpt()) {// album optimization

            onRequestFinishedWithAlbumOpt(request);

        } else {

            /** main requests complete on the deliver thread, others complete here. */
            Object object = request.getTag(538379013);
            // A missing or non-Boolean tag counts as false; only a Boolean true sends completion
            // to the deliver thread.
            final boolean isMainRequest = object != null && object instanceof Boolean ? (Boolean) object : false;

            if (isMainRequest) {
                com.alibaba.doraemon.threadpool.Thread deliverThread = RequestThreadFactory.getDeliverThread(Priority.IMMEDIATE);
                if (deliverThread != null) {
                    deliverThread.start(new Runnable() {
                        @Override
                        public void run() {
                            completeRequest(request);
                        }
                    });
                }
            } else {
                completeRequest(request);
            }

        }


    }

    /**
     * Picks the thread to complete the request on, by main flag and local image size.
     */
    private void onRequestFinishedWithAlbumOpt(final RequestClientV2 request) {
        // Checks run in order: a main request goes to the deliver thread; a URL starting with
        // "thumb" that has a response is then routed by local size type to the super-big, big or
        // normal image thread; anything else completes on the current thread. Example: a thumb URL
        // with type "local_size_big" completes on the big-image thread under the name "BigImg".
        Object object = request.getTag(538379013);
        boolean isMainRequest = object != null && object instanceof Boolean ? (Boolean) object : false;
        final String imgSizeType = RequestUtil.getImgSizeType(request.mResponse);
        final boolean isThumb = request.getRequestUrl() == null ? false : request.getRequestUrl().startsWith("thumb");

        if (isMainRequest) { //execute the request in new queue
            com.alibaba.doraemon.threadpool.Thread thread = RequestThreadFactory.getDeliverThread(Priority.IMMEDIATE);
            request.setRunningThread(thread);
            if (thread != null) {
                thread.start(new Runnable() {
                    @Override
                    public void run() {
                        completeRequest(request);
                    }
                });
            }
        } else if (isThumb && request.mResponse != null && TextUtils.equals(imgSizeType, "local_size_super_big")) {
            com.alibaba.doraemon.threadpool.Thread thread = RequestThreadFactory.getSuperImgThread(Priority.IMMEDIATE);
            if (thread != null) {
                request.setRunningThread(thread);
                thread.start("BigImg", new Runnable() {
                    @Override
                    public void run() {
                        completeRequest(request);
                    }
                });
            }
        } else if (isThumb && request.mResponse != null && TextUtils.equals(imgSizeType, "local_size_big")) {
            com.alibaba.doraemon.threadpool.Thread bigImgThread = RequestThreadFactory.getBigImgThread(Priority.IMMEDIATE);
            if (bigImgThread != null) {
                request.setRunningThread(bigImgThread);
                bigImgThread.start("BigImg", new Runnable() {
                    @Override
                    public void run() {
                        completeRequest(request);
                    }
                });
            }
        } else if (isThumb && request.mResponse != null && TextUtils.equals(imgSizeType, "local_size_normal")) {
            com.alibaba.doraemon.threadpool.Thread imgThread = RequestThreadFactory.getImgThread(Priority.IMMEDIATE);
            if (imgThread != null) {
                request.setRunningThread(imgThread);
                imgThread.start("Img", new Runnable() {
                    @Override
                    public void run() {
                        completeRequest(request);
                    }
                });
            }
        } else {
            completeRequest(request);
        }
    }

    /**
     * Finishes one request: stamps stats, frees the URL, feeds the recorded runner and the
     * duplicates, then delivers the request itself. A null request does nothing.
     */
    private void completeRequest(final RequestClientV2 request){

        if(request == null){
            return;
        }

        StatModel statModel = StatModelHelper.getStatModelFromRequest(request);
        if (statModel != null) {
            statModel.postCompleteRequestTimeStamp = SystemClock.elapsedRealtime();
            statModel.perfTag = request.getPerfTag();
        }
        DoraemonLog.outLogDebug("completeRequest","tagId:" + Thread.currentThread().getId());
        String url = request.getRequestUrl();
        DoraemonLog.outLogDebug("", CommonUtils.getAppendString("RequestQueueV2 onRequestFinished url=", UrlUtil.getDesensitizationData(url)));
        // The URL entry is removed whatever happens next, so a later execute for this URL starts a
        // fresh fetch. The removed runner can differ from this request, as when a network request
        // replaced a cache-only one.
        RequestClientV2 main = (null != mAllWillLaunch ? mAllWillLaunch.remove(url) : null);

        // Under the album option, a cancelled thumb request only closes its response body and
        // returns, so nothing is delivered to the runner, the duplicates or the request itself.
        if (DoraemonSwitch.isAlbumImageLoadOpt()
                && url.startsWith("thumb") && request.isCanceled()) {
            if (request.mResponse != null && request.mResponse.getResponseBody() != null) {
                try {
                    request.mResponse.getResponseBody().close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return;
        }

        // A different runner gets this response only if the modes fit: a cache-only result is
        // never passed to a network runner. Example: the runner is a network request and this one
        // is cache-only, so nothing is delivered to it.
        if (null != main && main != request) {
            if (main.isReadCacheOnly() || !request.isReadCacheOnly()) {
                //this is submitted to the main request. deliver the request.
                main.deliverWithResponse(request.mResponse != null ? request.mResponse.clone() : null);
            }
        }

        // test the duplicated request
        List<RequestClientV2> duplicates = removeMergeDuplicateRequests(request, url);

        // The list is already out of the map, so any duplicate skipped below gets no response from
        // this call.
        if (null != duplicates) {
            //duplicate the request
            for (RequestClientV2 r : duplicates) {
                // The same rule holds for duplicates: a network duplicate is not served a
                // cache-only result.
                if (!r.isReadCacheOnly() && request.isReadCacheOnly()) {
                    continue;
                }

                // mark the merged request with the stat model of the request that served it
                r.setTag(806946857, StatModelHelper.getStatModelFromRequest(request));

                r.deliverWithResponse(request.mResponse != null ? request.mResponse.clone() : null);
            }
        }

        // The request's own delivery comes last, after the runner and all duplicates have been
        // served.
        request.deliver();
    }


    /**
     * remove the duplicate requests for the url.
     * @return the duplicates, or null if merging is disabled for this request
     */
    private List<RequestClientV2> removeMergeDuplicateRequests(final RequestClientV2 request, final String requestUrlTemp) {
        // add switch
        if (DoraemonSwitch.isMergeRequestOptEnable()) {
            // With the switch on, a request that does not allow merging returns null and leaves
            // the URL's duplicate list in the map for another request to collect.
            if (request.isMergeRequestEnable()) {
                return mDuplicateRequest.remove(requestUrlTemp);
            }
        } else {
            return mDuplicateRequest.remove(requestUrlTemp);
        }
        return null;
    }

    /**
     * Follows the same switch rule as removeMergeDuplicateRequests but leaves the list in the map
     * and returns the live list, not a copy.
     */
    private List<RequestClientV2> getMergeDuplicateRequests(final RequestClientV2 request, final String requestUrlTemp) {
        // add switch
        if (DoraemonSwitch.isMergeRequestOptEnable()) {
            if (request.isMergeRequestEnable()) {
                return mDuplicateRequest.get(requestUrlTemp);
            }
        } else {
            return mDuplicateRequest.get(requestUrlTemp);
        }
        return null;
    }

    /**
     * Only drops the request from its group lists; the URL entry and the duplicate lists are left
     * as they are.
     */
    @Override
    public void deliverFinsh(final RequestClientV2 request) {
        if (request == null) {
            return;
        }
        removeItem(request);
    }

    /**
     * Marks the group paused so later joiners are paused too, and pauses each current member. An
     * unknown group gets an empty list so that it exists in the index. Empty names and the default
     * group are ignored.
     */
    @Override
    public void pauseRequestInGroup(String groupName) {
        if (DefaultReqeustGroup.equals(groupName)) {
            return;
        }

        if (!TextUtils.isEmpty(groupName)) {
            CopyOnWriteArrayList<RequestClientV2> groupContent = mAllGroupedRequests.get(groupName);
            if (!mPausedGroups.contains(groupName)) {
                mPausedGroups.add(groupName);
            }

            if (null != groupContent) {
                if (groupContent.size() > 0) {
                    for (RequestClientV2 request : groupContent) {
                        request.pauseReqInGroup(groupName);
                    }
                }
            } else {
                groupContent = new CopyOnWriteArrayList<RequestClientV2>();
                mAllGroupedRequests.put(groupName, groupContent);
            }
        }
    }

    /**
     * Tells each member to cancel for this group, then forgets the group and its paused mark.
     * Members stay in any other groups they belong to. An empty name does nothing.
     */
    @Override
    public void cancelRequestsInGroup(final String groupName, boolean mayInterruptIfRunning) {
        if (!TextUtils.isEmpty(groupName)) {
            final CopyOnWriteArrayList<RequestClientV2> groupContents = mAllGroupedRequests.get(groupName);
            if (null != groupContents && groupContents.size() > 0) {
                for (RequestClientV2 request : groupContents) {
                    request.cancelReqInGroup(groupName, mayInterruptIfRunning);
                }
            }

            /** remove it */
            mAllGroupedRequests.remove(groupName);
            mPausedGroups.remove(groupName);
        }
    }

    /**
     * Clears the paused mark, then resumes each current member for this group. An empty name does
     * nothing.
     */
    @Override
    public void resumeRequestsInGroup(String groupName) {
        if (!TextUtils.isEmpty(groupName)) {
            mPausedGroups.remove(groupName);

            final CopyOnWriteArrayList<RequestClientV2> groupContents = mAllGroupedRequests.get(groupName);
            if (null != groupContents && groupContents.size() > 0) {
                for (RequestClientV2 request : groupContents) {
                    request.resumeReqInGroup(groupName);
                }
            }
        }
    }

    /**
     * Files the request under each of its groups, or under the default group if it has none.
     * Unlike addRequest2Group it pauses members of paused groups but never calls resumeRequest,
     * and it does not touch the default group when named groups exist. The lists allow duplicates,
     * so adding a request twice lists it twice.
     */
    private void addItem(final RequestClientV2 request) {
        List<String> names = request.getGroups();

        /** default group */
        if (null == names || names.size() == 0) {
            CopyOnWriteArrayList<RequestClientV2> allItems = mAllGroupedRequests.get(DefaultReqeustGroup);
            if (allItems == null) {
                allItems = new CopyOnWriteArrayList<RequestClientV2>();
                mAllGroupedRequests.put(DefaultReqeustGroup, allItems);
            }
            allItems.add(request);
            return;
        }

        /** user group */
        for (String groupName : names) {
            CopyOnWriteArrayList<RequestClientV2> groupContent = mAllGroupedRequests.get(groupName);
            if (groupContent == null) {
                groupContent = new CopyOnWriteArrayList<RequestClientV2>();
                mAllGroupedRequests.put(groupName, groupContent);
            }
            groupContent.add(request);

            /** call back hook*/
            if (mPausedGroups.contains(groupName)) {
                request.pauseReqInGroup(groupName);
            }
        }
    }

    /**
     * Mirrors addItem using the request's current getGroups, so group changes made between the two
     * calls decide which lists are cleaned. List remove drops only the first occurrence of the
     * request.
     */
    private void removeItem(final RequestClientV2 request) {
        List<String> names = request.getGroups();

        /** remove default group */
        if (null == names || names.size() == 0) {
            CopyOnWriteArrayList<RequestClientV2> allItems = mAllGroupedRequests.get(DefaultReqeustGroup);
            if (allItems != null) {
                allItems.remove(request);
            }
            return;
        }

        /** remove user group */
        for (String groupName : names) {
            final List<RequestClientV2> groupContent = mAllGroupedRequests.get(groupName);
            if (null != groupContent) {
                groupContent.remove(request);
            }
        }
    }
}

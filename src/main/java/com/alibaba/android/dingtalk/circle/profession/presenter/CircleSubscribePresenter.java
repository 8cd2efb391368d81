/*
 * Subscribes or unsubscribes the user to subject categories through CircleApi and reports each
 * outcome to an ICircleSubscribeView. Both calls work the same way: an empty id list sends no
 * request, the ids go into a CCSubscribeSubjectsRequest, and the callback reports (isSubscribed,
 * isSuccess) only while the view is active. A response counts as success only when it is non-null
 * with retCode 0, and an exception always reports failure.
 */
package com.alibaba.android.dingtalk.circle.profession.presenter;

import com.alibaba.android.dingtalk.circle.orgsubscribe.idl.models.CCSubscribeSubjectsRequest;
import com.alibaba.android.dingtalk.circle.orgsubscribe.idl.object.CCSubscribeSubjectsObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.CircleApi;
import unnamed.CircleRouter;
import unnamed.CollectionUtils3;
import unnamed.Logger3;

/**
 * presenter for "关注"
 */
public class CircleSubscribePresenter {
    /**
     * Read from the API callbacks, so a result that arrives after the screen became inactive is
     * dropped by the isActive check.
     */
    ICircleSubscribeView view;

    public CircleSubscribePresenter(ICircleSubscribeView view) {
        this.view = view;
    }

    public final void subscribeSubjects2(List<String> subjectCategoryIds) {
        if (CollectionUtils3.isEmpty(subjectCategoryIds)) {
            return;
        }
        CCSubscribeSubjectsRequest request = new CCSubscribeSubjectsRequest();
        // Copied into a new list, so later changes to the caller's list do not alter the request.
        request.subjectCategoryIds = new ArrayList<>(subjectCategoryIds);
        CircleApi.getInstance().subscribeSubjects(request, new ApiEventListener() {
            @Override
            public final void onDataReceived(Object data) {
                CCSubscribeSubjectsObject responseModel = (CCSubscribeSubjectsObject) data;
                boolean isSuccess = responseModel != null && responseModel.retCode == 0;
                if (view != null && view.isActive()) {
                    view.showSubscribeSubject(true, isSuccess);
                }

                // Runs outside the view check, so the router hears of a successful subscribe even
                // when the view is no longer active.
                if (isSuccess) {
                    CircleRouter.onSubscribeSuccess();
                }
            }

            @Override
            public final void onProgress(Object data, int progress) {
            }

            @Override
            public final void onException(String errorCode, String reason) {
                if (view != null && view.isActive()) {
                    view.showSubscribeSubject(true, false);
                }
                Logger3.log("subscribeSubject errorCode ", errorCode, ", errorMsg " + reason);
            }
        });
    }

    public final void unsubscribeSubjects2(List<String> subjectCategoryIds) {
        if (CollectionUtils3.isEmpty(subjectCategoryIds)) {
            return;
        }
        CCSubscribeSubjectsRequest request = new CCSubscribeSubjectsRequest();
        request.subjectCategoryIds = new ArrayList<>(subjectCategoryIds);
        CircleApi.getInstance().unsubscribeSubjects(request, new ApiEventListener() {
            @Override
            public final void onDataReceived(Object data) {
                CCSubscribeSubjectsObject responseModel = (CCSubscribeSubjectsObject) data;
                if (view != null && view.isActive()) {
                    // Reports isSubscribed=false; unlike subscribe, a successful unsubscribe does
                    // not notify CircleRouter.
                    view.showSubscribeSubject(false, responseModel != null && responseModel.retCode == 0);
                }
            }

            @Override
            public final void onProgress(Object data, int progress) {
            }

            @Override
            public final void onException(String errorCode, String reason) {
                if (view != null && view.isActive()) {
                    view.showSubscribeSubject(false, false);
                }
                Logger3.log("subscribeSubject errorCode ", errorCode, ", errorMsg " + reason);
            }
        });
    }

    public interface ICircleSubscribeView extends IBaseProfessionView {
        /**
         * isSubscribed says which action finished (true for subscribe, false for unsubscribe);
         * isSuccess is its outcome.
         */
        void showSubscribeSubject(boolean isSubscribed, boolean isSuccess);
    }
}

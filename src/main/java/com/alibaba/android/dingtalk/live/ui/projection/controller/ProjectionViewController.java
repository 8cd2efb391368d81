package com.alibaba.android.dingtalk.live.ui.projection.controller;

import android.app.Activity;
import android.view.ViewGroup;

import com.alibaba.android.dingtalk.dlna.ProjectionManager;
import com.youku.multiscreen.Client;

import java.util.List;

import unnamed.ProjectionManager2;

/**
 * Casts a player's video to a device: it looks for devices, casts to the first one found with the
 * request its screen gives, and tells the screen when the cast starts and stops.
 */
public final class ProjectionViewController {

    public interface ProjectionCallback {
        /** The request to cast: by default the url the live session plays now. */
        default void getPlayReq(ProjectionManager.Callback<ProjectionManager.ProjectionRequest> callback) {
            ProjectionManager.ProjectionRequest request = new ProjectionManager.ProjectionRequest();
            unnamed.UrlInfo selected = unnamed.PlayerManager.SingletonHolder.getInstance().getData().selectedUrlInfo;
            request.url = selected == null ? null : selected.url;
            callback.callback(request);
        }

        default void onProjectionStart() {
        }

        default void onProjectionStop() {
        }

        /** Casting started on the device. */
        default void onProjectionStart(Client client) {
        }

        default void onProjectionEnd() {
        }
    }

    public boolean projecting;
    private ProjectionCallback callback;

    private String liveUuid;

    public void init(String scene, Activity activity, ViewGroup container, final ProjectionCallback callback,
                     final String cid, final String uuid) {
        this.callback = callback;
        this.liveUuid = uuid;
        ProjectionManager2.getInstance().startScan(new ProjectionManager.Callback<List<Client>>() {
            @Override
            public void callback(final List<Client> devices) {
                if (devices == null || devices.isEmpty() || ProjectionViewController.this.callback == null) {
                    return;
                }
                callback.getPlayReq(new ProjectionManager.Callback<ProjectionManager.ProjectionRequest>() {
                    @Override
                    public void callback(ProjectionManager.ProjectionRequest request) {
                        request.liveUuid = uuid;
                        ProjectionManager2.getInstance().startProjection(request, devices.get(0),
                                new ProjectionManager.Callback<Boolean>() {
                                    @Override
                                    public void callback(Boolean started) {
                                        if (Boolean.TRUE.equals(started) && ProjectionViewController.this.callback != null) {
                                            projecting = true;
                                            callback.onProjectionStart();
                                            callback.onProjectionStart(devices.get(0));
                                        }
                                    }
                                });
                    }
                });
            }
        });
    }

    public void stop() {
        ProjectionManager2.getInstance().stopProjection();
        if (projecting) {
            projecting = false;
            if (callback != null) {
                callback.onProjectionStop();
                callback.onProjectionEnd();
            }
        }
    }

    public void release() {
        ProjectionManager2.getInstance().stopScan();
        callback = null;
    }

    /** The viewer asked to cast: the devices are looked for again and the live goes to the first found. */
    public void showProjectionPanel() {
        if (callback != null && !projecting) {
            init("live", null, null, callback, null, liveUuid);
        }
    }

    /** This live is still cast (the page came back to it): the player shows it cast again. */
    public void restoreProjection() {
        if (ProjectionManager2.getInstance().isProjection() && callback != null) {
            projecting = true;
            callback.onProjectionStart();
            callback.onProjectionStart((Client) null);
        }
    }

    public void destroy() {
        release();
    }
}

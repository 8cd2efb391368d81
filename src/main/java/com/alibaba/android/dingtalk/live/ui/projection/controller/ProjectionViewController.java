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
        void getPlayReq(ProjectionManager.Callback<ProjectionManager.ProjectionRequest> callback);

        void onProjectionStart();

        void onProjectionStop();
    }

    public boolean projecting;
    private ProjectionCallback callback;

    public void init(String scene, Activity activity, ViewGroup container, final ProjectionCallback callback,
                     final String cid, final String uuid) {
        this.callback = callback;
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
            }
        }
    }

    public void release() {
        ProjectionManager2.getInstance().stopScan();
        callback = null;
    }
}

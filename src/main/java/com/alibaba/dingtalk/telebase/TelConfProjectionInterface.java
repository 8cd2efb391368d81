/*
 * Defines the screen projection plugin that callers reach through getInstance, registered as
 * "module_teleConfProjection". Its defaults report no projection in progress and a null user list.
 * They ignore every control, frame and listener call, so nothing here starts a service or keeps
 * state.
 */
package com.alibaba.dingtalk.telebase;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.telebase.listener.OnVideoProjectionListener;

import java.util.List;

import unnamed.BaseConfig;
import unnamed.ServiceLocator;

@RegisterPlugin("module_teleConfProjection")
public class TelConfProjectionInterface extends BaseConfig {
    public static TelConfProjectionInterface getInstance() {
        return ServiceLocator.getInstance().getPlugin(TelConfProjectionInterface.class);
    }

    public boolean isProjecting() {
        return false;
    }

    /**
     * Null by default, not an empty list.
     */
    public List<String> getProjectionUsers() {
        return null;
    }

    public void pauseProjection() {
    }

    public void stopProjection() {
    }

    public void resumeProjection() {
    }

    /**
     * Frames are dropped; buf, w and h are not read.
     */
    public void sendProjectionFrame(byte[] buf, int w, int h) {
    }

    public void startProjection(Context context, long uid, String confId) {
    }

    public void startProjectionService(Intent intent, Notification notification) {
    }

    public void startForegroundProjectionService(Intent intent, Notification notification, boolean promoteHostToForeground) {
    }

    public void setProjectionListener(OnVideoProjectionListener listener) {
    }

    /**
     * The handler is not stored, so this default never calls its onStatusChange.
     */
    public void setStatusHandler(StatusHandler statusHandler) {
    }

    public void releaseProjection() {
    }

    public void onProjectionTimeout(long confId) {
    }

    /**
     * Callback that receives each status change as a single string.
     */
    public interface StatusHandler {
        void onStatusChange(String arg);
    }

    public TelConfProjectionInterface() {
        super();
    }

    public TelConfProjectionInterface(boolean empty) {
        super(empty);
    }
}

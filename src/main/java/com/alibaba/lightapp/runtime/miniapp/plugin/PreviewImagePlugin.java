/*
 * Serves the "imageViewer" bridge call by opening the native photo browser over images listed in
 * the event params. handleEvent rejects events that do not come from an H5Page. It then does all
 * remaining work on a worker thread: it checks the params, builds a PhotoObject per image, and
 * swaps local resource URLs for file paths through LocalResManager. Next it picks the starting
 * photo and opens the browser with the remove and list buttons turned off. Error replies are
 * posted to MainHandler6, and success is sent once the browser call returns.
 */
package com.alibaba.lightapp.runtime.miniapp.plugin;

import android.os.Bundle;

import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.laiwang.photokit.browser.PhotoObject;
import com.alibaba.lightapp.runtime.miniapp.model.LocalResModel;
import com.alibaba.lightapp.runtime.miniapp.res.LocalResManager;

import dingtalk.alipay.mobile.h5container.api.H5BridgeContext;
import dingtalk.alipay.mobile.h5container.api.H5Event;
import dingtalk.alipay.mobile.h5container.api.H5Page;

import unnamed.ActivityUtils2;
import unnamed.H5SimplePlugin;
import unnamed.Logger10;
import unnamed.MainHandler6;
import unnamed.PluginRegistry;

public class PreviewImagePlugin extends H5SimplePlugin {

    @Override
    public void onPrepare(PluginRegistry registry) {
        String[] perimissions = new String[]{
                "imageViewer",
        };

        // The bound of 0 registers only the first array entry, so adding an action name also means
        // raising this bound.
        for (int i = 0; i <= 0; i++) {
            registry.register(perimissions[i]);
        }
    }

    @Override
    public boolean handleEvent(final H5Event event, final H5BridgeContext context) {

        final String actionName = event.a;

        // Events whose event.b is not an H5Page get INVALID_PARAM and count as handled.
        if (!(event.b instanceof H5Page)) {
            Logger10.log("PreviewImagePlugin", "not from h5 page.");
            context.sendError(event, H5Event.Error.INVALID_PARAM);
            return true;
        }

        Logger10.log("PreviewImagePlugin", "onActionCalled:" + actionName);
        if ("imageViewer".equals(actionName)) {
            // Parsing and resource lookups run off the calling thread, so the reply comes later
            // through the context.
            ActivityUtils2.createThread("PreviewImagePlugin", 3).
                    start(new Runnable() {
                        @Override
                        public void run() {
                            JSONObject param = event.e;
                            if (param == null) {
                                // Error replies are posted through MainHandler6 rather than sent
                                // from the worker thread.
                                MainHandler6.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        context.sendError(1, "param is null");
                                    }
                                });
                                return;
                            }

                            try {
                                PhotoObject[] photos;
                                JSONArray images = param.getJSONArray("images");
                                if (images == null || images.size() == 0) {
                                    MainHandler6.getInstance().post(new Runnable() {

                                        @Override
                                        public void run() {
                                            context.sendError(1, "no photo need to show");
                                        }
                                    });
                                    return;
                                }

                                // Any start index outside the list falls back to the first photo.
                                // For example, init 5 with 3 images gives 0, and init -1 also
                                // gives 0.
                                int dest = param.getIntValue("init");
                                int len = images.size();
                                if (dest >= images.size() || dest < 0) {
                                    dest = 0;
                                }
                                // The array always has one slot per image. A null element leaves
                                // its slot null, and an exception stops the loop, leaving that
                                // slot and every later one null.
                                photos = new PhotoObject[len];
                                for (int i = 0; i < len; i++) {
                                    try {
                                        JSONObject j = images.getJSONObject(i);
                                        if (j == null) {
                                            Logger10.log("PreviewImagePlugin", "img is null index :" + i);
                                            continue;
                                        }
                                        String u = j.getString("u");
                                        String path = u;
                                        // The path is swapped only if the manager exists, the URL
                                        // is a local resource URL, a key is found and a model
                                        // exists for it. Otherwise the raw "u" value is used.
                                        if (LocalResManager.getInstance() != null) {
                                            if (LocalResManager.isLocalResUrl(u)) {
                                                String uniq_key = LocalResManager.getResKey(u);
                                                if (uniq_key != null) {
                                                    LocalResModel model = LocalResManager.getResModel(uniq_key);
                                                    if (model != null) {
                                                        path = model.filePath;
                                                    }
                                                }
                                            }
                                        }
                                        String t = j.getString("t");
                                        PhotoObject photoObject = new PhotoObject();
                                        // Ids are the negated indexes (0, -1, -2, ...), so each
                                        // position gets a distinct id.
                                        photoObject.id = (-i);
                                        photoObject.url = path;
                                        // The thumbnail "t" is passed as given and never goes
                                        // through the local-resource lookup.
                                        photoObject.smallUrl = t;
                                        photoObject.picFlag = 1;
                                        photos[i] = photoObject;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        break;
                                    }
                                }

                                // The index was clamped above, so this read stays within the
                                // array, though the slot itself may be null.
                                final PhotoObject selectedPhoto = photos[dest];
                                final Bundle configBundle = new Bundle();
                                configBundle.putBoolean("showRemove", false);
                                configBundle.putBoolean("hide_list_button", true);
                                MainModuleInterface.getInstance().openPhotoBrowser(event.a(), photos, selectedPhoto, true, configBundle);
                                context.sendSuccess();
                            } catch (Exception e) {
                                e.printStackTrace();
                                MainHandler6.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        context.sendError(1, "show photo failed");
                                    }
                                });
                            }
                        }
                    });
            // True tells the bridge the call is taken, and its result arrives later from the
            // worker thread.
            return true;
        }

        // Any other action is left for other handlers.
        return false;
    }
}

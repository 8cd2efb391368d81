package com.alibaba.dingtalk.flutterinterface;

import android.app.Activity;
import android.net.Uri;

import com.alibaba.dingtalk.flutterimpl.channel.MethodCallListener;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import unnamed.AbsMethodCallHandler;
import unnamed.AppSettingHandler;
import unnamed.BaseConfig;
import unnamed.DefaultErrorChannelHandler;
import unnamed.FlutterMethodCall;
import unnamed.ServiceLocator;
import unnamed.UpdateConfigHandler;

/**
 * Default plugin of the Flutter pages module: no Flutter page screen is in any file, so a page
 * opened starts the app's Flutter engine (once) with the native channels registered on it, and
 * shows no screen.
 */
public class FlutterInterface extends BaseConfig {

    public static FlutterInterface getInstance() {
        return ServiceLocator.getInstance().getPlugin(FlutterInterface.class);
    }

    public void openFlutterPage(Activity activity, Uri uri) {
        getEngine(activity);
    }

    private FlutterEngine engine;

    /** The app's Flutter engine, made at the first page opened; none before. */
    public synchronized FlutterEngine getEngine() {
        return engine;
    }

    private synchronized FlutterEngine getEngine(Activity activity) {
        if (engine == null) {
            engine = new FlutterEngine(activity.getApplicationContext());
            BinaryMessenger messenger = engine.getDartExecutor();
            register(messenger, new AppSettingHandler());
            register(messenger, new UpdateConfigHandler());
            register(messenger, new DefaultErrorChannelHandler());
        }
        return engine;
    }

    /** Puts the handler's work on the channel of its name. */
    private static void register(BinaryMessenger messenger, AbsMethodCallHandler handler) {
        final MethodCallListener listener = handler.createCallListener();
        new MethodChannel(messenger, handler.getChannelName()).setMethodCallHandler(new MethodChannel.MethodCallHandler() {
            @Override
            public void onMethodCall(MethodCall call, MethodChannel.Result result) {
                listener.onMethodCall(new FlutterMethodCall(call), result);
            }
        });
    }
}

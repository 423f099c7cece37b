// Stand-in for the Uniu SDK host: the one instance that keeps the game's application and the channel's
// settings, forwards the game activity's events to the plug-in's callback and hands results on to the game.
package com.uniu.sdk;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.uniu.sdk.verify.LoginResult;

public class UniuSDK {
    /** What the game receives. */
    public interface Listener {
        void onResult(int code, String msg);

        void onLoginResult(LoginResult result);

        void onLogout();
    }

    private static final UniuSDK instance = new UniuSDK();
    private Application application;
    private Bundle sdkParams;
    private Listener listener;
    private ActivityCallbackAdapter callback;

    public static UniuSDK getInstance() {
        return instance;
    }

    /** The host's start: the game's application, the channel's settings and the game's listener. */
    public void init(Application application, Bundle sdkParams, Listener listener) {
        this.application = application;
        this.sdkParams = sdkParams;
        this.listener = listener;
    }

    public Application getApplication() {
        return application;
    }

    public Bundle getSDKParams() {
        return sdkParams;
    }

    public void setActivityCallback(ActivityCallbackAdapter callback) {
        this.callback = callback;
    }

    public void onResume() {
        callback.onResume();
    }

    public void onPause() {
        callback.onPause();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callback.onActivityResult(requestCode, resultCode, data);
    }

    public void onResult(int code, String msg) {
        listener.onResult(code, msg);
    }

    public void onLoginResult(LoginResult result) {
        listener.onLoginResult(result);
    }

    public void onLogout() {
        listener.onLogout();
    }

    public void runOnMainThread(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}

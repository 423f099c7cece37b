/*
 * Handles requests that WeChat sends back through the ShareSDK handler activity. A get-message
 * request relaunches this app through its own launch intent, and a show-message request shows the
 * app-extend info as a short toast.
 */
package com.rentetor.xinwu.huawei.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

/**
 * 分享与授权的回调自行修改Activity
 */
public class SSDkWXEntryActivity extends WechatHandlerActivity {

    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        if (msg != null) {
            Intent iLaunchMyself = getPackageManager()
                    .getLaunchIntentForPackage(getPackageName());
            startActivity(iLaunchMyself);
        }
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        // Only app-extend payloads carry extInfo, so null messages and other media types are
        // ignored with no feedback.
        if (msg != null && msg.mediaObject != null
                && (msg.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
            String key = obj.extInfo;
            Toast.makeText(this, key, Toast.LENGTH_SHORT).show();
        }
    }

}

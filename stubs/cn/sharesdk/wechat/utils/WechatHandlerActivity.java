// Stand-in for the WeChat handler of the share SDK: WeChat starts it with a request, which it turns into a
// WXMediaMessage for the matching callback before it finishes. The request's kind is the intent's int extra
// "command" (GET_MESSAGE or SHOW_MESSAGE); a string extra "extInfo" makes the message an app-extend object.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
    public static final int GET_MESSAGE = 3, SHOW_MESSAGE = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        WXMediaMessage msg = new WXMediaMessage();
        if (request.hasExtra("extInfo")) {
            WXAppExtendObject object = new WXAppExtendObject();
            object.extInfo = request.getStringExtra("extInfo");
            msg.mediaObject = object;
        }
        int command = request.getIntExtra("command", 0);
        if (command == GET_MESSAGE) {
            onGetMessageFromWXReq(msg);
        } else if (command == SHOW_MESSAGE) {
            onShowMessageFromWXReq(msg);
        }
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}

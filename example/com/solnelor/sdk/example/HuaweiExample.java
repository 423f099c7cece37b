/*
 * Runs the Huawei plug-in once from start to finish under Robolectric, in the place of the Uniu
 * host. It starts a local NotifyServer for purchase posts and sets up UniuSDK with a listener that
 * prints each callback. It then runs the proxy hook and plays a sign-in, a silent second login, a
 * role event, an unpaid payment and a logout. Each screen the plug-in starts for a result is
 * answered by handBack, which routes it back through UniuSDK.onActivityResult.
 */
package com.solnelor.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;

import com.solnelor.sdk.HuaweiNewPay;
import com.solnelor.sdk.HuaweiNewProxyApplication;
import com.solnelor.sdk.HuaweiNewShare;
import com.solnelor.sdk.HuaweiNewUser;
import com.uniu.sdk.PayParams;
import com.uniu.sdk.RoleInfoBean;
import com.uniu.sdk.UniuSDK;
import com.uniu.sdk.verify.LoginResult;

import gameserver.NotifyServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: plays the Uniu SDK host's part under Robolectric, the Android host, and prints what the game
 * receives, beside the plug-in's own log. Run it with: mvn -q test -Dtest=HuaweiExample
 */
@RunWith(RobolectricTestRunner.class)
public class HuaweiExample {
    @Test
    public void run() throws Exception {
        // Its URL becomes ItemNotifyUrl, where paid purchases are posted for checking, so it is
        // stopped at the end.
        NotifyServer server = new NotifyServer();
        Application app = RuntimeEnvironment.getApplication();
        // The login result reports this ANDROID_ID as deviceId, here "example-device", when no
        // cached id or serial is used.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "example-device");
        Bundle sdkParams = new Bundle();
        sdkParams.putString("ChannelId", "huawei");
        sdkParams.putString("ItemNotifyUrl", server.url());
        UniuSDK uniu = UniuSDK.getInstance();
        uniu.init(app, sdkParams, new UniuSDK.Listener() {
            @Override
            public void onResult(int code, String msg) {
                System.out.println("game <- onResult(" + code + ", " + msg + ")");
            }

            @Override
            public void onLoginResult(LoginResult result) {
                System.out.println("game <- onLoginResult " + result);
            }

            @Override
            public void onLogout() {
                System.out.println("game <- onLogout()");
            }
        });
        // Must run before the plug-in objects are built: until this hook hands the application to
        // HMS, building HuaweiNewUser starts no init.
        new HuaweiNewProxyApplication().onProxyCreate();

        // Registered under MAIN/LAUNCHER so a lookup of the package's launcher activity resolves
        // to this activity.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(game.getComponentName());
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(game.getComponentName(), launcher);

        // Building the user object runs HMS init, which reports onResult(1, init success).
        HuaweiNewUser user = new HuaweiNewUser(game);
        HuaweiNewPay pay = new HuaweiNewPay();
        HuaweiNewShare share = new HuaweiNewShare();
        // Shows the HMS floating window, which happens only once init has succeeded.
        uniu.onResume();

        System.out.println("-- login: the player signs in as Ann");
        user.login();
        // The uid reported is playerId and openId joined by "@_@", here p-1024@_@o-2048.
        handBack(game, "playerId", "p-1024", "openId", "o-2048", "displayName", "Ann");
        System.out.println("-- login again");
        // Signs in silently: no screen opens, and the same player is reported again.
        user.login();
        System.out.println("-- role data, event 0");
        RoleInfoBean role = new RoleInfoBean();
        // Event 0 makes the plug-in settle owned purchases; none exist yet, so nothing is
        // reported.
        role.setEvent(0);
        user.submitExtraData(role);
        System.out.println("-- pay: the player leaves the payment screen unpaid");
        ShadowLog.stream = System.out;
        PayParams params = new PayParams();
        params.setOrderId("order-1");
        params.setProductId("gem_60");
        pay.pay(params);
        // No price was set in HmsState, so the payment screen answers as cancelled and the game
        // receives nothing.
        handBack(game);
        ShadowLog.stream = null;
        for (String method : new String[]{"login", "logout", "pay", "exit"}) {
            System.out.println("supports " + method + ": user " + user.isSupportMethod(method) + ", pay "
                    + pay.isSupportMethod(method) + ", share " + share.isSupportMethod(method));
        }
        System.out.println("-- logout");
        user.logout();
        uniu.onPause();
        server.stop();
    }

    /** Plays the screen last started for a result: hands its intent back, with the extras the player gave. */
    private static void handBack(Activity game, String... extras) {
        // Requires a screen started for a result since the last call; otherwise Robolectric gives
        // null and the next line throws.
        ShadowActivity.IntentForResult screen = shadowOf(game).getNextStartedActivityForResult();
        // Extras come as key, value pairs; an odd count throws on the missing value.
        for (int i = 0; i < extras.length; i += 2) {
            screen.intent.putExtra(extras[i], extras[i + 1]);
        }
        // Always RESULT_OK; the request code tells the plug-in which of its screens is answering.
        UniuSDK.getInstance().onActivityResult(screen.requestCode, Activity.RESULT_OK, screen.intent);
    }
}

/*
 * Checks the Huawei plug-in through UniuSDK under Robolectric, with HMS behaviour set through
 * HmsState and a local NotifyServer taking purchase posts. Before each test, start() resets
 * HmsState, drops the HuaweiNewSDK singleton and sets up UniuSDK again with a listener that
 * records every callback in game. It then runs the proxy hook. Building HuaweiNewUser runs HMS
 * init, so a test either calls init() or sets a failure first and builds the user itself. Screens
 * started for a result are read with screen() and answered by handBack(), and background purchase
 * steps are waited for with await().
 */
package com.solnelor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import com.huawei.hms.HmsState;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.rentetor.xinwu.huawei.wxapi.SSDkWXEntryActivity;
import com.sun.net.httpserver.HttpServer;
import com.uniu.sdk.PayParams;
import com.uniu.sdk.RoleInfoBean;
import com.uniu.sdk.ShareParams;
import com.uniu.sdk.UniuSDK;
import com.uniu.sdk.verify.LoginResult;
import com.uniu.util.utils.SharedPreferencesUtil;

import gameserver.NotifyServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** Drives the plug-in as the Uniu host does; the game's list holds what the game receives. */
@RunWith(RobolectricTestRunner.class)
public class HuaweiChannelTest {
    /**
     * Copy-on-write so await can read it while callbacks may be added from another thread.
     */
    private final List<String> game = new CopyOnWriteArrayList<>();
    private final HuaweiNewPay pay = new HuaweiNewPay();
    private NotifyServer server;
    private Activity activity;
    private HuaweiNewUser user;

    @Before
    public void start() throws Exception {
        HmsState.reset();
        // Drops the singleton so state kept in it, such as lastPayTime, cannot leak into the next
        // test.
        ReflectionHelpers.setStaticField(HuaweiNewSDK.class, "mNewInstance", null);
        server = new NotifyServer();
        Application app = RuntimeEnvironment.getApplication();
        // The login result falls back to this ANDROID_ID as deviceId; see
        // deviceIdIsTheCachedOneThenSerialThenAndroidId.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "aid");
        Bundle sdkParams = new Bundle();
        sdkParams.putString("ChannelId", "ch7");
        sdkParams.putString("ItemNotifyUrl", server.url());
        UniuSDK.getInstance().init(app, sdkParams, new UniuSDK.Listener() {
            @Override
            public void onResult(int code, String msg) {
                game.add(code + " " + msg);
            }

            @Override
            public void onLoginResult(LoginResult result) {
                game.add(result.toString());
            }

            @Override
            public void onLogout() {
                game.add("logout");
            }
        });
        // Hands the application to HMS; without it, building HuaweiNewUser reports nothing
        // (initWaitsForTheApplicationHook).
        new HuaweiNewProxyApplication().onProxyCreate();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Builds the user, whose init succeeds, then clears the "1 init success" report so that tests
     * assert only what follows.
     */
    private void init() {
        user = new HuaweiNewUser(activity);
        game.clear();
    }

    /**
     * Takes the next screen started for a result, or null when none was started.
     */
    private IntentForResult screen() {
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /**
     * Always answers RESULT_OK; the outcome comes from the intent's extras and from HmsState.
     */
    private void handBack(IntentForResult screen) {
        UniuSDK.getInstance().onActivityResult(screen.requestCode, Activity.RESULT_OK, screen.intent);
    }

    /**
     * Needs a prior init; checks that login opened the sign-in screen, then answers it as player
     * p1/o1 named Ann.
     */
    private void signIn() {
        user.login();
        IntentForResult screen = screen();
        assertEquals(HuaweiNewSDK.REQUEST_SIGN_IN_LOGIN, screen.requestCode);
        screen.intent.putExtra("playerId", "p1").putExtra("openId", "o1").putExtra("displayName", "Ann");
        handBack(screen);
    }

    private void pay() {
        // Resets the throttle so this pay is never refused as too frequent.
        ReflectionHelpers.setField(HuaweiNewSDK.getInstance(), "lastPayTime", 0L);
        PayParams params = new PayParams();
        params.setOrderId("A1");
        // Device, account, role, server and product reach the server joined by "@_@" as
        // extReserved: d@_@a@_@r@_@s@_@gem.
        params.setDeviceId("d");
        params.setAccountId("a");
        params.setRoleId("r");
        params.setServerId("s");
        params.setProductId("gem");
        pay.pay(params);
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 500 times 10 ms (about 5 s) and runs main-looper tasks each round; on
        // timeout it returns quietly and the assertion after it fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void initWaitsForTheApplicationHook() {
        // With no application handed to HMS, building the user reports nothing; after the hook, a
        // new user inits and shows the floating window.
        HmsState.application = null;
        user = new HuaweiNewUser(activity);
        assertEquals(List.of(), game);
        new HuaweiNewProxyApplication().onProxyCreate();
        user = new HuaweiNewUser(activity);
        assertEquals(List.of("1 init success"), game);
        assertTrue(HmsState.floatWindowShown);
    }

    @Test
    public void initFailuresAreLoggedWarnedRetriedOrEndPlay() {
        // Each code is used by the next init only: 6004 gives no toast and no report, 7002 a
        // network toast, 907135003 a retry that succeeds, and 7401 ends play at once.
        HmsState.failNext("init", 6004);
        user = new HuaweiNewUser(activity);
        assertEquals(0, ShadowToast.shownToastCount());
        HmsState.failNext("init", 7002);
        user = new HuaweiNewUser(activity);
        assertEquals("网络异常，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), game);
        HmsState.failNext("init", 907135003);
        user = new HuaweiNewUser(activity);
        assertEquals(List.of("1 init success"), game);
        assertFalse(activity.isFinishing());
        // Calling the anti-addiction callback ends play: the activity finishes and the process is
        // killed.
        HmsState.exitCallback.onExit();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        ShadowProcess.clearKilledProcesses();
        // A fresh activity, since the first one is finishing.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        HmsState.failNext("init", 7401);
        user = new HuaweiNewUser(activity);
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void floatingWindowFollowsResumeAndPauseOnlyAfterInit() {
        // After a failed init, resume must not show the window; after init, pause hides it and
        // resume shows it.
        HmsState.failNext("init", 6004);
        user = new HuaweiNewUser(activity);
        UniuSDK.getInstance().onResume();
        assertFalse(HmsState.floatWindowShown);
        init();
        UniuSDK.getInstance().onPause();
        assertFalse(HmsState.floatWindowShown);
        UniuSDK.getInstance().onResume();
        assertTrue(HmsState.floatWindowShown);
    }

    @Test
    public void updateOnOfferOpensTheUpdateDialog() {
        init();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // An update on offer opens a dialog naming version 2.0.
        HmsState.update = new ApkUpgradeInfo(2, "2.0");
        init();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("2.0"));
    }

    @Test
    public void loginReportsThePlayerThenSignsInSilently() {
        HmsState.failNext("init", 6004);
        user = new HuaweiNewUser(activity);
        // Login after a failed init runs init again and reports its success, opening no screen.
        user.login();
        assertEquals(List.of("1 init success"), game);
        assertNull(screen());
        game.clear();
        signIn();
        assertEquals(List.of("LoginResult{uid=p1@_@o1, userName=Ann, channelId=ch7, token=" + HmsState.account.accessToken
                + ", state=1, extension=, deviceId=aid}"), game);
        // A second login signs in silently: no screen opens, and the same result is reported
        // again.
        user.login();
        assertNull(screen());
        assertEquals(List.of(game.get(0), game.get(0)), game);
        // With no account held by HMS, the silent sign-in fails and login falls back to the
        // sign-in screen.
        HmsState.account = null;
        user.login();
        assertEquals(HuaweiNewSDK.REQUEST_SIGN_IN_LOGIN, screen().requestCode);
    }

    @Test
    public void failedSignInReportsNothingAndPlayerFailuresInitAgain() {
        init();
        // Answering the sign-in screen without player extras reports nothing.
        user.login();
        handBack(screen());
        assertEquals(List.of(), game);
        // The player call failing with 7400 or 7018 makes the plug-in run init again, reported as
        // init success, and nothing is saved under huaweilogin.
        for (int code : new int[]{7400, 7018}) {
            HmsState.failNext("player", code);
            signIn();
            assertEquals(List.of("1 init success"), game);
            game.clear();
        }
        assertEquals("", SharedPreferencesUtil.getValue(activity, "huaweilogin", ""));
    }

    @Test
    public void deviceIdIsTheCachedOneThenSerialThenAndroidId() {
        init();
        signIn();
        // The first login cached aid, so changing ANDROID_ID leaves the second result unchanged;
        // the serial ser9 is used only after the OAID entry is cleared.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "aid2");
        user.login();
        SharedPreferencesUtil.saveValue(activity, "OAID", "");
        ReflectionHelpers.setStaticField(Build.class, "SERIAL", "ser9");
        user.login();
        assertTrue(game.get(0).endsWith("deviceId=aid}"));
        assertTrue(game.get(1).endsWith("deviceId=aid}"));
        assertTrue(game.get(2).endsWith("deviceId=ser9}"));
    }

    @Test
    public void logoutClearsTheFlagAndWaitsForInit() {
        HmsState.failNext("init", 6004);
        user = new HuaweiNewUser(activity);
        // Logout before a successful init runs init: two logouts give a single init report and no
        // logout callback.
        user.logout();
        user.logout();
        assertEquals(List.of("1 init success"), game);
        game.clear();
        signIn();
        // A failing signOut still reports logout once; the second logout reports nothing, and the
        // next login opens the sign-in screen.
        HmsState.failNext("signOut", 1);
        user.logout();
        user.logout();
        assertEquals("logout", game.get(1));
        assertEquals(2, game.size());
        user.login();
        assertEquals(HuaweiNewSDK.REQUEST_SIGN_IN_LOGIN, screen().requestCode);
    }

    @Test
    public void roleEventZeroSettlesAnOwnedPurchase() throws Exception {
        init();
        HmsState.paidPrice = 600;
        // Paid at 600 cents but answered with return code 60000, so the payment screen leaves the
        // purchase owned and unsettled.
        HmsState.nextReturnCode = 60000;
        pay();
        handBack(screen());
        RoleInfoBean role = new RoleInfoBean();
        role.setEvent(1);
        // Event 1 settles nothing; only event 0 reads the owned purchases, verifies and consumes
        // them, then reports pay success.
        user.submitExtraData(role);
        role.setEvent(0);
        assertEquals(List.of(), game);
        user.submitExtraData(role);
        await(() -> !game.isEmpty());
        assertEquals(List.of("10 pay success"), game);
        assertTrue(HmsState.owned.isEmpty());
    }

    @Test
    public void paidPurchaseIsVerifiedByTheServerThenConsumed() throws Exception {
        init();
        // 650 cents reaches the server as amount 6, and requestId is the order id; the purchase is
        // consumed once the server accepts it.
        HmsState.paidPrice = 650;
        pay();
        IntentForResult payment = screen();
        assertEquals(HuaweiNewSDK.REQ_CODE_BUY, payment.requestCode);
        handBack(payment);
        await(() -> !game.isEmpty());
        assertEquals(List.of("10 pay success"), game);
        assertEquals("A1", server.lastPost.get("requestId"));
        assertEquals("6", server.lastPost.get("amount"));
        assertEquals("d@_@a@_@r@_@s@_@gem", server.lastPost.get("extReserved"));
        assertTrue(HmsState.owned.isEmpty());
    }

    @Test
    public void failedConsumeKeepsThePurchaseForTheNextPayWhichIsThrottled() throws Exception {
        init();
        // A failed consume is logged, reports nothing and leaves the purchase owned.
        HmsState.failNext("iap.consume", 60003);
        HmsState.paidPrice = 600;
        pay();
        handBack(screen());
        await(() -> ShadowLog.getLogsForTag(HuaweiNewSDK.TAG).stream().anyMatch(log -> log.msg.equals("消耗失败")));
        assertEquals(List.of(), game);
        assertEquals(1, HmsState.owned.size());
        // Called without resetting lastPayTime, so it is refused with the throttle toast.
        pay.pay(new PayParams());
        assertEquals("操作过于频繁，请2秒后重试", ShadowToast.getTextOfLatestToast());
        // This pay settles the owned purchase first and reports success without opening a payment
        // screen.
        pay();
        await(() -> !game.isEmpty());
        assertEquals(List.of("10 pay success"), game);
        assertNull(screen());
    }

    @Test
    public void purchaseResultCodes() throws Exception {
        init();
        // No price is set: the screen answers as cancelled and nothing is reported.
        pay();
        handBack(screen());
        assertEquals(List.of(), game);
        // Return codes 60051 and -1 with a paid purchase still end in pay success.
        for (int code : new int[]{60051, -1}) {
            HmsState.paidPrice = 100;
            HmsState.nextReturnCode = code;
            pay();
            handBack(screen());
            await(() -> !game.isEmpty());
            assertEquals(List.of("10 pay success"), game);
            game.clear();
        }
        HmsState.paidPrice = 100;
        // Purchase state 1 is reported as failure at once, before any network step, so no await is
        // needed.
        HmsState.nextPurchaseState = 1;
        pay();
        handBack(screen());
        assertEquals(List.of("11 服务器断开连接"), game);
    }

    @Test
    public void serverRefusalAndFailedPostReportFailure() throws Exception {
        init();
        // A server that answers result 3, which the plug-in reports as failure while the purchase
        // stays owned.
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 12);
            exchange.getResponseBody().write("{\"result\":3}".getBytes());
            exchange.close();
        });
        refusing.start();
        // The plug-in reads ItemNotifyUrl from the live SDK params, so this redirects its post.
        UniuSDK.getInstance().getSDKParams().putString("ItemNotifyUrl", "http://127.0.0.1:" + refusing.getAddress().getPort());
        HmsState.paidPrice = 100;
        pay();
        handBack(screen());
        await(() -> !game.isEmpty());
        refusing.stop(0);
        assertEquals(List.of("11 服务器断开连接"), game);
        // The refusing server is stopped, so posting the still-owned purchase fails and reports
        // failure again; only one toast shows over both failures.
        pay();
        await(() -> game.size() > 1);
        assertEquals(List.of("11 服务器断开连接", "11 服务器断开连接"), game);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(1, HmsState.owned.size());
    }

    @Test
    public void expiredSignInStartsTheSamePurchaseAgainAndOtherRequestFailuresReport() {
        init();
        // 60050 carries the sign-in intent as its resolution; answering it (request 8551) starts
        // the same purchase again with product gem and a payload that begins with the order id A1.
        HmsState.failNext("iap.purchase", 60050);
        pay();
        IntentForResult signIn = screen();
        assertEquals(8551, signIn.requestCode);
        handBack(signIn);
        IntentForResult payment = screen();
        assertEquals(HuaweiNewSDK.REQ_CODE_BUY, payment.requestCode);
        assertEquals("gem", payment.intent.getStringExtra("productId"));
        assertTrue(payment.intent.getStringExtra("developerPayload").startsWith("A1&&"));
        // 60051 reports nothing; 60003 reports payment failure and opens no screen.
        HmsState.failNext("iap.purchase", 60051);
        pay();
        assertEquals(List.of(), game);
        HmsState.failNext("iap.purchase", 60003);
        pay();
        assertEquals(List.of("11 支付失败"), game);
        assertNull(screen());
    }

    @Test
    public void supportedMethodsShareBillServerAndIdCardState() {
        init();
        // Method names are matched exactly: GetIDCardState is supported, Login is not.
        assertTrue(user.isSupportMethod("GetIDCardState"));
        assertFalse(user.isSupportMethod("Login"));
        assertFalse(user.isSupportMethod("pay"));
        assertTrue(pay.isSupportMethod("exit"));
        HuaweiNewShare share = new HuaweiNewShare();
        assertTrue(share.isSupportMethod("exit"));
        // share and SetBillServer report nothing to the game, and GetIDCardState returns 3.
        share.share(new ShareParams());
        user.SetBillServer("s1");
        assertEquals(3, user.GetIDCardState());
        assertEquals(List.of(), game);
    }

    @Test
    public void weChatRequestsRelaunchTheAppOrToastExtInfo() {
        // Registers the activity as the launcher so the WeChat entry screen can resolve it to
        // relaunch the app.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(activity.getComponentName());
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(activity.getComponentName(), launcher);
        // Command 3 (GET_MESSAGE) starts the launcher activity; command 4 (SHOW_MESSAGE) shows
        // extInfo as a toast only when one is given.
        SSDkWXEntryActivity weChat = Robolectric.buildActivity(SSDkWXEntryActivity.class,
                new Intent().putExtra("command", 3)).create().get();
        assertEquals(activity.getComponentName(), shadowOf(weChat).getNextStartedActivity().getComponent());
        Robolectric.buildActivity(SSDkWXEntryActivity.class, new Intent().putExtra("command", 4)).create();
        assertEquals(0, ShadowToast.shownToastCount());
        Robolectric.buildActivity(SSDkWXEntryActivity.class,
                new Intent().putExtra("command", 4).putExtra("extInfo", "room 42")).create();
        assertEquals("room 42", ShadowToast.getTextOfLatestToast());
    }
}

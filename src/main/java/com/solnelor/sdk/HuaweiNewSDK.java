/*
 * Connects a game to Huawei Mobile Services through one lazily created singleton: initSdk starts
 * JosApps and registers activity callbacks, login signs in and fetches the game player, and pay
 * runs in-app purchases. The methods share the current Activity, the isInit flag (set only by a
 * successful init), the last auth service and the last PayParams. Login and logout only rerun init
 * while isInit is false, and pay relies on the Activity that initSdk stored. Purchase results come
 * back through the registered onActivityResult and are routed by request code into ToBill. ToBill
 * posts each purchase to the notify server, and only after the server answers result 0 does
 * ConsumeOwned consume it and report success.
 */
package com.solnelor.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.utils.ResourceLoaderUtil;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.uniu.sdk.ActivityCallbackAdapter;
import com.uniu.sdk.PayParams;
import com.uniu.sdk.RoleInfoBean;
import com.uniu.sdk.UniuSDK;
import com.uniu.sdk.verify.LoginResult;
import com.uniu.util.http.OkHttpUtil;
import com.uniu.util.listener.HandleResultListener;
import com.uniu.util.utils.InfoToast;
import com.uniu.util.utils.SharedPreferencesUtil;
import com.uniu.util.utils.UniuSDkLoger;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HuaweiNewSDK {
    /**
     * Request code for the sign-in screen; onActivityResult matches it to parse the returned
     * account.
     */
    public static final int REQUEST_SIGN_IN_LOGIN = 1002;
    /**
     * Request code for the purchase screen opened from HuaweiPay; its result goes either to ToBill
     * or to an owned-purchase query.
     */
    public static final int REQ_CODE_BUY = 4002;
    private static final int SIGN_PAY_NOTLOGIN = 8551; //登录超时时重新登录的请求码
    private static HuaweiNewSDK mNewInstance = null;
    private Activity mActivity;
    private Context mContext;
    /**
     * Time in milliseconds of the last accepted pay call. It starts at 0, so the first call always
     * passes the 2-second throttle.
     */
    private long lastPayTime;
    public static final String TAG = "HuaweiSDK";

    /**
     * Set by login and kept for logout; it stays null until a login runs after a successful init.
     */
    private AccountAuthService mAuthManager;
    private AccountAuthParams mAuthParam;
    /**
     * Overwritten on every HuaweiPay call, so it always holds the most recent purchase request.
     */
    private PayParams mPayParams; //登录超时后重新发起的支付

    /**
     * True only after JosApps init succeeds. initSdk resets it to false first, and onResume,
     * onPause, login and logout all check it.
     */
    private boolean isInit = false;

    private HuaweiNewSDK() {
    }

    /**
     * Lazily creates the single instance with a check outside and inside the class lock, so
     * concurrent first calls construct it only once.
     */
    public static HuaweiNewSDK getInstance() {
        if (mNewInstance == null) {
            synchronized (HuaweiNewSDK.class) {
                if (mNewInstance == null) {
                    mNewInstance = new HuaweiNewSDK();
                }
            }
        }
        return mNewInstance;
    }

    /**
     * Registers the activity callbacks, then initializes JosApps. Login, logout, the player lookup
     * and some init failures call this again, and each time isInit stays false until success.
     */
    public void initSdk(final Activity mActivity) {
        // The activity is stored as both mActivity and mContext, and every later Huawei client
        // call uses these, so login, logout and pay depend on initSdk having run.
        this.mActivity = mActivity;
        mContext = mActivity;
        isInit = false;
        // The callbacks are registered before init starts, so onActivityResult is in place for
        // later sign-in and purchase results.
        HuaWeiInit();
        AccountAuthParams mParams = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;


        JosAppsClient client = JosApps.getJosAppsClient(mActivity);
        ResourceLoaderUtil.setmContext(mContext);
        // The callback given to AppParams finishes the activity and kills the process whenever the
        // HMS SDK calls it.
        client.init(new AppParams(mParams, () -> {
            this.mActivity.finish();
            android.os.Process.killProcess(android.os.Process.myPid());
        }))
                .addOnSuccessListener(aVoid -> {
                    UniuSDkLoger.e(TAG, "初始化成功");
                    // Setting isInit here lets onResume and onPause toggle the floating window and
                    // lets login and logout go ahead.
                    isInit = true;
                    UniuSDK.getInstance().onResult(1, "init success");
                    UniuSDkLoger.e(TAG, "悬浮窗显示");
                    Games.getBuoyClient(this.mActivity).showFloatWindow();
                    // The update check runs only after a successful init.
                    checkUpdate();

                }).addOnFailureListener(e -> {
            if (e instanceof ApiException) {
                int error = ((ApiException) e).getStatusCode();
                UniuSDkLoger.e(TAG, "华为错误码" + error);
                // Code 7401 ends the app the same way the AppParams callback does, 7002 only shows
                // a toast, and 907135003 reruns initSdk with the same activity. Any other code, or
                // an exception that is not an ApiException, is ignored and leaves isInit false.
                if (error == 7401) {
                    this.mActivity.finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                } else if (error == 7002) {
                    Log.i(TAG, "Network error");
                    Toast.makeText(mContext, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                } else if (error == 907135003) {
                    initSdk(mActivity);
                }
            }
        });
    }

    /**
     * Registers one activity callback with UniuSDK that toggles the floating window on resume and
     * pause and dispatches every request code this class starts.
     */
    private void HuaWeiInit() {
        UniuSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onCreate() {
                super.onCreate();
            }

            @Override
            public void onResume() {
                super.onResume();
                // The buoy is shown or hidden only after init has succeeded; before that these
                // calls are skipped.
                if (isInit) {
                    UniuSDkLoger.e(TAG, "悬浮窗显示");
                    Games.getBuoyClient(mActivity).showFloatWindow();
                }
            }

            @Override
            public void onPause() {
                super.onPause();
                if (isInit) {
                    UniuSDkLoger.e(TAG, "悬浮窗隐藏");
                    Games.getBuoyClient(mActivity).hideFloatWindow();
                }
            }

            @Override
            public void onDestroy() {
                super.onDestroy();
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                UniuSDkLoger.e(TAG, "----------------requestCode:" + requestCode + "-----------resultCode:" + resultCode);
                // A successful sign-in continues to getGamePlayer, which reports the login to
                // UniuSDK; a failed sign-in is only logged.
                if (requestCode == REQUEST_SIGN_IN_LOGIN) {
                    //登录流程
                    Task<AuthAccount> authAccountTask = AccountAuthManager.parseAuthResultFromIntent(data);
                    if (authAccountTask.isSuccessful()) {
                        UniuSDkLoger.e(TAG, "onActivityResult signIn success " + authAccountTask.getResult().toString());
                        getGamePlayer();
                    } else {
                        UniuSDkLoger.e(TAG, "signIn failed: " + ((ApiException) authAccountTask.getException()).getStatusCode());
                    }
                }
                if (requestCode == REQ_CODE_BUY) {  //支付流程
                    // A null Intent ends handling here, and no result is reported to UniuSDK.
                    if (data == null) {
                        UniuSDkLoger.e(TAG, "data is null");
                        return;
                    }
                    PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(mActivity).parsePurchaseResultInfoFromIntent(data);
                    // Code 0 settles the purchase through ToBill with its data and signature.
                    // Codes 60051 and -1 query owned purchases with null params, so only leftover
                    // orders are settled and no new purchase starts. Other codes, including 60000,
                    // are only logged or ignored.
                    switch (purchaseResultInfo.getReturnCode()) {
                        case 60000:
                            //支付取消
                            UniuSDkLoger.e(TAG, "支付取消");
                            break;
                        case 60051:
                            //商品已拥有，查询未消耗的订单
                            HuaweiQueryOrder(null);
                            break;
                        case -1:
                            //结果未知，查询未消耗的订单
                            HuaweiQueryOrder(null);
                            break;
                        case 0:
                            ToBill(purchaseResultInfo.getInAppPurchaseData(), purchaseResultInfo.getInAppDataSignature());
                            break;
                        default:
                            break;
                    }
                    return;
                }
                // When the re-login screen closes, the failed purchase is retried with mPayParams,
                // whatever the result code.
                if (SIGN_PAY_NOTLOGIN == requestCode) {
                    HuaweiPay(mPayParams);
                }

            }
        });
    }

    /**
     * Asks the JosApps update client for a newer build. The update dialog is shown only when the
     * result Intent carries an ApkUpgradeInfo; a null Intent and the store error callbacks do
     * nothing.
     */
    public void checkUpdate() {
        JosApps.getAppUpdateClient(mContext).checkAppUpdate(mContext, new CheckUpdateCallBack() {
            @Override
            public void onUpdateInfo(Intent intent) {
                if (intent != null) {
                    // The status defaults to 66 when the extra is absent; both it and the fail
                    // reason are only logged.
                    int status = intent.getIntExtra("status", 66);
                    String rtnMessage = intent.getStringExtra("failreason");
                    Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                    UniuSDkLoger.e(TAG, "更新状态：" + status + "错误码：" + rtnMessage);
                    if (info instanceof ApkUpgradeInfo) {
                        UniuSDkLoger.e(TAG, "游戏有更新");
                        JosApps.getAppUpdateClient(mContext).showUpdateDialog(mContext, (ApkUpgradeInfo) info, false);

                    }else{
                        UniuSDkLoger.e(TAG, "华为无更新");
                    }
                }
            }

            @Override
            public void onMarketInstallInfo(Intent intent) {

            }

            @Override
            public void onMarketStoreError(int i) {
            }

            @Override
            public void onUpdateStoreError(int i) {
            }
        });
    }

    /**
     * With no successful login recorded, this opens the sign-in screen; otherwise it tries a
     * silent sign-in first. While isInit is false it only reruns initSdk, so the caller must call
     * login again once init succeeds.
     */
    public void login() {
        if (!isInit) {
            initSdk(mActivity);
            return;
        }
        // Requests the ID token and access token on the default auth params; the service is kept
        // in mAuthManager so logout can use it.
        mAuthParam = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                .setIdToken()
                .setAccessToken()
                .createParams();

        mAuthManager = AccountAuthManager.getService(mContext, mAuthParam);
        // getGamePlayer sets the huaweilogin preference after reporting a login, and logout clears
        // it; an empty value means the full sign-in screen is shown.
        String huaweilogin = SharedPreferencesUtil.getValue(mActivity, "huaweilogin", "");
        if (huaweilogin.isEmpty()) {
            mActivity.startActivityForResult(mAuthManager.getSignInIntent(), REQUEST_SIGN_IN_LOGIN);
        } else {
            Task<AuthAccount> task = mAuthManager.silentSignIn();
            task.addOnSuccessListener(authAccount -> {
                Log.i(TAG, "silentSignIn success" + authAccount.toString());
                getGamePlayer();
            });
            // Only an ApiException falls back to the sign-in screen; any other failure leaves
            // login without a result.
            task.addOnFailureListener(e -> {
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    UniuSDkLoger.e(TAG, "onFailure:" + apiException.getStatusCode() + "--" + apiException.getMessage());
                    mActivity.startActivityForResult(mAuthManager.getSignInIntent(), REQUEST_SIGN_IN_LOGIN);
                }
            });
        }
    }


    /**
     * Fetches the signed-in game player and reports a LoginResult to UniuSDK. The uid joins the
     * player ID and open ID, so player "p1" with open ID "o1" gives "p1@_@o1".
     */
    public void getGamePlayer() {
        Games.getPlayersClient(mActivity).getGamePlayer(true)
                .addOnSuccessListener(player -> {
                    String accessToken = player.getAccessToken();
                    String displayName = player.getDisplayName();
                    String openid = player.getOpenId();
                    String unionId = player.getUnionId();
                    String PlayerId = player.getPlayerId();
                    String huaweiuid = PlayerId + "@_@" + openid;
                    UniuSDkLoger.e(TAG, "unionId:" + unionId + "huaweiuid:" + huaweiuid);
                    // The channel ID comes from the ChannelId SDK param, and the token comes from
                    // the player.
                    LoginResult info = new LoginResult(huaweiuid, displayName, get_channel_id(), accessToken, "1", "");

                    //设备标识优先取缓存，其次取序列号，再次取ANDROID_ID
                    String oaid = SharedPreferencesUtil.getValue(mContext, "OAID", "");
                    if (oaid.isEmpty()) {
                        try {
                            // Build.SERIAL is read through reflection. A null, empty or "unknown"
                            // serial falls back to ANDROID_ID, and an exception leaves oaid empty.
                            oaid = Build.class.getField("SERIAL").get(null).toString();
                            if (oaid == null || oaid.isEmpty() || oaid.equals("unknown")) {
                                oaid = Settings.Secure.getString(mActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Only a non-empty ID is cached, so later logins reuse it instead of
                        // reading the device again.
                        if (!oaid.isEmpty()) {
                            SharedPreferencesUtil.saveValue(mContext, "OAID", oaid);
                        }
                    }
                    info.setDeviceId(oaid);
                    UniuSDkLoger.e(TAG, "LoginSucCallU3D" + info.toString());
                    // Marking huaweilogin here makes the next login try a silent sign-in.
                    SharedPreferencesUtil.saveValue(mActivity, "huaweilogin", "huaweilogin");
                    UniuSDK.getInstance().onLoginResult(info);

                }).addOnFailureListener(e -> {
            if (e instanceof ApiException) {
                ApiException apiException = (ApiException) e;
                int rtnCode = apiException.getStatusCode();
                UniuSDkLoger.e(TAG, "rtnCode:" + rtnCode);
                // 7400 and 7018 rerun init, which clears isInit, so login has to be called again
                // afterwards.
                if (7400 == rtnCode || 7018 == rtnCode) {
                    initSdk(mActivity);
                }
            }
        });
    }

    /**
     * Sign-out clears the "huaweilogin" flag, so the next login shows the full sign-in screen. A
     * failed sign-out only logs and keeps the flag. Before any login there is no auth service, and
     * nothing is signed out.
     */
    public void logout() {
        // As in login, with isInit false this only reruns init and does not sign out.
        if (!isInit) {
            initSdk(mActivity);
            return;
        }
        if (mAuthManager == null) {
            return;
        }
        mAuthManager.signOut().addOnSuccessListener(aVoid -> {
            Log.i(TAG, "signOut Success");
            SharedPreferencesUtil.saveValue(mActivity, "huaweilogin", "");
            UniuSDK.getInstance().onLogout();
        }).addOnFailureListener(e -> Log.i(TAG, "signOut fail"));
    }

    /**
     * A role event of 0 triggers an owned-purchase query with null params, which settles leftover
     * purchases without starting a new one.
     */
    public void SubmitRoleInfo(RoleInfoBean roleInfoBean) {
        if (roleInfoBean.getEvent() == 0) {
            HuaweiQueryOrder(null);
        }
    }

    /**
     * Drops any call less than 2000 ms after the last accepted one, without updating lastPayTime.
     * For example, after a call accepted at 10000, a call at 11500 only shows a toast and one at
     * 12000 goes on. Accepted calls check owned purchases before buying.
     */
    public void pay(PayParams params) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastPayTime < 2000) {
            Toast.makeText(mContext, "操作过于频繁，请2秒后重试", Toast.LENGTH_SHORT).show();
            return;
        } else {
            lastPayTime = currentTime;
            HuaweiQueryOrder(params);
        }
    }

    /**
     * Looks up owned purchases of price type 0. An empty or missing list starts HuaweiPay when
     * params is non-null. A non-empty list sends each purchase to ToBill and does not start the
     * new purchase, so the caller has to pay again. A failed query is only logged, and the pay
     * request is dropped.
     */
    private void HuaweiQueryOrder(PayParams params) {
        OwnedPurchasesReq req = new OwnedPurchasesReq();
        req.setPriceType(0);
        Task<OwnedPurchasesResult> task = Iap.getIapClient(mActivity).obtainOwnedPurchases(req);
        UniuSDkLoger.e(TAG, "查詢卡單");
        task.addOnSuccessListener(ownedPurchasesResult -> {
            if (ownedPurchasesResult != null
                    && ownedPurchasesResult.getInAppPurchaseDataList() != null) {

                List<String> inAppPurchaseDataList = ownedPurchasesResult.getInAppPurchaseDataList();
                List<String> inAppSignature = ownedPurchasesResult.getInAppSignature();
                if (inAppPurchaseDataList.size() == 0) {//没有补单信息正常请求
                    UniuSDkLoger.e(TAG, "没有补单信息");
                    if (params != null) {
                        HuaweiPay(params);
                    }
                } else {
                    //如果补单信息，回调单号，完成消耗
                    for (int i = 0; i < inAppSignature.size(); i++) {
                        UniuSDkLoger.e(TAG, "获得补单信息");
                        ToBill(inAppPurchaseDataList.get(i), inAppSignature.get(i));
                    }
                }
            } else {
                UniuSDkLoger.e(TAG, "没有补单信息--");
                if (params != null) {
                    HuaweiPay(params);
                }
            }
        }).addOnFailureListener(e -> {
            if (e instanceof IapApiException) {
                IapApiException apiException = (IapApiException) e;
                Status status = apiException.getStatus();
                int returnCode = apiException.getStatusCode();
                UniuSDkLoger.e(TAG, "查询补单失败:" + status + "\n" + "returnCode：" + returnCode);
            }
        });
    }

    /**
     * Saves params for the re-login retry, then asks IAP for a purchase intent and opens it with
     * REQ_CODE_BUY; the screen's result comes back through onActivityResult.
     */
    private void HuaweiPay(PayParams params) {
        mPayParams = params;
        PurchaseIntentReq req = new PurchaseIntentReq();
        // The order ID goes before "&&" and the other fields are joined by "@_@"; ToBill splits
        // the payload back at "&&". For example, order "A1" with device d, account u, role r,
        // server s and product p gives "A1&&d@_@u@_@r@_@s@_@p".
        String developerPayload = params.getOrderId() + "&&" + params.getDeviceId() + "@_@" + params.getAccountId() + "@_@" + params.getRoleId() + "@_@" + params.getServerId() + "@_@" + params.getProductId();
        req.setDeveloperPayload(developerPayload);
        req.setPriceType(0);
        req.setProductId(params.getProductId());
        UniuSDkLoger.e(TAG, "ProductId:" + params.getProductId() + "---orderId:" + params.getOrderId());
        Task<PurchaseIntentResult> task = Iap.getIapClient(mActivity).createPurchaseIntent(req);
        task.addOnSuccessListener(purchaseIntentResult -> {
            Status status = purchaseIntentResult.getStatus();
            // Without a resolution there is no screen to show, so code 11 is reported; a
            // SendIntentException is only printed.
            if (status.hasResolution()) {
                try {
                    status.startResolutionForResult(mActivity, REQ_CODE_BUY);
                } catch (IntentSender.SendIntentException exp) {
                    exp.printStackTrace();
                }
            } else {
                UniuSDK.getInstance().onResult(11, "支付失败");
            }
        }).addOnFailureListener(e -> {
            if (e instanceof IapApiException) {
                IapApiException apiException = (IapApiException) e;
                int returnCode = apiException.getStatusCode();
                UniuSDkLoger.e(TAG, "支付异常returnCode：" + returnCode);
                // Code 60000 and unlisted codes report failure. Codes 60050 and 60055 open a
                // resolution under SIGN_PAY_NOTLOGIN, so the purchase is retried after re-login.
                // Codes 60051 and -1 settle owned purchases without starting a new one. An
                // exception that is not an IapApiException reports nothing.
                switch (returnCode) {
                    case 60000:
                        UniuSDK.getInstance().onResult(11, "支付失败");
                        break;

                    case 60050:
                    case 60055:
                        UniuSDkLoger.e(TAG, "登录已超时");
                        Status status = apiException.getStatus();
                        if (status.hasResolution()) {
                            try {
                                status.startResolutionForResult(mActivity, SIGN_PAY_NOTLOGIN);
                            } catch (IntentSender.SendIntentException exp) {
                                UniuSDK.getInstance().onResult(11, "支付失败");
                            }

                        } else {
                            UniuSDK.getInstance().onResult(11, "支付失败");
                        }

                        break;
                    case 60051:
                    case -1:
                        HuaweiQueryOrder(null);
                        break;
                    default:
                        //其他类型错误
                        UniuSDK.getInstance().onResult(11, "支付失败");
                        break;
                }
            }
        });
    }

    /**
     * Settles one purchase: the part of the developer payload before "&&" becomes requestId and
     * the remainder becomes extReserved. A purchase state of 0 is posted with its data and
     * signature to the ItemNotifyUrl server, while any other state reports code 11 at once. A
     * JSONException from parsing the data is only printed.
     */
    private void ToBill(String inAppPurchaseDataStr, String inAppPurchaseDataSignature) {
        try {
            Map<String, Object> mParams = new HashMap<>();
            InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseDataStr);
            UniuSDkLoger.e(TAG, "inAppPurchaseDataStr:" + inAppPurchaseDataStr + "--inAppPurchaseDataSignature:" + inAppPurchaseDataSignature);
            String[] strings = inAppPurchaseDataBean.getDeveloperPayload().split("&&");
            String requestId = strings[0];
            String extReserved = strings[1];
            mParams.put("requestId", requestId);
            if (inAppPurchaseDataBean.getPurchaseState() == 0) {
                //支付成功
                mParams.put("uniuhuawei", "uniuhuawei");
                mParams.put("orderId", inAppPurchaseDataBean.getOrderID());
                // Integer division drops the remainder before the int cast, so a price of 1299 is
                // sent as amount 12.
                long price = inAppPurchaseDataBean.getPrice() / 100;
                mParams.put("amount", (int) price);
                mParams.put("extReserved", extReserved);
                mParams.put("inAppPurchaseDataStr", inAppPurchaseDataStr);
                mParams.put("inAppPurchaseDataSignature", inAppPurchaseDataSignature);
                UniuSDkLoger.e(TAG, new JSONObject(mParams).toString());
                OkHttpUtil.getInstance().doPost(mContext, get_NotifyUrl(), mParams, new HandleResultListener() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int errorcode = jsonObject.getInt("result");
                            // Consumption happens only after the server answers result 0; a
                            // purchase the server rejects is left unconsumed.
                            if (errorcode == 0) {
                                ConsumeOwned(inAppPurchaseDataBean.getPurchaseToken());
                            } else {
                                UniuSDkLoger.e(TAG, "------------PAY-onSuccess---fail");
                                UniuSDK.getInstance().onResult(11, "服务器断开连接");

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(final int statusCode, final Object error) {
                        // The toast and the failure report run on the main thread through UniuSDK.
                        UniuSDK.getInstance().runOnMainThread(() -> {
                            InfoToast.getInstance(mActivity).ToastHttpError(statusCode);
                            UniuSDK.getInstance().onResult(11, "服务器断开连接");
                            UniuSDkLoger.e(TAG, "-----------PAY--服务器断开连接");
                        });
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }
                });

            } else {
                UniuSDK.getInstance().onResult(11, "服务器断开连接");
                UniuSDkLoger.e(TAG, "---------getPurchaseState---PAY--" + inAppPurchaseDataBean.getPurchaseState());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Consumes the purchase by its token. Success here is the only place that reports code 10 with
     * "pay success"; a failure is only logged and leaves the purchase unconsumed.
     */
    private void ConsumeOwned(String purchaseToken) {
        ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
        req.setPurchaseToken(purchaseToken);
        Task<ConsumeOwnedPurchaseResult> task = Iap.getIapClient(mActivity).consumeOwnedPurchase(req);
        task.addOnSuccessListener(consumeOwnedPurchaseResult -> {
            UniuSDkLoger.e(TAG, "消耗成功");
            UniuSDK.getInstance().onResult(10, "pay success");

        }).addOnFailureListener(e -> {
            UniuSDkLoger.e(TAG, "消耗失败");
            if (e instanceof IapApiException) {
                IapApiException apiException = (IapApiException) e;
                Status status = apiException.getStatus();
                int returnCode = apiException.getStatusCode();
                UniuSDkLoger.e(TAG, "消耗失败：" + status + "\ncode:" + returnCode);
            }
        });
    }

    /**
     * Reads ChannelId from the UniuSDK params for the LoginResult.
     */
    private String get_channel_id() {
        return UniuSDK.getInstance().getSDKParams().getString("ChannelId");
    }

    /**
     * Reads ItemNotifyUrl from the UniuSDK params; ToBill posts purchases to that address.
     */
    private String get_NotifyUrl() {
        return UniuSDK.getInstance().getSDKParams().getString("ItemNotifyUrl");
    }
}

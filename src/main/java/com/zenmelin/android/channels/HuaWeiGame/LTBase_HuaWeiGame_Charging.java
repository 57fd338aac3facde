/*
 * Connects the SDK's channel hooks to HMS game services for init, login, in-app payment, purchase
 * recovery, analytics, install referrer and forum scenes. Init reads manifest meta-data and posts
 * HMS setup to the main thread one second later; that setup reports InitSuccess or InitFail
 * through LTBaseUnionCallBack. Login tries silent sign-in, falls back to the sign-in page, then
 * fetches the game player and passes its identity fields to loginCheck. Pay starts either a
 * configured-product purchase or a priced purchase; each checkout reports back through a request
 * code that onActivityResult dispatches, and successful consumable results go to sendServiceOrder
 * with the shared saveResult. The activity and the current charge info come from the
 * LTBaseDataCollector singleton, so it must already hold them when these methods run.
 */
package com.zenmelin.android.channels.HuaWeiGame;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.ads.installreferrer.api.InstallReferrerClient;
import com.huawei.hms.ads.installreferrer.api.InstallReferrerStateListener;
import com.huawei.hms.ads.installreferrer.api.ReferrerDetails;
import com.huawei.hms.analytics.HiAnalytics;
import com.huawei.hms.analytics.HiAnalyticsInstance;
import com.huawei.hms.analytics.HiAnalyticsTools;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseIntentWithPriceReq;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.iap.entity.StartIapActivityReq;
import com.huawei.hms.iap.entity.StartIapActivityResult;
import com.huawei.hms.iap.util.IapClientHelper;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.jos.games.buoy.BuoyClient;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerRoleInfo;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.huawei.hms.utils.ResourceLoaderUtil;
import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.LTBaseUnionCallBack;
import com.zenmelin.sdk.base.Listener.LTBaseForumPageListener;
import com.zenmelin.sdk.base.bean.LTRoleInfo;
import com.zenmelin.sdk.base.channels.LTChannelsBaseInterface;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.base.view.LTLoading;
import com.zenmelin.sdk.base.view.LTTip;
import com.zenmelin.sdk.base.view.LTToast;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides the LTChannelsBaseInterface hooks for this channel. Several hooks (onStart, onStop,
 * onRestart, onConfigurationChanged, ShowFloatFrame, CloseFloatFrame) are empty; the float window
 * is driven by onResume and onPause instead.
 */
public class LTBase_HuaWeiGame_Charging extends LTChannelsBaseInterface {
    /**
     * Prefix put in front of most log lines from this class so they can be told apart inside the
     * shared "LTBaseSDKLog" tag.
     */
    private static String Log_Tag = "HuaWeiGame ==> ";
    //INIT VERSION
    private final String HW_HMS_VerSion = "5";
    /**
     * Manifest meta-data key read by Init into devPubKey; doCheck treats that value as a Base64
     * X.509 RSA public key.
     */
    private static final String AppDubPri_KEY = "DubPriKey";
    /**
     * Second argument of every loginCheck call in this class, passed alongside the login map.
     */
    private static final String userPlatformId = "0244";
    /**
     * Manifest meta-data key for a boolean; its value ends up in lt_ads_debug and is passed to the
     * install referrer builder's setTest.
     */
    private static final String lt_ads_debug_key = "lt_ads_debug";
    /**
     * Manifest meta-data key whose value Init only logs.
     */
    private static final String ltbase_development_engine = "ltbase_development_engine";
    private final long timeInterval = 900000L;
    private Thread checkUserInfothread;
    // 华为SDK相关变量
    protected AuthHuaweiId mAuthHuaweiId;
    private HiAnalyticsInstance instance;
    /**
     * Holds the purchase being reported; each success or recovery path builds a new one and
     * sendServiceOrder reads this field, so it must be set before that call.
     */
    public LTBase_HuaWeiPay_SaveResult saveResult;
    /**
     * Created and started at most once per instance by checkTransferorder; it receives this
     * object, so it can reach the public recovery methods.
     */
    private LTBase_Runnable_paydata mRunnable_paydata = null;
    private LTRoleInfo roleInfo;
    private PlayersClient client;
    private String sessionId;
    private LTBase_Net_ReportAttributionInfo reportAttributionInfo;
    /**
     * Request codes compared in onActivityResult. PAY_INTENT and PAY_PROTOCOL_INTENT belong to the
     * priced (old) path, PAYMENT_INTENT and PAYMENT_PROTOCOL_INTENT to the configured-product
     * (new) path; SIGN_IN_INTENT carries the sign-in page result. They must stay distinct from
     * each other, since each branch of onActivityResult tests one code.
     */
    private static final int SIGN_IN_INTENT = 3000;
    private static final int PAY_INTENT = 6666;
    private static final int PAY_PROTOCOL_INTENT = 8888;
    private static final int PAYMENT_PROTOCOL_INTENT = 9999;  // 新接口中用来处理协议的弹框
    private static final int PAYMENT_INTENT = 7777;  // 新接口中用来接收支付结果
    //支付部分的参数
    private String notify_url = null;
    private String devPubKey;
    /**
     * Set by Analysis_ChargrInfo only when the charge JSON has the key; while it is non-empty, Pay
     * takes the configured-product path, so a value from an earlier charge stays in effect until
     * replaced.
     */
    private String huaweiProductId = null;
    /**
     * IapClient.PriceType chosen by Analysis_ChargrInfo; it also decides in onActivityResult
     * whether a PAYMENT_INTENT success is signature-checked and finished locally or sent to
     * sendServiceOrder. Kept from the previous charge when the key is absent.
     */
    private int huaweiProductType = 0;
    private String transactionId;
    public static boolean isExecuteLogin = false;
    private String mOaid;
    private LTBase_PerDownload mLTBase_PerDownload;


    //功能模块变量
    private LTBase_HuaWeiGame_PgsBase mLTBase_HuaweiGame_PgsMoment;



    /**
     * Reads three meta-data values, schedules HMS setup, creates the pre-download helper and loads
     * the forum-scene module. Init returns before HMS has started, so InitSuccess or InitFail
     * arrives later from the callbacks in InitHMSCoreSDK.
     */
    @Override
    public void Init() {
        Logs.i("LTBaseSDKLog", Log_Tag + " Init()");
        ApplicationInfo appInfo = null;
        try {
            appInfo = LTBaseDataCollector.getInstance().getmActivity().getPackageManager().getApplicationInfo(LTBaseDataCollector.getInstance().getmActivity().getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        // getBoolean falls back to false when the key is missing; getString returns null for a
        // missing devPubKey, and doCheck then returns false for every check.
        lt_ads_debug = appInfo.metaData.getBoolean(lt_ads_debug_key, false);
        devPubKey = appInfo.metaData.getString(AppDubPri_KEY);
        String development = appInfo.metaData.getString(ltbase_development_engine);
        Logs.i("LTBaseSDKLog", Log_Tag + "init OK V6.12.0.300,devPubKey = " + devPubKey + " development = " + development);


        // HMS setup runs one second after Init returns, on the main thread. Until then instance,
        // buoyClient and mAgconnectData are null; the analytics branch of Channel_Extend gets
        // instance itself when it is still null.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                inithuawei(true);
            }
        }, 1000);

        // Every pre-download hook dereferences this helper, so those hooks need Init to have run
        // first.
        mLTBase_PerDownload = new LTBase_PerDownload();



        //模块实例化
        if (null == mLTBase_HuaweiGame_PgsMoment) {
            int step = init_PgsMomentClass();
            Logs.fi("LTBaseSDKLog", " initForumPage step:" + step);
        }


    }

    /**
     * Runs on the main thread from the delayed post in Init. Starts analytics, the async JOS init,
     * the buoy client, the background install-referrer fetch, and the AGConnect app data; none of
     * these waits for the others.
     */
    private void inithuawei(final boolean isinit) {
        HiAnalyticsTools.enableLog();
        // Sets the shared analytics instance; Channel_Extend fills it itself if an event arrives
        // before this point.
        instance = HiAnalytics.getInstance(LTBaseDataCollector.getInstance().getmActivity());
        InitHMSCoreSDK();
        buoyClient = Games.getBuoyClient(LTBaseDataCollector.getInstance().getmActivity());
        // Returns at once; the referrer connection runs on a thread started inside.
        getInstallReferrer();


        // The null check keeps a single AGConnect data object even if setup runs again;
        // initForumPage hands this object to the module, and it is null until this block runs.
        if (null == mAgconnectData) {
            mAgconnectData = new LTBase_HuaWeiGame_AgconnectData();
            mAgconnectData.getAppinfo();
            Logs.i("LTBaseSDKLog", " mAgconnectData tostring: " + mAgconnectData.toString());
        }
    }


    /**
     * Initialises the JOS apps client with the game auth params and an anti-addiction callback.
     * Success runs the update check, shows the float window, reports InitSuccess and does
     * first-start reporting, in that order. Also called again from the failure paths of
     * getGamePlayer and checkLoginInfo for status 7400 or 7018.
     */
    private void InitHMSCoreSDK() {
        Logs.i("LTBaseSDKLog", " InitHMSCoreSDK  start ");
        ResourceLoaderUtil.setmContext(LTBaseDataCollector.getInstance().getmActivity());
        AccountAuthParams authParams = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;
        // 防沉迷功能相关
        AntiAddictionCallback callback = new AntiAddictionCallback() {
            @Override
            public void onExit() {
                LTBaseUnionCallBack.LogoutSuccess();
            }
        };
        JosAppsClient appsClient = JosApps.getJosAppsClient(LTBaseDataCollector.getInstance().getmActivity());
        AppParams appParams = new AppParams(authParams, callback);
        // 接入防沉迷功能
        appsClient.init(appParams).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void result) {
                Logs.fi("LTBaseSDKLog", "init success ");
                huaweiUpdate();

                // A new buoy client is fetched here instead of reading the buoyClient field.
                Games.getBuoyClient(LTBaseDataCollector.getInstance().getmActivity()).showFloatWindow();
                LTBaseUnionCallBack.InitSuccess();
                Firststartreporting();

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                Logs.fi("LTBaseSDKLog", "init failed, " + exception.getMessage());
                // Failures that are not an ApiException are only logged, so neither InitSuccess
                // nor InitFail is sent for them.
                if (exception instanceof ApiException) {
                    ApiException apiException = (ApiException) exception;
                    int statusCode = apiException.getStatusCode();
                    Logs.fi("LTBaseSDKLog", "statusCode == " + statusCode);
                    if (statusCode == 7401) {
                        //用户拒绝协议
                        Logs.fi("LTBaseSDKLog", "has reject the protocol");
                        LTBaseUnionCallBack.exitGame();
                    } else if (statusCode == 7002) {
                        //联网失败
                        Logs.fi("LTBaseSDKLog", "Network error");
                        LTBaseUnionCallBack.InitFail(0, "");

                    } else if (statusCode == 907135003 || statusCode == -1) {
                        InitHMSCoreSDK();

                    } else {
                        //其他错误
                        Logs.fi("LTBaseSDKLog", "Other errors");
                        LTBaseUnionCallBack.InitFail(0, "");
                    }
                }
            }
        });
    }

    /**
     * Asks the JOS update client to check for a newer app build; LTBase_UpdateCallBack receives
     * the result.
     */
    private void huaweiUpdate() {
        Logs.fi("LTBaseSDKLog", " huaweiUpdate ");
        AppUpdateClient client = JosApps.getAppUpdateClient(LTBaseDataCollector.getInstance().getmActivity());
        client.checkAppUpdate(LTBaseDataCollector.getInstance().getmActivity(), new LTBase_UpdateCallBack(LTBaseDataCollector.getInstance().getmActivity()));

    }

    /**
     * Reports attribution once per install. The "isFirstStart" flag in the private "base"
     * preferences defaults to true and is cleared only in the Success callback, so a report that
     * never succeeds is sent again on every later successful init.
     */
    void Firststartreporting() {
        final SharedPreferences base = LTBaseDataCollector.getInstance().getmActivity().getSharedPreferences("base", Context.MODE_PRIVATE);
        boolean isFirstStart = base.getBoolean("isFirstStart", true);
        if (isFirstStart) {
            Logs.i("LTBaseSDKLog", Log_Tag + " 首次启动 未上报成功");


            reportAttributionInfo = new LTBase_Net_ReportAttributionInfo(LTBaseDataCollector.getInstance().getmActivity(),
                    new ReportAttributionInfoCallBack() {
                        @Override
                        public void Success() {
                            //上报成功
                            SharedPreferences.Editor editor = base.edit();
                            editor.putBoolean("isFirstStart", false);
                            // commit writes synchronously, so the cleared flag is on disk before
                            // the callback returns.
                            editor.commit();
                        }
                    });
            reportAttributionInfo.send();

        } else {
            Logs.i("LTBaseSDKLog", Log_Tag + " 非首次启动 已上报成功 ");
        }


    }

    /**
     * Called from both login success paths. The null check means the pending-order thread starts
     * once per instance; a later login does not start a second one.
     */
    public void checkTransferorder() {
        Logs.fi("LTBaseSDKLog", " 开始检查待消耗订单：checkTransferorder");
        if (mRunnable_paydata == null) {
            mRunnable_paydata = new LTBase_Runnable_paydata(this);
            mRunnable_paydata.start();
        }
    }

    /**
     * Picks the path by huaweiProductId: a configured product uses NewPayment, otherwise
     * OldPayment sends the price from the charge info. Always returns true; the real outcome comes
     * later through PaymentSuccess or PaymentFail.
     */
    @Override
    public boolean Pay() {
        Logs.i("LTBaseSDKLog", Log_Tag + " Pay");
        if (!LTSDKUtils.isEmpty(huaweiProductId)) {
            NewPayment();
        } else {
            OldPayment();
        }
        return true;
    }


    /**
     * Checks that IAP is ready in the current region before building the priced purchase. Status
     * 60050 with a resolution opens it under PAY_INTENT, and onActivityResult then handles that
     * result as a purchase result; 60054 fails with 102. Other status codes, and 60050 without a
     * resolution, send no callback.
     */
    public void OldPayment() {
        Logs.i("LTBaseSDKLog", Log_Tag + " OldPayment");
        Task<IsEnvReadyResult> task = Iap.getIapClient(LTBaseDataCollector.getInstance().getmActivity()).isEnvReady();
        task.addOnSuccessListener(new OnSuccessListener<IsEnvReadyResult>() {
            @Override
            public void onSuccess(IsEnvReadyResult result) {
                // 当前区域支持IAP
                Logs.i("LTBaseSDKLog", "pay---当前区域支持IAP");
                getBuyIntentWithPrice();

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    if (status.getStatusCode() == 60050) {
                        if (status.hasResolution()) {
                            try {
                                Logs.i("LTBaseSDKLog", "pay---打开支付界面");
                                status.startResolutionForResult(LTBaseDataCollector.getInstance().getmActivity(), PAY_INTENT);
                            } catch (IntentSender.SendIntentException exp) {
                                Logs.i("LTBaseSDKLog", "pay---打开支付界面 addOnFailureListener status.hasResolution() try ");
                                LTBaseUnionCallBack.PaymentFail(102);
                            }
                        }
                    } else if (status.getStatusCode() == 60054) {
                        LTBaseUnionCallBack.PaymentFail(102);
                    }
                }
            }
        });
    }

    /**
     * Same readiness check as OldPayment, but on success it goes to PurchasePMSproducts and a
     * resolution opens under PAYMENT_INTENT. A non-IAP exception is only logged.
     */
    public void NewPayment() {
        Logs.i("LTBaseSDKLog", Log_Tag + " NewPayment");
        Task<IsEnvReadyResult> task = Iap.getIapClient(LTBaseDataCollector.getInstance().getmActivity()).isEnvReady();
        task.addOnSuccessListener(new OnSuccessListener<IsEnvReadyResult>() {
            @Override
            public void onSuccess(IsEnvReadyResult result) {
                // The carrier id is logged and not used further.
                String carrierId = result.getCarrierId();
                // 当前区域支持IAP
                Logs.i("LTBaseSDKLog", " NewPayment---当前区域支持IAP carrierId = " + carrierId);
                PurchasePMSproducts();

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    if (status.getStatusCode() == 60050) {
                        if (status.hasResolution()) {
                            try {
                                Logs.i("LTBaseSDKLog", " NewPayment---打开支付界面");
                                status.startResolutionForResult(LTBaseDataCollector.getInstance().getmActivity(), PAYMENT_INTENT);
                            } catch (IntentSender.SendIntentException exp) {
                                Logs.i("LTBaseSDKLog", " NewPayment---打开支付界面 addOnFailureListener status.hasResolution() try ");
                                LTBaseUnionCallBack.PaymentFail(102);
                            }
                        }
                    } else if (status.getStatusCode() == 60054) {
                        LTBaseUnionCallBack.PaymentFail(102);
                    }
                } else {
                    Logs.i("LTBaseSDKLog", " NewPayment---其他外部错误");

                }
            }
        });
    }

    //用新接口对已配置的商品发起购买请求
    private void PurchasePMSproducts() {

        Logs.i("LTBaseSDKLog", " PurchasePMSproducts");
        if (LTBaseDataCollector.getInstance().getChargeInfo() == null) {
            LTBaseUnionCallBack.PaymentFail(100);
            return;
        }
        PurchaseIntentReq req = new PurchaseIntentReq();
        req.setProductId(huaweiProductId);
        req.setPriceType(huaweiProductType);
        // The order id travels as the developer payload; the recovery methods read it back from
        // the "developerPayload" field of the purchase JSON to rebuild saveResult.
        req.setDeveloperPayload(LTBaseDataCollector.getInstance().getChargeInfo().getOrderId());

        Task<PurchaseIntentResult> task = Iap.getIapClient(LTBaseDataCollector.getInstance().getmActivity()).createPurchaseIntent(req);
        task.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
            @Override
            public void onSuccess(PurchaseIntentResult result) {
                Status status = result.getStatus();
                // A success with a resolution opens checkout, whose result arrives under
                // PAYMENT_INTENT. Without a resolution, or if the intent cannot be sent, nothing
                // is reported.
                if (status.hasResolution()) {
                    try {
                        status.startResolutionForResult(LTBaseDataCollector.getInstance().getmActivity(), PAYMENT_INTENT);
                    } catch (IntentSender.SendIntentException exp) {
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    int returnCode = apiException.getStatusCode();
                    Logs.fi("LTBaseSDKLog", "PurchasePMSproducts..returnCode===" + returnCode);
                    Logs.fi("LTBaseSDKLog", "PurchasePMSproducts..getStatusMessage===" + apiException.getStatus().getStatusMessage());

                    // Codes 60050 and 60055 open the resolution under PAYMENT_PROTOCOL_INTENT;
                    // onActivityResult calls PurchasePMSproducts again when that returns 0. Codes
                    // without a case here send no callback.
                    switch (returnCode) {
                        case 60050:
                        case 60055:
                            if (status != null && status.hasResolution()) {
                                try {
                                    Logs.i("LTBaseSDKLog", "getBuyIntentWithPrice..PAYMENT_PROTOCOL_INTENT");
                                    status.startResolutionForResult(LTBaseDataCollector.getInstance().getmActivity(), PAYMENT_PROTOCOL_INTENT);
                                } catch (IntentSender.SendIntentException exp) {
                                    Logs.i("LTBaseSDKLog", "getBuyIntentWithPrice..exp ===" + exp.getMessage());
                                    LTBaseUnionCallBack.PaymentFail(102);
                                }
                            } else {
                                LTBaseUnionCallBack.PaymentFail(102);
                            }
                            break;
                        case 60051://当前用户已经拥有正在订阅的商品
                            // The tip appears only for a subscription. PaymentFail(120)
                            // is sent for every type.
                            if (huaweiProductType == IapClient.PriceType.IN_APP_SUBSCRIPTION) {
                                new LTTip(LTBaseDataCollector.getInstance().getmActivity(), true, "确定", "", "您已存在正在订阅的商品，要查看订阅选项或取消此订阅，请在手机设置-账号中心-订阅管理中操作", new LTTip.OnTipClickListener() {
                                    @Override
                                    public void onClickCancel() {
                                    }

                                    @Override
                                    public void onClickConfirm() {
                                    }
                                }).show();
                            }
                            LTBaseUnionCallBack.PaymentFail(120);
                            break;
                    }
                } else {
                    Logs.fi("LTBaseSDKLog", "PurchasePMSproducts..其他外部错误");
                }
            }
        });

    }

    /**
     * Builds a consumable purchase priced from the charge info, verifies the signed payment data
     * with devPubKey, then opens checkout under PAY_INTENT. Needs charge info, otherwise fails
     * with 100.
     */
    private void getBuyIntentWithPrice() {
        Logs.i("LTBaseSDKLog", "getBuyIntentWithPrice");
        if (LTBaseDataCollector.getInstance().getChargeInfo() == null) {
            LTBaseUnionCallBack.PaymentFail(100);
            return;
        }
        // The charge price is in the smallest unit; dividing by 100 and formatting with "##0.00"
        // gives, for example, "600" -> 6.0 -> "6.00", "1999" -> 19.99 -> "19.99" and "5" -> 0.05
        // -> "0.05".
        float a = Float.valueOf(LTBaseDataCollector.getInstance().getChargeInfo().getCurrencyPrice()) / 100;
        String price = new DecimalFormat("##0.00").format(a);
        PurchaseIntentWithPriceReq req = new PurchaseIntentWithPriceReq();
        req.setPriceType(IapClient.PriceType.IN_APP_CONSUMABLE);
        req.setProductId(LTBaseDataCollector.getInstance().getChargeInfo().getPropId());
        // The product name is stripped of whitespace and punctuation by replaceSpecStr before it
        // is sent.
        req.setProductName(replaceSpecStr(LTBaseDataCollector.getInstance().getChargeInfo().getPropName()));
        req.setAmount(price);
        // Country, currency, SDK channel and service catalog are fixed values, so this path always
        // charges in CNY for CN.
        req.setCountry("CN");
        req.setCurrency("CNY");
        req.setSdkChannel("1");
        req.setServiceCatalog("X6");
        req.setDeveloperPayload(LTBaseDataCollector.getInstance().getChargeInfo().getOrderId());

        Logs.i("LTBaseSDKLog", "PurchaseIntentWithPriceReq..." + "rep="
                + "setPriceType=" + IapClient.PriceType.IN_APP_CONSUMABLE + "\n setProductId=" + LTBaseDataCollector.getInstance().getChargeInfo().getPropId() + "\n setProductName=" + replaceSpecStr(LTBaseDataCollector.getInstance().getChargeInfo().getPropName()) + "\n setAmount=" + price + "\n setCountry=CN" + "\n setCurrency=CNY"
                + "\n setSdkChannel=" + "1" + "\n setServiceCatalog=" + "X6" + "\n setDeveloperPayload=" + LTBaseDataCollector.getInstance().getChargeInfo().getOrderId()
        );

        Task<PurchaseIntentResult> task = Iap.getIapClient(LTBaseDataCollector.getInstance().getmActivity()).createPurchaseIntentWithPrice(req);
        task.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
            @Override
            public void onSuccess(PurchaseIntentResult result) {
                Logs.i("LTBaseSDKLog", "PurchaseIntentResult..=" + result);
                String orderStr = result.getPaymentData();
                String sign = result.getPaymentSignature();

                boolean retFlag;
                // Checkout opens only when the payment data verifies against its signature; a
                // failed check, including a missing devPubKey, ends in PaymentFail(102).
                retFlag = doCheck(orderStr, sign);
                if (retFlag) {
                    Logs.i("LTBaseSDKLog", "to open the checkout page of HUAWEI IAP");
                    Status status = result.getStatus();
                    // Without a resolution, or when the intent cannot be sent, no callback is
                    // sent.
                    if (status.hasResolution()) {
                        try {
                            status.startResolutionForResult(LTBaseDataCollector.getInstance().getmActivity(), PAY_INTENT);
                        } catch (IntentSender.SendIntentException exp) {
                        }
                    }
                } else {
                    LTBaseUnionCallBack.PaymentFail(102);
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Logs.i("LTBaseSDKLog", "getBuyIntentWithPrice..onFailure");
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    int returnCode = apiException.getStatusCode();
                    Logs.fi("LTBaseSDKLog", "getBuyIntentWithPrice..returnCode===" + returnCode);
                    Logs.i("LTBaseSDKLog", "getBuyIntentWithPrice..getStatusMessage===" + apiException.getStatus().getStatusMessage());
                    // 60050 and 60055 open the resolution under PAY_PROTOCOL_INTENT, and a return
                    // code of 0 there restarts getBuyIntentWithPrice; 60051 fails with 120; other
                    // codes send no callback.
                    switch (returnCode) {
                        case 60050:
                        case 60055:
                            Status status = apiException.getStatus();
                            if (status != null && status.hasResolution()) {
                                try {
                                    Logs.i("LTBaseSDKLog", "getBuyIntentWithPrice..PAY_PROTOCOL_INTENT");
                                    status.startResolutionForResult(LTBaseDataCollector.getInstance().getmActivity(), PAY_PROTOCOL_INTENT);
                                } catch (IntentSender.SendIntentException exp) {
                                    Logs.i("LTBaseSDKLog", "getBuyIntentWithPrice..exp ===" + exp.getMessage());
                                    LTBaseUnionCallBack.PaymentFail(102);
                                }
                            } else {
                                LTBaseUnionCallBack.PaymentFail(102);
                            }
                            break;
                        case 60051:
                            LTBaseUnionCallBack.PaymentFail(120);
                            break;
                    }
                }
            }
        });
    }

    /**
     * Reports LoginFail(10, "") half a second later on the main thread. The Handler is made inside
     * runOnUiThread so it binds to the main looper even when a Task callback calls this from
     * another thread.
     */
    private void DelayedLoginFail() {
        LTBaseDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        LTBaseUnionCallBack.LoginFail(10, "");
                    }
                }, 500);
            }
        });
    }

    /**
     * Queries one fixed consumable product id; both listeners are empty, so nothing from the
     * result reaches the rest of the class.
     */
    void showProductInfo() {
        final List<String> productIdList = new ArrayList<>();
        productIdList.add("ConsumeProduct1001");

        ProductInfoReq req = new ProductInfoReq();
        req.setPriceType(IapClient.PriceType.IN_APP_CONSUMABLE);
        req.setProductIds(productIdList);
        Task<ProductInfoResult> task = Iap.getIapClient(LTBaseDataCollector.getInstance().getmActivity()).obtainProductInfo(req);
        task.addOnSuccessListener(new OnSuccessListener<ProductInfoResult>() {
            @Override
            public void onSuccess(ProductInfoResult result) {
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
            }
        });
    }


    /**
     * Shows the loading view and a toast, then starts signIn; the return value is always true and
     * the outcome comes through loginCheck or LoginFail.
     */
    @Override
    public boolean Login() {
        Logs.i("LTBaseSDKLog", Log_Tag + " Login");

        LTLoading.show_Loading(LTBaseDataCollector.getInstance().getmActivity(), LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_logingading_tip"), false);
        LTToast.makeText(LTBaseDataCollector.getInstance().getmActivity(), "仅登录关联华为帐号，不获取其他个人信息", Toast.LENGTH_LONG);
        signIn();
        return true;
    }

    /**
     * Opens the HuaweiIdAuth sign-in page under SIGN_IN_INTENT; onActivityResult routes that code
     * to SignInCallBack, which parses with AccountAuthManager rather than through
     * handleSignInResult.
     */
    private void login_huawei() {
        HuaweiIdAuthParams authParams = new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME).createParams();
        HuaweiIdAuthService service = HuaweiIdAuthManager.getService(LTBaseDataCollector.getInstance().getmActivity(), authParams);
        Intent mService = service.getSignInIntent();
        LTBaseDataCollector.getInstance().getmActivity().startActivityForResult(mService, SIGN_IN_INTENT);
    }

    /**
     * setId asks only for the account id, matching the toast shown by Login.
     */
    public AccountAuthParams getHuaweiIdParams() {
        return new AccountAuthParamsHelper().setId().createParams();
    }


    /**
     * Entry point of the login chain started by Login; on any success it goes to getGamePlayer,
     * which sends the player fields to loginCheck.
     */
    public void signIn() {
        AccountAuthService mAuthManager = AccountAuthManager.getService(LTBaseDataCollector.getInstance().getmActivity(),
                getHuaweiIdParams());
        // Silent sign-in runs first. On an ApiException the sign-in page opens under
        // SIGN_IN_INTENT, and its result comes back through onActivityResult into SignInCallBack.
        // Any other failure fails the login.
        Task<AuthAccount> authAccountTask = mAuthManager.silentSignIn();
        authAccountTask.addOnSuccessListener(new OnSuccessListener<AuthAccount>() {
            @Override
            public void onSuccess(AuthAccount authAccount) {
                Logs.i("LTBaseSDKLog", "signIn success");
                Logs.i("LTBaseSDKLog", "display:" + authAccount.getDisplayName());
                // call getGamePlayer() when login success
                getGamePlayer();
            }
        });
        authAccountTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    Logs.i("LTBaseSDKLog", "signIn failed:" + ((ApiException) e).getStatusCode());
                    Logs.i("LTBaseSDKLog", "start getSignInIntent");
                    AccountAuthService mAuthManager = AccountAuthManager.getService(LTBaseDataCollector.getInstance().getmActivity(),
                            getHuaweiIdParams());
                    Intent intent = mAuthManager.getSignInIntent();
                    LTBaseDataCollector.getInstance().getmActivity().startActivityForResult(intent, SIGN_IN_INTENT);
                } else {
                    DelayedLoginFail();
                }
            }
        });
    }

    /**
     * Parses a HuaweiIdAuth result and stores it in mAuthHuaweiId before calling checkLoginInfo,
     * which needs that field to build its players client. A null intent or parse failure ends in
     * DelayedLoginFail.
     */
    private void handleSignInResult(Intent data) {

        Logs.i("LTBaseSDKLog", "handleSignInResult");
        if (null == data) {
            Logs.i("LTBaseSDKLog", "signIn inetnt is null");
            DelayedLoginFail();
            return;
        }

        Task<AuthHuaweiId> authHuaweiIdTask = HuaweiIdAuthManager.parseAuthResultFromIntent(data);

        authHuaweiIdTask.addOnSuccessListener(new OnSuccessListener<AuthHuaweiId>() {
            @Override
            public void onSuccess(AuthHuaweiId authHuaweiId) {
                // The sign-in is successful, and the authHuaweiId object is obtained.
                mAuthHuaweiId = authHuaweiId;
                Logs.i("TAG", "sign in success.mAuthHuaweiId ：" + mAuthHuaweiId);
                checkLoginInfo();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // The sign-in failed.
                Logs.e("LTBaseSDKLog", "parseAuthResultFromIntent failed e :" + e.getMessage());
                DelayedLoginFail();
            }
        });
    }

    /**
     * Handles the sign-in page result routed from onActivityResult. Unlike the silent sign-in
     * failure, an ApiException here does not open the page again.
     */
    private void SignInCallBack(Intent data) {
        Logs.i("LTBaseSDKLog", "SignInCallBack");
        // A null intent, or a failed parse, ends in DelayedLoginFail. Success
        // continues to getGamePlayer, as silent sign-in does.
        if (null == data) {
            Logs.i("LTBaseSDKLog", "signIn inetnt is null");
            DelayedLoginFail();
            return;
        }
        Task<AuthAccount> task = AccountAuthManager.parseAuthResultFromIntent(data);
        task.addOnSuccessListener(new OnSuccessListener<AuthAccount>() {
            @Override
            public void onSuccess(AuthAccount authAccount) {
                Logs.i("LTBaseSDKLog", "signIn success");
                Logs.i("LTBaseSDKLog", "display:" + authAccount.getDisplayName());
                getGamePlayer();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    Logs.i("LTBaseSDKLog", "signIn failed:" + apiException.getStatusCode());
                    Logs.i("LTBaseSDKLog", "start getSignInIntent");
                }
                DelayedLoginFail();
            }
        });
    }

    /**
     * Fetches the game player and sends accessToken, playerId, unionId, openId and sdkVersion to
     * loginCheck. The pending-order thread is started before the login check is sent.
     */
    public void getGamePlayer() {
        Task<Player> getGamePlayerTask = Games.getPlayersClient(LTBaseDataCollector.getInstance().getmActivity()).getGamePlayer(true);

        getGamePlayerTask.addOnSuccessListener(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(Player player) {
                checkTransferorder();

                String accessToken = player.getAccessToken();
                String playerId = player.getPlayerId();
                String unionId = player.getUnionId();
                String openId = player.getOpenId();
                // Kept for sendRoleInfo, which sets it as the role's open id; it stays "" until a
                // login reaches this point.
                hwOpenid = openId;
                HashMap<String, String> logindata = new HashMap<>();
                logindata.put("accessToken", accessToken);
                logindata.put("playerId", playerId);
                logindata.put("unionId", unionId);
                logindata.put("openId", openId);
                logindata.put("sdkVersion", HW_HMS_VerSion);
                Logs.i("LTBaseSDKLog", Log_Tag + "  playerId = " + playerId + "  unionId = " + unionId + "  openId = " + openId);
                loginCheck(logindata, userPlatformId);

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Every failure fails the login.
                DelayedLoginFail();
                // After the failure is reported, 7400 or 7018 also restarts the HMS init, so the
                // game has to call Login again afterwards.
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    if (7400 == apiException.getStatusCode() || 7018 == apiException.getStatusCode()) {
                        InitHMSCoreSDK();
                    }
                }
            }
        });
    }

    //判断用户信息是否存在  成功了 去验证
    private void checkLoginInfo() {
        Logs.i("LTBaseSDKLog", Log_Tag + " Logincallback  成功了 去验证 ");
        Games.getPlayersClient(LTBaseDataCollector.getInstance().getmActivity(), getHuaweiIdInfo())
                .getCurrentPlayer()
                .addOnSuccessListener(new OnSuccessListener<Player>() {
                    @Override
                    public void onSuccess(Player player) {
                        checkTransferorder();

                        Logs.i("LTBaseSDKLog", "getPlayerInfo Success, player info: " + player.toString());
                        mPlayerId = player.getPlayerId();
                        mDisplayName = player.getDisplayName();
                        mPlayerLevel = String.valueOf(player.getLevel());
                        mTs = player.getSignTs();
                        mPlayerSign = player.getPlayerSign();
                        HashMap<String, String> logindata = new HashMap<>();
                        logindata.put("playerId", mPlayerId);
                        logindata.put("displayName", mDisplayName);
                        logindata.put("isAuth", mTs);
                        logindata.put("ts", mTs);
                        logindata.put("gameAuthSign", mPlayerSign);
                        logindata.put("PlayerLevel", mPlayerLevel);
                        logindata.put("sdkVersion", HW_HMS_VerSion);
                        Logs.i("LTBaseSDKLog", Log_Tag + " Logincallback  成功了 去验证 userResult.playerId = " + mPlayerId);

                        loginCheck(logindata, userPlatformId);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        DelayedLoginFail();
                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            Logs.e("LTBaseSDKLog", "getPlayerInfo failed, status: " + apiException.getStatusCode());
                            if (7400 == apiException.getStatusCode() ||
                                    7018 == apiException.getStatusCode()) {
                                InitHMSCoreSDK();
                            }
                        }
                    }
                });
    }


    protected AuthHuaweiId getHuaweiIdInfo() {
        return mAuthHuaweiId;
    }


    /**
     * Overwritten for each item consumePurchase parses, so after a scan it holds the last item's
     * token; the next consumePurchase call logs it.
     */
    private String consumePurchaseToken = "";

    //查看已完成的交易
    public void ViewUserPurchaseHistory(final int type) {
        OwnedPurchasesReq req = new OwnedPurchasesReq();
        req.setPriceType(type);
        Task<OwnedPurchasesResult> task = Iap.getIapClient(LTBaseDataCollector.getInstance().getmActivity()).obtainOwnedPurchaseRecord(req);

        task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                // Obtain the execution result.
                Logs.i("LTBaseSDKLog", "ViewUserPurchaseHistory...onSuccess...result=" + result.toString());

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
            }
        });
    }

    //非消耗型商品支付校验
    public void nonConsumablePurchase() {
        Logs.i("LTBaseSDKLog", " nonConsumablePurchase! ");
        OwnedPurchasesReq req = new OwnedPurchasesReq();
        req.setPriceType(IapClient.PriceType.IN_APP_NONCONSUMABLE);
        Task<OwnedPurchasesResult> task = Iap.getIapClient(LTBaseDataCollector.getInstance().getmActivity()).obtainOwnedPurchases(req);
        task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                // Obtain the execution result.
                Logs.i("LTBaseSDKLog", "nonConsumablePurchase...onSuccess...result=" + result.toString());
                if (null != result && null != result.getInAppPurchaseDataList()) {
                    for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
                        String inAppPurchaseData = result.getInAppPurchaseDataList().get(i);
                        String inAppSignature = result.getInAppSignature().get(i);
                        Logs.i("LTBaseSDKLog", "nonConsumablePurchase...getInAppPurchaseDataList..." + inAppPurchaseData);
                        Logs.i("LTBaseSDKLog", "nonConsumablePurchase...getInAppSignature..." + inAppSignature);
                        try {
                            InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
                            //检查购买状态。
                            int purchaseState = inAppPurchaseDataBean.getPurchaseState();

                            // Only purchase state 0 is reported; other states are skipped without
                            // a log.
                            if (purchaseState == 0) {

                                saveResult = new LTBase_HuaWeiPay_SaveResult();
                                saveResult.setInAppPurchaseData(inAppPurchaseData);
                                saveResult.setInAppSignature(inAppSignature);
                                JSONObject json = new JSONObject(inAppPurchaseData);
                                // getString throws when "developerPayload" is missing, and the
                                // catch below then drops that item, so only purchases made with an
                                // order id are reported.
                                saveResult.setOrderId(json.getString("developerPayload"));
                                LTBaseDataCollector.getInstance().SendSDKCustomDBUG("huaweipay", "huaweipay", "pay", "pay", "提供非消耗型商品对应的服务: inAppPurchaseData=" + inAppPurchaseData + " inAppSignature=" + inAppSignature + " OrderId=" + json.getString("developerPayload"));
                                sendServiceOrder(inAppPurchaseDataBean, false);
                            }
                        } catch (JSONException e) {
                        }
                    }
                }


            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Logs.i("LTBaseSDKLog", "nonConsumablePurchase...onFailure...getStatusMessage=" + apiException.getStatus().getStatusMessage());
                    Logs.i("LTBaseSDKLog", "nonConsumablePurchase...onFailure...returnCode=" + apiException.getStatusCode());

                }
            }
        });
    }

    //自动续期校验
    public void autoRenewablePurchase() {
        Logs.i("LTBaseSDKLog", " autoRenewablePurchase! ");
        OwnedPurchasesReq req = new OwnedPurchasesReq();
        req.setPriceType(IapClient.PriceType.IN_APP_SUBSCRIPTION);
        Task<OwnedPurchasesResult> task = Iap.getIapClient(LTBaseDataCollector.getInstance().getmActivity()).obtainOwnedPurchases(req);
        task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                // Obtain the execution result.
                Logs.i("LTBaseSDKLog", "autoRenewablePurchase...onSuccess...result=" + result.toString());
                if (null != result && null != result.getInAppPurchaseDataList()) {
                    for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
                        String inAppPurchaseData = result.getInAppPurchaseDataList().get(i);
                        String inAppSignature = result.getInAppSignature().get(i);
                        Logs.i("LTBaseSDKLog", "autoRenewablePurchase...getInAppPurchaseDataList..." + inAppPurchaseData);
                        Logs.i("LTBaseSDKLog", "autoRenewablePurchase...getInAppSignature..." + inAppSignature);
                        try {
                            InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
                            //检查购买状态。
                            int purchaseState = inAppPurchaseDataBean.getPurchaseState();
                            boolean IsSubValid = inAppPurchaseDataBean.isSubValid();
                            long PurchaseTime = inAppPurchaseDataBean.getPurchaseTime();
                            long ExpirationDate = inAppPurchaseDataBean.getExpirationDate();
                            if (purchaseState == 0 && IsSubValid) {
                                saveResult = new LTBase_HuaWeiPay_SaveResult();
                                saveResult.setInAppPurchaseData(inAppPurchaseData);
                                saveResult.setInAppSignature(inAppSignature);
                                JSONObject json = new JSONObject(inAppPurchaseData);
                                saveResult.setOrderId(json.getString("developerPayload"));
                                LTBaseDataCollector.getInstance().SendSDKCustomDBUG("huaweipay", "huaweipay", "pay", "pay", "提供订阅型商品对应的服务: inAppPurchaseData=" + inAppPurchaseData + " inAppSignature=" + inAppSignature + " OrderId=" + json.getString("developerPayload"));
                                sendServiceOrder(inAppPurchaseDataBean, false);
                            }
                        } catch (JSONException e) {
                        }
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Logs.i("LTBaseSDKLog", "autoRenewablePurchase...onFailure...getStatusMessage=" + apiException.getStatus().getStatusMessage());
                    Logs.i("LTBaseSDKLog", "autoRenewablePurchase...onFailure...returnCode=" + apiException.getStatusCode());
                }
            }
        });
    }

    //消耗型商品查询未消耗的订单并上报
    public void consumePurchase() {
        Logs.i("LTBaseSDKLog", "consumePurchase consumePurchaseToken = " + consumePurchaseToken);
        OwnedPurchasesReq req = new OwnedPurchasesReq();
        req.setPriceType(IapClient.PriceType.IN_APP_CONSUMABLE);
        Task<OwnedPurchasesResult> task = Iap.getIapClient(LTBaseDataCollector.getInstance().getmActivity()).obtainOwnedPurchases(req);
        task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                // Obtain the execution result.
                Logs.i("LTBaseSDKLog", "consumePurchase...onSuccess...result=" + result.toString());
                if (null != result && null != result.getInAppPurchaseDataList()) {
                    for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
                        String inAppPurchaseData = result.getInAppPurchaseDataList().get(i);
                        String inAppSignature = result.getInAppSignature().get(i);
                        Logs.i("LTBaseSDKLog", "consumePurchase...getInAppPurchaseDataList..." + inAppPurchaseData);
                        Logs.i("LTBaseSDKLog", "consumePurchase...getInAppSignature..." + inAppSignature);
                        try {
                            InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
                            consumePurchaseToken = inAppPurchaseDataBean.getPurchaseToken();
                            //检查购买状态。
                            int purchaseState = inAppPurchaseDataBean.getPurchaseState();
                            if (purchaseState == 0) {

                                saveResult = new LTBase_HuaWeiPay_SaveResult();
                                saveResult.setInAppPurchaseData(inAppPurchaseData);
                                saveResult.setInAppSignature(inAppSignature);
                                JSONObject json = new JSONObject(inAppPurchaseData);
                                saveResult.setOrderId(json.getString("developerPayload"));
                                LTBaseDataCollector.getInstance().SendSDKCustomDBUG("huaweipay", "huaweipay", "pay", "pay", "检查是否有未消耗的商品: inAppPurchaseData=" + inAppPurchaseData + " InAppSignature=" + inAppSignature + " OrderId=" + json.getString("developerPayload"));
                                sendServiceOrder(inAppPurchaseDataBean, false);
                            }
                        } catch (JSONException e) {
                        }
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Logs.i("LTBaseSDKLog", "consumePurchase...onFailure...getStatusMessage=" + apiException.getStatus().getStatusMessage());
                    Logs.i("LTBaseSDKLog", "consumePurchase...onFailure...returnCode=" + apiException.getStatusCode());
                }
            }
        });
    }

    //ConsumeOwnedPurchase 消耗型商品校验
    public void ConsumeOwnedPurchase(InAppPurchaseData inAppPurchaseDataBean) {
        Logs.i("LTBaseSDKLog", "ConsumeOwnedPurchase");
        String purchaseToken = inAppPurchaseDataBean.getPurchaseToken();
        ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
        req.setPurchaseToken(purchaseToken);
        req.setDeveloperChallenge("ltproductid");

        Task<ConsumeOwnedPurchaseResult> task = Iap.getIapClient(LTBaseDataCollector.getInstance().getmActivity()).consumeOwnedPurchase(req);
        task.addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
            @Override
            public void onSuccess(ConsumeOwnedPurchaseResult result) {
                // Obtain the execution result.
                Logs.i("LTBaseSDKLog", "ConsumeOwnedPurchase...onSuccess...result=" + result.toString());
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Logs.fi("LTBaseSDKLog", "ConsumeOwnedPurchase...onFailure...getStatusMessage=" + apiException.getStatus().getStatusMessage());
                    Logs.fi("LTBaseSDKLog", "ConsumeOwnedPurchase...onFailure...returnCode=" + apiException.getStatusCode());
                }
            }
        });
    }


    /**
     * 使用RSA公钥验签
     *
     * @param content 待验签的数据。
     * @param sign    签名之后的数据。
     * @return 用华为支付平台的公钥，验证签名。
     */
    private boolean doCheck(String content, String sign) {
        // An empty or missing key fails the check before any crypto work.
        if (TextUtils.isEmpty(devPubKey)) {
            Logs.i("LTBaseSDKLog", "publicKey is null");
            return false;
        }

        try {
            Logs.i("LTBaseSDKLog", "publicKey is.." + devPubKey);

            KeyFactory keyFactory = KeyFactory.getInstance("RSA");

            // The key is decoded from Base64 and read as X.509 SubjectPublicKeyInfo; the content
            // is hashed as its UTF-8 bytes with SHA256withRSA, and the Base64 signature is checked
            // against it.
            byte[] encodedKey = Base64.decode(devPubKey, Base64.DEFAULT);
            PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));

            Signature signature = Signature.getInstance("SHA256WithRSA");

            signature.initVerify(pubKey);
            signature.update(content.getBytes("utf-8"));

            boolean bverify = signature.verify(Base64.decode(sign, Base64.DEFAULT));
            Logs.i("LTBaseSDKLog", "bverify is.." + bverify);
            return bverify;

        } catch (NoSuchAlgorithmException e) {
            Logs.i("LTBaseSDKLog", "doCheck NoSuchAlgorithmException" + e);
        } catch (InvalidKeySpecException e) {
            Logs.i("LTBaseSDKLog", "doCheck InvalidKeySpecException" + e);
        } catch (InvalidKeyException e) {
            Logs.i("LTBaseSDKLog", "doCheck InvalidKeyException" + e);
        } catch (SignatureException e) {
            Logs.i("LTBaseSDKLog", "doCheck SignatureException" + e);
        } catch (UnsupportedEncodingException e) {
            Logs.i("LTBaseSDKLog", "doCheck UnsupportedEncodingException" + e);
        }
        return false;
    }

    /**
     * Forwards the login fields to the collector, which runs the server-side login check.
     */
    private void loginCheck(HashMap<String, String> Data, String userPlatformId) {
        Logs.i("LTBaseSDKLog", Log_Tag + "登陆开始验证");
        LTBaseDataCollector.getInstance().loginCheck(Data, userPlatformId);

    }


    @Override
    public void LoginVerifySuccess() {
        super.LoginVerifySuccess();
        Logs.i("LTBaseSDKLog", "LoginVerifySuccess() ");

    }


    /**
     * The host has to forward its activity results here. The request-code branches are independent
     * if statements; the codes are distinct, so at most one runs for a given result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logs.i("LTBaseSDKLog", Log_Tag + " onActivityResult");
        if (SIGN_IN_INTENT == requestCode) {
            Logs.i("LTBaseSDKLog", "onActivityResult...SIGN_IN_INTENT");
            SignInCallBack(data);
        }


        if (requestCode == PAYMENT_INTENT) {
            Logs.i("LTBaseSDKLog", "onActivityResult...PAYMENT_INTENT");
            // For PAYMENT_INTENT a null intent returns without any callback, while missing charge
            // info fails with 100.
            if (data == null) {
                Logs.i("LTBaseSDKLog", "data is null");
                return;
            }
            if (LTBaseDataCollector.getInstance().getChargeInfo() == null) {
                LTBaseUnionCallBack.PaymentFail(100);
                return;
            }
            if (data != null) {
                int returnCode = IapClientHelper.parseRespCodeFromIntent(data);
                String carrierId = IapClientHelper.parseCarrierIdFromIntent(data);
                Logs.i("LTBaseSDKLog", "PAYMENT_INTENT returnCode: " + returnCode + " carrierId: " + carrierId);
            }
            PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(LTBaseDataCollector.getInstance().getmActivity()).parsePurchaseResultInfoFromIntent(data);
            // Only return code 0 leads to success. 60000, -1 and 1 report 102; 60051 reports 120
            // and, for a subscription, also shows the tip.
            switch (purchaseResultInfo.getReturnCode()) {
                case 60000:
                    // User cancel payment.
                    LTBaseUnionCallBack.PaymentFail(102);
                    break;
                case -1:
                case 1:
                    LTBaseUnionCallBack.PaymentFail(102);
                    break;
                case 60051:
                    if (huaweiProductType == IapClient.PriceType.IN_APP_SUBSCRIPTION) {
                        new LTTip(LTBaseDataCollector.getInstance().getmActivity(), true, "确定", "", "您已存在正在订阅的商品，要查看订阅选项或取消此订阅，请在手机设置-账号中心-订阅管理中操作", new LTTip.OnTipClickListener() {
                            @Override
                            public void onClickCancel() {
                            }

                            @Override
                            public void onClickConfirm() {
                            }
                        }).show();
                    }
                    LTBaseUnionCallBack.PaymentFail(120);
                    break;
                // For subscription and non-consumable types the purchase is verified with doCheck
                // and then reported as PaymentSuccess directly; any other type falls through to
                // sendServiceOrder with isfromPay true.
                case 0: {
                    Logs.i("LTBaseSDKLog", "PAYMENT_INTENT ORDER_STATE_SUCCESS");
                    String inAppPurchaseData = purchaseResultInfo.getInAppPurchaseData();
                    String inAppPurchaseDataSignature = purchaseResultInfo.getInAppDataSignature();
                    Logs.i("LTBaseSDKLog", "inAppPurchaseData=" + inAppPurchaseData);
                    Logs.i("LTBaseSDKLog", "inAppPurchaseDataSignature=" + inAppPurchaseDataSignature);
                    saveResult = new LTBase_HuaWeiPay_SaveResult();
                    saveResult.setInAppPurchaseData(inAppPurchaseData);
                    saveResult.setInAppSignature(inAppPurchaseDataSignature);
                    // The order id comes from the current charge info here, not from the purchase
                    // JSON as in the recovery scans.
                    saveResult.setOrderId(LTBaseDataCollector.getInstance().getChargeInfo().getOrderId());
                    if (saveResult != null) {
                        Logs.i("LTBaseSDKLog", " 支付流程 server_check 保存到本地数据库 SaveResult =  " + saveResult);
                    }

                    // Empty data, an empty signature or a failed doCheck ends in PaymentFail(102)
                    // before any success is reported.
                    if (huaweiProductType == IapClient.PriceType.IN_APP_SUBSCRIPTION
                            || huaweiProductType == IapClient.PriceType.IN_APP_NONCONSUMABLE) {
                        if (TextUtils.isEmpty(inAppPurchaseData) || TextUtils.isEmpty(inAppPurchaseDataSignature)
                                || !doCheck(inAppPurchaseData, inAppPurchaseDataSignature)) {
                            Logs.i("LTBaseSDKLog", "PAYMENT_INTENT signature verification failed");
                            LTBaseUnionCallBack.PaymentFail(102);
                            return;
                        }
                    }

                    if (huaweiProductType == IapClient.PriceType.IN_APP_SUBSCRIPTION) {
                        LTBaseDataCollector.getInstance().SendSDKCustomDBUG("huaweipay", "huaweipay", "pay", "pay", "订阅支付成功: inAppPurchaseData=" + inAppPurchaseData + " inAppPurchaseDataSignature=" + inAppPurchaseDataSignature + " OrderId=" + LTBaseDataCollector.getInstance().getChargeInfo().getOrderId());
                        LTBaseUnionCallBack.PaymentSuccess();
                        return;
                    }
                    else if (huaweiProductType == IapClient.PriceType.IN_APP_NONCONSUMABLE) {
                        LTBaseDataCollector.getInstance().SendSDKCustomDBUG("huaweipay", "huaweipay", "pay", "pay", "非消耗型商品支付成功: inAppPurchaseData=" + inAppPurchaseData + " inAppPurchaseDataSignature=" + inAppPurchaseDataSignature + " OrderId=" + LTBaseDataCollector.getInstance().getChargeInfo().getOrderId());
                        LTBaseUnionCallBack.PaymentSuccess();
                        return;
                    }
                    // Consumable results, and any type value other than the two above, are
                    // reported through sendServiceOrder; a JSON parse error is printed and no
                    // callback is sent.
                    try {
                        InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
                        sendServiceOrder(inAppPurchaseDataBean, true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
                break;
            }
        }


        // Result of checkout on the priced path. Unlike PAYMENT_INTENT, a 0 result has no
        // signature check here and always goes to sendServiceOrder; 60051 fails with 120 and shows
        // no tip.
        if (requestCode == PAY_INTENT) {
            Logs.i("LTBaseSDKLog", "onActivityResult...PAY_INTENT");
            if (data == null) {
                Logs.i("LTBaseSDKLog", "data is null");
                return;
            }
            if (LTBaseDataCollector.getInstance().getChargeInfo() == null) {
                LTBaseUnionCallBack.PaymentFail(100);
                return;
            }
            PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(LTBaseDataCollector.getInstance().getmActivity()).parsePurchaseResultInfoFromIntent(data);
            switch (purchaseResultInfo.getReturnCode()) {
                case 60000:
                    // User cancel payment.
                    LTBaseUnionCallBack.PaymentFail(102);
                    break;
                case -1:
                case 1:
                    LTBaseUnionCallBack.PaymentFail(102);
                    break;
                case 60051:
                    LTBaseUnionCallBack.PaymentFail(120);
                    break;
                case 0: {
                    Logs.i("LTBaseSDKLog", "HW.pay success");
                    String inAppPurchaseData = purchaseResultInfo.getInAppPurchaseData();
                    String inAppPurchaseDataSignature = purchaseResultInfo.getInAppDataSignature();
                    Logs.i("LTBaseSDKLog", "inAppPurchaseData=" + inAppPurchaseData);
                    Logs.i("LTBaseSDKLog", "inAppPurchaseDataSignature=" + inAppPurchaseDataSignature);
                    saveResult = new LTBase_HuaWeiPay_SaveResult();
                    saveResult.setInAppPurchaseData(inAppPurchaseData);
                    saveResult.setInAppSignature(inAppPurchaseDataSignature);
                    saveResult.setOrderId(LTBaseDataCollector.getInstance().getChargeInfo().getOrderId());
                    if (saveResult != null) {
                        Logs.i("LTBaseSDKLog", " 支付流程 server_check 保存到本地数据库 SaveResult =  " + saveResult);
                    }
                    try {
                        InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
                        sendServiceOrder(inAppPurchaseDataBean, true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
                break;
            }
        }


        // Result of the resolution opened under PAY_PROTOCOL_INTENT: 0 starts
        // getBuyIntentWithPrice again, which re-reads the charge info; any other code fails with
        // 102.
        if (requestCode == PAY_PROTOCOL_INTENT) {
            Logs.i("LTBaseSDKLog", "onActivityResult...PAY_PROTOCOL_INTENT");
            int returnCode = IapClientHelper.parseRespCodeFromIntent(data);
            Logs.i("LTBaseSDKLog", "onActivityResult...returnCode = " + returnCode);
            if (returnCode == 0) {
                getBuyIntentWithPrice();
            } else {
                LTBaseUnionCallBack.PaymentFail(102);
            }
        }

        // Same as the PAY_PROTOCOL_INTENT branch for the configured-product path: 0 restarts
        // PurchasePMSproducts, anything else fails with 102.
        if (requestCode == PAYMENT_PROTOCOL_INTENT) {
            Logs.i("LTBaseSDKLog", "onActivityResult...PAYMENT_PROTOCOL_INTENT");
            int returnCode = IapClientHelper.parseRespCodeFromIntent(data);
            Logs.i("LTBaseSDKLog", "onActivityResult...returnCode = " + returnCode);
            if (returnCode == 0) {
                PurchasePMSproducts();
            } else {
                LTBaseUnionCallBack.PaymentFail(102);
            }
        }
    }

    /**
     * Destroyed, SwitchAccount, Goto_UserCenter and logout only log; the matching is*Enable
     * methods below all return false.
     */
    @Override
    public void Destroyed() {
        Logs.i("LTBaseSDKLog", Log_Tag + " Destroyed");
    }

    @Override
    public void SwitchAccount() {
        Logs.i("LTBaseSDKLog", Log_Tag + " SwitchAccount");
    }


    @Override
    public void Goto_UserCenter() {
        Logs.i("LTBaseSDKLog", Log_Tag + " Goto_UserCenter");

    }


    @Override
    public void logout() {
        Logs.i("LTBaseSDKLog", Log_Tag + " logout");
    }


    /**
     * "huawei_notify_url" is read first with getString, so a charge JSON without it throws, skips
     * the product id and type updates, and still returns true. Type "consume" maps to consumable,
     * "subscribe" to subscription, and any other string to non-consumable; a missing key keeps the
     * previous type.
     */
    @Override
    public boolean Analysis_ChargrInfo(JSONObject jsonObject) {
        try {
            notify_url = jsonObject.getString("huawei_notify_url");
            if (jsonObject.has("huaweiProductId")) {
                huaweiProductId = jsonObject.getString("huaweiProductId");
            }
            if (jsonObject.has("huaweiProductType")) {
                String type = jsonObject.getString("huaweiProductType");
                if (type.equals("consume")) {
                    huaweiProductType = IapClient.PriceType.IN_APP_CONSUMABLE;
                }
                else if (type.equals("subscribe")) {
                    huaweiProductType = IapClient.PriceType.IN_APP_SUBSCRIPTION;
                }
                else {
                    huaweiProductType = IapClient.PriceType.IN_APP_NONCONSUMABLE;
                }
            }
            Logs.i("LTBaseSDKLog", Log_Tag + " notify_url: " + notify_url);
            Logs.i("LTBaseSDKLog", Log_Tag + " huaweiProductId: " + huaweiProductId);
            Logs.i("LTBaseSDKLog", Log_Tag + " huaweiProductType: " + huaweiProductType);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }


    /**
     * Shows the float window only when the package "com.huawei.hwid" is found among the installed
     * packages; this lists every installed package on each resume.
     */
    @Override
    public void onResume() {
        Logs.i("LTBaseSDKLog", Log_Tag + " onResume");
        boolean isAvilible = isAvilible(LTBaseDataCollector.getInstance().getmActivity(), "com.huawei.hwid");
        Logs.i("LTBaseSDKLog", Log_Tag + " isAvilible " + isAvilible);
        if (isAvilible) {
            // Display floating button.
            Games.getBuoyClient(LTBaseDataCollector.getInstance().getmActivity()).showFloatWindow();
        }
    }


    /**
     * Hides the float window under the same installed-package test as onResume.
     */
    @Override
    public void onPause() {
        Logs.i("LTBaseSDKLog", Log_Tag + " onPause");
        boolean isAvilible = isAvilible(LTBaseDataCollector.getInstance().getmActivity(), "com.huawei.hwid");
        Logs.i("LTBaseSDKLog", Log_Tag + " isAvilible " + isAvilible);
        if (isAvilible) {
            // Hide floating button.
            Games.getBuoyClient(LTBaseDataCollector.getInstance().getmActivity()).hideFloatWindow();
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }


    @Override
    public boolean isSwitchAccountEnable() {
        return false;
    }

    @Override
    public boolean isLogoutEnable() {
        return false;
    }

    @Override
    public boolean isUserCenterEnable() {
        return false;
    }

    @Override
    public void ShowFloatFrame() {
    }

    @Override
    public void CloseFloatFrame() {
    }

    /**
     * Collects every installed package name and checks the given name against that list; returns
     * false when the package manager gives no list.
     */
    public static boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<String>();
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        return packageNames.contains(packageName);
    }

    /**
     * Filled from manifest meta-data in Init and passed to setTest when the referrer client is
     * built.
     */
    private Boolean lt_ads_debug = false;
    private double OnlineTime = 90;

    /**
     * Only type 1 saves a role, and the role fields come from the collector's role info, not from
     * the arguments, which are only logged. The open id is hwOpenid, so this needs getGamePlayer
     * to have succeeded to carry a real id.
     */
    @Override
    public void sendRoleInfo(int type, String serverid, String rolename, String roleid) {
        Logs.i("LTBaseSDKLog", "sendRoleInfo, type == " + type + ", serverid == " + serverid + ", rolename == " + rolename + ", roleid == " + roleid);
        if (type == 1) {
            PlayerRoleInfo playerRoleInfo = new PlayerRoleInfo();

            playerRoleInfo.setRoleId(LTBaseDataCollector.getInstance().getRoleInfo().getRoleId());
            playerRoleInfo.setRoleName(LTBaseDataCollector.getInstance().getRoleInfo().getRoleName());
            playerRoleInfo.setServerName(LTBaseDataCollector.getInstance().getRoleInfo().getServername());
            playerRoleInfo.setServerId(LTBaseDataCollector.getInstance().getRoleInfo().getServerid());
            playerRoleInfo.setOpenId(hwOpenid);
            Task<Void> task = Games.getPlayersClient(LTBaseDataCollector.getInstance().getmActivity()).savePlayerRole(playerRoleInfo);
            task.addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void v) {
                    Logs.i("LTBaseSDKLog", "sendRoleInfo, onSuccess ");

                }
            });
            task.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    if (e instanceof ApiException) {
                        ApiException apiException = (ApiException) e;
                        int statusCode = apiException.getStatusCode();
                        Logs.i("LTBaseSDKLog", "sendRoleInfo, onFailure " + statusCode);
                    }
                }
            });

        }
    }


    /**
     * Joins the entries as key=value pairs in sorted key order with "&" between them, skipping the
     * "sign" key and null values. Example: {b=2, a=1, sign=x, c=null} gives "a=1&b=2"; an empty
     * map gives "".
     */
    public static String getSignData(Map<String, String> params) {
        StringBuffer sb = new StringBuffer();

        List<String> keys = new ArrayList<String>(params.keySet());
        Collections.sort(keys);

        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            if ("sign".equals(key)) {
                continue;
            }
            String value = params.get(key);
            if (value != null) {
                sb.append((sb.length() == 0 ? "" : "&") + key + "=" + value);
            }
        }
        return sb.toString();
    }


    /**
     * Removes every whitespace and punctuation character listed in the pattern, in ASCII and
     * full-width forms. Example: "Gold Pack (x10)!" becomes "GoldPackx10". Input that
     * LTSDKUtils.isEmpty treats as empty gives null.
     */
    public static String replaceSpecStr(String str) {
        String repl = null;

        if (!LTSDKUtils.isEmpty(str)) {
            Pattern p = Pattern.compile("[\\s~·`!！@#￥$%^……&*（()）\\-——=+【\\[\\]】｛{}｝\\|、\\\\；;：:‘'“”\"，,《<。.》>、/？?]");
            Matcher m = p.matcher(str);
            repl = m.replaceAll("");
        }
        return repl;
    }

    /**
     * Returns the versionName of the given package, or null when any exception occurs, such as the
     * package not being installed.
     */
    public static synchronized String getVersionName(Context context, String packageName) {
        String name = null;
        try {
            PackageInfo pkgInfo = context.getPackageManager()
                    .getPackageInfo(packageName, 0);
            name = pkgInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }


    /**
     * Reports the purchase with the current saveResult field, so callers must fill that field
     * first; isfromPay is true for checkout results and false for the recovery scans.
     */
    private void sendServiceOrder(InAppPurchaseData inAppPurchaseDataBean, boolean isfromPay) {
        LTBase_Net_ReportPayInf reportPayInf = new LTBase_Net_ReportPayInf(LTBaseDataCollector.getInstance().getmActivity(), this, isfromPay);
        reportPayInf.SendPayInf(inAppPurchaseDataBean, saveResult);
    }

    /**
     * Created in connect on the background thread and cleared by disconnect after a single read.
     */
    private InstallReferrerClient mReferrerClient;
    /**
     * Only response code 0 reads the referrer; every other code is only logged.
     */
    private InstallReferrerStateListener installReferrerStateListener = new InstallReferrerStateListener() {
        @Override
        public void onInstallReferrerSetupFinished(int responseCode) {
            Logs.i("LTBaseSDKLog", Log_Tag + " onInstallReferrerSetupFinished responseCode : " + responseCode);
            switch (responseCode) {
                case 0:
                    // Connection established.
                    get();
                    break;
            }
        }

        @Override
        public void onInstallReferrerServiceDisconnected() {
            Logs.i("LTBaseSDKLog", Log_Tag + " onInstallReferrerServiceDisconnected ");
        }
    };

    /**
     * Connects on a new thread, so Init and HMS setup are not held up by the referrer service.
     */
    private void getInstallReferrer() {
        Thread connectThread = new Thread() {
            public void run() {
                connect();
            }
        };
        Logs.i("LTBaseSDKLog", Log_Tag + " getInstallReferrer connectThread.start() ");
        connectThread.start();
    }


    /**
     * The client is built on the application context, and in test mode when lt_ads_debug is true;
     * the listener above reacts when setup finishes.
     */
    private void connect() {
        Logs.i("LTBaseSDKLog", Log_Tag + " connect start() ");
        mReferrerClient = InstallReferrerClient.newBuilder(LTBaseDataCollector.getInstance().getmActivity().getApplication()).setTest(lt_ads_debug).build();
        mReferrerClient.startConnection(installReferrerStateListener);
    }


    /**
     * Reads the referrer once, passes it with its two timestamps to LTBase_HuaweiReferrer, and
     * disconnects in finally whether the read worked or threw.
     */
    private void get() {
        if (mReferrerClient != null) {
            try {
                ReferrerDetails response = mReferrerClient.getInstallReferrer();
                if (null != response) {
                    Logs.i("LTBaseSDKLog", Log_Tag + "getInstallReferrer : " + response.getInstallReferrer() + " getReferrerClickTimestampMillisecond : " + response.getReferrerClickTimestampMillisecond()
                            + " getInstallBeginTimestampMillisecond : " + response.getInstallBeginTimestampMillisecond());

                    LTBase_HuaweiReferrer mLTBase_HuaweiReferrer = new LTBase_HuaweiReferrer(LTBaseDataCollector.getInstance().getmActivity());
                    String installReferrer = response.getInstallReferrer();
                    long installBeginTime = response.getInstallBeginTimestampMillisecond();
                    long referrerClickTime = response.getReferrerClickTimestampMillisecond();
                    mLTBase_HuaweiReferrer.PushReferrer(installReferrer, installBeginTime, referrerClickTime);
                }
            } catch (RemoteException e) {
                Logs.i("LTBaseSDKLog", Log_Tag + "getInstallReferrer RemoteException: " + e.getMessage());
            } catch (IOException e) {
                Logs.i("LTBaseSDKLog", Log_Tag + "getInstallReferrer IOException: " + e.getMessage());
            } finally {
                disconnect();
            }
        }
    }

    /**
     * endConnection is called and the field cleared, so a later get finds no client and does
     * nothing.
     */
    private void disconnect() {
        Logs.i("LTBaseSDKLog", Log_Tag + "disconnect");
        if (mReferrerClient != null) {
            mReferrerClient.endConnection();
            mReferrerClient = null;
        }
    }

    /**
     * params[0] names the action; the analytics action also uses params[1] as the event name.
     * Unknown names do nothing, and the method always returns "".
     */
    @Override
    public String Channel_Extend(HashMap<String, Object> paramFormats, Object... params) {
        String methodName = (String) params[0];
        // Obtain the HUAWEI HiAnalytics instance.
        if (!LTSDKUtils.isEmpty(methodName) && methodName.equals("MethodName_Huawei_analytics")) {
            Bundle bundle = new Bundle();
            if (null != paramFormats) {
                for (Map.Entry<String, Object> entry : paramFormats.entrySet()) {
                    // String.valueOf turns a null value into the text "null" instead of dropping
                    // the entry.
                    bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));

                }
            }

            // Report an event. Before the delayed HMS setup has run, the instance is got here.
            if (null == instance) {
                instance = HiAnalytics.getInstance(LTBaseDataCollector.getInstance().getmActivity());
            }
            instance.onEvent((String) params[1], bundle);
        }

        if (!LTSDKUtils.isEmpty(methodName) && methodName.equals("ManageSubscriptionPage")) {
            StartIapActivityReq req = new StartIapActivityReq();
            // 管理订阅页面类型。
            req.setType(2);
            Task<StartIapActivityResult> task = Iap.getIapClient(LTBaseDataCollector.getInstance().getmActivity()).startIapActivity(req);
            task.addOnSuccessListener(new OnSuccessListener<StartIapActivityResult>() {
                @Override
                public void onSuccess(StartIapActivityResult result) {
                    Logs.i("startIapActivity", "onSuccess");
                    if (result != null) {
                        // 使用startActivity()方法打开该页面。
                        result.startActivity(LTBaseDataCollector.getInstance().getmActivity());
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Logs.e("startIapActivity", "onFailure");
                }
            });
        }

        if (!LTSDKUtils.isEmpty(methodName) && methodName.equals("EditSubscriptionPage")) {
            String SubscribeProductId = "";
            // The product id falls back to "" when paramFormats lacks "SubscribeProductId"; type 3
            // then opens the edit page for that product.
            if (null != paramFormats && paramFormats.containsKey("SubscribeProductId")) {
                SubscribeProductId = (String) paramFormats.get("SubscribeProductId");
            }
            StartIapActivityReq req = new StartIapActivityReq();
            // 编辑订阅页面类型。
            req.setSubscribeProductId(SubscribeProductId);
            req.setType(3);
            Task<StartIapActivityResult> task = Iap.getIapClient(LTBaseDataCollector.getInstance().getmActivity()).startIapActivity(req);
            task.addOnSuccessListener(new OnSuccessListener<StartIapActivityResult>() {
                @Override
                public void onSuccess(StartIapActivityResult result) {
                    Logs.i("startIapActivity", "onSuccess");
                    if (result != null) {
                        // 使用startActivity()方法打开该页面。
                        result.startActivity(LTBaseDataCollector.getInstance().getmActivity());
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Logs.e("startIapActivity", "onFailure");
                }
            });
        }
        return "";
    }


    /**
     * Delegates to the pre-download helper created in Init; the four methods below also delegate
     * straight to it with their arguments.
     */
    @Override
    public boolean getPreDownloadIsSupport() {
        Logs.i("LTBaseSDKLog", " getPreDownloadIsSupport  return flase ");
        return mLTBase_PerDownload.getPreDownloadIsSupport();

    }

    @Override
    public void getPreDownloadQueryList(String fileName, String fileMd5) {
        Logs.i("LTBaseSDKLog", " getPreDownloadQueryList  fileName: " + fileName + " fileMd5: " + fileMd5);
        mLTBase_PerDownload.getPreDownloadQueryList(fileName, fileMd5);

    }

    @Override
    public void openPreDownloadInputStream_begin(Uri fileUri) {
        Logs.i("LTBaseSDKLog", " openPreDownloadInputStream_begin  fileUri :" + fileUri);
        mLTBase_PerDownload.openPreDownloadInputStream_begin(fileUri);
    }

    @Override
    public void openPreDownloadInputStream_end() {
        Logs.i("LTBaseSDKLog", " openPreDownloadInputStream_end  ");
        mLTBase_PerDownload.openPreDownloadInputStream_end();
    }

    @Override
    public void submitPreDownloadUpdateResult(int status, String fileName) {
        Logs.i("LTBaseSDKLog", " submitPreDownloadUpdateResult status: " + status + " fileName: " + fileName);
        mLTBase_PerDownload.submitPreDownloadUpdateResult(status, fileName);
    }


    /****功能模块实现*****/
    private LTBase_HuaWeiGame_AgconnectData mAgconnectData;
    /**
     * Filled from the current player in checkLoginInfo and sent in that login map; "ts" and
     * "isAuth" both carry mTs.
     */
    private String mPlayerId = "";
    private String mDisplayName = "";
    private String mPlayerLevel = "";
    private String mTs = "";
    private String mPlayerSign = "";
    /**
     * Open id of the last player from getGamePlayer, used by sendRoleInfo.
     */
    private String hwOpenid = "";
    //游戏
    private BuoyClient buoyClient;


    /**
     * Forwards to the module with the AGConnect data and orientation; without the module the
     * listener gets onForumPageInit(false, 0, "") at once.
     */
    @Override
    public void initForumPage(int Orientation, LTBaseForumPageListener listener) {
        Logs.i("LTBaseSDKLog", " initForumPage orientation:" + Orientation);
        if (null != mLTBase_HuaweiGame_PgsMoment) {
            mLTBase_HuaweiGame_PgsMoment.initPgsMoment(mAgconnectData, Orientation, listener);
        } else {
            if (null != listener) {
                listener.onForumPageInit(false, 0, "");
            }
        }

    }

    /**
     * Without the module, openForumPage, checkScene and openScene do nothing and give the caller
     * no callback.
     */
    @Override
    public void openForumPage() {
        Logs.fi("LTBaseSDKLog", " openForumPage ");
        if (null != mLTBase_HuaweiGame_PgsMoment) {
            mLTBase_HuaweiGame_PgsMoment.openForumPage();
        }
    }

    @Override
    public void checkScene(String sceneId) {
        Logs.fi("LTBaseSDKLog", " checkScene sceneId:" + sceneId);
        if (null != mLTBase_HuaweiGame_PgsMoment) {
            mLTBase_HuaweiGame_PgsMoment.checkScene(sceneId);
        }
    }

    @Override
    public void openScene(String sceneId) {
        Logs.fi("LTBaseSDKLog", " openScene sceneId:" + sceneId);
        if (null != mLTBase_HuaweiGame_PgsMoment) {
            mLTBase_HuaweiGame_PgsMoment.openScene(sceneId);
        }
    }

    /**
     * Loads the module by its fully qualified name and builds it with its no-argument constructor;
     * the class must exist and extend LTBase_HuaWeiGame_PgsBase. Any failure, including a failed
     * cast, leaves the field null and returns 1.
     */
    private int init_PgsMomentClass() {
        int step = 1;
        try {
            mLTBase_HuaweiGame_PgsMoment = (LTBase_HuaWeiGame_PgsBase) Class.forName("com.zenmelin.android.channels.HuaWeiGame" +
                    ".LTBase_HuaweiGame_PgsMoment").newInstance();
            step = 0;
        } catch (Exception e) {
            e.printStackTrace();
            step = 1;
        }
        return step;
    }

    /**
     * True only when init_PgsMomentClass managed to load the module during Init.
     */
    @Override
    public boolean isForumPageEnable() {
        Logs.i("LTBaseSDKLog", " isForumPageEnable ");
        return null != mLTBase_HuaweiGame_PgsMoment;
    }


}

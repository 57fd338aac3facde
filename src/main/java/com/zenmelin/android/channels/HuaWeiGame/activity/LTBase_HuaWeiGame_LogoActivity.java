/*
 * Runs the launch splash for a game built on the LTBase SDK with Huawei game services. On create
 * it reads manifest meta-data for the game activity class, logo timing and orientation, then
 * either starts Huawei JOS initialisation and polls every two seconds for the com.huawei.hwid
 * package, or, when that package is installed, goes straight to the logo sequence. The logo
 * sequence shows up to five orientation-specific drawables one after another and stops at the
 * first missing one. Leaving the sequence passes through a local privacy pre-agreement check,
 * which may show a web dialog before the game activity starts and this one finishes. A static
 * reference to the running instance is shared by the timer, UI callbacks and the static close
 * method, and a main-looper handler moves work from background threads onto the UI thread.
 */
package com.zenmelin.android.channels.HuaWeiGame.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bh.sdk.Interface.LTBaseSDK;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.zenmelin.android.channels.HuaWeiGame.LTBase_UpdateCallBack;
import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.LTBaseUnionCallBack;
import com.zenmelin.sdk.base.callback.LTDispatcherCallBack;
import com.zenmelin.sdk.base.channels.LTChannelsManage;
import com.zenmelin.sdk.base.logo.LTBaseLogoCallBack;
import com.zenmelin.sdk.base.utils.LTSDKSPUtil;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.base.view.LTBase_LocalAgreement_View;
import com.zenmelin.sdk.base.view.LTToast;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LTBase_HuaWeiGame_LogoActivity extends Activity
{
    /**
     * Points at the current instance so static code and callbacks on other threads can reach it.
     * It is set in onCreate before anything reads it, reassigned by the dispatcher callback in
     * dispalyChannelsLogo, and cleared only by closeLogoActivity.
     */
    public static Activity mLogoActivity;

    private Class<?> gameActivityClass = null;
    private ImageView mLogoImg;
    private RelativeLayout relativeLayout = null;
    /**
     * Anything other than exactly landscape in mScreenFlag selects the portrait drawable names. If
     * it is left null, the equals calls throw inside the drawable try blocks, and that is treated
     * as no drawable.
     */
    private String     mGameClass,mScreenFlag;
    /**
     * mLogoTime is the delay in milliseconds between logo steps, taken from ltbase_logotime, with
     * 2000 when the key is absent or zero. mVideoFlag is read from meta-data and only logged here.
     */
    private long       mLogoTime,mVideoFlag;
    private Drawable   mDrawable;
    /**
     * Because this is static it outlives a single instance, so onCreate resets it to 0 before
     * reading meta-data. Only the value 1 enables the multi-logo chain.
     */
    private static int mGameLogoFlag=0;
    /**
     * Stays true until the logo layout has been built once. Later logo steps reuse the same
     * ImageView instead of calling setContentView again.
     */
    private boolean    mInitLayoutFlag=true;
    private LTBase_LocalAgreement_View mLocalAgreement_View;//本地协议弹框（预协议）

    /**
     * Ignores the drawable id it receives and resumes the logo chain on the UI thread through
     * mLogoActivity, so that field must be non-null when this is invoked.
     */
    private LTBaseLogoCallBack mLogoCallback = new LTBaseLogoCallBack() {
        @Override
        public void refreshActivity(int logodrawid) {
            mLogoActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    videoToGameLogo();
                }
            });
        }
    };
    /**
     * Bound to the main looper at construction, so runnables posted from the timer thread or SDK
     * callback threads run on the UI thread.
     */
    private Handler mMainHandler;
    public LTBase_HuaWeiGame_LogoActivity(){
        mMainHandler = new Handler(Looper.getMainLooper());
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // When the app is relaunched from the launcher while its task already exists, this extra
        // splash instance finishes at once instead of restarting the flow over the running game.
        if (!isTaskRoot()) {
            String intentAction = this.getIntent().getAction();
            if (intentAction != null && intentAction.equals("android.intent.action.MAIN")) {
                Logs.i("LTBaseSDKLog", "!this.isTaskRoot(), finish it");
                finish();
                return;
            }
        }

        // These are reset explicitly because mGameLogoFlag is static and the layout flag decides
        // whether setContentView is called.
        mGameLogoFlag = 0;
        mInitLayoutFlag = true;
        mDrawable = null;
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature has to come before any content view is set, which happens only
        // later in setActivtiylayout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            //noinspection deprecation
            attrs.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            getWindow().setAttributes(attrs);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // A null metaData bundle, or a class name that Class.forName cannot load, lands in the
        // catch; absent keys just give null or 0. An exception at Class.forName also skips the
        // defaults below, leaving mLogoTime at 0 and mScreenFlag null. Without a loaded class,
        // jumpGameActivity later exits the process.
        try{
            ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            mGameClass = appInfo.metaData.getString("ltbase_class_name");
            mGameLogoFlag = appInfo.metaData.getInt("ltbase_logo_flag");
            mVideoFlag  = appInfo.metaData.getInt("ltbase_videologo_flag");
            if(mGameClass!=null)
                gameActivityClass = Class.forName(mGameClass);
            mLogoTime = appInfo.metaData.getInt("ltbase_logotime");
            if(mLogoTime == 0)
                mLogoTime = 2000;
            mScreenFlag = appInfo.metaData.getString("ltbase_screenOrientation");
            if(mScreenFlag ==null)
                mScreenFlag = "landscape";
        }catch(Exception e){
            e.printStackTrace();
        }

        // Whether com.huawei.hwid is installed chooses the path. If it is absent, the JOS client
        // is initialised and a timer waits for the package; if it is present, the logo sequence
        // starts immediately.
        boolean huawei = isAvilible(this,"com.huawei.hwid");  //华为

        // Assigned before either path runs, because initLogo and the timer task both read
        // mLogoActivity rather than this.
        mLogoActivity = this;
        LTBaseSDK.getInstance(this);
        if (!huawei) {
            HuaWeiInit();
            logoTimer();
        }
        else
        {
            initLogo();
        }
    }

    //华为初始化
    private void HuaWeiInit(){
        // 需要自行设置游戏运行过程中的防沉迷认证的结果信息回调接口
        AntiAddictionCallback msgCallBack = new AntiAddictionCallback() {
            @Override
            public void onExit() {
                //跳转到登录页面
                LTBaseUnionCallBack.LogoutSuccess();
            }
        };
        AccountAuthParams authParams =
                //游戏身份信息检测
                AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;
        // Initialisation is asynchronous. On success the update check runs first and then the SDK
        // is told init succeeded; on failure only ApiException status codes are examined, and any
        // other exception is just logged.
        JosApps.getJosAppsClient(this).init(new AppParams(authParams, msgCallBack))
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                        Logs.fi("LTBaseSDKLog", "init success");
                        huaweiUpdate();
                        LTBaseUnionCallBack.InitSuccess();
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                Logs.fi("LTBaseSDKLog", "init failed, " + exception.getMessage());
                // The retry branch calls HuaWeiInit again, issuing a new init request with new
                // listeners each time that status comes back.
                if (exception instanceof ApiException) {
                    int retCode = ((ApiException)exception).getStatusCode();
                    if (retCode == 7401) {
                        // 用户拒绝了"用户协议和隐私声明"
                        Logs.fi("LTBaseSDKLog", "has reject the protocol");
                        //退出游戏
                        LTBaseUnionCallBack.exitGame();
                    } else if (retCode == 7002) {
                        // 网络错误，请联网后重试
                        Logs.fi("LTBaseSDKLog", "Network error");
                    } else if (retCode == 907135003 || retCode == -1) {
                        // 未检测到服务，或者需要升级。游戏可以尝试重新init()
                        HuaWeiInit();
                    } else {
                        // 其它错误
                        Logs.fi("LTBaseSDKLog", "Other errors");
                    }
                }

            }
        });
    }
    /**
     * The update client and its callback use the activity held by LTBaseDataCollector, not this
     * one.
     */
    private void huaweiUpdate(){
        Logs.fi("LTBaseSDKLog", " huaweiUpdate ");
        JosApps.getAppUpdateClient(LTBaseDataCollector.getInstance().getmActivity()).checkAppUpdate(LTBaseDataCollector.getInstance().getmActivity(), new LTBase_UpdateCallBack(LTBaseDataCollector.getInstance().getmActivity()));
    }
    /**
     * Kept as a field so onDestroy can cancel the poll when the activity goes away.
     */
    private Timer mTimer;
    public void logoTimer(){
        mTimer = new Timer();
        // The first check runs after 2000 ms and then every 2000 ms on the timer's own thread. For
        // example, a package installed 5 s after launch is seen on the third run, at 6 s.
        mTimer.schedule(new TimerTask() {
            public void run() {
                try {
                    boolean huawei = isAvilible(mLogoActivity, "com.huawei.hwid");  //华为
                    Log.d("LTBaseSDKLog", "logoTimer..channelsInitFlag=" + huawei);
                    if (huawei) {
                        // This stops the timer and its thread, so initLogo is reached once. initLogo
                        // hops to the UI thread itself because this runs on the timer thread.
                        mTimer.cancel();
                        initLogo();
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }, 2000, 2000);
    }
    /**
     * Static hook for other code to end the splash. The null check plus clearing the field make a
     * second call do nothing.
     */
    public static void closeLogoActivity(){
        if(mLogoActivity!=null){
            mLogoActivity.finish();
            mLogoActivity = null;
        }
    }
    @Override
    public void onNewIntent(Intent intent) {
        Log.i("LTBaseSDKLog", "logo onNewIntent");
        super.onNewIntent(intent);
        // The new intent reaches the channel manager twice: inside the params map under
        // onNewIntent, and as the second argument.
        HashMap<String, Object> params = new HashMap<>();
        params.put("onNewIntent", intent);
        LTChannelsManage.getInstance().Channel_Extend(params,intent);
    }
    @Override
    protected void onPause() {
        super.onPause();
        Log.i("LTBaseSDKLog", "logo onPause");
        Games.getBuoyClient(this).hideFloatWindow();  //游戏客户端在退后台时主动调用该方法隐藏浮标。
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The package poll ends with the activity.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
    @Override
    protected void onResume(){
        Log.i("LTBaseSDKLog", "logo onResume");
        super.onResume();

        // The float window is shown only when com.huawei.hwid is not installed, the same condition
        // under which onCreate runs HuaWeiInit.
        if(!isAvilible(this,"com.huawei.hwid")) {
            Log.i("LTBaseSDKLog", "logo onResume  channelsInitFlag: false");
            Games.getBuoyClient(this).showFloatWindow();  //游戏客户端在回到前台可见状态时主动调用该方法显示小游戏浮标
        }
    }
    /**
     * Initialises the channel base class, dispatches a channelsinit request through the SDK and
     * returns whatever the dispatcher reports. Failures from init_BaseClass are only printed, so
     * the dispatch still runs.
     */
    private boolean dispalyChannelsLogo(final Activity activity){
        try {
            LTChannelsManage.getInstance().init_BaseClass();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean ret;
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("function_name","channelsinit");
        ret = LTBaseSDK.getInstance(this).channelsDispatcher(activity,params, new LTDispatcherCallBack() {
            @Override
            public void onFinished(String jSonParam) {
                Log.i("LTBaseSDKLog","LTBaseLogoScreenActivity onFinished data = "+jSonParam);
                // Every result except one specific finish marker continues on the UI thread,
                // rebinding mLogoActivity to the passed activity and entering displayVideo.
                if( !jSonParam.equals("tencentfinish")){
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run()
                        {
                            mLogoActivity = activity;
                            displayVideo();
                        }
                    });
                }
            }
        });
        Logs.i("LTBaseSDKLog", "LTBaseLogoScreenActivity dispalyChannelsLogo ret = "+ret);
        return ret;

    }
    /**
     * Runs through mLogoActivity on the UI thread because the timer task calls this from a
     * background thread. It loads the first logo; if there is none it moves straight on, otherwise
     * it shows the image and waits mLogoTime ms.
     */
    private void initLogo(){
        mLogoActivity.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                try{
                    if(mScreenFlag.equals("landscape"))
                        mDrawable = LTRhelperUtil.getDrawable(mLogoActivity,"ltbase_gamelogo_landscape1");
                    else
                        mDrawable = LTRhelperUtil.getDrawable(mLogoActivity,"ltbase_gamelogo_portrait1");
                }catch(Exception e){
                    mDrawable = null;
                }

                Log.i("LTBaseSDKLog", "LTBaseLogoScreenActivity onCreate mLogoTime = "+ mLogoTime);
                Log.i("LTBaseSDKLog", "LTBaseLogoScreenActivity onCreate mGameLogoFlag = "+ mGameLogoFlag +", mVideoFlag ="+mVideoFlag);

                // With mGameLogoFlag 1, the next step reloads and re-shows this same first
                // drawable and waits another mLogoTime. With the 2000 ms default, the first logo
                // therefore stays up about 4000 ms before the second appears.
                if (mDrawable == null)
                    displayVideo();
                else {
                    setActivtiylayout();
                    // new Handler() binds to the current looper, which is the main one here since
                    // this runnable runs on the UI thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            displayVideo();
                        }
                    }, mLogoTime);
                }
            }
        });
    }
    private void displayVideo(){
        Log.i("LTBaseSDKLog", "logo displayVideo");
        displayLogo();
    }
    //显示LOGO
    private void displayLogo(){
        // Flag 1 starts the numbered chain from the first logo; any other value goes straight to
        // the game entry checks.
        Log.i("LTBaseSDKLog", "logo displayLogo");
        if( mGameLogoFlag ==1)
        {
            displayGameLogo1();
            displayGameLogoOrEnterGame();
        }
        else
        {
            enterGameActivity();
        }
    }

    //当单渠道视频播放完时，游戏接管LOGO显示
    private void videoToGameLogo(){
        // Same decision as displayLogo but without reloading the first logo, so the current
        // mDrawable decides whether the chain continues.
        if( mGameLogoFlag ==1 )
            displayGameLogoOrEnterGame();
        else
            enterGameActivity();
    }

    /**
     * Does nothing when mDrawable is null. The first call builds a full-screen RelativeLayout
     * holding one ImageView and installs it; later calls only swap the image, so all logo steps
     * share one view.
     */
    private void setActivtiylayout(){
        Log.i("LTBaseSDKLog", "logo setActivtiylayout");
        if(mDrawable!=null) {
            if(mInitLayoutFlag) {

                relativeLayout = new RelativeLayout(this);
                mLogoImg = new ImageView(this);
                RelativeLayout.LayoutParams logorelaparam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
                relativeLayout.setLayoutParams(logorelaparam);
                mInitLayoutFlag = false;

                mLogoImg.setImageDrawable(mDrawable);
                // FIT_XY stretches the image to the screen in both directions without keeping its
                // aspect ratio.
                mLogoImg.setScaleType(ImageView.ScaleType.FIT_XY);
                RelativeLayout.LayoutParams logoparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
                mLogoImg.setLayoutParams(logoparams); // 设置图片参数
                relativeLayout.addView(mLogoImg);
                setContentView(relativeLayout);
                Logs.i("LTBaseSDKLog", "logo setActivtiylayout");
            }
            else
            {
                mLogoImg.setImageDrawable(mDrawable);
            }
        }
    }
    /**
     * Reloads the first logo for the orientation and shows it if found. A missing resource or any
     * lookup exception leaves mDrawable null for the next step.
     */
    private void displayGameLogo1(){
        try {
            if(mScreenFlag.equals("landscape"))
                mDrawable = LTRhelperUtil.getDrawable(this,"ltbase_gamelogo_landscape1");
            else
                mDrawable = LTRhelperUtil.getDrawable(this,"ltbase_gamelogo_portrait1");
        }catch (Exception e){
            mDrawable = null;
        }
        Logs.i("LTBaseSDKLog", "dispalyGameLogo1 mDrawable ="+ mDrawable);
        if(mDrawable!=null) {
            setActivtiylayout();
        }
    }
    /**
     * Relies on the mDrawable set by the previous step. Null means there was no first logo, so the
     * game is entered; otherwise logo 2 is loaded after mLogoTime.
     */
    private void displayGameLogoOrEnterGame(){
        // 展示游戏自己的LOGO资源
        if(mDrawable == null)
        {
            enterGameActivity();
        }
        else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dispalyGameLogo2();
                }
            }, mLogoTime);
        }
    }
    /**
     * Logos 2 to 5 follow one pattern: load the numbered drawable for the orientation, enter the
     * game at the first missing one, or else show it and schedule the next after mLogoTime.
     * Example with default timing and only logos 1 and 2 present: logo 2 shows for 2000 ms, logo 3
     * is missing, and enterGameActivity runs.
     */
    private void dispalyGameLogo2(){
        try {
            if(mScreenFlag.equals("landscape"))
                mDrawable = LTRhelperUtil.getDrawable(this,"ltbase_gamelogo_landscape2");
            else
                mDrawable = LTRhelperUtil.getDrawable(this,"ltbase_gamelogo_portrait2");
        }catch (Exception e){
            mDrawable = null;
        }
        if(mDrawable==null) {
            enterGameActivity();
        }
        else{
            setActivtiylayout();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dispalyGameLogo3();
                }
            }, mLogoTime);
        }
    }
    private void dispalyGameLogo3(){
        try {
            if(mScreenFlag.equals("landscape"))
                mDrawable = LTRhelperUtil.getDrawable(this,"ltbase_gamelogo_landscape3");
            else
                mDrawable = LTRhelperUtil.getDrawable(this,"ltbase_gamelogo_portrait3");
        }catch (Exception e){
            mDrawable = null;
        }
        if(mDrawable==null) {
            enterGameActivity();
        }
        else{
            setActivtiylayout();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dispalyGameLogo4();
                }
            }, mLogoTime);
        }
    }
    private void dispalyGameLogo4(){
        try {
            if(mScreenFlag.equals("landscape"))
                mDrawable = LTRhelperUtil.getDrawable(this,"ltbase_gamelogo_landscape4");
            else
                mDrawable = LTRhelperUtil.getDrawable(this,"ltbase_gamelogo_portrait4");
        }catch (Exception e){
            mDrawable = null;
        }
        if(mDrawable==null) {
            enterGameActivity();
        }
        else{
            setActivtiylayout();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dispalyGameLogo5();
                }
            }, mLogoTime);
        }
    }
    /**
     * Last step of the chain: once logo 5 has been shown for mLogoTime, the game is entered
     * without looking for further images.
     */
    private void dispalyGameLogo5(){
        try {
            if(mScreenFlag.equals("landscape"))
                mDrawable = LTRhelperUtil.getDrawable(this,"ltbase_gamelogo_landscape5");
            else
                mDrawable = LTRhelperUtil.getDrawable(this,"ltbase_gamelogo_portrait5");
        }catch (Exception e){
            mDrawable = null;
        }
        if(mDrawable==null) {
            enterGameActivity();
        }
        else{
            setActivtiylayout();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    enterGameActivity();
                }
            }, mLogoTime);
        }
    }
    private void enterGameActivity(){
        // Every path out of the splash ends here. The thread is recorded because jumpGameActivity
        // starts an activity and is run on the main thread, either directly or through
        // mMainHandler.
        boolean isMainThread = Looper.myLooper() == Looper.getMainLooper();
        Logs.fi("LTBaseSDKLog"," enterGameActivity isMainThread = "+isMainThread);
        //检查 游戏本地预协议
        boolean ag =(Boolean) LTSDKSPUtil.get(LTBase_HuaWeiGame_LogoActivity.this,"ltbase_sp_localInitagreement_agreen",false);
        boolean isshowAgreemwnt = (boolean) LTSDKUtils.getApplicationInfoMetaData(LTBase_HuaWeiGame_LogoActivity.this,"ltbase_localInit_agreement",false);
        String agreement_ver =(String) LTSDKSPUtil.get(LTBase_HuaWeiGame_LogoActivity.this,"sp_agreement_version_Key","0");
        Logs.fi("LTBaseSDKLog" ," LTBaseSDKInit isAgree = "+ag+" isShowAgreemwnt = "+isshowAgreemwnt +" agreement_ver = "+agreement_ver);
        // The dialog appears only when ltbase_localInit_agreement is true, the stored agreement
        // flag is still false, and the stored version is 0 or empty. On a first launch with the
        // meta-data set and nothing stored, these give true, false and 0, so the dialog is shown.
        if(isshowAgreemwnt && !ag && (agreement_ver.equals("0")||agreement_ver.equals(""))){
            // Local init data is parsed first because OpenPrePrivacyProtocol reads the privacy URL
            // from it.
            LTBaseDataCollector.getInstance().initBaseDataparseLocal();
            OpenPrePrivacyProtocol();
        }else{
            if (isMainThread) {
                jumpGameActivity();
            } else {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        jumpGameActivity();
                    }
                });
            }
        }
    }
    /**
     * Starts the configured game activity, finishes the instance held in mLogoActivity and applies
     * enter and exit animations looked up by resource name. If no game class was loaded, the
     * process ends with System.exit(0).
     */
    private void jumpGameActivity(){
        if(gameActivityClass != null)
        {
            Intent gameIntent = new Intent(LTBase_HuaWeiGame_LogoActivity.this,gameActivityClass);
            startActivity(gameIntent);
            if(mLogoActivity!=null)
                mLogoActivity.finish();
            //进入/切出效果
            overridePendingTransition(LTRhelperUtil.getAnimResIDByName(LTBase_HuaWeiGame_LogoActivity.this,"ltbase_in_anim"),LTRhelperUtil.getAnimResIDByName(LTBase_HuaWeiGame_LogoActivity.this,"ltbase_out_anim"));
        }else
            System.exit(0);
    }
    //检查应用程序是否安装
    public static boolean isAvilible(Context context, String packageName) {
        // Collects the names of all installed packages and checks membership, so a null list
        // yields false. It is called from both the timer thread and the UI thread.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                pName.add(pinfo.get(i).packageName);
            }
        }
        return pName.contains(packageName);
    }
    //本地预协议
    public void OpenPrePrivacyProtocol(){
        Logs.fi("LTBaseSDKLog","OpenPrePrivacyProtocol "+LTBaseDataCollector.getInstance().getLocalInitData().getPrePrivacyUrl());
        // Posted to the main handler because this can be reached from enterGameActivity on a
        // non-main thread.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // With an empty URL, a configuration error message is built through LTToast and
                // nothing proceeds to the game, so the splash stays in place.
                if(LTSDKUtils.isEmpty(LTBaseDataCollector.getInstance().getLocalInitData().getPrePrivacyUrl())){
                    Logs.i("LTBaseSDKLog"," getPrePrivacyUrl is null !!!");
                    LTToast.makeText(LTBase_HuaWeiGame_LogoActivity.this, LTRhelperUtil.getString(LTBase_HuaWeiGame_LogoActivity.this,"ltbase_tip_cfgerror"),Toast.LENGTH_LONG);
                }else{
                    mLocalAgreement_View = new LTBase_LocalAgreement_View(LTBase_HuaWeiGame_LogoActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                    mLocalAgreement_View.show_webview(LTBaseDataCollector.getInstance().getLocalInitData().getPrePrivacyUrl(), new LTBase_LocalAgreement_View.OnClickListener_Agreement() {
                        @Override
                        public void onClickConfirm(boolean isagreemnt) {
                            // Only a confirmed agreement is stored and leads to the game;
                            // declining does nothing here. Once stored, the flag makes later
                            // checks in enterGameActivity skip the dialog.
                            if(isagreemnt){
                                LTSDKSPUtil.put(LTBase_HuaWeiGame_LogoActivity.this,"ltbase_sp_localInitagreement_agreen",true);
                                jumpGameActivity();
                            }
                        }
                    });
                    // The SDK agreement listener is notified as soon as the dialog is created,
                    // before the user has answered.
                    LTBaseUnionCallBack.AgreementListener(true,true,null);
                }
            }
        });

    }
}

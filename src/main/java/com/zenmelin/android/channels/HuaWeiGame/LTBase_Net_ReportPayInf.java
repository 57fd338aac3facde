/*
 * Reports a completed in-app purchase to the billing server and settles it from the reply.
 * SendPayInf builds a JSON body from the saved purchase result and hands it, with the billing URL,
 * to startTask. call encrypts the string it receives and sends it over HTTP. Response reads the
 * reply, consumes the purchase through the charging object and can notify the game. The purchase
 * data waits in a field between these steps, so each instance handles one report at a time.
 */
package com.zenmelin.android.channels.HuaWeiGame;

import android.content.Context;

import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.LTBaseUnionCallBack;
import com.zenmelin.sdk.base.net.LTNetBase;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.http.LTHttpGoHttp;
import com.zenmelin.sdk.utils.secret.LTCreateSecret;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报信息
 *
 */
public class LTBase_Net_ReportPayInf extends LTNetBase {
	/**
	 * SendPayInf sets this and Response reads it, so a second SendPayInf before the reply arrives
	 * replaces it.
	 */
	private InAppPurchaseData mInAppPurchaseData = null;

	private final String huaweiQuery = "/ltbilling/huaweipaySdkPay/query.do";
	/**
	 * When false, a successful reply still consumes the purchase, but neither PaymentSuccess nor
	 * PaymentFail reaches the game.
	 */
	private boolean isCallBackGame = true;
	protected LTBase_Net_ReportPayInf(Context context,LTBase_HuaWeiGame_Charging huaweiGame_Charging,boolean iscallbackgame) {
		super(context);
		isCallBackGame = iscallbackgame;
		mLTBase_HuaWeiGame_Charging = huaweiGame_Charging;
	}

	private  String payUrl = null;
	private LTBase_HuaWeiGame_Charging mLTBase_HuaWeiGame_Charging = null;
	public void SendPayInf(InAppPurchaseData inAppPurchaseData ,LTBase_HuaWeiPay_SaveResult mLTBase_HuaWeiPay_SaveResult ){
		mInAppPurchaseData = inAppPurchaseData;
		Logs.i("LTBaseSDKLog", "SendPayInf.....");
		// Without init data or a non-empty billing URL, nothing is sent, only an error is logged,
		// and no callback ever fires.
		if(LTBaseDataCollector.getInstance().getNetInitData() != null
				&& !LTSDKUtils.isEmpty(LTBaseDataCollector.getInstance().getNetInitData().getBillingUrl())){
			payUrl = LTBaseDataCollector.getInstance().getNetInitData().getBillingUrl() + huaweiQuery;
			JSONObject req = new JSONObject();
			try {
				req.put("appData",mLTBase_HuaWeiPay_SaveResult.getInAppPurchaseData());
				req.put("appSign",mLTBase_HuaWeiPay_SaveResult.getInAppSignature());
				req.put("playerId",mLTBase_HuaWeiPay_SaveResult.getOrderId());

			} catch (JSONException e) {
				e.printStackTrace();
			}
			Logs.i("LTBaseSDKLog", "req.toString() = " + req.toString());
			LTBaseDataCollector.getInstance().SendSDKCustomDBUG("huaweipay",
					"huaweipay",
					"pay",
					"pay",
					"客户端请求数据:"+req.toString());
			startTask( payUrl, req.toString() );
		}else {
			Logs.f("LTBaseSDKLog", " SendPayInf 计费地址为空");
		}

	}



	@Override
	protected String call( String s ) {
		String res_tem = null;
		try
		{
			LTHttpGoHttp ltHttpGoHttp = new LTHttpGoHttp(mContext);

			//获取密钥
			String key =  LTSDKUtils.CreateSecretKey();
			// A fresh key from CreateSecretKey encrypts the body, and that key, encrypted again by
			// EncryptByDESFromdefKey, goes beside it as the dk parameter.
			String p2 = LTCreateSecret.EncryptByDESFromStringKey( s, key );
			String dk = LTSDKUtils.EncryptByDESFromdefKey( key);
			String message = "jsonStr="+p2+"&dk="+dk;


			res_tem = ltHttpGoHttp.Get_HttpString(Url,message,false,true, LTBaseDataCollector.getInstance().getNetHeader(),0);
			Logs.i( "LTBaseSDKLog","GetData DecryptByDESFromStringKey  res_tem = " +res_tem);
		}
		catch (Exception e){
			e.printStackTrace();
			Logs.i( "LTBaseSDKLog","GetData DecryptByDESFromStringKey  Exception = " +e.getMessage());
		}
		// This is null when the request throws, and Response then sends no callback.
		return res_tem;
	}

	@Override
	protected boolean Response( String s ) {
		Logs.i( "LTBaseSDKLog","Response = " +s);
		LTBaseDataCollector.getInstance().SendSDKCustomDBUG("huaweipay","huaweipay",
				"pay","pay","服务端返回数据:"+s);
		if(s != null){
			try {
				JSONObject jsonObject = new JSONObject(s);
				// Only the presence of a result key counts, not its value. A reply that is null or
				// not valid JSON reaches neither branch, so the game hears nothing.
				if(jsonObject.has("result")){
					mLTBase_HuaWeiGame_Charging.ConsumeOwnedPurchase(mInAppPurchaseData);
					if( isCallBackGame )
						LTBaseUnionCallBack.PaymentSuccess();
				}else {
					if( isCallBackGame )
						LTBaseUnionCallBack.PaymentFail(102);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return true;
	}
}

/*
 * Sends an install-referrer report for the Huawei channel to the SDK's statistics server.
 * PushReferrer puts the referrer values, ids split from the stored service and channel ids, and
 * device details from LTBaseDataCollector into one JSON object. It derives a cps_huawei URL and
 * passes both to startTask. call sends the text as the logStr query value of a GET to Url, and
 * Response only logs the reply.
 */
package com.zenmelin.android.channels.HuaWeiGame;

import android.content.Context;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.net.LTNetBase;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.http.LTHttpGoHttp;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class LTBase_HuaweiReferrer extends LTNetBase {
	protected String message;
	protected Context mContext;

	protected LTBase_HuaweiReferrer(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	protected boolean Response(String s) {
		// Returning true whatever the reply is treats every answer as handled.
		Logs.i("LTBaseSDKLog", "LTBase_HuaweiReferrer  Response s = " + s);
		return true;
	}

	@Override
	protected String call(String p) {
		// Stays null when the request throws, so call returns null on any failure.
		String res_tem = null;

		LTHttpGoHttp okHttp = null;
		try {
			okHttp = new LTHttpGoHttp(mContext);
			res_tem = okHttp.Get_HttpString(Url, "logStr=" + p, false, true,
					LTBaseDataCollector.getInstance().getNetHeader(), 0);
			Logs.i("LTBaseSDKLog", "GetData DecryptByDESFromStringKey  res_tem = "
					+ res_tem);
		} catch (Exception e) {
			e.printStackTrace();
			Logs.i("LTBaseSDKLog", "GetData DecryptByDESFromStringKey  Exception = "+e.getMessage());
		}

		return res_tem;
	}

	public void PushReferrer(String InstallReferrer, long InstallBeginTimestampMillisecond,
			long ReferrerClickTimestampMillisecond) {
		JSONObject data = new JSONObject();
		try {
			String product_data = LTBaseDataCollector.getInstance()
					.getLocalInitData().getServiceId();
			// The first eight characters are the product id and the rest the operation line; for
			// example, "12345678ab" gives "12345678" and "ab". An id shorter than eight characters
			// makes substring throw, and that exception is not caught here.
			String productid = product_data.substring(0, 8);
			String operating_data = product_data.substring(8);
			String channelid = LTBaseDataCollector.getInstance()
					.getLocalInitData().getChannelId();
			// The channel id is split the same way into an eight-character main channel and the
			// remaining sub channel.
			String mainchannel = channelid.substring(0, 8);
			String subchannel = channelid.substring(8);

			data.put("serviceid", "com.zenmelin.cpsdata.huawei.initlog");
			data.put("InstallReferrer", InstallReferrer);
			data.put("InstallBeginTimestampMillisecond", String.valueOf(InstallBeginTimestampMillisecond));
			data.put("ReferrerClickTimestampMillisecond", String.valueOf(ReferrerClickTimestampMillisecond));
			data.put("productId", productid);
			data.put("operationLineId", operating_data);
			data.put("mainChannelId", mainchannel);
			data.put("subChannelId", subchannel);
			data.put("deviceGroupId", LTBaseDataCollector.getInstance()
					.getLocalInitData().getDeviceGroupId());
			data.put("localeId", LTBaseDataCollector.getInstance()
					.getLocalInitData().getLocaleId());
			data.put("osVersion",
					LTBaseDataCollector.getInstance().getMapPhoneInfo()
							.get("p_info_androidversion"));
			data.put("deviceType", LTBaseDataCollector.getInstance()
					.getMapPhoneInfo().get("p_info_devicetype"));
			data.put("ua", LTBaseDataCollector.getInstance().getMapPhoneInfo()
					.get("p_info_ua"));
			data.put("mac", LTBaseDataCollector.getInstance().getMapPhoneInfo()
					.get("p_info_mac"));
			data.put("idfa", "");
			data.put("androidId",
					LTBaseDataCollector.getInstance().getMapPhoneInfo()
							.get("p_info_androidid"));
			data.put("imei", LTBaseDataCollector.getInstance().getMapPhoneInfo()
					.get("p_info_imei"));
			data.put("happentime", getTimeDate());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Logs.i("LTBaseSDKLog", "LTBase_HuaweiReferrer PushReferrer req.toString() = "
				+ data.toString());
		
		String huaweireferrerURl = null;
		// The statistics URL from network init data is preferred, and the locally stored one is
		// used when network data is absent or its URL is empty.
		if(LTBaseDataCollector.getInstance().getNetInitData()!=null 
				&& !LTSDKUtils.isEmpty(LTBaseDataCollector.getInstance().getNetInitData().getStatisticsUrl())){
			
			Logs.i("LTBaseSDKLog", "LTBase_HuaweiReferrer PushReferrer getNetInitData getStatisticsUrl = " + LTBaseDataCollector.getInstance().getNetInitData().getStatisticsUrl());
			
			// Replaces the last path segment: for example, ".../log/stat" becomes
			// ".../log/cps_huawei". The URL must contain a "/", since lastIndexOf returns -1 and
			// substring would then throw.
			huaweireferrerURl = LTBaseDataCollector.getInstance()
					.getNetInitData().getStatisticsUrl().substring(0, LTBaseDataCollector.getInstance()
							.getNetInitData().getStatisticsUrl().lastIndexOf("/"))+"/cps_huawei";
			startTask(huaweireferrerURl, data.toString());
		}else{
			huaweireferrerURl = LTBaseDataCollector.getInstance()
					.getLocalInitData().getStatisticsUrl().substring(0, LTBaseDataCollector.getInstance()
							.getLocalInitData().getStatisticsUrl().lastIndexOf("/"));
			Logs.i("LTBaseSDKLog", "LTBase_HuaweiReferrer PushReferrer getLocalInitData huaweireferrerURl = " + huaweireferrerURl);
			
			// Gives the same URL shape as the other branch, with the suffix appended here instead.
			startTask(huaweireferrerURl + "/cps_huawei", data.toString());
		}
	}

	/**
	 * Uses the same 24-hour local-time pattern as the purchase table's update time.
	 */
	public static String getTimeDate() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}

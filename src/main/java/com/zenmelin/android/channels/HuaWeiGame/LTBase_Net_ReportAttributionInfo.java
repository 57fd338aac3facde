/*
 * Reports Huawei AppGallery attribution data for this app to a fixed ad-monitor endpoint. send
 * reads the download, install and track-id columns that the AppGallery content provider holds for
 * the package in getTrackId. It wraps them with device and SDK ids into a JSON body in sendData
 * and passes it to startTask with sendUrl. call sends the body with a JSON content type, and
 * Response invokes the callback's Success only when the reply's code is 0.
 */
package com.zenmelin.android.channels.HuaWeiGame;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.bean.LTNetInitData;
import com.zenmelin.sdk.base.net.LTNetBase;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.http.LTHttpGoHttp;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LTBase_Net_ReportAttributionInfo extends LTNetBase{
    private ReportAttributionInfoCallBack mcallBack;
    protected Context mContext ;
    private static String TAG = "ReportAttributionInfo ==> ";
    /**
     * The package name goes in as the only selection argument of the query on this URI; the
     * selection text itself is null.
     */
    private static final String PROVIDER_URI = "content://com.huawei.appmarket.commondata/item/5";
    private String sendUrl = "https://ad.sdkvendor.example/monitor/sdkclient";

    protected LTBase_Net_ReportAttributionInfo(Context context,ReportAttributionInfoCallBack callBack) {
        super(context);
        this.mContext = context ;
        this.mcallBack = callBack;
    }


    /**
     * Always returns true, so an empty body, a non-JSON body or a non-zero code all end the
     * exchange without calling Success.
     */
    @Override
    protected boolean Response(String s) {
        Logs.i("LTBaseSDKLog"," Response req:"+s);

        if(LTSDKUtils.isEmpty(s)){
            Logs.i("LTBaseSDKLog","返回数据错误");
            return true;
        }else{
            JSONObject json;
            try {

                json = new JSONObject(s);
                // getInt and getString throw JSONException when "code" or "msg" is missing, which
                // skips the callback.
                int code = json.getInt("code");
                String msg = json.getString("msg");

                Logs.i("LTBaseSDKLog","LTBase_Net_ReportAttributionInfo Response code:"+code +" msg:"+msg);
                if(code == 0){
                    // mcallBack comes straight from the constructor, so a null callback fails here
                    // on a successful reply.
                    mcallBack.Success();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return true;
        }
    }

    @Override
    protected String call(String p) {
        String res_tem = null;

        LTHttpGoHttp okHttp = null;
        try {
            okHttp = new LTHttpGoHttp(mContext);

            HashMap<String, String> maps = new HashMap<String, String>();
            // This header is the only one sent; the collector's common network header used by the
            // referrer report is not added.
            maps.put("Content-Type", "application/json");

            // Returns null after any exception, which Response treats as an empty reply.
            res_tem = okHttp.Get_HttpString(Url, p, false, true,maps, 0);
            Logs.i("LTBaseSDKLog", "GetData DecryptByDESFromStringKey  res_tem = " + res_tem);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return res_tem;
    }

    public void send(){

        // The result is the JSON text of the provider data and is "{}" when nothing could be read.
        String advertParam = getTrackId(mContext.getPackageName());
        String jsonContent = sendData(advertParam);
        if( LTSDKUtils.isEmpty(jsonContent) ){
            Logs.i("LTBaseSDKLog","消息内容不能为空!");
            return;
        }
        super.startTask(sendUrl, jsonContent);
    }

    //获取第三方广告信息
    private String getTrackId(String packageName) {

        JSONObject jsonObject = new JSONObject();

        Uri uri = Uri.parse(PROVIDER_URI);
        ContentResolver contentResolver = mContext.getContentResolver();
        Cursor cursor = null;
        String info = null;
        try {
            // Reading column 4 needs at least five columns; column 0 is never read.
            cursor = contentResolver.query(uri, null, null, new String[]{packageName}, null);
            if (cursor != null) {
                // The result of moveToFirst is not checked, so on an empty cursor the first
                // getString throws into the catch below.
                cursor.moveToFirst();
                Logs.i(TAG,"packageName= "+packageName);
                if (cursor.getColumnCount() > 4) {
                    Logs.i(TAG,"enter AppGallery time = " + cursor.getString(1));
                    jsonObject.put("enterAppGalleryTime", cursor.getString(1));

                    Logs.i(TAG,"installed time = " + cursor.getString(2));
                    jsonObject.put("installedFinishTime", cursor.getString(2));

                    Logs.i(TAG,"download time = " + cursor.getString(3));
                    jsonObject.put("startDownloadTime", cursor.getString(3));



                    Logs.i(TAG,"track id = " + cursor.getString(4));
                    jsonObject.put("trackId", cursor.getString(4));

                    // Keeps the raw track id, which is parsed again below only for logging.
                    info = cursor.getString(4);

                } else {
                    Logs.e(TAG,"AppGallery not support");
                }

            }
        } catch (Exception e) {
            // ignored: report whatever was read before the failure
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        // The track id is expected to hold JSON with channel, callback, taskid, subTaskId and
        // RTAID. A missing key or non-JSON text only logs a stack trace and leaves the returned
        // object unchanged.
        if (!TextUtils.isEmpty(info)) {
            try {
                JSONObject obj = new JSONObject(info);
                Logs.i(TAG,"json channel id = " + obj.getString("channel"));
                Logs.i(TAG,"json callback = " + obj.get("callback"));
                Logs.i(TAG,"json taskid = " + obj.get("taskid"));
                Logs.i(TAG,"json subTaskId = " + obj.get("subTaskId"));
                Logs.i(TAG,"json RTAID = " + obj.get("RTAID"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        Logs.i(TAG,"track id is: " + info);
        Logs.i(TAG,"advertParamJson.to "+jsonObject.toString());

        return jsonObject.toString();
    }

    /**
     * advertParam is stored as a string value, so advertParamJson arrives as escaped JSON text,
     * not as a nested object.
     */
    private String sendData(String advertParam){
        JSONObject jsonObject = new JSONObject();
        try {
            // Each field is read from LTBaseDataCollector when send runs, so values the collector
            // has not filled yet are sent as they stand.
            jsonObject.put("pcode", LTBaseDataCollector.getInstance().getPcode());
            jsonObject.put("idfa", "");
            jsonObject.put("idfv", "");
            // Without net init data yet, longtuid and ip are left out of the report.
            LTNetInitData netInitData = LTBaseDataCollector.getInstance().getNetInitData();
            jsonObject.put("longtuid", netInitData == null ? null : netInitData.getZenmelinId());
            // The phone-info keys are the same p_info_* keys used by the referrer report.
            jsonObject.put("androidid", LTBaseDataCollector.getInstance().getMapPhoneInfo().get("p_info_androidid"));
            jsonObject.put("oaid", LTBaseDataCollector.getInstance().getmOaid());

            jsonObject.put("imei", LTBaseDataCollector.getInstance().getMapPhoneInfo().get("p_info_imei"));
            jsonObject.put("mac", LTBaseDataCollector.getInstance().getMapPhoneInfo().get("p_info_mac"));

            jsonObject.put("ip", netInitData == null ? null : netInitData.getInitIP());
            jsonObject.put("ua", LTBaseDataCollector.getInstance().getMapPhoneInfo().get("p_info_ua"));
            jsonObject.put("model", LTBaseDataCollector.getInstance().getMapPhoneInfo().get("p_info_model"));
            jsonObject.put("system_version", Build.VERSION.RELEASE);
            jsonObject.put("advertPlatform", "huawei_store");
            jsonObject.put("advertParamJson", advertParam);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }


}

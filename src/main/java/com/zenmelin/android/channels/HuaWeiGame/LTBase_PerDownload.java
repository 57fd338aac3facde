/*
 * Serves pre-downloaded game resources to the game and reports their use to the store through a
 * content provider. getPreDownloadQueryList first goes through executeCheckPermission, which
 * either runs the folder scan at once or opens LTBasePerDownloadActivity and runs it later from
 * the permission listener. The scan result goes to the pre-download callback held by
 * LTBaseDataCollector. Opening a file reports BEGIN before the stream is handed over,
 * openPreDownloadInputStream_end reports END, and submitPreDownloadUpdateResult forwards an update
 * state, all through the same provider URI.
 */
package com.zenmelin.android.channels.HuaWeiGame;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.perdownload.LTBasePerDownPermissionListener;
import com.zenmelin.sdk.base.perdownload.LTBasePerDownloadActivity;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LTBase_PerDownload {
	//授权成功时回调
	private Runnable mRunnable;

	//获取SDCard存储卡权限回调
	private LTBasePerDownPermissionListener mLTBasePerDownPermissionListener = new LTBasePerDownPermissionListener() {

		@Override
		public void granted() {
			if (mRunnable != null) {
				mRunnable.run();
			}
		}

		// The pending task runs even without permission, so the query still completes and reports
		// to the game either way.
		@Override
		public void denied(List<String> list) {
			Logs.i("LTBaseSDKLog", " mLTBasePerDownPermissionListener 没有授权 ");
			if (mRunnable != null) {
				mRunnable.run();
			}
		}
	};


	//查询 预加载资源数组
	public void getPreDownloadQueryList(String fileName, String fileMd5){
		Logs.i("LTBaseSDKLog", " getPreDownloadQueryList fileName: "+fileName+" fileMd5: "+fileMd5);

		executeCheckPermission(new Runnable() {
			@Override
			public void run() {

				//获取内置存储 SDCard 路径
				String sdcardPath = LTSDKUtils.getSDCardPath();

				Logs.i("LTBaseSDKLog", " sdcardPath: "+sdcardPath);
				//拼接需要读取的文件夹路径
				String filePath = sdcardPath+"/Download/gameresource/"+LTBaseDataCollector.getInstance().getmActivity().getPackageName();

				Logs.i("LTBaseSDKLog", " resPath: "+filePath);

				 File gameresFile = new File(filePath);
				//判断文件夹是否存在
				if(gameresFile.exists()){
					Logs.i("LTBaseSDKLog", " gameresFile 存在 ");

					//读取内容集
					String[] fileList = gameresFile.list();
					Logs.i("LTBaseSDKLog", " gameresFile fileList: "+Arrays.toString(fileList));

					// A missing folder and an empty one both report success with null data, so the
					// callback alone cannot tell them apart.
					if(fileList != null && fileList.length > 0)
					{
						JSONArray fileJsonArray = new JSONArray();

						File[] files = gameresFile.listFiles();
						for (int i = 0; i < files.length; i++) {
							File file = files[i];
							Logs.i("LTBaseSDKLog", " gameresFile file[i] i:"+i+" file:"+file);

							JSONObject fileObject = new JSONObject();
							try {
								Logs.i("LTBaseSDKLog", " gameresFile file[i] i:"+i+" fileName"+file.getName());

								fileObject.put("fileName", file.getName());
								fileObject.put("fileUri", Uri.fromFile(file));
								fileObject.put("fileLength", file.length());
								fileObject.put("currentLength", 0);
								fileObject.put("state", 2);
								fileObject.put("md5", "");
								fileObject.put("filePath", file.getAbsoluteFile().toString());
								fileJsonArray.put(fileObject);
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
						Logs.i("LTBaseSDKLog", "getPreDownloadQueryList  fileJsonArray: "+fileJsonArray.toString());

						if(LTBaseDataCollector.getInstance().getPreDownloadCallBack() != null){
							LTBaseDataCollector.getInstance().getPreDownloadCallBack().LTPreDownloadQueryList(true,fileJsonArray.toString());
						}

					}else {
						Logs.i("LTBaseSDKLog", " gameresFile 为空 ");
						if(LTBaseDataCollector.getInstance().getPreDownloadCallBack() != null){
							LTBaseDataCollector.getInstance().getPreDownloadCallBack().LTPreDownloadQueryList(true,null);
						}
					}

				}else {
					Logs.i("LTBaseSDKLog", " gameresFile 不存在 ");
					if(LTBaseDataCollector.getInstance().getPreDownloadCallBack() != null){
						LTBaseDataCollector.getInstance().getPreDownloadCallBack().LTPreDownloadQueryList(true,null);
					}
				}

			}
		});


	}

	/**
	 * This always reports support, without checking the folder or the permission.
	 */
	public boolean getPreDownloadIsSupport(){
		Logs.i("LTBaseSDKLog", " getPreDownloadIsSupport  ");
		return true;
	}


	/**
	 * The provider is told BEGIN before the stream is opened. The stream is handed to the callback
	 * still open and is not closed here.
	 */
	public void openPreDownloadInputStream_begin(Uri fileUri){
		InputStream mInputStream = null;

		submitResAction(LTBaseDataCollector.getInstance().getmActivity(), "BEGIN");
		String fileName = null;

		if(fileUri != null){
			try {
				mInputStream = LTBaseDataCollector.getInstance().getmActivity().getContentResolver().openInputStream(fileUri);
				String uriStr = fileUri.toString();
				fileName=uriStr.substring(uriStr.lastIndexOf("/") + 1, uriStr.length());
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		if(LTBaseDataCollector.getInstance().getPreDownloadCallBack() != null){
			LTBaseDataCollector.getInstance().getPreDownloadCallBack().LTPreDownloadInputStreamBegin(mInputStream,fileUri,fileName);
		}

	}

	public void openPreDownloadInputStream_end(){
		submitResAction(LTBaseDataCollector.getInstance().getmActivity(), "END");

	}

	/**
	 * Only the state is forwarded, as an int under the result key.
	 */
	public void submitPreDownloadUpdateResult(int state,String fileName){
		submitUpdateResult(LTBaseDataCollector.getInstance().getmActivity(),state);
	}
	/*
*
* 资源下载告知华为接口
* */
	private final static String PROVIDER_URI = "content://com.huawei.appgallery.game.CONTENT_URI";
	private final static String PROVIDER_METHOD_SUBMITRESACTION = "submitResAction";
	private final static String PROVIDER_METHOD_SUBMITUPDATERESULT = "submitUpdateResult";
	private final static String PROVIDER_RESULT = "result";
	private final static String PROVIDER_RETURN_CODE = "returnCode";
	/**
	 * This is returned when there is no context or the provider call throws, including when the
	 * call returns no Bundle.
	 */
	private final static int DEFAULT_VALUE = -1;

	private int submitResAction(final Context context, String result) {
		Logs.i("LTBaseSDKLog", "submitResAction action:"+result);
		int returnCode = DEFAULT_VALUE;
		if (context == null) {
			Logs.i("LTBaseSDKLog",
					"submitResAction return context == null returnCode:"
							+ returnCode);
			return returnCode;
		}

		try {
			ContentResolver cr = context.getContentResolver();
			Bundle bundle = new Bundle();
			bundle.putString(PROVIDER_RESULT, result);
			Uri uri = Uri.parse(PROVIDER_URI);
			Bundle bundleresult = cr.call(uri, PROVIDER_METHOD_SUBMITRESACTION, null, bundle);
			// Bundle.getInt gives 0 when the reply has no returnCode, so 0 means a reply without a
			// code and -1 means no usable reply.
			returnCode = bundleresult.getInt(PROVIDER_RETURN_CODE);
		} catch (IllegalArgumentException e) {
			Logs.i("LTBaseSDKLog", "submitUpdateResult IllegalArgumentException!");
		} catch (Exception e) {
			Logs.i("LTBaseSDKLog", "submitUpdateResult exception!");
		}

		Logs.i("LTBaseSDKLog", "submitResAction return returnCode:"
				+ returnCode);
		return returnCode;
	}

	private int submitUpdateResult(final Context context, int result) {
		Logs.i("LTBaseSDKLog", "submitUpdateResult status:"+result);
		int returnCode = DEFAULT_VALUE;
		if (context == null) {
			Logs.i("LTBaseSDKLog",
					"submitUpdateResult context == null  returnCode :"
							+ returnCode);
			return returnCode;
		}
		try {
			ContentResolver cr = context.getContentResolver();
			Bundle bundle = new Bundle();
			// Unlike submitResAction, the value goes in as an int under the same result key.
			bundle.putInt(PROVIDER_RESULT, result);

			Uri uri = Uri.parse(PROVIDER_URI);
			Bundle bundleresult = cr.call(uri, PROVIDER_METHOD_SUBMITUPDATERESULT, null, bundle);
			returnCode = bundleresult.getInt(PROVIDER_RETURN_CODE);
		} catch (IllegalArgumentException e) {
			Logs.i("LTBaseSDKLog", "submitUpdateResult IllegalArgumentException");
		} catch (Exception e) {
			Logs.i("LTBaseSDKLog", "submitUpdateResult exception");
		}

		Logs.i("LTBaseSDKLog", "submitUpdateResult return returnCode :"
				+ returnCode);
		return returnCode;
	}

	private void executeCheckPermission(Runnable runnable) {
		mRunnable = runnable;
		// The check runs on the activity from LTBaseDataCollector, so that activity must be set
		// before any query.
		int permissionResult = LTBaseDataCollector.getInstance().getmActivity().checkCallingOrSelfPermission("android.permission.READ_EXTERNAL_STORAGE");
		// Only on denial is the listener registered with the collector and the permission activity
		// started. The task then runs later from granted or denied, not here.
		if(permissionResult == PackageManager.PERMISSION_DENIED){
			//没有权限，跳转一个activity获取权限
			LTBaseDataCollector.getInstance().setPerDownPermissionListener(mLTBasePerDownPermissionListener);
			Intent mPermissionSceneIntent = new Intent();
			mPermissionSceneIntent.setClass(LTBaseDataCollector.getInstance().getmActivity(),LTBasePerDownloadActivity.class);
			LTBaseDataCollector.getInstance().getmActivity().startActivity(mPermissionSceneIntent);
		}else {
			mRunnable.run();
		}
	}
}

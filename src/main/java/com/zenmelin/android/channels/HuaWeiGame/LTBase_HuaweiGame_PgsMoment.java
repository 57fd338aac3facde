/*
 * Forwards the game's forum calls to the static GameCommunity methods, reading the host activity
 * from LTBaseDataCollector at each call. initPgsMoment is the only method that reports back,
 * through the listener. The open and check methods only log the community's return code, so a
 * refusal such as NOT_INITIALIZED shows up only in the log.
 */
package com.zenmelin.android.channels.HuaWeiGame;

import com.huawei.gamecommunity.GameCommunity;
import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.Listener.LTBaseForumPageListener;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;

/**
 * The game's forum page and scene entries on the in-game community, initialised with the app's
 * AppGallery Connect client id and secret. Loaded by name in init_PgsMomentClass.
 */
public class LTBase_HuaweiGame_PgsMoment extends LTBase_HuaWeiGame_PgsBase {

	@Override
	public void initPgsMoment(LTBase_HuaWeiGame_AgconnectData agconnectData, int id, LTBaseForumPageListener pgsListener) {
		// The listener gets success as code == SUCCESS, the raw code, and "init failed" as the
		// message on any other code, e.g. INVALID_PARAM when the client id is empty.
		int code;
		// Without the AppGallery Connect data the community cannot be initialised, so it is not called.
		if (agconnectData == null || LTSDKUtils.isEmpty(agconnectData.getClientId())) {
			code = GameCommunity.INVALID_PARAM;
		} else {
			code = GameCommunity.init(LTBaseDataCollector.getInstance().getmActivity(), agconnectData.getClientId(), agconnectData.getClientSecret(), id);
		}
		Logs.i("LTBaseSDKLog", " initPgsMoment code:" + code);
		if (null != pgsListener) {
			pgsListener.onForumPageInit(code == GameCommunity.SUCCESS, code, code == GameCommunity.SUCCESS ? "" : "init failed");
		}
	}

	@Override
	public void openForumPage() {
		// The returned code is only logged; the game is told nothing about whether the page
		// opened.
		int code = GameCommunity.openCommunity(LTBaseDataCollector.getInstance().getmActivity());
		Logs.i("LTBaseSDKLog", " openForumPage code:" + code);
	}

	@Override
	public void checkScene(String sceneName) {
		// Unlike the other calls, checkScene needs no activity.
		int code = GameCommunity.checkScene(sceneName);
		Logs.i("LTBaseSDKLog", " checkScene " + sceneName + " code:" + code);
	}

	@Override
	public void openScene(String sceneName) {
		int code = GameCommunity.openScene(LTBaseDataCollector.getInstance().getmActivity(), sceneName);
		Logs.i("LTBaseSDKLog", " openScene " + sceneName + " code:" + code);
	}
}

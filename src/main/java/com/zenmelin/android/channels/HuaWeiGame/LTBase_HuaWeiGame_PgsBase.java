/*
 * Declares the scene, moment and forum-page operations that a concrete Huawei game-services class
 * must implement, with no behaviour of its own.
 */
package com.zenmelin.android.channels.HuaWeiGame;

import com.zenmelin.sdk.base.Listener.LTBaseForumPageListener;

public abstract class LTBase_HuaWeiGame_PgsBase {
	abstract public void openScene(String sceneName);
	abstract public void checkScene(String sceneName);
	abstract public void initPgsMoment(LTBase_HuaWeiGame_AgconnectData agconnectData, int id, LTBaseForumPageListener pgsListener);
	abstract public void openForumPage();
}

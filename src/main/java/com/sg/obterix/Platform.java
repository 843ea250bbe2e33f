/*
 * Static entry points for Lua, forwarded to the obterix activity that last ran onCreate; that must
 * happen before any call, since each one dereferences activity. The first four post their work to
 * the UI thread, while the back-key, forum and feedback calls run on the caller's thread. Login
 * results go back to the Lua global onLoginInfo as a JSON string.
 */
package com.sg.obterix;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class Platform {
	public static String channel, fromId, fromSessionId, fromNickName;
	static obterix activity;

	public static void login() {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				activity.realLogin();
			}
		});
	}

	public static void goPay(final String jsonStr) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				activity.realGoPay(jsonStr);
			}
		});
	}

	public static void switchLogin() {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				activity.realSwitchLogin();
			}
		});
	}

	public static void setChannelButtonVisible(final int isVisible) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				activity.realSetChannelButtonVisible(isVisible);
			}
		});
	}

	public static void callBackKeyHandle(String jsonStr) {
		activity.callBackKeyHandle(jsonStr);
	}

	public static void show91BBS(String jsonStr) {
		activity.show91BBS(jsonStr);
	}

	public static void show91FB(String jsonStr) {
		activity.show91FB(jsonStr);
	}

	public static void getLoginInfo(String id, String sessionId, String nickName) {
		postLoginInfoToLua(id, sessionId, 1, nickName);
	}

	public static void postLoginInfoToLua(String id, String sessionId, int state, String nickName) {
		try {
			// For channel "91", id "1001", state 1 and nickName "Ann" this sends
			// {"channel":"91","id":"1001","sessionId":...,"state":1,"nickName":"Ann"}; on a
			// JSONException, Lua gets no call.
			JSONObject info = new JSONObject().put("channel", channel).put("id", id).put("sessionId", sessionId)
					.put("state", state).put("nickName", nickName);
			Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onLoginInfo", info.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

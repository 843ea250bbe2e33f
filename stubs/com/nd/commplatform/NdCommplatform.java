// Stand-in for the 91 platform SDK, a sign-in and billing service: it shows no page and logs each call,
// its arguments but the Context, under the tag "nd". loginCode, uin and nickName are what the user does
// at the login page (0 signs in, -12 cancels, any other code fails) and who signs in. Payment answers unpaid.
package com.nd.commplatform;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.commplatform.entry.NdMyBaseInfo;

import java.util.UUID;

public class NdCommplatform {
	private static final NdCommplatform instance = new NdCommplatform();
	public int loginCode;
	public String uin, nickName;
	private String sessionId;
	private NdMiscCallbackListener.OnPlatformBackground onPlatformBackground;

	public static NdCommplatform getInstance() {
		return instance;
	}

	private static void log(Object... call) {
		Log.d("nd", TextUtils.join(" ", call));
	}

	public void setOnPlatformBackground(NdMiscCallbackListener.OnPlatformBackground listener) {
		onPlatformBackground = listener;
	}

	public void ndLogin(Context context, NdMiscCallbackListener.OnLoginProcessListener listener) {
		log("ndLogin");
		if (loginCode == 0)
			sessionId = UUID.randomUUID().toString();
		listener.finishLoginProcess(loginCode);
	}

	public NdCommplatform ndGetMyInfo() {
		return this;
	}

	public NdMyBaseInfo getNdMyBaseInfo() {
		return new NdMyBaseInfo(uin, nickName);
	}

	public String getSessionId() {
		return sessionId;
	}

	public int ndUniPayForCoin(String cooOrderSerial, int amount, String description, Context context) {
		log("ndUniPayForCoin", cooOrderSerial, amount, description);
		return -1;
	}

	public void ndLogout(int mode, Context context) {
		log("ndLogout", mode);
		sessionId = null;
	}

	public void ndEnterPlatform(int mode, Context context) {
		log("ndEnterPlatform", mode);
		onPlatformBackground.onPlatformBackground();
	}

	public void ndPause(NdPageCallbackListener.OnPauseCompleteListener listener) {
		log("ndPause");
		listener.onComplete();
	}

	public void ndExit(NdPageCallbackListener.OnExitCompleteListener listener) {
		log("ndExit");
		listener.onComplete();
	}

	public void ndEnterAppBBS(Context context, int mode) {
		log("ndEnterAppBBS", mode);
	}

	public void ndUserFeedback(Context context) {
		log("ndUserFeedback");
	}
}

// Stand-in for the 91 platform SDK's callbacks that the game implements.
package com.nd.commplatform;

public class NdMiscCallbackListener {
	public interface OnPlatformBackground {
		void onPlatformBackground();
	}

	public interface OnLoginProcessListener {
		void finishLoginProcess(int code);
	}
}

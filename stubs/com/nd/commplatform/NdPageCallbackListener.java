// Stand-in for the 91 platform SDK's page callbacks that the game implements.
package com.nd.commplatform;

import android.content.Context;

public class NdPageCallbackListener {
	public static abstract class OnPauseCompleteListener {
		public OnPauseCompleteListener(Context context) {
		}

		public abstract void onComplete();
	}

	public static abstract class OnExitCompleteListener {
		public OnExitCompleteListener(Context context) {
		}

		public abstract void onComplete();
	}
}

/*
 * Base activity that registers itself in Platform when created, while subclasses implement each
 * action Platform forwards.
 */
package com.sg.obterix;

import android.app.Activity;
import android.os.Bundle;

public abstract class obterix extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate, and a later instance replaces an earlier one as Platform's
		// target.
		Platform.activity = this;
	}

	protected abstract void realLogin();

	protected abstract void realGoPay(String jsonStr);

	protected abstract void realSwitchLogin();

	protected abstract void realSetChannelButtonVisible(int isVisible);

	protected abstract void callBackKeyHandle(String jsonStr);

	protected abstract void show91BBS(String jsonStr);

	protected abstract void show91FB(String jsonStr);
}

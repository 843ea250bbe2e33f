/*
 * Robolectric tests drive ObterixGame only through Platform's static calls. They check the effects
 * by reading log messages: those tagged "nd" for NdCommplatform calls and those tagged "lua" for
 * onLoginInfo posts. The NdCommplatform singleton's loginCode, uin and nickName fields choose how
 * login turns out.
 */
package com.sg.obterix.d91;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;

import com.nd.commplatform.NdCommplatform;
import com.sg.obterix.Platform;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ObterixGameTest {
	/**
	 * Single-quoted JSON, which org.json parses. The pay test expects amount 60 and description
	 * "7;u1; ;h1;12", taken from server_id, user_id, hero_id and hero_level.
	 */
	private static final String PACKET = "{'user_id':'u1','server_id':'7','hero_id':'h1','hero_name':'Bo','hero_level':'12','money':'6','amount':'60'}";
	/**
	 * Expected post when nobody is signed in: empty id, session and nickname, with state 0.
	 */
	private static final String NOBODY = "onLoginInfo {\"channel\":\"91\",\"id\":\"\",\"sessionId\":\"\",\"state\":0,\"nickName\":\"\"}";
	/**
	 * One instance outlives each test, so setUp resets its fields.
	 */
	private final NdCommplatform nd = NdCommplatform.getInstance();
	private ActivityController<ObterixGame> controller;

	@Before
	public void setUp() {
		// setup() creates and resumes the activity, so Platform.activity is set before any test
		// calls Platform.
		controller = Robolectric.buildActivity(ObterixGame.class).setup();
		nd.loginCode = 0;
		nd.uin = "1001";
		nd.nickName = "Ann";
	}

	private static List<String> log(String tag) {
		// Runs the Runnables posted by runOnUiThread so that their log lines exist.
		ShadowLooper.idleMainLooper();
		List<String> msgs = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			msgs.add(item.msg);
		return msgs;
	}

	private static String lua() {
		List<String> msgs = log("lua");
		// Latest message only; an empty log throws.
		return msgs.get(msgs.size() - 1);
	}

	@Test
	public void start() {
		assertEquals("com.sg.obterix.d91", controller.get().getPackageName());
		assertEquals("91", Platform.channel);
	}

	@Test
	public void login() {
		Platform.login();
		String session = nd.getSessionId();
		assertEquals("onLoginInfo {\"channel\":\"91\",\"id\":\"1001\",\"sessionId\":\"" + session + "\",\"state\":1,\"nickName\":\"Ann\"}", lua());
		assertEquals(asList("1001", session, "Ann"), asList(Platform.fromId, Platform.fromSessionId, Platform.fromNickName));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void cancelledOrFailedLoginPostsNobody() {
		// Any non-zero code leaves ndLogin without a new session.
		for (int code : new int[] { -12, 3 }) {
			nd.loginCode = code;
			Platform.login();
			assertEquals(NOBODY, lua());
		}
	}

	@Test
	public void pay() {
		Platform.goPay(PACKET);
		Platform.goPay(PACKET);
		List<String> calls = log("nd");
		assertTrue(calls.get(0).matches("ndUniPayForCoin [0-9a-f]{32} 60 7;u1; ;h1;12"));
		// Two payments must get different order serials.
		assertNotEquals(calls.get(0), calls.get(1));
	}

	@Test
	public void badPacketStartsNoPayment() {
		Platform.goPay(PACKET.replace("'money':'6',", ""));
		Platform.goPay(PACKET.replace("'60'", "'6x'"));
		// A missing money field or a non-numeric amount must start no payment.
		assertEquals(0, log("nd").size());
	}

	@Test
	public void switchLogin() {
		Platform.login();
		String session = nd.getSessionId();
		Platform.switchLogin();
		assertEquals(asList("ndLogin", "ndLogout 1", "ndLogin"), log("nd"));
		// ndLogout clears the session and the second ndLogin makes a new one.
		assertNotEquals(session, Platform.fromSessionId);
		assertTrue(lua().contains("\"sessionId\":\"" + Platform.fromSessionId + "\",\"state\":1"));
	}

	@Test
	public void platformPage() {
		Platform.setChannelButtonVisible(1);
		assertEquals(asList("ndEnterPlatform 0"), log("nd"));
		// ndEnterPlatform fires the registered background listener, after which an empty login
		// post is expected.
		assertEquals(NOBODY, lua());
	}

	@Test
	public void backKeyExits() {
		Platform.callBackKeyHandle("{}");
		assertEquals(asList("ndExit"), log("nd"));
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void forum() {
		Platform.show91BBS("{}");
		assertEquals(asList("ndEnterAppBBS 1"), log("nd"));
	}

	@Test
	public void feedback() {
		Platform.show91FB("{}");
		assertEquals(asList("ndUserFeedback"), log("nd"));
	}

	@Test
	public void returnFromBackgroundPausesOnce() {
		// With no running process listed, a return counts as no pause; after the process is marked
		// background, only one ndPause is expected over two resumes.
		controller.pause().stop().restart().resume();
		assertEquals(0, log("nd").size());
		RunningAppProcessInfo app = new RunningAppProcessInfo("com.sg.obterix.d91", 1, null);
		app.importance = RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
		shadowOf((ActivityManager) controller.get().getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(asList(app));
		controller.pause().stop().restart().resume().pause().resume();
		assertEquals(asList("ndPause"), log("nd"));
	}
}

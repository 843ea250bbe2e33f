package com.sg.obterix.d91;

/**
 * 应用ID
 */
public class Constant {
	/** 网游应用KEY */
	public static final String appKEY_91Bean = "YOUR_APP_KEY";
	/** 网游应用ID */
	public static final int appID_91Bean = 0;
}

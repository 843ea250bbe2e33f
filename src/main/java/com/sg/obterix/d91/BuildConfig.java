package com.sg.obterix.d91;

public final class BuildConfig {
	public static final boolean DEBUG = false;
}

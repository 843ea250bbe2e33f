// Stand-in for the Cocos2d-x engine's Lua bridge: no Lua runs here, so a call is only logged under the tag "lua".
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
	public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
		Log.d("lua", luaFunctionName + " " + value);
		return 0;
	}
}

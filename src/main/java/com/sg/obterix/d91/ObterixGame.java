/*
 * Connects the game activity to the 91 commplatform SDK. It marks the platform channel, runs SDK
 * login behind a blocking progress dialog and stores the account uin, session id and nickname in
 * Platform. It turns a JSON pay packet into a coin-payment order and sends exit, forum and
 * feedback requests to SDK pages on the UI thread. Failed or cancelled logins, and the platform
 * going to the background, post empty values to Lua. onStop clears isAppForeground when no
 * foreground process matches the package, and onResume reads that flag to show the SDK pause page
 * once.
 */
package com.sg.obterix.d91;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.NdPageCallbackListener;
import com.nd.commplatform.entry.NdMyBaseInfo;
import com.sg.obterix.Platform;
import com.sg.obterix.obterix;

import java.net.URLEncoder;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class ObterixGame extends obterix {
	
	private ProgressDialog progressDialog;
	private boolean isAppForeground = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate, so base-class setup that reads the channel already sees
		// "91".
		Platform.channel = "91";
		super.onCreate(savedInstanceState);
		
		NdCommplatform.getInstance().setOnPlatformBackground(new NdMiscCallbackListener.OnPlatformBackground() {
			@Override
			public void onPlatformBackground() {
				Log.d("sdk", "onPlatformBackgroud");
				// Posts empty strings and 0 to Lua, the same values the cancelled and failed login
				// paths send.
				Platform.postLoginInfoToLua("", "", 0, "");
			}
		});
		
	}

	@Override
	protected void realLogin()
	{ 
		// The dialog cannot be cancelled by the user, so it stays up until the login callback
		// calls hideLoading.
		showLoading();
		NdCommplatform.getInstance().ndLogin(this, new NdMiscCallbackListener.OnLoginProcessListener() {
			@Override
			public void finishLoginProcess(int code) {
				hideLoading();
				if (code == 0) {
					// Code 0 is success. Only then are the uin and session id read from the SDK
					// and stored in Platform before being passed on to getLoginInfo.
					NdMyBaseInfo myInfo = NdCommplatform.getInstance().ndGetMyInfo().getNdMyBaseInfo();
					String nickname = myInfo.getNickName();
					Platform.fromId = myInfo.getUin();
					Platform.fromSessionId = NdCommplatform.getInstance().getSessionId();
					Platform.fromNickName = nickname;
					Platform.getLoginInfo(Platform.fromId,Platform.fromSessionId,nickname);
				} else if(code == -12) {
					// 用户取消登录
					Platform.postLoginInfoToLua("", "", 0, "");
				} else {
					String result = "登录失败，错误代码：" + code;
					Platform.postLoginInfoToLua("", "", 0, "");
				}
				hideLoading();
			}
		});

	}	
	
	@Override
	protected void realGoPay(String jsonStr)
	{
		try {
			// getString throws JSONException for any missing key, so a packet without one of these
			// fields lands in the catch and no payment starts.
			JSONObject payPacket = new JSONObject(jsonStr);

			//用户id
			String user_id = payPacket.getString("user_id");
			//服务器id
			String server_id = payPacket.getString("server_id");
			//角色id
			String hero_id = payPacket.getString("hero_id");
			//角色名字
			String hero_name = payPacket.getString("hero_name");
			//角色等级
			String hero_level = payPacket.getString("hero_level");			

			payPacket.getString("money");
			String amount = payPacket.getString("amount");
						
			UUID uid = UUID.randomUUID(); //获取UUID对象
			// A random UUID with its dashes removed gives a 32-character order serial, e.g.
			// "123e4567-e89b-12d3-a456-426614174000" becomes "123e4567e89b12d3a456426614174000".
			String cooOrderSerial = uid.toString();  //转换为String对象
			cooOrderSerial = cooOrderSerial.replace("-", "");
			
			URLEncoder.encode(hero_name,"utf-8").replace("%", "_");	   						
			//支付描述
			String productId = server_id + ";" + user_id + "; ;" + hero_id + ";" + hero_level;
			
			// For server "3", user "42", hero "7" and level "10", the description is "3;42;
			// ;7;10". A non-numeric amount makes parseInt throw NumberFormatException, which the
			// catch below absorbs.
			NdCommplatform.getInstance().ndUniPayForCoin(cooOrderSerial, Integer.parseInt(amount), productId, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void realSwitchLogin() {
		// Logs out first so the login flow that follows starts without the previous account's
		// session.
		NdCommplatform.getInstance().ndLogout(1, this);
		realLogin();
	}

	@Override
	protected void realSetChannelButtonVisible(int isVisible) {
		NdCommplatform.getInstance().ndEnterPlatform(0,this);
	}

	protected void showLoading() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在加载...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
	
	/**
	 * Like the no-argument version but with the caller's message. Each call builds a new dialog
	 * and overwrites the field.
	 */
	protected void showLoading(String tips) {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(tips);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
	
	protected void hideLoading() {
		// The null check makes repeated calls harmless, and nulling the field marks that no dialog
		// is showing.
		if(progressDialog != null) {
			progressDialog.cancel();
			progressDialog = null;
		}
	}
    @Override  
	protected void onStop(){
    	super.onStop();
        // onStop also fires when another screen covers this one, so the flag is cleared only when
        // no foreground process matches the package.
        if(!isAppOnForeground()){ 
            //app 进入后台  
        	isAppForeground = false;
        } 

	}
    
    @Override
   	protected void onResume(){
    	super.onResume();
    	
      	// Shows the SDK pause page only after a real trip to the background. Resetting the flag
      	// keeps later resumes from showing it again.
      	if (!isAppForeground) {
      		NdCommplatform.getInstance().ndPause(new NdPageCallbackListener.OnPauseCompleteListener(this) {
				@Override
				public void onComplete() {					
				}
			});
      		isAppForeground = true;
		}
	}
    
    /** 
     * 程序是否在前台运行 
     *  
     * @return 是否在前台运行
     */  
    public boolean isAppOnForeground() {  
        // Returns a list of application processes that are running on the  
        // device  
  
        ActivityManager activityManager = (ActivityManager) getApplicationContext()  
                .getSystemService(Context.ACTIVITY_SERVICE);  
        String packageName = getApplicationContext().getPackageName();  
          
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager  
                .getRunningAppProcesses();  
        // A null process list is treated as not being in the foreground.
        if (appProcesses == null)  
            return false;  
          
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {  
            // The name of the process that this object is associated with.  
            if (appProcess.processName.equals(packageName)  
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {  
                return true;  
            }  
        }  
        return false;  
    } 

	@Override
	protected void callBackKeyHandle(String jsonStr) {
	   	runOnUiThread(new Runnable() {
	    	public void run() {                            
	    		// Once the SDK exit page completes, the app process is killed.
	    		NdCommplatform.getInstance().ndExit(new NdPageCallbackListener.OnExitCompleteListener(ObterixGame.this) {
					@Override
					public void onComplete() {
						android.os.Process.killProcess(android.os.Process.myPid());
						finish();
					}
				});

	        }
	    });
	    
	}

	
	@Override
	protected void show91BBS(String jsonStr) {
	   	runOnUiThread(new Runnable() {
	    	public void run() {                            
	    		NdCommplatform.getInstance().ndEnterAppBBS(ObterixGame.this,1);   		
	        }
	    });
	    
	}

	@Override
	protected void show91FB(String jsonStr) {
	   	runOnUiThread(new Runnable() {
	    	public void run() {                            
	    		NdCommplatform.getInstance().ndUserFeedback(ObterixGame.this);
	        }
	    });
	    
	}	

}

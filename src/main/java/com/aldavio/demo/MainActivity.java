/*
 * Demo screen that drives the SIMGameSDK singleton from a set of buttons and shows every outcome
 * in one TextView. onCreate starts SDK init and registers the account-switch and back-to-login
 * listeners. The init callback raises isInitSuccess, which gates the login and changeAccount
 * buttons. Each successful login, changeAccount or floating-window switch overwrites token, which
 * the pay button then sends. Every lifecycle, result, intent and permission callback is forwarded
 * to the SDK after super. Both the exit button and the back key route through the SDK exit flow,
 * which ends the process on success.
 */
package com.aldavio.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.aldavio.sdk.msdk.SIMGameSDK;
import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.model.pay.MPayInfo;
import com.aldavio.sdk.msdk.module.init.GetGameConfig;
import com.aldavio.sdk.msdk.utils.ZipString;
import com.simo.pxtlh5.R;

import java.util.HashMap;

public class MainActivity extends Activity implements View.OnClickListener{

	private TextView textView;
	private String appkey = "YOUR_APP_KEY";
	/**
	 * Holds the login_token from the last login, changeAccount or account switch success. It stays
	 * empty until one succeeds.
	 */
	private String token = "";
	/**
	 * Set to true only in the init success callback and never reset; only the login and
	 * changeAccount branches of onClick read it, so pay, exit, the role reports and the config
	 * button run whether or not init finished.
	 */
	private boolean isInitSuccess = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Every button listed here routes to this activity's onClick, which tells them apart by
        // view id; a button added to the layout but not registered here will never react.
        findViewById(com.sunyou.demo.R.id.loginBtn).setOnClickListener(this);
        findViewById(com.sunyou.demo.R.id.changeAccountBtn).setOnClickListener(this);
        findViewById(com.sunyou.demo.R.id.payBtn).setOnClickListener(this);
        findViewById(com.sunyou.demo.R.id.showExit).setOnClickListener(this);
        findViewById(com.sunyou.demo.R.id.creatRoleBtn).setOnClickListener(this);
        findViewById(com.sunyou.demo.R.id.submitDataBtn).setOnClickListener(this);
        findViewById(com.sunyou.demo.R.id.upgradeDataBtn).setOnClickListener(this);
        findViewById(com.sunyou.demo.R.id.getappconfigBtn).setOnClickListener(this);
        findViewById(com.sunyou.demo.R.id.showSQWebBtn).setOnClickListener(this);
        findViewById(com.sunyou.demo.R.id.fixNameDataBtn).setOnClickListener(this);
        
        // Shared status output: each SDK callback replaces its text, so only the most recent
        // result stays visible.
        textView = findViewById(com.sunyou.demo.R.id.demo_toast);
        
        // These four lines only write to the log: the first two show ZipString encodings of two
        // literals and the last two show decodings of two encoded strings; none of the results is
        // passed to initSDK, which receives the appkey field instead.
        Log.w("yqsdk", "appid ================ " +  ZipString.json2ZipString("YOUR_APP_ID"));
        Log.w("yqsdk", "appkey ================ " +  ZipString.json2ZipString("AA6IHGQUI6xbHVaLEKaPVFqECkX="));
        Log.w("yqsdk", "appid ================ " +  ZipString.zipString2Json("UEsDBBQACAgIAIaeJFEAAAAAAAAAAAAAAAABAAAAMEsxMjdLMTCyNDNITbYwMzZJtjSwNDBMTk1JTLQ0TjI2BABQSwcIuP7frSIAAAAgAAAA"));
        Log.w("yqsdk", "appkey ================ " +  ZipString.zipString2Json("UEsDBBQACAgIAIaeJFEAAAAAAAAAAAAAAAABAAAAMEtLTjK0SDYzMLEwszAwTU02SDExSTE2MTNITUs2TjI1AABQSwcIy3uUwSIAAAAgAAAA\n"));
		//初始化
        SIMGameSDK.getInstance().initSDK(
        		this, appkey, new SIMResultListener() {
        			
        			@Override
        			public void onSuccess(Bundle result) {
        				textView.setText("初始化成功");
        				// The flag is raised only here, so if init fails or has not called back
        				// yet, login and changeAccount keep showing the not-finished message.
        				isInitSuccess = true;
        			}
        			
        			@Override
        			public void onFail(int code, String msg) {
        				textView.setText("初始化失败：" + msg);
        			}
				});
        
        //设置切换账号接口监听回调
        SIMGameSDK.getInstance().setSwitchAccountListener(new SIMResultListener() {
			
			@Override
			public void onSuccess(Bundle result) {
				// Like the login and changeAccount callbacks, this keeps the new token for pay.
				textView.setText("悬浮窗切换账号成功:\n\n token:\n"+ result.getString("login_token") + 
        				"\n\n appid:" + result.getString("appid") + 
        				"\n\n cchid:" + result.getString("cchid"));
				token = result.getString("login_token");
			}
			
			@Override
			public void onFail(int code, String msg) {
				textView.setText("悬浮窗切换账号失败 " + msg);
			}
		});
        
        //设置重制游戏状态Listener
        SIMGameSDK.getInstance().setBackToLoginListener(new SIMResultListener() {
			
			@Override
			public void onSuccess(Bundle result) {
				// Only a message is shown; token is not cleared and no account call is made, so
				// the old token stays in use for pay until a later login or switch succeeds.
				textView.setText("重制游戏状态，回到登陆界面，调用切换账号接口");
				
			}
			
			@Override
			public void onFail(int code, String msg) {
				textView.setText("不作处理");
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Each lifecycle override calls super first and then the SDK method of the same name, so
		// the SDK sees the same state changes as this activity.
		SIMGameSDK.getInstance().onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		SIMGameSDK.getInstance().onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SIMGameSDK.getInstance().onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		SIMGameSDK.getInstance().onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		SIMGameSDK.getInstance().onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SIMGameSDK.getInstance().onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results from screens the SDK starts from this activity come back here, so this
		// forwarding is what lets those flows finish.
		SIMGameSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		SIMGameSDK.getInstance().onNewIntent(intent);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Permission answers for requests the SDK made through this activity reach the SDK only
		// through this call.
		SIMGameSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	
	@Override
	public void onClick(View v) {
		// Dispatch is a single if/else chain on the view id; a click from any id not matched below
		// does nothing.
		int id = v.getId();
		//登录接口
		if (id == com.sunyou.demo.R.id.loginBtn) {
			// Login is refused until the init callback has succeeded, and the message tells the
			// user why.
			if (!isInitSuccess) {
				textView.setText("初始化未完成！");
				return;
			}
			SIMGameSDK.getInstance().login(this, new SIMResultListener() {

				@Override
				public void onSuccess(Bundle result) {
					textView.setText("登陆成功:\n\n token:\n"+ result.getString("login_token") + 
	        				"\n\n appid:" + result.getString("appid") + 
	        				"\n\n cchid:" + result.getString("cchid"));
					// Bundle.getString returns null when the key is missing, so a success result
					// without login_token leaves token null rather than empty.
					token = result.getString("login_token");
				}

				@Override
				public void onFail(int code, String msg) {
					textView.setText("登陆失败 ： " + msg);

				}

			});
		//切换账号接口
		} else if (id == com.sunyou.demo.R.id.changeAccountBtn) {
			if (!isInitSuccess) {
				textView.setText("初始化未完成！");
				return;
			}
			SIMGameSDK.getInstance().changeAccount(this, new SIMResultListener() {
				
				@Override
				public void onSuccess(Bundle result) {
					textView.setText("主动切换账号成功:\n\n token:\n"+ result.getString("login_token") + 
	        				"\n\n appid:" + result.getString("appid") + 
	        				"\n\n cchid:" + result.getString("cchid"));
					token = result.getString("login_token");
				}
				
				@Override
				public void onFail(int code, String msg) {
					textView.setText("切换账号失败 ： " + msg);
				}
			});
		//支付接口
		} else if (id == com.sunyou.demo.R.id.payBtn) {
			//TODO 修改下面的内容
			MPayInfo info = new MPayInfo();
			info.setDmoney(1);
			//订单号
			info.setDoid("oid" + System.currentTimeMillis() / 1000);
			// The order id set above is "oid" plus whole seconds, for example 5,999 ms gives 5 and
			// so "oid5"; two pay clicks within the same second therefore send the same order id.
			info.setDrid("1231");
			info.setDrname("屎仔");
			info.setDrlevel(100);
			info.setDsid("1");
			info.setDsname("大宝剑");
			info.setProductName("天国的鸡派");
			info.setRoleType("垃圾");
			info.setRoleGender("男");
			info.setPartyId("1");
			info.setPartyName("怪人协会");
			info.setPartyRank("天梯100");
			//购买数量
			info.setProductNum(1);
			info.setProductId("1");
			info.setProductDesc("一块过期的鸡派");
			//扩展字段
			info.setDext("啊啊啊啊");
			// Sends the token from the last successful login, changeAccount or account switch. Before
			// one succeeds it is still empty, because pay has no init or login guard.
			info.setAccess_token(token);
			
			// Both outcomes only change the status text; the error code and message from a failed
			// payment are dropped.
			SIMGameSDK.getInstance().pay(this, info, new SIMResultListener() {
				
				@Override
				public void onSuccess(Bundle result) {
					textView.setText("支付成功");
					
				}
				
				@Override
				public void onFail(int code, String msg) {
					textView.setText("支付失败");
				}
			});
			
		//退出
		} else if (id == com.sunyou.demo.R.id.showExit) {
			// On success the whole process is ended with System.exit(0); on failure the callback
			// is empty, so the app simply keeps running.
			SIMGameSDK.getInstance().exit(MainActivity.this, new SIMResultListener() {
				
				@Override
				public void onSuccess(Bundle result) {
					System.exit(0);
				}
				
				@Override
				public void onFail(int code, String msg) {
					
				}
			});
		//创建角色
		} else if (id == com.sunyou.demo.R.id.creatRoleBtn) {
			//TODO 修改下面的内容
			//调用createRoleInfo进行数据上传
			HashMap<String, String> infos = new HashMap<String, String>();
			//角色id
			infos.put("roleId", "100008");
			//角色名称
			infos.put("roleName", "大妈");
			//角色等级
			infos.put("roleLevel", "1");
			//服务器id
			infos.put("serverId", "001");
			//服务器名称
			infos.put("serverName", "开天辟地");
			//钻石
			infos.put("balance", "0");
			//vip等级
			infos.put("vip", "0");
			//仙盟名称
			infos.put("partyName", "无");
			//额外角色信息（非必填）
			infos.put("extra", "");
			//角色创建时间，单位：秒
			infos.put("timeCreate", "1458542706");
			//角色等级变化时间，单位：秒
			infos.put("timeLevelUp", "-1");
			// createRoleInfo takes only the map and no listener, so nothing on screen reports
			// whether the upload worked; the same holds for the three report branches below.
			SIMGameSDK.getInstance().createRoleInfo(infos);
		//进入游戏时数据上传
		} else if (id == com.sunyou.demo.R.id.submitDataBtn) {
			//TODO 修改下面的内容
			//调用enterGameInfo进行数据上传
			HashMap<String, String> infos2 = new HashMap<String, String>();
			//角色id
			infos2.put("roleId", "100008");
			//角色名称
			infos2.put("roleName", "大妈");
			//角色等级
			infos2.put("roleLevel", "1");
			//服务器id
			infos2.put("serverId", "001");
			//服务器名称
			infos2.put("serverName", "开天辟地");
			//钻石
			infos2.put("balance", "100");
			//vip等级
			infos2.put("vip", "7");
			//仙盟名称
			infos2.put("partyName", "葫芦娃家族");
			//额外角色信息（非必填）
			infos2.put("extra", "");
			//角色创建时间，单位：秒
			infos2.put("timeCreate", "1458542706");
			//角色等级变化时间，单位：秒
			infos2.put("timeLevelUp", "1458542706");
			// Same keys as the create-role map, but with the entry values used at game entry,
			// including a real level-up time instead of -1.
			SIMGameSDK.getInstance().enterGameInfo(infos2);
		//角色升级时数据上传
		} else if (id == com.sunyou.demo.R.id.upgradeDataBtn) {
			//TODO 修改下面的内容
			//调用upgradeRoleInfo进行数据上传
			HashMap<String, String> info3 = new HashMap<String, String>();
			//角色id
			info3.put("roleId", "100008");
			//角色名称
			info3.put("roleName", "大妈");
			//角色等级
			info3.put("roleLevel", "188");
			//服务器id
			info3.put("serverId", "001");
			//服务器名称
			info3.put("serverName", "开天辟地");
			//钻石
			info3.put("balance", "100");
			//vip等级
			info3.put("vip", "7");
			//仙盟名称
			info3.put("partyName", "葫芦娃家族");
			//额外角色信息（非必填）
			info3.put("extra", "");
			//角色创建时间，单位：秒
			info3.put("timeCreate", "1458542706");
			//角色等级变化时间，单位：秒
			info3.put("timeLevelUp", "1458542706");
			// Only roleLevel differs from the entry report, showing the level after the upgrade.
			SIMGameSDK.getInstance().upgradeRoleInfo(info3);
			
		//角色名修改时数据上传
		} else if (id == com.sunyou.demo.R.id.fixNameDataBtn) {
			//TODO 修改下面的内容
			//调用fixRoleNameInfo进行数据上传
			HashMap<String, String> info4 = new HashMap<String, String>();
			//角色id
			info4.put("roleId", "100009");
			//角色名称
			info4.put("roleName", "大妈");
			//角色等级
			info4.put("roleLevel", "188");
			//服务器id
			info4.put("serverId", "001");
			//服务器名称
			info4.put("serverName", "开天辟地");
			//钻石
			info4.put("balance", "100");
			//vip等级
			info4.put("vip", "7");
			//仙盟名称
			info4.put("partyName", "葫芦娃家族");
			//额外角色信息（非必填）
			info4.put("extra", "老豆");
			//角色创建时间，单位：秒
			info4.put("timeCreate", "1458542706");
			//角色等级变化时间，单位：秒
			info4.put("timeLevelUp", "1458542706");
			// The name-change report uses a different roleId and a non-empty extra value, unlike
			// the other three reports.
			SIMGameSDK.getInstance().fixRoleNameInfo(info4);
		//获取当前游戏的appid和cchid
		} else if (id == com.sunyou.demo.R.id.getappconfigBtn) {
			// Reads the config with no init check and shows appid and cchid in a long Toast
			// instead of the status TextView.
			GetGameConfig appConfig = SIMGameSDK.getInstance().getGameConfig();
			String appid = appConfig.getAppid();
			String cchid = appConfig.getCchid();
			Toast.makeText(MainActivity.this, "appid:" + appid + " \ncchid:" + cchid, Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is routed to the SDK exit flow instead of the default Activity behaviour.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SIMGameSDK.getInstance().exit(MainActivity.this, new SIMResultListener() {
				
				@Override
				public void onSuccess(Bundle result) {
					System.exit(0);
				}
				
				@Override
				public void onFail(int code, String msg) {
					
				}
			});
			// Returning true consumes the back event, so the activity is not finished by default;
			// it closes only through System.exit in the success callback.
			return true;
		}
		// Every other key keeps the standard Activity handling.
		return super.onKeyDown(keyCode, event);
	}
}

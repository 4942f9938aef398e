/*
 * Connects the shared platform base class to the XTApi SDK. Initialization starts the SDK, builds
 * the login callback, registers the logout, anti-addiction, real-name and exit callbacks, and then
 * reports success. Login results go from the SDK into the base class's loginSuccessCallback,
 * payments become an OrderInfo order, and role data is uploaded when the game enters a server. The
 * isLogout and isSwitch flags coordinate changeAccount with the SDK's logout callback. The idCard
 * and realName fields are filled by the auth and real-name callbacks and are read back by
 * certification.
 */
package com.aldavio.sdk.msdk.api.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.aldavio.sdk.msdk.api.Platform;
import com.aldavio.sdk.msdk.api.callback.MLoginListener;
import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.model.init.InitParams;
import com.aldavio.sdk.msdk.model.pay.MPayInfo;
import com.aldavio.sdk.msdk.utils.LogUtil;
import com.aldavio.sdk.msdk.utils.app.GameUtils;
import com.xiantu.open.AuthResult;
import com.xiantu.open.OrderInfo;
import com.xiantu.open.XTApi;
import com.xiantu.open.XTApiCallbacks;
import com.xiantu.paysdk.auth.UpdateRoleInfo;

import java.util.HashMap;

public class SIM extends Platform {

    private boolean isFloatLogin = false;
    private boolean isCreateInfo = false;
    /**
     * Set by changeAccount just before it asks the SDK to log out, so the logout callback reopens
     * the SDK login instead of notifying the game; that callback clears it.
     */
    private boolean isLogout = false;
    /**
     * Set when an SDK logout was not started by changeAccount, after the game has been sent back
     * to login; the next changeAccount then opens login directly and clears it.
     */
    private boolean isSwitch = false;

    //登录回调
    private XTApiCallbacks.OnAuthCallbacks authCallbacks;

    //注销回调
    private SIMResultListener logoutListener;

    //退出回调
    private SIMResultListener exitListener;

    //切换
    private SIMResultListener tencent_switchListener;

    private String token;

    /**
     * Written by the login success callback and by a successful real-name callback; certification
     * returns whatever these hold, so before either callback they still hold their initial values.
     */
    String idCard = "";
    String realName = "";

    public SIM(Context context, InitParams initParams, SIMResultListener initListener) {
        super(context, initParams, initListener);
    }

    @Override
    protected void initPlatform() {
        LogUtil.w("SIM SDK初始化 getChannel = " + initParams.getChannel());
        LogUtil.w("SIM SDK初始化 getGameId = " + initParams.getGameId());
        LogUtil.w("SIM SDK初始化 getGameName = " + initParams.getGameName());
        LogUtil.w("SIM SDK初始化 getAppkey = " + initParams.getAppkey());
        LogUtil.w("SIM SDK初始化 getRefer = " + initParams.getRefer());
        // Every cast of context to Activity in this class needs an Activity; any other Context
        // throws ClassCastException here.
        XTApi.setOption(((Activity) context).getApplication(), "slyy_config.json");
        // Runs the SDK's create, start and resume steps in order, before any callback is
        // registered.
        XTApi.onCreate((Activity) context);
        XTApi.onStart();
        XTApi.onResume();

        // The same object is passed by loginPlatform and by the re-login in the logout callback,
        // so it must exist before either of them runs.
        authCallbacks = new XTApiCallbacks.OnAuthCallbacks() {
            @Override
            public void onAuthSuccess(AuthResult authResult) {
                LogUtil.w("登录回调：登录成功");
                //登录成功返回的内容
                String uid = authResult.getUid();
                String token = authResult.getToken();
                // Kept in fields rather than locals so certification can return them later.
                idCard = authResult.getIdCard();
                realName = authResult.getRealName();
                LogUtil.w("userid = " + uid + "， idCard = " + idCard + "， realName = " + realName);
                loginToServer(uid, token, idCard, realName);
            }

            @Override
            public void onAuthFailure() {
                LogUtil.w("登录回调：登录失败");
                // loginListener comes from the base class and is set by loginPlatform or
                // changeAccount; every failure uses code 203.
                loginListener.onFail(203,"登录失败");
            }
        };

        //注销回调
        XTApi.auth().setOnLogoutCallbacks(new XTApiCallbacks.OnLogoutCallbacks() {

            @Override
            public void onCallback(int code) {
                // Only code 1 changes state or tells the game anything; every other code is just
                // logged.
                switch (code) {
                    //大号注销成功
                    case 1:
                        LogUtil.w("注销回调：大号注销成功");
                        LogUtil.w("注销回调：执行SDK注销登录成功");
                        // Example: changeAccount with isSwitch false sets isLogout and calls
                        // logout, code 1 arrives, and the SDK login opens again with the flag
                        // cleared. A logout started inside the SDK takes the else branch: the game
                        // is sent back to login and isSwitch makes its next changeAccount skip a
                        // second logout.
                        if (isLogout) {
                            XTApi.auth().login((Activity) context, authCallbacks);
                            isLogout = false;
                        } else {
                            isSwitch = true; //切换账号时
                            // logoutListener is set only through setBackToLoginListener, so that
                            // must be called before any SDK logout can reach this line.
                            logoutListener.onSuccess(new Bundle());
                        }
                        break;

                    case -1:
                        LogUtil.w("注销回调：大号注销失败");
                        //登出失败
                        break;

                    case 2:
                        LogUtil.w("注销回调：切换子账号后注销成功，请重新登录!");
                        break;

                    case -2:
                        LogUtil.w("注销回调：切换子账号后注销失败");
                        //登出失败
                        break;

                    case 3:
                        LogUtil.w("注销回调：重置密码后大号注销成功，请重新登录!");
                        break;

                    case -3:
                        LogUtil.w("注销回调：重置密码后大号注销失败");
                        //登出失败
                        break;

                    default:
                        break;
                }
            }
        });

        //防沉迷回调
        XTApi.auth().setOnlineTimeCallbacks(new XTApiCallbacks.OnlineTimeCallbacks() {
            @Override
            public void onlineTimeStatus(int code) {
                // Codes 2 and 3 send the player back to login through the same listener as a
                // logout, without calling the SDK's logout and without touching isLogout or
                // isSwitch.
                switch (code) {
                    case 0:
                        LogUtil.w("防沉迷回调：用户满足防沉迷限制不做处理");
                        break;

                    case 1:
                        LogUtil.w("防沉迷回调：限制用户游戏收益");
                        break;

                    //到达限定时间
                    case 2:
                        LogUtil.w("防沉迷回调：超过限定防沉迷时间，用户下线");
                        //回到登录界面
                        logoutListener.onSuccess(new Bundle());
                        break;


                    case 3:
                        LogUtil.w("防沉迷回调：疲劳时间，用户下线！");
                        //回到登录界面
                        logoutListener.onSuccess(new Bundle());
                        break;
                    default:
                        break;
                }

            }
        });

        //实名认证
        XTApi.auth().setOnAuthenticationCallback(new XTApiCallbacks.OnAuthenticationCallbacks() {
            @Override
            public void onCallback(AuthResult authResult) {
                // Only code 1 updates the stored identity; failure, not verified and
                // anti-addiction-limited results are only logged.
                switch (authResult.getCode()) {
                    case -1: // 实名认证失败
                        LogUtil.w("实名认证回调：实名失败");
                        break;

                    case 0: // 未实名认证
                        LogUtil.w("实名认证回调：未实名认证");
                        break;

                    case 2: //实名完成，但达到防沉迷策略
                        LogUtil.w("实名认证回调：实名完成，但达到防沉迷限制");
                        break;

                    case 1: //成功
                        //获取实名认证信息
                        String uid = authResult.getUid();
                        idCard = authResult.getIdCard();
                        realName = authResult.getRealName();
                        LogUtil.w("实名认证回调：实名成功"+"userid = " + uid + "， idCard = " + idCard + "， realName = " + realName);
                        break;

                    default:
                        break;
                }
            }
        });

        //退出回调
        XTApi.setProgressExitCallbacks(new XTApiCallbacks.OnProgressExitCallbacks() {
            @Override
            public void onCallback() {
                LogUtil.w("退出回调: 退出方法回调");
                // If the game never called exit with a listener, the process ends here; otherwise
                // the game's listener decides what happens.
                if (exitListener==null){
                    System.exit(0);
                }else {
                    exitListener.onSuccess(new Bundle());
                }
            }
        });

        // Success is reported straight after registration and does not wait for any SDK result.
        initListener.onSuccess(new Bundle());
    }

    //登录之后与游戏服务器交互
    private void loginToServer(String uid, String token, String idCard, String realName) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only user_id and token go into the JSON; the idCard and realName arguments are
                // not added to it.
                HashMap<String, String> map = new HashMap<>();
                map.put("user_id", uid);
                map.put("token", token);
                String pdataLogin = GameUtils.mapToJson(map);
                // Posted to the UI thread because the SDK callback may arrive on another thread;
                // the MLoginListener passed here ignores the data it receives.
                loginSuccessCallback(context, pdataLogin, loginListener, new MLoginListener() {
                    @Override
                    public void data(String loginToken, String answer) {

                    }
                });
            }
        });
    }

    @Override
    protected void loginPlatform(SIMResultListener loginListener) {
        // Replaces the base class listener so the shared auth callbacks report to this caller.
        this.loginListener = loginListener;
        LogUtil.w("---------------->开始调用SIM SDK的登录");
        XTApi.auth().login((Activity) context, authCallbacks);
    }

    @Override
    public void changeAccount(Context context, SIMResultListener changeAccountListener) {
        super.changeAccount(context, changeAccountListener);
        this.loginListener = changeAccountListener;
        LogUtil.w("---------------->开始调用SIM SDK的切换账号 "+isLogout);
        // Two paths: after an SDK-side logout (isSwitch true) login opens at once; otherwise
        // logout is requested first and the case-1 branch of the logout callback opens login.
        if (isSwitch) {
            loginPlatform(loginListener);
            isSwitch = false;
        } else {
            isLogout = true;
            XTApi.auth().logout();
        }

    }

    @Override
    public void certification(Context context, SIMResultListener certificationListener) {
        super.certification(context, certificationListener);
        // The keys are "name" and "idNum". Success is always reported, even when no identity has
        // been received yet.
        Bundle idBundle = new Bundle();
        idBundle.putString("name", realName);
        idBundle.putString("idNum", idCard);
        certificationListener.onSuccess(idBundle);
    }

    @Override
    public void pay(Context context, MPayInfo mPayInfo, SIMResultListener payListener) {
        super.pay(context, mPayInfo, payListener);
    }

    @Override
    protected void payPlatform(Context context, MPayInfo mPayInfo, String message, SIMResultListener payListener) {
        // Stored in the base class field as well as captured by the callback below.
        this.payListener = payListener;
        LogUtil.w("SIM 快打支付" + mPayInfo.getDmoney());
        String roleid = mPayInfo.getDrid();
        String rolename = mPayInfo.getDrname();
        // The amount is passed to setProductPrice unchanged as a float.
        float money = mPayInfo.getDmoney();
        String serverid = mPayInfo.getDsid();
        String serverName = mPayInfo.getDsname();
        String productName = mPayInfo.getProductName();
        String productDesc = mPayInfo.getProductDesc();
        String moid = mPayInfo.getMoid();

        //调用SDK支付函数
        OrderInfo payParams = new OrderInfo();
        payParams.setProductName(productName);//商品名
        payParams.setProductDesc(productDesc);//商品描述
        payParams.setProductPrice(money);//商品价格
        payParams.setCpNumber(moid);//游戏订单号码
        payParams.setGameServerId(serverid);//商品支付游戏区服
        payParams.setGameServerName(serverName);
        payParams.setGameUserId(roleid);//游戏角色id
        payParams.setGameUserName(rolename);//游戏角色名称

        XTApi.payment().goods(context, payParams, new XTApiCallbacks.OnPaymentResultCallbacks() {
            @Override
            public void onCallback(int code) {
                // Only code 1 counts as paid. Any other code fails with 203 and the code as text,
                // e.g. code 0 gives onFail(203, "0").
                if (code == 1) {
                    LogUtil.w("支付回调：支付成功");

                    payListener.onSuccess(new Bundle());
                } else {
                    LogUtil.w("支付回调：支付失败");
                    payListener.onFail(203, code + "");

                }
            }
        });
    }

    @Override
    public void exit(Context context, SIMResultListener exitListener) {
        super.exit(context, exitListener);
        // Makes the exit callback registered during initialization forward to this listener
        // instead of calling System.exit.
        this.exitListener = exitListener;
        XTApi.exitDialog((Activity) context, new XTApiCallbacks.OnExitGameCallbacks() {
            @Override
            public void onCallback() {
                // The game's listener is not called from this dialog callback; it is reached only
                // through the exit callback registered in initPlatform.
                XTApi.exitProgress();
            }
        });
    }

    /**
     * These three overrides are empty, so calling them does nothing on this platform.
     */
    @Override
    public void showWebDialog(String url) {

    }

    @Override
    public void showPersonalDialog(Context context) {

    }

    @Override
    public void setContext(Context context) {

    }

    @Override
    public void onDestroy() {
        LogUtil.w("SIM --> onDestroy");
        // The SDK is destroyed before the base class, the reverse of the other lifecycle methods,
        // which call super first.
        XTApi.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.w("SIM --> onResume");
        XTApi.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.w("SIM --> onPause");
        XTApi.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        LogUtil.w("SIM --> onRestart");
        XTApi.onRestart();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only logged; the permission result is not passed on to the SDK.
        LogUtil.w("SIM --> onRequestPermissionsResult");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.w("SIM --> onStop");
        XTApi.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        XTApi.onStart();
    }

    @Override
    public void setBackToLoginListener(SIMResultListener backToLoginListener) {
        super.setBackToLoginListener(backToLoginListener);
        // This listener serves both the logout callback (code 1) and anti-addiction kick-outs
        // (codes 2 and 3).
        this.logoutListener = backToLoginListener;
    }

    @Override
    public void setSwitchAccountListener(SIMResultListener switchAccountListener) {
        super.setSwitchAccountListener(switchAccountListener);
        this.tencent_switchListener = switchAccountListener;
    }

    @Override
    public void createRoleInfo(HashMap<String, String> roleInfo) {
        // No role data is sent to the SDK on role creation or level-up; only the base class
        // handles these two calls.
        super.createRoleInfo(roleInfo);

    }

    @Override
    public void upgradeRoleInfo(HashMap<String, String> upgradeRoleInfo) {
        super.upgradeRoleInfo(upgradeRoleInfo);
    }

    @Override
    public void enterGameInfo(HashMap<String, String> roleInfo) {
        super.enterGameInfo(roleInfo);
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Missing keys give null, and the SDK's own notes say server id, server name, role
                // id and role name must not be null, so callers must supply serverId, serverName,
                // roleId and roleName.
                String serverid = roleInfo.get("serverId");
                String serverName = roleInfo.get("serverName");
                String roleid = roleInfo.get("roleId");
                String roleName = roleInfo.get("roleName");
                String roleLv = roleInfo.get("roleLevel");
                String vip = roleInfo.get("vip");
                UpdateRoleInfo userPlayInfo = new UpdateRoleInfo();
                userPlayInfo.setServerid(serverid); //设置serverid,不能为null
                userPlayInfo.setServername(serverName); //设置servername,不能为null
                userPlayInfo.setRoleid(roleid); //设置roleid,不能为null
                userPlayInfo.setRolename(roleName); //设置rolename,不能为null
                userPlayInfo.setRolelevel(roleLv); //设置rolelevel
                userPlayInfo.setRoleviplevel(vip); //设置roleviplevel
                // Values the game does not supply are sent as empty strings.
                userPlayInfo.setRolegold(""); //设置rolegold
                userPlayInfo.setRolediamond(""); //设置rolediamond
                userPlayInfo.setRoleprofession("");//设置roleprofession
                userPlayInfo.setReincarnationlevel(""); //设置reincarnationlevel
                userPlayInfo.setCombat(""); //设置combat
                userPlayInfo.setExtend(""); //设置extend

                // The upload result is only logged; no listener is told whether it succeeded.
                XTApi.auth().setUserPlayerCharacters(userPlayInfo, new XTApiCallbacks.OnUserPlayerCharactersCallbacks() {
                    @Override
                    public void onSuccess() {
                        LogUtil.w("角色信息上传成功");
                    }

                    @Override
                    public void onFailure() {
                        LogUtil.w("角色信息上传失败");
                    }
                });
            }
        });

    }
}

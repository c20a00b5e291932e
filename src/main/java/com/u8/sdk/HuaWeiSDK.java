/*
 * Connects the U8 game layer to the HMS game, account, in-app purchase, update and reward-ad kits,
 * plus an optional ThinkingAnalytics reporter, through one lazily created singleton.
 * initSDK(SDKParams) starts the HMS app init, which retries on failure. It also reads the pay URL,
 * ad slot and analytics settings, and registers an activity callback whose onActivityResult sends
 * request 3000 to sign-in handling and 6666/8888 to purchase handling. A login() made before init
 * succeeds is parked through isFirst and resumed by the init success listener; a successful
 * sign-in fetches the current player, reports it, and preloads a reward ad. Purchases persist the
 * order ID and extension in the "share_date" preferences, launch the cashier, post the signed
 * purchase data to the pay URL on a background task, and consume the purchase once the server
 * answers state 1. checkOrder scans owned purchases and either re-delivers or consumes them.
 */
package com.u8.sdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import cn.thinkingdata.android.TDConfig;
import cn.thinkingdata.android.TDFirstEvent;
import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.huawei.hms.utils.ResourceLoaderUtil;
import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.u8.sdk.ad.DJAccountLoginListener;
import com.u8.sdk.ad.DJChannelAccountListener;
import com.u8.sdk.ad.RewardVideoAdInfo;
import com.u8.sdk.ad.RewardVideoAdListener;
import com.u8.sdk.utils.EncryptUtils;
import com.u8.sdk.utils.GUtils;
import com.u8.sdk.utils.U8HttpUtils;
import com.u8.sdk.utils.U8SharedPreferencesUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class HuaWeiSDK {
	/**
	 * Created on the first getInstance call; all callbacks read and write state through this one
	 * object.
	 */
	private static HuaWeiSDK instance;
	private static String TAG = "TFSDK";
	private PlayersClient playersClient;
	private AccountAuthParams accountAuthParams;
	/**
	 * Reassigned on each init attempt, including every retry.
	 */
	private Task<Void> initTask;
	/**
	 * Set true only by the init success listener; login() checks it to choose between signing in
	 * and re-running init.
	 */
	private Boolean hasInit = false;
	/**
	 * Kept so login() can re-run initSDK with the same parameters when init has not finished.
	 */
	private SDKParams loginParams;
	private JosAppsClient appsClient;
	private RewardAd rewardAd;
	/**
	 * True while a login waits for init: login() sets it before re-initialising, and the init
	 * success listener then calls login(), which clears it. While true, initSDK also skips the
	 * update check.
	 */
	private Boolean isFirst = false;
	private Boolean isLoadingAD = false;
	/**
	 * Set by onRewarded and cleared in onRewardAdClosed, so the close callback reaches the game
	 * only for a view that earned the reward.
	 */
	private Boolean isRewarded = false;
	/**
	 * Counts consecutive init failures. The post-increment test allows retries at values 0, 1 and
	 * 2, so there are four attempts in all before init fail is reported and the counter resets to
	 * 0.
	 */
	private int initRetryCount = 0;
	private ThinkingAnalyticsSDK taInstance;
	
	private String playerId;
	/**
	 * Null unless djAccountLogin was used. When set, sign-in results go to it instead of
	 * U8SDK.onLoginResult, and the pay environment check runs.
	 */
	private DJAccountLoginListener dLoginListener;
	/**
	 * One shared dialog; a non-null value means it is showing, which makes showProgressDialog a
	 * no-op until hideProgressDialog clears it.
	 */
	private static ProgressDialog loadingDialog = null;
	/**
	 * Latest request passed to pay(). The activity-result handler and PayReqTask read its
	 * extension, so pay() must have run before a cashier result arrives.
	 */
	private static PayParams params;
	/**
	 * Last purchase payload seen; it is written by the cashier result and again on each loop pass
	 * in checkOrder.
	 */
	private static String inAppPurchaseData;
	/**
	 * Static because the static reqCharge reads it; a null or empty value makes reqCharge return
	 * null, which PayReqTask reports as pay failure.
	 */
	private static String payUrl;
	/**
	 * False for a purchase started by pay(), true when checkOrder re-delivers an owned purchase;
	 * while true, a server answer other than state 1 is not reported to the game.
	 */
	private static Boolean isBudan;
	//广告id
	private String appPosADID;
	//TA引擎参数
	private String TA_APP_ID;
	/**
	 * Passed to TDConfig together with TA_APP_ID; analytics is set up only when TA_APP_ID is
	 * non-empty.
	 */
	private String TA_SERVER_URL;

	private HuaWeiSDK(){
	}
	
	/**
	 * Creates the singleton lazily on first use; later calls return the same object.
	 */
	public static HuaWeiSDK getInstance(){
		if(instance == null){
			instance = new HuaWeiSDK();
		}
		return instance;
	}

	/**
	 * Reads the four channel keys; a null or empty MK_TA_APP_ID leaves analytics disabled
	 * everywhere below.
	 */
	private void parseSDKParams(SDKParams sdkParams){
		payUrl = sdkParams.getString("PAY_NOTIFY_URL");
		appPosADID = sdkParams.getString("HuaWei_App_POSAD_ID");
		TA_APP_ID = sdkParams.getString("MK_TA_APP_ID");
		TA_SERVER_URL = sdkParams.getString("MK_TA_SERVER_URL");

	}
	/**
	 * Entry point from the game, also re-run by login() when init has not completed; in that
	 * re-run isFirst is true, so the update check is skipped. The HMS init starts before the
	 * parameters are parsed, and any exception from parsing or from the second stage is only
	 * printed.
	 */
	public void initSDK(SDKParams p){
		this.loginParams = p;
		if(!isFirst){
			checkUpdate();
		}
		accountAuthParams = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;
		appsClient = JosApps.getJosAppsClient(U8SDK.getInstance().getContext());

		ResourceLoaderUtil.setmContext(U8SDK.getInstance().getContext());

		// Asynchronous: returns at once, and its success listener may call login() when isFirst is
		// set.
		initHuaweiSDK();

		try{
			parseSDKParams(p);
			initSDK();
		}catch(Exception e){
			e.printStackTrace();
		}

	}
	/**
	 * Starts the HMS app init with the game auth params and an anti-addiction callback. Success
	 * marks hasInit, reports code 1, shows the floating buoy and resumes a pending login. Failure
	 * re-enters this method up to three more times before reporting code 2.
	 */
	private void initHuaweiSDK(){
		// When the anti-addiction service asks the game to exit, the activity is finished and the
		// process ends through System.exit(0).
		initTask = appsClient.init(new AppParams(accountAuthParams, new AntiAddictionCallback() {
			@Override
			public void onExit() {
				U8SDK.getInstance().getContext().finish();
				System.exit(0);
			}
		}));
		initTask
		.addOnSuccessListener(new OnSuccessListener<Void>() {
			@Override
			public void onSuccess(Void aVoid) {
				Log.e(TAG,"======addOnSuccessListener======");

				hasInit = true;
				U8SDK.getInstance().onResult(1, "init success");
				Games.getBuoyClient(U8SDK.getInstance().getContext()).showFloatWindow();

				// True only when login() arrived before init finished; calling login() here
				// completes that deferred request.
				if(isFirst){
					login();
				}
			}
		})
		.addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				Log.e(TAG,"======addOnFailureListener======"+e.getMessage());

				// 初始化失败时重试，连续3次仍失败则通知游戏
				if(initRetryCount++ < 3){
					// The retry is immediate, with no delay between attempts.
					initHuaweiSDK();
				}else{
					// Reset so that a later init gets a fresh set of retries.
					initRetryCount = 0;
					U8SDK.getInstance().onResult(2, "init fail");
				}
			}
		});
	}
	/**
	 * Asks the update service for a newer version; UpdateCallBack shows the update dialog when one
	 * is found.
	 */
	private void checkUpdate(){
		Log.e(TAG,"======checkUpdate======");
		JosApps.getAppUpdateClient(U8SDK.getInstance().getContext()).checkAppUpdate(U8SDK.getInstance().getContext(), new UpdateCallBack());
	}

	/**
	 * Second stage of init. It lets U8SDK start its other SDKs, sets up analytics when configured,
	 * installs the activity callback that drives sign-in and purchase results, and records device
	 * activation.
	 */
	private void initSDK(){
		U8SDK.getInstance().initOtherSDK(U8SDK.getInstance().getContext());

		//初始化TA引擎
		if(TA_APP_ID != null && TA_APP_ID.length() > 0){
			// Creates the shared analytics instance for the configured app ID and server URL, then
			// calibrates its clock against an NTP host.
			taInstance = ThinkingAnalyticsSDK.sharedInstance(TDConfig.getInstance(U8SDK.getInstance().getContext(), TA_APP_ID, TA_SERVER_URL));
			ThinkingAnalyticsSDK.calibrateTimeWithNtp("time.apple.com");
			try{
				// Adds the channel as a super property so every later analytics event carries
				// mj_log_channel.
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("mj_log_channel", U8SDK.getInstance().getCurrChannel());
				taInstance.setSuperProperties(jsonObject);
			}catch(JSONException e){
				e.printStackTrace();
			}

			// Turns on automatic install, start, end, screen view, click and crash events.
			List<ThinkingAnalyticsSDK.AutoTrackEventType> autoTrackEventTypes = new ArrayList<>();
			autoTrackEventTypes.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_INSTALL);  // 插入 APP_INSTALL 事件
			autoTrackEventTypes.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_START);    // 插入 APP_START 事件
			autoTrackEventTypes.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_END);      // 插入 APP_END 事件
			autoTrackEventTypes.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_VIEW_SCREEN);      // 插入 APP_VIEW_SCREEN 事件
			autoTrackEventTypes.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CLICK);      // 插入 APP_CLICK 事件
			autoTrackEventTypes.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CRASH);      // 插入 APP_CRASH 事件
			taInstance.enableAutoTrack(autoTrackEventTypes);
		}
		// Lifecycle hooks: the floating buoy is shown on resume and hidden on pause, and activity
		// results carry the sign-in and cashier outcomes back into this class.
		U8SDK.getInstance().setActivityCallback(new ActivityCallbackAdapter(){

			public void onResume(){
				Games.getBuoyClient(U8SDK.getInstance().getContext()).showFloatWindow();
			}
			public void onPause(){
				Games.getBuoyClient(U8SDK.getInstance().getContext()).hideFloatWindow();
			}
			// Dispatches by request code: 3000 is the sign-in intent from login(), 6666 the
			// cashier launched by pay(), and 8888 the resolution launched after a purchase-intent
			// failure. Other codes are ignored.
			public void onActivityResult(int requestCode, int resultCode, Intent data){
				super.onActivityResult(requestCode, resultCode, data);
				Log.e(TAG,"======currentPlayerInfo======"+requestCode);

				if(3000 == requestCode){
					handleSignInResult(data);
					return;
				}else if(6666 == requestCode){
					// A null intent from the cashier is only logged, so the game gets no pay
					// callback in that case.
					if (data == null) {
						Log.e("onActivityResult", "data is null");
						return;
					}
					PurchaseResultInfo purchaseResultInfo =
							Iap.getIapClient(U8SDK.getInstance().getContext())
									.parsePurchaseResultInfoFromIntent(data);
					Log.e(TAG,"======purchaseResultInfo======"+purchaseResultInfo.getReturnCode());
					// The return code picks the case: -1 reports 11, 0 sends the data to the
					// server, 60000 reports 33, 60051 runs checkOrder, and any other code does
					// nothing.
					switch (purchaseResultInfo.getReturnCode()) {
						case -1:
							// 支付失败
							U8SDK.getInstance().onResult(11,params.getExtension());
							break;
						// 支付成功
						case 0:
							//购买详情，需要发往应用的服务器，由服务器端进行验签等处理操作
							inAppPurchaseData = purchaseResultInfo.getInAppPurchaseData();

							//签名，需要发往应用的服务器，由服务器端进行验签等处理操作
							String inAppPurchaseDataSignature = purchaseResultInfo.getInAppDataSignature();
							Log.e(TAG,"===="+inAppPurchaseData+"=="+inAppPurchaseDataSignature);
							// Delivery runs off the main thread. PayReqTask sends payload,
							// signature and the order ID from the current pay params to the pay
							// URL, and reports success only when the server answers state 1.
							new PayReqTask(true).execute(inAppPurchaseData, inAppPurchaseDataSignature,params.getOrderID());
							break;
						case 60000:
							// 用户取消支付
							U8SDK.getInstance().onResult(33,params.getExtension());
							break;
						// checkOrder re-delivers the owned purchase only if an order ID is stored;
						// otherwise it consumes it.
						case 60051:
							// 商品已拥有，检查未消耗的订单
							checkOrder();
							break;
						default:
							break;
					}
					return;
				}else if(requestCode == 8888){
					// 登录或地区确认之后还没有购买，无论结果如何都通知支付失败，由游戏重新发起
					U8SDK.getInstance().onResult(11,"pay fail");
					return;
				}
			}
			public void onDestroy(){
				super.onDestroy();
			}
		});

		// A per-channel preference marks whether this device has been activated; an empty value
		// means first run.
		String deviceTime = (String) U8SharedPreferencesUtil.getParam(U8SDK.getInstance().getContext(), "device_active_time_"+U8SDK.getInstance().getCurrChannel(), "");
		if(deviceTime == null || deviceTime.length() == 0){
			try{
				// The marker is written before reporting, so the next start takes the else branch
				// whatever happens below.
				U8SharedPreferencesUtil.setParam(U8SDK.getInstance().getContext(), "device_active_time_"+U8SDK.getInstance().getCurrChannel(), "device_active_time");
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("mj_device_active_time", getTime());
				// Type 2 is user_setOnce, so the activation time from the first report is kept.
				submitTAUserInfo1(2, "", jsonObject);
				//渠道号
				JSONObject jsonObject1 = new JSONObject();
				jsonObject1.put("mj_channel_id", U8SDK.getInstance().getCurrChannel());
				submitTAUserInfo1(2, "", jsonObject1);
				// Tracked only if analytics was set up; this call goes straight to the instance,
				// not through submitTAUserInfo1.
				if(taInstance != null){
					taInstance.track(new TDFirstEvent("mj_device_active", new JSONObject()));
				}
			}catch(JSONException e){
				e.printStackTrace();
			}
		}else{
			// Later starts only re-send the channel ID; because it uses setOnce, an existing value
			// stays.
			try{
				//渠道号
				JSONObject jsonObject1 = new JSONObject();
				jsonObject1.put("mj_channel_id", U8SDK.getInstance().getCurrChannel());
				submitTAUserInfo1(2, "", jsonObject1);
			}catch(JSONException e){
				e.printStackTrace();
			}
		}
	}
	//获取当前时间
	public String getTime(){
		Log.e(TAG,"getTime:===");
		// The pattern gives a local-time string with milliseconds; it is used for activation, role
		// creation and last-login properties.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);//设置日期格式
		return df.format(new Date());
	}
	/**
	 * Routes one analytics call by type: 0 tracks eventID with the JSON as properties, 1 is
	 * user_set, 2 user_setOnce, 3 user_add (numeric increments), and 4 sets super properties.
	 * Other types, and an unconfigured analytics instance, are ignored. jsonObject is logged
	 * before the check, so it must not be null.
	 */
	public void submitTAUserInfo1(int type, String eventID, JSONObject jsonObject){
		Log.e(TAG, "eventType: "+type+"=eventID: "+eventID+"=jsonObject: "+jsonObject.toString());

		//未配置TA时不上报
		if(taInstance != null && TA_APP_ID != null && TA_APP_ID.length() > 0){
			if(type == 0){
				taInstance.track(eventID, jsonObject);
			}else if(type == 1){
				taInstance.user_set(jsonObject);
			}else if(type == 2){
				taInstance.user_setOnce(jsonObject);
			}else if(type == 3){
				taInstance.user_add(jsonObject);
			}else if(type == 4){
				taInstance.setSuperProperties(jsonObject);
			}
		}
	}
	/**
	 * Signs a player in. If init has not succeeded, it marks the request pending, re-runs initSDK
	 * with the stored parameters and returns; the init success listener calls this method again.
	 * Otherwise it launches the HMS ID sign-in activity with request code 3000, whose result
	 * reaches handleSignInResult through the activity callback.
	 */
	public void login() {
		// Cleared first so that a completed init resuming this login does not trigger it a second
		// time.
		isFirst = false;
		Log.e(TAG, "======login======"+hasInit);
		if (!hasInit) {
			isFirst = true;
			initSDK(loginParams);
			return;
		}

		HuaweiIdAuthParams authParams = new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME).createParams();
		HuaweiIdAuthService authService = HuaweiIdAuthManager.getService(U8SDK.getInstance().getContext(), authParams);
		U8SDK.getInstance().getContext().startActivityForResult(authService.getSignInIntent(),3000);

	}
	/**
	 * Alternative player lookup that reports a login JSON with only playerId filled and the other
	 * fields set to "none". On ApiException, the two listed status codes re-run the HMS init and
	 * other codes report code 5. Non-API exceptions report nothing.
	 */
	public void getGamePlayer(){
		Log.e(TAG,"=======getGamePlayer========");
		PlayersClient client = Games.getPlayersClient(U8SDK.getInstance().getContext());

		Task<Player> task = client.getGamePlayer();
		task.addOnSuccessListener(new OnSuccessListener<Player>() {
			public void onSuccess(Player player) {
				Log.e(TAG,"=======getGamePlayer========"+player.getPlayerId());
				String playerId = player.getPlayerId();
				try{
					JSONObject object = new JSONObject();
					object.put("ts", "none");
					object.put("playerId", playerId);
					object.put("accessToken", "none");
					object.put("nickName", "none");
					U8SDK.getInstance().onLoginResult(object.toString());
				}catch(Exception e){

					U8SDK.getInstance().onResult(5, "login failed");
				}
			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				if (e instanceof ApiException) {
					ApiException apiException = (ApiException) e;
					Log.e(TAG,"======getGamePlayer===onFailure==="+apiException.getStatusCode());
					if (7400 == apiException.getStatusCode() || 7018 == apiException.getStatusCode()) {
						initHuaweiSDK();
					}else{
						U8SDK.getInstance().onResult(5, "login failed");
					}
				}
			}
		});
	}

	/**
	 * Turns the sign-in activity result into an account. A null intent ends the flow with no
	 * callback, success continues in currentPlayerInfo, and failure notifies dLoginListener only
	 * when one is set.
	 */
	private void handleSignInResult(Intent data){
		if(data == null){
			Log.i("TAG","signIn intent is null");
			return;
		}
		Task<AuthHuaweiId> authHuaweiIdTask = HuaweiIdAuthManager.parseAuthResultFromIntent(data);
		authHuaweiIdTask.addOnSuccessListener(new OnSuccessListener<AuthHuaweiId>() {
			public void onSuccess(AuthHuaweiId huaweiAccount) {
				// 获取帐号信息成功
				currentPlayerInfo(huaweiAccount);

			}
		}).addOnFailureListener(new OnFailureListener() {
			public void onFailure(Exception exception) {
				// 获取帐号信息失败
				if(dLoginListener != null){
					dLoginListener.onAccountLoginFail("cancel");
				}
			}
		});
	}
	/**
	 * Binds a players client to the signed-in account and fetches the current player. On success
	 * it records playerId, tracks mj_login_account, reports either to dLoginListener or to
	 * U8SDK.onLoginResult, and preloads a reward ad. An exception in that block reports failure to
	 * the listener and to U8SDK (code 5).
	 */
	private void currentPlayerInfo(AuthHuaweiId providerInfo) {
		Log.e(TAG,"======currentPlayerInfo======");
		playersClient = Games.getPlayersClient(U8SDK.getInstance().getContext(), providerInfo);

		// 获取当前玩家信息
		Task<Player> currentPlayerTask = playersClient.getCurrentPlayer();
		currentPlayerTask.addOnSuccessListener(new OnSuccessListener<Player>() {
			@Override
			public void onSuccess(Player player) {
				Log.e(TAG,"======currentPlayerInfoonSuccess======"+player.getPlayerId());
				playerId = player.getPlayerId();
				int level = player.getLevel();
				String playSign = player.getPlayerSign();
				String ts = player.getSignTs();
				submitTAUserInfo1(0,"mj_login_account",new JSONObject());
				try {
					// 获取当前用户playerId、level、playerSign
					JSONObject object = new JSONObject();
					object.put("playerId", playerId);
					object.put("playerLevel", level);
					object.put("playerSSign", playSign);
					object.put("ts", ts);

					// With a listener, the result goes only to the listener: app IDs 69 and 73
					// receive the bare playerId, and any other app ID gets a JSON object with an
					// account field.
					if(dLoginListener != null){
						Log.e(TAG,"======dLoginListener======");
						JSONObject object1 = new JSONObject();
						object1.put("account", playerId);
						Log.e(TAG,"=======djAccountLogin=onSuccess======="+object1.toString());
						if (U8SDK.getInstance().getAppID() != 69 && U8SDK.getInstance().getAppID() != 73) {
							dLoginListener.onAccountLoginSuccess(object1.toString());
						}else {
							dLoginListener.onAccountLoginSuccess(playerId);
						}
						
						//初始化支付
						isEnvReadyResult();
					}else{
						Log.e(TAG,"======dLoginListener1======");
						// Without a listener, U8SDK receives playerId, playerLevel, playerSSign
						// and ts.
						U8SDK.getInstance().onLoginResult(object.toString());
					}

					// Runs after either branch, so a reward ad starts loading on each successful
					// sign-in.
					loadingAD();

				}catch (Exception e) {
					Log.e(TAG,"======onAccountLoginFail======");
					if(dLoginListener != null){
						dLoginListener.onAccountLoginFail("cancel");
					}
					U8SDK.getInstance().onResult(5, "login failed");
					e.printStackTrace();
					return;
				}
			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				Log.e(TAG,"======onAccountLoginFail==onFailure====");
				if(dLoginListener != null){
					dLoginListener.onAccountLoginFail("cancel");
				}


				// The status code is appended when available; code N gives the message "login
				// failN".
				if (e instanceof ApiException) {
					int statusCode = ((ApiException) e).getStatusCode();
					U8SDK.getInstance().onResult(5, "login fail"+statusCode);
				}else{
					U8SDK.getInstance().onResult(5, "login fail");
				}
			}
		});
	}
	/**
	 * Starts an in-app purchase. It tracks mj_order_init, resets isBudan, keeps params in a static
	 * and persists the order ID and extension, then asks IAP for a purchase intent with the order
	 * ID as developer payload. A resolvable result opens the cashier with request 6666, and its
	 * outcome arrives in onActivityResult.
	 */
	public void pay(final PayParams params){
		//mj_product_id : 商品 id		mj_num : 充值数额（单位：元）		mj_u8_order_id : U8 订单号（U8 总订单号）
		try{
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("mj_product_id", params.getProductId());
			jsonObject.put("mj_num", params.getPrice());
			jsonObject.put("mj_u8_order_id", params.getOrderID());
			submitTAUserInfo1(0, "mj_order_init", jsonObject);
		}catch(JSONException e){
			e.printStackTrace();
		}
		isBudan = false;
		HuaWeiSDK.params = params;
		// Written with commit() so the values are on disk before the cashier opens; PayReqTask and
		// checkOrder read them back.
		setParams(U8SDK.getInstance().getContext(),"order_id",params.getOrderID());
		setParams(U8SDK.getInstance().getContext(),"extension",params.getExtension());

		PurchaseIntentReq req = new PurchaseIntentReq();
		// 设置商品ID，由应用定义
		req.setProductId(params.getProductId());
		// Price type 0 is used here and in checkOrder's owned-purchase query, so both look at the
		// same product type.
		req.setPriceType(0);

		// 设置应用在应用内购买中生成的订单号
		req.setDeveloperPayload(params.getOrderID());

		Task<PurchaseIntentResult> task = Iap.getIapClient(U8SDK.getInstance().getContext()).createPurchaseIntent(req);
		task.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
			@Override
			public void onSuccess(PurchaseIntentResult result) {
				// 获取拉起连接的状态
				Status status = result.getStatus();
				Log.e(TAG,"======pay=result====="+status.hasResolution());
				// Without a resolution nothing is launched and no pay callback is sent.
				if (status.hasResolution()) {
					try {
						// 拉起收银台
						status.startResolutionForResult(U8SDK.getInstance().getContext(), 6666);
					} catch (IntentSender.SendIntentException exp) {
						U8SDK.getInstance().onResult(11, params.getExtension());
					}

				}

			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				if (e instanceof IapApiException) {
					IapApiException apiException = (IapApiException)e;
					int returnCode = apiException.getStatusCode();
					// 只有60050和60055可由用户处理，其余错误通知支付失败
					if (returnCode != 60055 && returnCode != 60050) {
						U8SDK.getInstance().onResult(11, params.getExtension());
						return;
					}
					// Request 8888 is handled in onActivityResult by reporting code 11 whatever
					// the outcome, so the game must start the purchase again. A status without a
					// resolution sends no callback.
					Status status = apiException.getStatus();
					if (status.hasResolution()) {
						try {
							status.startResolutionForResult(U8SDK.getInstance().getContext(), 8888);
						} catch (Exception exp) {
							U8SDK.getInstance().onResult(11, params.getExtension());
						}
					}

				}

			}
		});

	}
	/**
	 * Asks IAP whether the purchase environment is ready after a listener login; neither outcome
	 * changes state or notifies the game.
	 */
	private void isEnvReadyResult() {
		Task<IsEnvReadyResult> task = Iap.getIapClient(U8SDK.getInstance().getContext()).isEnvReady();
		task.addOnSuccessListener(new OnSuccessListener<IsEnvReadyResult>() {
			@Override
			public void onSuccess(IsEnvReadyResult result) {

			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				if (e instanceof IapApiException) {
					Status status = ((IapApiException) e).getStatus();

					int returnCode = status.getStatusCode();

				}

			}

		});

	}


	/**
	 * Stores a string in the "share_date" preferences file; commit() writes synchronously.
	 */
	private void setParams(Context activity, String name, String params) {
		SharedPreferences sp = activity.getSharedPreferences("share_date", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(name, params);
		editor.commit();
	}

	/**
	 * Reads from the same "share_date" file; it is static so PayReqTask can use it.
	 */
	private static String getParams(Context activity, String name, String defaultParams) {
		SharedPreferences sp = activity.getSharedPreferences("share_date", Context.MODE_PRIVATE);
		return sp.getString(name, defaultParams);
	}

	/**
	 * Shows a non-cancelable indeterminate dialog on the U8SDK activity. It must run on the main
	 * thread, which PayReqTask arranges through runOnMainThread.
	 */
	static void showProgressDialog(String msg){

		if(loadingDialog != null){
			return;
		}

		loadingDialog = new ProgressDialog(U8SDK.getInstance().getContext());
		loadingDialog.setIndeterminate(true);
		loadingDialog.setCancelable(false);

		loadingDialog.setMessage(msg);
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});

		loadingDialog.show();
	}

	static void hideProgressDialog(){
		if(loadingDialog == null){
			return;
		}
		loadingDialog.dismiss();
		// Clearing the field lets the next showProgressDialog create a new dialog.
		loadingDialog = null;
	}
	/**
	 * Runs on the background thread. Returns null when no pay URL is configured, the server
	 * response on success, and an empty string when building or sending the request throws.
	 * PayReqTask treats null and unparseable text as pay failure.
	 */
	private static String reqCharge(String inAppPurchaseData,String inAppPurchaseDataSignature,String orderID) {
		if(TextUtils.isEmpty(payUrl)){
			Log.d("U8SDK", "the pay url is not config");
			return null;
		}

		try {

			// Sends order ID, channel, U8 user ID, SDK user ID, and the purchase data with its
			// signature, plus a sign computed over all of them.
			Map<String, String> data = new HashMap<String, String>();

			data.put("orderID", orderID);
			data.put("channelID", U8SDK.getInstance().getCurrChannel()+"");
			data.put("userID", U8SDK.getInstance().getUToken().getUserID()+"");
			data.put("uid", U8SDK.getInstance().getUToken().getSdkUserID());
			data.put("inAppPurchaseData", inAppPurchaseData);
			data.put("inAppPurchaseDataSignature", inAppPurchaseDataSignature);

			// 签名数据
			String sign = generateSign(data);

			data.put("sign", sign);

			String result = U8HttpUtils.httpGet(payUrl, data);

			Log.d("U8SDK", "the pay req to u8server response : " + result);
			return result;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Builds the request signature. Keys are sorted in String order (uppercase before lowercase)
	 * and written as key=value with no separator between pairs; a null value becomes key=. The app
	 * key is then appended and the MD5 hex lowercased. Example: {uid:"u1", orderID:"9"} becomes
	 * "orderID=9uid=u1" plus the app key before hashing.
	 */
	static String generateSign(Map<String, String> paramsMap) {
		StringBuffer prestr = new StringBuffer();
		List<String> keys = new ArrayList<String>(paramsMap.keySet());
		Collections.sort(keys);
		for (int i = 0; i < keys.size(); i++) {
			String key = keys.get(i);
			String value;
			if (paramsMap.get(key) == null) {
				value = "";
			}else {
				value = paramsMap.get(key).toString();
			}
			if (value != null) {
				prestr.append(key+"="+value);
			}else {
				prestr.append(key+"=");
			}
		}
		String strTemp = prestr.toString();
		// 只记录不含AppKey的待签名串
		Log.e(TAG,strTemp);
		strTemp += U8SDK.getInstance().getAppKey();
		return EncryptUtils.md5(strTemp).toLowerCase(Locale.getDefault());
	}

	/**
	 * Consumes the purchase described by the JSON payload so it can be bought again. If the
	 * payload cannot be parsed, the token stays empty and the consume request is still sent.
	 * Neither outcome is reported to the game.
	 */
	private static void confirmPayState(String strInAppPurchaseData){
		Log.e(TAG,"==confirmPayState====");
		String purchaseToken = "";
		try {
			InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(strInAppPurchaseData);
			purchaseToken = inAppPurchaseDataBean.getPurchaseToken();
		} catch (JSONException e) {
		}

		// 发货后消耗该商品
		ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
		req.setPurchaseToken(purchaseToken);
		Task<ConsumeOwnedPurchaseResult> task = Iap.getIapClient(U8SDK.getInstance().getContext()).consumeOwnedPurchase(req);
		task.addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
			@Override
			public void onSuccess(ConsumeOwnedPurchaseResult result) {
				Log.e(TAG,"==ConsumeOwnedPurchaseResult====");

			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				if (e instanceof IapApiException) {
					IapApiException apiException = (IapApiException) e;
					Status status = apiException.getStatus();
					int returnCode = apiException.getStatusCode();
				}
			}
		});
	}
	/**
	 * Fetches owned purchases and walks payloads and signatures by the same index. An entry in
	 * purchase state 0 is re-delivered through PayReqTask, with isBudan set, while some order ID
	 * is stored; otherwise it is consumed directly. Entries that fail to parse are skipped, and
	 * other states are left alone. Runs after cashier code 60051, after djChannelAccount, and on
	 * entering the game.
	 */
	private void checkOrder(){
		Log.e(TAG,"==checkOrder====");
		// 获取用户已购的商品，对未发货的订单进行补单或消耗
		OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();
		ownedPurchasesReq.setPriceType(0);
		Task<OwnedPurchasesResult> ownedPurchasesResultTask = Iap.getIapClient(U8SDK.getInstance().getContext()).obtainOwnedPurchases(ownedPurchasesReq);
		ownedPurchasesResultTask.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
			@Override
			public void onSuccess(OwnedPurchasesResult result) {
				if ( result == null  ||  result.getInAppPurchaseDataList() == null) {
					return;
				}
				for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
					inAppPurchaseData = result.getInAppPurchaseDataList().get(i);

					//签名
					String inAppSignature = result.getInAppSignature().get(i);
					try {
						//订单数据
						InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
						int purchaseState = inAppPurchaseDataBean.getPurchaseState();
						Log.e(TAG,"==inAppPurchaseDataBean===="+purchaseState+"==="+getParams(U8SDK.getInstance().getContext(),"order_id",""));
						if(purchaseState == 0){

							// The stored order ID only gates delivery; the order sent to the
							// server is this purchase's own developer payload.
							if(getParams(U8SDK.getInstance().getContext(),"order_id","") != null && getParams(U8SDK.getInstance().getContext(),"order_id","").length() > 0){
								isBudan = true;
								//发货
								new PayReqTask(true).execute(inAppPurchaseData, inAppSignature,inAppPurchaseDataBean.getDeveloperPayload());
							}else{
								//未找到订单数据，需要消耗掉该支付
								confirmPayState(inAppPurchaseData);
							}
						}
					} catch (JSONException e) {
						continue;
					}
				}
			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				if (e instanceof IapApiException) {
					IapApiException apiException = (IapApiException) e;
					Status status = apiException.getStatus();
					int returnCode = apiException.getStatusCode();
				}
			}
		});
	}

	/**
	 * Sends one purchase to the pay server off the main thread; execute takes payload, signature
	 * and order ID, in that order. On state 1 it reports code 10 and consumes the purchase; on a
	 * null or unparseable reply it reports code 11.
	 */
	static class PayReqTask extends AsyncTask<String, Void, String> {
		/**
		 * When true, a wait dialog is shown before the request and removed after it.
		 */
		private boolean showTip = false;
		/**
		 * Kept per task so the purchase consumed after success is this task's own, not the shared
		 * static payload that checkOrder may have overwritten.
		 */
		private String purchaseData;

		public PayReqTask(boolean tip){
			showTip = tip;
		}

		@Override
		protected void onPreExecute() {
			Log.e(TAG,"==onPreExecute====");
			if(showTip){
				U8SDK.getInstance().runOnMainThread(new Runnable() {

					@Override
					public void run() {
						showProgressDialog("正在处理,请稍候...");
					}
				});
			}

		}

		@Override
		protected String doInBackground(String... params) {
			Log.e(TAG,"==doInBackground====");
			purchaseData = params[0];
			return reqCharge(params[0],params[1],params[2]);
		}

		@Override
		protected void onPostExecute(String result) {
			Log.e(TAG,"==onPostExecute====");
			U8SDK.getInstance().runOnMainThread(new Runnable() {

				@Override
				public void run() {
					hideProgressDialog();
				}
			});

			if (result == null) {

				U8SDK.getInstance().onResult(11, getParams(U8SDK.getInstance().getContext(),"extension",""));
				return;
			}
			try {
				JSONObject jObject = new JSONObject(result);
				// getInt throws when state is missing or not numeric, which falls into the catch
				// and reports failure.
				int state = jObject.getInt("state");

				Log.e(TAG,"==onPostExecute===="+state);
				if (state == 1) {
					U8SDK.getInstance().onResult(10, getParams(U8SDK.getInstance().getContext(),"extension",""));

					//发货成功后需要消耗
					confirmPayState(purchaseData);
				} else {
					// Re-deliveries from checkOrder are not reported on rejection. For a normal
					// pay, the extension comes from the static params, not from preferences.
					if(!isBudan){
						U8SDK.getInstance().onResult(11, params.getExtension());
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
				U8SDK.getInstance().onResult(11, getParams(U8SDK.getInstance().getContext(),"extension",""));
			}


		}

	}

	/**
	 * Receives update-check results. Only onUpdateInfo acts, and only when the intent carries an
	 * ApkUpgradeInfo, in which case it shows the update dialog without auto-update; store errors
	 * are ignored.
	 */
	private class UpdateCallBack implements CheckUpdateCallBack{

		@Override
		public void onUpdateInfo(Intent intent) {
			if(intent != null)
			{
				Serializable info = intent.getSerializableExtra("updatesdk_update_info"); // ApkUpgradeInfo类型的序列化数据
				Log.e(TAG,"======UpdateCallBack======");
				// 检测到有新版本，弹窗提醒用户更新
				if(info instanceof ApkUpgradeInfo)
				{
					checkUpdatePop((ApkUpgradeInfo)info, false);
				}

			}
		}

		@Override
		public void onMarketInstallInfo(Intent intent) {
		}

		@Override
		public void onMarketStoreError(int responseCode) {

		}

		@Override
		public void onUpdateStoreError(int responseCode) {

		}
	};
	private void checkUpdatePop(final ApkUpgradeInfo info, boolean autoUpdate)
	{
		JosApps.getAppUpdateClient(U8SDK.getInstance().getContext()).showUpdateDialog(U8SDK.getInstance().getContext(), info, autoUpdate);
		Log.i(TAG, "checkUpdatePop success");

	}
	/**
	 * 账号登录接口，登录结果通过DJAccountLoginListener回调
	 */
	public void djAccountLogin(DJAccountLoginListener dal){
		Log.e(TAG,"=======djAccountLogin========");
		// Stored before login() so that currentPlayerInfo reports to this listener.
		dLoginListener = dal;
		login();
	}
	/**
	 * 渠道侧账号登录，回调idCardState=3、isValid=1
	 * @param account 账号uid
	 * @param channelAccountListener 账号登录回调
	 * */
	public void djChannelAccount(String account,final DJChannelAccountListener channelAccountListener){
		Log.e(TAG,"=======djChannelAccount========");
		try{
			// Reports the given account straight to U8SDK as the login result without any HMS
			// sign-in, then passes the fixed verification JSON to the listener.
			JSONObject object = new JSONObject();
			object.put("uid", account);
			U8SDK.getInstance().onLoginResult(object.toString());
			if(channelAccountListener != null){
				JSONObject object1 = new JSONObject();
				object1.put("idCardState", 3);
				object1.put("isValid", 1);
				channelAccountListener.onDJChannelLoginSuccess(object1.toString());
			}

			// 延迟检查未完成的订单
			new Thread(){
				@Override
				public void run(){
					try{
						// A plain thread waits five seconds, so checkOrder runs off the main
						// thread after login has been reported.
						Thread.sleep(5*1000);
					}catch(InterruptedException e){
						e.printStackTrace();
					}
					checkOrder();
				}
			}.start();

		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * 提交用户数据接口
	 * */
	public void submitExtraData(UserExtraData userExtraData){
		// Entering the game (type 3) schedules the same delayed order check, here after three
		// seconds, before the analytics reporting below.
		if(userExtraData.getDataType() == 3){
			// 延迟检查未完成的订单
			new Thread(){
				@Override
				public void run(){
					try{
						Thread.sleep(3*1000);
					}catch(InterruptedException e){
						e.printStackTrace();
					}
					checkOrder();
				}
			}.start();
		}

		try{
			// Type 2 reports role creation, type 3 entering the game, and type 13 a role name;
			// other types report nothing.
			switch(userExtraData.getDataType()){
				case 2:
					Log.i("BZSDK","TYPE_CREATE_ROLE");
					if(taInstance != null){
						// The analytics account ID is serverID_roleID; for example, server 5 and
						// role 42 give "5_42".
						taInstance.login(userExtraData.getServerID() + "_" + userExtraData.getRoleID());
					}
					//创建角色接口	mj_role_id : 角色 id	mj_role_name : 角色名
					//mj_passport : 角色的账号ID，通常指sdk的用户openid	mj_server_id : 服务器id
					//mj_location : 服务器名	mj_channel_id : CP自有的渠道号	mj_version_game : CP自有的游戏版本号
					//mj_role_create_time : 角色创建时间
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("mj_role_id", userExtraData.getRoleID());
					jsonObject.put("mj_role_name", userExtraData.getRoleName());
					jsonObject.put("mj_rolename", userExtraData.getRoleName());
					jsonObject.put("mj_passport", U8SDK.getInstance().getSDKUserID());
					jsonObject.put("mj_server_id", userExtraData.getServerID());
					jsonObject.put("mj_location", userExtraData.getServerName());
					jsonObject.put("mj_channel_id", U8SDK.getInstance().getCurrChannel());
					jsonObject.put("mj_version_game", GUtils.getVersionName());
					jsonObject.put("mj_role_create_time", getTime());
					// Role properties use setOnce, so they keep their first values; the creation
					// event follows as a separate track.
					submitTAUserInfo1(2, "", jsonObject);
					//创建角色事件
					submitTAUserInfo1(0, "mj_create_role", new JSONObject());

					break;
				case 3:
					Log.i("BZSDK","TYPE_ENTER_GAME");
					if(taInstance != null){
						taInstance.login(userExtraData.getServerID() + "_" + userExtraData.getRoleID());
					}
					//登录角色
					submitTAUserInfo1(0, "mj_login_role", new JSONObject());
					try{
						JSONObject jsonObject1 = new JSONObject();
						long activeTime = System.currentTimeMillis();
						// Gives the start of the local calendar day in epoch ms, using only the
						// raw zone offset (no daylight saving). Example with a +8h offset
						// (28,800,000): activeTime 100,000,000 gives 128,800,000 / 86,400,000 = 1
						// day, and 1 × 86,400,000 − 28,800,000 = 57,600,000.
						long currentDayMs = ((activeTime + TimeZone.getDefault().getRawOffset()) / (1000 * 60 * 60 * 24) * (1000 * 60 * 60 * 24)) -TimeZone.getDefault().getRawOffset();
						jsonObject1.put("test", currentDayMs);
						Log.d(TAG, "==jsonTime=="+userExtraData.getRoleID());

						// Per-channel preference holding a JSON object that maps each role ID to
						// the day start of its last counted active day.
						String activeTimeArr=(String) U8SharedPreferencesUtil.getParam(U8SDK.getInstance().getContext(), "role_active_time_"+U8SDK.getInstance().getCurrChannel(), "");
						if(activeTimeArr != null && activeTimeArr.length() > 0){
							JSONObject activeTimeArrObj = new JSONObject(activeTimeArr);
							Log.d(TAG, "==jsonTime==1");
							if(activeTimeArrObj.has(userExtraData.getRoleID())){
								Log.d(TAG, "==jsonTime2==");
								//判断时间戳
								Iterator<String> sIterator = activeTimeArrObj.keys();
								while(sIterator.hasNext()){
									// 获得key
									String key = sIterator.next();
									// A recorded role counts again once at least 24 hours have
									// passed since its stored day start, which happens on any
									// login on a later local day. For example, with 57,600,000
									// stored, a login at 144,000,000 or later adds 1 and stores
									// the new day start.
									if(userExtraData.getRoleID().equals(key) && (activeTime -activeTimeArrObj.getLong(key)) >= (1000 * 60 * 60 * 24)){
										Log.d(TAG, "==jsonTime3==");
										//mj_activedays : 此字段值+1
										JSONObject jsonObject2 = new JSONObject();
										jsonObject2.put("mj_activedays", 1);
										submitTAUserInfo1(3, "", jsonObject2);
										activeTimeArrObj.put(userExtraData.getRoleID(), currentDayMs);
									}
								}
							}else{
								Log.d(TAG, "==jsonTime4==");
								//mj_activedays : 此字段值+1
								JSONObject jsonObject2 = new JSONObject();
								jsonObject2.put("mj_activedays", 1);
								submitTAUserInfo1(3, "", jsonObject2);
								// A role not yet in the map is counted once and added to it.
								activeTimeArrObj.put(userExtraData.getRoleID(), currentDayMs);
							}

							// The map is written back whether or not it changed.
							U8SharedPreferencesUtil.setParam(U8SDK.getInstance().getContext(), "role_active_time_"+U8SDK.getInstance().getCurrChannel(), activeTimeArrObj.toString());
						}else{
							Log.d(TAG, "==jsonTime5==");
							//mj_activedays : 此字段值+1
							JSONObject jsonObject2 = new JSONObject();
							jsonObject2.put("mj_activedays", 1);
							submitTAUserInfo1(3, "", jsonObject2);
							// With no stored map, jsonObject1, which also holds the test entry,
							// becomes the map and is saved with this role's day start.
							jsonObject1.put(userExtraData.getRoleID(), currentDayMs);
							U8SharedPreferencesUtil.setParam(U8SDK.getInstance().getContext(), "role_active_time_"+U8SDK.getInstance().getCurrChannel(), jsonObject1.toString());

						}

						//最后登录时间	角色最后登录的时间
						JSONObject jsonObject2 = new JSONObject();
						// Last login is overwritten through user_set each time, while the total
						// login count grows by 1 through user_add.
						jsonObject2.put("mj_last_login", getTime());

						submitTAUserInfo1(1, "", jsonObject2);
						//总登录次数	+1
						JSONObject jsonObject3 = new JSONObject();
						jsonObject3.put("mj_total_login_num", 1);
						submitTAUserInfo1(3, "", jsonObject3);
					}catch(JSONException e){
						e.printStackTrace();
					}
					break;
				case 13:
					try{
						JSONObject jsonObject4 = new JSONObject();
						jsonObject4.put("mj_role_name", userExtraData.getRoleName());
						submitTAUserInfo1(2, "", jsonObject4);
					}catch(JSONException e){
						e.printStackTrace();
					}
					break;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	// 预加载激励视频广告
	private void loadingAD(){

		Log.e(TAG,"=======loadingAD========"+appPosADID);
		// Builds a fresh RewardAd for the configured slot on each call, replacing the previous
		// one, and starts loading it. Load results are only logged; gameRewardVideoAd checks
		// isLoaded() instead.
		HiAd.getInstance(U8SDK.getInstance().getContext()).enableUserInfo(true);
		rewardAd = new RewardAd(U8SDK.getInstance().getContext(), appPosADID);
		RewardAdLoadListener adLoadListener = new RewardAdLoadListener() {
			@Override
			public void onRewardedLoaded() {
				// Called when an ad is successfully loaded.
				Log.e(TAG,"=======onRewardedLoaded========");

			}

			@Override
			public void onRewardAdFailedToLoad(int i) {
				// Called when an ad fails to be loaded.
				Log.e(TAG,"=======onRewardAdFailedToLoad========"+i);


			}
		};
		rewardAd.loadAd(new AdParam.Builder().build(), adLoadListener);

	}
	/*
	 * 渠道的激励视频接口，需要游戏侧记录以及处理发放激励奖励
	 */
	public void gameRewardVideoAd(final Activity activity, final RewardVideoAdInfo vai, final RewardVideoAdListener rewardVideoAdListener){

		Log.e(TAG,"=======gameRewardVideoAd========"+isLoadingAD);

		// Shows the ad only when the current RewardAd has finished loading; otherwise the listener
		// gets onRequestADFail(-1) at once.
		if(rewardAd != null && rewardAd.isLoaded()){
			RewardAdStatusListener adStatusListener = new RewardAdStatusListener() {
				@Override
				public void onRewardAdOpened() {
					// Called when a reward ad is displayed.
					Log.e(TAG,"=======onAdShown========");
					// Opening the ad counts as a successful request for the game and tracks
					// mj_ad_init.
					if(rewardVideoAdListener != null){
						rewardVideoAdListener.onRequestADSuccess();
					}

					submitTAUserInfo1(0, "mj_ad_init", new JSONObject());

				}

				@Override
				public void onRewardAdFailedToShow(int i) {
					// Called when a reward ad fails to be displayed.
					Log.e(TAG,"=======onRewardAdFailedToShow========");
					if(rewardVideoAdListener != null){
						rewardVideoAdListener.onRequestADFail(i);
					}
					// A new ad is loaded after a failed show, so the next request can succeed.
					loadingAD();
				}

				@Override
				public void onRewardAdClosed() {
					// Called when a reward ad is closed.
					Log.e(TAG,"=======onAdClosed========");
					// Close is forwarded only after onRewarded has set the flag; closing early
					// sends no close callback. The reload follows either way.
					if(isRewarded && rewardVideoAdListener != null){
						rewardVideoAdListener.onRewardVideoAdClose();
						isRewarded = false;
					}

					loadingAD();
				}

				@Override
				public void onRewarded(Reward reward) {
					// Reward the user.
					Log.e(TAG,"=======onRewarded========");
					// onRewardAdClosed reads this flag; the game gets onRewardVideoAdComplete
					// here, before the close.
					isRewarded = true;

					if(rewardVideoAdListener != null){
						rewardVideoAdListener.onRewardVideoAdComplete();
					}
					submitTAUserInfo1(0, "mj_ad_finish", new JSONObject());
				}
			};
			rewardAd.show(activity, adStatusListener);

		}else if(rewardVideoAdListener != null){
			// 广告还未加载好
			rewardVideoAdListener.onRequestADFail(-1);
		}
		
	}
	
	/**
	 * 游戏调用此接口在SDK上进行行为上报
	 * @param evtName 平台的事件名称
	 * @param evtParams 平台要求的参数列表
	 */
	public void gameEvent(String evtName, Map<String,Object> evtParams){

	}
	/**
	 * 实名认证接口
	 */
	public void realNameVerify(){

	}
}

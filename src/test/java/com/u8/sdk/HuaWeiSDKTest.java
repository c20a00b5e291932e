/*
 * Robolectric tests that drive a game through HuaWeiSDK and U8SDK end to end: each test builds a
 * fresh GameActivity, clears the SDK singletons by reflection and re-inits them against a local
 * SDKServer used for auth, pay and analytics. Screens the SDK opens are answered through the
 * shadow activity, and every game callback becomes one line in heard. Since results arrive on
 * other threads or on the main looper, heard(), record() and ownedAfterDelivery() poll, idling the
 * main looper and sleeping 50 ms between tries.
 */
package com.u8.sdk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.u8.sdk.ad.DJAccountLoginListener;
import com.u8.sdk.ad.DJChannelAccountListener;
import com.u8.sdk.ad.RewardVideoAdInfo;
import com.u8.sdk.ad.RewardVideoAdListener;
import com.u8.server.SDKServer;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * A game's calls through HuaWeiSDK, with the stand-in SDK server on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class HuaWeiSDKTest implements SDKListener, DJAccountLoginListener, DJChannelAccountListener, RewardVideoAdListener {
	/**
	 * The key the server is started with; refusedPurchase re-inits the SDK with "wrong-key" and
	 * expects the delivery to fail.
	 */
	private static final String APP_KEY = "app-key";
	private static SDKServer server;
	/**
	 * Iteration works on a snapshot, so heard() can scan while callbacks add lines from other
	 * threads.
	 */
	private final List<String> heard = new CopyOnWriteArrayList<String>();
	private GameActivity activity;
	private String payUrl = server.url("/pay");

	@BeforeClass
	public static void startServer() throws Exception {
		server = new SDKServer(0, APP_KEY);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void startGame() throws Exception {
		// The server outlives the tests, so its records are emptied to keep take() from matching
		// an earlier test's records.
		server.records.clear();
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		// The singletons are rebuilt so they hold this test's Activity rather than the previous
		// one's.
		restart();
	}

	// a new start of the game: what the SDK kept in memory is gone
	private void restart() throws Exception {
		forget(U8SDK.class, "instance");
		forget(HuaWeiSDK.class, "instance");
		forget(HuaWeiSDK.class, "params");
		start("1", APP_KEY);
	}

	private static void forget(Class<?> owner, String name) throws Exception {
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		// A null receiver only works for static fields; the next getInstance then builds a new
		// object.
		field.set(null, null);
	}

	@Test
	public void initSendsDeviceActiveOnFirstStartOnly() throws Exception {
		assertEquals("result 1 init success", heard("result 1 "));
		assertNotNull(record("user_setOnce", "mj_device_active_time"));
		assertEquals(7, record("user_setOnce", "mj_channel_id").getJSONObject("properties").getInt("mj_channel_id"));
		assertEquals(7, record("track_first", "mj_device_active").getJSONObject("properties").getInt("mj_log_channel"));

		// A second init without clearing the singletons: the channel is set again, but the
		// device-activation records must not appear, checked once with take rather than waited
		// for.
		start("1", APP_KEY);
		assertNotNull(record("user_setOnce", "mj_channel_id"));
		assertNull(take("user_setOnce", "mj_device_active_time"));
		assertNull(take("track_first", "mj_device_active"));
	}

	@Test
	public void newerVersionInStoreShowsUpdateDialog() {
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		AppUpdateClient.publish(new ApkUpgradeInfo("2.0"));
		try {
			start("1", APP_KEY);
		} finally {
			// Runs even if start throws, so the published version does not reach later tests.
			AppUpdateClient.publish(null);
		}
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Version 2.0 is available", shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void loginAndGamePlayerAreAuthenticatedByServer() throws Exception {
		signIn("p1");
		assertEquals("auth " + server.userIDs.get("p1") + " p1", heard("auth "));
		assertNotNull(record("track", "mj_login_account"));

		// heard() does not remove what it returns, so the list is cleared or the first auth line
		// would match again.
		heard.clear();
		HuaWeiSDK.getInstance().getGamePlayer();
		assertEquals("auth " + server.userIDs.get("p1") + " p1", heard("auth "));
	}

	@Test
	public void djAccountLoginHandsOverAccountOrCancel() {
		HuaWeiSDK.getInstance().djAccountLogin(this);
		answer(3000, new Intent().putExtra("playerId", "p2"));
		assertEquals("account {\"account\":\"p2\"}", heard("account "));

		heard.clear();
		// Re-init with appID 69 and no restart; here the account is expected as the bare playerId
		// instead of JSON.
		start("69", APP_KEY);
		HuaWeiSDK.getInstance().djAccountLogin(this);
		answer(3000, new Intent().putExtra("playerId", "p3"));
		assertEquals("account p3", heard("account "));

		HuaWeiSDK.getInstance().djAccountLogin(this);
		answer(3000, new Intent());
		assertEquals("accountFail cancel", heard("accountFail "));
	}

	@Test
	public void payDeliversPaidPurchaseAndReportsCancelAndFailure() throws Exception {
		signIn("p4");
		// Expected: code 10 with the extension, the order delivered, nothing left owned, and
		// mj_num equal to the price 6.
		pay("o1", paid("o1", "t1"));
		assertEquals("result 10 ext-o1", heard("result 10 "));
		assertTrue(server.delivered.contains("o1"));
		assertEquals(0, owned());
		assertEquals(6, record("track", "mj_order_init").getJSONObject("properties").getInt("mj_num"));

		// An empty answer is expected as code 33, and returnCode -1 as code 11.
		pay("o2", new Intent());
		assertEquals("result 33 ext-o2", heard("result 33 "));
		pay("o3", new Intent().putExtra("returnCode", -1));
		assertEquals("result 11 ext-o3", heard("result 11 "));
	}

	@Test
	public void refusedDeliveriesStayOwnedAndAreDeliveredUnderTheirOrdersOnAlreadyOwned() throws Exception {
		// Each call leaves one more purchase owned: 0 to 1, then 1 to 2.
		refusedPurchase("o4", "t4");
		refusedPurchase("o5", "t5");

		// Answer code 60051 is expected to deliver o4 and o5 under their own orders while the game
		// hears success for o6.
		pay("o6", new Intent().putExtra("returnCode", 60051));
		assertEquals("result 10 ext-o6", heard("result 10 "));
		assertEquals(0, ownedAfterDelivery());
		assertTrue(server.delivered.contains("o4") && server.delivered.contains("o5"));
	}

	@Test
	public void failedDeliveryOfEarlierPurchaseAfterRestartIsReportedAsPayFailure() throws Exception {
		refusedPurchase("o7", "t7");
		// Started only for its address and stopped at once, so pay requests sent there fail.
		SDKServer down = new SDKServer(0, APP_KEY);
		payUrl = down.url("/pay");
		down.stop();
		// payUrl changes before restart because start copies it into PAY_NOTIFY_URL.
		restart();
		signIn("p7");
		// Entering the game (type 3) is expected to retry the owned o7 and report its failure as
		// code 11, leaving it owned.
		submit(3, "Hero");
		assertEquals("result 11 ext-o7", heard("result 11 "));
		assertEquals(1, owned());
	}

	@Test
	public void offlineInitAndPayFailuresAreReportedAndLoginSignsInOnceAfterInit() throws Exception {
		ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = network.getActiveNetworkInfo();
		// No active network for the re-init below; the saved info is set back before login.
		shadowOf(network).setActiveNetworkInfo(null);
		heard.clear();
		restart();
		assertEquals("result 2 init fail", heard("result 2 "));
		HuaWeiSDK.getInstance().pay(order("o8"));
		assertEquals("result 11 ext-o8", heard("result 11 "));

		shadowOf(network).setActiveNetworkInfo(online);
		HuaWeiSDK.getInstance().login();
		answer(3000, new Intent().putExtra("playerId", "p8"));
		// After the sign-in screen is answered, no second screen for a result may have been
		// started.
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}

	@Test
	public void djChannelAccountAuthenticatesUidThenConsumesOrphanPurchase() throws Exception {
		refusedPurchase("o6", "t6");
		activity.getSharedPreferences("share_date", 0).edit().clear().commit();

		HuaWeiSDK.getInstance().djChannelAccount("u1", this);
		// Expected order: the channel result JSON, then an auth for uid u1; the orphan o6 must
		// then be consumed, owned 0, without being delivered.
		assertEquals("channel {\"idCardState\":3,\"isValid\":1}", heard("channel "));
		String auth = heard("auth ");
		assertEquals("auth " + server.userIDs.get("u1") + " u1", auth);
		assertEquals(0, ownedAfterDelivery());
		assertFalse(server.delivered.contains("o6"));
	}

	@Test
	public void submitExtraDataReportsRoleAndCountsActiveDayOnce() throws Exception {
		submit(2, "Hero");
		JSONObject role = record("user_setOnce", "mj_role_id").getJSONObject("properties");
		assertEquals("r1 Hero 9 S9", role.getString("mj_role_id") + " " + role.getString("mj_role_name") + " "
				+ role.getInt("mj_server_id") + " " + role.getString("mj_location"));
		// The expected account id joins serverID and roleID: 9 and r1 give "9_r1".
		assertEquals("9_r1", record("track", "mj_create_role").getString("#account_id"));

		submit(3, "Hero");
		submit(3, "Hero");
		// record() removes each match, so the second call needs a second login count, while the
		// active day must be added only once.
		assertNotNull(record("user_add", "mj_total_login_num"));
		assertNotNull(record("user_add", "mj_total_login_num"));
		assertNotNull(take("user_add", "mj_activedays"));
		assertNull(take("user_add", "mj_activedays"));

		submit(13, "Hero2");
		assertEquals("Hero2", record("user_setOnce", "mj_role_name").getJSONObject("properties").getString("mj_role_name"));
		// let the delayed order check of entering the game end within this test
		Thread.sleep(3000);
	}

	@Test
	public void rewardVideoAdPlaysOnlyWhenLoaded() throws Exception {
		heard.clear();
		HuaWeiSDK.getInstance().gameRewardVideoAd(activity, new RewardVideoAdInfo(), this);
		assertEquals("[adFail -1]", heard.toString());

		signIn("p5");
		heard.clear();
		HuaWeiSDK.getInstance().gameRewardVideoAd(activity, new RewardVideoAdInfo(), this);
		assertEquals("[adSuccess, adComplete, adClose]", heard.toString());
		assertNotNull(record("track", "mj_ad_init"));
		assertNotNull(record("track", "mj_ad_finish"));
	}

	/**
	 * Inits both singletons with a fresh configuration and sets this test as the U8SDK listener;
	 * payUrl is read again on each call.
	 */
	private void start(String appID, String appKey) {
		Properties settings = new Properties();
		settings.setProperty("U8_APPID", appID);
		settings.setProperty("U8_APPKEY", appKey);
		settings.setProperty("U8_CHANNEL", "7");
		settings.setProperty("U8_AUTH_URL", server.url("/auth"));
		settings.setProperty("PAY_NOTIFY_URL", payUrl);
		settings.setProperty("HuaWei_App_POSAD_ID", "ad-slot");
		settings.setProperty("MK_TA_APP_ID", "ta-app");
		// The analytics sender posts each record to this address plus /sync.
		settings.setProperty("MK_TA_SERVER_URL", server.url(""));
		SDKParams params = new SDKParams(settings);
		U8SDK.getInstance().init(activity, params);
		U8SDK.getInstance().setSDKListener(this);
		HuaWeiSDK.getInstance().initSDK(params);
	}

	private void signIn(String playerId) {
		HuaWeiSDK.getInstance().login();
		answer(3000, new Intent().putExtra("playerId", playerId));
		// Waits for the auth line without asserting it; the line stays in heard.
		heard("auth ");
	}

	private void pay(String orderID, Intent answer) {
		HuaWeiSDK.getInstance().pay(order(orderID));
		// 6666 is the request code the payment screen is expected to start with.
		answer(6666, answer);
	}

	/**
	 * Every order is product gem at price 6; its extension "ext-" + orderID is the message pay
	 * results must carry.
	 */
	private static PayParams order(String orderID) {
		PayParams params = new PayParams();
		params.setProductId("gem");
		params.setPrice(6);
		params.setOrderID(orderID);
		params.setExtension("ext-" + orderID);
		return params;
	}

	private void refusedPurchase(String orderID, String token) {
		signIn("p6");
		// Re-init without restart and with a key other than the server's.
		start("1", "wrong-key");
		int owned = owned();
		pay(orderID, paid(orderID, token));
		assertEquals("result 11 ext-" + orderID, heard("result 11 "));
		assertEquals(owned + 1, owned());
		heard.clear();
		start("1", APP_KEY);
	}

	private static Intent paid(String orderID, String token) {
		return new Intent().putExtra("returnCode", 0)
				.putExtra("inAppPurchaseData", "{\"purchaseToken\":\"" + token + "\",\"purchaseState\":0,\"developerPayload\":\"" + orderID + "\"}")
				.putExtra("inAppDataSignature", "signature-" + token);
	}

	private void submit(int type, String roleName) {
		UserExtraData data = new UserExtraData();
		data.setDataType(type);
		data.setServerID(9);
		data.setServerName("S9");
		data.setRoleID("r1");
		data.setRoleName(roleName);
		HuaWeiSDK.getInstance().submitExtraData(data);
	}

	// answers the screen the SDK started, as that screen would
	private void answer(int requestCode, Intent data) {
		// Throws NullPointerException if no screen was started; the result then reaches
		// GameActivity.onActivityResult and through U8SDK any registered callback.
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(requestCode, request.requestCode);
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
	}

	// what stays owned once the SDK has delivered and consumed, waiting while the main thread runs
	private int ownedAfterDelivery() {
		// At most 200 rounds of idle plus 50 ms, about 10 s, stopping as soon as nothing is owned.
		for (int i = 0; i < 200 && owned() > 0; i++) {
			shadowOf(getMainLooper()).idle();
			sleep();
		}
		return owned();
	}

	private int owned() {
		int[] count = new int[1];
		Iap.getIapClient(activity).obtainOwnedPurchases(new OwnedPurchasesReq())
				.addOnSuccessListener(result -> count[0] = result.getInAppPurchaseDataList().size());
		// count is read right after adding the listener, so this counts only if the listener runs
		// during that call; otherwise 0 is returned.
		return count[0];
	}

	// what the game heard first that starts with prefix, waiting for it while the main thread runs
	private String heard(String prefix) {
		for (int i = 0; i < 200; i++) {
			shadowOf(getMainLooper()).idle();
			for (String line : heard) {
				if (line.startsWith(prefix)) {
					return line;
				}
			}
			sleep();
		}
		// Nothing matched within about 10 s: returning the whole list makes the failing
		// assertEquals show everything heard.
		return heard.toString();
	}

	// the analytics record of that type whose event or properties name it, waiting for it
	private JSONObject record(String type, String name) throws Exception {
		// Up to 100 tries 50 ms apart, about 5 s, without idling the main looper.
		for (int i = 0; i < 100; i++) {
			JSONObject record = take(type, name);
			if (record != null) {
				return record;
			}
			sleep();
		}
		return null;
	}

	private JSONObject take(String type, String name) throws Exception {
		synchronized (server.records) {
			for (Iterator<JSONObject> it = server.records.iterator(); it.hasNext(); ) {
				JSONObject record = it.next();
				if (type.equals(record.getString("#type"))
						&& (name.equals(record.optString("#event_name")) || record.getJSONObject("properties").has(name))) {
					// Removing the match under the lock means each record is taken once, so a
					// repeated event needs a repeated call.
					it.remove();
					return record;
				}
			}
		}
		return null;
	}

	private static void sleep() {
		try {
			Thread.sleep(50);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The first word of each line is the prefix heard() searches for.
	 */
	@Override public void onResult(int code, String msg) { heard.add("result " + code + " " + msg); }
	@Override public void onAuthResult(UToken token) { heard.add("auth " + token.getUserID() + " " + token.getSdkUserID()); }
	@Override public void onAccountLoginSuccess(String result) { heard.add("account " + result); }
	@Override public void onAccountLoginFail(String msg) { heard.add("accountFail " + msg); }
	@Override public void onDJChannelLoginSuccess(String result) { heard.add("channel " + result); }
	@Override public void onRequestADSuccess() { heard.add("adSuccess"); }
	@Override public void onRequestADFail(int code) { heard.add("adFail " + code); }
	@Override public void onRewardVideoAdComplete() { heard.add("adComplete"); }
	@Override public void onRewardVideoAdClose() { heard.add("adClose"); }
}

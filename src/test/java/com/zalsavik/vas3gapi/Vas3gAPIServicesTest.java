/*
 * Calls each static method of Vas3gAPIServices against a live local CampaignServer under
 * Robolectric and checks which callback method fires and with what. Every callback is a Proxy that
 * puts the method name and its arguments into one blocking queue. expect reads that queue in
 * order, so each test waits for one call's answer before it makes the next call. setUp builds a
 * fresh server and points the library at it with setConfig, and tearDown stops it. Tests steer
 * replies by setting the server's public fields (versionCode, campaignFinished, maxInvites, paid)
 * and read OTPs from its sms map.
 */
package com.zalsavik.vas3gapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zalsavik.campaign.CampaignServer;
import com.zalsavik.vas3gapi.callback.ActivationByHeaderCallback;
import com.zalsavik.vas3gapi.callback.ApplicationForceUpdateCallback;
import com.zalsavik.vas3gapi.callback.CheckInviteCallback;
import com.zalsavik.vas3gapi.callback.ConfirmOdChargingCallback;
import com.zalsavik.vas3gapi.callback.GetReferrerCodeCallback;
import com.zalsavik.vas3gapi.callback.InAppCampaignStateCallback;
import com.zalsavik.vas3gapi.callback.LeaderBoardCallback;
import com.zalsavik.vas3gapi.callback.ParticipantActivationCallback;
import com.zalsavik.vas3gapi.callback.ResultCallback;
import com.zalsavik.vas3gapi.callback.RewardListCallback;
import com.zalsavik.vas3gapi.callback.SendOdChargingCallback;
import com.zalsavik.vas3gapi.callback.Vas3gServiceCallback;
import com.zalsavik.vas3gapi.entity.ApplicationForceUpdate;
import com.zalsavik.vas3gapi.entity.CheckInvite;
import com.zalsavik.vas3gapi.entity.LeaderBoard;
import com.zalsavik.vas3gapi.entity.ParticipantActivation;
import com.zalsavik.vas3gapi.entity.ReferrerCodeResponse;
import com.zalsavik.vas3gapi.entity.Result;
import com.zalsavik.vas3gapi.entity.RewardList;
import com.zalsavik.vas3gapi.entity.Vas3gService;
import com.zalsavik.vas3gapi.util.Vas3gTimeType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class Vas3gAPIServicesTest
{
	private static final String PHONE = "09120000001";
	private static final String DEVICE = "device-1";
	private static final String KEY = "key-1";

	/**
	 * Each entry is {method name, argument array}. One unbounded queue serves all callbacks of a
	 * test, so an unexpected extra callback would be taken by the next expect.
	 */
	private final BlockingQueue<Object[]> answers = new LinkedBlockingQueue<>();
	/**
	 * The application context, unlike Example, which passes an activity.
	 */
	private final Context context = RuntimeEnvironment.getApplication();
	private CampaignServer server;

	@Before
	public void setUp() throws Exception
	{
		server = new CampaignServer("test-token");
		// Takes the encoded config text directly. autoConfig reads the same text from a file
		// instead, as the first test shows.
		Vas3gAPIServices.setConfig(context, server.config("test-token"), 1, "test");
	}

	@After
	public void tearDown()
	{
		server.stop();
	}

	//region Helpers

	@SuppressWarnings("unchecked")
	private <T> T callback(Class<T> type)
	{
		// Returning null suits callback methods that return void.
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) ->
		{
			answers.add(new Object[]{method.getName(), args});
			return null;
		});
	}

	/**
	 * Waits for the next callback, checks which method it was and returns its arguments.
	 */
	private Object[] expect(String method) throws InterruptedException
	{
		// Times out after 20 seconds with null, which fails as "no callback".
		Object[] answer = answers.poll(20, TimeUnit.SECONDS);
		assertNotNull("no callback", answer);
		Object[] args = (Object[]) answer[1];
		// The failure message adds the last argument, which for an error callback is the Result
		// carrying the server's message.
		assertEquals(method + " expected, got " + answer[0] + " " + args[args.length - 1], method, answer[0]);
		return args;
	}

	private Result expectResult(String method) throws InterruptedException
	{
		Object[] args = expect(method);
		// Every callback checked this way takes its entity last, for example success(true,
		// ApplicationForceUpdate) from needsForceUpdate.
		return (Result) args[args.length - 1];
	}

	/**
	 * Binds the phone to the device on the server. The first time a phone activates it gets the
	 * next referrer code, starting at "1000", and 1 point.
	 */
	private ParticipantActivation activateByPhone(String phone, String device) throws InterruptedException
	{
		Vas3gAPIServices.activateByPhone(context, phone, device, "push", KEY, callback(ParticipantActivationCallback.class));
		return (ParticipantActivation) expectResult("success");
	}

	private LeaderBoard leaderBoard(String size) throws InterruptedException
	{
		// The empty from and to strings make the server count points from any time.
		Vas3gAPIServices.getLeaderBoard(DEVICE, PHONE, size, "", "", KEY, callback(LeaderBoardCallback.class));
		return (LeaderBoard) expectResult("success");
	}

	//endregion

	//region Configuration

	@Test
	public void autoConfigReadsTheConfigFileFromAppStorage() throws Exception
	{
		// A second server with campaignFinished set is written to the config file. Only it answers
		// "Campaign finished", so the assertion proves that autoConfig replaced setUp's config
		// with the file's.
		CampaignServer other = new CampaignServer("other-token");
		other.campaignFinished = true;
		Files.write(new File(context.getFilesDir(), CampaignServer.configFileName()).toPath(), other.config("other-token").getBytes(StandardCharsets.UTF_8));

		Vas3gAPIServices.autoConfig(context, 1, "test");
		Vas3gAPIServices.getBanner(DEVICE, KEY, callback(ResultCallback.class));

		assertEquals("Campaign finished", expectResult("success").getMessage());
		other.stop();
	}

	@Test
	public void wrongTokenGivesNullResponse() throws Exception
	{
		// The server still expects "test-token", so it answers 401, and the library reports an
		// error with the message "Null Response".
		Vas3gAPIServices.setConfig(context, server.config("wrong-token"), 1, "test");
		Vas3gAPIServices.getBanner(DEVICE, KEY, callback(ResultCallback.class));

		assertEquals("Null Response", expectResult("error").getMessage());
	}

	@Test
	public void unreachableServerGivesError() throws Exception
	{
		// With the server stopped the connection fails; only a non-empty message is checked, since
		// its text comes from the failure.
		server.stop();
		Vas3gAPIServices.getPhone(DEVICE, KEY, callback(ResultCallback.class));

		Result error = expectResult("error");
		assertFalse(error.isSuccess());
		assertFalse(error.getMessage().isEmpty());
	}

	//endregion

	//region Jobs

	@Test
	public void needsForceUpdateOnlyWhenServerVersionIsHigher() throws Exception
	{
		// A server at 5 against an app at 4 gives true with versionCode 5; the app at 5 gives
		// false.
		server.versionCode = 5;
		Vas3gAPIServices.needsForceUpdate(context, 4, DEVICE, KEY, callback(ApplicationForceUpdateCallback.class));
		Object[] older = expect("success");
		Vas3gAPIServices.needsForceUpdate(context, 5, DEVICE, KEY, callback(ApplicationForceUpdateCallback.class));
		Object[] same = expect("success");

		assertEquals(true, older[0]);
		assertEquals(5, ((ApplicationForceUpdate) older[1]).getVersionCode());
		assertEquals(false, same[0]);
	}

	@Test
	public void authenticateAfterActivation() throws Exception
	{
		// Before any activation the device has no phone, so the first argument is false.
		Vas3gAPIServices.authenticate(context, DEVICE, "push", KEY, callback(Vas3gServiceCallback.class));
		assertEquals(false, expect("success")[0]);

		activateByPhone(PHONE, DEVICE);
		Vas3gAPIServices.authenticate(context, DEVICE, "push", KEY, callback(Vas3gServiceCallback.class));
		Object[] args = expect("success");

		assertEquals(true, args[0]);
		assertEquals(PHONE, ((Vas3gService) args[1]).getPhoneNumber());
	}

	@Test
	public void signOutEndsTheSession() throws Exception
	{
		activateByPhone(PHONE, DEVICE);
		Vas3gAPIServices.signOut(context, DEVICE, KEY, callback(Vas3gServiceCallback.class));
		assertEquals(0, ((Vas3gService) expect("success")[1]).getCode());

		// The first signOut removed the device's phone, so the second gets 401 "Not activated"
		// through error.
		Vas3gAPIServices.signOut(context, DEVICE, KEY, callback(Vas3gServiceCallback.class));
		assertEquals(401, expectResult("error").getCode());
	}

	@Test
	public void activateNeedsTheSentCode() throws Exception
	{
		Vas3gAPIServices.getOTPCode(context, PHONE, DEVICE, "push", KEY, callback(ResultCallback.class));
		expect("success");
		String otp = server.sms.get(PHONE);

		// The server takes a code only when the pending entry ends with a space and then that
		// code, so "x" plus the OTP gets 403.
		Vas3gAPIServices.activate(context, "x" + otp, DEVICE, KEY, callback(ParticipantActivationCallback.class));
		assertEquals(403, expectResult("error").getCode());
		Vas3gAPIServices.activate(context, otp, DEVICE, KEY, callback(ParticipantActivationCallback.class));
		ParticipantActivation activation = (ParticipantActivation) expectResult("success");

		// 101 is the server's "Activated" code.
		assertEquals(101, activation.getCode());
		assertEquals(PHONE, activation.getPhoneNumber());
	}

	@Test
	public void activateByPhone() throws Exception
	{
		ParticipantActivation activation = activateByPhone(PHONE, DEVICE);

		assertEquals(DEVICE, activation.getDeviceId());
		assertFalse(activation.getReferrerCode().isEmpty());
	}

	@Test
	public void activateByHeaderHandsTheRawReplyOn() throws Exception
	{
		Vas3gAPIServices.activateByHeader(PHONE, DEVICE, KEY, callback(ActivationByHeaderCallback.class));
		// activateByHeader hands the raw Retrofit Response on as the second argument; the test
		// reads its body.
		ParticipantActivation activation = ((Response<ParticipantActivation>) expect("onResponse")[1]).body();

		assertEquals(101, activation.getCode());
		assertEquals(PHONE, activation.getPhoneNumber());
	}

	@Test
	public void confirmOTPAcceptsOnlyTheSentCode() throws Exception
	{
		Vas3gAPIServices.getOTPCode(context, PHONE, DEVICE, "push", KEY, callback(ResultCallback.class));
		assertEquals(0, expectResult("success").getCode());
		Vas3gAPIServices.getOTPCode(context, PHONE, DEVICE, "push", KEY, callback(ResultCallback.class));
		// A second request for the same phone and device gets 410 "Code already sent". The server
		// marks 410 as a success, so it still arrives through success.
		assertEquals(410, expectResult("success").getCode());

		Vas3gAPIServices.confirmOTP(context, PHONE, DEVICE, "wrong", "event", KEY, callback(ResultCallback.class));
		assertEquals(403, expectResult("error").getCode());
		Vas3gAPIServices.confirmOTP(context, PHONE, DEVICE, server.sms.get(PHONE), "event", KEY, callback(ResultCallback.class));
		assertEquals(0, expectResult("success").getCode());
	}

	@Test
	public void getMessage() throws Exception
	{
		Vas3gAPIServices.getMessage(DEVICE, "welcome", KEY, callback(ResultCallback.class));

		// The device has no phone yet, so the server names "guest".
		assertEquals("Message welcome for guest", expectResult("success").getMessage());
	}

	@Test
	public void getBanner() throws Exception
	{
		Vas3gAPIServices.getBanner(DEVICE, KEY, callback(ResultCallback.class));

		assertEquals(101, expectResult("success").getCode());
	}

	@Test
	public void unSubscribe() throws Exception
	{
		activateByPhone(PHONE, DEVICE);
		Vas3gAPIServices.unSubscribe(context, DEVICE, PHONE, KEY, callback(Vas3gServiceCallback.class));

		assertEquals(PHONE, ((Vas3gService) expect("success")[1]).getPhoneNumber());
	}

	@Test
	public void saveInviteCountsForTheInviter() throws Exception
	{
		// PHONE activates first and gets code "1000"; the second participant is then credited to
		// it.
		String code = activateByPhone(PHONE, DEVICE).getReferrerCode();
		activateByPhone("09120000002", "device-2");

		Vas3gAPIServices.saveInvite("device-2", code, KEY, callback(ResultCallback.class));
		expect("success");
		// One invite per invitee: the repeat gets 409.
		Vas3gAPIServices.saveInvite("device-2", code, KEY, callback(ResultCallback.class));
		assertEquals(409, expectResult("error").getCode());
		Vas3gAPIServices.checkInvite(DEVICE, PHONE, KEY, callback(CheckInviteCallback.class));
		CheckInvite checkInvite = (CheckInvite) expectResult("success");

		// PHONE's score is 1 + 10 = 11 against the other participant's 1, so its rank is "1", sent
		// as a string.
		assertEquals(1, checkInvite.getInviteCount());
		assertEquals("1", checkInvite.getRank());
	}

	@Test
	public void getInvitationCodeTakesAnotherParticipantsCode() throws Exception
	{
		String code = activateByPhone(PHONE, DEVICE).getReferrerCode();
		activateByPhone("09120000002", "device-2");

		Vas3gAPIServices.getInvitationCode("09120000002", "device-2", code, KEY, callback(ResultCallback.class));
		expect("success");
		// A participant's own code never counts, so the server finds no inviter and gives 404.
		Vas3gAPIServices.getInvitationCode(PHONE, DEVICE, code, KEY, callback(ResultCallback.class));
		assertEquals(404, expectResult("error").getCode());
	}

	@Test
	public void getInvitationLink() throws Exception
	{
		String code = activateByPhone(PHONE, DEVICE).getReferrerCode();
		Vas3gAPIServices.getInvitationLink(DEVICE, PHONE, KEY, callback(ResultCallback.class));

		// The server's URL ends in "/api/", and "invite/" plus the referrer code follows it.
		assertTrue(expectResult("success").getMessage().endsWith("/invite/" + code));
	}

	@Test
	public void rewardsCanBeClaimedOnceAndEndWithTheCampaign() throws Exception
	{
		Vas3gAPIServices.getRewardList(DEVICE, KEY, callback(RewardListCallback.class));
		// The server starts with the two rewards R1 and R7.
		assertEquals(2, ((RewardList) expectResult("success")).getRewardDTOList().size());

		Vas3gAPIServices.claimReward(DEVICE, PHONE, "R1", KEY, callback(ResultCallback.class));
		expect("success");
		// Claims are kept per phone and reward code, so the second claim gets 409.
		Vas3gAPIServices.claimReward(DEVICE, PHONE, "R1", KEY, callback(ResultCallback.class));
		assertEquals(409, expectResult("error").getCode());

		server.campaignFinished = true;
		Vas3gAPIServices.getRewardList(DEVICE, KEY, callback(RewardListCallback.class));
		// The finished campaign's 1002 goes to the campaignFinished callback method, not to error.
		assertEquals(1002, expectResult("campaignFinished").getCode());
	}

	@Test
	public void getPhone() throws Exception
	{
		activateByPhone(PHONE, DEVICE);
		Vas3gAPIServices.getPhone(DEVICE, KEY, callback(ResultCallback.class));

		// getPhone answers with code 200 and the phone number as the message.
		assertEquals(PHONE, expectResult("success").getMessage());
	}

	@Test
	public void setUserNameShowsInTheLeaderBoardOfTheGivenSize() throws Exception
	{
		activateByPhone(PHONE, DEVICE);
		activateByPhone("09120000002", "device-2");
		Vas3gAPIServices.setUserName(DEVICE, PHONE, "Sara", KEY, callback(ResultCallback.class));
		expect("success");

		// Both participants score, so a board of size 5 lists both, and the set name replaces
		// PHONE's number.
		assertTrue(leaderBoard("5").toString().contains("\"userName\":\"Sara\""));
		// Size "1" cuts the items to one even though two participants have points.
		assertEquals(1, leaderBoard("1").getLeaderboardItems().size());
	}

	@Test
	public void getLeaderBoardByTime() throws Exception
	{
		activateByPhone(PHONE, DEVICE);
		Vas3gAPIServices.getLeaderBoardByTime(DEVICE, PHONE, "10", Vas3gTimeType.DAY, KEY, callback(LeaderBoardCallback.class));
		LeaderBoard leaderBoard = (LeaderBoard) expectResult("success");

		// Only the single activation point, earned just now, falls within the DAY window, so rank
		// and score are both 1.
		assertEquals(1, leaderBoard.getMyRank());
		assertEquals(1, leaderBoard.getMyScore());
	}

	@Test
	public void getReferrerCodeErrorsWhenThereIsNone() throws Exception
	{
		String code = activateByPhone(PHONE, DEVICE).getReferrerCode();
		Vas3gAPIServices.getReferrerCode(PHONE, DEVICE, KEY, callback(GetReferrerCodeCallback.class));
		// The code arrives as the first argument, not inside a Result.
		assertEquals(code, expect("success")[0]);

		Vas3gAPIServices.getReferrerCode("09120000002", "device-2", KEY, callback(GetReferrerCodeCallback.class));
		// The second participant never activated, so the server has no referrer code for it and
		// the library reports "Empty referrerCode".
		assertEquals("Empty referrerCode", expectResult("error").getMessage());
	}

	@Test
	public void getInAppCampaignStateHasThreeOutcomes() throws Exception
	{
		// Order matters: with 0 invites under the 100 allowed the campaign is open; maxInvites 0
		// makes 0 >= 0 "invitation finished"; campaignFinished then outranks both.
		Vas3gAPIServices.getInAppCampaignState(KEY, callback(InAppCampaignStateCallback.class));
		expect("campaignOpen");
		server.maxInvites = 0;
		Vas3gAPIServices.getInAppCampaignState(KEY, callback(InAppCampaignStateCallback.class));
		expect("invitationFinished");
		server.campaignFinished = true;
		Vas3gAPIServices.getInAppCampaignState(KEY, callback(InAppCampaignStateCallback.class));
		expect("campaignFinished");
	}

	@Test
	public void odChargingIsUnpaidByDefault() throws Exception
	{
		// paid is false by default, so both calls get 402 through error.
		Vas3gAPIServices.sendOdCharging(context, PHONE, DEVICE, "1000", KEY, callback(SendOdChargingCallback.class));
		assertEquals(402, expectResult("error").getCode());
		Vas3gAPIServices.confirmOdCharging(context, PHONE, DEVICE, "0000", "1000", KEY, callback(ConfirmOdChargingCallback.class));
		assertEquals(402, expectResult("error").getCode());
	}

	@Test
	public void odChargingConfirmsTheSentCodeWhenPaid() throws Exception
	{
		server.paid = true;
		Vas3gAPIServices.sendOdCharging(context, PHONE, DEVICE, "1000", KEY, callback(SendOdChargingCallback.class));
		expect("success");
		// The server stored the price with the sent code, so confirming needs the same "1000" and
		// the code from sms.
		Vas3gAPIServices.confirmOdCharging(context, PHONE, DEVICE, server.sms.get(PHONE), "1000", KEY, callback(ConfirmOdChargingCallback.class));

		assertEquals("Charged 1000", expectResult("success").getMessage());
	}

	@Test
	public void telegramActivateInviteOnTheConfigHost() throws Exception
	{
		// Built straight with Retrofit on the server's URL, without the library's config; the
		// server answers the telegram path before it checks X-Token.
		TelegramAPI telegramAPI = new Retrofit.Builder().baseUrl(server.url())
				.addConverterFactory(GsonConverterFactory.create()).build().create(TelegramAPI.class);
		Result result = telegramAPI.activateInvite("game", DEVICE, "info").execute().body();

		assertEquals(0, result.getCode());
		assertEquals("Invite of game active for " + DEVICE, result.getMessage());
	}

	//endregion
}

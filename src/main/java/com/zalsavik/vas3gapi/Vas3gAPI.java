/*
 * Retrofit declaration of the service calls. One form post activates a phone number and device,
 * and a family of unified calls all post a single data field to the same newAction endpoint. Every
 * call carries the API key in the X-Token header and returns a Call that the caller must enqueue
 * or execute. All unified calls share the same path, header and field name, so the server can only
 * tell them apart by what the data string holds. Paths have no leading slash, so they resolve
 * beneath the base URL's path.
 */
package com.zalsavik.vas3gapi;

import com.zalsavik.vas3gapi.entity.ParticipantActivation;
import com.zalsavik.vas3gapi.entity.UnifiedResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface Vas3gAPI
{
	/**
	 * Unlike the unified calls, this sends its values as separate form fields, and the reply is
	 * parsed straight into ParticipantActivation. The msisdn argument goes out under the field
	 * name phoneNumber.
	 */
	@FormUrlEncoded
	@POST("activateByHeader")
	Call< ParticipantActivation > activateByHeader(@Header("X-Token") String apiKey,
			@Field("phoneNumber") String msisdn,
			@Field("deviceId") String deviceId);

	//region Unified Communication
	@FormUrlEncoded
	@POST("newAction")
	Call< UnifiedResponse > isForceUpdate(@Header("X-Token") String apiKey,
			@Field("data") String data);

	/**
	 * Its request shape matches every other newAction call. Passing another action's data payload
	 * here would run that action, whatever this method is named.
	 */
	@FormUrlEncoded
	@POST("newAction")
	Call< UnifiedResponse > authenticate(@Header("X-Token") String apiKey,
			@Field("data") String data);

	@FormUrlEncoded
	@POST("newAction")
	Call< UnifiedResponse > signOut(@Header("X-Token") String apiKey,
			@Field("data") String data);

	@FormUrlEncoded
	@POST("newAction")
	Call< UnifiedResponse > activateByPhone(@Header("X-Token") String apiKey,
			@Field("data") String data);

	@FormUrlEncoded
	@POST("newAction")
	Call< UnifiedResponse > activate(@Header("X-Token") String apiKey,
			@Field("data") String data);

	@FormUrlEncoded
	@POST("newAction")
	Call< UnifiedResponse > getOTPCode(@Header("X-Token") String apiKey,
			@Field("data") String data);

	@FormUrlEncoded
	@POST("newAction")
	Call< UnifiedResponse > setUserName(@Header("X-Token") String apiKey,
			@Field("data") String data);

	@FormUrlEncoded
	@POST("newAction")
	Call< UnifiedResponse > getRewardList(@Header("X-Token") String apiKey,
			@Field("data") String data);

	@FormUrlEncoded
	@POST("newAction")
	Call< UnifiedResponse > claimReward(@Header("X-Token") String apiKey,
			@Field("data") String data);

	@FormUrlEncoded
	@POST("newAction")
	Call< UnifiedResponse > addPoint(@Header("X-Token") String apiKey,
			@Field("data") String data);

	@FormUrlEncoded
	@POST("newAction")
	Call< UnifiedResponse > confirmOTP(@Header("X-Token") String apiKey,
			@Field("data") String data);

	@FormUrlEncoded
	@POST("newAction")
	Call< UnifiedResponse > getInvitationCode(@Header("X-Token") String apiKey,
			@Field("data") String data);

	@FormUrlEncoded
	@POST("newAction")
	Call< UnifiedResponse > getInAppCampaignState(@Header("X-Token") String apiKey,
			@Field("data") String data);

	@FormUrlEncoded
	@POST("newAction")
	Call< UnifiedResponse > getMessage(@Header("X-Token") String apiKey,
			@Field("data") String data);

	@FormUrlEncoded
	@POST("newAction")
	Call< UnifiedResponse > checkInvite(@Header("X-Token") String apiKey,
			@Field("data") String data);

	@FormUrlEncoded
	@POST("newAction")
	Call< UnifiedResponse > saveInvite(@Header("X-Token") String apiKey,
			@Field("data") String data);

	/**
	 * getLeaderBoard and getLeaderBoardByTime are identical on the wire; only the data payload
	 * differs.
	 */
	@FormUrlEncoded
	@POST("newAction")
	Call< UnifiedResponse > getLeaderBoard(@Header("X-Token") String apiKey,
			@Field("data") String data);

	@FormUrlEncoded
	@POST("newAction")
	Call< UnifiedResponse > getLeaderBoardByTime(@Header("X-Token") String apiKey,
			@Field("data") String data);

	@FormUrlEncoded
	@POST("newAction")
	Call< UnifiedResponse > getPhone(@Header("X-Token") String apiKey,
			@Field("data") String data);

	@FormUrlEncoded
	@POST("newAction")
	Call< UnifiedResponse > getBanner(@Header("X-Token") String apiKey,
			@Field("data") String data);

	@FormUrlEncoded
	@POST("newAction")
	Call< UnifiedResponse > getInvitationLink(@Header("X-Token") String apiKey,
			@Field("data") String data);

	@FormUrlEncoded
	@POST("newAction")
	Call< UnifiedResponse > getReferrerCode(@Header("X-Token") String apiKey,
			@Field("data") String data);

	@FormUrlEncoded
	@POST("newAction")
	Call< UnifiedResponse > unSubscribe(@Header("X-Token") String apiKey,
			@Field("data") String data);

	/**
	 * sendOdCharging and confirmOdCharging go to the same endpoint as the rest, and the data
	 * payload alone decides which step runs.
	 */
	@FormUrlEncoded
	@POST("newAction")
	Call< UnifiedResponse > sendOdCharging(@Header("X-Token") String apiKey,
			@Field("data") String data);

	@FormUrlEncoded
	@POST("newAction")
	Call< UnifiedResponse > confirmOdCharging(@Header("X-Token") String apiKey,
			@Field("data") String data);
	//endregion
}

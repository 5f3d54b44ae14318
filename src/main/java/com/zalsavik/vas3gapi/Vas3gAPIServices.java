/*
 * Wraps a set of remote service calls in static methods that share one Retrofit client, a request
 * token and a host URL, all set by setConfig (autoConfig first loads the config through
 * BeepContainer). Each map-based service method puts its arguments, a random requestId, the
 * current time in milliseconds and usually the caller's privateKey into a map. It wraps that map
 * with an action name into JSON, encrypts it and enqueues an asynchronous call. The encrypted
 * response data is decrypted and parsed by Gson into a per-service entity. That entity goes to the
 * caller's callback according to the numeric code the service counts as success, and several
 * services also report visits and user tags to RateAPIServices. Each request and each decrypted
 * response is written to standard output only after being encrypted again under a separate log
 * key.
 */
package com.zalsavik.vas3gapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zalsavik.rate.common.dto.ResponseDto;
import com.zalsavik.rate.sdk.callback.AddUserTagCallback;
import com.zalsavik.rate.sdk.callback.VisitCallback;
import com.zalsavik.rate.sdk.service.RateAPIServices;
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
import com.zalsavik.vas3gapi.entity.UnifiedResponse;
import com.zalsavik.vas3gapi.entity.Vas3gService;
import com.zalsavik.vas3gapi.util.BeepContainer;
import com.zalsavik.vas3gapi.util.CryptoUtil;
import com.zalsavik.vas3gapi.util.LinkHandler;
import com.zalsavik.vas3gapi.util.RequestCryptoKey;
import com.zalsavik.vas3gapi.util.Validator;
import com.zalsavik.vas3gapi.util.Vas3gTimeType;

import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds only static state, so every caller in the process shares one client, token and host.
 * Success codes are not uniform across services. Most treat 0 as success, while activate,
 * activateByPhone, getMessage, getBanner and getInvitationLink use 101, getPhone uses 200,
 * getOTPCode accepts 0 or 410, and getInAppCampaignState splits 2000, 2001 and 2002. Keep each
 * method's code as it stands when changing one of them.
 */
@SuppressWarnings({"WeakerAccess", "ConstantConditions"})
public class Vas3gAPIServices {

    // Stays null until setConfig finishes without a parse error. Calling any service method before
    // that throws a NullPointerException on the caller's thread when the method dereferences this
    // field, so the failure never reaches the callback.
    private static Vas3gAPI vas3gAPI;
    private static final String TAG = "Vas3gAPIServices";

    // Passed as the first argument of every Vas3gAPI call. It can be null when the config lacks
    // its key, because getValue swallows the missing-key error instead of aborting setConfig.
    private static String token;
    // Read from the config with getString, so it is only replaced when parsing succeeds. It
    // becomes the Retrofit base URL.
    private static String hostUrl;

    // Message used when no entity could be produced from a response: a missing HTTP body, a
    // decryption failure or a Gson parse failure all end here through convertResponse returning
    // null.
    private static final String NULL_RESPONSE = "Null Response";

    // Thin entry point that resolves a config source name, fetches its contents through
    // BeepContainer and hands them to setConfig with the same version code and event. The fetched
    // text must be in the same encoded form that setConfig decodes.
    public static void autoConfig(Context context, int applicationVersionCode, String event) {
        String fileName = "B\\\\E:4<Q\\K;.7KZP?31N_UB10@RXG5";
        // The name goes through the same decode routine as the config keys, so the literal above
        // only has meaning after decoding.
        fileName = decode(fileName);
        // Whatever BeepContainer returns, including null, is passed on unchanged. setConfig then
        // treats a null as an empty config and stops in its catch block.
        String json = BeepContainer.fetch(context, fileName);
        setConfig(context, json, applicationVersionCode, event);
    }

    // Initialises RateAPIServices, parses the decoded config for the host URL and token, and
    // builds the Retrofit client. It must complete before any service method runs. Calling it
    // again replaces the client and token for all later calls, while calls already enqueued keep
    // the client they were created with.
    public static void setConfig(Context context, String json, int applicationVersionCode, String event) {
        // Runs before the config is parsed, so RateAPIServices is initialised even when the config
        // turns out to be unusable and the method returns early. The version code is turned into a
        // string by concatenation, for example 42 becomes "42".
        RateAPIServices.initialize(context, applicationVersionCode + "", event);
        try {
            // A null json decodes to an empty string, which the JSONObject constructor rejects
            // with a JSONException. decode can also throw NumberFormatException on malformed
            // input; that is not a JSONException, so it leaves this method instead of reaching the
            // catch below.
            JSONObject config = new JSONObject(decode(json));

            String ip = "CTZF2.<Q\\L736S\\Q<12E^";
            // The config key names are stored encoded and decoded here at run time, so they never
            // appear as plain literals.
            ip = decode(ip);

            // getString throws for a missing key, so a config without a host ends in the catch
            // below instead of leaving hostUrl null.
            hostUrl = config.getString(ip);

            String to = "CU\\F2.<P^L6.7LW";
            to = decode(to);
            // Unlike the host, the token is optional here: getValue returns null on a missing key.
            // The cast expects a string value in the config.
            token = (String) getValue(config, to);
        } catch (JSONException e) {
            e.printStackTrace();
            System.out.println(TAG + ": " + "setConfig: error<" + e.getMessage() + ">");
            // Returning here leaves vas3gAPI, hostUrl and token as they were before the call, null
            // on a first call. The RateAPIServices initialisation above has still happened.
            return;
        }

        // Retrofit's baseUrl throws IllegalArgumentException for an unparsable URL, or for one
        // whose path does not end in '/'. This is outside the try block, so such an exception
        // reaches the caller of setConfig.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(hostUrl)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().disableHtmlEscaping().create()))
                .client(new OkHttpClient().newBuilder()
                        .connectTimeout(60, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .writeTimeout(60, TimeUnit.SECONDS)
                        .build())
                .build();

        // Assigned last, after everything that can fail. Service methods only become usable once
        // this line has run.
        vas3gAPI = retrofit.create(Vas3gAPI.class);
        // The init line, including the token, goes through logMessage, so it is printed encrypted
        // under the log key rather than in plain text.
        logMessage(Vas3gAPIServices.class.getSimpleName(), "Init", "token<" + token + "> event<" + event + "> hostUrl<" + hostUrl + "> appVersionCode<" + applicationVersionCode + ">");
    }

    // Every character is shifted back by a sine offset; each group of three shifted characters
    // forms the decimal code of one output character.
    private static String decode(String string) {

        // Characters of an unfinished final group are dropped. A seven-character input yields two
        // output characters and ignores the seventh.
        StringBuilder sb = new StringBuilder();

        if (string != null) {
            // t counts input characters from 0 and drives both the offset and the grouping. The
            // offset therefore depends on a character's absolute position, not on its position
            // inside its group.
            int t = 0;
            StringBuilder s = new StringBuilder();
            for (char c : string.toCharArray()) {
                // The offset is truncated toward zero. For t = 0, 1, 2 it is 18, 36 and 38; for t
                // = 4, 22·sin 4 ≈ −16.65 gives 1; for t = 5, 22·sin 5 ≈ −21.10 gives −3, so that
                // character is shifted up by three instead of down.
                s.append((char) (c - (int) (22 * Math.sin(t) + 18)));
                // t % 3 == 2 closes a group after positions 2, 5, 8 and so on. Each group
                // therefore holds exactly three shifted characters.
                if (t % 3 == 2) {
                    // parseInt reads the three shifted characters as a decimal number, which
                    // becomes the next output character. Non-digit results throw
                    // NumberFormatException, and nothing in decode catches it.
                    sb.append((char) Integer.parseInt(s.toString()));
                    s = new StringBuilder();
                }
                t++;
            }
        }
        return sb.toString();
    }

    // Lenient lookup. It returns the raw value for a present key and null for a missing one,
    // printing the stack trace rather than throwing. The caller decides how to treat the value's
    // type.
    private static Object getValue(JSONObject config, String key) {
        Object result = null;

        try {
            result = config.get(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    // Meant for the Activity that was started by a link. It reads the expected link scheme from
    // the app's string resources and forwards the launch intent's data to LinkHandler.
    public static void init(Activity activity) {

        // The scheme comes from the resource vas_deep_link, so each app embedding this code sets
        // it in its own resources.
        String vasDeepLinkString = activity.getString(R.string.vas_deep_link);

        System.out.println(TAG + ": " + "init: vasDeepLinkString<" + vasDeepLinkString + ">");

        // Only the Activity's current intent is examined. A link delivered later to a running
        // Activity is not seen unless init is called again after that Activity's intent is
        // updated.
        deepLinking(activity, vasDeepLinkString);
    }

    private static void deepLinking(Activity activity, String deepLinkScheme) {

        Intent intent = activity.getIntent();
        // getData is null for ordinary launches, such as from the launcher, and then nothing
        // happens.
        Uri data = intent.getData();

        if (data != null) {
            // The whole URI is handed over as a string together with the configured scheme.
            // Matching and opening are left to LinkHandler.
            LinkHandler.openLink(activity, deepLinkScheme, data.toString());
        }
    }

    // Asks the server for the current version policy and reports through success whether this app
    // must update. Every network, decoding or parsing failure reaches callback.error with an
    // ApplicationForceUpdate error object.
    public static void needsForceUpdate(final Context context, final int appVersionCode, String deviceId, String privateKey, final ApplicationForceUpdateCallback callback) {

        String service = "needsForceUpdate";

        logRequest(service, "deviceId<" + deviceId + "> privateKey<" + privateKey + "> VersionCode<" + appVersionCode + ">");

        HashMap<String, String> dataMap = new HashMap<>();

        dataMap.put("deviceId", deviceId);
        // The only request in this class that sends a platform field.
        dataMap.put("platform", "android");
        // Each request carries a fresh random requestId and the send time in epoch milliseconds.
        // Both are rebuilt per call and never reused.
        dataMap.put("requestId", String.valueOf(UUID.randomUUID()));
        dataMap.put("requestTime", String.valueOf(System.currentTimeMillis()));
        dataMap.put("privateKey", privateKey);

        // The action name sent to the server is "isForceUpdate", not the method name. The server
        // routes by this string, so changing it changes which operation runs.
        String requestData = createJsonData("isForceUpdate", dataMap);
        Call<UnifiedResponse> call = vas3gAPI.isForceUpdate(token, requestData);
        call.enqueue(new Callback<UnifiedResponse>() {
            @Override
            public void onResponse(Call<UnifiedResponse> call, Response<UnifiedResponse> response) {
                try {

                    // A non-2xx HTTP reply has a null body. convertResponse then fails on it
                    // internally and returns null, so both HTTP errors and undecryptable bodies
                    // land in the null branch below.
                    ApplicationForceUpdate data = convertResponse("needsForceUpdate", response.body(), ApplicationForceUpdate.class);

                    // The visit is recorded before the caller's callback runs, with the literal
                    // "null" when parsing failed. Its result is ignored, and its callback is empty
                    // on purpose, so visit failures never affect the outcome.
                    RateAPIServices.visitAsync(context, "needsForceUpdate", data == null ? "null" : data.toString(), new VisitCallback() {
                        @Override
                        public void onResponse(ResponseDto<Boolean> response) {

                        }
                    });

                    if (data == null) {
                        callback.error(new ApplicationForceUpdate().makeError(NULL_RESPONSE));
                    } else {
                        // Applied before the object reaches any callback. Callbacks always receive
                        // the entity after this step, never the raw parsed one.
                        data.makeUnity2018_2Friendly();

                        // Both conditions must hold. For example, force set with a server version
                        // of 15 and app version 12 gives true, while force set with server version
                        // 12 and app version 12, or force unset with any version, gives false.
                        // Server data is passed either way.
                        if (data.isForce() && appVersionCode < data.getVersionCode()) {
                            callback.success(true, data);
                        } else {
                            callback.success(false, data);
                        }
                    }
                } catch (Exception e) {
                    // This catch also wraps exceptions thrown by callback.success itself. A
                    // success handler that throws therefore causes error to be called as well,
                    // with that exception's message.
                    callback.error(new ApplicationForceUpdate().makeError(e.getMessage()));
                }
            }

            @Override
            public void onFailure(Call<UnifiedResponse> call, Throwable t) {
                // Covers transport failures such as timeouts or no connection. The Throwable's
                // message may be null, which is passed through as the error text.
                callback.error(new ApplicationForceUpdate().makeError(t.getMessage()));
            }
        });
    }

    // Authenticates a device and registers the oneSignalId with it. success is called for any
    // response with a body; the boolean tells the caller whether authentication actually holds.
    public static void authenticate(final Context context, String deviceId, String oneSignalId, String privateKey, final Vas3gServiceCallback callback) {

        String service = "authenticate";

        logRequest(service, "deviceId<" + deviceId + "> oneSignalId<" + oneSignalId + "> privateKey<" + privateKey + ">");

        HashMap<String, String> dataMap = new HashMap<>();

        dataMap.put("deviceId", deviceId);
        dataMap.put("requestId", String.valueOf(UUID.randomUUID()));
        dataMap.put("requestTime", String.valueOf(System.currentTimeMillis()));
        // oneSignalId is sent in the request map only by authenticate, activateByPhone and
        // getOTPCode.
        dataMap.put("oneSignalId", oneSignalId);
        dataMap.put("privateKey", privateKey);

        String requestData = createJsonData("authenticate", dataMap);
        Call<UnifiedResponse> call = vas3gAPI.authenticate(token, requestData);
        call.enqueue(new Callback<UnifiedResponse>() {
            @Override
            public void onResponse(Call<UnifiedResponse> call, Response<UnifiedResponse> response) {
                try {

                    Vas3gService data = convertResponse("authenticate", response.body(), Vas3gService.class);

                    RateAPIServices.visitAsync(context, "authenticate", data == null ? "null" : data.toString(), new VisitCallback() {
                        @Override
                        public void onResponse(ResponseDto<Boolean> response) {

                        }
                    });

                    if (data == null) {
                        callback.error(new Vas3gService().makeError(NULL_RESPONSE));
                    } else {
                        data.makeUnity2018_2Friendly();
                        // There is no code check here, unlike signOut. The decision rests entirely
                        // on isAuthenticated, so a response with a non-zero code can still reach
                        // success with false.
                        callback.success(data.isAuthenticated(), data);
                    }
                } catch (Exception e) {
                    callback.error(new Vas3gService().makeError(e.getMessage()));
                }
            }

            @Override
            public void onFailure(Call<UnifiedResponse> call, Throwable t) {
                callback.error(new Vas3gService().makeError(t.getMessage()));
            }
        });
    }

    // Signs the device out. Only code 0 counts as success; any other code reaches error with the
    // server's own object, so its message stays available.
    public static void signOut(final Context context, String deviceId, String privateKey, final Vas3gServiceCallback callback) {

        String service = "signOut";

        logRequest(service, "deviceId<" + deviceId + "> privateKey<" + privateKey + ">");

        HashMap<String, String> dataMap = new HashMap<>();

        dataMap.put("deviceId", deviceId);
        dataMap.put("requestId", String.valueOf(UUID.randomUUID()));
        dataMap.put("requestTime", String.valueOf(System.currentTimeMillis()));
        dataMap.put("privateKey", privateKey);

        String requestData = createJsonData("signOut", dataMap);
        Call<UnifiedResponse> call = vas3gAPI.signOut(token, requestData);
        call.enqueue(new Callback<UnifiedResponse>() {
            @Override
            public void onResponse(Call<UnifiedResponse> call, Response<UnifiedResponse> response) {
                try {

                    Vas3gService data = convertResponse("signOut", response.body(), Vas3gService.class);

                    RateAPIServices.visitAsync(context, "signOut", data == null ? "null" : data.toString(), new VisitCallback() {
                        @Override
                        public void onResponse(ResponseDto<Boolean> response) {

                        }
                    });

                    if (data == null) {
                        callback.error(new Vas3gService().makeError(NULL_RESPONSE));
                    } else {
                        data.makeUnity2018_2Friendly();

                        // On code 0 the two user tags are sent before the caller is notified. Each
                        // is fire-and-forget and its outcome is ignored.
                        if (data.getCode() == 0) {
                            RateAPIServices.addUserTagAsync(context, "signOut", "1", new AddUserTagCallback() {
                                @Override
                                public void onResponse(ResponseDto<Boolean> response) {

                                }
                            });

                            // The "status" tag holds the latest lifecycle step. The other services
                            // in this class that tag users write to the same key, so the value
                            // reflects whichever ran last.
                            RateAPIServices.addUserTagAsync(context, "status", "signOut", new AddUserTagCallback() {
                                @Override
                                public void onResponse(ResponseDto<Boolean> response) {

                                }
                            });

                            // The flag is always false for a successful sign-out. Callers must not
                            // read it as failure.
                            callback.success(false, data);
                        } else {
                            callback.error(data);
                        }
                    }
                } catch (Exception e) {
                    callback.error(new Vas3gService().makeError(e.getMessage()));
                }
            }

            @Override
            public void onFailure(Call<UnifiedResponse> call, Throwable t) {
                callback.error(new Vas3gService().makeError(t.getMessage()));
            }
        });
    }

    // Activates a participant with a code. Code 101 is the only success; on it the activate tags
    // are written, and any other code is returned through error with the server object.
    public static void activate(final Context context, String code, String deviceId, String privateKey, final ParticipantActivationCallback callback) {

        String service = "activate";

        logRequest(service, "code<" + code + "> deviceId<" + deviceId + "> privateKey<" + privateKey + ">");

        HashMap<String, String> dataMap = new HashMap<>();

        dataMap.put("deviceId", deviceId);
        dataMap.put("code", code);
        dataMap.put("requestId", String.valueOf(UUID.randomUUID()));
        dataMap.put("requestTime", String.valueOf(System.currentTimeMillis()));
        dataMap.put("privateKey", privateKey);

        String requestData = createJsonData("activate", dataMap);

        Call<UnifiedResponse> call = vas3gAPI.activate(token, requestData);

        call.enqueue(new Callback<UnifiedResponse>() {
            @Override
            public void onResponse(Call<UnifiedResponse> call, Response<UnifiedResponse> response) {
                try {

                    ParticipantActivation data = convertResponse("activate", response.body(), ParticipantActivation.class);

                    RateAPIServices.visitAsync(context, "activate", data == null ? "null" : data.toString(), new VisitCallback() {
                        @Override
                        public void onResponse(ResponseDto<Boolean> response) {

                        }
                    });

                    if (data == null) {
                        callback.error(new ParticipantActivation().makeError(NULL_RESPONSE));
                    } else {
                        data.makeUnity2018_2Friendly();

                        // 101, not 0, is the success code for this service. Compare signOut and
                        // unSubscribe, which use 0.
                        switch (data.getCode()) {
                            case 101:
                                RateAPIServices.addUserTagAsync(context, "activate", "1", new AddUserTagCallback() {
                                    @Override
                                    public void onResponse(ResponseDto<Boolean> response) {

                                    }
                                });

                                RateAPIServices.addUserTagAsync(context, "status", "activate", new AddUserTagCallback() {
                                    @Override
                                    public void onResponse(ResponseDto<Boolean> response) {

                                    }
                                });

                                callback.success(data);
                                break;
                            default:
                                callback.error(data);
                                break;
                        }
                    }
                } catch (Exception e) {
                    callback.error(new ParticipantActivation().makeError(e.getMessage()));
                }
            }

            @Override
            public void onFailure(Call<UnifiedResponse> call, Throwable t) {
                callback.error(new ParticipantActivation().makeError(t.getMessage()));
            }
        });
    }

    // Phone-number activation with the same result handling as activate. The two differ only in
    // the fields sent, the action string and the tag and visit names.
    public static void activateByPhone(final Context context, String phoneNumber, String deviceId, String oneSignalId, String privateKey, final ParticipantActivationCallback callback) {

        String service = "activateByPhone";

        logRequest(service, "phoneNumber<" + phoneNumber + "> deviceId<" + deviceId + "> oneSignalId<" + oneSignalId + "> privateKey<" + privateKey + ">");

        HashMap<String, String> dataMap = new HashMap<>();

        dataMap.put("phoneNumber", phoneNumber);
        dataMap.put("deviceId", deviceId);
        dataMap.put("oneSignalId", oneSignalId);
        dataMap.put("requestId", String.valueOf(UUID.randomUUID()));
        dataMap.put("requestTime", String.valueOf(System.currentTimeMillis()));
        dataMap.put("privateKey", privateKey);

        String requestData = createJsonData("activateByPhone", dataMap);

        // Goes through the same activate endpoint as activate. The server tells the two apart only
        // by the action "activateByPhone" inside the encrypted body.
        Call<UnifiedResponse> call = vas3gAPI.activate(token, requestData);

        call.enqueue(new Callback<UnifiedResponse>() {
            @Override
            public void onResponse(Call<UnifiedResponse> call, Response<UnifiedResponse> response) {
                try {

                    ParticipantActivation data = convertResponse("activateByPhone", response.body(), ParticipantActivation.class);

                    RateAPIServices.visitAsync(context, "activateByPhone", data == null ? "null" : data.toString(), new VisitCallback() {
                        @Override
                        public void onResponse(ResponseDto<Boolean> response) {

                        }
                    });

                    if (data == null) {
                        callback.error(new ParticipantActivation().makeError(NULL_RESPONSE));
                    } else {
                        data.makeUnity2018_2Friendly();

                        switch (data.getCode()) {
                            case 101:
                                RateAPIServices.addUserTagAsync(context, "activateByPhone", "1", new AddUserTagCallback() {
                                    @Override
                                    public void onResponse(ResponseDto<Boolean> response) {

                                    }
                                });

                                RateAPIServices.addUserTagAsync(context, "status", "activateByPhone", new AddUserTagCallback() {
                                    @Override
                                    public void onResponse(ResponseDto<Boolean> response) {

                                    }
                                });

                                callback.success(data);
                                break;
                            default:
                                callback.error(data);
                                break;
                        }
                    }
                } catch (Exception e) {
                    callback.error(new ParticipantActivation().makeError(e.getMessage()));
                }
            }

            @Override
            public void onFailure(Call<UnifiedResponse> call, Throwable t) {
                callback.error(new ParticipantActivation().makeError(t.getMessage()));
            }
        });
    }

    // Fetches a message by code. It has no visit or tag side effects, and only code 101 is treated
    // as success.
    public static void getMessage(String deviceId, String messageCode, String privateKey, final ResultCallback callback) {

        String service = "getMessage";

        logRequest(service, " deviceId<" + deviceId + "> messageCode<" + messageCode + "> privateKey<" + privateKey + ">");

        HashMap<String, String> dataMap = new HashMap<>();

        dataMap.put("deviceId", deviceId);
        dataMap.put("messageCode", messageCode);
        dataMap.put("requestId", String.valueOf(UUID.randomUUID()));
        dataMap.put("requestTime", String.valueOf(System.currentTimeMillis()));
        dataMap.put("privateKey", privateKey);

        String requestData = createJsonData("getMessage", dataMap);

        Call<UnifiedResponse> call = vas3gAPI.getMessage(token, requestData);
        call.enqueue(new Callback<UnifiedResponse>() {
            @Override
            public void onResponse(Call<UnifiedResponse> call, Response<UnifiedResponse> response) {

                // Parse failures and exceptions from the callbacks both end in the catch below
                // with a new Result error.
                try {
                    Result data = convertResponse("getMessage", response.body(), Result.class);

                    if (data == null) {
                        callback.error(new Result().makeError(NULL_RESPONSE));
                    } else {
                        data.makeUnity2018_2Friendly();

                        // 101 is success; every other server code, including 0, is passed to error
                        // with the server object.
                        switch (data.getCode()) {
                            case 101:
                                callback.success(data);
                                break;
                            default:
                                callback.error(data);
                                break;
                        }
                    }
                } catch (Exception e) {
                    callback.error(new Result().makeError(e.getMessage()));
                }
            }

            @Override
            public void onFailure(Call<UnifiedResponse> call, Throwable t) {
                callback.error(new ParticipantActivation().makeError(t.getMessage()));
            }
        });
    }

    // Fetches banner data for the device; only code 101 counts as success. It records no visit and
    // no tags.
    public static void getBanner(String deviceId, String privateKey, final ResultCallback callback) {

        String service = "getBanner";

        logRequest(service, "deviceId<" + deviceId + "> privateKey<" + privateKey + ">");

        HashMap<String, String> dataMap = new HashMap<>();

        // A constant "params" entry is sent along with the device fields; it does not depend on
        // any argument. The same entry appears in getRewardList, getInAppCampaignState and the two
        // charging calls.
        dataMap.put("params", "params");
        dataMap.put("deviceId", deviceId);
        dataMap.put("requestId", String.valueOf(UUID.randomUUID()));
        dataMap.put("requestTime", String.valueOf(System.currentTimeMillis()));
        dataMap.put("privateKey", privateKey);

        String requestData = createJsonData("getBanner", dataMap);
        Call<UnifiedResponse> call = vas3gAPI.getBanner(token, requestData);
        call.enqueue(new Callback<UnifiedResponse>() {
            @Override
            public void onResponse(Call<UnifiedResponse> call, Response<UnifiedResponse> response) {

                try {

                    Result data = convertResponse("getBanner", response.body(), Result.class);

                    if (data == null) {
                        callback.error(new Result().makeError(NULL_RESPONSE));
                    } else {
                        data.makeUnity2018_2Friendly();

                        switch (data.getCode()) {
                            case 101:
                                callback.success(data);
                                break;
                            default:
                                callback.error(data);
                                break;
                        }
                    }

                } catch (Exception e) {
                    callback.error(new Result().makeError(e.getMessage()));
                }

            }

            @Override
            public void onFailure(Call<UnifiedResponse> call, Throwable t) {

                callback.error(new Result().makeError(t.getMessage()));
            }
        });
    }

    // Unsubscribes the device and phone. Code 0 is success; the server object from any other code
    // goes to error.
    public static void unSubscribe(final Context context, String deviceId, String phone, String privateKey, final Vas3gServiceCallback callback) {

        String service = "unSubscribe";

        logRequest(service, "deviceId<" + deviceId + "> phone<" + phone + "> privateKey<" + privateKey + ">");

        HashMap<String, String> dataMap = new HashMap<>();

        dataMap.put("deviceId", deviceId);
        dataMap.put("phone", phone);
        dataMap.put("requestId", String.valueOf(UUID.randomUUID()));
        dataMap.put("requestTime", String.valueOf(System.currentTimeMillis()));
        dataMap.put("privateKey", privateKey);

        // The action here is all lower case, "unsubscribe", while the visit below uses the method
        // name. The user tags below also use the lower-case form.
        String requestData = createJsonData("unsubscribe", dataMap);
        Call<UnifiedResponse> call = vas3gAPI.unSubscribe(token, requestData);
        call.enqueue(new Callback<UnifiedResponse>() {
            @Override
            public void onResponse(Call<UnifiedResponse> call, Response<UnifiedResponse> response) {
                try {

                    Vas3gService data = convertResponse("unSubscribe", response.body(), Vas3gService.class);

                    RateAPIServices.visitAsync(context, "unSubscribe", data == null ? "null" : data.toString(), new VisitCallback() {
                        @Override
                        public void onResponse(ResponseDto<Boolean> response) {

                        }
                    });

                    if (data == null) {
                        callback.error(new Vas3gService().makeError(NULL_RESPONSE));
                    } else {
                        data.makeUnity2018_2Friendly();

                        if (data.getCode() == 0) {
                            // Unlike signOut, the caller is notified before the tags are sent. A
                            // callback that throws therefore stops the tags, and the catch then
                            // calls error after success.
                            callback.success(false, data);

                            RateAPIServices.addUserTagAsync(context, "unsubscribe", "1", new AddUserTagCallback() {
                                @Override
                                public void onResponse(ResponseDto<Boolean> response) {

                                }
                            });

                            RateAPIServices.addUserTagAsync(context, "status", "unsubscribe", new AddUserTagCallback() {
                                @Override
                                public void onResponse(ResponseDto<Boolean> response) {

                                }
                            });
                        } else {
                            callback.error(data);
                        }
                    }

                } catch (Exception e) {
                    callback.error(new Vas3gService().makeError(e.getMessage()));
                }
            }

            @Override
            public void onFailure(Call<UnifiedResponse> call, Throwable t) {
                callback.error(new Vas3gService().makeError(t.getMessage()));
            }
        });
    }

    // Checks an invitation for the phone number. Code 0 is success; anything else is returned
    // through error.
    public static void checkInvite(String deviceId, String phoneNumber, String privateKey, final CheckInviteCallback callback) {

        String service = "checkInvite";

        logRequest(service, "deviceId<" + deviceId + "> phoneNumber<" + phoneNumber + "> privateKey<" + privateKey + ">");

        HashMap<String, String> dataMap = new HashMap<>();

        dataMap.put("deviceId", deviceId);
        dataMap.put("phoneNumber", phoneNumber);
        dataMap.put("requestId", String.valueOf(UUID.randomUUID()));
        dataMap.put("requestTime", String.valueOf(System.currentTimeMillis()));
        dataMap.put("privateKey", privateKey);

        String requestData = createJsonData("checkInvite", dataMap);
        Call<UnifiedResponse> call = vas3gAPI.checkInvite(token, requestData);
        call.enqueue(new Callback<UnifiedResponse>() {
            @Override
            public void onResponse(Call<UnifiedResponse> call, Response<UnifiedResponse> response) {
                try {

                    CheckInvite data = convertResponse("checkInvite", response.body(), CheckInvite.class);

                    // No visit is recorded for this service, so a null parse result only produces
                    // the NULL_RESPONSE error.
                    if (data == null) {
                        callback.error(new CheckInvite().makeError(NULL_RESPONSE));
                    } else {
                        data.makeUnity2018_2Friendly();

                        if (data.getCode() == 0) {
                            callback.success(data);
                        } else {
                            callback.error(data);
                        }
                    }

                } catch (Exception e) {
                    callback.error(new CheckInvite().makeError(e.getMessage()));
                }
            }

            @Override
            public void onFailure(Call<UnifiedResponse> call, Throwable t) {
                callback.error(new CheckInvite().makeError(t.getMessage()));
            }
        });
    }

    // Lists rewards and separates three outcomes: 0 gives the list, 1002 reports that the campaign
    // has finished, and any other code is an error.
    public static void getRewardList(String deviceId, String privateKey, final RewardListCallback callback) {

        String service = "getRewardList";

        logRequest(service, "deviceId<" + deviceId + "> privateKey<" + privateKey + ">");

        HashMap<String, String> dataMap = new HashMap<>();

        dataMap.put("params", "params");
        dataMap.put("deviceId", deviceId);
        dataMap.put("requestId", String.valueOf(UUID.randomUUID()));
        dataMap.put("requestTime", String.valueOf(System.currentTimeMillis()));
        dataMap.put("privateKey", privateKey);

        String requestData = createJsonData("getRewardList", dataMap);
        Call<UnifiedResponse> call = vas3gAPI.getRewardList(token, requestData);
        call.enqueue(new Callback<UnifiedResponse>() {
            @Override
            public void onResponse(Call<UnifiedResponse> call, Response<UnifiedResponse> response) {
                try {

                    RewardList data = convertResponse("getRewardList", response.body(), RewardList.class);

                    if (data == null) {
                        callback.error(new RewardList().makeError(NULL_RESPONSE));
                    } else {
                        data.makeUnity2018_2Friendly();

                        switch (data.getCode()) {
                            case 0:
                                callback.success(data);
                                break;
                            // 1002 is not an error here. It goes to its own campaignFinished
                            // callback, so callers must implement that path as well as success and
                            // error.
                            case 1002:
                                callback.campaignFinished(data);
                                break;
                            default:
                                callback.error(data);
                                break;
                        }
                    }
                } catch (Exception e) {
                    callback.error(new RewardList().makeError(e.getMessage()));
                }
            }

            @Override
            public void onFailure(Call<UnifiedResponse> call, Throwable t) {
                callback.error(new RewardList().makeError(t.getMessage()));
            }
        });
    }

    // Claims a reward for the phone number. Only code 0 counts as success.
    public static void claimReward(String deviceId, String phoneNumber, String rewardCode, String privateKey, final ResultCallback callback) {

        String service = "claimReward";

        logRequest(service, "deviceId<" + deviceId + "> phoneNumber<" + phoneNumber + "> rewardCode<" + rewardCode + "> privateKey<" + privateKey + ">");

        HashMap<String, String> dataMap = new HashMap<>();

        dataMap.put("deviceId", deviceId);
        dataMap.put("phoneNumber", phoneNumber);
        dataMap.put("rewardCode", rewardCode);
        dataMap.put("requestId", String.valueOf(UUID.randomUUID()));
        dataMap.put("requestTime", String.valueOf(System.currentTimeMillis()));
        dataMap.put("privateKey", privateKey);

        String requestData = createJsonData("claimReward", dataMap);
        Call<UnifiedResponse> call = vas3gAPI.claimReward(token, requestData);
        call.enqueue(new Callback<UnifiedResponse>() {
            @Override
            public void onResponse(Call<UnifiedResponse> call, Response<UnifiedResponse> response) {
                try {
                    Result data = convertResponse("claimReward", response.body(), Result.class);

                    if (data == null) {
                        callback.error(new Result().makeError(NULL_RESPONSE));
                    } else {
                        data.makeUnity2018_2Friendly();

                        if (data.getCode() == 0) {
                            callback.success(data);
                        } else {
                            callback.error(data);
                        }
                    }
                } catch (Exception e) {
                    callback.error(new Result().makeError(e.getMessage()));
                }
            }

            @Override
            public void onFailure(Call<UnifiedResponse> call, Throwable t) {
                callback.error(new Result().makeError(t.getMessage()));
            }
        });
    }

    // Requests an invitation code. It sends the action "get-invitation-code" and accepts only code
    // 0 as success.
    public static void getInvitationCode(String phoneNumber, String deviceId, String invitationCode, String privateKey, final ResultCallback callback) {

        String service = "getInvitationCode";

        logRequest(service, "phoneNumber<" + phoneNumber + "> deviceId<" + deviceId + "> invitationCode<" + invitationCode + "> privateKey<" + privateKey + ">");

        HashMap<String, String> dataMap = new HashMap<>();

        dataMap.put("phoneNumber", phoneNumber);
        dataMap.put("deviceId", deviceId);
        dataMap.put("invitationCode", invitationCode);
        dataMap.put("requestId", String.valueOf(UUID.randomUUID()));
        dataMap.put("requestTime", String.valueOf(System.currentTimeMillis()));
        dataMap.put("privateKey", privateKey);

        String requestData = createJsonData("get-invitation-code", dataMap);
        Call<UnifiedResponse> call = vas3gAPI.getInvitationCode(token, requestData);
        call.enqueue(new Callback<UnifiedResponse>() {
            @Override
            public void onResponse(Call<UnifiedResponse> call, Response<UnifiedResponse> response) {
                try {
                    Result data = convertResponse("getInvitationCode", response.body(), Result.class);

                    if (data == null) {
                        callback.error(new Result().makeError(NULL_RESPONSE));
                    } else {
                        data.makeUnity2018_2Friendly();

                        if (data.getCode() == 0) {
                            callback.success(data);
                        } else {
                            callback.error(data);
                        }
                    }
                } catch (Exception e) {
                    callback.error(new Result().makeError(e.getMessage()));
                }
            }

            @Override
            public void onFailure(Call<UnifiedResponse> call, Throwable t) {
                callback.error(new Result().makeError(t.getMessage()));
            }
        });
    }

    // Fetches an invitation link. It accepts only code 101, although it shares the endpoint of
    // getInvitationCode, which accepts 0.
    public static void getInvitationLink(String deviceId, String phoneNumber, String privateKey, final ResultCallback callback) {

        String service = "getInvitationLink";

        logRequest(service, "deviceId<" + deviceId + "> phoneNumber<" + phoneNumber + "> privateKey<" + privateKey + ">");

        HashMap<String, String> dataMap = new HashMap<>();

        dataMap.put("deviceId", deviceId);
        dataMap.put("phoneNumber", phoneNumber);
        dataMap.put("requestId", String.valueOf(UUID.randomUUID()));
        dataMap.put("requestTime", String.valueOf(System.currentTimeMillis()));
        dataMap.put("privateKey", privateKey);

        String requestData = createJsonData("get-invitation-link", dataMap);
        // Calls the same endpoint method as getInvitationCode. Only the action string
        // "get-invitation-link" in the encrypted body separates the two operations.
        Call<UnifiedResponse> call = vas3gAPI.getInvitationCode(token, requestData);
        call.enqueue(new Callback<UnifiedResponse>() {
            @Override
            public void onResponse(Call<UnifiedResponse> call, Response<UnifiedResponse> response) {
                try {
                    Result data = convertResponse("getInvitationLink", response.body(), Result.class);

                    if (data == null) {
                        callback.error(new Result().makeError(NULL_RESPONSE));
                    } else {
                        data.makeUnity2018_2Friendly();

                        // Success code 101 here versus 0 for getInvitationCode. The two share an
                        // endpoint but their success values differ.
                        if (data.getCode() == 101) {
                            callback.success(data);
                        } else {
                            callback.error(data);
                        }
                    }
                } catch (Exception e) {
                    callback.error(new Result().makeError(e.getMessage()));
                }
            }

            @Override
            public void onFailure(Call<UnifiedResponse> call, Throwable t) {
                callback.error(new Result().makeError(t.getMessage()));
            }
        });
    }

    // Requests an OTP for a phone number, records a visit, and on success writes the "get-otp"
    // tags before notifying the caller.
    public static void getOTPCode(final Context context, String phoneNumber, String deviceId, String oneSignalId, String privateKey, final ResultCallback callback) {

        String service = "getOTPCode";

        logRequest(service, "phoneNumber<" + phoneNumber + "> deviceId<" + deviceId + "> oneSignalId<" + oneSignalId + "> privateKey<" + privateKey + ">");

        HashMap<String, String> dataMap = new HashMap<>();

        dataMap.put("phoneNumber", phoneNumber);
        dataMap.put("deviceId", deviceId);
        dataMap.put("oneSignalId", oneSignalId);
        dataMap.put("requestId", String.valueOf(UUID.randomUUID()));
        dataMap.put("requestTime", String.valueOf(System.currentTimeMillis()));
        dataMap.put("privateKey", privateKey);

        String requestData = createJsonData("get-otp-code", dataMap);
        Call<UnifiedResponse> call = vas3gAPI.getOTPCode(token, requestData);
        call.enqueue(new Callback<UnifiedResponse>() {
            @Override
            public void onResponse(Call<UnifiedResponse> call, Response<UnifiedResponse> response) {
                try {
                    Result data = convertResponse("getOTPCode", response.body(), Result.class);

                    RateAPIServices.visitAsync(context, "getOTPCode", data == null ? "null" : data.toString(), new VisitCallback() {
                        @Override
                        public void onResponse(ResponseDto<Boolean> response) {

                        }
                    });

                    if (data == null) {
                        callback.error(new Result().makeError(NULL_RESPONSE));
                    } else {
                        data.makeUnity2018_2Friendly();

                        // 0 and 410 fall through to the same branch. Both write the tags and call
                        // success, so a 410 response is handed to success, not error.
                        switch (data.getCode()) {
                            case 0:
                            case 410:
                                RateAPIServices.addUserTagAsync(context, "get-otp", "1", new AddUserTagCallback() {
                                    @Override
                                    public void onResponse(ResponseDto<Boolean> response) {

                                    }
                                });

                                RateAPIServices.addUserTagAsync(context, "status", "get-otp", new AddUserTagCallback() {
                                    @Override
                                    public void onResponse(ResponseDto<Boolean> response) {

                                    }
                                });

                                callback.success(data);

                                break;
                            default:
                                callback.error(data);
                                break;
                        }
                    }
                } catch (Exception e) {
                    callback.error(new Result().makeError(e.getMessage()));
                }
            }

            @Override
            public void onFailure(Call<UnifiedResponse> call, Throwable t) {
                callback.error(new Result().makeError(t.getMessage()));
            }
        });
    }

    // Confirms an OTP for a phone identifier. It also sends the caller's event string, which is
    // separate from the event given to setConfig. Only code 0 is success.
    public static void confirmOTP(final Context context, String phoneIdentifier, String deviceId, String otp, String event, String privateKey, final ResultCallback callback) {

        String service = "confirmOTP";

        logRequest(service, "phoneIdentifier<" + phoneIdentifier + "> deviceId<" + deviceId + "> otp<" + otp + "> event<" + event + "> privateKey<" + privateKey + ">");

        HashMap<String, String> dataMap = new HashMap<>();

        dataMap.put("phoneIdentifier", phoneIdentifier);
        dataMap.put("deviceId", deviceId);
        dataMap.put("otp", otp);
        dataMap.put("event", event);
        dataMap.put("requestId", String.valueOf(UUID.randomUUID()));
        dataMap.put("requestTime", String.valueOf(System.currentTimeMillis()));
        dataMap.put("privateKey", privateKey);

        String requestData = createJsonData("confirm-otp", dataMap);
        Call<UnifiedResponse> call = vas3gAPI.confirmOTP(token, requestData);
        call.enqueue(new Callback<UnifiedResponse>() {
            @Override
            public void onResponse(Call<UnifiedResponse> call, Response<UnifiedResponse> response) {
                try {
                    Result data = convertResponse("confirmOTP", response.body(), Result.class);

                    RateAPIServices.visitAsync(context, "confirmOTP", data == null ? "null" : data.toString(), new VisitCallback() {
                        @Override
                        public void onResponse(ResponseDto<Boolean> response) {

                        }
                    });

                    if (data == null) {
                        callback.error(new Result().makeError(NULL_RESPONSE));
                    } else {
                        data.makeUnity2018_2Friendly();

                        // On code 0 the "confirm-otp" tags are written before success. Every other
                        // code goes to error with the server object.
                        switch (data.getCode()) {
                            case 0:
                                RateAPIServices.addUserTagAsync(context, "confirm-otp", "1", new AddUserTagCallback() {
                                    @Override
                                    public void onResponse(ResponseDto<Boolean> response) {

                                    }
                                });

                                RateAPIServices.addUserTagAsync(context, "status", "confirm-otp", new AddUserTagCallback() {
                                    @Override
                                    public void onResponse(ResponseDto<Boolean> response) {

                                    }
                                });

                                callback.success(data);

                                break;
                            default:
                                callback.error(data);
                                break;
                        }
                    }
                } catch (Exception e) {
                    callback.error(new Result().makeError(e.getMessage()));
                }
            }

            @Override
            public void onFailure(Call<UnifiedResponse> call, Throwable t) {
                callback.error(new Result().makeError(t.getMessage()));
            }
        });
    }

    // Fetches the phone associated with the device. Success is code 200, a value no other service
    // in this class uses.
    public static void getPhone(String deviceId, String privateKey, final ResultCallback callback) {

        String service = "getPhone";

        logRequest(service, "deviceId<" + deviceId + "> privateKey<" + privateKey + ">");

        HashMap<String, String> dataMap = new HashMap<>();

        dataMap.put("deviceId", deviceId);
        dataMap.put("requestId", String.valueOf(UUID.randomUUID()));
        dataMap.put("requestTime", String.valueOf(System.currentTimeMillis()));
        dataMap.put("privateKey", privateKey);

        String requestData = createJsonData("getPhone", dataMap);

        Call<UnifiedResponse> call = vas3gAPI.getPhone(token, requestData);
        call.enqueue(new Callback<UnifiedResponse>() {
            @Override
            public void onResponse(Call<UnifiedResponse> call, Response<UnifiedResponse> response) {

                try {
                    Result data = convertResponse("getPhone", response.body(), Result.class);

                    if (data == null) {
                        callback.error(new Result().makeError(NULL_RESPONSE));
                    } else {
                        data.makeUnity2018_2Friendly();

                        switch (data.getCode()) {
                            // Only 200 is success; 0, the usual success code elsewhere, goes to
                            // error here.
                            case 200:
                                callback.success(data);
                                break;
                            default:
                                callback.error(data);
                                break;
                        }
                    }
                } catch (Exception e) {
                    callback.error(new Result().makeError(e.getMessage()));
                }
            }

            @Override
            public void onFailure(Call<UnifiedResponse> call, Throwable t) {
                callback.error(new Result().makeError(t.getMessage()));
            }
        });
    }

    // Activates using header data. It sends phoneNumber and deviceId as separate arguments,
    // without the encrypted JSON body. privateKey is only written to the log and is not part of
    // the request.
    public static void activateByHeader(String phoneNumber, String deviceId, String privateKey, final ActivationByHeaderCallback callback) {

        String service = "activateByHeader";

        logRequest(service, "phoneNumber<" + phoneNumber + "> deviceId<" + deviceId + "> privateKey<" + privateKey + ">");

        // This call is typed to ParticipantActivation directly. The response is neither decrypted
        // nor passed through makeUnity2018_2Friendly, and no visit is recorded.
        Call<ParticipantActivation> call = vas3gAPI.activateByHeader(token, phoneNumber, deviceId);

        // The caller's callback is given straight to Retrofit, so it receives the raw Response and
        // Throwable and must handle HTTP errors and null bodies itself.
        call.enqueue(callback);
    }

    // Fetches a leaderboard between two dates. size, fromDate and toDate are forwarded as strings
    // exactly as given, with no format check here.
    public static void getLeaderBoard(String deviceId, String phoneNumber, String size, String fromDate, String toDate, String privateKey, final LeaderBoardCallback callback) {

        String service = "getLeaderBoard";

        logRequest(service, "deviceId<" + deviceId + "> phoneNumber<" + phoneNumber + "> size<" + size + "> fromDate<" + fromDate + "> toDate<" + toDate + "> privateKey<" + privateKey + ">");

        HashMap<String, String> dataMap = new HashMap<>();

        dataMap.put("deviceId", deviceId);
        dataMap.put("phoneNumber", phoneNumber);
        dataMap.put("size", size);
        dataMap.put("fromDate", fromDate);
        dataMap.put("toDate", toDate);
        dataMap.put("requestId", String.valueOf(UUID.randomUUID()));
        dataMap.put("requestTime", String.valueOf(System.currentTimeMillis()));
        dataMap.put("privateKey", privateKey);

        String requestData = createJsonData("get-leaderboard", dataMap);
        Call<UnifiedResponse> call = vas3gAPI.getLeaderBoard(token, requestData);
        call.enqueue(new Callback<UnifiedResponse>() {
            @Override
            public void onResponse(Call<UnifiedResponse> call, Response<UnifiedResponse> response) {
                try {
                    LeaderBoard data = convertResponse("getLeaderBoard", response.body(), LeaderBoard.class);

                    if (data == null) {
                        callback.error(new LeaderBoard().makeError(NULL_RESPONSE));
                    } else {
                        data.makeUnity2018_2Friendly();

                        // Code 0 is success; every other code goes to error with the server's
                        // LeaderBoard.
                        if (data.getCode() == 0) {
                            callback.success(data);
                        } else {
                            callback.error(data);
                        }
                    }
                } catch (Exception e) {
                    callback.error(new LeaderBoard().makeError(e.getMessage()));
                }
            }

            @Override
            public void onFailure(Call<UnifiedResponse> call, Throwable t) {
                callback.error(new LeaderBoard().makeError(t.getMessage()));
            }
        });
    }

    // Same result handling as getLeaderBoard, but the range is chosen by the id of a Vas3gTimeType
    // instead of explicit dates.
    public static void getLeaderBoardByTime(String deviceId, String phoneNumber, String size, Vas3gTimeType vas3gTimeType, String privateKey, final LeaderBoardCallback callback) {

        String service = "getLeaderBoardByTime";

        // vas3gTimeType is dereferenced while building the log line. A null value throws
        // NullPointerException on the caller's thread before any request is made.
        logRequest(service, "deviceId<" + deviceId + "> phoneNumber<" + phoneNumber + "> size<" + size + "> vas3gTimeType<" + vas3gTimeType.id + "> privateKey<" + privateKey + ">");

        HashMap<String, String> dataMap = new HashMap<>();

        dataMap.put("deviceId", deviceId);
        dataMap.put("phoneNumber", phoneNumber);
        dataMap.put("size", size);
        dataMap.put("timeType", vas3gTimeType.id);
        dataMap.put("requestId", String.valueOf(UUID.randomUUID()));
        dataMap.put("requestTime", String.valueOf(System.currentTimeMillis()));
        dataMap.put("privateKey", privateKey);

        String requestData = createJsonData("get-leaderboard-by-time", dataMap);
        Call<UnifiedResponse> call = vas3gAPI.getLeaderBoardByTime(token, requestData);
        call.enqueue(new Callback<UnifiedResponse>() {
            @Override
            public void onResponse(Call<UnifiedResponse> call, Response<UnifiedResponse> response) {
                try {
                    LeaderBoard data = convertResponse("getLeaderBoardByTime", response.body(), LeaderBoard.class);

                    if (data == null) {
                        callback.error(new LeaderBoard().makeError(NULL_RESPONSE));
                    } else {
                        data.makeUnity2018_2Friendly();

                        if (data.getCode() == 0) {
                            callback.success(data);
                        } else {
                            callback.error(data);
                        }
                    }
                } catch (Exception e) {
                    callback.error(new LeaderBoard().makeError(e.getMessage()));
                }
            }

            @Override
            public void onFailure(Call<UnifiedResponse> call, Throwable t) {
                callback.error(new LeaderBoard().makeError(t.getMessage()));
            }
        });
    }

    // Stores a referral for this device. Code 0 is success.
    public static void saveInvite(String deviceId, String referralCode, String privateKey, final ResultCallback callback) {

        String service = "saveInvite";

        logRequest(service, "deviceId<" + deviceId + "> referralCode<" + referralCode + "> privateKey<" + privateKey + ">");

        HashMap<String, String> dataMap = new HashMap<>();

        dataMap.put("deviceId", deviceId);
        dataMap.put("referralCode", referralCode);
        dataMap.put("requestId", String.valueOf(UUID.randomUUID()));
        dataMap.put("requestTime", String.valueOf(System.currentTimeMillis()));
        dataMap.put("privateKey", privateKey);

        String requestData = createJsonData("save-invite", dataMap);
        Call<UnifiedResponse> call = vas3gAPI.saveInvite(token, requestData);
        call.enqueue(new Callback<UnifiedResponse>() {
            @Override
            public void onResponse(Call<UnifiedResponse> call, Response<UnifiedResponse> response) {
                try {
                    Result data = convertResponse("saveInvite", response.body(), Result.class);

                    if (data == null) {
                        callback.error(new Result().makeError(NULL_RESPONSE));
                    } else {
                        data.makeUnity2018_2Friendly();

                        if (data.getCode() == 0) {
                            callback.success(data);
                        } else {
                            callback.error(data);
                        }
                    }
                } catch (Exception e) {
                    callback.error(new Result().makeError(e.getMessage()));
                }
            }

            @Override
            public void onFailure(Call<UnifiedResponse> call, Throwable t) {
                callback.error(new Result().makeError(t.getMessage()));
            }
        });
    }

    // Sets the user name for a device and phone. Code 0 is success; other codes return the server
    // object through error.
    public static void setUserName(String deviceId, String phoneNumber, String userName, String privateKey, final ResultCallback callback) {

        String service = "setUserName";

        logRequest(service, "deviceId<" + deviceId + "> phoneNumber<" + phoneNumber + "> userName<" + userName + "> privateKey<" + privateKey + ">");

        HashMap<String, String> dataMap = new HashMap<>();

        dataMap.put("deviceId", deviceId);
        dataMap.put("phoneNumber", phoneNumber);
        dataMap.put("userName", userName);
        dataMap.put("requestId", String.valueOf(UUID.randomUUID()));
        dataMap.put("requestTime", String.valueOf(System.currentTimeMillis()));
        dataMap.put("privateKey", privateKey);

        String requestData = createJsonData("set-username", dataMap);
        Call<UnifiedResponse> call = vas3gAPI.setUserName(token, requestData);
        call.enqueue(new Callback<UnifiedResponse>() {
            @Override
            public void onResponse(Call<UnifiedResponse> call, Response<UnifiedResponse> response) {
                try {
                    Result data = convertResponse("setUserName", response.body(), Result.class);

                    if (data == null) {
                        callback.error(new Result().makeError(NULL_RESPONSE));
                    } else {
                        data.makeUnity2018_2Friendly();

                        if (data.getCode() == 0) {
                            callback.success(data);
                        } else {
                            callback.error(data);
                        }
                    }

                } catch (Exception e) {
                    callback.error(new Result().makeError(e.getMessage()));
                }
            }

            @Override
            public void onFailure(Call<UnifiedResponse> call, Throwable t) {
                callback.error(new Result().makeError(t.getMessage()));
            }
        });
    }

    // Fetches this user's referrer code. On code 0 it also checks that the code is present before
    // calling success.
    public static void getReferrerCode(String phoneNumber, String deviceId, String privateKey, final GetReferrerCodeCallback callback) {

        String service = "getReferrerCode";

        logRequest(service, "phoneNumber<" + phoneNumber + "> deviceId<" + deviceId + "> privateKey<" + privateKey + ">");

        HashMap<String, String> dataMap = new HashMap<>();

        dataMap.put("phoneNumber", phoneNumber);
        dataMap.put("deviceId", deviceId);
        // The insertion order of keys does not matter. The map is a HashMap, so the JSON key order
        // follows its iteration order either way.
        dataMap.put("privateKey", privateKey);
        dataMap.put("requestId", String.valueOf(UUID.randomUUID()));
        dataMap.put("requestTime", String.valueOf(System.currentTimeMillis()));

        String requestData = createJsonData("get-referrer-code", dataMap);

        Call<UnifiedResponse> call = vas3gAPI.getReferrerCode(token, requestData);

        call.enqueue(new Callback<UnifiedResponse>() {
            @Override
            public void onResponse(Call<UnifiedResponse> call, Response<UnifiedResponse> response) {

                try {
                    ReferrerCodeResponse data = convertResponse("getReferrerCode", response.body(), ReferrerCodeResponse.class);

                    if (data == null) {
                        callback.error(new ReferrerCodeResponse().makeError(NULL_RESPONSE));
                    } else {
                        data.makeUnity2018_2Friendly();

                        switch (data.getCode()) {
                            case 0:
                                String referrerCode = data.getReferrerCode();

                                // Code 0 with a code that Validator rejects is turned into an
                                // error. That error is a fresh object carrying only "Empty
                                // referrerCode", not the server's response.
                                if (!Validator.invalid(referrerCode))
                                    callback.success(referrerCode, data);
                                else
                                    callback.error(new ReferrerCodeResponse().makeError("Empty referrerCode"));

                                break;
                            default:
                                callback.error(data);
                                break;
                        }
                    }
                } catch (Exception e) {
                    callback.error(new ReferrerCodeResponse().makeError(e.getMessage()));
                }
            }

            @Override
            public void onFailure(Call<UnifiedResponse> call, Throwable t) {
                callback.error(new ReferrerCodeResponse().makeError(t.getMessage()));
            }
        });
    }

    // Reads the in-app campaign state. It sends no device fields, only the privateKey and the
    // standard request fields.
    public static void getInAppCampaignState(String privateKey, final InAppCampaignStateCallback callback) {

        String service = "getInAppCampaignState";

        logRequest(service, "privateKey<" + privateKey + ">");

        HashMap<String, String> dataMap = new HashMap<>();

        dataMap.put("params", "params");
        dataMap.put("requestId", String.valueOf(UUID.randomUUID()));
        dataMap.put("requestTime", String.valueOf(System.currentTimeMillis()));
        dataMap.put("privateKey", privateKey);

        String requestData = createJsonData("getInAppCampaignState", dataMap);

        Call<UnifiedResponse> call = vas3gAPI.getInAppCampaignState(token, requestData);

        call.enqueue(new Callback<UnifiedResponse>() {
            @Override
            public void onResponse(Call<UnifiedResponse> call, Response<UnifiedResponse> response) {

                try {
                    Result data = convertResponse("getInAppCampaignState", response.body(), Result.class);

                    if (data == null) {
                        callback.error(new Result().makeError(NULL_RESPONSE));
                    } else {
                        data.makeUnity2018_2Friendly();

                        // 2000, 2001 and 2002 each map to a separate callback method. Any other
                        // value, including 0, goes to error.
                        switch (data.getCode()) {
                            case 2000:
                                callback.campaignOpen(data);
                                break;
                            case 2001:
                                callback.invitationFinished(data);
                                break;
                            case 2002:
                                callback.campaignFinished(data);
                                break;
                            default:
                                callback.error(data);
                                break;
                        }
                    }
                } catch (Exception e) {
                    callback.error(new Result().makeError(e.getMessage()));
                }
            }

            @Override
            public void onFailure(Call<UnifiedResponse> call, Throwable t) {
                callback.error(new Result().makeError(t.getMessage()));
            }
        });
    }

    // Starts a charge of the given price for the phone identifier. It records a visit with the
    // result; code 0 is success. price is sent as the caller's string without validation.
    public static void sendOdCharging(final Context context, String phoneIdentifier, String deviceId, String price, String privateKey, final SendOdChargingCallback callback) {
        String service = "sendOdCharging";

        logRequest(service, "phoneIdentifier<" + phoneIdentifier + "> deviceId<" + deviceId + "> price<" + price + "> privateKey<" + privateKey + ">");

        HashMap<String, String> dataMap = new HashMap<>();

        dataMap.put("params", "params");
        dataMap.put("phoneIdentifier", phoneIdentifier);
        dataMap.put("deviceId", deviceId);
        dataMap.put("price", price);
        dataMap.put("requestId", String.valueOf(UUID.randomUUID()));
        dataMap.put("requestTime", String.valueOf(System.currentTimeMillis()));
        dataMap.put("privateKey", privateKey);

        String requestData = createJsonData("send-od-charging", dataMap);

        Call<UnifiedResponse> call = vas3gAPI.sendOdCharging(token, requestData);

        call.enqueue(new Callback<UnifiedResponse>() {
            @Override
            public void onResponse(Call<UnifiedResponse> call, Response<UnifiedResponse> response) {

                try {
                    Result data = convertResponse("sendOdCharging", response.body(), Result.class);

                    // The visit is the only side effect; no user tags are written for charging,
                    // unlike the OTP services.
                    RateAPIServices.visitAsync(context, "sendOdCharging", data == null ? "null" : data.toString(), new VisitCallback() {
                        @Override
                        public void onResponse(ResponseDto<Boolean> response) {

                        }
                    });

                    if (data == null) {
                        callback.error(new Result().makeError(NULL_RESPONSE));
                    } else {
                        data.makeUnity2018_2Friendly();

                        switch (data.getCode()) {
                            case 0:
                                callback.success(data);
                                break;
                            default:
                                callback.error(data);
                                break;
                        }
                    }
                } catch (Exception e) {
                    callback.error(new Result().makeError(e.getMessage()));
                }
            }

            @Override
            public void onFailure(Call<UnifiedResponse> call, Throwable t) {
                callback.error(new Result().makeError(t.getMessage()));
            }
        });
    }

    // Confirms a pending charge with the OTP and the price. Code 0 is success, and every response
    // is recorded as a visit first.
    public static void confirmOdCharging(final Context context, String phoneIdentifier, String deviceId, String otp, String price, String privateKey, final ConfirmOdChargingCallback callback) {
        String service = "confirmOdCharging";

        logRequest(service, "phoneIdentifier<" + phoneIdentifier + "> deviceId<" + deviceId + "> otp<" + otp + "> price<" + price + "> privateKey<" + privateKey + ">");

        HashMap<String, String> dataMap = new HashMap<>();

        dataMap.put("params", "params");
        dataMap.put("phoneIdentifier", phoneIdentifier);
        dataMap.put("deviceId", deviceId);
        // otp and price are sent together, so the server receives the price again at confirmation
        // rather than relying on sendOdCharging.
        dataMap.put("otp", otp);
        dataMap.put("price", price);
        dataMap.put("requestId", String.valueOf(UUID.randomUUID()));
        dataMap.put("requestTime", String.valueOf(System.currentTimeMillis()));
        dataMap.put("privateKey", privateKey);

        String requestData = createJsonData("confirm-od-charging", dataMap);

        Call<UnifiedResponse> call = vas3gAPI.confirmOdCharging(token, requestData);

        call.enqueue(new Callback<UnifiedResponse>() {
            @Override
            public void onResponse(Call<UnifiedResponse> call, Response<UnifiedResponse> response) {

                try {
                    Result data = convertResponse("confirmOdCharging", response.body(), Result.class);

                    RateAPIServices.visitAsync(context, "confirmOdCharging", data == null ? "null" : data.toString(), new VisitCallback() {
                        @Override
                        public void onResponse(ResponseDto<Boolean> response) {

                        }
                    });

                    if (data == null) {
                        callback.error(new Result().makeError(NULL_RESPONSE));
                    } else {
                        data.makeUnity2018_2Friendly();

                        switch (data.getCode()) {
                            case 0:
                                callback.success(data);
                                break;
                            default:
                                callback.error(data);
                                break;
                        }
                    }
                } catch (Exception e) {
                    callback.error(new Result().makeError(e.getMessage()));
                }
            }

            @Override
            public void onFailure(Call<UnifiedResponse> call, Throwable t) {
                callback.error(new Result().makeError(t.getMessage()));
            }
        });
    }

    // Builds the plain request envelope and hands it to processRequest for encryption. For action
    // "signOut" and a map holding deviceId "d1", the plain text is {"action":"signOut",
    // "data":{"deviceId":"d1", ...}} before encryption.
    private static String createJsonData(String action, HashMap<String, String> dataMap) {

        // The action is concatenated without JSON escaping, so it must not contain quotes or
        // backslashes. Every action passed in this class is a fixed literal.
        String type = "{\"action\":\"" + action + "\", \"data\":";
        // A fresh default Gson is used, separate from the one given to Retrofit; it keeps Gson's
        // default HTML escaping.
        String data = new Gson().toJson(dataMap);

        return processRequest(type + data + "}");
    }

    // Requests are encrypted with the key from RequestCryptoKey.get(), while responses and logs use
    // getCryptoKey(). A failed encryption returns null, and that null is then sent as the request
    // data.
    private static String processRequest(String inputData) {

        String result = null;

        try {
            // A new CryptoUtil is built on every request from the key returned by
            // RequestCryptoKey.get().
            result = new CryptoUtil(RequestCryptoKey.get()).encrypt(inputData);
        } catch (Exception ignored) {
        }

        return result;
    }

    // Decrypts a response payload with the log key and logs the plain result. It returns null on
    // any failure, which Gson then turns into a null entity.
    private static String processResponse(String service, String inputData) {

        String result = null;
        try {
            // Responses are decrypted with getCryptoKey, not the request key. A response payload
            // that was encrypted under another key fails here and becomes null.
            result = new CryptoUtil(getCryptoKey()).decrypt(inputData);

            // Logging happens only after decryption succeeds. A failed decryption leaves no
            // response line in the log.
            logResponse(service, result);
        } catch (Exception ignored) {
            // Any exception, including one from decrypt on a null payload, collapses to null. The
            // caller cannot tell a decryption failure apart from an empty response.
            result = null;
        }

        return result;
    }

    private static void logRequest(String action, String message) {

        // Request lines are tagged "Request" and response lines "Response" inside the encrypted
        // text.
        logMessage("Request", action, message);
    }

    private static void logResponse(String action, String message) {

        logMessage("Response", action, message);
    }

    // Encrypts the whole "type.action: message" text with the log key and prints it behind the
    // decoded log tag. Only the tag is readable in the output.
    private static void logMessage(String type, String action, String message) {

        try {
            CryptoUtil cryptoUtil = new CryptoUtil(getCryptoKey());

            // Example shape: for type "Request" and action "signOut", the printed line is the tag
            // followed by <ciphertext of "Request.signOut: deviceId<...>...">.
            message = getLogTag() + "<" + cryptoUtil.encrypt(type + "." + action + ": " + message) + ">";

            System.out.println(message);

        } catch (Exception e) {
            e.printStackTrace();
            // If encryption fails, only the exception message is printed in plain text; the
            // original log message is dropped, not printed unencrypted.
            System.out.println(getLogTag() + ".error<" + e.getMessage() + ">");
        }
    }

    // Decoded again on every call; nothing caches the result.
    private static String getLogTag() {

        String logTag = "B\\\\E8.;XZK>-6R]";

        return decode(logTag);
    }

    // Decoded on every call. The same key serves for decrypting responses and encrypting log
    // lines, while requests use RequestCryptoKey.
    private static String getCryptoKey() {

        String cryptoKey = "CTXE60;U]K?56P[P@/1JWTF2/DVWL:->QWR>-8HXR>/0DTZE13>QWJ529K\\V;22E_\\A98?W_";

        return decode(cryptoKey);
    }

    // Decrypts and parses one response into the given entity type. It returns null for a null
    // response, a failed decryption, or JSON Gson cannot map to that type, and it never throws.
    private static <T> T convertResponse(String action, UnifiedResponse unifiedResponse, Class<T> target) {

        T data;
        try {
            // A null unifiedResponse makes getData throw NullPointerException, which is caught
            // below. A null decrypted string makes Gson return null without throwing. Both paths
            // give the caller null.
            data = new Gson().fromJson(processResponse(action, unifiedResponse.getData()), target);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(TAG + "convertResponse.failed" + ": error<" + e.getMessage() + ">");

            // Returning null instead of rethrowing lets every service method share one null check
            // that maps to NULL_RESPONSE.
            data = null;
        }

        return data;
    }
}

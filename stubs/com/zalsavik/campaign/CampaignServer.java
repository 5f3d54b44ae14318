/*
 * Stand-in for the campaign server, which cannot be had here: an HTTP server on 127.0.0.1 that
 * serves what Vas3gAPI and TelegramAPI post, working on its own in-memory state. The OTP "SMS" is
 * printed, and on-demand charging answers unpaid unless paid is set. It also hands out the encoded
 * config that points a game at it; the keys it shares with the library are read from the
 * library's own code at run time and never shown.
 */
package com.zalsavik.campaign;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zalsavik.vas3gapi.Vas3gAPIServices;
import com.zalsavik.vas3gapi.util.CryptoUtil;
import com.zalsavik.vas3gapi.util.RequestCryptoKey;
import com.zalsavik.vas3gapi.util.Vas3gTimeType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class CampaignServer
{
	//region Constants

	private static final String TAG = "CampaignServer";
	private static final String BASE_PATH = "/api/";
	private static final String TELEGRAM_PATH = "/resource/telegramapi/activeInvite/";
	private static final int ACTIVATION_POINTS = 1;
	private static final int INVITE_POINTS = 10;
	private static final int[] TIME_TYPE_DAYS = {1, 7, 30};

	//endregion

	//region Settings

	public int versionCode = 2;
	public boolean force = true;
	public boolean campaignFinished;
	public int maxInvites = 100;
	public boolean paid;
	public final Map<String, String> rewards = new LinkedHashMap<>();

	//endregion

	/**
	 * The last code sent to each phone by "SMS".
	 */
	public final Map<String, String> sms = new ConcurrentHashMap<>();

	//region Fields

	private final HttpServer server;
	private final String token;
	private final String responseKey;
	private final Map<String, String> pendingOtps = new HashMap<>();
	private final Map<String, String> phones = new HashMap<>();
	private final Map<String, String> userNames = new HashMap<>();
	private final Map<String, String> referrerCodes = new HashMap<>();
	private final Map<String, String> invites = new HashMap<>();
	private final Map<String, String> charges = new HashMap<>();
	private final Map<String, String> telegramInvites = new HashMap<>();
	private final Set<String> claims = new HashSet<>();
	private final List<Object[]> points = new ArrayList<>();

	//endregion

	public CampaignServer(String token) throws Exception
	{
		this.token = token;
		responseKey = program("getCryptoKey");
		rewards.put("R1", "One day free");
		rewards.put("R7", "One week free");
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public String url()
	{
		return "http://127.0.0.1:" + server.getAddress().getPort() + BASE_PATH;
	}

	public void stop()
	{
		server.stop(0);
	}

	//region Config

	/**
	 * The encoded config a game is handed: this server's URL and a token, under the names that
	 * setConfig reads, in the encoding that it takes.
	 */
	public String config(String token) throws Exception
	{
		List<String> names = decodedConstants("setConfig");
		return encode(new JSONObject().put(names.get(0), url()).put(names.get(1), token).toString());
	}

	/**
	 * The name of the file in the app's storage that autoConfig reads.
	 */
	public static String configFileName() throws Exception
	{
		return decodedConstants("autoConfig").get(0);
	}

	private static String encode(String text)
	{
		StringBuilder sb = new StringBuilder();
		int t = 0;
		for (char c : text.toCharArray())
		{
			for (char digit : String.format("%03d", (int) c).toCharArray())
			{
				sb.append((char) (digit + (int) (22 * Math.sin(t) + 18)));
				t++;
			}
		}
		return sb.toString();
	}

	/**
	 * The values of the string constants that the library's method stores in a local and then
	 * decodes, in order, as the library's own decode gives them.
	 */
	private static List<String> decodedConstants(final String methodName) throws Exception
	{
		final List<String> constants = new ArrayList<>();
		final Map<Integer, String> locals = new HashMap<>();
		new ClassReader(Vas3gAPIServices.class.getResourceAsStream("Vas3gAPIServices.class")).accept(new ClassVisitor(Opcodes.ASM9)
		{
			@Override
			public MethodVisitor visitMethod(int access, String name, String descriptor, String signature, String[] exceptions)
			{
				return !name.equals(methodName) ? null : new MethodVisitor(Opcodes.ASM9)
				{
					private String constant;
					private String loaded;

					@Override
					public void visitLdcInsn(Object value)
					{
						constant = value instanceof String ? (String) value : null;
					}

					@Override
					public void visitVarInsn(int opcode, int var)
					{
						if (opcode == Opcodes.ASTORE && constant != null)
						{
							locals.put(var, constant);
						}
						loaded = opcode == Opcodes.ALOAD ? locals.get(var) : null;
						constant = null;
					}

					@Override
					public void visitMethodInsn(int opcode, String owner, String name, String descriptor, boolean isInterface)
					{
						if (name.equals("decode") && loaded != null)
						{
							constants.add(loaded);
						}
						loaded = null;
					}
				};
			}
		}, 0);

		List<String> result = new ArrayList<>();
		for (String constant : constants)
		{
			result.add(program("decode", constant));
		}
		return result;
	}

	private static String program(String methodName, String... args) throws Exception
	{
		Class<?>[] types = new Class<?>[args.length];
		Arrays.fill(types, String.class);
		Method method = Vas3gAPIServices.class.getDeclaredMethod(methodName, types);
		method.setAccessible(true);
		return (String) method.invoke(null, (Object[]) args);
	}

	//endregion

	//region HTTP

	private synchronized void handle(HttpExchange exchange) throws IOException
	{
		int status = 200;
		String reply;
		try
		{
			String path = exchange.getRequestURI().getPath();
			Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));

			if (path.startsWith(TELEGRAM_PATH))
			{
				String keyword = path.substring(TELEGRAM_PATH.length());
				telegramInvites.put(form.get("deviceId"), keyword);
				reply = reply(0, "Invite of " + keyword + " active for " + form.get("deviceId")).toString();
			}
			else if (!token.equals(exchange.getRequestHeaders().getFirst("X-Token")))
			{
				status = 401;
				reply = reply(401, "Wrong token").toString();
			}
			else if (path.equals(BASE_PATH + "activateByHeader"))
			{
				reply = participant(form.get("deviceId"), form.get("phoneNumber")).toString();
			}
			else if (path.equals(BASE_PATH + "newAction"))
			{
				JSONObject request = new JSONObject(new CryptoUtil(RequestCryptoKey.get()).decrypt(form.get("data")));
				JSONObject answer = act(request.getString("action"), request.getJSONObject("data"));
				reply = new JSONObject().put("data", new CryptoUtil(responseKey).encrypt(answer.toString())).toString();
			}
			else
			{
				status = 404;
				reply = reply(404, "Not found").toString();
			}
		}
		catch (Exception e)
		{
			status = 400;
			reply = "{\"code\":400}";
		}

		byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream body = exchange.getResponseBody())
		{
			body.write(bytes);
		}
	}

	private static Map<String, String> parseForm(String body) throws IOException
	{
		Map<String, String> form = new HashMap<>();
		for (String pair : body.split("&"))
		{
			int equals = pair.indexOf('=');
			if (equals > 0)
			{
				form.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
			}
		}
		return form;
	}

	//endregion

	//region Actions

	private JSONObject act(String action, JSONObject data) throws JSONException
	{
		String deviceId = data.optString("deviceId");
		String phone = phones.get(deviceId);
		String pending = pendingOtps.get(deviceId);

		switch (action)
		{
			case "isForceUpdate":
				return reply(0, "").put("versionCode", versionCode).put("force", force);
			case "authenticate":
				return reply(0, "").put("authenticated", phone != null).put("phoneNumber", phone);
			case "signOut":
			case "unsubscribe":
				if (phone == null)
				{
					return reply(401, "Not activated");
				}
				phones.remove(deviceId);
				return reply(0, action + " done").put("phoneNumber", phone);
			case "get-otp-code":
			{
				String phoneNumber = data.optString("phoneNumber");
				if (pending != null && pending.startsWith(phoneNumber + " "))
				{
					return reply(410, "Code already sent");
				}
				pendingOtps.put(deviceId, phoneNumber + " " + sendOtp(phoneNumber, deviceId));
				return reply(0, "Code sent");
			}
			case "confirm-otp":
				if (pending == null || !pending.equals(data.optString("phoneIdentifier") + " " + data.optString("otp")))
				{
					return reply(403, "Wrong code");
				}
				pendingOtps.remove(deviceId);
				participant(deviceId, pending.split(" ")[0]);
				return reply(0, "Confirmed");
			case "activate":
				if (pending == null || !pending.endsWith(" " + data.optString("code")))
				{
					return reply(403, "Wrong code");
				}
				pendingOtps.remove(deviceId);
				return participant(deviceId, pending.split(" ")[0]);
			case "activateByPhone":
				return participant(deviceId, data.optString("phoneNumber"));
			case "getMessage":
				return reply(101, "Message " + data.optString("messageCode") + " for " + (phone == null ? "guest" : phone));
			case "getBanner":
				return reply(101, campaignFinished ? "Campaign finished" : "Campaign open");
			case "checkInvite":
			{
				String phoneNumber = data.optString("phoneNumber");
				int inviteCount = 0;
				for (String inviter : invites.values())
				{
					inviteCount += inviter.equals(phoneNumber) ? 1 : 0;
				}
				JSONObject board = leaderBoard(phoneNumber, Integer.MAX_VALUE, 0, Long.MAX_VALUE);
				return reply(0, "").put("inviteCount", inviteCount).put("score", board.getLong("myScore"))
						.put("remainedPoint", board.getLong("myScore")).put("rank", String.valueOf(board.getInt("myRank")));
			}
			case "getRewardList":
			{
				if (campaignFinished)
				{
					return reply(1002, "Campaign finished");
				}
				JSONArray list = new JSONArray();
				for (Map.Entry<String, String> reward : rewards.entrySet())
				{
					list.put(new JSONObject().put("rewardCode", reward.getKey()).put("title", reward.getValue()));
				}
				return reply(0, "").put("rewardDTOList", list);
			}
			case "claimReward":
			{
				String rewardCode = data.optString("rewardCode");
				if (!rewards.containsKey(rewardCode))
				{
					return reply(404, "No such reward");
				}
				if (!claims.add(data.optString("phoneNumber") + " " + rewardCode))
				{
					return reply(409, "Already claimed");
				}
				return reply(0, rewards.get(rewardCode) + " claimed");
			}
			case "get-invitation-code":
				return invite(phone, data.optString("invitationCode"));
			case "save-invite":
				return invite(phone, data.optString("referralCode"));
			case "get-invitation-link":
				if (phone == null)
				{
					return reply(401, "Not activated");
				}
				return reply(101, url() + "invite/" + referrerCodes.get(phone));
			case "getPhone":
				return phone == null ? reply(404, "Unknown device") : reply(200, phone);
			case "get-leaderboard":
			{
				String from = data.optString("fromDate");
				String to = data.optString("toDate");
				return leaderBoard(data.optString("phoneNumber"), Integer.parseInt(data.optString("size")),
						from.isEmpty() ? 0 : Long.parseLong(from), to.isEmpty() ? Long.MAX_VALUE : Long.parseLong(to));
			}
			case "get-leaderboard-by-time":
			{
				long days = 0;
				for (Vas3gTimeType type : Vas3gTimeType.values())
				{
					days = type.id.equals(data.optString("timeType")) ? TIME_TYPE_DAYS[type.ordinal()] : days;
				}
				long now = System.currentTimeMillis();
				return leaderBoard(data.optString("phoneNumber"), Integer.parseInt(data.optString("size")), now - TimeUnit.DAYS.toMillis(days), now);
			}
			case "set-username":
				if (phone == null)
				{
					return reply(401, "Not activated");
				}
				userNames.put(phone, data.optString("userName"));
				return reply(0, "Saved");
			case "get-referrer-code":
				return reply(0, "").put("referrerCode", referrerCodes.get(data.optString("phoneNumber")));
			case "getInAppCampaignState":
				if (campaignFinished)
				{
					return reply(2002, "Campaign finished");
				}
				return invites.size() >= maxInvites ? reply(2001, "Invitation finished") : reply(2000, "Campaign open");
			case "send-od-charging":
			{
				if (!paid)
				{
					return reply(402, "Charging unavailable");
				}
				String phoneIdentifier = data.optString("phoneIdentifier");
				charges.put(deviceId, data.optString("price") + " " + sendOtp(phoneIdentifier, deviceId));
				return reply(0, "Code sent");
			}
			case "confirm-od-charging":
				if (!paid)
				{
					return reply(402, "Charging unavailable");
				}
				if (!(data.optString("price") + " " + data.optString("otp")).equals(charges.get(deviceId)))
				{
					return reply(403, "Wrong code");
				}
				charges.remove(deviceId);
				return reply(0, "Charged " + data.optString("price"));
			default:
				return reply(404, "Unknown action " + action);
		}
	}

	private JSONObject participant(String deviceId, String phone) throws JSONException
	{
		phones.put(deviceId, phone);
		if (!referrerCodes.containsKey(phone))
		{
			referrerCodes.put(phone, String.valueOf(1000 + referrerCodes.size()));
			addPoints(phone, ACTIVATION_POINTS);
		}
		return reply(101, "Activated").put("phoneNumber", phone).put("deviceId", deviceId)
				.put("referrerCode", referrerCodes.get(phone)).put("campaignActive", !campaignFinished);
	}

	private JSONObject invite(String phone, String code) throws JSONException
	{
		if (phone == null)
		{
			return reply(401, "Not activated");
		}
		String inviter = null;
		for (Map.Entry<String, String> entry : referrerCodes.entrySet())
		{
			inviter = entry.getValue().equals(code) && !entry.getKey().equals(phone) ? entry.getKey() : inviter;
		}
		if (inviter == null)
		{
			return reply(404, "Unknown code");
		}
		if (invites.containsKey(phone))
		{
			return reply(409, "Already invited");
		}
		invites.put(phone, inviter);
		addPoints(inviter, INVITE_POINTS);
		return reply(0, "Invited by " + code);
	}

	private JSONObject leaderBoard(String phoneNumber, int size, long from, long to) throws JSONException
	{
		Map<String, Long> scores = new HashMap<>();
		for (Object[] point : points)
		{
			long time = (Long) point[2];
			if (time >= from && time <= to)
			{
				scores.merge((String) point[0], (Long) point[1], Long::sum);
			}
		}
		List<Map.Entry<String, Long>> ranking = new ArrayList<>(scores.entrySet());
		ranking.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));

		JSONObject board = reply(0, "").put("myScore", scores.containsKey(phoneNumber) ? scores.get(phoneNumber) : 0).put("myRank", 0);
		JSONArray items = new JSONArray();
		for (int i = 0; i < ranking.size(); i++)
		{
			String phone = ranking.get(i).getKey();
			if (phone.equals(phoneNumber))
			{
				board.put("myRank", i + 1);
			}
			if (i < size)
			{
				items.put(new JSONObject().put("rank", i + 1).put("score", ranking.get(i).getValue())
						.put("userName", userNames.containsKey(phone) ? userNames.get(phone) : phone));
			}
		}
		return board.put("leaderboardItems", items);
	}

	private void addPoints(String phone, long amount)
	{
		points.add(new Object[]{phone, amount, System.currentTimeMillis()});
	}

	private String sendOtp(String phone, String deviceId)
	{
		String otp = String.format("%04d", Math.floorMod((phone + " " + deviceId).hashCode(), 10000));
		sms.put(phone, otp);
		System.out.println(TAG + ": sms to " + phone + ": " + otp);
		return otp;
	}

	private static JSONObject reply(int code, String message) throws JSONException
	{
		boolean success = code == 0 || code == 101 || code == 200 || code == 410 || code == 2000;
		return new JSONObject().put("success", success).put("code", code).put("message", message);
	}

	//endregion
}

/*
 * The host's (the Unity game's) part, run under Robolectric: it starts the campaign server
 * stand-in, writes the config that the server hands out into the app's storage and calls
 * autoConfig, as a game does, then runs each job of -Djob ("method arg arg ...", several separated
 * by ';') through the static methods of Vas3gAPIServices. The activity is the Context, and each
 * callback is a Proxy of its interface, as Unity's AndroidJavaProxy is, that prints every call and
 * its arguments as JSON. "init <uri>" starts an activity with that deep link.
 */
package com.zalsavik.vas3gapi.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.zalsavik.campaign.CampaignServer;
import com.zalsavik.vas3gapi.R;
import com.zalsavik.vas3gapi.Vas3gAPIServices;
import com.zalsavik.vas3gapi.VasWebViewActivity;
import com.zalsavik.vas3gapi.util.Vas3gTimeType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Robolectric supplies the activities, the files dir and the WebView, so the library's calls run
 * inside one JVM and the game's screens can be inspected through their shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class Example
{
	/**
	 * The server is built with this token and the config it hands out carries it too, so the
	 * X-Token it checks on each request matches.
	 */
	private static final String TOKEN = "example-token";

	@Test
	public void run() throws Exception
	{
		CampaignServer server = new CampaignServer(TOKEN);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Must come before autoConfig, which reads the config from the app's files dir under the
		// name configFileName gives.
		Files.write(new File(activity.getFilesDir(), CampaignServer.configFileName()).toPath(), server.config(TOKEN).getBytes(StandardCharsets.UTF_8));
		Vas3gAPIServices.autoConfig(activity, 1, "example");

		// Without -Djob the property is "", which splits to one empty job; its first word is ""
		// and nothing runs. Empty entries such as the middle of "a;;b" are skipped the same way.
		for (String job : System.getProperty("job", "").split(";"))
		{
			String[] words = job.trim().split("\\s+");
			if (!words[0].isEmpty())
			{
				System.out.println("> " + String.join(" ", words));
				run(activity, words);
			}
		}
		server.stop();
	}

	private static void run(Activity activity, String[] words) throws Exception
	{
		// init takes no Context from here; it needs its own activity launched with the deep link,
		// and a missing uri becomes "".
		if (words[0].equals("init"))
		{
			init(words.length > 1 ? words[1] : "");
			return;
		}

		Method method = null;
		// Only the name and static-ness are matched. Among static overloads of one name, the one
		// getMethods lists last wins, and getMethods gives no fixed order.
		for (Method candidate : Vas3gAPIServices.class.getMethods())
		{
			method = candidate.getName().equals(words[0]) && Modifier.isStatic(candidate.getModifiers()) ? candidate : method;
		}
		if (method == null)
		{
			System.out.println("< no such method");
			return;
		}

		Class<?>[] types = method.getParameterTypes();
		Object[] args = new Object[types.length];
		CountDownLatch answered = new CountDownLatch(1);
		boolean hasCallback = false;
		int word = 1;
		// word advances only for parameters filled from the job's words; Context and callback
		// parameters use none. Example: "getBanner d k" on (String, String, ResultCallback) gives
		// d, k and a printing proxy.
		for (int i = 0; i < types.length; i++)
		{
			String value = word < words.length ? words[word] : null;
			// Tested before isInterface so that an interface the activity implements gets the
			// activity rather than a proxy; the slot is filled in the second loop.
			if (types[i].isInstance(activity))
			{
				continue;
			}
			else if (types[i].isInterface())
			{
				// One latch serves every callback of this call, so the first callback method
				// invoked on any of them ends the wait.
				args[i] = printer(types[i], answered);
				hasCallback = true;
				continue;
			}
			else if (types[i] == int.class)
			{
				// A missing int becomes 0, and a word that is not a number throws
				// NumberFormatException out of the whole run.
				args[i] = value == null ? 0 : Integer.parseInt(value);
			}
			else if (types[i] == Vas3gTimeType.class)
			{
				// valueOf throws on a missing or unknown name, for example "day" rather than DAY.
				args[i] = Vas3gTimeType.valueOf(value);
			}
			else
			{
				args[i] = value == null ? "" : value;
			}
			word++;
		}
		for (int i = 0; i < types.length; i++)
		{
			args[i] = types[i].isInstance(activity) ? activity : args[i];
		}

		try
		{
			// Static, so no receiver. A throw inside the library arrives wrapped in
			// InvocationTargetException; its cause is printed and no callback is awaited.
			method.invoke(null, args);
		}
		catch (InvocationTargetException e)
		{
			System.out.println("< " + e.getCause());
			return;
		}
		// Only calls with a callback wait, for up to 70 seconds. Later callbacks of the same call
		// still print, possibly after the next job has begun.
		if (!hasCallback)
		{
			System.out.println("< done");
		}
		else if (!answered.await(70, TimeUnit.SECONDS))
		{
			System.out.println("< no answer");
		}
	}

	private static Object printer(Class<?> type, CountDownLatch answered)
	{
		return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) ->
		{
			List<Object> shown = new ArrayList<>();
			for (Object arg : args)
			{
				if (!(arg instanceof Call))
				{
					// Retrofit Call arguments are dropped. A Response is replaced by its parsed
					// body and a Throwable by its toString, so Gson prints what the host would
					// see.
					shown.add(arg instanceof Response ? ((Response<?>) arg).body() : arg instanceof Throwable ? arg.toString() : arg);
				}
			}
			System.out.println("< " + method.getName() + " " + new Gson().toJson(shown));
			// Counted down after printing, so the "<" line appears before run returns.
			answered.countDown();
			return null;
		});
	}

	private static void init(String uri)
	{
		Activity game = Robolectric.buildActivity(Activity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(uri))).setup().get();
		Vas3gAPIServices.init(game);

		Intent started = shadowOf(game).getNextStartedActivity();
		// Null when init started nothing, as with a link of another scheme.
		if (started == null)
		{
			System.out.println("< no screen opened");
			return;
		}
		// Robolectric only records the started intent, so the screen is built from it here.
		VasWebViewActivity screen = Robolectric.buildActivity(VasWebViewActivity.class, started).setup().get();
		WebView webView = screen.findViewById(R.id.webView);
		// The loaded URL is null when nothing was loaded, and isFinishing is true when the screen
		// closed itself.
		System.out.println("< VasWebViewActivity loads " + shadowOf(webView).getLastLoadedUrl() + (screen.isFinishing() ? ", and closes" : ""));
	}
}

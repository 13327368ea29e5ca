package com.renlavex.raz_tv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import example.service.OauthServer;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Starts the app as the host does: the app server stand-in on loopback, the launcher the manifest
 * declares on a 1280x720 screen, each screen the app asks for in turn, a clip played to its end;
 * prints each screen's views whenever they change, and stops where the app waits for the user (the
 * main menu).
 * Run: mvn -o test -Dtest=RunApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class RunApp {

	@Test
	public void run() throws Exception {
		OauthServer server = new OauthServer(Files.createTempDirectory("raz_server").toFile());
		System.out.println("app server stand-in: " + server.start());
		Thread.UncaughtExceptionHandler jvmHandler = Thread.getDefaultUncaughtExceptionHandler();
		List<ActivityController<? extends Activity>> screens = new ArrayList<ActivityController<? extends Activity>>();
		Intent next = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		try {
			while (next != null) {
				ActivityController<? extends Activity> controller = Robolectric.buildActivity(
						Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
				screens.add(controller);
				next = runScreen(controller.get());
			}
		} finally {
			for (ActivityController<? extends Activity> controller : screens)
				controller.pause().stop().destroy();
			Thread.setDefaultUncaughtExceptionHandler(jvmHandler);
			server.stop();
		}
	}

	/** Runs the screen's looper for up to 5 s; returns the screen it starts, or null if it starts none. */
	static Intent runScreen(Activity screen) throws InterruptedException {
		System.out.println("== " + screen.getClass().getName());
		long start = System.currentTimeMillis();
		String shown = "";
		boolean clipEnded = false;
		while (System.currentTimeMillis() < start + 5000) {
			shadowOf(Looper.getMainLooper()).idle();
			StringBuilder views = new StringBuilder();
			dump(screen.findViewById(android.R.id.content), "  ", views);
			if (!views.toString().equals(shown)) {
				shown = views.toString();
				System.out.print(shown);
			}
			Intent started = shadowOf(screen).getNextStartedActivity();
			if (started != null) {
				System.out.println("-> starts " + started.getComponent().getClassName());
				return started;
			}
			VideoView clip = findVideo(screen.findViewById(android.R.id.content));
			if (!clipEnded && clip != null && System.currentTimeMillis() > start + 1000
					&& shadowOf(clip).getOnCompletionListener() != null) {
				System.out.println("-> the clip plays to its end");
				shadowOf(clip).getOnCompletionListener().onCompletion(null);
				clipEnded = true;
			}
			Thread.sleep(50);
		}
		System.out.println("-> waits for the user");
		return null;
	}

	static VideoView findVideo(View view) {
		if (view instanceof VideoView)
			return (VideoView) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				VideoView found = findVideo(((ViewGroup) view).getChildAt(i));
				if (found != null)
					return found;
			}
		return null;
	}

	static void dump(View view, String indent, StringBuilder out) {
		out.append(indent).append(view.getClass().getSimpleName());
		out.append(" #").append(name(view.getId()));
		out.append(" at ").append(view.getLeft()).append(',').append(view.getTop()).append(' ')
				.append(view.getWidth()).append('x').append(view.getHeight());
		if (view.getVisibility() != View.VISIBLE)
			out.append(" hidden");
		if (view instanceof ImageView)
			out.append(" image=").append(drawable(((ImageView) view).getDrawable()));
		out.append(" background=").append(drawable(view.getBackground()));
		if (view instanceof VideoView)
			out.append(" clip=").append(shadowOf((VideoView) view).getVideoURIString());
		if (view instanceof TextView)
			out.append(" text=\"").append(((TextView) view).getText()).append('"');
		out.append('\n');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				dump(((ViewGroup) view).getChildAt(i), indent + "  ", out);
	}

	static String drawable(Drawable drawable) {
		return drawable == null ? "-" : name(shadowOf(drawable).getCreatedFromResId());
	}

	static String name(int id) {
		try {
			return id <= 0 ? "-" : RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id);
		} catch (Resources.NotFoundException e) {
			return "-";
		}
	}
}

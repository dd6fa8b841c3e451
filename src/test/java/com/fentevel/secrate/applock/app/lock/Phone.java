/*
 * Each step taps or types, then idles the main looper and opens every activity the app started, so
 * screen is the newest one. The previous activity is paused and stopped and is destroyed only if
 * it finished, so one left open stays alive behind the new one. Media player creation is watched
 * so tests can count click players not yet released.
 */
package com.fentevel.secrate.applock.app.lock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Uses the app under Robolectric as a person would: starts the launcher of AndroidManifest.xml, taps
 * what shows a text, types the answer, and opens each activity that the app starts.
 */
public class Phone {
	final Application context = RuntimeEnvironment.getApplication();
	/**
	 * This is the same store the app opens by name, so tests can seed it before launch and read
	 * what the app wrote.
	 */
	public final SharedPreferences preferences = context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
	ActivityController<? extends Activity> controller;
	public Activity screen;
	/** Whether the last tap shook the dots; the next frame plays the shake and takes it off. */
	public boolean shook;
	/** Each click player that the app has made. */
	final List<ShadowMediaPlayer> players = new ArrayList<>();

	public Phone() {
		// The host's part: Robolectric plays the key click only once it knows the sound.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + R.raw.click),
				new ShadowMediaPlayer.MediaInfo());
		// The listener stays set, so players lists every player made while this Phone lives,
		// whether released or not.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
	}

	public Phone launch() {
		return open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
	}

	Phone open(Intent intent) {
		// The previous activity is paused and stopped before the next is built, and is also
		// destroyed if it finished, as MainActivity does after routing.
		if (controller != null) {
			controller.pause().stop();
			if (screen.isFinishing()) {
				controller.destroy();
			}
		}
		try {
			// Only the intent's explicit component is used: its class is loaded by name, and the
			// intent becomes the started activity's intent.
			controller = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		// setup() runs create through resume and makes the window visible, so views can be found
		// and tapped.
		screen = controller.setup().get();
		return follow();
	}

	Phone follow() {
		// Idling first runs queued work, such as fragment commits, before looking for a started
		// activity.
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(context).getNextStartedActivity();
		// Each opened activity is followed again, so a chain of starts is walked until none is
		// pending.
		return next == null ? this : open(next);
	}

	/** Taps the view that shows each text in turn, through its nearest clickable parent. */
	public Phone tap(String... texts) {
		for (String text : texts) {
			View view = find(screen.getWindow().getDecorView(), text);
			if (view == null) {
				throw new IllegalStateException(screen.getClass().getSimpleName() + " shows no " + text);
			}
			while (!view.hasOnClickListeners()) {
				view = (View) view.getParent();
			}
			view.performClick();
			View dots = screen.findViewById(R.id.relAllDot);
			// This is read before follow(), so the shake set by this tap is seen before the looper
			// lets it play.
			shook = dots != null && dots.getAnimation() != null;
			follow();
		}
		return this;
	}

	public Phone pin(String digits) {
		// split("") yields one string per character, so "1234" taps the keys 1, 2, 3 and 4.
		return tap(digits.split(""));
	}

	public Phone type(String answer) {
		((EditText) screen.findViewById(R.id.editTextAnswer)).setText(answer);
		return this;
	}

	/** How many click players the app holds: made and not released. */
	public int playersHeld() {
		int held = 0;
		for (ShadowMediaPlayer player : players) {
			// release() moves a MediaPlayer to END, so any other state counts as held.
			held += player.getState() == ShadowMediaPlayer.State.END ? 0 : 1;
		}
		return held;
	}

	/** How many of the four dots are filled; -1 where the screen shows none. */
	public int filledDots() {
		int filled = 0;
		for (int id : new int[]{R.id.imageViewDotOne, R.id.imageViewDotTwo, R.id.imageViewDotThree, R.id.imageViewDotFour}) {
			ImageView dot = screen.findViewById(id);
			if (dot == null) {
				return -1;
			}
			filled += shadowOf(dot.getDrawable()).getCreatedFromResId() == R.drawable.feel_dot ? 1 : 0;
		}
		return filled;
	}

	static View find(View view, String text) {
		// A Button is a TextView, so a button's own label matches. Hidden views are skipped, and
		// the first match in depth-first order wins.
		if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The texts that show on the screen, in the order of the views. */
	public List<String> texts() {
		List<String> texts = new ArrayList<>();
		collect(screen.getWindow().getDecorView(), texts);
		return texts;
	}

	static void collect(View view, List<String> texts) {
		if (view instanceof TextView && view.isShown()) {
			texts.add(((TextView) view).getText().toString());
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			collect(((ViewGroup) view).getChildAt(i), texts);
		}
	}
}

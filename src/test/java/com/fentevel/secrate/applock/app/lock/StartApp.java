/*
 * Launches the app, then runs each step from the steps property, printing a line at the start and
 * after every step: the screen class, the shown texts, the filled dots, the shake flag and the
 * latest toast.
 */
package com.fentevel.secrate.applock.app.lock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as a phone would and prints each screen it reaches (README). Not one of the tests:
 * Surefire runs it only when asked by name. -Dsteps takes what a person does, split by commas: a text
 * to tap, "type:WORD" to type an answer, or "launch" to start the app again.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		Phone phone = new Phone().launch();
		print("launch", phone);
		// With no property set, the split yields one empty step, which the isEmpty check skips.
		for (String step : System.getProperty("steps", "").split(",")) {
			if (step.isEmpty()) {
				continue;
			} else if (step.equals("launch")) {
				phone.launch();
			} else if (step.startsWith("type:")) {
				// "type:Elm" types Elm.
				phone.type(step.substring(5));
			} else {
				phone.tap(step);
			}
			print(step, phone);
		}
	}

	static void print(String step, Phone phone) {
		CharSequence toast = ShadowToast.getTextOfLatestToast();
		// The reset makes the next line show only a toast raised by its own step.
		ShadowToast.reset();
		System.out.println(step + " -> " + phone.screen.getClass().getSimpleName() + ": " + String.join(" | ", phone.texts())
				+ (phone.filledDots() < 0 ? "" : "  [dots filled: " + phone.filledDots() + "]")
				+ (phone.shook ? "  [dots shook]" : "")
				+ (toast == null ? "" : "  [message: " + toast + "]"));
	}
}

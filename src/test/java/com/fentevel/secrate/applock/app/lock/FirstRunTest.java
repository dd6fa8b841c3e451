/*
 * Walks the first run from an empty preference store through Phone: PIN entry and its repeat on
 * PasswordSetActivityNew, then the answer screen, then the lock screen once a PIN is stored. Each
 * test reads the result from the current screen, the dots, the shake flag and MyPreferences.
 */
package com.fentevel.secrate.applock.app.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.fentevel.secrate.applock.app.lock.NewActivity.PasswordActivityNew;
import com.fentevel.secrate.applock.app.lock.NewActivity.PasswordRecoverSetActivityNew;
import com.fentevel.secrate.applock.app.lock.NewActivity.PasswordSetActivityNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Set the PIN, set the recovery answer, unlock. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {
	final Phone phone = new Phone();

	@Test
	public void theSameFourDigitsTwiceThenAnAnswerOpenTheApp() {
		// Four digits complete the first entry, so the dots empty for the repeat.
		phone.launch().pin("1234");
		assertTrue(phone.texts().contains("Confirm PIN"));
		assertEquals(0, phone.filledDots());
		phone.pin("1234");
		assertTrue(phone.screen instanceof PasswordRecoverSetActivityNew);
		assertEquals("1234", phone.preferences.getString("password", null));
		phone.type("Hill Road").tap("OK");
		assertTrue(phone.screen instanceof LoadingActivity);
		assertTrue(phone.texts().contains("Change PIN"));
		assertEquals("Hill Road", phone.preferences.getString("answer", null));
	}

	@Test
	public void aDifferentRepeatEmptiesAndShakesTheDotsAndIsAskedAgain() {
		// 1234 is the first entry and 1299 the mismatched repeat.
		phone.launch().pin("12341299");
		assertTrue(phone.screen instanceof PasswordSetActivityNew);
		assertEquals(0, phone.filledDots());
		assertTrue(phone.shook);
		assertFalse(phone.preferences.contains("password"));
		// The first entry was kept, so these four digits count as its repeat and 1234 is stored.
		phone.pin("1234");
		assertEquals("1234", phone.preferences.getString("password", null));
	}

	@Test
	public void backDeletesTheLastDigitAndClearEmptiesTheRepeat() {
		// Back drops the 2 and leaves 1 filled.
		phone.launch().tap("1", "2", "Back");
		assertEquals(1, phone.filledDots());
		// The digits make 1345 the first entry, 9 starts the repeat and Clear empties it. Entering
		// 1345 once more then stores it, so Clear keeps the first entry.
		phone.pin("345").tap("9", "Clear");
		assertEquals(0, phone.filledDots());
		phone.pin("1345");
		assertEquals("1345", phone.preferences.getString("password", null));
	}

	@Test
	public void anEmptyAnswerIsRefused() {
		// Sets the PIN in one go, then taps OK with the answer field still empty.
		phone.launch().pin("12341234").tap("OK");
		assertTrue(phone.screen instanceof PasswordRecoverSetActivityNew);
		assertEquals("Enter an answer", ShadowToast.getTextOfLatestToast());
		assertNull(phone.preferences.getString("answer", null));
	}

	@Test
	public void onlyTheStoredPinUnlocksOnTheStoredTheme() {
		// A "themes" value of 1 selects index 1 of AppLockConstants.mThemesIds, theme_green, which
		// is checked below as the lock screen's background.
		phone.preferences.edit().putString("password", "1234").putString("themes", "1").commit();
		Activity lock = phone.launch().pin("1299").screen;
		assertTrue(lock instanceof PasswordActivityNew);
		assertEquals(R.drawable.theme_green, shadowOf(lock.findViewById(R.id.relthemeBackground).getBackground()).getCreatedFromResId());
		assertEquals(0, phone.filledDots());
		assertTrue(phone.shook);
		phone.pin("1234");
		assertTrue(phone.screen instanceof LoadingActivity);
		assertTrue(lock.isFinishing());
	}

	@Test
	public void backAndClearOnTheLockScreenKeepOneClickPlayer() {
		phone.preferences.edit().putString("password", "1234").commit();
		// Only 1 and 2 remain. However many keys are tapped, only one click player is held at a
		// time.
		phone.launch().tap("9", "Clear", "1", "2", "9", "Back");
		assertEquals(2, phone.filledDots());
		assertEquals(1, phone.playersHeld());
		// 34 completes 1234, and leaving the lock screen releases the player.
		phone.pin("34");
		assertTrue(phone.screen instanceof LoadingActivity);
		assertEquals(0, phone.playersHeld());
	}
}

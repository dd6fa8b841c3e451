/*
 * Drives the change-PIN flow from LoadingActivity through Phone, starting from a stored PIN of
 * 1234. One test checks that a matching repeat replaces the PIN; the other checks that a
 * mismatched repeat keeps the old one.
 */
package com.fentevel.secrate.applock.app.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fentevel.secrate.applock.app.lock.NewActivity.PasswordActivityNew;
import com.fentevel.secrate.applock.app.lock.NewActivity.PasswordChangedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Change the PIN from the unlocked app. */
@RunWith(RobolectricTestRunner.class)
public class ChangePinTest {
	final Phone phone = new Phone();

	/**
	 * Storing 1234 before launching makes MainActivity open the lock screen, not PIN setup.
	 */
	Phone unlockAndChange() {
		phone.preferences.edit().putString("password", "1234").commit();
		return phone.launch().pin("1234").tap("Change PIN");
	}

	@Test
	public void theNewPinTwiceReplacesTheOldOne() {
		Activity loading = unlockAndChange().screen;
		// 5678 is entered, then repeated.
		phone.pin("56785678");
		assertTrue(phone.screen instanceof PasswordChangedActivity);
		assertTrue(phone.texts().contains("Your PIN was changed"));
		assertTrue(loading.isFinishing());
		// The old PIN no longer unlocks: the lock screen stays.
		phone.launch().pin("1234");
		assertTrue(phone.screen instanceof PasswordActivityNew);
		phone.pin("5678");
		assertTrue(phone.screen instanceof LoadingActivity);
	}

	@Test
	public void aDifferentRepeatIsAskedAgainAndForgotOpensRecovery() {
		// 5678 is the new PIN and 5600 is a repeat that differs from it.
		unlockAndChange().pin("56785600");
		assertTrue(phone.screen instanceof LoadingActivity);
		assertEquals(0, phone.filledDots());
		assertTrue(phone.shook);
		assertEquals("1234", phone.preferences.getString("password", null));
		phone.tap("Forgot PIN?");
		assertTrue(phone.screen instanceof PasswordRecoveryActivity);
	}
}

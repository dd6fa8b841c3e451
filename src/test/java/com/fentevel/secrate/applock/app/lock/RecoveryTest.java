/*
 * Starts from a stored PIN and answer, reaches recovery through the lock screen's link, and then
 * checks a wrong answer, the right one, the new PIN and the new answer.
 */
package com.fentevel.secrate.applock.app.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fentevel.secrate.applock.app.lock.NewActivity.PasswordRecoverSetActivityNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Forgot the PIN: answer the recovery question, then reset the PIN. */
@RunWith(RobolectricTestRunner.class)
public class RecoveryTest {
	final Phone phone = new Phone();

	@Test
	public void theStoredAnswerLetsANewPinBeSet() {
		phone.preferences.edit().putString("password", "1234").putString("answer", "Hill Road").commit();
		Activity recovery = phone.launch().tap("Forgot PIN?").screen;
		assertTrue(recovery instanceof PasswordRecoveryActivity);
		// A partial answer is refused and no PIN pad appears, so filledDots gives -1.
		phone.type("Hill").tap("OK");
		assertEquals("Wrong answer", ShadowToast.getTextOfLatestToast());
		assertEquals(-1, phone.filledDots());
		// The right answer shows the PIN pad; 4321 entered twice sets the new PIN and moves on to
		// the answer screen.
		phone.type("Hill Road").tap("OK").pin("43214321");
		assertTrue(phone.screen instanceof PasswordRecoverSetActivityNew);
		assertTrue(recovery.isFinishing());
		phone.type("Elm").tap("OK");
		assertEquals("Elm", phone.preferences.getString("answer", null));
		phone.launch().pin("4321");
		assertTrue(phone.screen instanceof LoadingActivity);
	}
}

/*
 * Checks launch routing and manifest declarations. The first launch opens PIN setup and stores
 * theme 0, and a stored PIN opens the lock screen with the theme kept. ManageSpaceActivity is the
 * manage-space entry and finishes as it is created, and the app both declares and requests
 * C2D_MESSAGE with signature protection.
 */
package com.fentevel.secrate.applock.app.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import com.fentevel.secrate.applock.app.lock.NewActivity.PasswordActivityNew;
import com.fentevel.secrate.applock.app.lock.NewActivity.PasswordSetActivityNew;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	final Phone phone = new Phone();

	@Test
	public void firstLaunchAsksForANewPinAndStoresTheFirstTheme() {
		assertTrue(phone.launch().screen instanceof PasswordSetActivityNew);
		assertEquals("0", phone.preferences.getString("themes", null));
	}

	@Test
	public void launchWithAStoredPinAsksForItAndKeepsTheTheme() {
		phone.preferences.edit().putString("password", "1234").putString("themes", "1").commit();
		assertTrue(phone.launch().screen instanceof PasswordActivityNew);
		assertEquals("1", phone.preferences.getString("themes", null));
	}

	@Test
	public void manageSpaceIsTheApplicationsAndClosesAtOnce() {
		Application app = RuntimeEnvironment.getApplication();
		assertEquals(ManageSpaceActivity.class.getName(), app.getApplicationInfo().manageSpaceActivityName);
		// Only create() runs here, so the finish must come from onCreate.
		assertTrue(Robolectric.buildActivity(ManageSpaceActivity.class).create().get().isFinishing());
	}

	@Test
	public void declaresAndUsesItsPermission() throws Exception {
		PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
		// Manifest here is this package's generated class, not android.Manifest, which is not
		// imported.
		assertEquals(PermissionInfo.PROTECTION_SIGNATURE,
				packageManager.getPermissionInfo(Manifest.permission.C2D_MESSAGE, 0).protectionLevel);
		// The package name is written out; it must match the installed package, or getPackageInfo
		// throws.
		assertTrue(Arrays.asList(packageManager.getPackageInfo("com.fentevel.secrate.applock.app.lock", PackageManager.GET_PERMISSIONS)
				.requestedPermissions).contains(Manifest.permission.C2D_MESSAGE));
	}
}

package com.fentevel.secrate.applock.app.lock;

/**
 * Constants shared by the lock screens.
 */
public final class AppLockConstants {
	/**
	 * Backgrounds of the lock screens; the "themes" preference holds an index into it.
	 */
	public static final int[] mThemesIds = {R.drawable.theme_blue, R.drawable.theme_green};
}

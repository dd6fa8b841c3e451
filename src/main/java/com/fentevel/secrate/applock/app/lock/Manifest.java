/*
 * Wraps a single permission string, scoped under the app's package name, inside a nested
 * permission class.
 */
package com.fentevel.secrate.applock.app.lock;

/**
 * Permission name constants used by the application.
 */
public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "com.fentevel.secrate.applock.app.lock.permission.C2D_MESSAGE";
	}
}

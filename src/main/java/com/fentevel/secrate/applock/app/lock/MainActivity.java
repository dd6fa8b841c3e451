/*
 * Routes each launch. It makes sure a theme index exists, then opens the lock screen when a PIN is
 * stored or the PIN-setting screen when none is, and closes itself so it does not stay behind the
 * screen it opens.
 */
package com.fentevel.secrate.applock.app.lock;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.fentevel.secrate.applock.app.lock.NewActivity.PasswordActivityNew;
import com.fentevel.secrate.applock.app.lock.NewActivity.PasswordSetActivityNew;

/**
 * The launcher: sets the PIN on the first run, asks for it afterwards.
 */
public class MainActivity extends AppCompatActivity {

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences sharedPreferences = getSharedPreferences("MyPreferences", MODE_PRIVATE);
		// The lock and change screens parse "themes" as an index into AppLockConstants.mThemesIds.
		if (!sharedPreferences.contains("themes")) {
			sharedPreferences.edit().putString("themes", "0").commit();
		}
		// Only the key's presence counts, so even a stored empty PIN leads to the lock screen.
		if (sharedPreferences.contains("password")) {
			startActivity(new Intent(this, PasswordActivityNew.class));
		} else {
			startActivity(new Intent(this, PasswordSetActivityNew.class));
		}
		// Without this, Back from the opened screen would return to this blank router.
		finish();
	}
}

/*
 * Calls the superclass onCreate and then finish(), and never sets a content view, so the activity
 * shows nothing.
 */
package com.fentevel.secrate.applock.app.lock;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

/**
 * Activity that closes itself as soon as it is created.
 */
public class ManageSpaceActivity extends AppCompatActivity {

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		finish();
	}
}

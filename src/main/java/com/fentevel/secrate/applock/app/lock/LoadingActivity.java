/*
 * Shows the unlocked screen. Its change-PIN button lays PasswordFragmentNew over the whole window,
 * so the PIN change happens inside this activity rather than in a new one.
 */
package com.fentevel.secrate.applock.app.lock;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.fentevel.secrate.applock.app.lock.Custom.FlatButton;
import com.fentevel.secrate.applock.app.lock.Fragments.PasswordFragmentNew;

/**
 * The unlocked app.
 */
public class LoadingActivity extends AppCompatActivity {
	FlatButton changePassword;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ab_activity_loading);

		changePassword = findViewById(R.id.buttonChangePassword);
		changePassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No addToBackStack is called, so Back closes the activity instead of removing the
				// fragment.
				getSupportFragmentManager().beginTransaction()
						.replace(android.R.id.content, PasswordFragmentNew.newInstance())
						.commit();
			}
		});
	}
}

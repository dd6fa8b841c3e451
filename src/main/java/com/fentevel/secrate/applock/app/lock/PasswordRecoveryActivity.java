/*
 * Checks a typed answer against the one that PasswordRecoverSetActivityNew stored under "answer".
 * A match lays PasswordChangeFragmentNew over the whole window, so a new PIN is set inside this
 * activity; a mismatch only shows a message and leaves the field as typed.
 */
package com.fentevel.secrate.applock.app.lock;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.fentevel.secrate.applock.app.lock.Custom.FlatButton;
import com.fentevel.secrate.applock.app.lock.Fragments.PasswordChangeFragmentNew;

/**
 * Asks the recovery question; the stored answer lets the user set a new PIN.
 */
public class PasswordRecoveryActivity extends AppCompatActivity {
	EditText editTextAnswer;
	FlatButton confirmButton;
	SharedPreferences sharedPreferences;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ab_activity_password_recovery);

		editTextAnswer = findViewById(R.id.editTextAnswer);
		confirmButton = findViewById(R.id.buttonConfirm);
		sharedPreferences = getSharedPreferences("MyPreferences", MODE_PRIVATE);

		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The comparison is exact and case-sensitive. With no stored answer, getString
				// gives null, which equals never matches, so every attempt is refused.
				if (editTextAnswer.getText().toString().equals(sharedPreferences.getString("answer", null))) {
					getSupportFragmentManager().beginTransaction()
							.replace(android.R.id.content, PasswordChangeFragmentNew.newInstance())
							.commit();
				} else {
					Toast.makeText(PasswordRecoveryActivity.this, R.string.wrong_answer, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}

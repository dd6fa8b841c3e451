/*
 * Reuses PasswordRecoveryActivity's layout to take the answer. A non-empty answer is written under
 * "answer" in MyPreferences, and LoadingActivity then replaces this screen; an empty answer only
 * shows a message and the form stays.
 */
package com.fentevel.secrate.applock.app.lock.NewActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.fentevel.secrate.applock.app.lock.Custom.FlatButton;
import com.fentevel.secrate.applock.app.lock.LoadingActivity;
import com.fentevel.secrate.applock.app.lock.R;

/**
 * Stores the answer to the recovery question, which PasswordRecoveryActivity asks for a forgotten PIN.
 */
public class PasswordRecoverSetActivityNew extends AppCompatActivity {
    EditText editTextAnswer;
    FlatButton saveButton;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ab_activity_password_recovery);

        editTextAnswer = findViewById(R.id.editTextAnswer);
        saveButton = findViewById(R.id.buttonConfirm);
        sharedPreferences = getSharedPreferences("MyPreferences", MODE_PRIVATE);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String answer = editTextAnswer.getText().toString();
                // Only the empty string is refused: spaces alone still count as an answer and are
                // stored as typed, with no trimming.
                if (answer.isEmpty()) {
                    Toast.makeText(PasswordRecoverSetActivityNew.this, R.string.empty_answer, Toast.LENGTH_SHORT).show();
                    return;
                }
                // commit() blocks until the write is stored, unlike apply(), so the answer is
                // saved before the next screen opens.
                sharedPreferences.edit().putString("answer", answer).commit();
                startActivity(new Intent(PasswordRecoverSetActivityNew.this, LoadingActivity.class));
                // Finishing keeps Back on LoadingActivity from returning to this form.
                finish();
            }
        });
    }
}

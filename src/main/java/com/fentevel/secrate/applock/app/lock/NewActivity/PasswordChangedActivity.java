/*
 * Only shows a fixed confirmation layout. It reads no preferences and starts nothing, so leaving
 * it is up to the user.
 */
package com.fentevel.secrate.applock.app.lock.NewActivity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.fentevel.secrate.applock.app.lock.R;

/**
 * Says that the PIN was changed.
 */
public class PasswordChangedActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ab_activity_password_changed);
    }
}

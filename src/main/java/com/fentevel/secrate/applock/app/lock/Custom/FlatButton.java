/*
 * Adds nothing to Button; its only constructor is the one that layout inflation calls.
 */
package com.fentevel.secrate.applock.app.lock.Custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The app's button, used from layouts.
 */
public class FlatButton extends Button {

	public FlatButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

/*
 * A four-digit PIN lock screen: each keypad cell appends a digit to enteredPassword, the dots show
 * how many are typed, and at four digits the entry is checked against the "password" string in the
 * "MyPreferences" preferences. A match opens LoadingActivity and closes this screen. A mismatch
 * clears the entry, empties the dots and shakes them. Every key press plays a click through one
 * shared MediaPlayer. Interstitial and banner ads are loaded in onCreate, and the interstitial is
 * shown again on a wrong PIN, on clear and on forgot-password.
 */
package com.fentevel.secrate.applock.app.lock.NewActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.fentevel.secrate.applock.app.lock.AppLockConstants;
import com.fentevel.secrate.applock.app.lock.Custom.FlatButton;
import com.fentevel.secrate.applock.app.lock.LoadingActivity;
import com.fentevel.secrate.applock.app.lock.PasswordRecoveryActivity;
import com.fentevel.secrate.applock.app.lock.R;
import com.takwolf.android.lock9.Lock9View;

public class PasswordActivityNew extends AppCompatActivity {
    /**
     * Keypad cells, back and clear buttons, and relAllDot, the container of the four dots that is
     * shaken on a wrong PIN.
     */
    RelativeLayout relThree, relOne, relFive, relFour, relSeven, relNine, relSix, relTwo, relEight, relZero, relBack, relClear, relAllDot;
    ImageView imgDotOne, imgDotTwo, imgDotThree, imgDotFour;
    Lock9View lock9View;
    /**
     * Digits typed so far; it holds at most four, because reaching four always leads to a check
     * and then either a reset or finish().
     */
    String enteredPassword = "";

    SharedPreferences sharedPreferences;
    TextView txtForgetPassword;
    FlatButton forgetPassword;
    RelativeLayout relThemeBackground;

    /**
     * At most one click player is kept; each press releases the old one before creating the next,
     * and onDestroy releases the last.
     */
    MediaPlayer mClickPlayer;
    InterstitialAd mInterstitialAd;

    Context context;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getApplicationContext();
        setContentView(R.layout.ab_activity_password);

        // The interstitial is shared by onCreate and several click handlers, so it is built once
        // here before any listener can call show().
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));

        // Reloads after each close so the next show() has a fresh ad to display.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();

        mInterstitialAd.show();

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The stored "themes" string is parsed as an index into AppLockConstants.mThemesIds to
        // pick the background.
        sharedPreferences = getSharedPreferences("MyPreferences", MODE_PRIVATE);
        relThemeBackground = findViewById(R.id.relthemeBackground);
        relThemeBackground.setBackgroundResource(AppLockConstants.mThemesIds[Integer.parseInt(sharedPreferences.getString("themes", ""))]);

        txtForgetPassword = findViewById(R.id.textViewForgetPassword);

        relOne = findViewById(R.id.relDigitOne);
        relTwo = findViewById(R.id.relDigitTwo);
        relThree = findViewById(R.id.relDigitThree);
        relFour = findViewById(R.id.relDigitFour);
        relFive = findViewById(R.id.relDigitFive);
        relSix = findViewById(R.id.relDigitSix);
        relSeven = findViewById(R.id.relDigitSeven);
        relEight = findViewById(R.id.relDigitEight);
        relNine = findViewById(R.id.relDigitNight);
        relZero = findViewById(R.id.relDigitZero);
        relBack = findViewById(R.id.relBack);
        relClear = findViewById(R.id.relDigitRemove);

        imgDotOne = findViewById(R.id.imageViewDotOne);
        imgDotTwo = findViewById(R.id.imageViewDotTwo);
        imgDotThree = findViewById(R.id.imageViewDotThree);
        imgDotFour = findViewById(R.id.imageViewDotFour);

        relAllDot = findViewById(R.id.relAllDot);
        // Each digit listener passes its digit string to getPassword, which does the click sound,
        // dot update and check.
        relOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPassword(getString(R.string.one));
            }
        });

        relTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPassword(getString(R.string.two));
            }
        });

        relThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPassword(getString(R.string.three));
            }
        });

        relFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPassword(getString(R.string.four));
            }
        });

        relFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPassword(getString(R.string.five));
            }
        });

        relSix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPassword(getString(R.string.six));
            }
        });

        relSeven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPassword(getString(R.string.seven));
            }
        });

        relEight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPassword(getString(R.string.eight));
            }
        });

        relNine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPassword(getString(R.string.nine));
            }
        });

        relZero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPassword(getString(R.string.zero));
            }
        });

        // Back removes only the last digit and redraws the dots for the new length. With "12",
        // this leaves "1" and one filled dot.
        relBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mClickPlayer != null) {
                    mClickPlayer.release();
                }
                mClickPlayer = MediaPlayer.create(PasswordActivityNew.this, R.raw.click);
                mClickPlayer.start();
                // The length guard keeps removeLastChar from getting an empty string.
                if (enteredPassword.length() > 0) {
                    enteredPassword = removeLastChar(enteredPassword);
                    setGreenDot(enteredPassword.length());
                }
            }
        });

        // Clear discards the whole entry, whatever its length.
        relClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInterstitialAd.show();
                if (mClickPlayer != null) {
                    mClickPlayer.release();
                }
                mClickPlayer = MediaPlayer.create(PasswordActivityNew.this, R.raw.click);
                mClickPlayer.start();
                // Length 0 makes setGreenDot empty all four dots.
                enteredPassword = "";
                setGreenDot(enteredPassword.length());
            }
        });

        // Opens PasswordRecoveryActivity without finishing this screen, so the PIN screen stays
        // underneath.
        txtForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInterstitialAd.show();
                Intent i = new Intent(PasswordActivityNew.this, PasswordRecoveryActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Frees the last click player, which no other callback releases once the screen is gone.
        if (mClickPlayer != null) {
            mClickPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        // Reports start and stop with the application context saved in onCreate, pairing each
        // visible period of this screen.
        GoogleAnalytics.getInstance(context).reportActivityStart(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        GoogleAnalytics.getInstance(context).reportActivityStop(this);
        super.onStop();
    }


    /**
     * Handles one digit press: plays the click, appends the digit if fewer than five are held,
     * redraws the dots, then checks at exactly four. With "123" held, pressing "4" gives "1234",
     * four filled dots, and a check.
     */
    public void getPassword(String digit) {

        if (mClickPlayer != null) {
            mClickPlayer.release();
        }
        mClickPlayer = MediaPlayer.create(PasswordActivityNew.this, R.raw.click);
        mClickPlayer.start();
        // Appending and redrawing come before the length check, so the fourth dot shows as filled
        // even when the PIN is wrong.
        if(enteredPassword.length() < 5) {
            enteredPassword = enteredPassword + digit;
            setGreenDot(enteredPassword.length());
        }
        // Shorter entries only update the dots; nothing is checked until four digits exist.
        if (enteredPassword.length() == 4) {
            // On a match, finish() removes this screen from the back stack, so Back from
            // LoadingActivity does not return here.
            if (sharedPreferences.getString("password", "").matches(enteredPassword)) {
                Intent i = new Intent(PasswordActivityNew.this, LoadingActivity.class);
                startActivity(i);
                finish();
            } else {
                mInterstitialAd.show();
                imgDotOne.setImageResource(R.drawable.open_dot);
                imgDotTwo.setImageResource(R.drawable.open_dot);
                imgDotThree.setImageResource(R.drawable.open_dot);
                imgDotFour.setImageResource(R.drawable.open_dot);
                enteredPassword = "";
                onShakeImage();
            }
        }
    }

    /**
     * Maps a count from 0 to 4 onto the dots, filling the first n and emptying the rest. Any other
     * count leaves the images as they are.
     */
    public void setGreenDot(int numberOfLength) {
        // The count 0 test is a separate if, but it cannot overlap the else-if chain below because
        // the counts differ.
        if (numberOfLength == 0) {
            imgDotOne.setImageResource(R.drawable.open_dot);
            imgDotTwo.setImageResource(R.drawable.open_dot);
            imgDotThree.setImageResource(R.drawable.open_dot);
            imgDotFour.setImageResource(R.drawable.open_dot);
        }
        if (numberOfLength == 1) {
            imgDotOne.setImageResource(R.drawable.feel_dot);
            imgDotTwo.setImageResource(R.drawable.open_dot);
            imgDotThree.setImageResource(R.drawable.open_dot);
            imgDotFour.setImageResource(R.drawable.open_dot);
        } else if (numberOfLength == 2) {
            imgDotOne.setImageResource(R.drawable.feel_dot);
            imgDotTwo.setImageResource(R.drawable.feel_dot);
            imgDotThree.setImageResource(R.drawable.open_dot);
            imgDotFour.setImageResource(R.drawable.open_dot);
        } else if (numberOfLength == 3) {
            imgDotOne.setImageResource(R.drawable.feel_dot);
            imgDotTwo.setImageResource(R.drawable.feel_dot);
            imgDotThree.setImageResource(R.drawable.feel_dot);
            imgDotFour.setImageResource(R.drawable.open_dot);
        } else if (numberOfLength == 4) {
            imgDotOne.setImageResource(R.drawable.feel_dot);
            imgDotTwo.setImageResource(R.drawable.feel_dot);
            imgDotThree.setImageResource(R.drawable.feel_dot);
            imgDotFour.setImageResource(R.drawable.feel_dot);
        }
    }

    public void onShakeImage() {

        // The shake resource is attached to the dot container as feedback for a wrong PIN.
        Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
        relAllDot.setAnimation(shake);
    }

    /**
     * Precondition: the string is not empty, since substring(0, -1) would throw; the Back handler
     * checks the length first.
     */
    private static String removeLastChar(String password) {
        return password.substring(0, password.length() - 1);
    }

    private void requestNewInterstitial() {
        // Builds an ad request with a test-device entry and loads it into the shared interstitial;
        // called once in onCreate and after every close.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
        mInterstitialAd.loadAd(adRequest);
    }
}

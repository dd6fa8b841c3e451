/*
 * Runs the screen where the user sets a four-digit PIN on an on-screen keypad, typing it once and
 * then again to confirm it. The confirmation flag decides whether the digit, back and clear keys
 * edit enteredPassword or enteredPasswordConfirmation, and setGreenDot mirrors the length of that
 * buffer onto four dot images. When the two entries match, the PIN is committed under "password"
 * in the "MyPreferences" preferences, PasswordRecoverSetActivityNew is started and this screen
 * finishes. The activity also loads banner and interstitial ads, reports start and stop to Google
 * Analytics, and plays a click sound on each key press.
 */
package com.fentevel.secrate.applock.app.lock.NewActivity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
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
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.fentevel.secrate.applock.app.lock.Custom.FlatButton;
import com.fentevel.secrate.applock.app.lock.R;
import com.takwolf.android.lock9.Lock9View;

public class PasswordSetActivityNew extends AppCompatActivity {
    TextView txtTitle;
    boolean isEnteringFirstTime = true;
    boolean isEnteringSecondTime = false;
    private static final int PERMISSION_CALLBACK_CONSTANT = 100;
    private static final int REQUEST_PERMISSION_SETTING = 101;
    /**
     * Holds the first entry of the PIN. It gains one digit per key press and never goes past four
     * characters, because the fourth digit switches input over to the confirmation buffer.
     */
    String enteredPassword = "";
    String enteredPasswordConfirmation = "";
    /**
     * False while the first PIN is being typed. It becomes true once that PIN has four digits and
     * stays true after a failed match, so a retry only asks for the confirmation again.
     */
    boolean confirmation = false;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Lock9View lock9View;
    RelativeLayout relOne, relTwo, relThree, relFour, relFive, relSix, relSeven, relEight, relNine, relZero, relBack, relClear, relAllDot;
    FlatButton confirmButton, retryButton;
    String[] permissionsRequired = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    private SharedPreferences permissionStatus;
    private boolean sentToSettings = false;
    Context context;
    ImageView imgDotOne, imgDotTwo, imgDotThree, imgDotFour;
    /**
     * Only the most recent click-sound player is kept here. Each key press releases the old one
     * before creating a new one, and onDestroy releases the last one.
     */
    MediaPlayer mClickPlayer;

    private static final int EXTERNAL_STORAGE_PERMISSION_CONSTANT = 100;
    public static int OVERLAY_PERMISSION_REQ_CODE = 1234;
    InterstitialAd mInterstitialAd;
    private GoogleApiClient client;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getApplicationContext();
        setContentView(R.layout.ab_activity_password_set);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        // Each time the interstitial is closed, a new ad is loaded so that the next show() call
        // has one ready.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();
        mInterstitialAd.show();
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        permissionStatus = getSharedPreferences("permissionStatus", MODE_PRIVATE);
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

        txtTitle = findViewById(R.id.textViewTitle);
        // The PIN is stored in this preferences file when the two entries match. The editor is
        // created once here and reused by getPassword.
        sharedPreferences = getSharedPreferences("MyPreferences", MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // Each digit key passes the text of its string resource to getPassword, which appends that
        // text to whichever buffer is active.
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
        relBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickPlayer != null) {
                    mClickPlayer.release();
                }
                mClickPlayer = MediaPlayer.create(PasswordSetActivityNew.this, R.raw.click);
                mClickPlayer.start();
                // Only the active buffer loses its last character. For example, a confirmation
                // buffer of "12" becomes "1", and setGreenDot(1) then fills only the first dot.
                // The length check keeps removeLastChar from being called on an empty string.
                if (confirmation) {
                    if (enteredPasswordConfirmation.length() > 0) {
                        enteredPasswordConfirmation = removeLastChar(enteredPasswordConfirmation);
                        setGreenDot(enteredPasswordConfirmation.length());

                    }
                } else if (!confirmation) {
                    if (enteredPassword.length() > 0) {
                        enteredPassword = removeLastChar(enteredPassword);
                        setGreenDot(enteredPassword.length());

                    }
                }
            }
        });
        relClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clear key shows the interstitial if one has loaded, then empties only the
                // active buffer. The first PIN stays intact while the user is confirming it.
                mInterstitialAd.show();
                if (mClickPlayer != null) {
                    mClickPlayer.release();
                }
                mClickPlayer = MediaPlayer.create(PasswordSetActivityNew.this, R.raw.click);
                mClickPlayer.start();
                if (confirmation) {
                    enteredPasswordConfirmation = "";
                    setGreenDot(enteredPasswordConfirmation.length());
                } else if (!confirmation) {
                    enteredPassword = "";
                    setGreenDot(enteredPassword.length());
                }
            }
        });
        client = new GoogleApiClient.Builder(this)
                .addApi(AppIndex.API).build();
    }

    @Override
    protected void onDestroy() {

        if (mClickPlayer != null) {
            mClickPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        // The context set in onCreate is used here. It is always assigned because onCreate runs
        // before onStart.
        GoogleAnalytics.getInstance(context).reportActivityStart(this);

        super.onStart();
    }

    @Override
    protected void onStop() {
        GoogleAnalytics.getInstance(context).reportActivityStop(this);
        super.onStop();
    }

    // First four digits set the PIN, the next four must repeat it
    public void getPassword(String digit) {
        // Every digit press reuses the same single-player pattern as the back and clear keys, so
        // at most one click player is alive at any time.
        if (mClickPlayer != null) {
            mClickPlayer.release();
        }
        mClickPlayer = MediaPlayer.create(PasswordSetActivityNew.this, R.raw.click);
        mClickPlayer.start();
        if (!confirmation) {
            // With the first four digits, such as 1, 2, 3 and 4, enteredPassword grows to "1234".
            // The fourth press lands in the equality branch below, which switches input to the
            // confirmation buffer.
            if (enteredPassword.length() < 5) {
                enteredPassword += digit;
                setGreenDot(enteredPassword.length());
            }
            if (enteredPassword.length() == 4) {
                // setGreenDot(4) has just filled all four dots. These lines open them again so
                // that the confirmation entry starts on a blank row.
                imgDotOne.setImageResource(R.drawable.open_dot);
                imgDotTwo.setImageResource(R.drawable.open_dot);
                imgDotThree.setImageResource(R.drawable.open_dot);
                imgDotFour.setImageResource(R.drawable.open_dot);
                confirmation = true;
                txtTitle.setText(getString(R.string.confirm_pin));

            }
        } else if (confirmation) {
            if (enteredPasswordConfirmation.length() < 5) {
                enteredPasswordConfirmation += digit;
                setGreenDot(enteredPasswordConfirmation.length());
            }
            if (enteredPasswordConfirmation.length() == 4) {
                // The comparison runs only when the confirmation reaches exactly four digits. If
                // "1234" is confirmed with 1, 2, 3 and 5, the strings differ and the else branch
                // runs.
                if (enteredPassword.equals(enteredPasswordConfirmation)) {
                    editor.putString("password", enteredPassword);
                    // commit() writes the preferences synchronously, so the PIN is stored before
                    // the next activity starts. finish() then removes this screen from the back
                    // stack.
                    editor.commit();
                    Intent i = new Intent(PasswordSetActivityNew.this, PasswordRecoverSetActivityNew.class);
                    startActivity(i);
                    finish();
                } else {
                    // On a mismatch, only the confirmation buffer is emptied and its dots are
                    // cleared, and the dot row gets the shake animation. enteredPassword is kept,
                    // so the user re-types only the confirmation.
                    confirmation = true;
                    enteredPasswordConfirmation = "";
                    setGreenDot(enteredPasswordConfirmation.length());
                    onShakeImage();
                }
            }
        }

    }

    /**
     * Fills just the dot at the given position, from 1 to 4, and leaves the other dots as they
     * are. Any other value changes nothing.
     */
    public void setDot(int numberOfDot) {
        if (numberOfDot == 1) {
            imgDotOne.setImageResource(R.drawable.feel_dot);
        } else if (numberOfDot == 2) {
            imgDotTwo.setImageResource(R.drawable.feel_dot);
        } else if (numberOfDot == 3) {
            imgDotThree.setImageResource(R.drawable.feel_dot);
        } else if (numberOfDot == 4) {
            imgDotFour.setImageResource(R.drawable.feel_dot);
        }
    }

    /**
     * Shows a length of the active buffer from 0 to 4 by filling that many dots from the left and
     * opening the rest. For example, a length of 2 fills dots one and two and opens three and
     * four. A value outside 0 to 4 leaves the dots unchanged.
     */
    public void setGreenDot(int numberOfLength) {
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
        // Loads the shake animation and attaches it to the container that holds all four dots, so
        // the row moves as a single unit.
        Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
        relAllDot.setAnimation(shake);
    }

    /**
     * The string must not be empty, because substring(0, -1) throws
     * StringIndexOutOfBoundsException. The callers in the back key check for a length above zero
     * first.
     */
    private static String removeLastChar(String str) {
        return str.substring(0, str.length() - 1);
    }

    /**
     * When the system suggests showing a rationale, nothing happens. Otherwise coarse location is
     * requested with code 101, whose result onRequestPermissionsResult does not match.
     */
    private void requestLocationPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(PasswordSetActivityNew.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
        } else {
            ActivityCompat.requestPermissions(PasswordSetActivityNew.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    REQUEST_PERMISSION_SETTING);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only code 100 is matched, which is also the value of
        // EXTERNAL_STORAGE_PERMISSION_CONSTANT. Results for other codes, such as 101 from
        // requestLocationPermission, take no action.
        switch (requestCode) {
            case PERMISSION_CALLBACK_CONSTANT: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                }
            }
            break;
        }
    }

    /**
     * Builds a request that includes a test-device entry and loads it into the shared
     * interstitial. It is called once from onCreate and again after every close through the ad
     * listener.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }


}

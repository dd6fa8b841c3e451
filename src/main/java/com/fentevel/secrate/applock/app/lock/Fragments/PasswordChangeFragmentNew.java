/*
 * Lets the user choose a four-digit PIN on a keypad and then enter it again to confirm it; a
 * matching pair is saved under "password" in the "MyPreferences" shared preferences, and the app
 * moves on to PasswordRecoverSetActivityNew. Every digit key calls getPassword, which adds the
 * digit to enteredPassword or enteredPasswordConfirmation depending on the confirmation flag. The
 * back and clear keys edit whichever string that flag selects. setGreenDot redraws the four dot
 * images from the current entry length. Each tap releases the one shared click MediaPlayer and
 * creates a new one, and onDestroy releases the last. Interstitial and banner ads are loaded when
 * the view is created.
 */
package com.fentevel.secrate.applock.app.lock.Fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.fentevel.secrate.applock.app.lock.Custom.FlatButton;
import com.fentevel.secrate.applock.app.lock.NewActivity.PasswordRecoverSetActivityNew;
import com.fentevel.secrate.applock.app.lock.R;
import com.takwolf.android.lock9.Lock9View;

public class PasswordChangeFragmentNew extends Fragment {
    FlatButton confirmButton;
    FlatButton retryButton;
    TextView textView;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    Lock9View lock9View;
    /**
     * Four indicator images; setGreenDot shows one filled dot for each digit entered so far in the
     * current stage.
     */
    ImageView imgDotOne, imgDotTwo, imgDotThree, imgDotFour;
    RelativeLayout relBack, relClear, relOne, relTwo, relThree, relFour, relFive, relSix, relSeven, relEight, relNine, relZero, relAllDot;
    TextView txtTitle;

    /**
     * One click-sound player shared by all keys; each tap releases the old one before creating the
     * next, so at most one is held at a time.
     */
    MediaPlayer mClickPlayer;

    boolean isEnteringFirstTime = true;
    boolean isEnteringSecondTime = false;
    /**
     * Digits of the first entry, kept unchanged once the confirm stage begins so the second entry
     * can be compared with it.
     */
    String enteredPassword = "";
    /**
     * False while the first PIN is typed and set true once it reaches four digits; the shown code
     * never sets it back to false, so later taps always go to the confirmation entry.
     */
    boolean confirmation=false;
    String enteredPasswordConfirmation="";

    public static PasswordChangeFragmentNew newInstance() {
        return new PasswordChangeFragmentNew();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Releases the last player created by a tap; the field is still null if no key was pressed.
     */
    @Override
    public void onDestroy() {
        if (mClickPlayer != null) {
            mClickPlayer.release();
        }
        super.onDestroy();
    }

    /**
     * Created in onCreateView; its listener loads a new ad after each close so another is pending
     * for the next show() from the clear key.
     */
    InterstitialAd mInterstitialAd;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment attaches the returned view to the container
        // itself.
        final View v = inflater.inflate(R.layout.ab_activity_password_set, container, false);

        mInterstitialAd = new InterstitialAd(getActivity());

        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));


        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });

        requestNewInterstitial();

       mInterstitialAd.show();
        // The banner in the layout gets a plain request with no test-device setting, unlike the
        // interstitial.
        AdView mAdView = v.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        relOne = v.findViewById(R.id.relDigitOne);
        relTwo = v.findViewById(R.id.relDigitTwo);
        relThree = v.findViewById(R.id.relDigitThree);
        relFour = v.findViewById(R.id.relDigitFour);
        relFive = v.findViewById(R.id.relDigitFive);
        relSix = v.findViewById(R.id.relDigitSix);
        relSeven = v.findViewById(R.id.relDigitSeven);
        relEight = v.findViewById(R.id.relDigitEight);
        relNine = v.findViewById(R.id.relDigitNight);
        relZero = v.findViewById(R.id.relDigitZero);
        relBack = v.findViewById(R.id.relBack);
        relClear = v.findViewById(R.id.relDigitRemove);

        imgDotOne = v.findViewById(R.id.imageViewDotOne);
        imgDotTwo = v.findViewById(R.id.imageViewDotTwo);
        imgDotThree = v.findViewById(R.id.imageViewDotThree);
        imgDotFour = v.findViewById(R.id.imageViewDotFour);
        relAllDot = v.findViewById(R.id.relAllDot);
        txtTitle = v.findViewById(R.id.textViewTitle);

        // Private preferences file; the editor is kept in a field so getPassword can write the
        // confirmed PIN.
        sharedPreferences = getActivity().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // Each digit key passes its string resource to getPassword, so the stored PIN is made of
        // whatever text those resources hold.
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

        // Removes the last digit of the entry for the current stage and redraws the dots; the
        // first PIN can't be edited once confirmation is true.
        relBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mClickPlayer != null) {
                    mClickPlayer.release();
                }
                mClickPlayer = MediaPlayer.create(getActivity(), R.raw.click);
                mClickPlayer.start();
                if (confirmation) {

                    // The length check keeps removeLastChar off an empty string, where
                    // substring(0, -1) would throw StringIndexOutOfBoundsException.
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

        // Shows the interstitial, then empties only the current stage's entry; in the confirm
        // stage the first PIN is kept.
        relClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mInterstitialAd.show();
                if (mClickPlayer != null) {
                    mClickPlayer.release();
                }
                mClickPlayer = MediaPlayer.create(getActivity(), R.raw.click);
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
        return v;
    }


    /**
     * Plays the click, then adds the digit to the current entry. In the first stage, reaching four
     * digits clears the dots, sets confirmation and retitles the screen. In the confirm stage,
     * four digits trigger a comparison. For example, first "1234" then "1243" fails: the
     * confirmation is emptied and the dots shake while "1234" is kept. A second "1234" saves the
     * PIN and opens the recovery setup.
     */
    public void getPassword(String digit) {

        if (mClickPlayer != null) {
            mClickPlayer.release();
        }
        mClickPlayer = MediaPlayer.create(getActivity(), R.raw.click);
        mClickPlayer.start();
        if (!confirmation) {

            // In practice an entry stops at four digits, because at four the stage switches, the
            // screen is left, or the entry is reset.
            if (enteredPassword.length() < 5) {
                enteredPassword += digit;
                setGreenDot(enteredPassword.length());
            }
            if (enteredPassword.length() == 4) {

                // Empties all dots for the confirm stage, although enteredPassword still holds its
                // four digits.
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


                if (enteredPassword.equals(enteredPasswordConfirmation)) {
                    // commit() writes synchronously, so the PIN is stored before the next activity
                    // is started.
                    editor.putString("password", enteredPassword);
                    editor.commit();

                    Intent i = new Intent(getActivity(), PasswordRecoverSetActivityNew.class);
                    startActivity(i);
                    // Finishes the host activity, so it does not stay in the back stack behind the
                    // recovery setup screen.
                    getActivity().finish();

                } else {

                    // Stays in the confirm stage, so only the second entry has to be typed again.
                    confirmation = true;
                    enteredPasswordConfirmation = "";
                    setGreenDot(enteredPasswordConfirmation.length());
                    onShakeImage();
                }

            }
        }
    }

    /**
     * Fills the first n dots and empties the rest; for example, 2 fills dots one and two and
     * leaves three and four open. Values outside 0 to 4 leave every dot as it was.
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

    /**
     * Attaches the loaded shake animation to the dot row; it is called only after a mismatched
     * confirmation.
     */
    public void onShakeImage() {
        Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
        relAllDot.setAnimation(shake);
    }

    /**
     * The caller must pass a non-empty string; the back key checks the length before calling.
     */
    private static String removeLastChar(String str) {
        return str.substring(0, str.length() - 1);
    }
    /**
     * Builds a request that names a test device and loads it into the interstitial; it runs on
     * view creation and after every close.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }
}

/*
 * Runs the next 30-second loading stage, which moves the label from 51% to 60% while cycling
 * background images, then opens Load6Activity. A CountDownTimer built on every onResume drives the
 * stages from its onTick. Its onFinish starts the next screen, finishes this one and then calls
 * the ad base class to show a pending ad. The timer is cancelled in onStop and onBackPressed, so
 * the next screen is only opened while this one stays visible. The numbers shown depend only on
 * the time passed.
 */
package goku.saiyan.kamehameha.vienngocrong;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Load5Activity extends BaseActivityAds {
    RelativeLayout backgroundLayout;
    TextView loadingText;
    
    CountDownTimer countDownTimer;

    int timeoutSeconds = 30;
    /**
     * 30 * 1000 = 30000, fixed when the instance is built. A later change to timeoutSeconds leaves
     * it unchanged, and the stage checks need a start above 27 seconds.
     */
    long timeoutMillis = timeoutSeconds * 1000;

    /**
     * Holds the seconds left from the latest tick, written and read only inside onTick.
     */
    long secondsRemaining;

    private void startCountdown() {
        // A resume after a pause alone finds the earlier timer still running.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // A new 30000 ms count on each resume. Stage text is not reset, so after a stop at 9 s
        // left (57%), the label stays at 57% until the 27 s stage writes 51%.
        countDownTimer = new CountDownTimer(timeoutMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Truncating division: 8990 ms gives 8 and 9020 ms gives 9. Only exact matches
                // change the screen.
                secondsRemaining = millisUntilFinished / 1000;
                // Stages sit at 27, 24, and so on down to 3, plus 1, each one percent higher. The
                // backgrounds start at bg3, reach bg8, and then wrap round to bg1 through bg4.
                if (secondsRemaining == 27) {
                    loadingText.setText("Loading 51%");
                    backgroundLayout.setBackgroundResource(R.drawable.bg3);
                } else if (secondsRemaining == 24) {
                    loadingText.setText("Loading 52%");
                    backgroundLayout.setBackgroundResource(R.drawable.bg4);
                } else if (secondsRemaining == 21) {
                    loadingText.setText("Loading 53%");
                    backgroundLayout.setBackgroundResource(R.drawable.bg5);
                } else if (secondsRemaining == 18) {
                    loadingText.setText("Loading 54%");
                    backgroundLayout.setBackgroundResource(R.drawable.bg6);
                } else if (secondsRemaining == 15) {
                    loadingText.setText("Loading 55%");
                    backgroundLayout.setBackgroundResource(R.drawable.bg7);
                } else if (secondsRemaining == 12) {
                    loadingText.setText("Loading 56%");
                    backgroundLayout.setBackgroundResource(R.drawable.bg8);
                } else if (secondsRemaining == 9) {
                    loadingText.setText("Loading 57%");
                    backgroundLayout.setBackgroundResource(R.drawable.bg1);
                } else if (secondsRemaining == 6) {
                    loadingText.setText("Loading 58%");
                    backgroundLayout.setBackgroundResource(R.drawable.bg2);
                } else if (secondsRemaining == 3) {
                    loadingText.setText("Loading 59%");
                    backgroundLayout.setBackgroundResource(R.drawable.bg3);
                } else if (secondsRemaining == 1) {
                    loadingText.setText("Loading 60%");
                    backgroundLayout.setBackgroundResource(R.drawable.bg4);
                }
            }

            @Override
            public void onFinish() {
                countDownTimer.cancel();
                Intent intent = new Intent(Load5Activity.this, Load6Activity.class);
                // Sends 11 unchanged to the next screen; nothing here reads extras.
                intent.putExtra("CURRENT_PAGE", 11);
                startActivity(intent);
                finish();
                // The ad call comes after startActivity and finish. An exception from it is only
                // printed, so the move to Load6Activity still holds.
                try {
                    showPendingAd();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        countDownTimer.cancel();
        super.onBackPressed();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // createFromAsset throws if the font path is missing from assets, which stops this screen
        // from opening.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/TYPE1.TTF");
        backgroundLayout = findViewById(R.id.lo_bg);
        loadingText = findViewById(R.id.tvLoad);
        // Set to the first stage's text, so 51% shows before the first tick reaches 27.
        loadingText.setText("Loading 51%");
        loadingText.setTypeface(typeface);
        initBannerAd(this);
    }

    @Override
    protected void onResume() {
        System.out.println("AAA : Resume");
        // Starting the count here, not in onCreate, lets a return from the background after onStop
        // begin a fresh 30 s.
        startCountdown();
        super.onResume();
    }

    @Override
    protected void onStop() {
        // The next screen must not open while the app is away. onResume starts the count again.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onStop();
    }
}

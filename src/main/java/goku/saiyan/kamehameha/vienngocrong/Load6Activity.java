/*
 * Drives a 30-second loading stage whose label climbs from 61% to 70% while the background image
 * changes, then opens Load7Activity. Every onResume starts a new CountDownTimer. Its onTick picks
 * a stage by whole seconds left. Its onFinish starts the next screen, finishes this one, then asks
 * the ad base class to show a pending ad. Cancelling in onStop and onBackPressed keeps the
 * hand-off from happening once the screen is stopped or left with Back. The progress shown tracks
 * time only.
 */
package goku.saiyan.kamehameha.vienngocrong;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Load6Activity extends BaseActivityAds {
    RelativeLayout backgroundLayout;
    TextView loadingText;
    
    CountDownTimer countDownTimer;

    int timeoutSeconds = 30;
    /**
     * Set once when the instance is built: 30 * 1000 = 30000. It is not recomputed if
     * timeoutSeconds changes, and the fixed stages expect a count starting above 27 s.
     */
    long timeoutMillis = timeoutSeconds * 1000;

    /**
     * Holds the truncated seconds from the current tick; only onTick touches it.
     */
    long secondsRemaining;

    private void startCountdown() {
        // A resume after a pause alone finds the earlier timer still running.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Each resume starts again from 30000 ms. Text from an earlier run stays in place, so 66%
        // from a stop at 12 s remains shown until 27 s brings back 61%.
        countDownTimer = new CountDownTimer(timeoutMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds by truncation: 20990 ms gives 20 and 21005 ms gives 21. Screens
                // change only when a value hits a stage exactly.
                secondsRemaining = millisUntilFinished / 1000;
                // Stages every three seconds from 27 to 3, plus 1, with one percent more at each.
                // The backgrounds begin at bg5, wrap after bg8 to bg1, and end on bg6.
                if (secondsRemaining == 27) {
                    loadingText.setText("Loading 61%");
                    backgroundLayout.setBackgroundResource(R.drawable.bg5);
                } else if (secondsRemaining == 24) {
                    loadingText.setText("Loading 62%");
                    backgroundLayout.setBackgroundResource(R.drawable.bg6);
                } else if (secondsRemaining == 21) {
                    loadingText.setText("Loading 63%");
                    backgroundLayout.setBackgroundResource(R.drawable.bg7);
                } else if (secondsRemaining == 18) {
                    loadingText.setText("Loading 64%");
                    backgroundLayout.setBackgroundResource(R.drawable.bg8);
                } else if (secondsRemaining == 15) {
                    loadingText.setText("Loading 65%");
                    backgroundLayout.setBackgroundResource(R.drawable.bg1);
                } else if (secondsRemaining == 12) {
                    loadingText.setText("Loading 66%");
                    backgroundLayout.setBackgroundResource(R.drawable.bg2);
                } else if (secondsRemaining == 9) {
                    loadingText.setText("Loading 67%");
                    backgroundLayout.setBackgroundResource(R.drawable.bg3);
                } else if (secondsRemaining == 6) {
                    loadingText.setText("Loading 68%");
                    backgroundLayout.setBackgroundResource(R.drawable.bg4);
                } else if (secondsRemaining == 3) {
                    loadingText.setText("Loading 69%");
                    backgroundLayout.setBackgroundResource(R.drawable.bg5);
                } else if (secondsRemaining == 1) {
                    loadingText.setText("Loading 70%");
                    backgroundLayout.setBackgroundResource(R.drawable.bg6);
                }
            }

            @Override
            public void onFinish() {
                countDownTimer.cancel();
                Intent intent = new Intent(Load6Activity.this, Load7Activity.class);
                // 11 is forwarded as is; this class reads no extras.
                intent.putExtra("CURRENT_PAGE", 11);
                startActivity(intent);
                finish();
                // Runs once the next screen is started and this one is finishing. An exception
                // here is printed and ignored, so it cannot undo the move to Load7Activity.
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

        // A missing font file in assets makes createFromAsset throw and stops the screen from
        // being created.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/TYPE1.TTF");
        backgroundLayout = findViewById(R.id.lo_bg);
        loadingText = findViewById(R.id.tvLoad);
        // Shows the first stage's text before the first tick reaches 27.
        loadingText.setText("Loading 61%");
        loadingText.setTypeface(typeface);
        initBannerAd(this);
    }

    @Override
    protected void onResume() {
        // Starting here lets the count begin again from 30 s when the screen returns after onStop.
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

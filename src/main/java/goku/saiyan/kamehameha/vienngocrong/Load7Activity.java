/*
 * Shows a timed loading stage that raises the label from 71% to 80% and changes the background
 * every three seconds, then opens Load8Activity. A new CountDownTimer is built in every onResume,
 * and its onTick maps whole seconds left to stages. On finishing, it starts the next screen,
 * finishes this one and then asks the ad base class to show a pending ad. onStop and onBackPressed
 * cancel the count, so the jump only happens while the screen stays visible. The percentages
 * reflect elapsed time alone.
 */
package goku.saiyan.kamehameha.vienngocrong;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Load7Activity extends BaseActivityAds {
    RelativeLayout backgroundLayout;
    TextView loadingText;
    
    CountDownTimer countDownTimer;

    int timeoutSeconds = 30;
    /**
     * Built once at construction as 30 * 1000 = 30000. It does not follow later changes to
     * timeoutSeconds, and the stages need a start above 27 s.
     */
    long timeoutMillis = timeoutSeconds * 1000;

    /**
     * Seconds left at the latest tick, kept for the stage checks in onTick only.
     */
    long secondsRemaining;

    private void startCountdown() {
        // A resume after a pause alone finds the earlier timer still running.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // A full 30000 ms count on every resume. Earlier stage text is not cleared: a stop at 6 s
        // leaves 78% showing until the 27 s stage sets 71%.
        countDownTimer = new CountDownTimer(timeoutMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Truncation maps 17990 ms to 17 and 18010 ms to 18. A stage is applied only on an
                // exact match; other seconds change nothing.
                secondsRemaining = millisUntilFinished / 1000;
                // Ten stages: 27, 24, 21, 18, 15, 12, 9, 6, 3 and 1, each one percent higher. The
                // backgrounds start at bg7 and step forward, wrapping after bg8, so they end on
                // bg8.
                if (secondsRemaining == 27) {
                    loadingText.setText("Loading 71%");
                    backgroundLayout.setBackgroundResource(R.drawable.bg7);
                } else if (secondsRemaining == 24) {
                    loadingText.setText("Loading 72%");
                    backgroundLayout.setBackgroundResource(R.drawable.bg8);
                } else if (secondsRemaining == 21) {
                    loadingText.setText("Loading 73%");
                    backgroundLayout.setBackgroundResource(R.drawable.bg1);
                } else if (secondsRemaining == 18) {
                    loadingText.setText("Loading 74%");
                    backgroundLayout.setBackgroundResource(R.drawable.bg2);
                } else if (secondsRemaining == 15) {
                    loadingText.setText("Loading 75%");
                    backgroundLayout.setBackgroundResource(R.drawable.bg3);
                } else if (secondsRemaining == 12) {
                    loadingText.setText("Loading 76%");
                    backgroundLayout.setBackgroundResource(R.drawable.bg4);
                } else if (secondsRemaining == 9) {
                    loadingText.setText("Loading 77%");
                    backgroundLayout.setBackgroundResource(R.drawable.bg5);
                } else if (secondsRemaining == 6) {
                    loadingText.setText("Loading 78%");
                    backgroundLayout.setBackgroundResource(R.drawable.bg6);
                } else if (secondsRemaining == 3) {
                    loadingText.setText("Loading 79%");
                    backgroundLayout.setBackgroundResource(R.drawable.bg7);
                } else if (secondsRemaining == 1) {
                    loadingText.setText("Loading 80%");
                    backgroundLayout.setBackgroundResource(R.drawable.bg8);
                }
            }

            @Override
            public void onFinish() {
                countDownTimer.cancel();
                Intent intent = new Intent(Load7Activity.this, Load8Activity.class);
                // Passes 11 through unchanged; no extras are read in this class.
                intent.putExtra("CURRENT_PAGE", 11);
                startActivity(intent);
                finish();
                // Placed after startActivity and finish. An exception from the ad call is printed
                // and dropped, leaving the move to Load8Activity in place.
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

        // createFromAsset throws if this asset path is absent, and then the screen is not created.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/TYPE1.TTF");
        // lo_bg in activity_main must be a RelativeLayout, or this assignment throws
        // ClassCastException.
        backgroundLayout = findViewById(R.id.lo_bg);
        loadingText = findViewById(R.id.tvLoad);
        // Matches the 27 s stage, so 71% shows before any tick.
        loadingText.setText("Loading 71%");
        loadingText.setTypeface(typeface);
        initBannerAd(this);
    }

    @Override
    protected void onResume() {
        // Starting the count here lets a return from the background begin a fresh 30 s count.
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

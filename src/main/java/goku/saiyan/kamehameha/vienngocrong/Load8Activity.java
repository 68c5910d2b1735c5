/*
 * Runs the loading stage that moves the label from 81% to 90% over 30 seconds, changing the
 * background every three seconds, then opens MainActivity. Every onResume starts a new
 * CountDownTimer. Its onTick applies a stage when the whole seconds left match one. Its onFinish
 * starts MainActivity with an extra, finishes this screen and then asks the ad base class to show
 * a pending ad. Cancelling in onStop and onBackPressed stops the hand-off when the screen is
 * stopped or left with Back. Progress is driven by time only.
 */
package goku.saiyan.kamehameha.vienngocrong;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Load8Activity extends BaseActivityAds {
    RelativeLayout backgroundLayout;
    TextView loadingText;
    
    CountDownTimer countDownTimer;

    int timeoutSeconds = 30;
    /**
     * Fixed at construction: 30 * 1000 = 30000. It ignores later changes to timeoutSeconds, and
     * the stage table assumes a start above 27 s.
     */
    long timeoutMillis = timeoutSeconds * 1000;

    /**
     * Truncated seconds from the current tick, used only in onTick.
     */
    long secondsRemaining;

    private void startCountdown() {
        // A resume after a pause alone finds the earlier timer still running.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Every resume counts a fresh 30000 ms. The label keeps its last text, so a stop at 3 s
        // (89%) shows 89% after resuming until 27 s sets 81%.
        countDownTimer = new CountDownTimer(timeoutMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 2990 ms truncates to 2 and 3010 ms to 3. Only exact matches change the label or
                // background.
                secondsRemaining = millisUntilFinished / 1000;
                // Stages at 27 down to 3 in steps of three, plus 1, one percent apart. The
                // backgrounds run bg1 to bg8, then bg1 and bg2.
                if (secondsRemaining == 27) {
                    loadingText.setText("Loading 81%");
                    backgroundLayout.setBackgroundResource(R.drawable.bg1);
                } else if (secondsRemaining == 24) {
                    loadingText.setText("Loading 82%");
                    backgroundLayout.setBackgroundResource(R.drawable.bg2);
                } else if (secondsRemaining == 21) {
                    loadingText.setText("Loading 83%");
                    backgroundLayout.setBackgroundResource(R.drawable.bg3);
                } else if (secondsRemaining == 18) {
                    loadingText.setText("Loading 84%");
                    backgroundLayout.setBackgroundResource(R.drawable.bg4);
                } else if (secondsRemaining == 15) {
                    loadingText.setText("Loading 85%");
                    backgroundLayout.setBackgroundResource(R.drawable.bg5);
                } else if (secondsRemaining == 12) {
                    loadingText.setText("Loading 86%");
                    backgroundLayout.setBackgroundResource(R.drawable.bg6);
                } else if (secondsRemaining == 9) {
                    loadingText.setText("Loading 87%");
                    backgroundLayout.setBackgroundResource(R.drawable.bg7);
                } else if (secondsRemaining == 6) {
                    loadingText.setText("Loading 88%");
                    backgroundLayout.setBackgroundResource(R.drawable.bg8);
                } else if (secondsRemaining == 3) {
                    loadingText.setText("Loading 89%");
                    backgroundLayout.setBackgroundResource(R.drawable.bg1);
                } else if (secondsRemaining == 1) {
                    loadingText.setText("Loading 90%");
                    backgroundLayout.setBackgroundResource(R.drawable.bg2);
                }
            }

            @Override
            public void onFinish() {
                countDownTimer.cancel();
                Intent intent = new Intent(Load8Activity.this, MainActivity.class);
                // The extra 11 goes to MainActivity unchanged; this class reads no extras.
                intent.putExtra("CURRENT_PAGE", 11);
                startActivity(intent);
                finish();
                // After the hand-off is under way, an exception from the ad call is printed and
                // ignored, so MainActivity still opens.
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

        // Throws from createFromAsset if the font is missing from assets, which aborts creation.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/TYPE1.TTF");
        backgroundLayout = findViewById(R.id.lo_bg);
        loadingText = findViewById(R.id.tvLoad);
        // Uses the first stage's text, so 81% shows before any tick.
        loadingText.setText("Loading 81%");
        loadingText.setTypeface(typeface);
        initBannerAd(this);
    }

    @Override
    protected void onResume() {
        // Starting here gives a full new count whenever the screen comes back after onStop.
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

/*
 * Shows a 30-second loading screen that steps a percentage label from 41% to 50% and changes the
 * background image every three seconds, then opens Load5Activity. Each onResume builds a fresh
 * CountDownTimer. Its onTick matches the whole seconds left against fixed stages. Its onFinish
 * starts the next screen, finishes this one and then asks the ad base class to show its pending
 * ad. onStop and onBackPressed cancel the timer, so the hand-off only happens while the screen
 * stays in front. The percentages follow elapsed time; no loading work is done here.
 */
package goku.saiyan.kamehameha.vienngocrong;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Load4Activity extends BaseActivityAds {
    RelativeLayout backgroundLayout;
    TextView loadingText;
    
    CountDownTimer countDownTimer;

    int timeoutSeconds = 30;
    /**
     * Computed once when the instance is built: 30 * 1000 = 30000. Changing timeoutSeconds later
     * does not update it. The stages in onTick assume the count starts above 27 seconds.
     */
    long timeoutMillis = timeoutSeconds * 1000;

    /**
     * Holds the whole seconds left. Only onTick writes it, and onTick reads it straight away.
     */
    long secondsRemaining;

    private void startCountdown() {
        // A resume after a pause alone finds the earlier timer still running.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Ticks every 1000 ms over 30000 ms. Every start begins at the full 30 s, so a screen
        // stopped with 12 s left (showing 46%) keeps that text after resuming until the 27 s stage
        // sets 41% again.
        countDownTimer = new CountDownTimer(timeoutMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates: a tick at 26950 ms gives 26, and one at 27010 ms
                // gives 27. A stage fires only on an exact match, so between stages the label and
                // background stay as they were last set.
                secondsRemaining = millisUntilFinished / 1000;
                // Stages run every three seconds from 27 down to 3, plus a last one at 1, each
                // adding one percent. The backgrounds go bg1 to bg8 and then wrap to bg1 and bg2.
                if (secondsRemaining == 27) {
                    loadingText.setText("Loading 41%");
                    backgroundLayout.setBackgroundResource(R.drawable.bg1);
                } else if (secondsRemaining == 24) {
                    loadingText.setText("Loading 42%");
                    backgroundLayout.setBackgroundResource(R.drawable.bg2);
                } else if (secondsRemaining == 21) {
                    loadingText.setText("Loading 43%");
                    backgroundLayout.setBackgroundResource(R.drawable.bg3);
                } else if (secondsRemaining == 18) {
                    loadingText.setText("Loading 44%");
                    backgroundLayout.setBackgroundResource(R.drawable.bg4);
                } else if (secondsRemaining == 15) {
                    loadingText.setText("Loading 45%");
                    backgroundLayout.setBackgroundResource(R.drawable.bg5);
                } else if (secondsRemaining == 12) {
                    loadingText.setText("Loading 46%");
                    backgroundLayout.setBackgroundResource(R.drawable.bg6);
                } else if (secondsRemaining == 9) {
                    loadingText.setText("Loading 47%");
                    backgroundLayout.setBackgroundResource(R.drawable.bg7);
                } else if (secondsRemaining == 6) {
                    loadingText.setText("Loading 48%");
                    backgroundLayout.setBackgroundResource(R.drawable.bg8);
                } else if (secondsRemaining == 3) {
                    loadingText.setText("Loading 49%");
                    backgroundLayout.setBackgroundResource(R.drawable.bg1);
                } else if (secondsRemaining == 1) {
                    loadingText.setText("Loading 50%");
                    backgroundLayout.setBackgroundResource(R.drawable.bg2);
                }
            }

            @Override
            public void onFinish() {
                countDownTimer.cancel();
                Intent intent = new Intent(Load4Activity.this, Load5Activity.class);
                // The value 11 is passed on as it is; this screen reads no extras itself.
                intent.putExtra("CURRENT_PAGE", 11);
                startActivity(intent);
                finish();
                // Runs after the next screen is started and this one is finishing. Any exception
                // from the ad call is printed and dropped, so the hand-off that is already done
                // stands.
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

        // Loaded again on every creation. If the font is missing from assets, createFromAsset
        // throws and the screen fails to open.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/TYPE1.TTF");
        backgroundLayout = findViewById(R.id.lo_bg);
        loadingText = findViewById(R.id.tvLoad);
        // Matches the first stage, so 41% shows before any tick reaches 27.
        loadingText.setText("Loading 41%");
        loadingText.setTypeface(typeface);
        initBannerAd(this);
    }

    @Override
    protected void onResume() {
        // Started here rather than in onCreate, so returning after onStop runs a new full count.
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

/*
 * Shows the final 30-second loading stage, moving the label from 91% to 99% while changing the
 * background, then opens RandomboxActivity. Unlike the screens before it, it extends
 * AppCompatActivity directly and makes no banner or ad calls. A CountDownTimer built on each
 * onResume drives the stages through onTick. Its onFinish starts the next screen and finishes this
 * one. onStop and onBackPressed cancel the timer, so the jump only happens while the screen stays
 * visible. The progress text follows elapsed time only.
 */
package goku.saiyan.kamehameha.vienngocrong;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.widget.RelativeLayout;

public class MainActivity extends AppCompatActivity {
    RelativeLayout backgroundLayout;
    /**
     * Typed as CoustomTextView; the code calls setText and setTypeface on it.
     */
    CoustomTextView loadingText;

    CountDownTimer countDownTimer;

    int timeoutSeconds = 30;
    /**
     * Computed once as 30 * 1000 = 30000 and not refreshed if timeoutSeconds changes. The stages
     * assume a count starting above 27 s.
     */
    long timeoutMillis = timeoutSeconds * 1000;

    long secondsRemaining;

    private void startCountdown() {
        // A resume after a pause alone finds the earlier timer still running.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Each resume starts from 30000 ms. Earlier text stays, so a stop at 15 s (95%) keeps 95%
        // after resuming until 27 s sets 91%.
        countDownTimer = new CountDownTimer(timeoutMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Truncates: 14990 ms gives 14 and 15010 ms gives 15. The screen changes only on
                // exact stage matches.
                secondsRemaining = millisUntilFinished / 1000;
                if (secondsRemaining == 27) {
                    loadingText.setText("Loading 91%");
                    backgroundLayout.setBackgroundResource(R.drawable.bg1);
                } else if (secondsRemaining == 24) {
                    loadingText.setText("Loading 92%");
                    backgroundLayout.setBackgroundResource(R.drawable.bg2);
                } else if (secondsRemaining == 21) {
                    loadingText.setText("Loading 93%");
                    backgroundLayout.setBackgroundResource(R.drawable.bg3);
                } else if (secondsRemaining == 18) {
                    loadingText.setText("Loading 94%");
                    backgroundLayout.setBackgroundResource(R.drawable.bg4);
                } else if (secondsRemaining == 15) {
                    loadingText.setText("Loading 95%");
                    backgroundLayout.setBackgroundResource(R.drawable.bg5);
                } else if (secondsRemaining == 12) {
                    loadingText.setText("Loading 96%");
                    backgroundLayout.setBackgroundResource(R.drawable.bg6);
                } else if (secondsRemaining == 9) {
                    loadingText.setText("Loading 97%");
                    backgroundLayout.setBackgroundResource(R.drawable.bg7);
                } else if (secondsRemaining == 6) {
                    loadingText.setText("Loading 98%");
                    backgroundLayout.setBackgroundResource(R.drawable.bg8);
                } else if (secondsRemaining == 3) {
                    loadingText.setText("Loading 99%");
                    backgroundLayout.setBackgroundResource(R.drawable.bg1);
                } else if (secondsRemaining == 1) {
                    // The last stage changes only the background to bg5, so the label stays at 99%
                    // until the screen closes.
                    backgroundLayout.setBackgroundResource(R.drawable.bg5);
                }
            }

            @Override
            public void onFinish() {
                countDownTimer.cancel();
                // No extras are attached here, and no ad call follows the hand-off.
                Intent intent = new Intent(MainActivity.this, RandomboxActivity.class);
                startActivity(intent);
                finish();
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

        // createFromAsset throws if the font path is missing from assets, which stops the screen
        // from opening.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/TYPE1.TTF");
        backgroundLayout = findViewById(R.id.lo_bg);
        loadingText = findViewById(R.id.tvLoad);
        loadingText.setText("Loading 91%");
        loadingText.setTypeface(typeface);
    }

    @Override
    protected void onResume() {
        // Starting here restarts the full count when the screen returns after onStop.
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

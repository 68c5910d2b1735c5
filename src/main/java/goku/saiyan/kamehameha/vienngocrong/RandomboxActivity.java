/*
 * Runs a pick-a-box screen. When the player taps one of three boxes, the box row is hidden and a
 * gift view appears, showing one of two xe images picked by the parity of the current second,
 * while star particles burst from the title image. The back button restores the box row and its
 * background. The exit button and the system back key close the screen and call the inherited
 * showPendingAd inside a try block. The box and gift states swap the visibility of the same four
 * views, so every handler sets all four.
 */
package goku.saiyan.kamehameha.vienngocrong;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.plattysoft.leonids.ParticleSystem;

import java.util.Calendar;

public class RandomboxActivity extends BaseActivityAds {
    LinearLayout boxLayout;
    RelativeLayout giftLayout;
    RelativeLayout activityLayout;
    ImageView xeImage;
    ImageView titleImage;
    ImageButton box1Button;
    ImageButton box2Button;
    ImageButton box3Button;
    ImageButton backButton;
    ImageButton exitButton;
    /**
     * Holds the last second of the minute read from Calendar. onCreate sets it, but each box
     * handler reads it again before use, so only the value at tap time picks the image.
     */
    int second;

    @Override
    public void onBackPressed() {
        try {
            // Any exception from the inherited showPendingAd is printed and swallowed, so
            // super.onBackPressed still runs and the screen still closes.
            showPendingAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onBackPressed();
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before the findViewById calls below, which would otherwise
        // return null.
        setContentView(R.layout.random_acti);
        this.second = Calendar.getInstance().get(Calendar.SECOND);
        this.box1Button = findViewById(R.id.btBox1);
        this.box2Button = findViewById(R.id.btBox2);
        this.box3Button = findViewById(R.id.btBox3);
        this.backButton = findViewById(R.id.btBack);
        this.exitButton = findViewById(R.id.btExit);
        this.xeImage = findViewById(R.id.imgXe);
        this.titleImage = findViewById(R.id.imgTitle);
        this.boxLayout = findViewById(R.id.loLin1);
        this.giftLayout = findViewById(R.id.loLin2);
        this.activityLayout = findViewById(R.id.lo_activityRD);
        this.box1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches to the gift state. The box row and exit button become GONE, so they
                // take no layout space, the gift layout and back button are shown, and the
                // background becomes bg_gift2. The back handler reverses each of these changes.
                RandomboxActivity.this.boxLayout.setVisibility(LinearLayout.GONE);
                RandomboxActivity.this.giftLayout.setVisibility(RelativeLayout.VISIBLE);
                RandomboxActivity.this.exitButton.setVisibility(ImageButton.GONE);
                RandomboxActivity.this.backButton.setVisibility(ImageButton.VISIBLE);
                RandomboxActivity.this.activityLayout.setBackgroundResource(R.drawable.bg_gift2);
                // The current second, from 0 to 59, picks one of two images by its parity. For
                // example, second 42 is even, which gives xe1 here. The boxes pair xe1/xe2, xe2/xe3
                // and xe3/xe1, so each image can come from two boxes.
                RandomboxActivity.this.second = Calendar.getInstance().get(Calendar.SECOND);
                if (RandomboxActivity.this.second % 2 == 0) {
                    RandomboxActivity.this.xeImage.setBackgroundResource(R.drawable.xe1);
                } else {
                    RandomboxActivity.this.xeImage.setBackgroundResource(R.drawable.xe2);
                }

                // Each particle lives 1000 ms, with at most 100 alive at once. emit spawns them
                // from titleImage at 100 per second for 2000 ms, about 200 in all. They get speeds
                // from 0.07 to 0.16, angles from 0 to 180 degrees, scales from 0.3 to 0.5 and spin
                // from 90 to 180, and each fades out with acceleration over the last 200 ms of its
                // life.
                ParticleSystem effect = new ParticleSystem(RandomboxActivity.this, 100, R.drawable.star, 1000L);
                effect.setScaleRange(0.3f, 0.5f);
                effect.setSpeedModuleAndAngleRange(0.07f, 0.16f, 0, 180);
                effect.setRotationSpeedRange(90f, 180f);
                effect.setAcceleration(0.00013f, 90);
                effect.setFadeOut(200L, new AccelerateInterpolator());
                effect.emit(RandomboxActivity.this.titleImage, 100, 2000);
            }
        });
        this.box2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RandomboxActivity.this.boxLayout.setVisibility(LinearLayout.GONE);
                RandomboxActivity.this.giftLayout.setVisibility(RelativeLayout.VISIBLE);
                RandomboxActivity.this.exitButton.setVisibility(ImageButton.GONE);
                RandomboxActivity.this.backButton.setVisibility(ImageButton.VISIBLE);
                RandomboxActivity.this.activityLayout.setBackgroundResource(R.drawable.bg_gift2);
                // This uses the same parity draw as box 1 over a shifted pair: second 7 is odd, so
                // this box shows xe3 where box 1 would show xe2.
                RandomboxActivity.this.second = Calendar.getInstance().get(Calendar.SECOND);
                if (RandomboxActivity.this.second % 2 == 0) {
                    RandomboxActivity.this.xeImage.setBackgroundResource(R.drawable.xe2);
                } else {
                    RandomboxActivity.this.xeImage.setBackgroundResource(R.drawable.xe3);
                }

                ParticleSystem effect = new ParticleSystem(RandomboxActivity.this, 100, R.drawable.star, 1000L);
                effect.setScaleRange(0.3f, 0.5f);
                effect.setSpeedModuleAndAngleRange(0.07f, 0.16f, 0, 180);
                effect.setRotationSpeedRange(90f, 180f);
                effect.setAcceleration(0.00013f, 90);
                effect.setFadeOut(200L, new AccelerateInterpolator());
                effect.emit(RandomboxActivity.this.titleImage, 100, 2000);
            }
        });
        this.box3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RandomboxActivity.this.boxLayout.setVisibility(LinearLayout.GONE);
                RandomboxActivity.this.giftLayout.setVisibility(RelativeLayout.VISIBLE);
                RandomboxActivity.this.exitButton.setVisibility(ImageButton.GONE);
                RandomboxActivity.this.backButton.setVisibility(ImageButton.VISIBLE);
                RandomboxActivity.this.activityLayout.setBackgroundResource(R.drawable.bg_gift2);
                // The third pair closes the cycle: an even second such as 30 shows xe3, and an odd
                // one shows xe1.
                RandomboxActivity.this.second = Calendar.getInstance().get(Calendar.SECOND);
                if (RandomboxActivity.this.second % 2 == 0) {
                    RandomboxActivity.this.xeImage.setBackgroundResource(R.drawable.xe3);
                } else {
                    RandomboxActivity.this.xeImage.setBackgroundResource(R.drawable.xe1);
                }

                ParticleSystem effect = new ParticleSystem(RandomboxActivity.this, 100, R.drawable.star, 1000L);
                effect.setScaleRange(0.3f, 0.5f);
                effect.setSpeedModuleAndAngleRange(0.07f, 0.16f, 0, 180);
                effect.setRotationSpeedRange(90f, 180f);
                effect.setAcceleration(0.00013f, 90);
                effect.setFadeOut(200L, new AccelerateInterpolator());
                effect.emit(RandomboxActivity.this.titleImage, 100, 2000);
            }
        });
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns to the box-choosing state by reversing each change a box handler made,
                // with bg_gift1 as the background.
                RandomboxActivity.this.exitButton.setVisibility(ImageButton.VISIBLE);
                RandomboxActivity.this.backButton.setVisibility(ImageButton.GONE);
                RandomboxActivity.this.boxLayout.setVisibility(LinearLayout.VISIBLE);
                RandomboxActivity.this.giftLayout.setVisibility(RelativeLayout.GONE);
                RandomboxActivity.this.activityLayout.setBackgroundResource(R.drawable.bg_gift1);
            }
        });
        this.exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish only schedules the close, so showPendingAd still runs after it; its
                // exceptions are printed and swallowed.
                RandomboxActivity.this.finish();
                try {
                    RandomboxActivity.this.showPendingAd();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        initBannerAd(this);
    }
}

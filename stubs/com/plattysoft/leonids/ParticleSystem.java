package com.plattysoft.leonids;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import java.util.Random;

/**
 * Stand-in for the particle library (not served by any registry), with the members that the app
 * calls: particles are image views of the given drawable on the activity's window, each moving,
 * spinning, accelerating and fading as set, and removed after its time to live.
 */
public class ParticleSystem {
    private final Activity activity;
    private final int maxParticles;
    private final int drawableResId;
    private final long timeToLive;
    private final Random random = new Random();
    private float minScale = 1f, maxScale = 1f;
    private float minSpeed, maxSpeed;
    private int minAngle, maxAngle;
    private float minRotationSpeed, maxRotationSpeed;
    private float acceleration;
    private int accelerationAngle;
    private long fadeOutMillis;
    private TimeInterpolator fadeOutInterpolator;
    private int alive;

    public ParticleSystem(Activity activity, int maxParticles, int drawableResId, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.drawableResId = drawableResId;
        this.timeToLive = timeToLive;
    }

    /** Each particle's scale, between the two. */
    public void setScaleRange(float minScale, float maxScale) {
        this.minScale = minScale;
        this.maxScale = maxScale;
    }

    /** Speed in pixels per millisecond and direction in degrees (0 right, 90 down). */
    public void setSpeedModuleAndAngleRange(float minSpeed, float maxSpeed, int minAngle, int maxAngle) {
        this.minSpeed = minSpeed;
        this.maxSpeed = maxSpeed;
        this.minAngle = minAngle;
        this.maxAngle = maxAngle;
    }

    /** Spin in degrees per second. */
    public void setRotationSpeedRange(float minRotationSpeed, float maxRotationSpeed) {
        this.minRotationSpeed = minRotationSpeed;
        this.maxRotationSpeed = maxRotationSpeed;
    }

    /** Pixels per millisecond squared, in the direction of the angle in degrees. */
    public void setAcceleration(float acceleration, int angle) {
        this.acceleration = acceleration;
        this.accelerationAngle = angle;
    }

    /** Particles fade out over the last milliseconds of their life. */
    public void setFadeOut(long millis, TimeInterpolator interpolator) {
        this.fadeOutMillis = millis;
        this.fadeOutInterpolator = interpolator;
    }

    /** Emits particlesPerSecond from the emitter's centre for emittingMillis. */
    public void emit(View emitter, int particlesPerSecond, int emittingMillis) {
        int[] location = new int[2];
        emitter.getLocationInWindow(location);
        final float x = location[0] + emitter.getWidth() / 2f;
        final float y = location[1] + emitter.getHeight() / 2f;
        final ViewGroup window = (ViewGroup) activity.getWindow().getDecorView();
        Handler handler = new Handler(Looper.getMainLooper());
        for (long at = 0; at < emittingMillis; at += 1000 / particlesPerSecond) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    addParticle(window, x, y);
                }
            }, at);
        }
    }

    /**
     * Each particle here is its own ImageView, added to the decor view and moved by its own
     * ValueAnimator. Leonids instead draws all particles on a single ParticleField view. The star
     * count in RandomboxActivityTest depends on these separate ImageViews.
     */
    private void addParticle(final ViewGroup window, float x, float y) {
        if (alive >= maxParticles)
            return;
        alive++;
        final ImageView particle = new ImageView(activity);
        particle.setImageResource(drawableResId);
        float scale = between(minScale, maxScale);
        particle.setScaleX(scale);
        particle.setScaleY(scale);
        window.addView(particle, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final float left = x - particle.getDrawable().getIntrinsicWidth() / 2f;
        final float top = y - particle.getDrawable().getIntrinsicHeight() / 2f;
        double angle = Math.toRadians(between(minAngle, maxAngle));
        float speed = between(minSpeed, maxSpeed);
        final float speedX = (float) (speed * Math.cos(angle));
        final float speedY = (float) (speed * Math.sin(angle));
        final float accelerationX = (float) (acceleration * Math.cos(Math.toRadians(accelerationAngle)));
        final float accelerationY = (float) (acceleration * Math.sin(Math.toRadians(accelerationAngle)));
        final float spin = between(minRotationSpeed, maxRotationSpeed) / 1000f;
        final float fadeStart = timeToLive - fadeOutMillis;
        ValueAnimator life = ValueAnimator.ofFloat(0f, timeToLive);
        life.setDuration(timeToLive);
        life.setInterpolator(new LinearInterpolator());
        life.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (Float) animation.getAnimatedValue();
                particle.setTranslationX(left + speedX * t + accelerationX * t * t / 2);
                particle.setTranslationY(top + speedY * t + accelerationY * t * t / 2);
                particle.setRotation(spin * t);
                if (t > fadeStart)
                    particle.setAlpha(1 - fadeOutInterpolator.getInterpolation((t - fadeStart) / fadeOutMillis));
            }
        });
        life.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                window.removeView(particle);
                alive--;
            }
        });
        life.start();
    }

    private float between(float min, float max) {
        return min + random.nextFloat() * (max - min);
    }
}

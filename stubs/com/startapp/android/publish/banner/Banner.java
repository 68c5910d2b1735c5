package com.startapp.android.publish.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

/**
 * Stand-in for the StartApp SDK's banner view (ad services are not rebuilt): a white block of
 * 320 x 50 dp, so its place on the screen shows.
 */
public class Banner extends View {
    /**
     * Requests no ad, unlike the SDK banner, which loads one itself.
     */
    public Banner(Activity activity) {
        super(activity);
        setBackgroundColor(Color.WHITE);
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth(Math.round(320 * density));
        setMinimumHeight(Math.round(50 * density));
    }
}

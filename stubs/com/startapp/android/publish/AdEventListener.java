package com.startapp.android.publish;

/**
 * Stand-in for the StartApp SDK's load callbacks (ad services are not rebuilt): a reports an ad
 * received, b a failed load.
 */
public interface AdEventListener {
    void a(Ad ad);

    void b(Ad ad);
}

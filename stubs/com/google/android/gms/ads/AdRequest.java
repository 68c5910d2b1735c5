package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob SDK's ad request (ad services are not rebuilt): nothing is sent, so it
 * carries nothing.
 */
public class AdRequest {
    public static class Builder {
        /**
         * The device id is ignored here, unlike AdMob's builder, which records it in the request.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

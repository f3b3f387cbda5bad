/*
 * Stand-in for the ad service's request (an ad service is not rebuilt here): built and handed to
 * AdView, which loads nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        /** Names a test device; the stand-in has none to tell. */
        public Builder c(String device) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

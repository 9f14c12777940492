// Stand-in for AdMob's NativeAdOptions (com.google.android.gms.ads.nativead): how native ads are
// requested (custom mute, AdChoices corner).
package com.google.android.gms.ads.nativead;

public final class NativeAdOptions {
    public static final int ADCHOICES_TOP_RIGHT = 1;

    private final boolean customMuteThisAdRequested;
    private final int adChoicesPlacement;

    /**
     * The values are kept, but unlike AdMob's class no getter reads them back, so they change
     * nothing.
     */
    private NativeAdOptions(Builder builder) {
        this.customMuteThisAdRequested = builder.customMuteThisAdRequested;
        this.adChoicesPlacement = builder.adChoicesPlacement;
    }

    public static final class Builder {
        private boolean customMuteThisAdRequested;
        private int adChoicesPlacement = ADCHOICES_TOP_RIGHT; // the SDK's default corner

        public Builder() {
        }

        public Builder setRequestCustomMuteThisAd(boolean requestCustomMuteThisAd) {
            this.customMuteThisAdRequested = requestCustomMuteThisAd;
            return this;
        }

        public Builder setAdChoicesPlacement(int adChoicesPlacement) {
            this.adChoicesPlacement = adChoicesPlacement;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(this);
        }
    }
}

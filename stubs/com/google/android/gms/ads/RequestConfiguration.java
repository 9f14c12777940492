// Stand-in for AdMob's RequestConfiguration (com.google.android.gms.ads): settings for ad
// requests. The code names test device ids and hands the built configuration to MobileAds; no ad
// request is ever made here, so nothing reads it and nothing is kept.
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {
    public static final class Builder {
        public Builder() {
        }

        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}

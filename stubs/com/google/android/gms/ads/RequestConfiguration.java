// Stand-in for AdMob's RequestConfiguration (com.google.android.gms.ads): settings for ad
// requests. The code only names test device ids on a Builder it never builds, so nothing is kept.
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {
    public static final class Builder {
        public Builder() {
        }

        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            return this;
        }
    }
}

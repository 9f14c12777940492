// Stand-in for AdMob's MediaContent (com.google.android.gms.ads): the video or main image of a
// native ad.
package com.google.android.gms.ads;

import android.graphics.drawable.Drawable;

public interface MediaContent {
    boolean hasVideoContent();

    Drawable getMainImage();

    void setMainImage(Drawable drawable);
}

// Stand-in for AdMob's MediaView (com.google.android.gms.ads.nativead): a plain FrameLayout, so that
// layouts can hold it; it shows the main image of the media content it is given.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.MediaContent;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaContent(MediaContent content) {
        removeAllViews();
        // hasVideoContent is never checked, so a video ad shows only its main image here, where
        // AdMob's MediaView plays the video.
        Drawable image = content == null ? null : content.getMainImage();
        if (image != null) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageDrawable(image);
            addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }
}

// Stand-in for Google Mobile Ads' MediaView: the view a native ad's media would show in.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.MediaContent;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No media is ever served, so there is nothing to draw. */
    public void setMediaContent(MediaContent mediaContent) {
    }
}

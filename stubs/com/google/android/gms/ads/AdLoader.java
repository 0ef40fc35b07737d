// Stand-in for Google Mobile Ads' AdLoader: native ad requests that never deliver an ad.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
    private AdLoader() {
    }

    /** No ad is served and the caller gave no failure listener, so nothing is delivered. */
    public void loadAd(AdRequest adRequest) {
    }

    /** Nothing is ever delivered, so the builder keeps neither the listener nor the options. */
    public static class Builder {
        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader();
        }
    }
}

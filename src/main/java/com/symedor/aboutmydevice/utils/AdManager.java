/*
 * Shows banner, medium-rectangle, native and interstitial ads, or a demo app banner in their
 * place. Each view-based show method first checks the "isStatusChanged" preference: when set, it
 * inflates the demo banner, which bindDemoBanner fills from the JSON file read by
 * StorageUtils.readDataFile. Otherwise it loads a real ad only when "IS_FROM_PLAY_STORE" is set,
 * "REMOVE_ADS_KEY" is not set and adsEnabled is true, and hides the container when ads are off.
 * Load callbacks check the same flags again because they can change while a request is in flight.
 * One cached interstitial and the last native ad live in static fields shared by all callers, and
 * loadInterstitialAd must succeed before showInterstitialAd can show anything.
 */
package com.symedor.aboutmydevice.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.symedor.aboutmydevice.R;
import com.symedor.aboutmydevice.datalayers.model.AdDataResponse;
import com.symedor.aboutmydevice.datalayers.model.ChangeStatus;
import com.symedor.aboutmydevice.datalayers.storage.AppPref;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.gson.Gson;

public class AdManager {
    /**
     * The one cached interstitial. The load callback sets it, and showing the ad or a failed load
     * clears it; while it is non-null, loadInterstitialAd requests nothing.
     */
    private static InterstitialAd interstitialAd;
    /**
     * Last native ad placed in a layout; it is destroyed when a newer one replaces it, so at most
     * one is held here.
     */
    private static NativeAd nativeAd;

    /**
     * Global switch read by every load and show path and re-read in load callbacks; while it is
     * false (the default), no real ad is requested.
     */
    public static boolean adsEnabled = false;

    /**
     * Fills a container with an adaptive banner or with the demo banner; when neither preference
     * flag is set, the container is left untouched.
     */
    public static void showBannerAd(ViewGroup container, Context context) {
        // The demo branch comes before any ad-removal check, so a changed status shows the demo
        // banner even when "REMOVE_ADS_KEY" or !adsEnabled would hide real ads.
        if (AppPref.getInstance(context).getValue("isStatusChanged", false)) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_demo_banner, container, false);
            container.removeAllViews();
            container.addView(view);
            bindDemoBanner(view, context);
            container.setVisibility(View.VISIBLE);
        } else if (AppPref.getInstance(context).getValue("IS_FROM_PLAY_STORE", false)) {
            if (AppPref.getInstance(context).getValue("REMOVE_ADS_KEY", false) || !adsEnabled) {
                container.setVisibility(View.GONE);
                return;
            }
            // A container that already has a child is left as is, so calling again does not
            // replace a banner that is loading or loaded.
            if (container != null && container.getChildCount() == 0) {
                AdView bottomAdView = new AdView(context);
                // The width is derived from the screen, so the banner spans the full display
                // width.
                AdSize adSize = getAdaptiveBannerSize(context);

                bottomAdView.setAdSize(adSize);
                bottomAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

                container.removeAllViews();
                container.addView(bottomAdView);
                container.setVisibility(View.VISIBLE);
                AdRequest adRequest = new AdRequest.Builder().build();
                bottomAdView.loadAd(adRequest);


                bottomAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // The flags are checked again here because ads may have been removed or
                        // disabled while the request was pending.
                        if (AppPref.getInstance(context).getValue("REMOVE_ADS_KEY", false) || !adsEnabled) {
                            container.setVisibility(View.GONE);
                            return;
                        } else {
                            container.setVisibility(View.VISIBLE);
                        }
                        super.onAdLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // Emptying the container after a failure makes getChildCount() zero again,
                        // so the next showBannerAd call retries.
                        container.removeAllViews();
                    }


                });
            }
        }

    }

    /**
     * Only shows an interstitial that loadInterstitialAd has already cached; when none is cached
     * nothing happens, and this method starts no load.
     */
    public static void showInterstitialAd(Activity activity) {
        if (AppPref.getInstance(activity).getValue("IS_FROM_PLAY_STORE", false) && !AppPref.getInstance(activity).getValue("REMOVE_ADS_KEY", false) && adsEnabled) {
            if (interstitialAd != null) {
                interstitialAd.show(activity);
            }
        }
    }

    /**
     * Loads one native ad into the layout, using the big or inside layout; the demo and flag
     * handling match showBannerAd.
     */
    public static void showNativeAd(final FrameLayout layout, boolean isBig, final Activity activity) {
        if (AppPref.getInstance(activity).getValue("isStatusChanged", false)) {
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_demo_banner, layout, false);
            layout.removeAllViews();
            layout.addView(view);
            bindDemoBanner(view, activity);
            layout.setVisibility(View.VISIBLE);
        } else if (AppPref.getInstance(activity).getValue("IS_FROM_PLAY_STORE", false)) {
            if (AppPref.getInstance(activity).getValue("REMOVE_ADS_KEY", false) || !adsEnabled) {
                layout.setVisibility(View.GONE);
            } else {

                AdLoader.Builder builder = new AdLoader.Builder(activity, "YOUR_NATIVE_AD_UNIT_ID");

                // Runs when the ad arrives. The flags are checked again, and only then is the
                // template inflated and swapped into the layout.
                builder.forNativeAd(ad -> {

                    if (AppPref.getInstance(activity).getValue("REMOVE_ADS_KEY", false) || !adsEnabled) {
                        layout.setVisibility(View.GONE);
                    } else {
                        NativeAdView adView;
                        if (isBig) {
                            adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_unified_big, null);
                        } else {
                            adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_unified_inside, null);
                        }
                        // The previous native ad is destroyed before the static reference is
                        // overwritten, so the replaced ad is not left undestroyed.
                        if (nativeAd != null) {
                            nativeAd.destroy();
                        }
                        nativeAd = ad;
                        populateNativeAdView(ad, adView);
                        layout.setVisibility(View.VISIBLE);
                        layout.removeAllViews();
                        layout.addView(adView);
                    }

                });


                // Video assets start muted, and custom mute-this-ad is requested.
                VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();

                NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).setRequestCustomMuteThisAd(true).build();

                builder.withNativeAdOptions(adOptions);


                AdLoader adLoader = builder.build();
                adLoader.loadAd(new AdRequest.Builder().build());
            }
        }
    }

    /**
     * Same flow as showBannerAd but with a fixed 300x250 size. The container is cleared first, so
     * each call replaces any existing ad with a new request. Visibility changes only in
     * onAdLoaded.
     */
    public static void showMediumRectangleBannerAd(ViewGroup container, Context context) {
        if (AppPref.getInstance(context).getValue("isStatusChanged", false)) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_demo_banner, container, false);
            container.removeAllViews();
            container.addView(view);
            bindDemoBanner(view, context);
            container.setVisibility(View.VISIBLE);
        } else if (AppPref.getInstance(context).getValue("IS_FROM_PLAY_STORE", false)) {
            if (AppPref.getInstance(context).getValue("REMOVE_ADS_KEY", false) || !adsEnabled) {
                container.setVisibility(View.GONE);
                return;
            }
            container.removeAllViews();
            if (container != null && container.getChildCount() == 0) {
                AdView adView = new AdView(context);
                adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                adView.setAdUnitId("YOUR_MEDIUM_RECTANGLE_AD_UNIT_ID");

                container.removeAllViews();
                container.addView(adView);

                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);

                // Only a successful load makes the container visible; there is no failure handler
                // here, so a failed ad leaves the container's visibility unchanged.
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        if (AppPref.getInstance(context).getValue("REMOVE_ADS_KEY", false) || !adsEnabled) {
                            container.setVisibility(View.GONE);
                            return;
                        } else {
                            container.setVisibility(View.VISIBLE);
                        }
                        super.onAdLoaded();
                    }
                });


            }
        }

    }

    /**
     * Converts the screen width from pixels to dp and asks the SDK for an anchored adaptive size
     * for the current orientation. For example, 1080 px at density 2.75 gives 392.7, which is
     * truncated to a width of 392 dp.
     */
    private static AdSize getAdaptiveBannerSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(
                Context.WINDOW_SERVICE);

        Display display = windowManager.getDefaultDisplay();

        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);

    }

    /**
     * Starts at most one interstitial load. It returns at once while an ad is cached. On success
     * it stores the ad and attaches the full-screen callback; on failure it leaves the cache null
     * so a later call retries.
     */
    public static void loadInterstitialAd(final Context context) {

        if (AppPref.getInstance(context).getValue("IS_FROM_PLAY_STORE", false) && !AppPref.getInstance(context).getValue("REMOVE_ADS_KEY", false) && adsEnabled) {
            if (interstitialAd != null) {
                return;
            }
            InterstitialAd.load(context, "YOUR_INTERSTITIAL_AD_UNIT_ID", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd loadedAd) {
                    interstitialAd = loadedAd;
                    // Has to run after the assignment above, because
                    // setInterstitialFullScreenCallback dereferences interstitialAd.
                    setInterstitialFullScreenCallback(context);
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    interstitialAd = null;
                }
            });
        }
    }

    /**
     * Opens the URL with an ACTION_VIEW intent. A null or empty URL does nothing, and any
     * exception from parsing or starting the activity is swallowed.
     */
    private static void openPlayStoreUrl(String url, Context context) {
        if (!TextUtils.isEmpty(url)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                context.startActivity(intent);
            } catch (Exception e1) {
            }
        }
    }

    /**
     * Registers each asset view from the template by id, then fills it from the ad. A missing body
     * or call-to-action is made INVISIBLE, so its space stays; other missing assets are made GONE.
     */
    private static void populateNativeAdView(final NativeAd nativeAd, final NativeAdView adView) {

        adView.setMediaView(adView.findViewById(R.id.ad_media));

        adView.setHeadlineView(adView.findViewById(R.id.tvAdHeadline));
        adView.setBodyView(adView.findViewById(R.id.tvAdBody));
        adView.setCallToActionView(adView.findViewById(R.id.tvAdCallToAction));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.tvAdPrice));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.tvAdStore));
        adView.setAdvertiserView(adView.findViewById(R.id.tvAdvertiser));


        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        if (nativeAd.getMediaContent() != null) {
            adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        }


        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }


        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((AppCompatTextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }


        // Binding the ad to the view comes last, after every asset view has been registered and
        // filled.
        adView.setNativeAd(nativeAd);


    }


    /**
     * Requires interstitialAd to be non-null. AppState.launchFlag is true while the ad is on
     * screen and false after dismissal or a show failure.
     */
    private static void setInterstitialFullScreenCallback(final Context context) {
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when ad is dismissed.
                AppState.launchFlag = false;
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when ad fails to show.
                AppState.launchFlag = false;
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when ad is shown.
                AppState.launchFlag = true;
                // The ad is cleared as soon as it shows and a new load starts, so
                // showInterstitialAd never shows the same ad twice.
                interstitialAd = null;
                loadInterstitialAd(context);
            }
        });
    }


    /**
     * Fills the demo banner from the JSON ad-data file; an empty or missing file, or one stored
     * without a change status, leaves no demo app to show, so the banner is hidden.
     */
    private static void bindDemoBanner(View view, final Context context) {
        RelativeLayout rlMain = view.findViewById(R.id.rlMain);
        ImageView imageView = view.findViewById(R.id.ivLogo);
        AppCompatTextView tvDescription = view.findViewById(R.id.tvDescription);
        AppCompatTextView tvName = view.findViewById(R.id.tvName);
        AppCompatTextView tvNavigate = view.findViewById(R.id.tvNavigate);

        ChangeStatus changeStatus;
        // A missing or unreadable file yields an empty string, which the null check below handles.
        String dataString = StorageUtils.readDataFile(context);
        AdDataResponse response;
        response = new Gson().fromJson(dataString, AdDataResponse.class);
        if (response == null || response.getChangeStatus() == null) {
            view.setVisibility(View.GONE);
            return;
        }

        changeStatus = response.getChangeStatus();

        try {
            // A failed logo load is only printed; the text fields below are still filled.
            Glide.with(context).load(changeStatus.getAppLogo()).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        tvDescription.setText(changeStatus.getDescription());

        // button text may hold a name and an action label separated by "##"
        if (changeStatus.getButtonText().split("##").length == 2) {
            // For example, "My App##Install" sets the name to "My App" and the action label to
            // "Install".
            String[] buttonTextParts = changeStatus.getButtonText().split("##");
            tvName.setText(buttonTextParts[0]);
            tvNavigate.setText(buttonTextParts[1]);
        } else {
            // Text with no separator, or with more than one (for example "A##B##C" splits into
            // three parts), goes whole to the action label, and the name keeps its layout text.
            tvNavigate.setText(changeStatus.getButtonText());
        }

        rlMain.setOnClickListener((view1) -> {
            // The URL is read from the parsed response when the banner is clicked.
            openPlayStoreUrl(response.getChangeStatus().getPlayStoreUrl(), context);
        });
    }
}

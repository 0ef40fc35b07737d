/*
 * A base activity for the app's screens that ties together Play in-app billing for the "ad_free"
 * product, UMP ad consent, loading ads from the server, and tracking whether any screen is in the
 * foreground. Billing results go through handlePurchases, which saves the ad-free state to AppPref
 * and to AdManager.adsEnabled. On most success paths it then calls notifyAdsConsentDone, which
 * runs the subclass's AdCallback. When checkOwnedPurchases finds no ad_free purchase,
 * requestConsent runs first and signals completion after the consent step. onStart and onStop
 * register the connectivity receiver and add or remove the class name in a static list; a delayed
 * task then sets BaseApplication.isInBackground from that list.
 */
package com.symedor.aboutmydevice.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.symedor.aboutmydevice.application.BaseApplication;
import com.symedor.aboutmydevice.datalayers.model.AdDataResponse;
import com.symedor.aboutmydevice.datalayers.model.AdsOfThisCategory;
import com.symedor.aboutmydevice.datalayers.retrofit.ApiInterface;
import com.symedor.aboutmydevice.datalayers.retrofit.RetrofitProvider;
import com.symedor.aboutmydevice.datalayers.serverad.OnAdLoaded;
import com.symedor.aboutmydevice.datalayers.storage.AppPref;
import com.symedor.aboutmydevice.utils.AdManager;
import com.symedor.aboutmydevice.utils.AppOpenAdManager;
import com.symedor.aboutmydevice.utils.AppUtils;
import com.symedor.aboutmydevice.utils.StorageUtils;
import com.symedor.aboutmydevice.utils.DebugUtils.Logger;
import app.callback.AdCallback;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as both the purchase-update listener of every billing client it builds and the listener for
 * queryPurchases results, so both kinds of callback end up in handlePurchases.
 */
public abstract class BaseBillingActivity
    extends AppCompatActivity
    implements PurchasesUpdatedListener,
               PurchasesResponseListener {

  /**
   * Static, so the next onResume of any subclass instance reads it, clears it and tries to show an
   * app-open ad once.
   */
  public static boolean resumeRefreshPending = false;
  /**
   * Holds one entry per started activity instance, so the same class name may appear twice.
   * remove(Object) drops only one occurrence, which keeps the count balanced for each matching
   * onStart/onStop pair.
   */
  public static ArrayList<String> activeActivityNames = new ArrayList<>();
  /**
   * Shared by all instances, so a start or stop in any activity cancels the check another activity
   * posted and schedules it again.
   */
  public static Handler mainHandler = new Handler();
  Unbinder unbinder;
  private BillingClient billingClient;
  /**
   * Runs 1000 ms after the latest start or stop. An empty list marks the app as backgrounded and a
   * non-empty list clears the flag, so a quick stop followed by a start never reaches the check
   * with an empty list.
   */
  public Runnable activeCheckTask = new Runnable() {
    @Override
    public void run() {
      if (activeActivityNames.size() == 0) {
        BaseApplication.isInBackground = true;

      } else {
        if (BaseApplication.isInBackground) {
          BaseApplication.isInBackground = false;
        }
      }
    }
  };
  String[] requiredPermissions = new String[] {};
  /**
   * On connectivity or Wi-Fi changes, makes sure a billing client exists and is connected so that
   * owned purchases are checked again. It returns at once if the user is already stored as ad-free
   * or ads are already enabled.
   */
  BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (AppPref.getInstance(BaseBillingActivity.this)
              .getValue("REMOVE_ADS_KEY", false) ||
          AdManager.adsEnabled) return;
      if (billingClient == null) {
        billingClient = BillingClient.newBuilder(BaseBillingActivity.this)
                            .setListener(BaseBillingActivity.this)
                            .enablePendingPurchases()
                            .build();
      }

      // Only starts a connection when the client is not ready. An already connected client does
      // nothing here, so checkOwnedPurchases runs only after a fresh successful setup.
      if (!billingClient.isReady()) {
        billingClient.startConnection(new BillingClientStateListener() {
          @Override
          public void onBillingSetupFinished(BillingResult billingResult) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
              checkOwnedPurchases();
            }
          }
          @Override
          public void onBillingServiceDisconnected() {
          }
        });
      }
    }
  };
  /**
   * Completes the unacknowledged branch of handlePurchases. The ad-free flags and the callback are
   * set only when acknowledgement returns OK; on any other code the prefs stay as they were and no
   * callback fires.
   */
  AcknowledgePurchaseResponseListener acknowledgeListener =
      billingResult -> {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
          AppPref.getInstance(BaseBillingActivity.this).setValue("EEA_USER", false);
          AppPref.getInstance(BaseBillingActivity.this)
              .setValue("REMOVE_ADS_KEY", true);
          AdManager.adsEnabled = false;
          AppPref.getInstance(BaseBillingActivity.this)
              .setValue("IS_PURCHASE_PENDING", false);

          // Ad-free now, so the push token is deleted
          clearPushTokenIfAdFree();

          notifyAdsConsentDone();
        }
      };

  /**
   * Returning null skips setContentView and binding, which leaves unbinder null; onDestroy checks
   * for that.
   */
  protected abstract Integer getLayoutResId();
  /**
   * May return null, which notifyAdsConsentDone tolerates. It is called twice there, so it should
   * return the same instance each time.
   */
  protected abstract AdCallback getAdCallback();

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getLayoutResId() == null) return;
    setContentView(getLayoutResId());
    unbinder = ButterKnife.bind(this);
  }

  @Override
  protected void onDestroy() {
    if (unbinder != null) unbinder.unbind();
    super.onDestroy();
  }

  /**
   * OK with a list goes to handlePurchases. ITEM_ALREADY_OWNED queries purchases again so the
   * owned item still reaches handlePurchases through onQueryPurchasesResponse. Every other
   * outcome, including OK with a null list, completes the ad flow without changing any prefs.
   */
  @Override
  public void onPurchasesUpdated(
      @androidx.annotation.NonNull BillingResult billingResult,
      @Nullable List<Purchase> list) {
    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK &&
        list != null) {
      handlePurchases(list);
    } else if (billingResult.getResponseCode() ==
               BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
      queryPurchases();
    } else {
      notifyAdsConsentDone();
    }
  }

  /**
   * Marks the user ad-free on the first purchase whose product list contains ad_free, whatever its
   * purchase state, and then completes. If no purchase matches, the consent flow starts instead. A
   * client that is not ready ends the flow at once.
   */
  private void checkOwnedPurchases() {
    if (billingClient == null || !billingClient.isReady()) {
      notifyAdsConsentDone();
      return;
    }
    billingClient.queryPurchasesAsync(
        QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.INAPP)
            .build(),
        (billingResult, purchases) -> {
          for (Purchase purchase : purchases) {
            if (purchase.getProducts().contains("ad_free")) {
              AppPref.getInstance(BaseBillingActivity.this)
                  .setValue("REMOVE_ADS_KEY", true);
              AdManager.adsEnabled = false;

              clearPushTokenIfAdFree();

              notifyAdsConsentDone();
              return;
            }
          }
          requestConsent();
        });
  }

  /** Deletes the FCM token when the user is ad-free. */
  private void clearPushTokenIfAdFree() {
    // Every caller sets REMOVE_ADS_KEY to true just before calling this, so in practice the token
    // is deleted on each of those paths.
    boolean adFree =
        AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false);
    if (adFree) {
      FirebaseMessaging.getInstance().deleteToken();
    }
  }

  /**
   * Only ad_free purchases are acted on. PURCHASED and unacknowledged is acknowledged
   * asynchronously, PURCHASED and acknowledged is applied at once, UNSPECIFIED_STATE clears both
   * flags, and PENDING only records the pending flag. The pending and unspecified branches,
   * non-matching products and an empty list never call notifyAdsConsentDone.
   */
  private void handlePurchases(List<Purchase> purchases) {
    if (purchases == null) return;
    for (Purchase purchase : purchases) {
      if (purchase.getProducts().contains("ad_free") &&
          purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
        if (!purchase.isAcknowledged()) {
          AcknowledgePurchaseParams params =
              AcknowledgePurchaseParams.newBuilder()
                  .setPurchaseToken(purchase.getPurchaseToken())
                  .build();
          // Purchases only arrive here from callbacks of this activity's own client, so
          // billingClient is set by this point.
          billingClient.acknowledgePurchase(params, acknowledgeListener);
        } else {
          AppPref.getInstance(BaseBillingActivity.this).setValue("EEA_USER", false);
          AppPref.getInstance(BaseBillingActivity.this)
              .setValue("REMOVE_ADS_KEY", true);
          AdManager.adsEnabled = false;

          clearPushTokenIfAdFree();
          notifyAdsConsentDone();
        }
      } else if (purchase.getProducts().contains("ad_free") &&
                 purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {
        AppPref.getInstance(BaseBillingActivity.this)
            .setValue("REMOVE_ADS_KEY", false);
        AppPref.getInstance(BaseBillingActivity.this)
            .setValue("IS_PURCHASE_PENDING", false);
      } else if (purchase.getProducts().contains("ad_free") &&
                 purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
        AppPref.getInstance(BaseBillingActivity.this)
            .setValue("IS_PURCHASE_PENDING", true);
      }
    }
  }

  /**
   * Builds parameters for the single product given; the outcome of the flow comes back through
   * onPurchasesUpdated.
   */
  private void launchPurchaseFlow(ProductDetails productDetails) {
    List<BillingFlowParams.ProductDetailsParams> paramsList = new ArrayList<>();
    paramsList.add(BillingFlowParams.ProductDetailsParams.newBuilder()
                       .setProductDetails(productDetails)
                       .build());
    BillingFlowParams flowParams =
        BillingFlowParams.newBuilder().setProductDetailsParamsList(paramsList).build();
    billingClient.launchBillingFlow(this, flowParams);
  }

  private void registerConnectivityReceiver() {
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
    // Registered in onStart and unregistered in onStop, so each registration has a matching
    // unregister in the same lifecycle.
    registerReceiver(connectivityReceiver, intentFilter);
  }

  /**
   * Billing and consent callbacks may arrive off the main thread, so the callback is posted to the
   * UI thread.
   */
  void notifyAdsConsentDone() {
    runOnUiThread(() -> {
      if (getAdCallback() != null) getAdCallback().onComplete();
    });
  }

  /**
   * Installs that are not from the Play Store complete at once and leave AdManager.adsEnabled
   * unchanged. Otherwise consent info is refreshed and a form is shown if one is required. When
   * the form step ends, or is skipped because none is needed, the results are saved.
   */
  public void requestConsent() {
    boolean isFromPlayStore =
        AppPref.getInstance(this).getValue("IS_FROM_PLAY_STORE", false);
    if (!isFromPlayStore) {
      notifyAdsConsentDone();
      return;
    }
    ConsentRequestParameters params =
        new ConsentRequestParameters.Builder()
            .setTagForUnderAgeOfConsent(false)
            .build();
    ConsentInformation consentInformation =
        UserMessagingPlatform.getConsentInformation(this);
    consentInformation.requestConsentInfoUpdate(
        this, params,
        () -> {
          UserMessagingPlatform.loadAndShowConsentFormIfRequired(
              this, loadAndShowError -> {
                // A status of anything but NOT_REQUIRED, including UNKNOWN, is stored as EEA_USER
                // true. The form's error argument is not inspected; the status is read either way.
                AppPref.getInstance(BaseBillingActivity.this)
                    .setValue("EEA_USER",
                              consentInformation.getConsentStatus() !=
                                  ConsentInformation.ConsentStatus.NOT_REQUIRED);
                AdManager.adsEnabled = consentInformation.canRequestAds();
                AdManager.adsEnabled = consentInformation.canRequestAds();
                notifyAdsConsentDone();
              });
        },
        requestConsentError -> { notifyAdsConsentDone(); });
  }

  /**
   * Always builds a new client. After a successful setup it runs queryPurchases, whose results go
   * to onQueryPurchasesResponse and then handlePurchases. A failed setup or a later disconnect is
   * not retried here.
   */
  public void initBillingClient() {
    billingClient = BillingClient.newBuilder(this)
                        .setListener(this)
                        .enablePendingPurchases()
                        .build();
    billingClient.startConnection(new BillingClientStateListener() {
      @Override
      public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
          queryPurchases();
        }
      }
      @Override
      public void onBillingServiceDisconnected() {
      }
    });
  }

  /**
   * Buys the ad_free product in at most two rounds. For example, on a first call with a client
   * that is not connected, it starts the connection; on OK setup it calls itself again, now finds
   * the client ready, queries product details and launches the purchase flow for the matching
   * product. A failed setup ends silently.
   */
  public void queryAdFreeProduct() {
    if (billingClient == null) {
      billingClient = BillingClient.newBuilder(this)
                          .setListener(this)
                          .enablePendingPurchases()
                          .build();
    }
    // billingClient was just assigned if it was null, so only the isReady part can be false here.
    if (billingClient != null && billingClient.isReady()) {
      QueryProductDetailsParams.Builder paramsBuilder =
          QueryProductDetailsParams.newBuilder();
      List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
      productList.add(
          QueryProductDetailsParams.Product.newBuilder()
              .setProductId("ad_free")
              .setProductType(BillingClient.ProductType.INAPP)
              .build());
      paramsBuilder.setProductList(productList);
      billingClient.queryProductDetailsAsync(
          paramsBuilder.build(),
          new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(
                BillingResult billingResult,
                List<ProductDetails> skuDetailsList) {
              // Only a product whose id equals ad_free starts the purchase flow; a non-OK response
              // does nothing and fires no callback.
              if (billingResult.getResponseCode() ==
                  BillingClient.BillingResponseCode.OK) {
                for (ProductDetails productDetails : skuDetailsList) {
                  if ("ad_free".equals(
                          productDetails.getProductId())) {
                    launchPurchaseFlow(productDetails);
                  }
                }
              }
            }
          });
    } else {
      billingClient.startConnection(new BillingClientStateListener() {
        @Override
        public void onBillingSetupFinished(BillingResult billingResult) {
          if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            queryAdFreeProduct();
          }
        }
        @Override
        public void onBillingServiceDisconnected() {
        }
      });
    }
  }

  /**
   * Plain navigation: no shared view, no custom animation, no interstitial and no finish.
   */
  public void launchIntent(Intent intent) {
    launchIntentWithOptions(intent, null, "", false, false,
                            false, 0, 0);
  }

  /**
   * Without a launcher view, or below Lollipop, it starts the activity and then optionally
   * overrides the transition, shows an interstitial and finishes, in that order. With a view it
   * runs a shared-element transition that uses popUpName as the transition name. On that path
   * overriddenPending and isAdRequired have no effect. Any exception, such as a missing target
   * activity, is printed and swallowed.
   */
  public void launchIntentWithOptions(Intent intent, View launcherView,
                                      String popUpName, boolean overriddenPending,
                                      boolean isFinishRequired, boolean isAdRequired,
                                      int pendingEnterAnim, int pendingExitAnim) {
    try {
      if (launcherView == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
        this.startActivity(intent);
        if (overriddenPending) this.overridePendingTransition(pendingEnterAnim, pendingExitAnim);
        if (isAdRequired) AdManager.showInterstitialAd(this);
        if (isFinishRequired) finish();
      } else {
        ActivityOptionsCompat options =
            ActivityOptionsCompat.makeSceneTransitionAnimation(this, launcherView, popUpName);
        this.startActivity(intent, options.toBundle());
        if (isFinishRequired) finish();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Expects billingClient to be set; its callers are onPurchasesUpdated and the setup callback in
   * initBillingClient, both of which run after a client exists.
   */
  void queryPurchases() {
    billingClient.queryPurchasesAsync(
        QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.INAPP)
            .build(),
        this);
  }

  @Override
  public void onQueryPurchasesResponse(
      @androidx.annotation.NonNull BillingResult billingResult,
      @androidx.annotation.NonNull List<Purchase> purchases) {
    // The response code is not checked here; the purchase list alone decides what handlePurchases
    // does.
    handlePurchases(purchases);
  }

  /**
   * Does nothing when there is no connection, so adLoaded is never called in that case. Every
   * other path reports true or false exactly once, and true only when the first category holds at
   * least one ad.
   */
  public void fetchServerAds(OnAdLoaded adLoaded) {
    if (AppUtils.isInternetConnected(this)) {
      ApiInterface apiInterface =
          RetrofitProvider.createAdService(ApiInterface.class);
      Call<AdDataResponse> callApi =
          apiInterface.getServerAdsUsingAppKey("YOUR_APP_KEY");
      callApi.enqueue(new Callback<AdDataResponse>() {
        @Override
        public void onResponse(@androidx.annotation.NonNull Call<AdDataResponse> call,
                               @androidx.annotation.NonNull Response<AdDataResponse> response) {
          if (response.body() != null) {
            try {
              AdDataResponse adDataResponse = response.body();
              // Only the first data entry's ads decide success. Any exception thrown while reading
              // them, such as an empty data list, is caught below and reported as false.
              if (adDataResponse != null && !adDataResponse.getIsError() &&
                  adDataResponse.getData() != null) {
                List<AdsOfThisCategory> listOfAds =
                    adDataResponse.getData().get(0).getAdsOfThisCategory();
                // isStatusChanged is true when the response carries any non-null change status and
                // false otherwise, whatever its value.
                if (adDataResponse.getChangeStatus() != null) {
                  AppPref.getInstance(BaseBillingActivity.this)
                      .setValue("isStatusChanged", true);
                } else {
                  AppPref.getInstance(BaseBillingActivity.this)
                      .setValue("isStatusChanged", false);
                }
                if (listOfAds.size() > 0) {
                  // The old file is deleted first so the stored file holds only the latest full
                  // response, serialized with Gson.
                  StorageUtils.deleteDataFile(BaseBillingActivity.this);
                  String toWriteData =
                      new GsonBuilder().create().toJson(adDataResponse);
                  StorageUtils.writeDataFile(BaseBillingActivity.this, toWriteData);
                  if (adLoaded != null) adLoaded.adLoad(true);
                } else {
                  if (adLoaded != null) adLoaded.adLoad(false);
                }
              } else {
                if (adLoaded != null) adLoaded.adLoad(false);
              }
            } catch (Exception e) {
              e.printStackTrace();
              if (adLoaded != null) adLoaded.adLoad(false);
            }
          } else {
            if (adLoaded != null) adLoaded.adLoad(false);
          }
        }

        @Override
        public void onFailure(@androidx.annotation.NonNull Call<AdDataResponse> call,
                              @androidx.annotation.NonNull Throwable t) {
          if (adLoaded != null) adLoaded.adLoad(false);

          // Logs the failure message after the listener has been told loading failed.
          Logger.log("error", "" + t.getMessage());
        }
      });
    }
  }

  /**
   * Loads and shows the consent form whether or not it is required. After dismissal, adsEnabled
   * follows canRequestAds and the dismissal error is not inspected. A load failure completes the
   * flow and leaves adsEnabled unchanged.
   */
  public void showConsentForm() {
    UserMessagingPlatform.loadConsentForm(
        this,
        new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
          @Override
          public void onConsentFormLoadSuccess(ConsentForm consentForm) {
            consentForm.show(
                BaseBillingActivity.this,
                new ConsentForm.OnConsentFormDismissedListener() {
                  @Override
                  public void onConsentFormDismissed(@Nullable FormError formError) {
                    AdManager.adsEnabled =
                        UserMessagingPlatform.getConsentInformation(
                                    BaseBillingActivity.this)
                            .canRequestAds();
                    notifyAdsConsentDone();
                  }
                });
          }
        },
        new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
          @Override
          public void onConsentFormLoadFailure(FormError formError) {
            notifyAdsConsentDone();
          }
        });
  }

  /**
   * A toast appears only when showLog is true, so showSilentMessage never shows anything.
   */
  public void showToast(String message, boolean showLog, int duration) {
    if (showLog) {
      Toast.makeText(BaseBillingActivity.this, message, duration).show();
    }
  }

  public void showSilentMessage(String message) {
    showToast(message, false, Toast.LENGTH_SHORT);
  }

  public void showMessage(String message, boolean showLog) {
    showToast(message, showLog, Toast.LENGTH_SHORT);
  }

  /**
   * Removes one matching entry, then restarts the 1000 ms background check.
   */
  private void removeActiveActivity() {
    activeActivityNames.remove(getClass().getName());
    mainHandler.removeCallbacks(activeCheckTask);
    mainHandler.postDelayed(activeCheckTask, 1000);
  }

  /**
   * Adds this instance's class name, then restarts the 1000 ms background check.
   */
  private void addActiveActivity() {
    activeActivityNames.add(getClass().getName());
    mainHandler.removeCallbacks(activeCheckTask);
    mainHandler.postDelayed(activeCheckTask, 1000);
  }

  @Override
  protected void onResume() {
    super.onResume();
    Log.e("TAG", "aaa : " + resumeRefreshPending);
    // The flag is cleared before the ad is requested, so it triggers at most once. The last
    // argument is true only when the user is not stored as ad-free and ads are enabled.
    if (resumeRefreshPending) {
      resumeRefreshPending = false;
      AppOpenAdManager appOpenAdManager =
          AppOpenAdManager.getInstance(BaseApplication.getInstance());
      if (appOpenAdManager != null) {
        Log.e("TAG", "aaa : ffier");
        appOpenAdManager.showAppOpenAd(
            AppPref.getInstance(this).getValue("IS_FROM_PLAY_STORE", false),
            true,
            !AppPref.getInstance(this).getValue(
                 "REMOVE_ADS_KEY", false) && AdManager.adsEnabled);
      }
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    // The receiver is registered before the activity is counted as active; onStop undoes both in
    // the same order.
    registerConnectivityReceiver();
    addActiveActivity();
  }

  @Override
  protected void onStop() {
    super.onStop();
    unregisterReceiver(connectivityReceiver);
    removeActiveActivity();
  }
}

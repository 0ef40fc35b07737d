/*
 * Shows two location readouts on one screen: a fix from the fused provider through a
 * GoogleApiClient and, when the device's network provider is enabled, a fix from LocationManager's
 * network provider. onCreate builds the client only with internet and onStart connects it.
 * onConnected then registers the network listener, reads the last known network fix, requests
 * fused updates and reads the fused last location. The live listeners fill a readout only while
 * its latitude field is still empty, whereas the last-known results overwrite it, and every value
 * is also copied into public static fields. onStop disconnects the client and removes the network
 * listener.
 */
package com.symedor.aboutmydevice.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import app.callback.AdCallback;

import butterknife.BindView;
import butterknife.OnClick;

import com.symedor.aboutmydevice.R;
import com.symedor.aboutmydevice.utils.AdManager;
import com.symedor.aboutmydevice.utils.AppUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

public class GpsActivity extends BaseBillingActivity implements LocationListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, AdCallback {
    /**
     * Public static copies of the latest written GPS and network values; they belong to the class,
     * not the instance, so they keep the last values after this screen is destroyed and are shared
     * by every instance.
     */
    public static double gpsLatitude;
    public static double gpsLongitude;
    public static double gpsAccuracy;
    public static double gpsBearing;
    public static double gpsSpeed;
    public static double gpsAltitude;
    public static double networkLatitude;
    public static double networkLongitude;
    public static double networkAccuracy;
    public static double networkBearing;
    public static double networkSpeed;
    public static double networkAltitude;
    @BindView(R.id.tvLatitude)
    AppCompatTextView tvLatitude;
    @BindView(R.id.tvLongitude)
    AppCompatTextView tvLongitude;
    @BindView(R.id.tvAccuracy)
    AppCompatTextView tvAccuracy;
    @BindView(R.id.tvAltitude)
    AppCompatTextView tvAltitude;
    @BindView(R.id.tvBearing)
    AppCompatTextView tvBearing;
    @BindView(R.id.tvSpeed)
    AppCompatTextView tvSpeed;
    @BindView(R.id.rlMain)
    RelativeLayout rlMain;
    @BindView(R.id.llNetworkProvider)
    LinearLayout llNetworkProvider;
    @BindView(R.id.tvNetworkLatitude)
    AppCompatTextView tvNetworkLatitude;
    @BindView(R.id.tvNetworkLongitude)
    AppCompatTextView tvNetworkLongitude;
    @BindView(R.id.tvNetworkAccuracy)
    AppCompatTextView tvNetworkAccuracy;
    @BindView(R.id.tvNetworkAltitude)
    AppCompatTextView tvNetworkAltitude;
    @BindView(R.id.tvNetworkBearing)
    AppCompatTextView tvNetworkBearing;
    @BindView(R.id.tvNetworkSpeed)
    AppCompatTextView tvNetworkSpeed;
    @BindView(R.id.cvToolBar)
    CardView cvToolBar;
    @BindView(R.id.flNativeAd)
    FrameLayout flNativeAd;
    @BindView(R.id.llContent)
    LinearLayout llContent;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    /**
     * Stays null when onCreate found no internet, which is why onStart and onStop check it;
     * onConnectionFailed replaces it with a new, unconnected client.
     */
    GoogleApiClient googleApiClient;
    LocationRequest locationRequest;
    protected LocationManager locationManager;
    private FusedLocationProviderClient fusedLocationClient;
    /**
     * Last known network fix, read once per onConnected and null when the provider has no cached
     * location.
     */
    private Location lastNetworkLocation;
    private boolean isNetworkProviderEnabled;
    /**
     * Held so onStop can remove it; it stays null until onConnected registers one, and each
     * onConnected call assigns a new listener object.
     */
    private android.location.LocationListener networkLocationListener;

    /**
     * Waits for the first layout pass, then shows the native ad only if the space left after the
     * content and toolbar exceeds 30 percent of the root height, because rlMain height minus 70
     * percent of it is 30 percent. Example: root 2000 px, content 1200 and toolbar 150 leave 650
     * free, above 600, so the ad loads; with content 1300 only 550 is left and the ad frame is
     * hidden.
     */
    private void setupAdVisibilityListener() {
        rlMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Removed at once so the check runs a single time per call; later layout changes
                // do not re-evaluate it.
                rlMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int availableHeight = rlMain.getHeight() - llContent.getHeight() - cvToolBar.getHeight();
                if (availableHeight > rlMain.getHeight() - (rlMain.getHeight() * 0.7))
                    AdManager.showNativeAd(flNativeAd, true, GpsActivity.this);
                else
                    flNativeAd.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected AdCallback getAdCallback() {
        return this;
    }

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_gps;
    }

    /**
     * Only builds the client; connecting happens in onStart, and results come back to onConnected
     * and onConnectionFailed on this activity.
     */
    synchronized void initGoogleApiClient() {
        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

    }

    /**
     * Each ad completion schedules another post-layout check, which may call showNativeAd again
     * with this same callback.
     */
    @Override
    public void onComplete() {
        setupAdVisibilityListener();
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        isNetworkProviderEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (isNetworkProviderEnabled) {
            llNetworkProvider.setVisibility(View.VISIBLE);
            // The request is skipped only when both fine and coarse permissions are denied;
            // returning here also skips the fused request further down, leaving both readouts
            // empty.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // Network updates come at most every 60000 ms and only after 10 m of movement; the
            // listener is assigned inline to the field so onStop can remove it.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60000, 10, networkLocationListener = new android.location.LocationListener() {
                @Override
                public void onLocationChanged(Location networkLocation) {
                    // Filling only while the latitude text is empty keeps the first network fix on
                    // screen, so later updates change nothing.
                    if (tvNetworkLatitude != null && TextUtils.isEmpty(tvNetworkLatitude.getText())) {
                        networkLatitude = networkLocation.getLatitude();
                        networkLongitude = networkLocation.getLongitude();
                        networkAccuracy = networkLocation.getAccuracy();
                        networkAltitude = networkLocation.getAltitude();
                        networkBearing = networkLocation.getBearing();
                        networkSpeed = networkLocation.getSpeed();

                        tvNetworkLatitude.setText(String.valueOf(networkLatitude));
                        tvNetworkLongitude.setText(String.valueOf(networkLongitude));
                        tvNetworkAccuracy.setText(String.valueOf(networkAccuracy));
                        tvNetworkAltitude.setText(String.valueOf(networkAltitude));
                        tvNetworkBearing.setText(String.valueOf(networkBearing));
                        tvNetworkSpeed.setText(String.valueOf(networkSpeed));
                    }
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {

                }

                @Override
                public void onProviderEnabled(String provider) {

                }

                @Override
                public void onProviderDisabled(String provider) {

                }
            });
            if (locationManager != null) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                // Unlike the listener, the last known fix is written without the empty-text check,
                // so it shows straight away and replaces any value already there.
                lastNetworkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (lastNetworkLocation != null) {
                    networkLatitude = lastNetworkLocation.getLatitude();
                    networkLongitude = lastNetworkLocation.getLongitude();
                    networkAccuracy = lastNetworkLocation.getAccuracy();
                    networkAltitude = lastNetworkLocation.getAltitude();
                    networkBearing = lastNetworkLocation.getBearing();
                    networkSpeed = lastNetworkLocation.getSpeed();

                    tvNetworkLatitude.setText(String.valueOf(networkLatitude));
                    tvNetworkLongitude.setText(String.valueOf(networkLongitude));
                    tvNetworkAccuracy.setText(String.valueOf(networkAccuracy));
                    tvNetworkAltitude.setText(String.valueOf(networkAltitude));
                    tvNetworkBearing.setText(String.valueOf(networkBearing));
                    tvNetworkSpeed.setText(String.valueOf(networkSpeed));
                }
            }
        } else llNetworkProvider.setVisibility(View.GONE);

        // High-accuracy fused updates are requested every 1000 ms, but onLocationChanged
        // disconnects the client after the first one, so one update arrives per connection.
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(1000);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationServices.FusedLocationApi
                .requestLocationUpdates(googleApiClient, locationRequest, this);
        // fusedLocationClient is separate from googleApiClient but created alongside it in
        // onCreate, so it is set whenever onConnected can run; passing this activity ties the
        // success listener to its lifecycle.
        fusedLocationClient
                .getLastLocation()
                .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // The result is null when the fused provider has no cached fix; the fields
                        // then wait for onLocationChanged.
                        if (location != null) {
                            gpsLatitude = location.getLatitude();
                            gpsLongitude = location.getLongitude();
                            gpsAccuracy = location.getAccuracy();
                            gpsAltitude = location.getAltitude();
                            gpsBearing = location.getBearing();
                            gpsSpeed = location.getSpeed();

                            tvLatitude.setText(String.valueOf(gpsLatitude));
                            tvLongitude.setText(String.valueOf(gpsLongitude));
                            tvAccuracy.setText(String.valueOf(gpsAccuracy));
                            tvAltitude.setText(String.valueOf(gpsAltitude));
                            tvBearing.setText(String.valueOf(gpsBearing));
                            tvSpeed.setText(String.valueOf(gpsSpeed));
                        }
                    }
                });
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Rebuilds the client after a failure; the new client is not connected here and waits for
        // the next onStart.
        initGoogleApiClient();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without internet the client and fused provider are never created, and onStart and onStop
        // skip the null googleApiClient.
        if (!AppUtils.isInternetConnected(this)) {
            showMessage(getString(R.string.please_chk_internet_connections), true);
            return;
        }
        setupAdVisibilityListener();
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        initGoogleApiClient();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Only the first fused fix is shown, because the fields are filled only while tvLatitude
        // is empty.
        if (tvLatitude != null && TextUtils.isEmpty(tvLatitude.getText())) {
            gpsLatitude = location.getLatitude();
            gpsLongitude = location.getLongitude();
            gpsAccuracy = location.getAccuracy();
            gpsAltitude = location.getAltitude();
            gpsBearing = location.getBearing();
            gpsSpeed = location.getSpeed();

            tvLatitude.setText(String.valueOf(gpsLatitude));
            tvLongitude.setText(String.valueOf(gpsLongitude));
            tvAccuracy.setText(String.valueOf(gpsAccuracy));
            tvAltitude.setText(String.valueOf(gpsAltitude));
            tvBearing.setText(String.valueOf(gpsBearing));
            tvSpeed.setText(String.valueOf(gpsSpeed));
        }
        // Disconnecting after any update stops fused updates until onStart connects again, which
        // also runs onConnected and its requests once more.
        googleApiClient.disconnect();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connecting is asynchronous; onConnected does the location setup once the connection
        // succeeds.
        if (googleApiClient != null) googleApiClient.connect();
    }

    @Override
    protected void onStop() {
        // Stops the fused and network updates; onStart requests them again.
        if (googleApiClient != null) googleApiClient.disconnect();
        // A non-null listener means onConnected ran and set locationManager.
        if (networkLocationListener != null) locationManager.removeUpdates(networkLocationListener);
        super.onStop();
    }

    @OnClick(R.id.ivBack)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ivBack) {
            onBackPressed();
        }
    }
}

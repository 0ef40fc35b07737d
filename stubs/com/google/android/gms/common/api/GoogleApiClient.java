// Stand-in for Google Play services' GoogleApiClient: connects at once and keeps the platform
// location listeners started through it, so disconnect() can stop them.
package com.google.android.gms.common.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {
    private final LocationManager locationManager;
    private final ConnectionCallbacks connectionCallbacks;
    private final List<LocationListener> locationListeners = new ArrayList<>();

    private GoogleApiClient(Context context, ConnectionCallbacks connectionCallbacks) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.connectionCallbacks = connectionCallbacks;
    }

    /**
     * Always reports success with a null connection hint, one main-looper turn later; Play
     * services can instead call onConnectionFailed or onConnectionSuspended, which this stub never
     * does.
     */
    public void connect() {
        new Handler(Looper.getMainLooper()).post(() -> connectionCallbacks.onConnected(null));
    }

    public void disconnect() {
        for (LocationListener listener : locationListeners) {
            locationManager.removeUpdates(listener);
        }
        locationListeners.clear();
    }

    /** Stand-in only: FusedLocationProviderApi starts GPS updates through this, on the main looper. */
    @SuppressLint("MissingPermission")
    public void requestGpsUpdates(long intervalMillis, LocationListener listener) {
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, intervalMillis, 0, listener, Looper.getMainLooper());
        locationListeners.add(listener);
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult connectionResult);
    }

    /** Connection never fails here, so the failure listener and the APIs are not kept. */
    public static class Builder {
        private final Context context;
        private ConnectionCallbacks connectionCallbacks;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks connectionCallbacks) {
            this.connectionCallbacks = connectionCallbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context, connectionCallbacks);
        }
    }
}

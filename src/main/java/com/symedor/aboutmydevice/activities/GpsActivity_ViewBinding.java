/*
 * Wires GpsActivity's views by looking each one up by id in the given root view and storing it in
 * the matching field of the activity, then attaches a click listener to the back icon that
 * forwards to the activity's onViewClicked. The constructor needs the activity's layout already
 * inflated, because every lookup is required and throws when an id is missing or the view has
 * another type. unbind undoes the work: it clears every field and the listener, and it can succeed
 * only once per binding.
 */
package com.symedor.aboutmydevice.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symedor.aboutmydevice.R;

/**
 * Binds GpsActivity's GPS and network reading fields, its containers and the back icon, which
 * routes to onViewClicked.
 */
public class GpsActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
     */
    private GpsActivity target;

    /**
     * Kept so unbind can remove the click listener even though it also clears the activity's
     * ivBack field.
     */
    private View ivBackView;

    public GpsActivity_ViewBinding(final GpsActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent from source or the view is not of the
        // stated class; the quoted text names the field in that error.
        target.tvLatitude = Utils.findRequiredViewAsType(source, R.id.tvLatitude, "field 'tvLatitude'", AppCompatTextView.class);
        target.tvLongitude = Utils.findRequiredViewAsType(source, R.id.tvLongitude, "field 'tvLongitude'", AppCompatTextView.class);
        target.tvAccuracy = Utils.findRequiredViewAsType(source, R.id.tvAccuracy, "field 'tvAccuracy'", AppCompatTextView.class);
        target.tvAltitude = Utils.findRequiredViewAsType(source, R.id.tvAltitude, "field 'tvAltitude'", AppCompatTextView.class);
        target.tvBearing = Utils.findRequiredViewAsType(source, R.id.tvBearing, "field 'tvBearing'", AppCompatTextView.class);
        target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tvSpeed, "field 'tvSpeed'", AppCompatTextView.class);
        target.rlMain = Utils.findRequiredViewAsType(source, R.id.rlMain, "field 'rlMain'", RelativeLayout.class);
        target.llNetworkProvider = Utils.findRequiredViewAsType(source, R.id.llNetworkProvider, "field 'llNetworkProvider'", LinearLayout.class);
        target.tvNetworkLatitude = Utils.findRequiredViewAsType(source, R.id.tvNetworkLatitude, "field 'tvNetworkLatitude'", AppCompatTextView.class);
        target.tvNetworkLongitude = Utils.findRequiredViewAsType(source, R.id.tvNetworkLongitude, "field 'tvNetworkLongitude'", AppCompatTextView.class);
        target.tvNetworkAccuracy = Utils.findRequiredViewAsType(source, R.id.tvNetworkAccuracy, "field 'tvNetworkAccuracy'", AppCompatTextView.class);
        target.tvNetworkAltitude = Utils.findRequiredViewAsType(source, R.id.tvNetworkAltitude, "field 'tvNetworkAltitude'", AppCompatTextView.class);
        target.tvNetworkBearing = Utils.findRequiredViewAsType(source, R.id.tvNetworkBearing, "field 'tvNetworkBearing'", AppCompatTextView.class);
        target.tvNetworkSpeed = Utils.findRequiredViewAsType(source, R.id.tvNetworkSpeed, "field 'tvNetworkSpeed'", AppCompatTextView.class);
        target.cvToolBar = Utils.findRequiredViewAsType(source, R.id.cvToolBar, "field 'cvToolBar'", CardView.class);
        target.flNativeAd = Utils.findRequiredViewAsType(source, R.id.flNativeAd, "field 'flNativeAd'", FrameLayout.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
        // The back icon is found as a plain View first, so the same reference both takes the
        // listener and is cast for the field.
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a quick double tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        GpsActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the activity holds no view references, so touching these fields later gives
        // a NullPointerException.
        target.tvLatitude = null;
        target.tvLongitude = null;
        target.tvAccuracy = null;
        target.tvAltitude = null;
        target.tvBearing = null;
        target.tvSpeed = null;
        target.rlMain = null;
        target.llNetworkProvider = null;
        target.tvNetworkLatitude = null;
        target.tvNetworkLongitude = null;
        target.tvNetworkAccuracy = null;
        target.tvNetworkAltitude = null;
        target.tvNetworkBearing = null;
        target.tvNetworkSpeed = null;
        target.cvToolBar = null;
        target.flNativeAd = null;
        target.llContent = null;
        target.ivBack = null;

        // Removing the listener drops the view's link to the activity, which the anonymous
        // listener holds through target.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}

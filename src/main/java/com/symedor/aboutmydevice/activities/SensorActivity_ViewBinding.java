/*
 * Looks up SensorActivity's back icon, two layout containers and the ad container in the inflated
 * root view, storing each in the activity's field, and forwards back-icon clicks to onViewClicked.
 * Every lookup is required, so a missing id or wrong view type throws while binding. unbind clears
 * all four fields and the listener, and throws if it runs twice.
 */
package com.symedor.aboutmydevice.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symedor.aboutmydevice.R;

/**
 * Binds SensorActivity's back icon (to onViewClicked), the sensor card container and the ad
 * container.
 */
public class SensorActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; null after unbind, which marks the binding as used up.
     */
    private SensorActivity target;

    /**
     * Held so unbind can detach the click listener after the field is cleared.
     */
    private View ivBackView;

    public SensorActivity_ViewBinding(final SensorActivity target, View source) {
        this.target = target;

        View view;
        // The back icon is found as a plain View first, so the same reference takes the listener
        // and is cast for the field.
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The container ids are looked up only for their fields; none of them gets a listener.
        target.llSensorScreenMain = Utils.findRequiredViewAsType(source, R.id.llSensorScreenMain, "field 'llSensorScreenMain'", LinearLayout.class);
        target.rlSensorScreenMain = Utils.findRequiredViewAsType(source, R.id.rlSensorScreenMain, "field 'rlSensorScreenMain'", RelativeLayout.class);
        target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SensorActivity target = this.target;
        // Guards against a second unbind, since target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.llSensorScreenMain = null;
        target.rlSensorScreenMain = null;
        target.rlAds = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}

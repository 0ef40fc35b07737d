/*
 * Binds AdvertisementActivity's list, empty-state layout and banner from a source view, and sends
 * taps on the banner to onViewClicked through a debouncing listener. unbind clears those fields
 * and the listener; it works once, and a second call throws IllegalStateException.
 */
package com.symedor.aboutmydevice.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symedor.aboutmydevice.R;
import com.symedor.aboutmydevice.utils.view.CustomRecyclerView;

public class AdvertisementActivity_ViewBinding implements Unbinder {
    private AdvertisementActivity target;

    /**
     * A separate reference to the banner view, so unbind can detach its listener after the
     * activity's field is nulled.
     */
    private View viewRlAdsbyAdtorque;

    public AdvertisementActivity_ViewBinding(final AdvertisementActivity target, View source) {
        this.target = target;

        View view;
        target.rvAdvertise = Utils.findRequiredViewAsType(source, R.id.rvAdvertise, "field 'rvAdvertise'", CustomRecyclerView.class);
        // findRequiredView throws if the layout lacks this id, and this text names both the field
        // and the method in that error.
        view = Utils.findRequiredView(source, R.id.rlAdsbyAdtorque, "field 'rlAdsbyAdtorque' and method 'onViewClicked'");
        target.rlAdsbyAdtorque = Utils.castView(view, R.id.rlAdsbyAdtorque, "field 'rlAdsbyAdtorque'", RelativeLayout.class);
        viewRlAdsbyAdtorque = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AdvertisementActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any later unbind finds null and throws instead of running again.
        this.target = null;

        target.rvAdvertise = null;
        target.rlAdsbyAdtorque = null;
        target.llEmptyViewMain = null;

        viewRlAdsbyAdtorque.setOnClickListener(null);
        viewRlAdsbyAdtorque = null;
    }
}

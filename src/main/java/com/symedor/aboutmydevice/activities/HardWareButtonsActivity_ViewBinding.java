/*
 * Looks up HardWareButtonsActivity's back icon and button list in the inflated root view, stores
 * each in the activity's field, and forwards back-icon clicks to onViewClicked. unbind clears both
 * fields and the listener, and throws if it runs a second time.
 */
package com.symedor.aboutmydevice.activities;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symedor.aboutmydevice.R;

/**
 * Binds HardWareButtonsActivity's back icon (to onViewClicked) and its list.
 */
public class HardWareButtonsActivity_ViewBinding implements Unbinder {
    private HardWareButtonsActivity target;

    /**
     * Held so unbind can detach the click listener after the field is cleared.
     */
    private View ivBackView;

    public HardWareButtonsActivity_ViewBinding(final HardWareButtonsActivity target, View source) {
        this.target = target;

        View view;
        // Required lookup: a missing id throws, naming both the field and the click method in the
        // message.
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rvButtons = Utils.findRequiredViewAsType(source, R.id.rvButtons, "field 'rvButtons'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HardWareButtonsActivity target = this.target;
        // Catches a repeated unbind, since target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.rvButtons = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}

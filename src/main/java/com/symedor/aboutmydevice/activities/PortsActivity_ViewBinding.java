/*
 * Looks up PortsActivity's back icon and port list in the inflated root view, stores each in the
 * activity's field, and forwards back-icon clicks to onViewClicked. unbind clears both fields and
 * the listener, and throws on a second call.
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
 * Binds PortsActivity's back icon (to onViewClicked) and its list.
 */
public class PortsActivity_ViewBinding implements Unbinder {
    private PortsActivity target;

    /**
     * Held so unbind can detach the click listener after the field is cleared.
     */
    private View ivBackView;

    public PortsActivity_ViewBinding(final PortsActivity target, View source) {
        this.target = target;

        View view;
        // Required lookup: a missing id or wrong view type throws, naming the field and the click
        // method.
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rvPorts = Utils.findRequiredViewAsType(source, R.id.rvPorts, "field 'rvPorts'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PortsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled first, so any later unbind call fails the check above.
        this.target = null;

        target.ivBack = null;
        target.rvPorts = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}

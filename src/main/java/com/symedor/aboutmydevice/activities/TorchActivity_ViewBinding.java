/*
 * Looks up TorchActivity's back icon, torch image and state label in the inflated root view,
 * stores each in the activity's field, and gives both images listeners that forward to
 * onViewClicked, which tells them apart by id. unbind clears the three fields and both listeners,
 * and throws if called again.
 */
package com.symedor.aboutmydevice.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symedor.aboutmydevice.R;

/**
 * Binds TorchActivity's views; the back icon and the torch toggle both route to onViewClicked.
 */
public class TorchActivity_ViewBinding implements Unbinder {
    private TorchActivity target;

    /**
     * Held so unbind can detach the back icon's listener after the field is cleared.
     */
    private View ivBackView;

    /**
     * Same role for the torch image's listener.
     */
    private View ivTorchView;

    public TorchActivity_ViewBinding(final TorchActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The shared view variable is reused; the back icon is already saved in ivBackView, so it
        // is not lost.
        view = Utils.findRequiredView(source, R.id.ivTorch, "field 'ivTorch' and method 'onViewClicked'");
        target.ivTorch = Utils.castView(view, R.id.ivTorch, "field 'ivTorch'", ImageView.class);
        ivTorchView = view;
        // A separate debounced listener, so a quick double tap on the torch flips it once rather
        // than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTorchState = Utils.findRequiredViewAsType(source, R.id.tvTorchState, "field 'tvTorchState'", TextView.class);
    }

    @Override
    public void unbind() {
        TorchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled first, so a repeated unbind fails the check above.
        this.target = null;

        target.ivBack = null;
        target.ivTorch = null;
        target.tvTorchState = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
        // Both listeners are removed, since each holds the activity through target.
        ivTorchView.setOnClickListener(null);
        ivTorchView = null;
    }
}

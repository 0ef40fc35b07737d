/*
 * Binds DemoActivity's logo, name, description and navigate views by ID, and sends taps on the
 * navigate view to the no-argument onViewClicked through a debouncing listener. unbind nulls those
 * fields and removes the listener. It throws if called again after the bindings are cleared.
 */
package com.symedor.aboutmydevice.activities;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symedor.aboutmydevice.R;

public class DemoActivity_ViewBinding implements Unbinder {
    private DemoActivity target;

    /**
     * Kept so that unbind can detach the listener after target.tvNavigate has been nulled.
     */
    private View tvNavigateView;

    public DemoActivity_ViewBinding(DemoActivity target, View source) {
        this.target = target;

        View view;
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", AppCompatImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", AppCompatTextView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", AppCompatTextView.class);
        // Throws IllegalStateException with this description when source has no view with this ID.
        view = Utils.findRequiredView(source, R.id.tvNavigate, "field 'tvNavigate' and method 'onViewClicked'");
        target.tvNavigate = Utils.castView(view, R.id.tvNavigate, "field 'tvNavigate'", AppCompatTextView.class);
        tvNavigateView= view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        DemoActivity target = this.target;
        // A second unbind fails here because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ivLogo=null;
        target.tvName=null;
        target.tvDescription=null;
        target.tvNavigate=null;

        tvNavigateView.setOnClickListener(null);
        tvNavigateView=null;
    }
}

/*
 * Connects FingerLockScreenTestActivity's six bound fields to their views by id and type, puts a
 * debounced click listener on the back arrow that calls onViewClicked, and clears both in unbind.
 * Each lookup throws if the layout lacks the id or the view has a different type, so the layout
 * must contain all six.
 */
package com.symedor.aboutmydevice.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.symedor.aboutmydevice.R;

public class FingerLockScreenTestActivity_ViewBinding implements Unbinder {
    private FingerLockScreenTestActivity target;

    /**
     * Only the back arrow has a listener, so it is the one view kept for unbind to detach.
     */
    private View ivBackView;

    public FingerLockScreenTestActivity_ViewBinding(final FingerLockScreenTestActivity target, View source) {
        this.target = target;

        View view;
        target.tvFingerPrintStatus = Utils.findRequiredViewAsType(source, R.id.tvFingerPrintStatus, "field 'tvFingerPrintStatus'", AppCompatTextView.class);
        target.rlFingerPrint = Utils.findRequiredViewAsType(source, R.id.rlFingerPrint, "field 'rlFingerPrint'", RelativeLayout.class);
        // Looked up untyped first so the same view can be cast into ivBack and also receive the
        // listener.
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
        target.flNativeAd = Utils.findRequiredViewAsType(source, R.id.flNativeAd, "field 'flNativeAd'", FrameLayout.class);
        target.fingerPrintView = Utils.findRequiredViewAsType(source, R.id.fingerPrintView, "field 'fingerPrintView'", LottieAnimationView.class);
        target.llMain = Utils.findRequiredViewAsType(source, R.id.llMain, "field 'llMain'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FingerLockScreenTestActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvFingerPrintStatus = null;
        target.rlFingerPrint = null;
        target.ivBack = null;
        target.flNativeAd = null;
        target.fingerPrintView = null;
        target.llMain = null;

        // Detaching the listener drops the view's reference back to the activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}

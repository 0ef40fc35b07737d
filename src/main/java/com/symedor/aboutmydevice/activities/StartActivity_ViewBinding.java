/*
 * Connects StartActivity to its layout through ButterKnife's Utils helpers. The constructor
 * resolves fourteen ids against source and assigns them to the activity's fields. For five of them
 * it also installs debounced click listeners that forward to target.onViewClicked. Those five
 * views are kept privately so unbind() can detach the listeners after clearing the activity's
 * fields. Every lookup is required, so the layout must contain all fourteen ids when the
 * constructor runs.
 */
package com.symedor.aboutmydevice.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symedor.aboutmydevice.R;

/**
 * Binds StartActivity's views and sends clicks on the five clickable ones to target.onViewClicked;
 * unbind() may run only once.
 */
public class StartActivity_ViewBinding implements Unbinder {
    /**
     * Held only between the constructor and unbind(); it is null afterwards.
     */
    private StartActivity target;

    /**
     * One field per clickable view, kept so unbind() can detach exactly the listeners installed
     * here.
     */
    private View addFreeView;

    private View rateAppView;

    private View boostNowView;

    private View myWorkView;

    private View serverAdvertiseView;

    public StartActivity_ViewBinding(final StartActivity target, View source) {
        this.target = target;

        // Non-clickable views are found and type-checked in one call; a missing id or a wrong type
        // throws with the quoted description.
        target.tvtittle = Utils.findRequiredViewAsType(source, R.id.tvtittle, "field 'tvtittle'", AppCompatTextView.class);
        target.rlToolBar = Utils.findRequiredViewAsType(source, R.id.rlToolBar, "field 'rlToolBar'", RelativeLayout.class);
        target.tvStartButton = Utils.findRequiredViewAsType(source, R.id.tvStartButton, "field 'tvStartButton'", AppCompatTextView.class);
        target.tvMyWork = Utils.findRequiredViewAsType(source, R.id.tvMyWork, "field 'tvMyWork'", AppCompatTextView.class);
        target.tvInfoText = Utils.findRequiredViewAsType(source, R.id.tvInfoText, "field 'tvInfoText'", AppCompatTextView.class);
        target.gif_Battery = Utils.findRequiredViewAsType(source, R.id.gif_Battery, "field 'gif_Battery'", AppCompatImageView.class);
        target.ivMyWorkGif = Utils.findRequiredViewAsType(source, R.id.ivMyWorkGif, "field 'ivMyWorkGif'", AppCompatImageView.class);
        View view;
        // Clickable views are found and then cast in a separate step, because the same view is
        // kept for its listener as well as assigned to the activity field.
        view = Utils.findRequiredView(source, R.id.ivRateApp, "field 'ivRateApp' and method 'onViewClicked'");
        target.ivRateApp = Utils.castView(view, R.id.ivRateApp, "field 'ivRateApp'", AppCompatImageView.class);
        rateAppView = view;
        // The debounced listener ignores clicks that come right after one has been handled. All
        // five listeners call the same handler, which tells them apart by the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlServerAdvertise, "field 'rlServerAdvertise' and method 'onViewClicked'");
        target.rlServerAdvertise = Utils.castView(view, R.id.rlServerAdvertise, "field 'rlServerAdvertise'", RelativeLayout.class);
        serverAdvertiseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.llStartLayout = Utils.findRequiredViewAsType(source, R.id.llStartLayout, "field 'llStartLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ivAddFree, "field 'ivAddFree' and method 'onViewClicked'");
        target.ivAddFree = Utils.castView(view, R.id.ivAddFree, "field 'ivAddFree'", AppCompatImageView.class);
        addFreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.llBoostNow, "field 'llBoostNow' and method 'onViewClicked'");
        target.llBoostNow = Utils.castView(view, R.id.llBoostNow, "field 'llBoostNow'", LinearLayout.class);
        boostNowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.llMyWork, "field 'llMyWork' and method 'onViewClicked'");
        target.llMyWork = Utils.castView(view, R.id.llMyWork, "field 'llMyWork'", LinearLayout.class);
        myWorkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // rlAds gets no listener; StartActivity places the banner ad inside it.
        target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        StartActivity target = this.target;
        // A second call fails here because target is cleared just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All fourteen activity fields are set back to null, so the activity holds no views after
        // unbind.
        target.tvtittle = null;
        target.rlToolBar = null;
        target.tvStartButton = null;
        target.tvMyWork = null;
        target.tvInfoText = null;
        target.gif_Battery = null;
        target.ivMyWorkGif = null;
        target.ivRateApp = null;
        target.rlServerAdvertise = null;
        target.llStartLayout = null;
        target.ivAddFree = null;
        target.llBoostNow = null;
        target.llMyWork = null;
        target.rlAds = null;

        // The listeners are removed last. Each one captured target in the constructor, so
        // detaching them releases that reference from the views.
        rateAppView.setOnClickListener(null);
        rateAppView = null;
        addFreeView.setOnClickListener(null);
        addFreeView = null;
        boostNowView.setOnClickListener(null);
        boostNowView = null;
        myWorkView.setOnClickListener(null);
        myWorkView = null;
        serverAdvertiseView.setOnClickListener(null);
        serverAdvertiseView = null;
    }
}

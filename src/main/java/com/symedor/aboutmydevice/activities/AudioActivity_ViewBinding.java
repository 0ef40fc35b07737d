/*
 * Binds AudioActivity's nine image buttons and its ad container from a source view, and sends a
 * tap on any of the nine images to the single onViewClicked(View) method, which tells them apart
 * by view id. Each button's view is also kept in its own field, so unbind can detach the listeners
 * after the activity's fields are nulled. unbind works once per binding; a second call throws
 * IllegalStateException.
 */
package com.symedor.aboutmydevice.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symedor.aboutmydevice.R;

public class AudioActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which checks it to refuse a second call.
     */
    private AudioActivity target;

    /**
     * There is one such field per clickable view, each holding the view whose listener unbind must
     * remove.
     */
    private View viewIvBack;

    private View viewIvCheckVibrate;

    private View viewIvRecord;

    private View viewIvStop;

    private View viewIvPlay;

    private View viewIvPlayForSpeaker;

    private View viewIvStopForSpeaker;

    private View viewIvPlayForHeadPhone;

    private View viewIvStopForHeadPhone;

    public AudioActivity_ViewBinding(final AudioActivity target, View source) {
        this.target = target;

        // Reused for each clickable lookup: the view is found as a plain View, cast into the
        // activity's field, saved, and given a listener.
        View view;
        // findRequiredView throws if the layout lacks this id, and this text names both the field
        // and the method in that error.
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        // Each button gets its own debouncing listener, which hands the tapped view v to
        // onViewClicked so the activity's switch can see which id was pressed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passing v rather than a fixed id is what lets one handler serve all nine
                // buttons.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivCheckVibrate, "field 'ivCheckVibrate' and method 'onViewClicked'");
        target.ivCheckVibrate = Utils.castView(view, R.id.ivCheckVibrate, "field 'ivCheckVibrate'", ImageView.class);
        viewIvCheckVibrate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivRecord, "field 'ivRecord' and method 'onViewClicked'");
        target.ivRecord = Utils.castView(view, R.id.ivRecord, "field 'ivRecord'", ImageView.class);
        viewIvRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivStop, "field 'ivStop' and method 'onViewClicked'");
        target.ivStop = Utils.castView(view, R.id.ivStop, "field 'ivStop'", ImageView.class);
        viewIvStop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivPlay, "field 'ivPlay' and method 'onViewClicked'");
        target.ivPlay = Utils.castView(view, R.id.ivPlay, "field 'ivPlay'", ImageView.class);
        viewIvPlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivPlayForSpeaker, "field 'ivPlayForSpeaker' and method 'onViewClicked'");
        target.ivPlayForSpeaker = Utils.castView(view, R.id.ivPlayForSpeaker, "field 'ivPlayForSpeaker'", ImageView.class);
        viewIvPlayForSpeaker = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivStopForSpeaker, "field 'ivStopForSpeaker' and method 'onViewClicked'");
        target.ivStopForSpeaker = Utils.castView(view, R.id.ivStopForSpeaker, "field 'ivStopForSpeaker'", ImageView.class);
        viewIvStopForSpeaker = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivPlayForHeadPhone, "field 'ivPlayForHeadPhone' and method 'onViewClicked'");
        target.ivPlayForHeadPhone = Utils.castView(view, R.id.ivPlayForHeadPhone, "field 'ivPlayForHeadPhone'", ImageView.class);
        viewIvPlayForHeadPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivStopForHeadPhone, "field 'ivStopForHeadPhone' and method 'onViewClicked'");
        target.ivStopForHeadPhone = Utils.castView(view, R.id.ivStopForHeadPhone, "field 'ivStopForHeadPhone'", ImageView.class);
        viewIvStopForHeadPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // rlAds has no click handler, so only its field is set and no separate view reference is
        // kept.
        target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        AudioActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so a repeated unbind hits the check above.
        this.target = null;

        // The activity's fields are nulled first; the saved view fields below still reach the same
        // views to remove the listeners.
        target.ivBack = null;
        target.ivCheckVibrate = null;
        target.ivRecord = null;
        target.ivStop = null;
        target.ivPlay = null;
        target.ivPlayForSpeaker = null;
        target.ivStopForSpeaker = null;
        target.ivPlayForHeadPhone = null;
        target.ivStopForHeadPhone = null;
        target.rlAds = null;

        // Removing each listener drops the reference it holds to the activity, and nulling the
        // saved views lets them go too.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewIvCheckVibrate.setOnClickListener(null);
        viewIvCheckVibrate = null;
        viewIvRecord.setOnClickListener(null);
        viewIvRecord = null;
        viewIvStop.setOnClickListener(null);
        viewIvStop = null;
        viewIvPlay.setOnClickListener(null);
        viewIvPlay = null;
        viewIvPlayForSpeaker.setOnClickListener(null);
        viewIvPlayForSpeaker = null;
        viewIvStopForSpeaker.setOnClickListener(null);
        viewIvStopForSpeaker = null;
        viewIvPlayForHeadPhone.setOnClickListener(null);
        viewIvPlayForHeadPhone = null;
        viewIvStopForHeadPhone.setOnClickListener(null);
        viewIvStopForHeadPhone = null;
    }
}

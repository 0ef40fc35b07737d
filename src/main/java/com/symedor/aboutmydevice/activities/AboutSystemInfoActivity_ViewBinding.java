/*
 * Binds the views of AboutSystemInfoActivity's layout into its fields through Butter Knife, and
 * wires the back image so that a tap calls the activity's onViewClicked. The constructor looks up
 * each required view in the source view and casts it to the field's type, and unbind later clears
 * those fields and the click listener. unbind can run once per binding; a second call throws
 * because target is already null.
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
import com.symedor.aboutmydevice.utils.view.CustomRecyclerView;

public class AboutSystemInfoActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null afterwards marks the binding as cleared.
     */
    private AboutSystemInfoActivity target;

    /**
     * Kept apart from target.ivBack so unbind can still remove the listener after the activity's
     * field is nulled.
     */
    private View viewIvBack;

    public AboutSystemInfoActivity_ViewBinding(final AboutSystemInfoActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
        viewIvBack = view;
        // The debouncing listener filters out repeated taps that arrive in quick succession, so a
        // burst of taps on back does not call onViewClicked several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
        target.rvDetails = Utils.findRequiredViewAsType(source, R.id.rvDetails, "field 'rvDetails'", CustomRecyclerView.class);
        target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tvTitleName, "field 'tvTitleName'", AppCompatTextView.class);
        target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
        target.rlMain = Utils.findRequiredViewAsType(source, R.id.rlMain, "field 'rlMain'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        AboutSystemInfoActivity target = this.target;
        // Because target is nulled on the first call, a second unbind fails here instead of
        // clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.llEmptyViewMain = null;
        target.rvDetails = null;
        target.tvTitleName = null;
        target.rlAds = null;
        target.rlMain = null;

        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}

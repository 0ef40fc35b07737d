/*
 * Looks up DisplayActivity's colour-test layout and instruction text by ID, failing with
 * IllegalStateException if either is missing or has the wrong type, and unbind nulls both fields.
 * No click listeners are bound here.
 */
package com.symedor.aboutmydevice.activities;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.symedor.aboutmydevice.R;

public class DisplayActivity_ViewBinding implements Unbinder {
    private DisplayActivity target;

    public DisplayActivity_ViewBinding(DisplayActivity target, View source) {
        this.target = target;

        target.rlDeadPixels = Utils.findRequiredViewAsType(source, R.id.rlDeadPixels, "field 'rlDeadPixels'", RelativeLayout.class);
        target.tvTextToInstruct = Utils.findRequiredViewAsType(source, R.id.tvTextToInstruct, "field 'tvTextToInstruct'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        DisplayActivity target = this.target;
        // A second unbind throws because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlDeadPixels = null;
        target.tvTextToInstruct = null;
    }
}

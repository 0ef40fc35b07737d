/*
 * Connects CameraActivity's view fields to the inflated layout and routes taps on the back icon
 * and the test card to onViewClicked. The constructor looks up every view by ID and fails with the
 * given descriptive string if a view is missing or has the wrong type. unbind reverses the
 * constructor: it nulls the activity's fields and detaches both click listeners, so the views stop
 * referencing the activity. Each instance can be unbound once; a second call throws.
 */
package com.symedor.aboutmydevice.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symedor.aboutmydevice.R;

public class CameraActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private CameraActivity target;

    /**
     * Kept apart from the activity fields so that unbind can still remove the listeners after it
     * has nulled those fields.
     */
    private View ivBackView;
    private View cvTestCameraView;

    public CameraActivity_ViewBinding(CameraActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException, quoting this description, when source
        // holds no view with the ID.
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
        // castView throws with the same kind of message if the view found is not an ImageView.
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // DebouncingOnClickListener ignores a tap that arrives before the previous one has been
        // handled, so a rapid double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The remaining views only need lookup and a type check; none of them gets a listener.
        target.cvToolBar = Utils.findRequiredViewAsType(source, R.id.cvToolBar, "field 'cvToolBar'", CardView.class);
        target.tvResolution = Utils.findRequiredViewAsType(source, R.id.tvResolution, "field 'tvResolution'", AppCompatTextView.class);
        target.tvFocalLength = Utils.findRequiredViewAsType(source, R.id.tvFocalLength, "field 'tvFocalLength'", AppCompatTextView.class);
        target.tvViewingAngle = Utils.findRequiredViewAsType(source, R.id.tvViewingAngle, "field 'tvViewingAngle'", AppCompatTextView.class);
        target.tvFlash = Utils.findRequiredViewAsType(source, R.id.tvFlash, "field 'tvFlash'", AppCompatTextView.class);
        target.tvSensorSize = Utils.findRequiredViewAsType(source, R.id.tvSensorSize, "field 'tvSensorSize'", AppCompatTextView.class);
        target.tvFocusModes = Utils.findRequiredViewAsType(source, R.id.tvFocusModes, "field 'tvFocusModes'", AppCompatTextView.class);
        target.llBackCameraInfo = Utils.findRequiredViewAsType(source, R.id.llBackCameraInfo, "field 'llBackCameraInfo'", LinearLayout.class);
        target.tvFrontResolution = Utils.findRequiredViewAsType(source, R.id.tvFrontResolution, "field 'tvFrontResolution'", AppCompatTextView.class);
        target.tvFrontFocalLength = Utils.findRequiredViewAsType(source, R.id.tvFrontFocalLength, "field 'tvFrontFocalLength'", AppCompatTextView.class);
        target.tvFrontViewingAngle = Utils.findRequiredViewAsType(source, R.id.tvFrontViewingAngle, "field 'tvFrontViewingAngle'", AppCompatTextView.class);
        target.tvFrontFocusModes = Utils.findRequiredViewAsType(source, R.id.tvFrontFocusModes, "field 'tvFrontFocusModes'", AppCompatTextView.class);
        target.llFrontCameraInfo = Utils.findRequiredViewAsType(source, R.id.llFrontCameraInfo, "field 'llFrontCameraInfo'", LinearLayout.class);
        // Follows the same lookup, cast and listener sequence as ivBack.
        view = Utils.findRequiredView(source, R.id.cvTestCamera, "field 'cvTestCamera' and method 'onViewClicked'");
        target.cvTestCamera = Utils.castView(view, R.id.cvTestCamera, "field 'cvTestCamera'", CardView.class);
        cvTestCameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.flNativeAd = Utils.findRequiredViewAsType(source, R.id.flNativeAd, "field 'flNativeAd'", FrameLayout.class);
        target.rlMain = Utils.findRequiredViewAsType(source, R.id.rlMain, "field 'rlMain'", RelativeLayout.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CameraActivity target = this.target;
        // Guards against a second unbind on the same instance.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any repeated call stops at the guard above.
        this.target = null;
        target.ivBack=null;
        target.cvToolBar=null;
        target.tvResolution=null;
        target.tvFocalLength=null;
        target.tvViewingAngle=null;
        target.tvFlash=null;
        target.tvSensorSize=null;
        target.tvFocusModes=null;
        target.llBackCameraInfo=null;
        target.tvFrontResolution=null;
        target.tvFrontFocalLength=null;
        target.tvFrontViewingAngle=null;
        target.tvFrontFocusModes=null;
        target.llFrontCameraInfo=null;
        target.cvTestCamera=null;
        target.flNativeAd=null;
        target.rlMain=null;
        target.llContent=null;

        // Detaching the listeners drops the views' references to the anonymous classes, which hold
        // the activity.
        ivBackView.setOnClickListener(null);
        ivBackView=null;
        cvTestCameraView.setOnClickListener(null);
        cvTestCameraView=null;
    }
}

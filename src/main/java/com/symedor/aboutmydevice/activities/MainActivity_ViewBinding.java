/*
 * Connects MainActivity's view fields and click handler to an inflated layout. The constructor
 * looks up each view by id in source: some are stored in the activity's fields, some only forward
 * clicks to onViewClicked, and the first three do both. A reference to each clicked view is kept
 * here so that unbind can later remove its listener. Construction must come before the activity
 * uses its views, and unbind may run only once.
 */
package com.symedor.aboutmydevice.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symedor.aboutmydevice.R;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Also serves as the bound-or-cleared marker: unbind sets it to null, and a second unbind then
     * throws.
     */
    private MainActivity target;

    /**
     * One field per clickable view. They are kept only so unbind can detach their listeners; the
     * activity never sees them.
     */
    private View ivAppCenterView;
    private View ivSettingView;
    private View ivAdsFreeView;
    private View llDeviceInfoView;
    private View llOsInfoView;
    private View llCpuInfoView;
    private View llBatteryInfoView;
    private View llUserAppInfoView;
    /**
     * Holds the view with id llDeviceData_1, which is bound for clicks like the others.
     */
    private View llDeviceData1View;
    private View llMemoryInfoView;
    private View llNetworkInfoView;
    private View llSimInfoView;
    private View llFeatureInfoView;
    private View llAudioInfoView;
    private View llDisplayInfoView;
    private View llTouchInfoView;
    private View llGpsInfoView;
    private View llCameraInfoView;
    private View llSensorInfoView;
    private View llTorchInfoView;
    private View llPortsInfoView;
    private View llFingerPrintView;
    private View llButtonsInfoView;
    private View llSystemInfoView;

    /**
     * Every lookup is required. A missing id fails with a message built from the description
     * string, such as "field 'ivAppCenter' and method 'onViewClicked'".
     */
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ivAppCenter, "field 'ivAppCenter' and method 'onViewClicked'");
        // castView checks that the found view has the field's type before it is assigned.
        target.ivAppCenter = Utils.castView(view, R.id.ivAppCenter, "field 'ivAppCenter'", AppCompatImageView.class);
        ivAppCenterView = view;
        // The debouncing listener drops a click that arrives too soon after the previous one, so a
        // double tap cannot open two screens. The anonymous listener holds the final target
        // parameter.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The settings button is bound the same way: a field, a kept reference and a forwarding
        // listener.
        view = Utils.findRequiredView(source, R.id.ivSetting, "field 'ivSetting' and method 'onViewClicked'");
        target.ivSetting = Utils.castView(view, R.id.ivSetting, "field 'ivSetting'", AppCompatImageView.class);
        ivSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The ad-free button is stored in a field because MainActivity changes its visibility from
        // several places.
        view = Utils.findRequiredView(source, R.id.ivAdsFree, "field 'ivAdsFree' and method 'onViewClicked'");
        target.ivAdsFree = Utils.castView(view, R.id.ivAdsFree, "field 'ivAdsFree'", AppCompatImageView.class);
        ivAdsFreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // These four views are looked up and typed in one step. They get no listener, so no extra
        // reference is kept for unbind.
        target.flNativeAd = Utils.findRequiredViewAsType(source, R.id.flNativeAd, "field 'flNativeAd'", FrameLayout.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
        target.rlMain = Utils.findRequiredViewAsType(source, R.id.rlMain, "field 'rlMain'", RelativeLayout.class);
        target.rlToolBar = Utils.findRequiredViewAsType(source, R.id.rlToolBar, "field 'rlToolBar'", RelativeLayout.class);
        // From here on the views only receive clicks: MainActivity has no field for them, so just
        // the local reference and the listener are set.
        view = Utils.findRequiredView(source, R.id.llDeviceInfo, "method 'onViewClicked'");
        llDeviceInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The clicked view itself is passed, so onViewClicked can choose the branch by its
                // id.
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.llOsInfo, "method 'onViewClicked'");
        llOsInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.llCpuInfo, "method 'onViewClicked'");
        llCpuInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.llBatteryInfo, "method 'onViewClicked'");
        llBatteryInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.llUserAppInfo, "method 'onViewClicked'");
        llUserAppInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The id's underscore becomes llDeviceData1View in the field name.
        view = Utils.findRequiredView(source, R.id.llDeviceData_1, "method 'onViewClicked'");
        llDeviceData1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.llMemoryInfo, "method 'onViewClicked'");
        llMemoryInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.llNetworkInfo, "method 'onViewClicked'");
        llNetworkInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // A click here reaches the SIM branch, which may start the phone-state permission request.
        view = Utils.findRequiredView(source, R.id.llSimInfo, "method 'onViewClicked'");
        llSimInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.llFeatureInfo, "method 'onViewClicked'");
        llFeatureInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.llAudioInfo, "method 'onViewClicked'");
        llAudioInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.llDisplayInfo, "method 'onViewClicked'");
        llDisplayInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.llTouchInfo, "method 'onViewClicked'");
        llTouchInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // A click here starts the GPS branch, with its permission, connection and location checks.
        view = Utils.findRequiredView(source, R.id.llGpsInfo, "method 'onViewClicked'");
        llGpsInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.llCameraInfo, "method 'onViewClicked'");
        llCameraInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.llSensorInfo, "method 'onViewClicked'");
        llSensorInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The torch tile shares the camera permission; onViewClicked tells the two apart by id.
        view = Utils.findRequiredView(source, R.id.llTorchInfo, "method 'onViewClicked'");
        llTorchInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.llPortsInfo, "method 'onViewClicked'");
        llPortsInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.llFingerPrint, "method 'onViewClicked'");
        llFingerPrintView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.llButtonsInfo, "method 'onViewClicked'");
        llButtonsInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The last binding. After this, every id listed in MainActivity's @OnClick is wired to a
        // listener.
        view = Utils.findRequiredView(source, R.id.llSystemInfo, "method 'onViewClicked'");
        llSystemInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) {
            // Binding state does not support a second unbind; this message reports that the
            // clearing has already happened.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // Only the seven fields that the constructor assigned are cleared here.
            target.ivAppCenter = null;
            target.ivSetting = null;
            target.ivAdsFree = null;
            target.flNativeAd = null;
            target.llContent = null;
            target.rlMain = null;
            target.rlToolBar = null;

            // Each listener captures the activity, so removing it stops the view from holding the
            // activity after unbind.
            this.ivAppCenterView.setOnClickListener(null);
            this.ivAppCenterView = null;
            this.ivSettingView.setOnClickListener(null);
            this.ivSettingView = null;
            this.ivAdsFreeView.setOnClickListener(null);
            this.ivAdsFreeView = null;
            this.llDeviceInfoView.setOnClickListener(null);
            this.llDeviceInfoView = null;
            this.llOsInfoView.setOnClickListener(null);
            this.llOsInfoView = null;
            this.llCpuInfoView.setOnClickListener(null);
            this.llCpuInfoView = null;
            this.llBatteryInfoView.setOnClickListener(null);
            this.llBatteryInfoView = null;
            this.llUserAppInfoView.setOnClickListener(null);
            this.llUserAppInfoView = null;
            this.llDeviceData1View.setOnClickListener(null);
            this.llDeviceData1View = null;
            this.llMemoryInfoView.setOnClickListener(null);
            this.llMemoryInfoView = null;
            this.llNetworkInfoView.setOnClickListener(null);
            this.llNetworkInfoView = null;
            this.llSimInfoView.setOnClickListener(null);
            this.llSimInfoView = null;
            this.llFeatureInfoView.setOnClickListener(null);
            this.llFeatureInfoView = null;
            this.llAudioInfoView.setOnClickListener(null);
            this.llAudioInfoView = null;
            this.llDisplayInfoView.setOnClickListener(null);
            this.llDisplayInfoView = null;
            this.llTouchInfoView.setOnClickListener(null);
            this.llTouchInfoView = null;
            this.llGpsInfoView.setOnClickListener(null);
            this.llGpsInfoView = null;
            this.llCameraInfoView.setOnClickListener(null);
            this.llCameraInfoView = null;
            this.llSensorInfoView.setOnClickListener(null);
            this.llSensorInfoView = null;
            this.llTorchInfoView.setOnClickListener(null);
            this.llTorchInfoView = null;
            this.llPortsInfoView.setOnClickListener(null);
            this.llPortsInfoView = null;
            this.llFingerPrintView.setOnClickListener(null);
            this.llFingerPrintView = null;
            this.llButtonsInfoView.setOnClickListener(null);
            this.llButtonsInfoView = null;
            // The last cleared pair mirrors the last binding made in the constructor.
            this.llSystemInfoView.setOnClickListener(null);
            this.llSystemInfoView = null;
        }
    }
}

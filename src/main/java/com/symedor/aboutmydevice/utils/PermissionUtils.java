/*
 * Helpers for runtime permissions: checking that all are granted, deciding whether to show a
 * rationale, requesting permissions, and showing a custom explanation dialog with Allow and Skip
 * buttons. A single static reference tracks the dialog, which dismissPermissionDialog and
 * showPermissionDialog share.
 */
package com.symedor.aboutmydevice.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.symedor.aboutmydevice.R;
import com.symedor.aboutmydevice.utils.DebugUtils.Logger;

public class PermissionUtils {
    /**
     * The dialog from the last showPermissionDialog call; dismissPermissionDialog sets it back to
     * null.
     */
    private static Dialog permissionDialog;

    /**
     * Returns the first permission in array order that is not granted, or an empty string when all
     * are granted or the array is empty.
     */
    private static String findDeniedPermission(Context context, String[] perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return perm;
            }
        }
        return "";
    }

    /**
     * Below Android M, runtime permissions do not apply, so the result is false. Otherwise only
     * the first denied permission is checked, and the result is true only when the system asks for
     * a rationale for it.
     */
    public static boolean shouldShowPermissionRationale(Activity context, String[] perms) {
        boolean shouldShow = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String perm = findDeniedPermission(context, perms);
            if (!TextUtils.isEmpty(perm) && context.shouldShowRequestPermissionRationale(perm)) {
                shouldShow = true;
            }
        }

        return shouldShow;
    }

    /**
     * Returns true for an empty array; the first permission that is not granted returns false.
     */
    public static boolean hasPermissions(Context context, String[] perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Dismisses the dialog only if it is showing, then drops the reference. Any exception is
     * printed and swallowed, and the reference stays unchanged in that case.
     */
    public static void dismissPermissionDialog() {
        try {
            if (permissionDialog != null && permissionDialog.isShowing())
                permissionDialog.dismiss();

            Logger.log("hideDialogWhenDeniedPermission", "dismiss");
            permissionDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The result is delivered to the activity's permission-result callback with this request code.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Only one permission dialog is tracked; a new call dismisses an earlier dialog before
     * replacing the reference.
     */
    public static void showPermissionDialog(Activity activity, String permissionDetail, String permissionDescription, View.OnClickListener onClickAllow, View.OnClickListener onClickSkip) {
        dismissPermissionDialog();
        permissionDialog = new Dialog(activity);
        permissionDialog.setContentView(R.layout.dialog_external_permisions);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = permissionDialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Replaces the MATCH_PARENT width set above with 90% of the screen width; for example,
            // a width of 1080 gives a width of 972 px.
            int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
            lp.width = screenWidth - screenWidth / 10;
            window.setAttributes(lp);
        }
        TextView tvAllow = permissionDialog.findViewById(R.id.tvAllow);
        TextView tvSkip = permissionDialog.findViewById(R.id.tvSkip);
        TextView tvPermissionMsg = permissionDialog.findViewById(R.id.tvPermissionMsg);
        TextView tvPurposePermissionMsg = permissionDialog.findViewById(R.id.tvPurposePermissionMsg);

        tvPermissionMsg.setText(permissionDetail);

        tvPurposePermissionMsg.setText(permissionDescription);
        // Back presses and outside taps do nothing, so only the two buttons close the dialog.
        permissionDialog.setCancelable(false);

        tvAllow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the caller's listener runs; the static reference
                // stays set until the next dismissPermissionDialog or showPermissionDialog call
                // clears or replaces it.
                permissionDialog.dismiss();
                onClickAllow.onClick(v);
            }
        });

        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionDialog.dismiss();
                onClickSkip.onClick(v);
            }
        });
        permissionDialog.show();
    }
}

/*
 * Builds every dialog from one layout through the private showDialog; the public methods only
 * choose the strings, an optional icon and the listener for the positive button. A null negative
 * text gives a single-button dialog, and a null listener makes the positive button only close it.
 * Nothing is kept between calls: each call builds and shows a new Dialog, so calling twice stacks
 * two dialogs.
 */
package com.symedor.aboutmydevice.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.symedor.aboutmydevice.R;
import com.symedor.aboutmydevice.datalayers.model.AdsOfThisCategory;

/**
 * All dialogs use res/layout/dialog_common.xml. The positive button dismisses and then runs its
 * listener; the negative button, where present, only dismisses.
 */
public class DialogUtils {

    public static void showRateUsDialog(Activity activity, View.OnClickListener onRate) {
        showDialog(activity, 0, activity.getString(R.string.dialog_rate_title),
                activity.getString(R.string.dialog_rate_message),
                activity.getString(R.string.lbl_rate), activity.getString(R.string.dialog_later), onRate);
    }

    public static void showBuyAdFreeDialog(Activity activity, View.OnClickListener onBuy) {
        showDialog(activity, 0, activity.getString(R.string.dialog_ad_free_title),
                activity.getString(R.string.dialog_ad_free_message),
                activity.getString(R.string.dialog_buy), activity.getString(R.string.dialog_cancel), onBuy);
    }

    /**
     * There is only an OK button and no listener, so tapping it just closes the dialog.
     */
    public static void showBuyAdFreePendingDialog(Activity activity) {
        showDialog(activity, 0, activity.getString(R.string.dialog_purchase_pending_title),
                activity.getString(R.string.dialog_purchase_pending_message),
                activity.getString(R.string.dialog_ok), null, null);
    }

    public static void showInternetConnectionDialog(Activity activity) {
        showDialog(activity, 0, activity.getString(R.string.dialog_no_internet_title),
                activity.getString(R.string.dialog_no_internet_message),
                activity.getString(R.string.dialog_ok), null, null);
    }

    /**
     * There is no negative button, but the back key still cancels the dialog without running onOk,
     * since only the positive button calls the listener.
     */
    public static void showLocationDialog(Activity activity, View.OnClickListener onOk) {
        showDialog(activity, 0, activity.getString(R.string.dialog_location_title),
                activity.getString(R.string.dialog_location_message),
                activity.getString(R.string.lbl_settings), null, onOk);
    }

    /**
     * The caller supplies the title and message; there is no negative button.
     */
    public static void showDisplayCheckDialog(Context context, String title, String message, View.OnClickListener onStart) {
        showDialog(context, 0, title, message, context.getString(R.string.lbl_start), null, onStart);
    }

    /**
     * The title is hidden because it is null, and iconRes is shown above the message; passing 0
     * hides the icon as well.
     */
    public static void showSaveDialog(Context context, View.OnClickListener onOk, String message, int iconRes) {
        showDialog(context, iconRes, null, message, context.getString(R.string.dialog_ok), null, onOk);
    }

    public static void showNavigatePlaystoreDialog(Activity activity, AdsOfThisCategory ad, View.OnClickListener onOpen) {
        // ad.getAppName() fills the format argument of dialog_navigate_message; a null ad throws
        // NullPointerException before any dialog is built.
        showDialog(activity, 0, activity.getString(R.string.dialog_navigate_title),
                activity.getString(R.string.dialog_navigate_message, ad.getAppName()),
                activity.getString(R.string.lbl_open), activity.getString(R.string.dialog_cancel), onOpen);
    }

    /**
     * iconRes 0, a null title or a null negative text hide that view.
     */
    private static void showDialog(Context context, int iconRes, String title, String message,
                                   String positive, String negative, View.OnClickListener onPositive) {
        Dialog dialog = new Dialog(context);
        // FEATURE_NO_TITLE has to be requested before setContentView; after content is added,
        // requestWindowFeature throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_common);

        // The layout must contain all five ids; a missing one comes back null and fails with a
        // NullPointerException below.
        ImageView ivDialogIcon = dialog.findViewById(R.id.ivDialogIcon);
        TextView tvDialogTitle = dialog.findViewById(R.id.tvDialogTitle);
        TextView tvDialogMessage = dialog.findViewById(R.id.tvDialogMessage);
        TextView tvDialogPositive = dialog.findViewById(R.id.tvDialogPositive);
        TextView tvDialogNegative = dialog.findViewById(R.id.tvDialogNegative);

        // Each optional view is given its visibility in both branches, so the default in the
        // layout does not decide what shows.
        if (iconRes != 0) {
            ivDialogIcon.setImageResource(iconRes);
            ivDialogIcon.setVisibility(View.VISIBLE);
        } else {
            ivDialogIcon.setVisibility(View.GONE);
        }
        if (title != null) {
            tvDialogTitle.setText(title);
            tvDialogTitle.setVisibility(View.VISIBLE);
        } else {
            tvDialogTitle.setVisibility(View.GONE);
        }
        tvDialogMessage.setText(message);

        tvDialogPositive.setText(positive);
        // The dialog is dismissed before the listener runs, so it is closed even if the listener
        // throws.
        tvDialogPositive.setOnClickListener(v -> {
            dialog.dismiss();
            if (onPositive != null) onPositive.onClick(v);
        });
        if (negative != null) {
            tvDialogNegative.setText(negative);
            tvDialogNegative.setVisibility(View.VISIBLE);
            tvDialogNegative.setOnClickListener(v -> dialog.dismiss());
        } else {
            tvDialogNegative.setVisibility(View.GONE);
        }

        dialog.show();
        // The width is set after show(), on the window the dialog is shown in; for example, a
        // screen 1080 pixels wide gives a dialog 972 pixels wide.
        Window window = dialog.getWindow();
        if (window != null) {
            // 90% of the screen width keeps the text readable.
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9f);
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}

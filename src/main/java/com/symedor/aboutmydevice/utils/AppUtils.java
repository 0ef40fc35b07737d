/*
 * Static helpers used by the screens: a connectivity check, an install-source check, intents for
 * the app's settings page and its store listing, the delay until the daily reminder, storage
 * figures read through StatFs and formatted in 1024 steps, and posting a notification. The helpers
 * share no state; each reads what it needs from the Context it is given or from the system, and
 * the two storage methods both format their sizes with formatSize.
 */
package com.symedor.aboutmydevice.utils;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.StatFs;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import com.symedor.aboutmydevice.R;
import com.symedor.aboutmydevice.activities.SplashActivity;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

public class AppUtils {

    // The daily reminder is posted at 10:00 local time.
    private static final int REMINDER_HOUR = 10;

    public static boolean isInternetConnected(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no default network the result is null, which counts as not connected.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isInstalledFromStore(Context context) {
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        // com.android.vending is the Play Store's installer package; a null installer, as for an
        // app installed over adb, gives false because equals is called on the literal.
        return "com.android.vending".equals(installer);
    }

    /**
     * Opens this app's system settings page; the result comes back to the activity's
     * onActivityResult with the given request code.
     */
    public static void openAppSettings(Activity activity, int requestCode) {
        // Uri.fromParts gives "package:" followed by the package name, the form this settings
        // action expects.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openPlayStore(Context context) {
        String packageName = context.getPackageName();
        // The market: scheme needs a store app; without one, startActivity throws
        // ActivityNotFoundException and the web listing is opened instead.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Minutes from now until the next REMINDER_HOUR:00; today's if still ahead, else tomorrow's.
     */
    public static long getMinutesUntilNextReminder() {
        Calendar now = Calendar.getInstance();
        Calendar next = (Calendar) now.clone();
        next.set(Calendar.HOUR_OF_DAY, REMINDER_HOUR);
        next.set(Calendar.MINUTE, 0);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        // At 09:30 the target is 10:00 today, 30 minutes away; at exactly 10:00:00.000 next equals
        // now, is not after it, and so moves to tomorrow, giving 1440.
        if (!next.after(now)) {
            next.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Integer division drops the leftover seconds, so at 09:59:30 the result is 0.
        return (next.getTimeInMillis() - now.getTimeInMillis()) / 60000L;
    }

    /**
     * Bytes as short text in 1024 steps, for example 1536 gives "1.50 KB".
     */
    public static String formatSize(long size) {
        if (size < 1024) return size + " B";
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        int unit = -1;
        // For 1536 one division gives 1.5 with unit 0, so "1.50 KB"; the unit bound stops at TB,
        // so 2^50 bytes prints as "1024.00 TB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.US keeps the decimal separator a dot in every device locale.
        return String.format(Locale.US, "%.2f %s", value, units[unit]);
    }

    /**
     * The first removable storage path from SECONDARY_STORAGE, or "" when there is none.
     */
    public static String getSdCardPath() {
        String secondaryStorage = System.getenv("SECONDARY_STORAGE");
        if (secondaryStorage == null || secondaryStorage.isEmpty()) return "";
        // SECONDARY_STORAGE may list several paths separated by colons; only the first one is
        // used, and only if it exists.
        String path = secondaryStorage.split(":")[0];
        return new File(path).exists() ? path : "";
    }

    public static String getUsedStorage(String path) {
        try {
            StatFs stat = new StatFs(path);
            // Used space is all blocks minus those available to apps, so blocks reserved for the
            // system count as used; every factor is a long, so large volumes do not overflow.
            long used = (stat.getBlockCountLong() - stat.getAvailableBlocksLong()) * stat.getBlockSizeLong();
            return formatSize(used);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    public static String getAvailableStorage(String path) {
        try {
            StatFs stat = new StatFs(path);
            return formatSize(stat.getAvailableBlocksLong() * stat.getBlockSizeLong());
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    /**
     * Posts a notification that opens the given intent when tapped; the channel is created on O+.
     */
    public static void showNotification(Context context, String channelId, int id, String title,
                                        String message, Intent intent) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O; creating a channel that already exists
        // with the same id does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The activity is started from the notification, outside any task of the caller, which
        // needs FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The id is the request code, so each notification keeps its own PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        // The same id names the notification, so posting again with an id replaces the
        // notification shown under it.
        notificationManager.notify(id, builder.build());
    }

    public static Intent createLaunchIntent(Context context) {
        // An explicit intent with no flags; showNotification adds FLAG_ACTIVITY_NEW_TASK to any
        // intent it is given.
        return new Intent(context, SplashActivity.class);
    }
}

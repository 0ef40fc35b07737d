/*
 * Periodic WorkManager job that posts a fixed reminder notification, with the app name as title
 * and notification_description as body, which opens the app through AppUtils.createLaunchIntent.
 * Posting is skipped when REMOVE_ADS_KEY is true, and the job reports success either way, so
 * WorkManager does not retry it.
 */
package com.symedor.aboutmydevice.notification.workmanager;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.symedor.aboutmydevice.R;
import com.symedor.aboutmydevice.application.BaseApplication;
import com.symedor.aboutmydevice.datalayers.storage.AppPref;
import com.symedor.aboutmydevice.utils.AppUtils;

public class NotificationWorkManager extends Worker{

    Context context;

    String channelId = null;

    public NotificationWorkManager(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);

    }

    @NonNull
    @Override
    public Result doWork() {
        context = getApplicationContext();

        // The ANDROID suffix keeps this channel separate from the push service's PUSH channel.
        channelId = context.getPackageName()+"ANDROID";

        Intent resultIntent = AppUtils.createLaunchIntent(context);
        String title = context.getResources().getString(R.string.app_name);
        String message = context.getResources().getString(R.string.notification_description);

        Boolean noAds = AppPref.getInstance(context).getValue("REMOVE_ADS_KEY", false);
        if( !noAds) {
            // The cast requires the application object to be a BaseApplication, which supplies the
            // notification id.
            AppUtils.showNotification(context, channelId, ((BaseApplication) getApplicationContext()).getNotificationId(), title, message, resultIntent);
        }

        return Result.success();
    }

}

/*
 * One-shot worker that schedules NotificationWorkManager to run every 12 hours whenever a network
 * connection is available. The schedule is enqueued as unique work named after
 * NotificationWorkManager's class. The KEEP policy leaves an already queued schedule in place, so
 * running this worker again neither restarts nor duplicates the 12-hour cycle.
 */
package com.symedor.aboutmydevice.notification.workmanager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.concurrent.TimeUnit;

public class NotificationWorkStart extends Worker {

    private PeriodicWorkRequest mPeriodicWorkRequest;

    public NotificationWorkStart(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        PeriodicWorkRequest.Builder builder;
        Constraints.Builder constraintBuilder = new Constraints.Builder();
        constraintBuilder.setRequiredNetworkType(NetworkType.CONNECTED);
        Constraints constraints = constraintBuilder.build();
        // The tag is the same string as the unique work name, so the job can be found or cancelled
        // by either one.
        builder = new PeriodicWorkRequest.Builder(NotificationWorkManager.class, 12, TimeUnit.HOURS).addTag(NotificationWorkManager.class.getName());
        mPeriodicWorkRequest = builder.setConstraints(constraints).build();
        WorkManager.getInstance(getApplicationContext()).enqueueUniquePeriodicWork(NotificationWorkManager.class.getName(), ExistingPeriodicWorkPolicy.KEEP, mPeriodicWorkRequest);
        return Result.success();
    }
}

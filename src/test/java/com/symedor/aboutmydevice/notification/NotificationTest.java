/*
 * Checks three ways the app posts or withholds a notification. A reminder from MainActivity
 * enqueues a start request. That request is run at once to enqueue one unique periodic request,
 * which is also run at once to post the notification. The reminder worker is also run directly
 * with hand-built parameters, and the push service is fed messages directly; both post nothing
 * once the ad-free flag is stored. waitFor alternates sleeps with main-looper idles, because
 * WorkManager works on its own threads.
 */
package com.symedor.aboutmydevice.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.google.firebase.messaging.RemoteMessage;
import com.symedor.aboutmydevice.FlowSupport;
import com.symedor.aboutmydevice.R;
import com.symedor.aboutmydevice.activities.MainActivity;
import com.symedor.aboutmydevice.activities.SplashActivity;
import com.symedor.aboutmydevice.application.BaseApplication;
import com.symedor.aboutmydevice.datalayers.storage.AppPref;
import com.symedor.aboutmydevice.notification.push.service.FCMIntentService;
import com.symedor.aboutmydevice.notification.workmanager.NotificationWorkManager;
import com.symedor.aboutmydevice.notification.workmanager.NotificationWorkStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    /**
     * The test application; the WorkManager instance, the preferences and the notification manager
     * all come from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        FlowSupport.resetStatics();
    }

    @After
    public void tearDown() {
        // Clears the delegate the first test installs, so a later getInstance does not return this
        // test's instance.
        WorkManagerImpl.setDelegate(null);
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Lets WorkManager's threads and the main looper run until done() holds (bounded). */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(10);
            // Idling the main looper each round lets anything posted to the main thread run, which
            // the sleep alone would not.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void assertPosted(Notification notification, String title, String text) {
        assertEquals(title, notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(text, notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The content intent is a PendingIntent, and its saved intent must target SplashActivity.
        assertEquals(SplashActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void mainActivityReminderLeadsToPeriodicNotification() throws Exception {
        // WorkManager keeps its instance in a static field: give this test's application its own.
        Configuration configuration = ((BaseApplication) app).getWorkManagerConfiguration();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, configuration, new WorkManagerTaskExecutor(configuration.getTaskExecutor())));
        // Setting up MainActivity enqueues the start request found below.
        Robolectric.buildActivity(MainActivity.class).setup();
        WorkManager workManager = WorkManager.getInstance(app);
        // WorkManager tags each request with its worker class name, so this tag finds the start
        // request.
        String startTag = NotificationWorkStart.class.getName();
        waitFor(() -> !workManager.getWorkInfosByTag(startTag).get().isEmpty());
        WorkInfo start = workManager.getWorkInfosByTag(startTag).get().get(0);
        // The request is still ENQUEUED, since it waits for the reminder hour.
        assertEquals(WorkInfo.State.ENQUEUED, start.getState());
        // The looper cannot bring WorkManager's wall clock to the reminder hour: start the request now.
        WorkManagerImpl.getInstance(app).startWork(start.getId().toString());
        // The periodic request is enqueued as unique work named after its worker class.
        String unique = NotificationWorkManager.class.getName();
        waitFor(() -> !workManager.getWorkInfosForUniqueWork(unique).get().isEmpty());
        List<WorkInfo> periodic = workManager.getWorkInfosForUniqueWork(unique).get();
        // Exactly one request exists under that unique name.
        assertEquals(1, periodic.size());

        // Its network constraint is not tracked under Robolectric: start its first period now.
        WorkManagerImpl.getInstance(app).startWork(periodic.get(0).getId().toString());
        waitFor(() -> !notifications().isEmpty());
        // One period posts exactly one notification.
        assertEquals(1, notifications().size());
        assertPosted(notifications().get(0), app.getString(R.string.app_name), app.getString(R.string.notification_description));
    }

    @Test
    public void reminderWorkerPostsNothingWhenAdFree() {
        AppPref.getInstance(app).setValue("REMOVE_ADS_KEY", true);
        // Built by hand with a direct executor, so doWork runs on this thread without WorkManager
        // scheduling it.
        WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, List.of(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);
        // Success is returned even though nothing is posted.
        assertEquals(ListenableWorker.Result.success(), new NotificationWorkManager(app, parameters).doWork());
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void pushMessageShowsNotificationUnlessAdFreeOrDataOnly() {
        FCMIntentService service = Robolectric.buildService(FCMIntentService.class).create().get();
        Bundle data = new Bundle();
        data.putString("title", "Hello");
        data.putString("body", "News for you");
        service.onMessageReceived(new RemoteMessage(data));
        assertEquals(1, notifications().size());
        assertPosted(notifications().get(0), "Hello", "News for you");

        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // A message whose data has no title or body posts nothing.
        service.onMessageReceived(new RemoteMessage(new Bundle()));
        AppPref.getInstance(app).setValue("REMOVE_ADS_KEY", true);
        // The same message that posted above posts nothing once ad-free is stored.
        service.onMessageReceived(new RemoteMessage(data));
        assertTrue(notifications().isEmpty());
    }
}

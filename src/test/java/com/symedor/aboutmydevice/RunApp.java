package com.symedor.aboutmydevice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.util.SizeF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;



import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

/**
 * The start: runs the app as a phone would, under Robolectric. It sends the sticky broadcasts a phone
 * has (connectivity, battery), launches the manifest's launcher activity, follows every activity the
 * app starts, taps the views named by id in -Dtaps (comma separated; "back" is the back key, "allow" and
 * "deny" answer the last permission request as the system dialog does) one after another, and after each
 * step prints the shown screen's text and writes a PNG of it to target/screens. The phone has a few
 * system features, a back and a front camera, mounted storage and a media player; with -Dstore=true the app was installed from
 * the Play Store. Run: mvn -q test -Dtest=RunApp -Dtaps=llBoostNow,llDeviceInfo
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi", shadows = RunApp.TaskShadow.class)
public class RunApp {
    /**
     * The top of this stack is the shown screen. start pushes onto it and settle pops it when a
     * screen finishes.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * This numbers the printed steps and the PNG files, counting from 1.
     */
    private int step;
    /**
     * The permission intent the app last started, kept until "allow" or "deny" answers it. It is
     * null when nothing is pending.
     */
    private Intent permissionRequest;

    /** Notes finishAffinity, after which the phone closes every screen of the task. */
    @Implements(Activity.class)
    public static class TaskShadow extends ShadowActivity {
        /**
         * This is static because Robolectric makes one shadow per activity, while settle reads the
         * flag for the whole stack. Nothing shown here sets it back to false.
         */
        static boolean affinityFinished;

        @Implementation
        @Override
        protected void finishAffinity() {
            affinityFinished = true;
            // The real finishAffinity still runs, so the top activity's isFinishing() turns true
            // and settle notices it.
            super.finishAffinity();
        }
    }

    public static void main(String[] args) {
        // The exit code is 0 only when the run passed, so a script can check it.
        System.exit(JUnitCore.runClasses(RunApp.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // Sticky broadcasts reach receivers that register later, as the app's screens do when they
        // open.
        context.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The level is 80 of a scale of 100, so 80%. Temperature is in tenths of a degree (300 is
        // 30.0) and voltage is in millivolts (4100 is 4.1 V).
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 300).putExtra(BatteryManager.EXTRA_VOLTAGE, 4100));
        // What a phone has: system features, two cameras, mounted storage (about 57 GiB, 23 GiB free), a media player.
        for (String name : new String[]{PackageManager.FEATURE_WIFI, PackageManager.FEATURE_BLUETOOTH,
                PackageManager.FEATURE_CAMERA, PackageManager.FEATURE_CAMERA_FRONT, PackageManager.FEATURE_LOCATION_GPS,
                PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH, PackageManager.FEATURE_USB_HOST}) {
            FeatureInfo feature = new FeatureInfo();
            feature.name = name;
            // Both the feature list and hasSystemFeature need to report the feature, since the app
            // may ask either.
            shadowOf(context.getPackageManager()).addSystemAvailableFeature(feature);
            shadowOf(context.getPackageManager()).setSystemFeature(name, true);
        }
        addCameras(context);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // This registers 15,000,000 blocks in total with 6,000,000 free and available. At 4 KiB a
        // block that is the 57 GiB and 23 GiB named above.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 15_000_000, 6_000_000, 6_000_000);
        // Every media source reports a 5000 ms duration and is prepared with no delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        if (Boolean.getBoolean("store")) {
            // com.android.vending is the Play Store's package name.
            context.getPackageManager().setInstallerPackageName(context.getPackageName(), "com.android.vending");
        }

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // If the manifest has no launcher activity, info is null and the run fails on the next
        // line.
        ResolveInfo info = context.getPackageManager().resolveActivity(launcher, 0);
        start(new Intent(launcher).setClassName(context, info.activityInfo.name));
        show("launch");
        // The splash waits for billing and consent, then its timer, before it moves on.
        settle(Duration.ofSeconds(20));
        show("after splash");

        String taps = System.getProperty("taps", "");
        // An empty -Dtaps splits to one empty name, which the next line skips.
        for (String name : taps.split(",")) {
            if (name.isEmpty()) continue;
            if (name.equals("back")) {
                // The phone's back key.
                stack.peek().get().onBackPressed();
                settle(Duration.ofSeconds(4));
                show("back");
                continue;
            }
            if (name.equals("allow") || name.equals("deny")) {
                answerPermissions(name.equals("allow"));
                settle(Duration.ofSeconds(4));
                show(name);
                continue;
            }
            // The id is looked up by resource name; see find.
            View view = find(name);
            if (view == null) {
                System.out.println("== no view '" + name + "' on the shown screen");
                continue;
            }
            view.performClick();
            settle(Duration.ofSeconds(4));
            show("tap " + name);
        }
    }

    /**
     * A back camera (id 0, 12 Mpx, with its sensor's physical size in the CameraManager) and a front
     * camera (id 1, 5 Mpx) with the parameters a phone's camera reports; the camera tests use them too.
     */
    public static void addCameras(android.content.Context context) {
        // The first focus mode listed becomes the current one: "auto" for the back camera, "fixed"
        // for the front.
        addCamera(0, "4000x3000,1920x1080", "auto,continuous-picture,infinity");
        addCamera(1, "2592x1944", "fixed");
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE, new SizeF(6.4f, 4.8f));
        // Only camera "0" gets CameraCharacteristics, and it carries the sensor's physical size of
        // 6.4 x 4.8 mm.
        shadowOf((CameraManager) context.getSystemService(android.content.Context.CAMERA_SERVICE)).addCamera("0", characteristics);
    }

    private static void addCamera(int id, String pictureSizes, String focusModes) {
        Camera camera = Camera.open(id);
        Camera.Parameters params = camera.getParameters();
        params.set("picture-size-values", pictureSizes);
        params.set("preferred-preview-size-for-video", "1920x1080");
        params.set("focal-length", "4.2");
        params.set("horizontal-view-angle", "65.0");
        params.set("vertical-view-angle", "50.0");
        params.set("focus-mode-values", focusModes);
        // The default focus mode is the first entry of the list.
        params.set("focus-mode", focusModes.split(",")[0]);
        camera.setParameters(params);
        camera.release();
    }

    private void start(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // The covered screen is paused before the new one is set up, as on a phone. Only
        // activities of the app's own package come here, each with a component set.
        if (!stack.isEmpty()) stack.peek().pause();
        stack.push(Robolectric.buildActivity(type, intent).setup());
    }

    /** The system's permission dialog: grants (for allow) and hands the answer back to the asking screen. */
    private void answerPermissions(boolean allow) {
        // "allow" or "deny" with nothing pending only prints a message and leaves the state
        // unchanged.
        if (permissionRequest == null) {
            System.out.println("== no permission request to answer");
            return;
        }
        String[] names = permissionRequest.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // Permissions are granted before the result is delivered, so the screen's own check
        // already sees them. On deny nothing is revoked.
        if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        // The reply carries one result per requested name, in the same order as the request.
        shadowOf(stack.peek().get()).receiveResult(permissionRequest, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        // One request takes exactly one answer; a second "allow" finds nothing pending.
        permissionRequest = null;
    }

    /**
     * Lets time pass on the main looper (and a little real time, for replies from other threads),
     * starting the activities the app asks for, showing what it opens in other apps and closing the
     * finished ones.
     */
    private void settle(Duration duration) throws Exception {
        // Each pass moves the looper 100 ms, so 20 s takes 201 passes. The 5 ms sleep per pass
        // gives about 1 s of real time to other threads.
        for (long waited = 0; waited <= duration.toMillis(); waited += 100) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Activity top = stack.peek().get();
            // At most one started intent is handled per pass; any further ones wait for the next
            // pass.
            Intent next = shadowOf(top).getNextStartedActivity();
            if (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                permissionRequest = next;
                System.out.println("== the system asks for "
                        + Arrays.toString(next.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)));
            } else if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(top.getPackageName())) {
                start(next);
            } else if (next != null) {
                System.out.println("== opens another app: " + next.getAction() + " " + next.getDataString());
            } else if (top.isFinishing()) {
                // A finished top goes through pause, stop and destroy, and the screen beneath it
                // is then resumed.
                stack.pop().pause().stop().destroy();
                while (TaskShadow.affinityFinished && !stack.isEmpty()) stack.pop().stop().destroy();
                // Once the stack is empty the app has closed. show then reports that rather than
                // drawing anything.
                if (stack.isEmpty()) return;
                stack.peek().resume();
            }
        }
        // getDecorView builds the top window's decor if it is missing, so show can read and draw
        // it.
        if (!stack.isEmpty()) stack.peek().get().getWindow().getDecorView();
    }

    private View find(String name) {
        Activity activity = stack.peek().get();
        // An unknown name gives id 0.
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing dialog that holds the id takes the tap first; otherwise the activity's view is
        // used.
        if (dialog != null && dialog.isShowing() && dialog.findViewById(id) != null) return dialog.findViewById(id);
        return activity.findViewById(id);
    }

    private void show(String what) throws Exception {
        step++;
        if (stack.isEmpty()) {
            System.out.println("== " + step + ". " + what + ": the app has closed");
            return;
        }
        Activity activity = stack.peek().get();
        StringBuilder text = new StringBuilder();
        View root = activity.getWindow().getDecorView();
        collect(root, text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        boolean dialogShown = dialog != null && dialog.isShowing();
        if (dialogShown) {
            text.append("  [dialog]\n");
            collect(dialog.getWindow().getDecorView(), text);
        }
        System.out.println("== " + step + ". " + what + ": " + activity.getClass().getSimpleName() + "\n" + text);

        // createBitmap rejects a width or height of 0, which a screen that was never laid out
        // would report.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialogShown) {
            View dialogView = dialog.getWindow().getDecorView();
            // This centres the dialog on the screen. For example, a 600x400 dialog on the 720x1440
            // screen is drawn at (60, 520).
            canvas.translate((root.getWidth() - dialogView.getWidth()) / 2f, (root.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        // The step number is padded to two digits, e.g. "03-<activity>.png", so the files sort in
        // step order.
        File file = new File(dir, String.format("%02d-%s.png", step, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + file.getPath());
    }

    private static void collect(View view, StringBuilder text) {
        // isShown is false when the view or any of its ancestors is hidden, so hidden branches add
        // no text.
        if (!view.isShown()) return;
        // Empty texts are left out of the printout.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), text);
        }
    }
}

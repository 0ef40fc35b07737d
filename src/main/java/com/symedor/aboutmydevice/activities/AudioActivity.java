/*
 * Tests the device's audio. It records from the microphone to an app-private 3GP file, plays that
 * recording back, loops a bundled MP3 through the speaker or a wired headset, and vibrates on
 * demand. Every button tap arrives in onViewClicked, which enables or disables the record, stop
 * and play images to match the current state. Recording needs permissions that onCreate picks by
 * API level; if they are missing they are requested, and a grant reported to
 * onRequestPermissionsResult or found on return from settings in onActivityResult starts
 * recording. One player field and one recorder field are shared, and stopAllMedia ends both on
 * back press and on pause.
 */
package com.symedor.aboutmydevice.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.symedor.aboutmydevice.R;
import com.symedor.aboutmydevice.utils.AdManager;
import com.symedor.aboutmydevice.utils.AppUtils;
import com.symedor.aboutmydevice.utils.DebugUtils.Logger;
import com.symedor.aboutmydevice.utils.PermissionUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.callback.AdCallback;

public class AudioActivity extends BaseBillingActivity {

    /**
     * Non-null only while a recording is set up or running; stopClicked releases it and sets it
     * back to null.
     */
    private MediaRecorder recorder;
    /**
     * Shared by playback of the recording and by the looping asset; each new playback first stops
     * the previous one through stopAllMedia.
     */
    private MediaPlayer player;
    /**
     * Set to true as soon as recording is requested, and back to false only after stopClicked
     * stops the recorder. Its value decides whether Stop ends a recording or a playback.
     */
    private boolean isRecording = false;
    private String filePath;
    /**
     * Picked in onCreate by API level, and checked both before recording and when a permission
     * result comes back.
     */
    String[] permissions;
    /**
     * Used as the code for both the runtime permission request and the settings screen, so results
     * from either are matched against it.
     */
    int requestCode = 0;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivCheckVibrate)
    ImageView ivCheckVibrate;
    @BindView(R.id.ivRecord)
    ImageView ivRecord;
    @BindView(R.id.ivStop)
    ImageView ivStop;
    @BindView(R.id.ivStopForSpeaker)
    ImageView ivStopForSpeaker;
    @BindView(R.id.ivPlay)
    ImageView ivPlay;
    @BindView(R.id.ivPlayForSpeaker)
    ImageView ivPlayForSpeaker;
    @BindView(R.id.ivStopForHeadPhone)
    ImageView ivStopForHeadPhone;
    @BindView(R.id.ivPlayForHeadPhone)
    ImageView ivPlayForHeadPhone;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    AudioManager audioManager;

    /**
     * Vibrates for 500 milliseconds; if there is no vibrator service, nothing happens.
     */
    private void vibrate() {
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (v != null) {
            v.vibrate(500);
        }
    }

    /**
     * Any permission dialog already open is dismissed first, so only one shows. The positive
     * action opens app settings when the rationale check returns false and asks for the
     * permissions again otherwise; the negative action does nothing.
     */
    private void showPermissionDialog(final int permissionCode, String dialogTitle, String dialogMessage, final String[] permission) {
        PermissionUtils.dismissPermissionDialog();
        PermissionUtils.showPermissionDialog(this, dialogTitle, dialogMessage, view -> {
            boolean shouldAskPermission = PermissionUtils.shouldShowPermissionRationale(this, permission);
            if (!shouldAskPermission) {
                AppUtils.openAppSettings(this, permissionCode);
            } else {
                PermissionUtils.requestPermissions(this, permission, permissionCode);
            }
        }, view -> {
        });
    }

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_audio;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        resumeRefreshPending = false;
        // If all permissions are granted on return from the settings screen, the recording the
        // user asked for starts.
        if (requestCode == this.requestCode && PermissionUtils.hasPermissions(this, permissions)) {
            try {
                recordAudio(ivRecord);
            } catch (IOException e) {
                Logger.log("IOException", e.getMessage());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Releases the player and the recorder before the activity closes.
        stopAllMedia();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        AdManager.showBannerAd(rlAds,this);

        // Storage permissions are only requested on older API levels
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
            permissions = new String[]{android.Manifest.permission.RECORD_AUDIO};
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            permissions = new String[]{android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.READ_EXTERNAL_STORAGE};
        } else {
            permissions = new String[]{android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }

        // Without a microphone all three controls stay disabled. Otherwise only Record starts
        // enabled, since there is nothing yet to play or stop.
        if (!hasMicrophone()) {
            ivStop.setEnabled(false);
            ivPlay.setEnabled(false);
            ivRecord.setEnabled(false);
        } else {
            ivPlay.setEnabled(false);
            ivStop.setEnabled(false);
        }
        // Recording and playback share this one path in internal storage, so each new recording
        // overwrites the last one.
        filePath = this.getFilesDir() + "/myaudio.3gp";
        audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    protected void onPause() {
        // Pausing ends playback or recording, so neither keeps running after the screen is left.
        stopAllMedia();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == this.requestCode) {
            List<String> allowedPermission = new ArrayList<>();
            // Collects the granted entries; recording starts only if every requested permission
            // was granted.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    allowedPermission.add(permissions[i]);
                }
            }

            // An empty result array (a cancelled request) starts nothing.
            if (grantResults.length > 0 && allowedPermission.size() == grantResults.length) {
                try {
                    recordAudio(ivRecord);
                } catch (IOException e) {
                    Logger.log("onRequestPermissionsResult", e.getMessage());
                }
            } else if (grantResults.length > 0) {
                showPermissionDialog(this.requestCode,
                        getString(R.string.allow_audio_permission_text_1),
                        getString(R.string.allow_audio_permission_text_2),
                        this.permissions
                );
            }
        }
    }

    @OnClick({R.id.ivCheckVibrate, R.id.ivRecord, R.id.ivStop, R.id.ivPlay, R.id.ivPlayForSpeaker, R.id.ivBack, R.id.ivPlayForHeadPhone, R.id.ivStopForSpeaker, R.id.ivStopForHeadPhone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivCheckVibrate:
                // The vibrate, speaker and headphone buttons each enable Record when a microphone
                // exists and enable Stop before their own action.
                ivRecord.setEnabled(hasMicrophone());
                ivStop.setEnabled(true);
                vibrate();
                break;
            case R.id.ivRecord:
                // Anything playing or recording is stopped first, so the recorder never starts on
                // top of it.
                stopAllMedia();
                if (PermissionUtils.hasPermissions(this, permissions)) {
                    try {
                        recordAudio(view);
                    } catch (IOException e) {
                        Logger.log("recordAudio", e.getMessage());
                    }
                } else {
                    PermissionUtils.requestPermissions(this, permissions, requestCode);
                }
                break;
            case R.id.ivStop:
                stopClicked(view);
                break;
            case R.id.ivPlay:
                try {
                    playAudio(view);
                } catch (IOException e) {
                    Logger.log("playAudio", e.getMessage());
                }
                break;
            case R.id.ivPlayForSpeaker:
                ivRecord.setEnabled(hasMicrophone());
                ivStop.setEnabled(true);
                playFromAssets();
                break;
            case R.id.ivStopForSpeaker:
            case R.id.ivStopForHeadPhone:
                ivRecord.setEnabled(hasMicrophone());
                ivStop.setEnabled(true);
                stopAllMedia();
                break;
            case R.id.ivPlayForHeadPhone:
                ivRecord.setEnabled(hasMicrophone());
                ivStop.setEnabled(true);
                // The headset test plays only when a wired headset is reported; otherwise a
                // message asks the user to connect one.
                if (audioManager.isWiredHeadsetOn()) {
                    playFromAssets();
                } else {
                    showMessage(getString(R.string.connect_headphone), true);
                }
                break;
        }
    }

    /**
     * A player is stopped if it is playing, and released. IllegalStateException, thrown when
     * stop() is called in the wrong state, is ignored so callers can invoke this unconditionally.
     * A recording still running ends as Stop ends it.
     */
    public void stopAllMedia() {
        try {
            if (player != null) {
                if (player.isPlaying()) player.stop();
                player.release();
                player = null;
            }
            if (recorder != null) {
                stopClicked(ivStop);
            }
        } catch (IllegalStateException e) {
        }

    }

    public void playAudio(View view) throws IOException {
        // Releases any earlier player so only one plays at a time. Play is disabled while the
        // recording plays. If the file does not exist yet, setDataSource or prepare throws
        // IOException to the caller.
        stopAllMedia();
        ivPlay.setEnabled(false);
        ivRecord.setEnabled(true);
        ivStop.setEnabled(true);
        player = new MediaPlayer();
        player.setDataSource(filePath);
        player.prepare();
        player.start();
        Log.e("playAudio", "call");
    }

    public void playFromAssets() {
        try {
            AssetFileDescriptor afd = getAssets().openFd("test_audio.mp3");
            // The descriptor is closed right after setDataSource has given it to the player.
            // Looping keeps the sample playing until Stop or stopAllMedia.
            if (afd != null) {
                stopAllMedia();
                player = new MediaPlayer();
                player.setDataSource(afd.getFileDescriptor(),
                        afd.getStartOffset(),
                        afd.getLength());
                afd.close();
                player.prepare();
                player.setLooping(true);
                player.start();
            }
        } catch (IOException e) {
            Logger.log("getSoundFromAssestAndPlay", e.getMessage());
        }

    }

    protected boolean hasMicrophone() {
        PackageManager pmanager = this.getPackageManager();
        return pmanager.hasSystemFeature(
                PackageManager.FEATURE_MICROPHONE);
    }

    public void recordAudio(View view) throws IOException {
        // isRecording and the buttons are set before the recorder is created. Any setup failure is
        // caught and logged here rather than thrown, and Stop then takes the recording branch.
        isRecording = true;
        ivStop.setEnabled(true);
        ivPlay.setEnabled(false);
        ivRecord.setEnabled(false);

        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // AMR narrowband audio in a 3GP container matches the .3gp name set in onCreate. The
            // setters run in the order source, format, output file, encoder, which MediaRecorder
            // requires before prepare.
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setOutputFile(filePath);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.prepare();
            recorder.start();
            showMessage(getString(R.string.start_recording), true);
        } catch (Exception e) {
            Logger.log("Exception_start", e.getMessage());
        }
    }

    public void stopClicked(View view) {
        // Stop is disabled first. In the recording branch Record stays disabled and Play is
        // enabled once the file is finished; in the playback branch Record comes back if a
        // microphone exists. Any exception, such as stop on a recorder that never started,
        // disables Play and enables Stop and Record, Record only if a microphone exists.
        ivStop.setEnabled(false);
        try {
            if (isRecording) {
                ivRecord.setEnabled(false);
                if (null != recorder) {
                    recorder.stop();
                    recorder.release();
                    recorder = null;
                    isRecording = false;
                    ivPlay.setEnabled(true);
                    showMessage(getString(R.string.stop_recording), true);
                }
            } else {
                if (null != player) {
                    player.release();
                    player = null;
                    ivRecord.setEnabled(hasMicrophone());
                }
            }
        } catch (Exception e) {
            ivPlay.setEnabled(false);
            ivRecord.setEnabled(hasMicrophone());
            ivStop.setEnabled(true);
        }
    }

    @Override
    protected AdCallback getAdCallback() {
        return null;
    }
}

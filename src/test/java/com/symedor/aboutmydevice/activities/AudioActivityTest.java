/*
 * Robolectric tests for the audio screen: each test opens it, clicks its icons and checks toasts,
 * the vibrator shadow and the MediaPlayer instances created along the way. Before each test a
 * microphone is marked present, every MediaPlayer the shadow creates is collected into players so
 * lastPlayer can inspect the newest one, and the bundled sound gets a 3000 ms duration so it can
 * be played. The recording test also registers the recorded file, after opening the screen,
 * because that path comes from the activity's files dir.
 */
package com.symedor.aboutmydevice.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.symedor.aboutmydevice.R;
import com.symedor.aboutmydevice.ScreenSupport;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AudioActivityTest extends ScreenSupport {
    /**
     * Filled by the create listener in device(), in creation order; JUnit builds a new test
     * instance per test, so it starts empty each time.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void device() throws IOException {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_MICROPHONE, true);
        // The listener fires once per MediaPlayer the shadow creates, which is how tests reach
        // players the activity creates internally.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // The bundled sound is read through a file descriptor: name it by its offset in the apk.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        // The key must equal what the transform above produces, "asset@" plus the start offset of
        // the same asset; MediaInfo(3000, 0) gives a 3000 ms clip with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("asset@" + app.getAssets().openFd("test_audio.mp3").getStartOffset()),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    private MediaPlayer lastPlayer() {
        // Throws IndexOutOfBoundsException when no player exists yet, so callers use it only after
        // a click that should have created one.
        return players.get(players.size() - 1);
    }

    @Test
    public void vibratesRecordsPlaysAndLoopsTheTestSound() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AudioActivity activity = open(AudioActivity.class);
        // Registered after open because the path is built from the activity's files dir; the 1000
        // ms duration lets the play button's player prepare and start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity.getFilesDir() + "/myaudio.3gp"),
                new ShadowMediaPlayer.MediaInfo(1000, 0));

        click(activity, R.id.ivCheckVibrate);
        // 500 is the length in milliseconds of the last vibration the shadow recorded.
        assertEquals(500, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        click(activity, R.id.ivRecord);
        assertEquals("Recording started", ShadowToast.getTextOfLatestToast());
        click(activity, R.id.ivStop);
        assertEquals("Recording stopped", ShadowToast.getTextOfLatestToast());
        // Once a recording is stopped the play icon is enabled.
        assertTrue(activity.findViewById(R.id.ivPlay).isEnabled());

        click(activity, R.id.ivPlay);
        assertTrue(lastPlayer().isPlaying());

        // The speaker test sets looping on the newest player, so it must be both looping and
        // playing.
        click(activity, R.id.ivPlayForSpeaker);
        assertTrue(lastPlayer().isLooping());
        assertTrue(lastPlayer().isPlaying());
    }

    @Test
    public void headphonePlaysOnlyWithAWiredHeadset() {
        AudioActivity activity = open(AudioActivity.class);
        click(activity, R.id.ivPlayForHeadPhone);
        assertEquals(app.getString(R.string.connect_headphone), ShadowToast.getTextOfLatestToast());
        // Without a headset the click only shows the toast and creates no MediaPlayer.
        assertTrue(players.isEmpty());

        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setWiredHeadsetOn(true);
        // After the AudioManager reports a wired headset, the same click creates and starts a
        // player.
        click(activity, R.id.ivPlayForHeadPhone);
        assertTrue(lastPlayer().isPlaying());
    }

    @Test
    public void recordWithoutPermissionAsksAndADenialShowsTheDialog() {
        AudioActivity activity = open(AudioActivity.class);
        click(activity, R.id.ivRecord);
        // RECORD_AUDIO was not granted in this test, so the click issues a runtime request instead
        // of recording.
        var request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);
        // A cancelled request starts no recording.
        activity.onRequestPermissionsResult(request.requestCode, new String[0], new int[0]);
        assertNull(ShadowToast.getTextOfLatestToast());

        // A real denial opens the permission dialog, whose tvPermissionMsg shows the audio
        // permission text.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.allow_audio_permission_text_1), dialogText(R.id.tvPermissionMsg));
    }

    @Test
    public void withoutAMicrophoneRecordStaysOff() {
        // The @Before has already set the feature to true, so this later call wins.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_MICROPHONE, false);
        AudioActivity activity = open(AudioActivity.class);
        click(activity, R.id.ivCheckVibrate);
        // With no microphone feature the record icon is disabled.
        assertFalse(activity.findViewById(R.id.ivRecord).isEnabled());
    }
}

/*
 * Turns each incoming Firebase push message that has a notification payload into a local
 * notification, and drops messages without one. onMessageReceived sets the channel id and a
 * notification id in fields, then calls sendOtherNotification, which reads those fields, so the
 * two steps must run in that order.
 */
package com.symedor.aboutmydevice.notification.push.service;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.symedor.aboutmydevice.activities.SplashActivity;
import com.symedor.aboutmydevice.application.BaseApplication;
import com.symedor.aboutmydevice.datalayers.storage.AppPref;
import com.symedor.aboutmydevice.utils.AppUtils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Date;
import java.util.Random;

public class FCMIntentService extends FirebaseMessagingService {

    /**
     * Set again for every message from the current second, so two messages in the same second get
     * the same id.
     */
    public int NOTIFICATION_ID = 0;
    String channelId = null;

    private void sendOtherNotification(RemoteMessage remoteMessage) {
        if (remoteMessage.getNotification() == null  ){
            return;
        }
        String title = remoteMessage.getNotification().getTitle();
        String message = remoteMessage.getNotification().getBody();

        Intent resultIntent = null;
        boolean adsFlag = true;
        try{
            // Reading the static flag can trigger BaseApplication's class loading, so
            // initialization errors are caught too; if it fails, adsFlag stays true and the splash
            // screen is still the target.
            adsFlag = BaseApplication.adsFlag;
        }catch (Exception | ExceptionInInitializerError | NoClassDefFoundError er){
            er.printStackTrace();
        }
        if (adsFlag) {
            resultIntent = new Intent(getApplicationContext(), SplashActivity.class);
        }
        // With adsFlag false the notification gets an empty Intent that names no activity.
        if ( resultIntent == null ){
            resultIntent = new Intent();
        }

        // The notification is shown only while REMOVE_ADS_KEY is false, and an unset key counts as
        // false.
        Boolean noAds = AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false);
        if( !noAds) {
            AppUtils.showNotification(this, channelId, NOTIFICATION_ID, title, message, resultIntent);
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        if (remoteMessage == null)
            return;


        channelId = getPackageName()+"PUSH";


        try {
            // Seconds since the epoch, reduced modulo Integer.MAX_VALUE so the cast fits an int;
            // for example, 1,234,567,890,123 ms gives 1,234,567,890.
            NOTIFICATION_ID = (int) (new Date().getTime() / 1000 % Integer.MAX_VALUE);
        } catch (Exception ex) {
            ex.printStackTrace();
            // nextInt(8999) returns 0 to 8998, and adding 10 gives an id from 10 to 9008.
            NOTIFICATION_ID = new Random().nextInt(9999 - 1000) + 10;
        }

        sendOtherNotification(remoteMessage);
    }
}

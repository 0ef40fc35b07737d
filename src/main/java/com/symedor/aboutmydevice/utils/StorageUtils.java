/*
 * Reads, writes and deletes a single file in the app's data directory, named by
 * AppState.adDataFileName, which holds the ad-data JSON read by AdManager's demo banner. It also
 * loads an image with Glide next to a text label. I/O errors are printed, never thrown.
 */
package com.symedor.aboutmydevice.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;

public class StorageUtils {

    public static String readDataFile(Context context) {
        StringBuilder text = new StringBuilder();
        File dataFile = new File(context.getApplicationInfo().dataDir + "/" + AppState.adDataFileName);
        try (FileInputStream fis = new FileInputStream(dataFile)) {
            // available() serves as the file size, and the whole file is read in one call. A
            // missing file throws, and the catch makes the method return an empty string.
            int size = fis.available();
            byte[] buffer = new byte[size];
            fis.read(buffer);

            // Decodes the bytes with the platform default charset.
            text.append(new String(buffer));
        } catch (IOException e) {
            e.printStackTrace();
        }

        return text.toString();
    }

    public static void loadImageWithText(ImageView ivImage, String url, String languageWiseName, TextView tvText, Activity context) {
        // Does nothing when either view is null. Otherwise the label is set before the image
        // request starts.
        if (tvText == null || ivImage == null) return;
        tvText.setText(languageWiseName);
        try {
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url);
            // A copy at 20% of the full size loads first as a placeholder.
            requestBuilder.thumbnail(0.2f);
            requestBuilder.into(ivImage);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void writeDataFile(Context context, String dataString) {
        // FileWriter truncates the file, so each write replaces the previous contents entirely.
        try (FileWriter fileWriter = new FileWriter(context.getApplicationInfo().dataDir + "/" + AppState.adDataFileName)) {
            fileWriter.write(dataString);
            fileWriter.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void deleteDataFile(Context context) {
        File dataFile = new File(context.getApplicationInfo().dataDir + "/" + AppState.adDataFileName);
        if (dataFile.exists()) {
            // The boolean returned by delete() is ignored, so a failed delete is silent.
            dataFile.delete();
        }
    }

}

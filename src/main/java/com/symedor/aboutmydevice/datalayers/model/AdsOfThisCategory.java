/*
 * One advertised app from the ad response, with its logo, name and store link as Gson sets them;
 * showNavigatePlaystoreDialog puts the name in its message.
 */
package com.symedor.aboutmydevice.datalayers.model;

public class AdsOfThisCategory {

    private String appLogo;
    private String appName;
    private String playStoreUrl;

    public String getAppLogo() {
        return appLogo;
    }

    public String getAppName() {
        return appName;
    }

    public String getPlayStoreUrl() {
        return playStoreUrl;
    }
}

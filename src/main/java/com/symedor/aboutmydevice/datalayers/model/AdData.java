/*
 * One element of the ad response's data list, holding the ads of one category; Gson sets the
 * field.
 */
package com.symedor.aboutmydevice.datalayers.model;

import java.util.List;

public class AdData {

    private List<AdsOfThisCategory> adsOfThisCategory;

    public List<AdsOfThisCategory> getAdsOfThisCategory() {
        return adsOfThisCategory;
    }
}

/*
 * Retrofit description of the ad endpoint: a GET to "ads" with the app key sent as the app_key
 * query parameter, its body read as AdDataResponse.
 */
package com.symedor.aboutmydevice.datalayers.retrofit;

import com.symedor.aboutmydevice.datalayers.model.AdDataResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiInterface {

    @GET("ads")
    Call<AdDataResponse> getServerAdsUsingAppKey(@Query("app_key") String appKey);
}

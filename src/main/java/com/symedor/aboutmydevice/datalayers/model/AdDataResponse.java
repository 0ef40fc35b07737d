package com.symedor.aboutmydevice.datalayers.model;

import java.util.List;

/**
 * Server ad response; Gson fills the fields from the JSON keys of the same names.
 */
public class AdDataResponse {

    /**
     * Boxed, so it is null when the key is absent; unboxing it without a check throws a
     * NullPointerException.
     */
    private Boolean isError;
    private List<AdData> data;
    private ChangeStatus changeStatus;
    private String privacyUrl;

    public Boolean getIsError() {
        return isError;
    }

    public List<AdData> getData() {
        return data;
    }

    public ChangeStatus getChangeStatus() {
        return changeStatus;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }
}

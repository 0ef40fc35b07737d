/*
 * Carries the same nullable error flag and Data pair as Consent.
 */
package com.symedor.aboutmydevice.datalayers.model;

public class ConsentResponse {
    private Boolean isError;
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Null means never set; null-check before using it as a boolean.
     */
    public Boolean getIsError() {
        return isError;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setIsError(Boolean isError) {
        this.isError = isError;
    }
}

/*
 * Pairs an error flag with a Data value in a mutable bean; both start as null.
 */
package com.symedor.aboutmydevice.datalayers.model;

public class Consent {
    private Boolean isError;
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Returns the Boolean wrapper, so unboxing an unset flag throws NullPointerException.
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

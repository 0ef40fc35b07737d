// Stand-in for the User Messaging Platform's ConsentRequestParameters: request settings
// (the stand-in needs no consent from anyone, so the age tag is not kept).
package com.google.android.ump;

public class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    public static class Builder {
        public Builder setTagForUnderAgeOfConsent(boolean underAgeOfConsent) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}

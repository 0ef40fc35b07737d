package com.landelia.shotwatch;

public final class R {

    private R() {
        // prevent instantiation
    }

    public static final class string {
        public static final int app_name = 2131689530;

        private string() {
            // prevent instantiation
        }
    }
}

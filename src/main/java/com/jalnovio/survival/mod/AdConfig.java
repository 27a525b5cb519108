package com.jalnovio.survival.mod;

/**
 * The banner's settings: each screen shows the banner of this type and id.
 */
public class AdConfig {
    private static final String BANNER_TYPE = "banner";
    private static final String BANNER_ID = "survival-mod-banner";

    public static String getBannerType() {
        return BANNER_TYPE;
    }

    public static String getBannerId() {
        return BANNER_ID;
    }
}

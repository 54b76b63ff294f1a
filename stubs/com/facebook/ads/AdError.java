package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK (not served here): why a load failed. This
 * stand-in has no ads, so every load fails with NO_FILL.
 */
public class AdError {
    /**
     * This carries no error code, unlike the SDK's AdError.
     */
    public static final AdError NO_FILL = new AdError("No fill");

    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}

package com.deezer.sdk.network.connect;

import android.text.TextUtils;

/**
 * This class models an access token.
 */
public final class AccessToken {
    /**
     * The access token.
     */
    public String accessToken;

    /**
     * The expiration time.
     */
    public long expirationTime;

    /**
     * Creates an access token initialized to <code>null</code>
     */
    public AccessToken() {
        // Null token with -1, so isValid() reports false until both fields are set.
        this(null, -1);
    }

    /**
     * Creates an access token with the given access token and the expiration value.
     *
     * @param accessToken        The token.
     * @param expirationTime     The expiration value. See {@link #expirationTime} for possible value of this param.
     */
    public AccessToken(String accessToken, long expirationTime) {
        this.accessToken = accessToken;
        this.expirationTime = expirationTime;
    }

    /**
     * Creates an access token with the given access token and the expiration value.
     *
     * @param accessToken       The token.
     * @param expiresIn         The number of seconds before the token expires, as a string. {@code 0} means it
     *                          never expires, a negative value marks it as invalid.
     */
    public AccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        // A null, empty or non-numeric value leaves expirationTime at the field default 0, which
        // isValid() treats as never expiring.
        if (!TextUtils.isEmpty(expiresIn)) {
            try {
                // Parsed as an int, so a value beyond the int range throws and is handled like
                // non-numeric text.
                long diff = Integer.parseInt(expiresIn);
                if (diff > 0) {
                    // diff is a long, so the multiplication cannot overflow; e.g. "3600" gives now
                    // + 3,600,000 ms.
                    expirationTime = System.currentTimeMillis() + (diff * 1000);
                } else if (diff == 0) {
                    expirationTime = 0;
                } else {
                    // diff < O => invalid
                    expirationTime = -1;
                }
            } catch (NumberFormatException e) {
                // don't set expirationTime.
            }
        }
    }


    /**
     * Returns the token.
     *
     * @return The token.
     */
    public final String getAccessToken() {
        return accessToken;
    }

    /**
     * Returns the expiration Time
     * <p>
     * The expiration time value is used by {@link AccessToken#isValid()}.
     * The different cases are:
     * <ol>
     * <li>{@code -1}: the token is invalid </li>
     * <li>{@code 0}: never expires, then the token is valid.</li>
     * <li>{@code x: System.currentTimeMillis() < expirationTime}: the token is valid until that time.</li>
     * </ol>
     * </p>
     *
     * @return The expiration Time relative to System.currentTimeMillis
     */
    public final long getExpirationTime() {
        return expirationTime;
    }

    /**
     * Indicates if the token is valid.
     *
     * <p>
     * As we detailed in {@link #getExpirationTime()}, the {@link #expirationTime} value is used to determine the
     * validity of the token.
     * </p>
     *
     * @return <code>true</code> if it is valid, <code>false</code> otherwise.
     */
    public final boolean isValid() {
        // Checked first, so a null or empty token is invalid whatever the expiration value.
        if (TextUtils.isEmpty(accessToken)) {
            // invalid : null or empty string
            return false;
        }
        if (expirationTime == -1) {
            // invalid : because expires_in value was invalid.
            return false;
        }
        if (expirationTime == 0) {
            // valid : infinite duration.
            return true;
        }

        // Strict comparison: at exactly expirationTime the token already counts as expired.
        return System.currentTimeMillis() < expirationTime;
    }

}

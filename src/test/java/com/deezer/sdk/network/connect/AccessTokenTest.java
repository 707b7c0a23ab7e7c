/*
 * Checks AccessToken.isValid for both constructors. A missing or empty token is invalid. The
 * String expiry is valid when positive, treats "0" as never expiring, and is invalid when
 * negative. The long expiry is compared against the current clock.
 */
package com.deezer.sdk.network.connect;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccessTokenTest {

    @Test
    public void validityFromTokenAndExpiry() {
        assertFalse(new AccessToken().isValid());
        assertTrue(new AccessToken("tok", "3600").isValid());
        assertTrue(new AccessToken("tok", "0").isValid()); // never expires
        assertFalse(new AccessToken("tok", "-5").isValid());
        assertFalse(new AccessToken("", "3600").isValid());
        // The long form is an absolute time in milliseconds, so one millisecond in the past is
        // invalid and a minute ahead is valid.
        assertFalse(new AccessToken("tok", System.currentTimeMillis() - 1).isValid());
        assertTrue(new AccessToken("tok", System.currentTimeMillis() + 60000).isValid());
    }
}

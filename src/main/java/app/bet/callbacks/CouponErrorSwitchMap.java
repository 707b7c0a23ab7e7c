/*
 * Builds a table from ErrorCode ordinals to case numbers 1 to 4 for a switch over coupon errors;
 * any code not listed keeps the array default 0.
 */
package app.bet.callbacks;

import app.smv.api.errors.ErrorCode;

// Maps ErrorCode ordinals to switch case indices.
public class CouponErrorSwitchMap {
    public static final int[] ERROR_CODE = new int[ErrorCode.values().length];

    static {
        // Each constant has its own try, so a NoSuchFieldError for one leaves only that slot at 0.
        try {
            ERROR_CODE[ErrorCode.ER_COUPON_NOT_VALID.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ERROR_CODE[ErrorCode.ER_COUPON_NOT_FOUND.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ERROR_CODE[ErrorCode.ER_COUPON_MISSING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            ERROR_CODE[ErrorCode.ER_ENDPOINT_NOT_FOUND.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}

/*
 * Constant names must match the backend's code strings exactly, since Enum.valueOf looks them up
 * by name.
 */
package app.smv.api.errors;

/**
 * Error codes the backend puts in the "code" field of a refused coupon.
 */
public enum ErrorCode {
    ER_COUPON_NOT_VALID,
    ER_COUPON_NOT_FOUND,
    ER_COUPON_MISSING,
    ER_ENDPOINT_NOT_FOUND
}

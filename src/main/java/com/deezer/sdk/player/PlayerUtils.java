package com.deezer.sdk.player;

import java.util.concurrent.TimeUnit;

/**
 * Class holding constants and helper for DeezerConnect Player Wrappers
 *
 */
@SuppressWarnings("JavaDoc")
public final class PlayerUtils {

    /**
     * Converts from bytes length to seconds or length of one frame according to the bitRate
     *
     * @param quantity The number of bytes or the length of one frame
     * @param bitRate  The encoding bit rate
     * @return The value converted to seconds or length of one frame
     */
    public static int scale(int quantity, int bitRate) {
        // The divisor is picked by the bitRate code, and codes other than 1, 2 and 4 divide by 1.
        // Integer division truncates, e.g. scale(16000, 2) = 2 and scale(15999, 2) = 1.
        int divisor;
        switch (bitRate) {
            case 1:
                divisor = 8;
                break;
            case 2:
                divisor = 8000;
                break;
            case 4:
                divisor = 1000;
                break;
            default:
                divisor = 1;
        }

        return quantity / divisor;
    }

    /**
     * Converts from bytes length to seconds or length of one frame according to the bitRate
     *
     * @param quantity The number of bytes or the length of one frame
     * @param bitRate  The encoding bit rate
     * @param bitSampling One of the {@link SampleWidth} values
     * @param sourceUnit  The unit in which quantity is expressed
     * @return The value converted to seconds or length of one frame
     */
    public static int scale(long quantity, final int bitRate, final int bitSampling,
                            TimeUnit sourceUnit) {

        int divisor;
        // Units other than MILLISECONDS and SECONDS use a divisor of 1. SECONDS divides the
        // result by a further 1000.
        switch (sourceUnit) {
            case MILLISECONDS:
                divisor = 1;
                break;
            case SECONDS:
                divisor = 1000;
                break;
            default:
                divisor = 1;
        }
        // The inner call passes bitRate as the quantity and bitSampling as the code, so the
        // divisor is bitRate divided by the bitSampling divisor. E.g. 2000 ms at bitRate 128 with
        // bitSampling 1: 128 / 8 = 16, and 2000 / 16 = 125. A zero divisor makes the double
        // quotient infinite before rounding.
        return (int) Math.round(quantity / ((double) scale(bitRate, bitSampling)) / divisor);

    }

    /**
     * The encoding bitRate
     *
     */
    public enum EncodingBitrate {

        /**
         * BitRate of 64K
         */
        ENCODING_BITRATE_64(64) ,

        /**
         * BitRate of 128K
         */
        ENCODING_BITRATE_128(128) ,

        /**
         * BitRate of 256K
         */
        ENCODING_BITRATE_256(256),

        /**
         * BitRate of 320K
         */
        ENCODING_BITRATE_320(320);

        /**
         * The bitRate in kbps
         */
        public final int bitRate;

        /**
         * Constructs a value of the enumeration inside this package
         *
         * @param bitrate The bitrate in kbps
         */
        EncodingBitrate(int bitrate) {
            this.bitRate = bitrate;
        }

        /**
         * Returns the bitrate of this value
         *
         * @return The bitrate
         */
        public final int getBitRateKbps() {
            return bitRate;
        }

    }

    /**
     * Sample width
     *
     */
    @SuppressWarnings("CloneableClassWithoutClone")
    public static final class SampleWidth  {

        /**
         * sWidth
         */
        public static final int ONE ;

        /**
         * sWidth
         */
        public static final int TWO;

        /**
         * sWidth
         */
        public static final int THREE;

        /**
         * sWidth
         */
        public static final int FOUR;

        /**
         * sWidth
         */
        public static final int FIVE;

        /**
         * Int values
         */
        static {
            // Static initializers run in textual order, so these assignments happen before the
            // values array below is built. Moving the array above this block would fill it with
            // zeros.
            ONE = 1;
            TWO = 2;
            THREE = 3;
            FOUR = 4;
            FIVE = 5;
        }

        /**
         * The values arrayed
         */
        public final static int[] values = {ONE,TWO,THREE,FOUR,FIVE};

        /**
         *
         * @return the values
         */
        public static int[] values() {
            // Returns a copy, so changes to the result do not reach the shared array.
            return values.clone();
        }

        /**
         * Protected constructor
         */
        protected SampleWidth(){}

    }
}

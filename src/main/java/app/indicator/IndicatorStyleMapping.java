/*
 * Maps each IndicatorStyle ordinal to a switch case number. Triangle maps to 1 and Underline to 2,
 * while None stays 0 from the array's default values.
 */
package app.indicator;

/**
 * Ordinal lookup table for switches over IndicatorStyle.
 */
public class IndicatorStyleMapping {

    public static final int[] INDICATOR_STYLE = new int[IndicatorStyle.values().length];

    static {
        try {
            INDICATOR_STYLE[IndicatorStyle.Triangle.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            INDICATOR_STYLE[IndicatorStyle.Underline.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}

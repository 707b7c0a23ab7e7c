package app.indicator;

public enum IndicatorStyle {

    /**
     * The None.
     */
    None(0x0),
    /**
     * The Triangle.
     */
    Triangle(0x1),
    /**
     * The Underline.
     */
    Underline(0x2);

    /**
     * Explicit code per style; for these three it equals the ordinal.
     */
    public final int value;

    IndicatorStyle(int value) {
        this.value = value;
    }
}

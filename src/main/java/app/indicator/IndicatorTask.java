/*
 * A Runnable whose run method does nothing.
 */
package app.indicator;

public class IndicatorTask implements Runnable {
        @Override
        public void run() {
            // no-op
        }
}

/*
 * Holds one guide programme's text and time window, and answers whether it is airing now.
 */
package app.model;

/**
 * One programme of the guide; start and end times are epoch milliseconds.
 */
public class EpgItem {
    public String title;
    public String synopsis;
    public long startTime;
    public long endTime;

    public EpgItem(String title, String synopsis, long startTime, long endTime) {
        this.title = title;
        this.synopsis = synopsis;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getTitle() {
        return title;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public long getStartTime() {
        return startTime;
    }

    // On air when start <= now < end.
    public boolean isOnAir() {
        // Reads the clock on every call, so the same item goes from not on air to on air and back
        // as time passes, with no update to it.
        long now = System.currentTimeMillis();
        return startTime <= now && now < endTime;
    }

    // Same rule as isOnAir.
    public boolean isCurrent() {
        return isOnAir();
    }
}

/*
 * Starts live playback of the stream id held by the CouponErrorListener behind its owner;
 * MainConfirmListener.onOpen posts it to the UI thread.
 */
package app.bet.callbacks;

public class CouponRefreshRunnable implements Runnable {
    public final MainConfirmListener owner;

    public CouponRefreshRunnable(MainConfirmListener mainConfirmListener) {
        this.owner = mainConfirmListener;
    }

    @Override
    public void run() {
        owner.owner.activity.playLiveStream(owner.owner.streamId);
    }
}

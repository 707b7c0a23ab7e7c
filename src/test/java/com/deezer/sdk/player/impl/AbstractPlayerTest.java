/*
 * Checks AbstractPlayer's listener lists through an empty subclass, and checks
 * AbstractPlayerState's transition rules. Every notify call reaches its listeners in the order
 * they were added, passing the arguments unchanged. The same listener may be added twice, and one
 * removal takes out one entry. A state object allows only the moves its subclass overrides. Every
 * other move throws IllegalStateException naming both states.
 */
package com.deezer.sdk.player.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.deezer.sdk.player.event.OnPlayerProgressListener;
import com.deezer.sdk.player.event.PlayerState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class AbstractPlayerTest {

    @Test
    public void notifiesEachRegisteredListenerInOrder() {
        // The abstract playback methods do nothing, so only the base class's listener handling is
        // exercised.
        AbstractPlayer player = new AbstractPlayer() {
            public void init(String sourceUrl, long durationMs) { }
            public void play() { }
            public void pause() { }
            public void stop() { }
            public void release() { }
            public PlayerState getPlayerState() { return null; }
        };
        List<String> heard = new ArrayList<>();
        Exception error = new Exception("x");
        OnPlayerProgressListener progress = time -> heard.add("progress " + time);
        player.addOnPlayerProgressListener(progress);
        player.addOnPlayerProgressListener(time -> heard.add("second " + time));
        // The duplicate is kept, so progress 5 is heard twice.
        player.addOnPlayerProgressListener(progress);
        player.addOnPlayerStateChangeListener((state, time) -> heard.add(state + " " + time));
        player.addOnPlayerErrorListener((e, time) -> heard.add(e.getMessage() + " at " + time));
        player.addOnBufferProgressListener(percent -> heard.add("buffered " + percent));
        player.addOnBufferStateChangeListener((state, percent) -> heard.add("buffer " + state + " " + percent));
        player.addOnBufferErrorListener((e, percent) -> heard.add(e.getMessage() + " buffered " + percent));

        player.notifyPlayerProgress(5);
        // The list was progress, second, progress. One removal takes out the first entry, leaving
        // second then progress for 6.
        player.removeOnPlayerProgressListener(progress);
        player.notifyPlayerProgress(6);
        player.notifyPlayerStateChange(PlayerState.PAUSED, 7);
        player.notifyPlayerError(error, 8);
        player.notifyBufferProgress(0.5);
        // A null state is passed through and prints as "null".
        player.notifyBufferStateChange(null, 0.25);
        player.notifyBufferError(error, 0.75);
        assertEquals(Arrays.asList("progress 5", "second 5", "progress 5", "second 6", "progress 6", "PAUSED 7",
                "x at 8", "buffered 0.5", "buffer null 0.25", "x buffered 0.75"), heard);
    }

    @Test
    public void stateAllowsOnlyItsOwnTransitions() {
        List<String> moves = new ArrayList<>();
        // PAUSED with the flag false overrides only play. keep() is accepted and records nothing.
        AbstractPlayerState paused = new AbstractPlayerState(PlayerState.PAUSED, false) {
            @Override
            public void play() {
                moves.add("play");
            }
        };
        paused.play();
        paused.keep();
        assertEquals(Arrays.asList("play"), moves);
        assertEquals(PlayerState.PAUSED, paused.getState());
        assertFalse(paused.isActive());
        assertTrue(new AbstractPlayerState(PlayerState.PLAYING, true) { }.isActive());

        // refused and targets are parallel arrays. Each move is paired with the state named in its
        // error message.
        Runnable[] refused = {() -> paused.initialize(0, "u", 0, 0), paused::pause, paused::waitForData,
                paused::resume, paused::complete, paused::stop, paused::release};
        PlayerState[] targets = {PlayerState.INITIALIZING, PlayerState.PAUSED, PlayerState.WAITING_FOR_DATA,
                PlayerState.PLAYING, PlayerState.PLAYBACK_COMPLETED, PlayerState.STOPPED, PlayerState.RELEASED};
        for (int n = 0; n < refused.length; n++) {
            try {
                refused[n].run();
                // fail throws AssertionError, which the IllegalStateException catch does not take,
                // so an allowed move fails the test.
                fail("allowed: " + targets[n]);
            } catch (IllegalStateException e) {
                assertEquals("Invalid transition from PAUSED to state " + targets[n], e.getMessage());
            }
        }
    }
}

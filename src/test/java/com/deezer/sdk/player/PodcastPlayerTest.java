/*
 * Runs PodcastPlayer against podcast 1001 from the server and records every onPlayTrack id and
 * every onAllTracksEnded call. play() waits until both pages have loaded and the first episode has
 * started. finishEpisode() advances the main looper by the episode's duration so its completion
 * fires. Episode ids run in order from 100101, so index i is 100101 + i.
 */
package com.deezer.sdk.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.deezer.sdk.model.PlayableEntity;
import com.deezer.sdk.network.connect.DeezerConnect;
import com.deezer.sdk.player.PlayerWrapper.RepeatMode;
import com.deezer.sdk.player.event.PlayerState;
import com.deezer.sdk.player.event.RadioPlayerListener;
import com.deezer.sdk.player.networkcheck.WifiAndMobileNetworkStateChecker;
import com.summview.android.bet.Standin;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** PodcastPlayer on podcast 1001 of the music service: 30 episodes, served 25 a page. */
@RunWith(RobolectricTestRunner.class)
public class PodcastPlayerTest {

    PodcastPlayer player;
    /**
     * Holds only the plays since the last clear, so each expectation covers one stretch of the
     * test.
     */
    final List<Long> played = new ArrayList<>();
    int listsEnded;

    @Before
    public void setUp() throws Exception {
        Standin.freshStart();
        Application app = RuntimeEnvironment.getApplication();
        player = new PodcastPlayer(app, new DeezerConnect(app, "bet"), new WifiAndMobileNetworkStateChecker());
        player.addPlayerListener(new RadioPlayerListener() {
            public void onAllTracksEnded() { listsEnded++; }
            public void onPlayTrack(PlayableEntity track) { played.add(track.getId()); }
            public void onTooManySkipsException() { }
            public void onRequestException(Exception exception, Object requestId) { }
            public void onTrackEnded(PlayableEntity track) { }
        });
    }

    @After
    public void tearDown() {
        // Releasing after each test stops playback and posted timers from reaching the next test.
        player.release();
    }

    void play(int index) throws Exception {
        played.clear();
        player.playPodcast(1001, index);
        // Episodes arrive 25 per page, so the wait covers the second page and the first
        // onPlayTrack.
        Standin.waitUntil(() -> player.getEpisodes().size() == 30 && !played.isEmpty());
    }

    /** Lets the current episode play to its end. */
    void finishEpisode() {
        // The duration is taken in seconds, and idling that long lets the episode's end handling
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(player.getCurrentEpisode().duration));
    }

    @Test
    public void loadsAllPagesAndStartsAtIndexOrFirst() throws Exception {
        // Index 27 lies on the second page, so playback waits for it, and id 100101 + 27 = 100128
        // plays.
        play(27); // on the second page
        assertEquals(100130, player.getEpisodes().get(29).getId());
        assertEquals(27, player.getCurrentEpisodeIndex());
        assertEquals(List.of(100128L), played);
        assertEquals(PlayerState.PLAYING, player.getPlayerState());

        player.stop();
        // An index past the 30 episodes falls back to index 0.
        play(40); // past the end: the first episode
        assertEquals(30, player.getEpisodes().size());
        assertEquals(0, player.getCurrentEpisodeIndex());
        assertEquals(List.of(100101L), played);
    }

    @Test
    public void onlyTheLastLoadFillsTheQueueAndLaterPortionsKeepASkip() throws Exception {
        // The second call supersedes the first, so the queue ends at 30 episodes, not 60.
        player.playPodcast(1001, 0);
        player.playPodcast(1001, 0);
        Standin.waitUntil(() -> !played.isEmpty());
        // The later page must keep this skip, so the index stays 3 after loading finishes.
        player.skipToTrack(3); // the second page is still on its way
        Standin.waitUntil(() -> player.getEpisodes().size() >= 30);
        assertEquals(30, player.getEpisodes().size());
        assertEquals(3, player.getCurrentEpisodeIndex());
    }

    @Test
    public void repeatModesAndSkips() throws Exception {
        player.setRepeatMode(RepeatMode.ALL);
        // With an empty queue, skips fail even under ALL.
        assertFalse(player.skipToNextTrack()); // empty queue
        assertFalse(player.skipToPreviousTrack());
        player.setRepeatMode(RepeatMode.NONE);
        play(0);

        // Under NONE at index 0, previous fails, and 30 and -1 are outside 0 to 29.
        assertFalse(player.skipToPreviousTrack());
        assertFalse(player.skipToTrack(30));
        assertFalse(player.skipToTrack(-1));
        assertTrue(player.skipToTrack(29));
        // Under NONE at the last episode, next is refused. ALL wraps 29 to 0 and 0 back to 29, and
        // each successful skip plays, which gives the four ids.
        assertFalse(player.skipToNextTrack());
        player.setRepeatMode(RepeatMode.ALL);
        assertTrue(player.skipToNextTrack());
        assertEquals(0, player.getCurrentEpisodeIndex());
        assertTrue(player.skipToPreviousTrack());
        assertEquals(29, player.getCurrentEpisodeIndex());
        assertEquals(List.of(100101L, 100130L, 100101L, 100130L), played);

        played.clear();
        // At index 29 under ALL, the end goes to 100101. ONE replays 100101. NONE moves on to
        // 100102.
        finishEpisode(); // ALL at the end: back to the first
        player.setRepeatMode(RepeatMode.ONE);
        finishEpisode(); // ONE: the same again
        player.setRepeatMode(RepeatMode.NONE);
        finishEpisode(); // NONE: the next
        assertEquals(List.of(100101L, 100101L, 100102L), played);

        player.skipToTrack(29);
        // Under NONE at the last episode, the end clears the current episode, fires
        // onAllTracksEnded once and leaves PLAYBACK_COMPLETED.
        finishEpisode(); // NONE at the end: the list ends
        assertNull(player.getCurrentEpisode());
        assertEquals(1, listsEnded);
        assertEquals(PlayerState.PLAYBACK_COMPLETED, player.getPlayerState());
    }
}

package com.deezer.sdk.player;

import android.app.Application;

import com.deezer.sdk.model.Episode;
import com.deezer.sdk.model.PaginatedList;
import com.deezer.sdk.network.connect.DeezerConnect;
import com.deezer.sdk.network.request.AsyncDeezerTask;
import com.deezer.sdk.network.request.DeezerRequest;
import com.deezer.sdk.network.request.DeezerRequestFactory;
import com.deezer.sdk.network.request.event.DeezerError;
import com.deezer.sdk.network.request.event.JsonRequestListener;
import com.deezer.sdk.player.event.OnPlayerStateChangeListener;
import com.deezer.sdk.player.event.PlayerState;
import com.deezer.sdk.player.networkcheck.NetworkStateChecker;

import java.util.ArrayList;
import java.util.List;

/**
 * This player is responsible of playing a podcast's episodes. It supports various
 * {@link com.deezer.sdk.player.PlayerWrapper.RepeatMode}, and various controls such as play,
 * pause, skip to next episode, skip to previous episode.
 */
public class PodcastPlayer extends AbstractPlayerWrapper {

    /**
     * The object to react at {@link OnPlayerStateChangeListener} callbacks
     */
    public final OnPlayerStateChangeListener playerStateListener = new OnPlayerStateChangeListener() {
        @Override
        public final void onPlayerStateChange(final PlayerState playerState, long timePosition) {
            new StringBuilder("Player State changed to :").append(playerState);
            // Only a completed track moves the queue. Other states are ignored here.
            if (playerState == PlayerState.PLAYBACK_COMPLETED) {
                onTrackCompleted();
                // ONE replays the same index without advancing.
                if (repeatMode == PlayerWrapper.RepeatMode.ONE) {
                    playCurrent();
                } else {
                    // Incremented before the bound check. With NONE at the end, the index stays at
                    // episodes.size(), so getCurrentEpisode() returns null.
                    currentIndex++;
                    if (currentIndex < episodes.size()) {
                        playCurrent();
                    } else {
                        if (repeatMode == PlayerWrapper.RepeatMode.ALL) {
                            // we reached the end of the track list, back to the begning.
                            currentIndex = 0;
                            playCurrent();
                        } else { // repeatMode == RepeatMode.NONE.
                            // End of the player.
                            onTracklistCompleted();
                        }
                    }
                }
            }
        }

    };

    /**
     * The request listener receiving the list of episodes
     */
    private final class EpisodesRequestListener extends JsonRequestListener {

        /**
         * Flag to tell if the initial playback has been handled.
         */
        public boolean loadComplete;

        /**
         * Callback receiving each portion of the episodes list.
         * <p/>
         * Playback starts once the episode at the pending index is available, or from the first episode
         * when the list ends before reaching it. The next portion is fetched while there is one.
         *
         * @param paginatedList The last portion of the episodes list
         * @param requestId     The request ID
         */
        @Override
        public final void onResult(final Object paginatedList, final Object requestId) {
            // Portions of an earlier load are dropped.
            if (this != episodesRequestListener) {
                return;
            }
            // Until playback starts, currentIndex is the requested start index.
            if (!loadComplete) {
                currentIndex = pendingIndex;
            }
            final PaginatedList<Episode> episodesPortion = (PaginatedList<Episode>) paginatedList;
            episodes.addAll(episodesPortion);
            final String nextPortionUrl = episodesPortion.getNextUrl();

            // The flag lives on this listener instance, which is reused for later portions, so
            // playback starts at most once per load.
            if (!loadComplete) {
                // E.g. pendingIndex 30 with 25 episodes loaded waits for the next portion.
                if (episodes.size() > pendingIndex) {
                    // Can start playing
                    playCurrent();
                    loadComplete = true;
                } else if (nextPortionUrl == null) {
                    // Last portion, this is the end of the list
                    if (episodes.size() > 0) {
                        // The list ended before pendingIndex, so playback falls back to the first
                        // episode. An empty podcast plays nothing but still completes the load.
                        currentIndex = 0;
                        playCurrent();
                    }
                    loadComplete = true;
                }
            }

            if (nextPortionUrl != null) {
                // Fetch the next portion of the playlist
                DeezerRequest nextPortionRequest = new DeezerRequest(nextPortionUrl);
                // Passes this same listener so loadComplete carries over. Portions keep arriving
                // after playback has started, until there is no next URL.
                new AsyncDeezerTask(deezerConnect, this).execute(nextPortionRequest);
            }
        }

        /**
         * Callback called when the request failed.
         *
         * @param exception The exception thrown when dealing with the request
         * @param requestId The request ID
         */
        @Override
        public final void onException(Exception exception, Object requestId) {
            // A failed portion ends the fetching, since no further request is made.
            notifyRequestError(exception, requestId);
        }

        /**
         * Callback called when the track list is not a valid JSON String.
         *
         * @param unparsedResult The unparsed result, as a String
         * @param requestId      The request ID
         */
        @Override
        public final void onUnparsedResult(String unparsedResult, Object requestId) {
            notifyRequestError(com.deezer.sdk.network.request.event.ErrorType.PARSING_RESPONSE_FAILURE.toError(),requestId);
        }
    }

    /**
     * The repeatMode
     */
    public RepeatMode repeatMode = RepeatMode.NONE;

    /**
     * The list of episodes this player is holding.
     */
    public final List<Episode> episodes = new ArrayList<>();

    /**
     * The current index in the playlist
     */
    public int currentIndex;

    /**
     * The next index in the playlist. <i>next</i> means that the playback has not be launched yet.
     */
    public int pendingIndex;

    /**
     * The podcastId
     */
    public long podcastId = -1;

    /**
     * The listener of the last load
     */
    private EpisodesRequestListener episodesRequestListener;

    public PodcastPlayer(Application application, DeezerConnect deezerConnect,
                  NetworkStateChecker networkStateChecker) throws DeezerError{
        super(application, deezerConnect, networkStateChecker);
        // Registered at construction so that track completion drives the queue.
        player.addOnPlayerStateChangeListener(playerStateListener);
    }

    /**
     * Loads the episodes of the podcast identified by its id
     *
     * @param podcastId the podcast to load
     */
    public final void loadEpisodes(long podcastId) {
        this.podcastId = podcastId;
        // Stops playback and empties the queue before the first portion of the new podcast
        // arrives.
        player.stop();
        episodes.clear();
        // Getting the first portion of the podcast episodes
        new StringBuilder("Fetching episodes list for podcast #").append(this.podcastId).append(", currently in state ")
                .append(getPlayerState().toString());
        final DeezerRequest episodeRequest = DeezerRequestFactory.requestPodcastEpisodes(this.podcastId);
        registerRequest(episodeRequest);
        // A new listener per load, so loadComplete starts false each time.
        episodesRequestListener = new EpisodesRequestListener();
        new AsyncDeezerTask(deezerConnect, episodesRequestListener).execute(episodeRequest);
    }

    /**
     * Starts the playback of the current episode
     */
    public final void playCurrent() {
        // List.get throws IndexOutOfBoundsException when currentIndex is outside the list, so
        // callers check the range first.
        playTrack(episodes.get(currentIndex));
    }

    /**
     * Returns the current episode, or null if no episode is available for playback. Only the player can
     * change the current episode.<br> If you need to skip to a specific episode, call
     * {@link #skipToTrack(int)} with the index of the episode rather than directly modifying the
     * returned object.
     *
     * @return the current episode, or null.
     */
    public final Episode getCurrentEpisode() {
        // Null both for an empty queue and for an index past the end, as left after a NONE
        // tracklist completes.
        return episodes.isEmpty() ? null : (currentIndex >= episodes.size() ? null : episodes.get(currentIndex));
    }

    /**
     * Returns the list of episodes that exists in this player's queue. Different repeat modes provided
     * by {@link #getRepeatMode()} and calls to {@link #skipToNextTrack()} and {@link #skipToPreviousTrack()}
     * will affect the episode returned by {@link #getCurrentEpisode()}.
     *
     * @return the list of episodes that exists in this player's queue.
     */
    public final List<Episode> getEpisodes() {
        // The live list, not a copy. It grows while portions load.
        return episodes;
    }

    /**
     * Add the content of all episodes in this list to the player's queue.
     *
     * @param podcastId The podcast to play
     */
    public void playPodcast(long podcastId) {
        playPodcast(podcastId, 0);
    }

    /**
     * Add the content of all episodes in this list to the player's queue and starts playing from the
     * episode at index trackNumberToStart.
     *
     * @param podcastId            The podcast to play
     * @param trackNumberToStart   The track number to start.
     */
    public void playPodcast(long podcastId, int trackNumberToStart) {
        // Stored before the state check but only read when a load's result arrives, so branches
        // that do not reload ignore trackNumberToStart.
        pendingIndex = trackNumberToStart;
        switch (player.getPlayerState()) {
            case RELEASED:
                throw new IllegalStateException("PlaylistPlayer has been released. Create a new player" +
                        " to play a Playlist");
            // The same podcast while paused resumes in place instead of reloading.
            case PAUSED:
                if (this.podcastId == podcastId) {
                    player.play();
                } else {
                    loadEpisodes(podcastId);
                }
                break;
            case PLAYING:
            case WAITING_FOR_DATA:
            case INITIALIZING:
                if (this.podcastId == podcastId) {
                    // do nothing, already started.
                } else {
                    loadEpisodes(podcastId);
                }
                break;
            case READY:
                if (this.podcastId == podcastId) {
                    // do nothing, already started.
                } else {
                    loadEpisodes(podcastId);
                }
                break;
            // These states always reload, even for the current podcast.
            case STOPPED:
            case STARTED:
            case PLAYBACK_COMPLETED:
                loadEpisodes(podcastId);
                break;
                // default nothing
        }
    }

    @Override
    public final RepeatMode getRepeatMode() {
        return repeatMode;
    }

    @Override
    public final void setRepeatMode(RepeatMode repeatMode) {
        this.repeatMode = repeatMode;
    }

    @Override
    public final boolean skipToNextTrack() {
        // An empty queue returns false before any index arithmetic.
        if (episodes.size() == 0) {
            return false;
        } else {
            if ((currentIndex + 1) < episodes.size()) {
                currentIndex = currentIndex + 1;
            } else {
                // end of the list
                if (repeatMode == RepeatMode.ALL) {
                    // Reached only at the last index with ALL; e.g. with 5 episodes, index 4
                    // becomes (4 + 1) % 5 = 0.
                    currentIndex = (currentIndex + 1) % episodes.size();
                } else {
                    return false;
                }
            }
            playCurrent();
            return true;
        }
    }

    @Override
    public final boolean skipToPreviousTrack() {
        if (currentIndex > 0) {
            currentIndex = currentIndex - 1;
        } else {
            // end of the list
            if (repeatMode == RepeatMode.ALL && episodes.size() > 0) {
                // E.g. 5 episodes at index 0 gives 0 - 1 + 5 = 4, the last episode. The size check
                // keeps an empty queue from reaching playCurrent().
                currentIndex = (currentIndex - 1 + episodes.size());
            } else {
                return false;
            }
        }
        playCurrent();
        return true;
    }

    @Override
    public final boolean skipToTrack(int episodeIndex) {
        // An out-of-range index returns false and leaves the current episode unchanged.
        if (episodeIndex >= 0 && episodeIndex < episodes.size()) {
            currentIndex = episodeIndex;
            playCurrent();
            return true;
        }
        return false;
    }

    /**
     * Get the current {@link Episode}'s index.
     *
     * @return The current {@link Episode}'s index.
     */
    public int getCurrentEpisodeIndex() {
        return currentIndex;
    }
}

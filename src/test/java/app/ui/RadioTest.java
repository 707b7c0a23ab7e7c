/*
 * Drives the radio section through MainActivity: opening it loads a track list from StandinServer
 * and plays tracks one after another, showing artist and title in one styled text, the cover image
 * and a notification that tracks play and pause. DeezerRadio keeps a static instance holding the
 * player, so tearDown releases it, and radio() looks the fragment up anew since it can be
 * replaced.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import app.radio.DeezerRadio;

import com.deezer.sdk.model.Track;
import com.deezer.sdk.player.event.PlayerState;
import com.summview.android.bet.MainActivity;
import com.summview.android.bet.R;
import com.summview.android.bet.Standin;

import java.lang.reflect.Field;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandinServer;

/** The radio section on the music service's radio 162. */
@RunWith(RobolectricTestRunner.class)
public class RadioTest {

    ActivityController<MainActivity> controller;
    MainActivity main;
    /**
     * Shadow of the activity's NotificationManager, used to read posted notifications.
     */
    ShadowNotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        Standin.freshStart();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Ready once the launch has opened the videos section.
        Standin.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("videos") != null);
        notifications = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @After
    public void tearDown() {
        if (DeezerRadio.instance != null && DeezerRadio.instance.player != null) {
            // The player is held statically, so it is released here rather than left to the next
            // test.
            DeezerRadio.instance.player.release();
        }
    }

    RadioFragment radio() {
        // Looked up by tag each time, because the notification tap puts a new fragment in place.
        return (RadioFragment) main.getSupportFragmentManager().findFragmentByTag("radio");
    }

    @Test
    public void radioPlaysTracksInTurnWithNotificationAndPauses() throws Exception {
        main.findViewById(R.id.btnRadio).performClick();
        Standin.waitUntil(() -> DeezerRadio.currentTrack != null);
        RadioFragment radio = radio();
        // The first track shows its artist and title upper-cased, with the album's big cover.
        assertTrack(radio, "KEMI BROOKS", "RUN IT BACK", "https://music.vendor.example/img/album/6001?size=big");
        Notification posted = notifications.getNotification(1);
        assertEquals("BET", posted.getChannelId());
        // The notification text keeps the track's own case: artist, a colon, then the title.
        assertEquals("KEMI BROOKS: Run It Back", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.drawable.btn_pause, shadowOf(radio.playPauseButton.getDrawable()).getCreatedFromResId());

        radio.playPauseButton.performClick();
        assertEquals(PlayerState.PAUSED, radio.radioPlayer.player.getPlayerState());
        assertEquals(R.drawable.btn_play, shadowOf(radio.playPauseButton.getDrawable()).getCreatedFromResId());
        // Pausing removes the notification; resuming posts it again.
        assertEquals(0, notifications.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(600)); // paused: the track does not end
        radio.playPauseButton.performClick();
        assertEquals(PlayerState.PLAYING, radio.radioPlayer.player.getPlayerState());
        assertEquals(R.drawable.btn_pause, shadowOf(radio.playPauseButton.getDrawable()).getCreatedFromResId());
        assertEquals(1, notifications.size());

        // Only now does the first track end, after 170 playing seconds, which shows the 600 paused
        // seconds did not count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(170)); // the first track ends
        assertTrack(radio, "THE LOWDOWN", "NO SLEEP", "https://music.vendor.example/img/album/6002?size=big");

        // The radio plays on while another section shows; the notification's tap brings MainActivity back on the radio.
        main.findViewById(R.id.btnVideos).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(183)); // the second track ends
        // Sending the content intent starts MainActivity; newIntent then hands it to the running
        // activity.
        notifications.getNotification(1).contentIntent.send();
        Intent tap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        controller.newIntent(tap);
        shadowOf(Looper.getMainLooper()).idle();
        // A new RadioFragment, resumed, shows the third track after the two that ended.
        assertNotSame(radio, radio());
        assertTrue(radio().isResumed());
        assertEquals("MARCUS VALE\nCONCRETE ROSE", radio().titleView.getText().toString());
    }

    @Test
    public void trackWithoutAlbumShowsTitleAndKeepsCover() throws Exception {
        main.findViewById(R.id.btnRadio).performClick();
        Standin.waitUntil(() -> DeezerRadio.currentTrack != null);
        RadioFragment radio = radio();
        Object cover = radio.coverView.getTag();
        // The JSON has no album, so there is no cover URL to load.
        radio.showTrackInfo(new Track(new JSONObject(
                "{\"id\":1,\"title\":\"Solo\",\"duration\":60,\"preview\":\"p\",\"artist\":{\"id\":2,\"name\":\"Nia\"}}")));
        Spanned text = (Spanned) radio.titleView.getText();
        // The expected text is an empty line then the upper-cased title, so the white span starts
        // at 0.
        assertEquals("\nSOLO", text.toString());
        assertEquals(0, text.getSpanStart(text.getSpans(0, text.length(), ForegroundColorSpan.class)[0]));
        // The cover's tag is the same object, so no new image request replaced it.
        assertSame(cover, radio.coverView.getTag());
    }

    void assertTrack(RadioFragment radio, String artist, String title, String cover) throws Exception {
        Spanned text = (Spanned) radio.titleView.getText();
        assertEquals(artist + "\n" + title, text.toString());
        // The span covering the last character is the one sizing the title line.
        RelativeSizeSpan small = text.getSpans(text.length() - 1, text.length(), RelativeSizeSpan.class)[0];
        assertEquals(0.7f, small.getSizeChange(), 0f);
        // Both spans begin at artist.length(), the newline, so they cover the newline and the
        // title, not the artist.
        assertEquals(artist.length(), text.getSpanStart(small));
        assertEquals(text.length(), text.getSpanEnd(small));
        ForegroundColorSpan white = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        assertEquals(Color.WHITE, white.getForegroundColor());
        assertEquals(artist.length(), text.getSpanStart(white));
        // What Glide was asked to load into the cover (the view's tag is Glide's request).
        Field model = radio.coverView.getTag().getClass().getDeclaredField("model");
        model.setAccessible(true);
        assertEquals(cover, model.get(radio.coverView.getTag()));
    }

    @Test
    public void failedTrackListShowsError() throws Exception {
        // With the server stopped, the track list cannot load.
        StandinServer.stop();
        ShadowToast.reset();
        main.findViewById(R.id.btnRadio).performClick();
        Standin.waitUntil(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(main.getString(R.string.deezer_onerror), ShadowToast.getTextOfLatestToast());
        // A failed load posts no notification at all.
        assertEquals(0, notifications.size());
    }
}

/*
 * Drives the Videos screen through Robolectric against StandinServer. start() opens the app on
 * VideosFragment. The tests then check how the page's VODs split into a header and a grid, what a
 * tap sends to ExoPlayerActivtity, and which statistics reach the server. tap() must measure and
 * lay out the RecyclerView itself, because no view holders exist until layout runs. The static
 * helpers build VODs, list their ids and record the paint colours of a drawn label. The
 * updateLayout test calls the fragment directly and needs no running app, so it skips start().
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.view.View;

import app.page.ItemType;
import app.radio.DeezerRadio;

import com.deezer.sdk.player.event.PlayerState;
import com.summview.android.bet.ExoPlayerActivtity;
import com.summview.android.bet.MainActivity;
import com.summview.android.bet.R;
import com.summview.android.bet.Standin;
import com.summview.smv_lib.model.SMV_Item;
import com.summview.smv_lib.model.SMV_Live;
import com.summview.smv_lib.model.SMV_Page;
import com.summview.smv_lib.model.SMV_Vod;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandinServer;

/** The Videos section from the server's page, a tap, the player screen. */
@RunWith(RobolectricTestRunner.class)
public class VideosTest {

    /**
     * Both fields are set only by start(), so every test that reads them must call start() first.
     */
    MainActivity activity;
    VideosFragment videos;

    /**
     * The order matters: the server and app state are reset before MainActivity opens, and the
     * fragment is read from the activity that startToVideos returns.
     */
    void start() throws Exception {
        Standin.freshStart();
        activity = Standin.startToVideos();
        videos = Standin.videos(activity);
    }

    /** Lays the grid out, taps the row at position and returns the player intent it started. */
    Intent tap(int position) {
        // Exact specs of 1080 by 4000 px give the grid room for rows 0 to 2. Without measure and
        // layout, findViewHolderForAdapterPosition returns null and the click throws a
        // NullPointerException.
        videos.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        videos.recyclerView.layout(0, 0, 1080, 4000);
        videos.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Reads the launch that the click recorded on the activity's shadow.
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    @Test
    public void tapOpensPlayerOnChosenVideo() throws Exception {
        start();
        // The newest token the server issued is the one expected later as the access_token query
        // parameter of the tapped row's playlist URL.
        String token = StandinServer.issuedTokens().get(StandinServer.issuedTokens().size() - 1);
        // Header from the page's first VOD; the grid keeps the other VODs that have a URL.
        assertEquals("Studio Session: Opening Night", videos.headerItem.getTitle());
        assertEquals(Arrays.asList("v10202", "v10203", "v10205", "v10206", "v10207"), ids(videos.items));

        // The radio plays first so that the header tap can be shown to stop it.
        DeezerRadio radio = DeezerRadio.getInstance();
        radio.init(activity);
        radio.playChannel(162);
        Standin.waitUntil(() -> radio.player.getPlayerState() == PlayerState.PLAYING);

        // Position 0 is the header, so its intent carries the header's id rather than the first
        // grid item's id.
        Intent header = tap(0);
        // The rounded labels: white title on BET red in the header, BET red on white below.
        int red = activity.getResources().getColor(R.color.colorBET);
        // labelColours returns the rounded-rect colour first and the text colour second, so the
        // header has a red label with white text and row 1 the reverse.
        assertEquals(Arrays.asList(red, Color.WHITE), labelColours(videos.recyclerView.findViewHolderForAdapterPosition(0)));
        assertEquals(Arrays.asList(Color.WHITE, red), labelColours(videos.recyclerView.findViewHolderForAdapterPosition(1)));
        assertEquals(PlayerState.STOPPED, radio.player.getPlayerState());
        assertEquals("v10201", header.getStringExtra("id"));

        // The header takes adapter position 0, so position 2 is items index 1, which is v10203.
        Intent row = tap(2);
        assertEquals(ExoPlayerActivtity.class.getName(), row.getComponent().getClassName());
        assertTrue(row.getBooleanExtra("isPlaylist", false));
        assertEquals("Top Ten Countdown", row.getStringExtra("name"));
        assertEquals("v10203", row.getStringExtra("id"));
        ArrayList<SMV_Vod> playlist = row.getParcelableArrayListExtra("video_playlist");
        // The playlist extra holds only the tapped VOD, and its URL has the issued token appended.
        assertEquals(1, playlist.size());
        String url = "https://apps.vendor.example/vod/v10203.mp4?access_token=" + token;
        assertEquals(url, playlist.get(0).getUrl());

        // Building the player from the same intent checks that the player reads these extras into
        // its video view and title.
        ExoPlayerActivtity player = Robolectric.buildActivity(ExoPlayerActivtity.class, row).setup().get();
        assertEquals(url, shadowOf(player.videoView).getVideoURIString());
        assertEquals("Top Ten Countdown", player.titleView.getText().toString());

        // Statistics arrive in the background, so the test waits for both vod events before it
        // checks their parameters.
        Standin.waitUntil(() -> StandinServer.statistics().stream().filter(s -> s.type.equals("vod")).count() == 2);
        assertTrue(StandinServer.statistics().stream().anyMatch(s -> s.type.equals("screen")
                && "videos".equals(s.params.get("name"))));
        assertTrue(StandinServer.statistics().stream().anyMatch(s -> s.type.equals("vod")
                && "v10203".equals(s.params.get("id")) && "Top Ten Countdown".equals(s.params.get("title"))));
    }

    /**
     * A VOD with a null URL shows a toast and starts nothing. A page label the server does not
     * know shows the empty text.
     */
    @Test
    public void vodWithoutUrlToastsAndEmptyPageShowsEmptyText() throws Exception {
        start();
        SMV_Vod none = vod("v10204", null);
        videos.playItem(none);
        assertEquals(activity.getString(R.string.vod_not_available_message), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());

        // The empty text starts hidden because the Videos page loaded items.
        assertEquals(View.GONE, videos.emptyTextView.getVisibility());
        videos.label = "no-such-page";
        videos.loadPlaylist();
        Standin.waitUntil(() -> videos.emptyTextView.getVisibility() == View.VISIBLE);
        // The failed load only shows the empty text. The five grid items from the earlier page
        // stay in the list.
        assertEquals(5, videos.items.size());
    }

    /**
     * Trace: A(u), B(null), C(u). A is the first VOD, so it becomes the header. The VODs with a
     * URL are A and C, and A is dropped because it is the header, leaving [C].
     */
    @Test
    public void updateLayoutTakesHeaderBeforeFilterThenDropsFirstKept() {
        VideosFragment fragment = new VideosFragment();
        SMV_Page page = new SMV_Page();
        page.setItemList(new ArrayList<>(Arrays.asList(vod("A", "u"), vod("B", null), vod("C", "u"))));
        fragment.updateLayout(page, false);
        assertEquals("A", fragment.headerItem.getId());
        assertEquals(Arrays.asList("C"), ids(fragment.items));
        // vods keeps every VOD of the page in order, whether or not it has a URL.
        assertEquals(Arrays.asList("A", "B", "C"), ids(new ArrayList<>(fragment.vods)));

        // A header without a URL is not in the list, and items other than VODs are left out.
        SMV_Live live = new SMV_Live();
        live.setType(ItemType.LIVE);
        // A has no URL, so it is the header but never enters the kept list. Nothing is dropped, B
        // stays, and the LIVE item is ignored.
        page.setItemList(new ArrayList<>(Arrays.asList(vod("A", null), live, vod("B", "u"))));
        fragment.updateLayout(page, false);
        assertEquals("A", fragment.headerItem.getId());
        assertEquals(Arrays.asList("B"), ids(fragment.items));
        // With the URL-less header as the only item, the grid is empty.
        page.setItemList(new ArrayList<>(Arrays.asList(vod("A", null))));
        fragment.updateLayout(page, false);
        assertTrue(fragment.items.isEmpty());
    }

    /**
     * The labelList argument, not the fragment's default, chooses which server page loads.
     */
    @Test
    public void labelListArgumentNamesThePageShown() throws Exception {
        start();
        VideosFragment given = new VideosFragment();
        Bundle arguments = new Bundle();
        arguments.putString("labelList", "live-channels");
        given.setArguments(arguments);
        // The "videos" tag and the container id match the ones the app uses, and commitNow
        // attaches the fragment at once.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, given, "videos").commitNow();
        Standin.waitUntil(() -> given.headerItem != null);
        assertEquals("Hip Hop Live", given.headerItem.getTitle());
        // The page has no VOD: the grid holds the header alone.
        assertEquals(1, given.recyclerView.getAdapter().getItemCount());
    }

    /** Draws the holder's title; answers the colours of its label and of its text. */
    static List<Integer> labelColours(RecyclerView.ViewHolder holder) {
        TextView title = holder.itemView.findViewById(R.id.title);
        List<Integer> colours = new ArrayList<>();
        // The Canvas subclass draws nothing. Each rounded rect and each text run appends its paint
        // colour in draw order. The title must already be laid out, because Bitmap.createBitmap
        // throws on a zero width or height.
        title.draw(new Canvas(Bitmap.createBitmap(title.getWidth(), title.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
                colours.add(paint.getColor());
            }

            @Override
            public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
                colours.add(paint.getColor());
            }
        });
        return colours;
    }

    static SMV_Vod vod(String id, String url) {
        // The title is set to the id, so ids and titles can be compared alike.
        SMV_Vod vod = new SMV_Vod();
        vod.setId(id);
        vod.setTitle(id);
        vod.setUrl(url);
        vod.setType(ItemType.VOD);
        return vod;
    }

    static List<String> ids(List<? extends SMV_Item> items) {
        List<String> ids = new ArrayList<>();
        for (SMV_Item item : items) ids.add(item.getId());
        return ids;
    }
}

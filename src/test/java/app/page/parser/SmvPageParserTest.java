/*
 * Checks how SmvPageParser turns a page answer into an SMV_Page: which element types become items,
 * how the page title and header are read, and when the whole page is given up and left empty. Each
 * test stores an access token first, since video URLs get it appended.
 */
package app.page.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.page.ItemType;
import app.page.PageType;
import app.smv.SmvClient;

import com.summview.smv_lib.model.SMV_Item;
import com.summview.smv_lib.model.SMV_Live;
import com.summview.smv_lib.model.SMV_Menu;
import com.summview.smv_lib.model.SMV_Page;
import com.summview.smv_lib.model.SMV_Vod;
import com.summview.smv_lib.model.SMV_WebPage;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The page rules the Videos and Live sections rest on. */
@RunWith(RobolectricTestRunner.class)
public class SmvPageParserTest {

    @Before
    public void storedToken() {
        SmvClient.prefs = RuntimeEnvironment.getApplication().getSharedPreferences("parser", 0);
        // commit writes at once, so the token is there before parsing starts.
        SmvClient.prefs.edit().putString("access_token", "tok").commit();
    }

    static SMV_Page parse(String data) throws Exception {
        // Wraps the data in an answer whose status is "ok"; with another status nothing is parsed,
        // as the last test shows.
        return new SmvPageParser().parsePage(new JSONObject("{\"status\":\"ok\",\"data\":" + data + "}"));
    }

    @Test
    public void keepsTheFourTypesAndDropsOthersAndBadElementsAlone() throws Exception {
        // Of seven elements four remain: the banner's type is not one of the four, has_video
        // "maybe" is not a boolean, and one vod element lacks its vod object; each bad element is
        // dropped alone, the others kept in order.
        SMV_Page page = parse("{\"type\":\"menu\",\"elements\":["
                + "{\"type\":\"live\",\"live\":{\"id\":\"L1\",\"has_video\":true},\"cell\":{\"title\":\"Live one\"}},"
                + "{\"type\":\"banner\",\"banner\":{}},"
                + "{\"type\":\"live\",\"live\":{\"id\":\"L2\",\"has_video\":\"maybe\"}},"
                + "{\"type\":\"menu\",\"menu\":{\"key\":\"k1\"}},"
                + "{\"type\":\"vod\"},"
                + "{\"type\":\"vod\",\"vod\":{\"id\":\"V1\",\"skey\":\"s1\",\"url\":\"https://apps.vendor.example/vod/V1.mp4\"},"
                + "\"cell\":{\"title\":\"\",\"thumbnail\":\"\",\"description\":\"d\"}},"
                + "{\"type\":\"webpage\",\"webpage\":{\"baseurl\":\"https://b/\",\"body\":\"<p>\"}}]}");
        List<SMV_Item> items = page.getItemList();
        assertEquals(4, items.size());
        assertEquals(PageType.MENU, page.type);

        SMV_Live live = (SMV_Live) items.get(0);
        assertEquals(ItemType.LIVE, live.getType());
        assertEquals("L1", live.getId());
        assertEquals("Live one", live.getTitle());
        assertTrue(live.hasVideo);

        assertEquals("k1", ((SMV_Menu) items.get(1)).key);
        assertEquals(ItemType.MENU, items.get(1).getType());

        SMV_Vod vod = (SMV_Vod) items.get(2);
        assertEquals(ItemType.VOD, vod.getType());
        assertEquals("s1", vod.skey);
        // The stored token is appended as a query parameter: .mp4 becomes .mp4?access_token=tok.
        assertEquals("https://apps.vendor.example/vod/V1.mp4?access_token=tok", vod.getUrl());
        // An empty cell title becomes the video title but leaves the item title unset.
        assertEquals("", vod.videoTitle);
        assertNull(vod.getTitle());
        // An empty thumbnail is still kept as the image URL, unlike the empty title.
        assertEquals("", vod.getImageUrl());
        assertEquals("d", vod.description);

        SMV_WebPage web = (SMV_WebPage) items.get(3);
        assertEquals(ItemType.WEBPAGE, web.getType());
        assertEquals("https://b/", web.baseUrl);
        assertEquals("<p>", web.body);
    }

    @Test
    public void readsPageTitleAndHeaderFieldsAsText() throws Exception {
        SMV_Page page = parse("{\"type\":\"serie\",\"title\":\"Podcasts\",\"elements\":[],\"header\":{"
                + "\"title\":\"The 102\",\"synopsis\":\"Weekly\",\"episode_count\":12,\"duration\":\"45 min\","
                + "\"creators\":\"Studio\",\"stars\":\"DJ\"}}");
        assertEquals(PageType.SERIE, page.type);
        assertEquals("Podcasts", page.getTitle());
        SMV_Page.Header header = page.getHeader();
        assertEquals("The 102", header.title);
        assertEquals("Weekly", header.synopsis);
        // A number in the header, 12, comes back as the text "12".
        assertEquals("12", header.episodeCount);
        assertEquals("45 min", header.duration);
        assertEquals("Studio", header.creators);
        assertEquals("DJ", header.stars);

        // "news-list" is the type name that maps to PageType.NEWS.
        assertEquals(PageType.NEWS, parse("{\"type\":\"news-list\",\"title\":\"\",\"elements\":[]}").type);
        // Matching is case-sensitive and an empty title is not taken.
        SMV_Page other = parse("{\"type\":\"Menu\",\"title\":\"\",\"elements\":[]}");
        assertNull(other.type);
        assertNull(other.getTitle());
    }

    @Test
    public void nonObjectEntryOrBadHeaderAbandonsThePage() throws Exception {
        String vod = "{\"type\":\"vod\",\"vod\":{\"id\":\"V1\"}}";
        // The number 5 in elements makes the parse give up: even the valid vod before it is gone
        // and the title "T" is not set.
        SMV_Page nonObject = parse("{\"title\":\"T\",\"elements\":[" + vod + ",5]}");
        assertEquals(0, nonObject.getItemList().size());
        assertNull(nonObject.getTitle());

        // A header that is a string, not an object, likewise leaves the page without items.
        SMV_Page badHeader = parse("{\"elements\":[" + vod + "],\"header\":\"none\"}");
        assertEquals(0, badHeader.getItemList().size());

        // A status other than "ok" yields a fresh, empty page.
        assertEquals(0, new SmvPageParser().parsePage(new JSONObject("{\"status\":\"ko\"}")).getItemList().size());
    }
}

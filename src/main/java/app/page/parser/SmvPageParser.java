/*
 * Turns a page JSON object into an SMV_Page. Each entry of data.elements is offered to all four
 * item parsers. Each parser returns a one-item list when the entry's type matches its own (live,
 * menu, vod or webpage) and an empty list otherwise, so an entry yields at most one item and
 * unknown types yield none. Page-level type, title and header fields are then copied onto the
 * page. JSONExceptions are printed rather than thrown, so callers get a page object that may be
 * only partly filled.
 */
package app.page.parser;

import android.util.Log;

import app.page.ItemType;
import app.page.PageType;
import app.smv.SmvUtils;

import com.summview.smv_lib.model.SMV_Item;
import com.summview.smv_lib.model.SMV_Live;
import com.summview.smv_lib.model.SMV_Menu;
import com.summview.smv_lib.model.SMV_Page;
import com.summview.smv_lib.model.SMV_Vod;
import com.summview.smv_lib.model.SMV_WebPage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SmvPageParser {

    public final static String TAG = "a";

    public SMV_Page parsePage(JSONObject jsonObj) {

        SMV_Page smvPage = new SMV_Page();
        List<SMV_Item> smvElements = new ArrayList<>();

        // A missing data object or elements array jumps straight to the outer catch, so neither
        // setItemList nor parsePageHeader runs and a bare SMV_Page is returned.
        try {

            JSONObject jsonData = jsonObj.getJSONObject("data");

            JSONArray jsonElements = jsonData.getJSONArray("elements");
            // Items keep array order: elements of type live then vod give [SMV_Live, SMV_Vod].
            for(int i = 0; i < jsonElements.length(); i++) {

                // This lookup sits outside the inner try, so an entry that is not an object aborts
                // the whole page rather than only that entry.
                JSONObject jsonElement = jsonElements.getJSONObject(i);

                // A JSONException here drops only the current entry, because the matching parser
                // throws before adding its item; items from earlier entries are kept.
                try {

                    smvElements.addAll(parseLiveItems(jsonElement));
                    smvElements.addAll(parseMenuItems(jsonElement));
                    smvElements.addAll(parseVodItems(jsonElement));
                    smvElements.addAll(parseWebPageItems(jsonElement));

                }
                catch (JSONException eSmvElement) {
                    eSmvElement.printStackTrace();
                }
            }

            Log.d(TAG, jsonElements.toString());

            // The header is parsed before the list is attached, so an exception in parsePageHeader
            // also leaves the page without its items.
            parsePageHeader(smvPage, jsonData);
            smvPage.setItemList(smvElements);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        return smvPage;
    }

    public final void parsePageHeader(SMV_Page smvPage, JSONObject jsonData) throws JSONException {

        // The three checks are separate ifs on the same string; any other value, or no type key,
        // leaves the page type unchanged.
        if (jsonData.has("type")) {
            if (jsonData.getString("type").equals("menu")) {
                smvPage.setType(PageType.MENU);
            }

            if (jsonData.getString("type").equals("serie")) {
                smvPage.setType(PageType.SERIE);
            }

            if (jsonData.getString("type").equals("news-list")) {
                smvPage.setType(PageType.NEWS);
            }
        }

        // Capitalizes only the first character, so "news" becomes "News"; the length check keeps
        // substring(0, 1) from failing on an empty title.
        if (jsonData.has("title") && jsonData.getString("title").length() > 0) {
            smvPage.setTitle(jsonData.getString("title"));
            smvPage.setTitle(smvPage.getTitle().substring(0, 1).toUpperCase()  + smvPage.getTitle().substring(1));
        }


        // getHeader() must return a non-null object here. Each header field is copied only when
        // its key is present, so absent keys keep whatever the header already held.
        if (jsonData.has("header")) {

            JSONObject jsonPageHeader = jsonData.getJSONObject("header");

            if (jsonPageHeader.has("title")) {
                smvPage.getHeader().setTitle(jsonPageHeader.getString("title"));
            }

            if (jsonPageHeader.has("synopsis")) {
                smvPage.getHeader().setSynopsis(jsonPageHeader.getString("synopsis"));
            }

            if (jsonPageHeader.has("episode_count")) {
                smvPage.getHeader().setEpisodeCount(jsonPageHeader.getString("episode_count"));
            }

            if (jsonPageHeader.has("duration")) {
                smvPage.getHeader().setDuration(jsonPageHeader.getString("duration"));
            }

            if (jsonPageHeader.has("creators")) {
                smvPage.getHeader().setCreators(jsonPageHeader.getString("creators"));
            }

            if (jsonPageHeader.has("stars")) {
                smvPage.getHeader().setStars(jsonPageHeader.getString("stars"));
            }
        }

    }

    /**
     * Copies the optional cell title, thumbnail and description onto the item. An empty title is
     * skipped and never overwrites an earlier value, while thumbnail and description are copied
     * even when empty.
     */
    public final void parseCell(JSONObject jsonItem, SMV_Item smvItem) throws JSONException {

        if (jsonItem.has("cell")) {
            JSONObject jsonCell = jsonItem.getJSONObject("cell");

            if (jsonCell.has("title")) {
                if (!jsonCell.getString("title").isEmpty())
                    smvItem.setTitle(jsonCell.getString("title"));
            }

            if (jsonCell.has("thumbnail")) {
                smvItem.setImageUrl(jsonCell.getString("thumbnail"));
            }

            if (jsonCell.has("description")) {
                smvItem.setDescription(jsonCell.getString("description"));
            }
        }
    }

    /**
     * Returns one SMV_Live for a live entry and an empty list otherwise; a live entry without a
     * live object throws JSONException, so parsePage drops that entry.
     */
    public final List<SMV_Item> parseLiveItems(JSONObject jsonItem) throws JSONException {

        List<SMV_Item> smvElements = new ArrayList<>();

        if (jsonItem.has("type") && jsonItem.getString("type").equals("live")) {
            SMV_Live smvLiveItem = new SMV_Live();
            JSONObject jsonLive = jsonItem.getJSONObject("live");

            if (jsonLive.has("id")) {
                smvLiveItem.setId(jsonLive.getString("id"));
            }

            // A has_video value that getBoolean cannot read as a boolean throws JSONException, and
            // the whole entry is dropped.
            if (jsonLive.has("has_video")) {
                smvLiveItem.setHasVideo(jsonLive.getBoolean("has_video"));
            }

            parseCell(jsonItem, smvLiveItem);
            smvLiveItem.setType(ItemType.LIVE);
            smvElements.add(smvLiveItem);

        }

        return smvElements;
    }

    /**
     * Returns one SMV_Menu for a menu entry, with its optional key; the entry must carry a menu
     * object or JSONException drops it.
     */
    public final List<SMV_Item> parseMenuItems(JSONObject jsonItem) throws JSONException {

        List<SMV_Item> smvElements = new ArrayList<>();

        if (jsonItem.has("type") && jsonItem.getString("type").equals("menu")) {
            SMV_Menu smvMenuItem = new SMV_Menu();
            JSONObject jsonMenu = jsonItem.getJSONObject("menu");

            if (jsonMenu.has("key")) {
                smvMenuItem.setKey(jsonMenu.getString("key"));
            }

            smvMenuItem.setType(ItemType.MENU);

            parseCell(jsonItem, smvMenuItem);

            smvElements.add(smvMenuItem);
        }

        return smvElements;
    }

    /**
     * Returns one SMV_WebPage from the optional baseurl and body of the entry's webpage object; a
     * webpage entry without that object throws and is dropped.
     */
    public final List<SMV_Item> parseWebPageItems(JSONObject jsonItem) throws JSONException {

        List<SMV_Item> smvElements = new ArrayList<>();

        if (jsonItem.has("type") && jsonItem.getString("type").equals("webpage")) {
            SMV_WebPage smvWebPageItem = new SMV_WebPage();
            JSONObject jsonWebPage = jsonItem.getJSONObject("webpage");

            if (jsonWebPage.has("baseurl")) {
                smvWebPageItem.setBaseUrl(jsonWebPage.getString("baseurl"));
            }

            if (jsonWebPage.has("body")) {
                smvWebPageItem.setBody(jsonWebPage.getString("body"));
            }

            smvWebPageItem.setType(ItemType.WEBPAGE);

            parseCell(jsonItem, smvWebPageItem);

            smvElements.add(smvWebPageItem);

        }

        return smvElements;
    }

    /**
     * Returns one SMV_Vod built from the optional id, skey, has_video and url of the entry's vod
     * object; a vod entry without that object throws and is dropped.
     */
    public final List<SMV_Item> parseVodItems (JSONObject jsonItem) throws JSONException {

        List<SMV_Item> smvElements = new ArrayList<>();

        if (jsonItem.has("type") && jsonItem.getString("type").equals("vod")) {
            SMV_Vod smvVodItem = new SMV_Vod();
            JSONObject jsonVod = jsonItem.getJSONObject("vod");

            if (jsonVod.has("id")) {
                smvVodItem.setId(jsonVod.getString("id"));
            }

            if (jsonVod.has("skey")) {
                smvVodItem.setSkey(jsonVod.getString("skey"));
            }

            if (jsonVod.has("has_video")) {
                smvVodItem.setHasVideo(jsonVod.getBoolean("has_video"));
            }

            if (jsonVod.has("url")) {
                // Stores the URL after it passes through SmvUtils.withAccessToken, not the raw JSON
                // text.
                smvVodItem.setUrl(SmvUtils.withAccessToken(jsonVod.getString("url")));
            }

            // The cell title goes into videoTitle even when empty, and parseCell later copies it
            // into title only when non-empty, so an empty cell title makes the two fields differ.
            if (jsonItem.has("cell")) {
                JSONObject jsonCell = jsonItem.getJSONObject("cell");
                if (jsonCell.has("title")) {
                    if (jsonItem.getJSONObject("cell").getString("title") != null) {
                        smvVodItem.setVideoTitle(jsonItem.getJSONObject("cell").getString("title"));
                    }
                }

            }

            smvVodItem.setType(ItemType.VOD);

            parseCell(jsonItem, smvVodItem);
            smvElements.add(smvVodItem);

        }

        return smvElements;

    }

}

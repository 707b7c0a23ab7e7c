/*
 * Entry screen of the app. onCreate wires each section button to showSection, registers session
 * tracking, and starts the client library with its config, keeping the result in the static sdk.
 * showSection swaps fragments in the container or opens the guide activity. A tap on a live
 * channel runs chooseLive, which asks for a token through CouponErrorListener. That chain ends in
 * playLiveStream or the payment screen, whose result comes back through onActivityResult and
 * restarts the access check.
 */
package com.summview.android.bet;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.Volley;
import com.summview.smv_lib.model.SMV_Item;
import com.summview.smv_lib.model.SMV_Page;

import java.util.HashMap;
import java.util.List;

import app.analytics.SmvAnalytics;
import app.bet.callbacks.CouponErrorListener;
import app.bet.callbacks.LaunchCallback;
import app.bet.callbacks.SectionSwitchMap;
import app.device.info.ConfigKey;
import app.model.MainTab;
import app.smv.SmvClient;
import app.smv.SmvUtils;
import app.ui.ContactFragment;
import app.ui.InfoFragment;
import app.ui.RadioFragment;
import app.ui.VideosFragment;
import app.ui.list.MainAdapter;

/**
 * Start screen: a section bar (one button a MainTab, in MainTab order) above a fragment container.
 * The client library is started here; LaunchCallback opens the videos section once it is ready.
 */
public class MainActivity extends FragmentActivity {

    /**
     * Set once initialize returns; LiveFragment and checkLiveAccess read it, so they must not run
     * before onCreate has.
     */
    public static SmvClient sdk;

    /**
     * Section bar button ids, indexed by MainTab ordinal.
     */
    public static final int[] SECTION_BUTTONS = new int[]{R.id.btnVideos, R.id.btnLive, R.id.btnEpg,
            R.id.btnRadio, R.id.btnContact, R.id.btnInfos};

    /**
     * Matched in onActivityResult to tell the payment screen's result from any other.
     */
    public static final int loginRequestCode = 1;

    public ProgressDialog progressDialog;

    /**
     * Title of the live item chosen last, logged when its stream starts.
     */
    public String liveTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        for (final MainTab tab : MainTab.values()) {
            // Each lambda captures its own tab, so a button always opens the section it was set up
            // for.
            findViewById(SECTION_BUTTONS[tab.ordinal()]).setOnClickListener(view -> showSection(tab));
        }

        // Registered on the Application, so the tracker sees the lifecycle of every activity, not
        // just this one.
        getApplication().registerActivityLifecycleCallbacks(new SmvClient.SessionTracker());

        // Settings handed to SmvClient.initialize, which sets the proxy hosts from them.
        HashMap<ConfigKey, Object> config = new HashMap<>();
        config.put(ConfigKey.SMV_AppKey, "betapp");
        config.put(ConfigKey.SMV_AppID, "bet");
        config.put(ConfigKey.SMV_AppName, "BET");
        config.put(ConfigKey.SMV_OauthClientKey, "bet_android");
        config.put(ConfigKey.SMV_OauthClientPwd, "bet-client-pwd");
        config.put(ConfigKey.SMV_VersionApp, "v2");
        config.put(ConfigKey.SMV_Salt, "bet-salt");
        config.put(ConfigKey.SMV_Analytics_Google, true);
        config.put(ConfigKey.SMV_Analytics_Matomo, true);
        config.put(ConfigKey.SMV_Crashlytics, true);
        config.put(ConfigKey.SMV_AnalyticsID, "UA-BET-1");
        config.put(ConfigKey.SMV_MatomoApiUrl, "stats.vendor.example");
        config.put(ConfigKey.SMV_MatomoSiteID, "7");

        // The request queue and shared preferences are built on the application context, so they
        // do not hold this activity.
        sdk = SmvClient.initialize(getApplicationContext(), Volley.newRequestQueue(getApplicationContext()),
                getSharedPreferences("mSharedPreference", MODE_PRIVATE), config, new LaunchCallback(this));
    }

    /**
     * Fragments replace the container under their analytics screen name as tag; EPG is its own
     * activity.
     */
    public void showSection(MainTab tab) {
        // The case number comes from SectionSwitchMap's table at the tab's ordinal; a value that
        // matches no case does nothing.
        switch (SectionSwitchMap.MAIN_TAB[tab.ordinal()]) {
            case 1:
                // The tag doubles as the analytics screen name: LiveFragment logs getTag() on
                // resume.
                showFragment(new VideosFragment(), "videos");
                break;
            case 2:
                showFragment(new LiveFragment(), "live");
                break;
            case 3:
                // The guide opens as a separate activity, so the container keeps the section shown
                // before.
                startActivity(new Intent(this, EpgActivity.class));
                break;
            case 4:
                showFragment(new RadioFragment(), "radio");
                break;
            case 5:
                showFragment(new ContactFragment(), "contact");
                break;
            case 6:
                showFragment(new InfoFragment(), "infos");
                break;
        }
    }

    /**
     * Allows state loss: the section may be switched from a network callback that arrives after
     * the activity's state was saved.
     */
    public final void showFragment(Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment, tag)
                .commitAllowingStateLoss();
    }

    /**
     * Public because LaunchCallback feeds the launching intent through it; the radio notification
     * sets "showAudioFrag".
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The extra defaults to false, so intents without it change nothing.
        if (intent.getBooleanExtra("showAudioFrag", false))
            showSection(MainTab.RADIO);
    }

    /**
     * Starts a live item's access chain: a token, then the grant check, then playLiveStream or the
     * payment screen (MainConfirmListener).
     */
    public void chooseLive(SMV_Item item) {
        // Kept in a field because playLiveStream runs later, from a callback, and needs the title.
        liveTitle = item.getTitle();
        checkLiveAccess(item.getId());
    }

    public void checkLiveAccess(String streamId) {
        getProgressDialog(this).show();
        sdk.getTokenOrRefresh(new CouponErrorListener(this, streamId));
    }

    /**
     * Once paid, the payment screen hands its stream id back and the access chain runs again for it,
     * under the chosen live item's title.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the payment screen restarts the check; a cancelled payment leaves
        // things as they are.
        if (requestCode == getLoginRequestCode() && resultCode == RESULT_OK)
            checkLiveAccess(data.getStringExtra("apiSmvStreamId"));
    }

    public void playLiveStream(String streamId) {
        Intent intent = new Intent(this, ExoPlayerActivtity.class);
        // Builds the stream URL with the hd option; the player reads it from liveStreamUrl.
        intent.putExtra("liveStreamUrl", SmvUtils.streamUrl(streamId, "hd"));
        intent.putExtra("name", liveTitle);
        startActivity(intent);
        SmvAnalytics.Companion.getInstance().logLive(streamId, liveTitle);
    }

    /**
     * One dialog per activity, made on first use.
     */
    public static ProgressDialog getProgressDialog(MainActivity activity) {
        if (activity.progressDialog == null)
            activity.progressDialog = new ProgressDialog(activity);
        return activity.progressDialog;
    }

    public static int getLoginRequestCode() {
        return loginRequestCode;
    }

    /**
     * The LIVE section: the page "live-channels" in a MainAdapter grid. An item click reports the
     * item's index in the page.
     */
    public static class LiveFragment extends Fragment {

        public RecyclerView recyclerView;
        public TextView emptyTextView;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Reuses the videos layout, so that layout must keep the recyclerView and
            // emptyTextView ids.
            View view = inflater.inflate(R.layout.fragment_videos, container, false);
            recyclerView = view.findViewById(R.id.recyclerView);
            emptyTextView = view.findViewById(R.id.emptyTextView);

            // The cast requires this fragment to be hosted by MainActivity.
            final MainActivity activity = (MainActivity) getActivity();
            // The page arrives asynchronously; the view is returned first and filled when the page
            // comes.
            sdk.loadPage("live-channels", page -> showPage(activity, page));
            return view;
        }

        @Override
        public void onResume() {
            super.onResume();
            // getTag() is the tag that showFragment used, live for this section.
            SmvAnalytics.Companion.getInstance().logScreenName(getTag());
        }

        /**
         * MainAdapter's header reads items 0 to 2, so a page with fewer items shows the empty text.
         */
        public final void showPage(final MainActivity activity, SMV_Page page) {
            final List<SMV_Item> items = page.getItemList();
            // No adapter is set in this case, so the list stays blank behind the empty text.
            if (items.size() < 3) {
                emptyTextView.setVisibility(View.VISIBLE);
                return;
            }
            emptyTextView.setVisibility(View.GONE);

            // The first item is passed as the header and also stays in the full list given to the
            // adapter.
            final MainAdapter adapter = new MainAdapter(items.get(0), items, activity);
            adapter.setListener((view, position) -> activity.chooseLive(items.get(position)));

            // Two columns: for example, the header row takes both and the items then fill two per
            // row.
            GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
            // The header row spans both columns.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return adapter.isHeader(position) ? 2 : 1;
                }
            });
            // Set before the adapter, so item views get GridLayoutManager layout params.
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        }
    }
}

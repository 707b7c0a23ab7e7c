/*
 * Holds one shared analytics front end that turns app calls into AnalyticsEvent objects and hands
 * them to the current listener. init builds the list of back ends from a flag map. resetStrategy
 * then replaces the initial local listener with a composite made from those back ends and the
 * shared events list. Calls must run in that order: before init, strategies and context are null,
 * so resetStrategy would pass a null list and logNewSession would query DeviceInfo with a null
 * context.
 */
package app.analytics

import android.content.Context
import android.os.Build
import app.analytics.model.PlayerInfo
import app.analytics.model.AnalyticsEvent
import app.analytics.model.StatType
import app.device.info.DeviceInfo

// Singleton Pattern
class SmvAnalytics {
    private var context: Context? = null
    /**
     * This same list instance is handed to each composite that resetStrategy creates.
     */
    var events = ArrayList<AnalyticsEvent>()

    /**
     * Events go to LocalAnalyticsListener until resetStrategy swaps in the composite built
     * from the strategies.
     */
    var currentSmvLibState: AnalyticsListener? = LocalAnalyticsListener()

    private var strategies: ArrayList<AnalyticsListener>? = null

    companion object {
        private var instance: SmvAnalytics? = null

        /**
         * Synchronized so that concurrent first calls cannot create two instances.
         */
        @Synchronized
        fun getInstance(): SmvAnalytics {
            if (instance == null) {
                instance = SmvAnalytics()
            }
            return instance!!
        }
    }

    fun init(mContext: Context, config: HashMap<String, Boolean>) {
        this.context = mContext

        // Each init call rebuilds the list, and SummviewAnalyticsListener is always first.
        strategies = ArrayList()
        strategies!!.add(SummviewAnalyticsListener())

        // Both the google and piwik keys must be present, because a missing key makes the non-null
        // assertion throw NullPointerException.
        if (config["google"]!!) {
            strategies!!.add(GoogleAnalyticsStrategy(mContext))
        }
        if (config["piwik"]!!) {
            strategies!!.add(MatomoAnalyticsStrategy(mContext))
        }
    }

    fun logScreenName(statKey: String?) {
        val analyticEvent = AnalyticsEvent()
        // Spaces become underscores and letters are lower-cased with the default locale, so Home
        // Page becomes home_page. A null key throws at the assertion.
        analyticEvent.screenName = statKey!!.replace(" ", "_").toLowerCase()
        analyticEvent.type = StatType.SCREEN

        currentSmvLibState?.logScreenName(analyticEvent)
    }

    fun logLive(idLive: String?, title: String?) {
        val analyticEvent = AnalyticsEvent()
        val playerInfo = PlayerInfo()

        playerInfo.contentId = idLive
        playerInfo.screenName = "play"
        // Live and VOD calls differ only in sessionId and StatType, and the strategies use
        // sessionId as the event category.
        playerInfo.sessionId = "live"
        playerInfo.source = title
        analyticEvent.type = StatType.LIVE
        analyticEvent.playerInfo = playerInfo

        currentSmvLibState?.logVideo(analyticEvent)
    }

    fun logVod(idVod: String?, title: String?) {
        val analyticEvent = AnalyticsEvent()
        val playerInfo = PlayerInfo()

        playerInfo.contentId = idVod
        playerInfo.screenName = "play"
        playerInfo.sessionId = "videos"
        playerInfo.source = title
        analyticEvent.type = StatType.VOD
        analyticEvent.playerInfo = playerInfo

        currentSmvLibState?.logVideo(analyticEvent)
    }

    fun logNewSession() {
        val data = HashMap<String, String>()
        data.put("type", "endpoint-session")
        data.put("action","new")

        // The session payload is a flat string map that describes the app version, device model,
        // Android SDK level, locale and network type.
        val clientVersion = DeviceInfo.getAppVersion(context)
        data.put("client_version", clientVersion)

        val endpointAgent = Build.MODEL
        data.put("endpoint_agent",endpointAgent)

        data.put("os_name", "android")

        val osVersion = Build.VERSION.SDK_INT.toString()
        data.put("os_version", osVersion)

        val osLanguage = DeviceInfo.getLocale(context)
        data.put("os_language", osLanguage)

        val connectionType = DeviceInfo.getNetworkType(context)
        data.put("connection_type", connectionType)

        val analyticEvent = AnalyticsEvent()
        analyticEvent.data = data
        analyticEvent.type = StatType.SESSION

        currentSmvLibState?.logNewSession(analyticEvent)
    }

    fun logOpenByNotification() {
        currentSmvLibState?.logOpenByNotification()
    }

    fun resetStrategy() {
        // Each call builds a new composite from the strategies held at that moment, so a later
        // init takes effect only after another resetStrategy call.
        currentSmvLibState = CompositeAnalyticsListener(events, strategies)
    }
}

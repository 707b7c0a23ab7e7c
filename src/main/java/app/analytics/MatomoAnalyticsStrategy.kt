package app.analytics

import android.content.Context
import android.util.Log
import app.analytics.model.AnalyticsEvent
import app.device.info.ConfigKey
import app.smv.SmvClient
import f.a.a.b.c_2
import f.a.a.b_2
import f.a.a.e_2
import f.a.a.f_2
import timber.log.Timber

class MatomoAnalyticsStrategy(mContext : Context): AnalyticsListener {
    private val tag = MatomoAnalyticsStrategy::class.simpleName
    private val context: Context = mContext

    private var tracker: e_2? = null

    init {
        if (tracker == null) {
            Timber.plant(Timber.DebugTree())
            tracker = f_2.a("https://${SmvClient.config[ConfigKey.SMV_MatomoApiUrl] as String}/matomo.php", (SmvClient.config[ConfigKey.SMV_MatomoSiteID] as String).toInt()).a(b_2.a(context))
            tracker?.a(TrackerCallback.INSTANCE)
            tracker?.a(0L)
        }
    }

    override fun logScreenName(event: AnalyticsEvent?) {
        Log.d("SmvAnalyticsStrategy", "SmvMatomoAnalyticsStrategy logScreenName ${event?.screenName}")
        val screen = c_2.a().a(event?.screenName)
        screen.a(event?.screenName)
        screen.a(tracker)
    }

    override fun logVideo(event: AnalyticsEvent?) {
        val playerInfo = event?.playerInfo

        Log.d("SmvAnalyticsStrategy", "SmvMatomoAnalyticsStrategy logVod -> category : ${playerInfo?.sessionId}, action ${playerInfo?.sessionId} : play (${playerInfo?.contentId}) ${playerInfo?.source}")
        // Action is the sessionId plus " : play", for example "videos : play", and the label is
        // "(42) News".
        val eventBuilder = c_2.a().a(playerInfo?.sessionId, "${playerInfo?.sessionId} : play")
        eventBuilder.a("(${playerInfo?.contentId}) ${playerInfo?.source}")
        eventBuilder.a(1.0f)
        eventBuilder.a(tracker)
    }

    /**
     * Sessions are not forwarded by this strategy.
     */
    override fun logNewSession(statSession: AnalyticsEvent) { }

    override fun logOpenByNotification() {
        Log.d("SmvAnalyticsStrategy", "SmvMatomoAnalyticsStrategy event -> logOpenByNotification")
        val eventBuilder = c_2.a().a("notification", "notification : open")
        eventBuilder.a(tracker)
    }
}

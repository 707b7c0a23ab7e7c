/*
 * Sends screen views, video plays and notification opens to a Matomo tracker built in the
 * constructor from the configured host and site ID. Each log method builds a TrackHelper request
 * and submits it with with(tracker). New-session events are ignored.
 */
package app.analytics

import android.content.Context
import android.util.Log
import app.analytics.model.AnalyticsEvent
import app.device.info.ConfigKey
import app.smv.SmvClient
import org.matomo.sdk.Matomo
import org.matomo.sdk.Tracker
import org.matomo.sdk.TrackerBuilder
import org.matomo.sdk.extra.TrackHelper
import timber.log.Timber

class MatomoAnalyticsStrategy(mContext : Context): AnalyticsListener {
    private val tag = MatomoAnalyticsStrategy::class.simpleName
    private val context: Context = mContext

    private var tracker: Tracker? = null

    init {
        if (tracker == null) {
            Timber.plant(Timber.DebugTree())
            // The site ID config value must be numeric text in a String: a non-String value fails
            // the cast, and non-numeric text makes toInt throw NumberFormatException.
            tracker = TrackerBuilder.createDefault("https://${SmvClient.config[ConfigKey.SMV_MatomoApiUrl] as String}/matomo.php", (SmvClient.config[ConfigKey.SMV_MatomoSiteID] as String).toInt()).build(Matomo.getInstance(context))
            tracker?.addTrackingCallback(TrackerCallback.INSTANCE)
            // A dispatch interval of zero asks the SDK to send each hit right away instead of
            // batching hits.
            tracker?.setDispatchInterval(0L)
        }
    }

    override fun logScreenName(event: AnalyticsEvent?) {
        Log.d("SmvAnalyticsStrategy", "SmvMatomoAnalyticsStrategy logScreenName ${event?.screenName}")
        val screen = TrackHelper.track().screen(event?.screenName)
        screen.title(event?.screenName)
        screen.with(tracker)
    }

    override fun logVideo(event: AnalyticsEvent?) {
        val playerInfo = event?.playerInfo

        Log.d("SmvAnalyticsStrategy", "SmvMatomoAnalyticsStrategy logVod -> category : ${playerInfo?.sessionId}, action ${playerInfo?.sessionId} : play (${playerInfo?.contentId}) ${playerInfo?.source}")
        // No type check is made here, so VOD and LIVE share one format. For logVod("42", "Title")
        // the category is videos, the action is videos : play and the name is (42) Title, always
        // with value 1.
        val eventBuilder = TrackHelper.track().event(playerInfo?.sessionId, "${playerInfo?.sessionId} : play")
        eventBuilder.name("(${playerInfo?.contentId}) ${playerInfo?.source}")
        eventBuilder.value(1.0f)
        eventBuilder.with(tracker)
    }

    override fun logNewSession(statSession: AnalyticsEvent) { }

    override fun logOpenByNotification() {
        Log.d("SmvAnalyticsStrategy", "SmvMatomoAnalyticsStrategy event -> logOpenByNotification")
        val eventBuilder = TrackHelper.track().event("notification", "notification : open")
        eventBuilder.with(tracker)
    }
}

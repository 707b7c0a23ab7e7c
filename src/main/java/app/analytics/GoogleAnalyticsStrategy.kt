/*
 * Forwards app analytics calls to a Google Analytics tracker that is built once in the
 * constructor. Screen views become screen-view hits, and video and notification-open calls become
 * event hits with a category, action and label. When no tracker was created, each method returns
 * without sending anything.
 */
package app.analytics

import android.content.Context
import android.util.Log
import app.analytics.model.AnalyticsEvent
import app.analytics.model.StatType
import app.device.info.ConfigKey
import app.smv.SmvClient
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker

class GoogleAnalyticsStrategy(mContext: Context): AnalyticsListener {

    private val tag = GoogleAnalyticsStrategy::class.simpleName
    private var tracker: Tracker? = null

    init {
        val analytics = GoogleAnalytics.getInstance(mContext)
        analytics?.let {
            // Sets the local dispatch period to one second, so recorded hits are sent to the
            // service shortly after they are queued.
            it.setLocalDispatchPeriod(1)
            // The analytics ID config value must be a String or the cast throws. If getInstance returns
            // null, tracker stays null and every log method below does nothing.
            tracker = it.newTracker(SmvClient.config[ConfigKey.SMV_AnalyticsID] as String)
            tracker!!.enableExceptionReporting(true)
            tracker!!.enableAdvertisingIdCollection(true)
            // Automatic activity tracking is off, so screen hits come only from logScreenName.
            tracker!!.enableAutoActivityTracking(false)
        }
    }

    override fun logScreenName(event: AnalyticsEvent?) {
        Log.d("SmvAnalyticsStrategy", "SmvGoogleAnalyticsStrategy ${event?.screenName}")
        tracker?.let {
            if (event?.screenName != null) {
                // The screen name is set on the tracker itself, so it also stays attached to later
                // hits sent by this tracker.
                it.setScreenName(event?.screenName)
                it.send(HitBuilders.ScreenViewBuilder().build())
            }
        }
    }

    override fun logVideo(event: AnalyticsEvent?) {
        tracker?.let {
            val info = event?.playerInfo

            // Only VOD and LIVE events send a hit, and any other type or a null event sends
            // nothing. Both use sessionId as the category and screenName as the action and differ
            // only in label order: for contentId 42 and source Title, VOD gives (42) Title while
            // LIVE gives Title (42).
            if (event?.type == StatType.VOD) {
                val label = "(${info?.contentId}) ${info?.source}"
                it.send(HitBuilders.EventBuilder().apply {
                    setCategory(info?.sessionId)
                    setAction(info?.screenName)
                    setLabel(label)
                }.build())
                Log.d("SmvAnalyticsStrategy", "SmvGoogleAnalyticsStrategy logVod -> category: ${info?.sessionId} action: ${info?.screenName} label: $label" )
            } else if (event?.type == StatType.LIVE) {
                val label = "${info?.source} (${info?.contentId})"
                it.send(HitBuilders.EventBuilder().apply {
                    setCategory(info?.sessionId)
                    setAction(info?.screenName)
                    setLabel(label)
                }.build())
                Log.d("SmvAnalyticsStrategy", "SmvGoogleAnalyticsStrategy logLive -> category: ${info?.sessionId} action: ${info?.screenName} label: $label" )
            }
        }
    }

    /**
     * Session events send nothing to this tracker.
     */
    override fun logNewSession(statSession: AnalyticsEvent) { }

    override fun logOpenByNotification() {
        Log.d("SmvAnalyticsStrategy", "SmvGoogleAnalyticsStrategy event -> logOpenByNotification")
        tracker?.let {
            it.send(HitBuilders.EventBuilder().apply {
                setCategory("notification")
                setAction("open")
            }.build())
        }
    }

}

package app.analytics

import android.content.Context
import android.util.Log
import app.analytics.model.AnalyticsEvent
import app.analytics.model.StatType
import app.device.info.ConfigKey
import app.smv.SmvClient
import c.e.a.b.b.c_2
import c.e.a.b.b.d_2
import c.e.a.b.b.g_2
import c.e.a.b.b.j

class GoogleAnalyticsStrategy(mContext: Context): AnalyticsListener {

    private val tag = GoogleAnalyticsStrategy::class.simpleName
    private var tracker: j? = null

    init {
        val analytics = c_2.a(mContext)
        analytics?.let {
            it.a(1)
            // The analytics ID config value must be a String or the cast throws. If c_2.a returns
            // null, tracker stays null and every log method below does nothing.
            tracker = it.b(SmvClient.config[ConfigKey.SMV_AnalyticsID] as String)
            tracker!!.c(true)
            tracker!!.a(true)
            tracker!!.b(false)
        }
    }

    override fun logScreenName(event: AnalyticsEvent?) {
        Log.d("SmvAnalyticsStrategy", "SmvGoogleAnalyticsStrategy ${event?.screenName}")
        tracker?.let {
            // A screen is sent only when screenName is non-null.
            if (event?.screenName != null) {
                it.f(event?.screenName)
                it.a(g_2().a())
            }
        }
    }

    override fun logVideo(event: AnalyticsEvent?) {
        tracker?.let {
            val info = event?.playerInfo

            if (event?.type == StatType.VOD) {
                // The VOD label puts the id first, for example "(42) News"; null parts print as
                // "null".
                val label = "(${info?.contentId}) ${info?.source}"
                it.a(d_2().apply {
                    b(info?.sessionId)
                    a(info?.screenName)
                    c(label)
                }.a())
                Log.d("SmvAnalyticsStrategy", "SmvGoogleAnalyticsStrategy logVod -> category: ${info?.sessionId} action: ${info?.screenName} label: $label" )
            } else if (event?.type == StatType.LIVE) {
                // The LIVE label puts the title first, for example "News (42)".
                val label = "${info?.source} (${info?.contentId})"
                it.a(d_2().apply {
                    b(info?.sessionId)
                    a(info?.screenName)
                    c(label)
                }.a())
                Log.d("SmvAnalyticsStrategy", "SmvGoogleAnalyticsStrategy logLive -> category: ${info?.sessionId} action: ${info?.screenName} label: $label" )
            }
        }
    }

    /**
     * Sessions are not forwarded by this strategy.
     */
    override fun logNewSession(statSession: AnalyticsEvent) { }

    override fun logOpenByNotification() {
        Log.d("SmvAnalyticsStrategy", "SmvGoogleAnalyticsStrategy event -> logOpenByNotification")
        tracker?.let {
            it.a(d_2().apply {
                b("notification")
                a("open")
            }.a())
        }
    }

}

package app.device.info;

/**
 * Configuration keys to be used
 */
public enum ConfigKey {
    //App IDs
    /**
     * Analytics id string.
     */
    SMV_AnalyticsID,
    /**
     * App id string.
     */
    SMV_AppID,
    /**
     * App name string.
     */
    SMV_AppName,
    
    /**
     * Smv app key string.
     */
    SMV_AppKey,
    /**
     * Smv oauth client key string.
     */
    SMV_OauthClientKey,
    /**
     * Smv oauth client pwd string.
     */
    SMV_OauthClientPwd,
    /**
     * Smv version app string.
     */
    SMV_VersionApp,
    /**
     * Smv base url proxy string.
     */
//    API Basic information
    SMV_BaseUrlProxy,
    /**
     * Smv base url proxy stream string.
     */
    SMV_BaseUrlProxyStream,
    
    /**
     * Smv salt string.
     */
    SMV_Salt,

    
    /**
     * Smv analytics google string.
     */
//    Analytics
    SMV_Analytics_Google, SMV_Analytics_Matomo,
    /**
     * Smv crashlytics string.
     */
    SMV_Crashlytics,
    /**
     * Smv matomo api url string.
     */
            SMV_MatomoApiUrl,
    /**
     * Smv matomo site id string.
     */
    SMV_MatomoSiteID,
    
}

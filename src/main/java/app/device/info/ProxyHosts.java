/*
 * Static fields, so every part of the process reads the last value written; each stays null until
 * set.
 */
package app.device.info;

/**
 * Proxy host names set by SmvClient.initialize from the config, and the user agent that
 * AuthJsonRequest builds once.
 */
public class ProxyHosts {
    public static String apiHost;
    public static String streamHost;
    public static String userAgent;
}

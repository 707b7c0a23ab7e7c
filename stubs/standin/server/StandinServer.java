/* Stand-in for the app's backend (api/oauth/apps.vendor.example) and the music service
 * (music.vendor.example): one local HTTPS server that does their work from stored state and the data
 * files under /standin/server/data/ (not the real services). */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandinServer {

    public static final String HOSTS = "api.vendor.example oauth.vendor.example apps.vendor.example "
            + "music.vendor.example static.media-portal.example stats.vendor.example";
    static final String DATA = "/standin/server/data/";
    static final long EXPIRES_IN = 3600;
    static final int PAGE_LIMIT = 25;
    static final Pattern ACCESS = Pattern.compile("Vendor\\.Client\\(([^)]*)\\)\\.Live\\(([^)]*)\\)\\.read");
    static final Pattern STREAM = Pattern.compile("/index-(.+)-([^-]+)-0-([^-/]*)\\.m3u8");

    /** One recorded statistics POST: its type (last path segment) and its form parameters. */
    public static final class Statistic {
        public final String type;
        public final Map<String, String> params;

        Statistic(String type, Map<String, String> params) {
            this.type = type;
            this.params = Collections.unmodifiableMap(params);
        }

        @Override
        public String toString() {
            return type + " " + params;
        }
    }

    static final class Device {
        final String identityKey, endpointKey;
        String secret;
        /** Set by an accepted coupon or receipt: the subscription is sold, every live is granted. */
        boolean paid;

        Device(String identityKey, String endpointKey, String secret) {
            this.identityKey = identityKey;
            this.endpointKey = endpointKey;
            this.secret = secret;
        }
    }

    static final class Answer {
        final int status;
        final String type;
        final byte[] body;

        Answer(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        Answer(int status, String type, String body) {
            this(status, type, body.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static HttpsServer server;
    private static ExecutorService executor;
    private static final SecureRandom RANDOM = new SecureRandom();

    // State, guarded by LOCK.
    private static final Object LOCK = new Object();
    private static final Map<String, Device> devices = new LinkedHashMap<>();
    private static final Map<String, Long> tokens = new LinkedHashMap<>();
    private static final Map<String, Device> tokenDevices = new HashMap<>();
    private static final Set<String> grantedLives = new HashSet<>();
    private static final Set<String> acceptedCoupons = new HashSet<>();
    private static final List<Statistic> statistics = new ArrayList<>();
    private static final List<Map<String, String>> notificationTokens = new ArrayList<>();
    private static boolean receiptsAccepted = false;
    private static boolean tokensRefused = false;

    private StandinServer() {
    }

    public static synchronized void start() {
        if (server != null) return;
        String path = System.getProperty("standin.keystore", "target/standin/standin.p12");
        char[] pass = System.getProperty("standin.storepass", "changeit").toCharArray();
        try (InputStream in = new FileInputStream(path)) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, pass);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pass);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            // Listens where the hosts file (-Djdk.net.hosts.file) points the backend's names.
            HttpsServer s = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("api.vendor.example"), 443), 0);
            s.setHttpsConfigurator(new HttpsConfigurator(ssl));
            s.createContext("/", StandinServer::exchange);
            executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "standin-server");
                t.setDaemon(true);
                return t;
            });
            s.setExecutor(executor);
            s.start();
            server = s;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server could not start on port 443 with " + path, e);
        }
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdownNow();
        server = null;
        executor = null;
    }

    public static void main(String[] args) {
        start();
        System.out.println("Stand-in server listening on " + server.getAddress() + " for " + HOSTS);
    }

    // Test hooks: only a test's own call sets them; by default everything is refused.

    public static void grantLive(String liveId) {
        synchronized (LOCK) { grantedLives.add(liveId); }
    }

    public static void acceptCoupon(String code) {
        synchronized (LOCK) { acceptedCoupons.add(code); }
    }

    public static void acceptReceipts(boolean accept) {
        synchronized (LOCK) { receiptsAccepted = accept; }
    }

    public static void refuseTokens(boolean refuse) {
        synchronized (LOCK) { tokensRefused = refuse; }
    }

    public static void reset() {
        synchronized (LOCK) {
            devices.clear();
            tokens.clear();
            tokenDevices.clear();
            grantedLives.clear();
            acceptedCoupons.clear();
            statistics.clear();
            notificationTokens.clear();
            receiptsAccepted = false;
            tokensRefused = false;
        }
    }

    // Read-only views of what was recorded (copies taken now).

    public static List<Statistic> statistics() {
        synchronized (LOCK) { return Collections.unmodifiableList(new ArrayList<>(statistics)); }
    }

    /** Query parameters of each notification-token GET (notification_token, device_token, ...). */
    public static List<Map<String, String>> notificationTokens() {
        synchronized (LOCK) { return Collections.unmodifiableList(new ArrayList<>(notificationTokens)); }
    }

    /** Identity keys of the registered devices, in order of registration. */
    public static List<String> registeredDevices() {
        synchronized (LOCK) { return Collections.unmodifiableList(new ArrayList<>(devices.keySet())); }
    }

    /** Access tokens issued, in order of issue. */
    public static List<String> issuedTokens() {
        synchronized (LOCK) { return Collections.unmodifiableList(new ArrayList<>(tokens.keySet())); }
    }

    // Request handling.

    static void exchange(HttpExchange ex) throws IOException {
        String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = form(ex.getRequestURI().getRawQuery());
        Answer a;
        try {
            byte[] body = readAll(ex.getRequestBody());
            switch (host) {
                case "api.vendor.example": a = api(method, path, query, body); break;
                case "oauth.vendor.example": a = oauth(ex, method, path, body); break;
                case "apps.vendor.example": a = apps(method, path, query); break;
                case "music.vendor.example": a = music(method, path, query); break;
                default: a = notFound();
            }
        } catch (RuntimeException e) {
            a = new Answer(500, "text/plain", e.toString());
        }
        if (System.getProperty("standin.verbose") != null) {
            System.err.println("standin: " + method + " " + host + ex.getRequestURI() + " -> " + a.status);
        }
        ex.getResponseHeaders().set("Content-Type", a.type);
        ex.sendResponseHeaders(a.status, a.body.length == 0 ? -1 : a.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(a.body);
        }
        ex.close();
    }

    static Answer api(String method, String path, Map<String, String> query, byte[] body) {
        String[] p = path.replaceFirst("^/", "").split("/");
        boolean post = method.equals("POST");
        boolean get = method.equals("GET");
        if (post && p.length == 5 && p[0].equals("v2") && p[1].equals("client") && p[2].equals("device") && p[3].equals("init")) {
            return deviceInit(p[4]);
        }
        if (get && p.length == 4 && p[0].equals("v2") && p[1].equals("client") && p[2].equals("access")) {
            Matcher m = ACCESS.matcher(p[3]);
            if (m.matches()) return access(m.group(1), m.group(2), query.get("access_token"));
        }
        if (p.length >= 4 && p[1].equals("client") && app("app_key", p[2]) != null) {
            if (get && p.length == 5 && p[3].equals("menu")) return page(p[4]);
            if (get && p.length == 4 && p[0].equals("v2") && p[3].equals("epg")) return epg();
            if (post && p.length == 5 && p[0].equals("v2") && p[3].equals("statistic")) return statistic(p[4], body);
        }
        if (post && p.length == 4 && p[0].equals("v1") && p[1].equals("endpoint") && p[2].equals("coupon")) {
            return coupon(p[3], body);
        }
        if (post && p.length == 4 && p[0].equals("v2") && p[1].equals("endpoint") && p[2].equals("receipt")) {
            return receipt(p[3]);
        }
        return notFound();
    }

    static Answer deviceInit(String appKey) {
        if (app("app_key", appKey) == null) return json(200, map("status", "ko"));
        Device d = new Device(randomHex(16), randomHex(12), randomHex(20));
        synchronized (LOCK) { devices.put(d.identityKey, d); }
        return json(200, map("status", "ok", "data",
                map("identity_key", d.identityKey, "endpoint_key", d.endpointKey, "identity_secret", d.secret)));
    }

    static Answer oauth(HttpExchange ex, String method, String path, byte[] body) {
        if (!method.equals("POST") || !path.equals("/token.php")) return notFound();
        synchronized (LOCK) {
            if (tokensRefused) return code("401");
        }
        if (!clientKnown(ex.getRequestHeaders().getFirst("Authorization"))) return code("401");
        Object parsed = parseOrEmpty(body);
        if (!(parsed instanceof Map)) return code("400");
        Map<?, ?> req = (Map<?, ?>) parsed;
        Object grant = req.get("grant_type"), identity = req.get("identity_key"), secret = req.get("secret");
        if (!(grant instanceof String) || !(identity instanceof String) || !(secret instanceof String)) return code("400");
        synchronized (LOCK) {
            Device d = devices.get(identity);
            boolean ok;
            if (grant.equals("endpoint_credentials")) {
                ok = d != null && d.secret.equals(secret);
            } else if (grant.equals("msisdn_credentials")) {
                ok = d != null && ((String) secret).matches("[0-9a-fA-F]{64}");
            } else {
                return code("400");
            }
            if (!ok) return code("401");
            // The client keeps the MSISDN hash as its secret from then on, so the backend does too.
            if (grant.equals("msisdn_credentials")) d.secret = (String) secret;
            String token = randomHex(24);
            tokens.put(token, System.currentTimeMillis() + EXPIRES_IN * 1000);
            tokenDevices.put(token, d);
            return json(200, map("code", "200", "data", map("access_token", token, "expires_in", EXPIRES_IN)));
        }
    }

    static boolean clientKnown(String authorization) {
        if (authorization == null || !authorization.startsWith("Basic ")) return false;
        String pair;
        try {
            pair = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return false;
        }
        int colon = pair.indexOf(':');
        if (colon < 0) return false;
        Map<?, ?> app = app("client_key", pair.substring(0, colon));
        return app != null && pair.substring(colon + 1).equals(app.get("client_pwd"));
    }

    static Answer page(String target) {
        Object page = target.matches("[A-Za-z0-9_-]+") ? data("page-" + target + ".json") : null;
        if (page == null) return json(200, map("status", "ok", "data", map("elements", new ArrayList<>())));
        return json(200, map("status", "ok", "data", page));
    }

    /** Programme times in the data file are minutes from the current hour of their day. */
    static Answer epg() {
        long now = System.currentTimeMillis();
        long hour = now - now % 3600000L;
        List<Object> days = new ArrayList<>();
        for (Object o : (List<?>) ((Map<?, ?>) data("epg.json")).get("days")) {
            Map<?, ?> day = (Map<?, ?>) o;
            long offset = ((Number) day.get("day_offset")).longValue();
            long base = hour + offset * 86400000L;
            List<Object> programs = new ArrayList<>();
            for (Object q : (List<?>) day.get("programs")) {
                Map<?, ?> pr = (Map<?, ?>) q;
                long start = base + ((Number) pr.get("start")).longValue() * 60000L;
                long end = start + ((Number) pr.get("duration")).longValue() * 60000L;
                programs.add(map("title", pr.get("title"), "synopsis", pr.get("synopsis"), "start", start, "end", end));
            }
            String name = LocalDate.now().plusDays(offset).getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
            days.add(map("day", name, "programs", programs));
        }
        return json(200, map("status", "ok", "data", days));
    }

    static Answer access(String appId, String liveId, String token) {
        if (app("app_id", appId) == null) return notFound();
        synchronized (LOCK) {
            Long expires = token == null ? null : tokens.get(token);
            if (expires == null || expires <= System.currentTimeMillis()) {
                return json(401, map("status", "error"));
            }
            boolean granted = grantedLives.contains(liveId) || tokenDevices.get(token).paid;
            return json(200, map("status", "ok", "data", map("granted", granted)));
        }
    }

    static Answer statistic(String type, byte[] body) {
        Map<String, String> params = form(new String(body, StandardCharsets.UTF_8));
        synchronized (LOCK) { statistics.add(new Statistic(type, params)); }
        return new Answer(200, "text/plain; charset=utf-8", "ok");
    }

    static Answer coupon(String identityKey, byte[] body) {
        Object parsed = parseOrEmpty(body);
        Object code = parsed instanceof Map ? ((Map<?, ?>) parsed).get("coupon") : null;
        synchronized (LOCK) {
            if (!(code instanceof String) || ((String) code).trim().isEmpty()) return couponError("ER_COUPON_MISSING");
            Device d = devices.get(identityKey);
            if (d == null) return couponError("ER_ENDPOINT_NOT_FOUND");
            if (acceptedCoupons.contains(code)) {
                d.paid = true;
                return json(200, map("status", "ok"));
            }
            return couponError("ER_COUPON_NOT_FOUND");
        }
    }

    static Answer couponError(String code) {
        return json(400, map("status", "error", "code", code));
    }

    static Answer receipt(String endpointKey) {
        synchronized (LOCK) {
            for (Device d : devices.values()) {
                if (receiptsAccepted && d.endpointKey.equals(endpointKey)) {
                    d.paid = true;
                    return json(200, map("status", "ok"));
                }
            }
        }
        return json(402, map("status", "error", "code", "ER_RECEIPT_REJECTED"));
    }

    static Answer apps(String method, String path, Map<String, String> query) {
        if (method.equals("GET") && path.startsWith("/img/")) return image();
        if (method.equals("GET") && path.equals("/") && "setNotificationToken".equals(query.get("aid"))) {
            synchronized (LOCK) { notificationTokens.add(Collections.unmodifiableMap(query)); }
            return json(200, map("status", "ok"));
        }
        Matcher m = STREAM.matcher(path);
        if (method.equals("GET") && m.matches()) {
            String segment = m.group(1) + "-" + m.group(2) + "-0-";
            return new Answer(200, "application/vnd.apple.mpegurl", "#EXTM3U\n#EXT-X-VERSION:3\n"
                    + "#EXT-X-TARGETDURATION:6\n#EXT-X-MEDIA-SEQUENCE:0\n#EXTINF:6.0,\n" + segment + "0.ts\n");
        }
        return notFound();
    }

    static Answer music(String method, String path, Map<String, String> query) {
        if (method.equals("GET") && path.startsWith("/img/")) return image();
        String[] p = path.replaceFirst("^/", "").split("/");
        if (!method.equals("GET") || p.length != 3) return notFound();
        String kind = p[0].equals("radio") && p[2].equals("tracks") ? "radios"
                : p[0].equals("podcast") && p[2].equals("episodes") ? "podcasts" : null;
        if (kind == null) return notFound();
        Map<?, ?> entry = (Map<?, ?>) ((Map<?, ?>) ((Map<?, ?>) data("music.json")).get(kind)).get(p[1]);
        if (entry == null) {
            return json(404, map("error", map("type", "DataException", "message", "no data", "code", 800)));
        }
        List<?> all = (List<?>) entry.get(p[2]);
        int index = Math.max(0, Integer.parseInt(query.getOrDefault("index", "0")));
        int limit = Math.max(1, Integer.parseInt(query.getOrDefault("limit", String.valueOf(PAGE_LIMIT))));
        int end = Math.min(all.size(), index + limit);
        Map<String, Object> answer = map("data", new ArrayList<>(all.subList(Math.min(index, end), end)), "total", all.size());
        if (end < all.size()) {
            answer.put("next", "https://music.vendor.example/" + p[0] + "/" + p[1] + "/" + p[2] + "?index=" + end + "&limit=" + limit);
        }
        return json(200, answer);
    }

    // Helpers.

    /** Every image that the data files name (thumbnails, covers) is one plain placeholder. */
    static Answer image() {
        try (InputStream in = StandinServer.class.getResourceAsStream(DATA + "placeholder.png")) {
            return new Answer(200, "image/png", readAll(in));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static Answer notFound() {
        return new Answer(404, "text/plain; charset=utf-8", "not found");
    }

    static Answer json(int status, Object body) {
        return new Answer(status, "application/json; charset=utf-8", Json.write(body));
    }

    static Answer code(String code) {
        return json(200, map("code", code));
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** The app entry of data/apps.json whose field has this value, or null. */
    static Map<?, ?> app(String field, String value) {
        for (Object o : (List<?>) ((Map<?, ?>) data("apps.json")).get("apps")) {
            if (((Map<?, ?>) o).get(field).equals(value)) return (Map<?, ?>) o;
        }
        return null;
    }

    /** A data file parsed, or null if there is no such file. */
    static Object data(String name) {
        try (InputStream in = StandinServer.class.getResourceAsStream(DATA + name)) {
            return in == null ? null : Json.parse(new String(readAll(in), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static Object parseOrEmpty(byte[] body) {
        try {
            return Json.parse(new String(body, StandardCharsets.UTF_8));
        } catch (IllegalArgumentException e) {
            return new LinkedHashMap<>();
        }
    }

    static Map<String, String> form(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return m;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }
}

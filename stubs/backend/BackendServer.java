/*
 * Stand-in for the app's backend (its servers can't be had here): a small HTTP server on loopback.
 * It enrolls devices with the enrollment codes of its data file (backend-data.json), giving each
 * its own keys and guid, once the details that a code requires are given (and its passcode, where
 * it has one, matches; else it answers the field errors), and answers each enrolled device's service capabilities from the profile
 * that its code names. Requests to a device's resources must carry the app's signature (X-Key,
 * X-TS, X-Sig: HMAC-SHA1 of "ts=<X-TS>;path=<path?query>;" with the device's secret key). An MDM
 * whose keys the data file lists ("mdm") enrolls its devices, by their external id, the same way
 * with its own signature: JIT (the definition and the details) and one-touch enrollments. For an
 * enrolled device it answers its customer's branding (dalravan style), secure policy and malware
 * snapshot (CSV) from the data file ("customers"). A sign-in's token (an unsigned JWT that the
 * sign-in stand-ins issue) gets the enrollment link of its account's domain ("idp"), and an Okta
 * organisation that the data file lists ("okta") its sign-in client id. A device whose profile asks
 * for a sign-in gets its customer's identity provider, and is authenticated by a sign-in of an
 * account of that customer.
 * The CAS issues a device, for its signed request, the JWT with which the DNS+ resolver answers
 * its DNS-over-HTTPS queries (wire format in Base64) from the data file's records ("dnsRecords")
 * and its customer's DNS policy ("dnsPolicy": the blocked domains and their block answer).
 * On the same port number over UDP it answers SNTP (RFC 4330) with this machine's clock, for the
 * app's time sync.
 * Start it alone with: java -cp target/classes:<gson jar> backend.BackendServer [port] [data file]
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class BackendServer {
    private static final Pattern ENROLLMENT = Pattern.compile("^(?:/e)?/v2/enrollments/([^/]+)$");
    private static final Pattern CAPABILITIES = Pattern.compile("^(?:/apid)?/v2/devices/([^/]+)/capabilities$");
    private static final Pattern JIT = Pattern.compile("^(?:/e)?/v1/jit/([^/]+)$");
    private static final Pattern DALRAVAN = Pattern.compile("^(?:/eu)?/user/v3/([^/]+)/devices/([^/]+)/dalravan-style$");
    private static final Pattern POLICY = Pattern.compile("^(?:/apid)?/v1/device-resolved-secure-policy$");
    private static final Pattern SNAPSHOTS = Pattern.compile("^(?:/apid)?/v1/apps/threats/snapshots$");
    private static final Pattern ONE_TOUCH = Pattern.compile("^(?:/e)?/v3/enrollments/([^/]+)/([^/]+)$");
    private static final Pattern IDP_ENROLLMENT = Pattern.compile("^(?:/e)?/v1/enrollments$");
    private static final Pattern IDP_AUTH = Pattern.compile("^(?:/apid)?/v2/idp-auth/([^/]+)$");
    private static final Pattern IDP_CONNECTIONS = Pattern.compile("^(?:/e)?/v1/idp-connections$");
    private static final Pattern PROFILE = Pattern.compile("^(?:/eu)?/user/v2/([^/]+)/devices/([^/]+)/admin/?$");
    private static final Pattern RESOLVED_POLICY = Pattern.compile("^(?:/eu)?/user/v3/([^/]+)/devices/([^/]+)/resolvedPolicy$");
    private static final Pattern USAGE = Pattern.compile("^(?:/er)?/v1/devices/([^/]+)/usage$");
    private static final Pattern USAGE_ITEMS = Pattern.compile("^(?:/er)?/v1/devices/([^/]+)/usage/(categories|apps)$");
    private static final Pattern RISK_REPORT = Pattern.compile("^(?:/apid)?/v1/devices/([^/]+)/risk-report$");
    private static final Pattern ADDITIONAL_INFO = Pattern.compile("^(?:/eu)?/v1/additionalInfo/([^/]+)/devices/([^/]+)$");
    private static final Pattern STATUS = Pattern.compile("^(?:/apid)?/v[12]/status/([^/]+)$");
    private static final Pattern SECURE_TIMELINE = Pattern.compile("^(?:/apid)?/notification/v2/customers/([^/]+)/devices/([^/]+)/timeline-secure$");
    private static final Pattern VPN_SETTINGS = Pattern.compile("^/v3/vpn-settings$");
    private static final Pattern CAS_TOKEN = Pattern.compile("^(?:/cas)?/v1/devices/([^/]+)/token$");
    private static final Pattern DNS_RESOLVER = Pattern.compile("^(?:/resolve)?/v2/dns/resolver$");
    private static final Pattern BADGE_CONFIGURATION = Pattern.compile("^(?:/apid)?/v1/devices/([^/]+)/badge/configuration$");
    private static final Pattern BADGE_CREDENTIALS = Pattern.compile("^(?:/apid)?/v1/devices/([^/]+)/badge/credentials$");
    private static final Pattern BADGE_ISSUER = Pattern.compile("^/zalmelia/([^/]+)/v1/(issuance-token|errors)$");
    private static final Pattern NOTIFICATIONS = Pattern.compile("^(?:/apid)?/notification/v2/customers/([^/]+)/devices/([^/]+)/timeline$");

    /** An enrolled device. */
    public static final class Device {
        public final String guid = UUID.randomUUID().toString();
        public final String apiKey = UUID.randomUUID().toString();
        public final String secretKey = UUID.randomUUID().toString();
        public final String customerId;
        public final String enrollmentCode;
        /** The public key of the device's WireGuard key pair, as its VPN settings request gave it. */
        public volatile String wireGuardKey;
        /** The account that signed in for the device, where its profile asks for a sign-in. */
        public volatile String account;
        /** The user's name and e-mail that the enrollment gave (its details, or the sign-in's account). */
        public volatile String name;
        public volatile String email;
        /** The threats found on the device (the apps and networks that it reported as threats). */
        public final List<String> threats = new CopyOnWriteArrayList<>();
        /** When the last of them was found (ms since the epoch). */
        public volatile long lastThreatAt;
        /** The status updates that the device sent, oldest first. */
        public final List<JsonObject> statuses = new CopyOnWriteArrayList<>();
        /** The IPD beacons that the device posted (its network snapshots), oldest first. */
        public final List<JsonObject> beacons = new CopyOnWriteArrayList<>();
        /** Whether its admin removed the device: its status updates are then answered 410 Gone. */
        public volatile boolean removedByAdmin;
        /** The app notifications sent to the device, made from its customer's templates when it enrolled. */
        public final List<JsonObject> notifications = new CopyOnWriteArrayList<>();
        /** The device's threat notifications by category (actionRequired, threatTimeline, secured), from its enrollment's templates. */
        public final JsonObject secureTimeline = new JsonObject();
        /** The badge's issuance tokens issued to the device, and the credentials reports and errors that it sent, oldest first. */
        public final List<String> issuanceTokens = new CopyOnWriteArrayList<>();
        public final List<JsonObject> badgeReports = new CopyOnWriteArrayList<>();

        Device(String customerId, String enrollmentCode) {
            this.customerId = customerId;
            this.enrollmentCode = enrollmentCode;
        }
    }

    private final Gson gson = new Gson();
    private final JsonObject data;
    private final HttpServer server;
    private final DatagramSocket timeSocket;
    public final Map<String, Device> devices = new ConcurrentHashMap<>();
    public final List<String> log = new CopyOnWriteArrayList<>();
    /** Whether the network between the device and the web strips TLS, as a man in the middle does (the SSL stripping probes' pages). */
    public volatile boolean stripTls;
    private final AtomicInteger open = new AtomicInteger();
    /** The key that the CAS signs its tokens with (HMAC-SHA256). */
    private final String tokenKey = UUID.randomUUID().toString();

    public BackendServer(int port, String dataFile) throws IOException {
        data = gson.fromJson(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8), JsonObject.class);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            open.incrementAndGet();
            try {
                handle(exchange);
            } finally {
                open.decrementAndGet();
            }
        });
        // Each exchange on its own thread, as a server would, so that a slow one holds up no other.
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend-http");
            thread.setDaemon(true);
            return thread;
        }));
        timeSocket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), server.getAddress().getPort()));
        Thread timeServer = new Thread(this::serveTime, "backend-sntp");
        timeServer.setDaemon(true);
        timeServer.start();
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer(port, "stubs/backend/backend-data.json");
        backend.server.start();
        return backend;
    }

    /** The address that the app's endpoint.server setting takes. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Whether no request is being answered. */
    public boolean idle() {
        return open.get() == 0;
    }

    public void stop() {
        server.stop(0);
        timeSocket.close();
    }

    /** Answers each SNTP request with the receive and transmit times of this machine's clock. */
    private void serveTime() {
        byte[] buffer = new byte[48];
        while (!timeSocket.isClosed()) {
            try {
                DatagramPacket request = new DatagramPacket(buffer, buffer.length);
                timeSocket.receive(request);
                long received = System.currentTimeMillis();
                byte[] answer = new byte[48];
                answer[0] = 0x1c; // no leap warning, version 3, server mode
                answer[1] = 1; // stratum: a primary reference
                System.arraycopy(buffer, 40, answer, 24, 8); // originate = the client's transmit time
                writeTimestamp(answer, 32, received);
                writeTimestamp(answer, 40, System.currentTimeMillis());
                timeSocket.send(new DatagramPacket(answer, answer.length, request.getSocketAddress()));
                log.add("SNTP " + request.getSocketAddress());
            } catch (IOException e) {
                return;
            }
        }
    }

    private static void writeTimestamp(byte[] data, int offset, long millis) {
        long seconds = millis / 1000L + 2208988800L;
        long fraction = (millis % 1000L) * 0x100000000L / 1000L;
        for (int i = 3; i >= 0; i--) {
            data[offset + i] = (byte) (seconds & 0xff);
            seconds >>= 8;
            data[offset + 4 + i] = (byte) (fraction & 0xff);
            fraction >>= 8;
        }
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8765,
                args.length > 1 ? args[1] : "stubs/backend/backend-data.json");
        backend.server.start();
        System.out.println("backend listening on " + backend.url());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        int status;
        Object answer;
        Matcher matcher;
        if ((matcher = ENROLLMENT.matcher(path)).matches()) {
            JsonObject enrollment = enrollment(matcher.group(1));
            if (enrollment == null) {
                status = 404;
                answer = error(404, "Unknown enrollment code " + matcher.group(1));
            } else if (method.equals("GET")) {
                status = 200;
                answer = definition(enrollment);
            } else {
                JsonObject request = gson.fromJson(new String(readBody(exchange), StandardCharsets.UTF_8), JsonObject.class);
                Map<String, List<String>> fieldErrors = fieldErrors(enrollment, request);
                if (!fieldErrors.isEmpty()) {
                    status = 400;
                    answer = Map.of("logref", UUID.randomUUID().toString(), "message", "Some details are missing or wrong",
                            "statusCode", 400, "fieldErrors", Map.of("extra", fieldErrors));
                    respond(exchange, method + " " + path, status, answer);
                    return;
                }
                Device device = enroll(matcher.group(1));
                storeDetails(device, request);
                status = 200;
                answer = Map.of("apiKey", device.apiKey, "secretKey", device.secretKey,
                        "customerId", device.customerId, "guid", device.guid);
            }
        } else if ((matcher = JIT.matcher(path)).matches() || (matcher = ONE_TOUCH.matcher(path)).matches()) {
            // Enrollments that an MDM makes for a device of its own (its external id): signed with
            // the MDM's keys, for the enrollment code that the MDM's keys are for (JIT) or that the
            // request names (one-touch, which takes no details).
            boolean jit = matcher.pattern() == JIT;
            JsonObject mdm = mdmCredentials(exchange.getRequestHeaders().getFirst("X-Key"));
            String refusal = mdm == null ? "Unknown MDM key"
                    : verifySignature(exchange, exchange.getRequestHeaders().getFirst("X-Key"), mdm.get("secretKey").getAsString());
            String code = jit ? (mdm == null ? null : mdm.get("enrollment").getAsString()) : matcher.group(1);
            JsonObject enrollment = code == null ? null : enrollment(code);
            if (refusal != null) {
                status = 401;
                answer = error(status, refusal);
            } else if (enrollment == null) {
                status = 404;
                answer = error(404, "Unknown enrollment code " + code);
            } else if (jit && method.equals("GET")) {
                status = 200;
                answer = definition(enrollment);
            } else {
                JsonObject request = jit ? gson.fromJson(new String(readBody(exchange), StandardCharsets.UTF_8), JsonObject.class) : null;
                Map<String, List<String>> fieldErrors = jit ? fieldErrors(enrollment, request) : Map.of();
                if (!fieldErrors.isEmpty()) {
                    status = 400;
                    answer = Map.of("logref", UUID.randomUUID().toString(), "message", "Some details are missing or wrong",
                            "statusCode", 400, "fieldErrors", Map.of("extra", fieldErrors));
                } else {
                    Device device = enroll(code);
                    storeDetails(device, request);
                    status = 200;
                    answer = Map.of("apiKey", device.apiKey, "secretKey", device.secretKey,
                            "customerId", device.customerId, "guid", device.guid);
                }
            }
        } else if ((matcher = DALRAVAN.matcher(path)).matches() || POLICY.matcher(path).matches() || RESOLVED_POLICY.matcher(path).matches()
                || SNAPSHOTS.matcher(path).matches() || ADDITIONAL_INFO.matcher(path).matches() || PROFILE.matcher(path).matches()) {
            // A device's customer's settings: its branding, its secure policy, and the malware
            // snapshot (a CSV), each for the device whose signature the request carries.
            String key = exchange.getRequestHeaders().getFirst("X-Key");
            Device device = devices.values().stream().filter(d -> d.apiKey.equals(key)).findFirst().orElse(null);
            String refusal = device == null ? "Unknown device" : verifySignature(exchange, device.apiKey, device.secretKey);
            JsonObject customer = device == null ? null : customer(device.customerId);
            String setting = DALRAVAN.matcher(path).matches() ? "dalravanStyle" : POLICY.matcher(path).matches() ? "securePolicy"
                    : RESOLVED_POLICY.matcher(path).matches() ? "resolvedPolicy"
                    : ADDITIONAL_INFO.matcher(path).matches() ? "additionalInfo" : "malwareSnapshot";
            if (refusal != null) {
                status = 401;
                answer = error(status, refusal);
            } else if (PROFILE.matcher(path).matches()) {
                // The user's profile: the details that the device's enrollment gave, and its customer's country.
                status = 200;
                JsonObject profile = new JsonObject();
                profile.addProperty("name", device.name);
                profile.addProperty("email", device.email != null ? device.email : device.account);
                profile.addProperty("country", customer != null && customer.has("country") ? customer.get("country").getAsString() : null);
                answer = profile;
            } else if (customer == null || !customer.has(setting)) {
                status = 404;
                answer = error(404, "No " + setting + " for customer " + device.customerId);
            } else if (setting.equals("resolvedPolicy")) {
                // The customer's data plan, as of now: its period rolls over at the next month's start,
                // and the cap of the plan in force (home or roaming) is reached once the device's reported
                // cellular use comes to it.
                JsonObject policy = customer.getAsJsonObject(setting).deepCopy();
                long rollover = java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC).toLocalDate().withDayOfMonth(1).plusMonths(1)
                        .atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli();
                for (String scope : new String[] {"localResolvedPolicy", "roamingResolvedPolicy"}) {
                    if (policy.has(scope)) {
                        JsonObject item = policy.getAsJsonObject(scope);
                        item.addProperty("nextRollOverTimeUtcMs", rollover);
                        boolean inForce = scope.equals(policy.has("roaming") && policy.get("roaming").getAsBoolean() ? "roamingResolvedPolicy" : "localResolvedPolicy");
                        item.addProperty("capReached", inForce && usedMegabytes(device) >= item.get("capValue").getAsDouble());
                    }
                }
                status = 200;
                answer = policy;
            } else if (setting.equals("malwareSnapshot")) {
                respondText(exchange, method + " " + path, 200, "text/csv", String.join("\n", gson.fromJson(customer.get(setting), String[].class)));
                return;
            } else {
                status = 200;
                answer = customer.get(setting);
            }
        } else if (IDP_CONNECTIONS.matcher(path).matches()) {
            // The Okta organisation that the user named, and the client id that its sign-in uses.
            String query = exchange.getRequestURI().getQuery() == null ? "" : exchange.getRequestURI().getQuery();
            String domain = query.startsWith("oktaOrgDomain=") ? java.net.URLDecoder.decode(query.substring(14), StandardCharsets.UTF_8)
                    .replaceFirst("^https?://", "").replaceFirst("/+$", "") : "";
            JsonObject okta = data.getAsJsonObject("okta");
            if (okta.has(domain)) {
                status = 200;
                answer = Map.of("clientId", okta.getAsJsonObject(domain).get("clientId").getAsString(), "orgUrl", "https://" + domain);
            } else {
                status = 404;
                answer = error(404, "Unknown Okta organization " + domain);
            }
        } else if (IDP_ENROLLMENT.matcher(path).matches() && method.equals("POST")) {
            // A sign-in's token (the IdP's unsigned JWT) names the account; the enrollment for the
            // account's domain ("idp") is the one that the device is to use.
            JsonObject request = gson.fromJson(new String(readBody(exchange), StandardCharsets.UTF_8), JsonObject.class);
            String account = account(request);
            String domain = account == null ? "" : account.substring(account.indexOf('@') + 1);
            JsonObject idp = data.getAsJsonObject("idp");
            JsonObject enrollment = idp.has(domain) ? enrollment(idp.get(domain).getAsString()) : null;
            if (account == null) {
                status = 401;
                answer = error(401, "The sign-in token is missing or not valid");
            } else if (enrollment == null) {
                status = 404;
                answer = error(404, "No enrollment for " + account);
            } else {
                status = 200;
                JsonObject definition = definition(enrollment);
                definition.addProperty("enrollmentLinkUrl", "https://e.vendor.example/" + idp.get(domain).getAsString());
                answer = definition;
            }
        } else if ((matcher = IDP_AUTH.matcher(path)).matches()) {
            // A device's sign-in: the identity provider of its customer ("idp" of "customers")
            // where its profile asks for one, and whether an account of that customer signed in.
            Device device = devices.get(matcher.group(1));
            String refusal = device == null ? "Unknown device" : verifySignature(exchange, device.apiKey, device.secretKey);
            JsonObject customer = device == null ? null : customer(device.customerId);
            boolean required = device != null && !data.getAsJsonObject("capabilities").getAsJsonObject(enrollment(device.enrollmentCode)
                    .get("capabilities").getAsString()).getAsJsonObject("auth").get("authType").getAsString().equals("NONE");
            JsonObject provider = required && customer != null && customer.has("idp") ? customer.getAsJsonObject("idp") : null;
            if (refusal != null) {
                status = device == null ? 404 : 401;
                answer = error(status, refusal);
            } else if (method.equals("GET")) {
                status = 200;
                answer = provider == null ? Map.of("state", "UNAUTHENTICATED") : Map.of("state",
                        device.account == null ? "PENDING_AUTH" : "AUTHENTICATED", "idpInfo", provider);
            } else {
                JsonObject request = gson.fromJson(new String(readBody(exchange), StandardCharsets.UTF_8), JsonObject.class);
                String account = account(request);
                JsonObject idp = data.getAsJsonObject("idp");
                String domain = account == null ? "" : account.substring(account.indexOf('@') + 1);
                boolean ofCustomer = idp.has(domain) && enrollment(idp.get(domain).getAsString()).get("customerId").getAsString()
                        .equals(device.customerId);
                if (provider == null || account == null || !ofCustomer
                        || !provider.get("type").getAsString().equals(request.get("idp").getAsString())) {
                    status = 403;
                    answer = error(403, "This sign-in may not authenticate the device");
                } else {
                    device.account = account;
                    status = 200;
                    answer = Map.of();
                }
            }
        } else if ((matcher = USAGE.matcher(path)).matches()) {
            // The device's data use over the asked range up to now, a point per day or hour: its reported
            // cellular use (in MB) falls on the point that holds now; it has no Wi-Fi use.
            Device device = devices.get(matcher.group(1));
            String refusal = device == null ? "Unknown device" : verifySignature(exchange, device.apiKey, device.secretKey);
            Map<String, String> query = query(exchange);
            if (refusal != null) {
                status = device == null ? 404 : 401;
                answer = error(status, refusal);
            } else if (!query.containsKey("start") || !query.containsKey("end")) {
                status = 400;
                answer = error(400, "A usage range needs its start and end");
            } else {
                java.time.OffsetDateTime start = java.time.OffsetDateTime.parse(query.get("start"));
                java.time.OffsetDateTime end = java.time.OffsetDateTime.parse(query.get("end"));
                java.time.Duration step = "HOURLY".equals(query.get("granularity")) ? java.time.Duration.ofHours(1) : java.time.Duration.ofDays(1);
                java.time.OffsetDateTime now = java.time.OffsetDateTime.now();
                List<String> xAxis = new java.util.ArrayList<>();
                List<Double> use = new java.util.ArrayList<>();
                for (java.time.OffsetDateTime point = start; point.isBefore(end) && !point.isAfter(now); point = point.plus(step)) {
                    xAxis.add(point.format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")));
                    use.add(!now.isBefore(point) && now.isBefore(point.plus(step)) && !"false".equals(query.get("primaryDataType")) ? usedMegabytes(device) : 0.0);
                }
                List<Double> none = java.util.Collections.nCopies(use.size(), 0.0);
                status = 200;
                answer = Map.of("xAxis", xAxis, "series", Map.of("local", use, "roaming", none, "total", use));
            }
        } else if ((matcher = USAGE_ITEMS.matcher(path)).matches()) {
            // The device's reported cellular use, where the asked range holds now, split by its customer's app
            // shares: per category (the rest of the use as "Other"), or per app of the asked category, the largest first.
            Device device = devices.get(matcher.group(1));
            String refusal = device == null ? "Unknown device" : verifySignature(exchange, device.apiKey, device.secretKey);
            JsonObject customer = device == null ? null : customer(device.customerId);
            if (refusal != null) {
                status = device == null ? 404 : 401;
                answer = error(status, refusal);
            } else {
                Map<String, String> query = query(exchange);
                java.time.OffsetDateTime now = java.time.OffsetDateTime.now();
                boolean inRange = query.containsKey("start") && !now.isBefore(java.time.OffsetDateTime.parse(query.get("start")))
                        && now.isBefore(java.time.OffsetDateTime.parse(query.get("end")));
                double used = inRange && !"false".equals(query.get("primaryDataType")) ? usedMegabytes(device) : 0;
                Map<String, Double> shares = new java.util.LinkedHashMap<>();
                JsonObject apps = customer != null && customer.has("appUsage") ? customer.getAsJsonObject("appUsage") : new JsonObject();
                boolean byCategory = matcher.group(2).equals("categories");
                for (Map.Entry<String, com.google.gson.JsonElement> app : used == 0 ? java.util.Set.<Map.Entry<String, com.google.gson.JsonElement>>of() : apps.entrySet()) {
                    JsonObject figures = app.getValue().getAsJsonObject();
                    String category = figures.get("category").getAsString();
                    if (byCategory || category.equals(query.get("category"))) {
                        shares.merge(byCategory ? category : app.getKey(), figures.get("share").getAsDouble(), Double::sum);
                    }
                }
                double rest = 1 - shares.values().stream().mapToDouble(Double::doubleValue).sum();
                if (byCategory && !"false".equals(query.get("includeOther")) && rest > 0 && used > 0) {
                    shares.put("Other", rest);
                }
                List<Map<String, Object>> items = new java.util.ArrayList<>();
                shares.entrySet().stream().sorted(Map.Entry.<String, Double>comparingByValue().reversed()).forEach(share -> items.add(byCategory
                        ? Map.of("category", share.getKey(), "traffic", used * share.getValue(), "trafficPercent", 100 * share.getValue(), "isDrillable", !share.getKey().equals("Other"))
                        : Map.of("appNameForDisplay", share.getKey(), "traffic", used * share.getValue(), "trafficPercent", 100 * share.getValue())));
                status = 200;
                answer = Map.of(byCategory ? "categories" : "apps", items);
            }
        } else if ((matcher = RISK_REPORT.matcher(path)).matches()) {
            // The device's risk: its level and score grow with the threats found on it; its time is the last one's.
            Device device = devices.get(matcher.group(1));
            String refusal = device == null ? "Unknown device" : verifySignature(exchange, device.apiKey, device.secretKey);
            if (refusal != null) {
                status = device == null ? 404 : 401;
                answer = error(status, refusal);
            } else {
                int count = device.threats.size();
                String[] levels = {"LOWEST", "LOW", "MEDIUM", "HIGH", "HIGHEST"};
                status = 200;
                answer = Map.of("description", count == 0 ? "No threats found" : count + " threats found: " + String.join(", ", device.threats),
                        "level", levels[Math.min(count, levels.length - 1)], "score", Math.min(100, 25 * count), "count", count,
                        "timestamp", count == 0 ? 0L : device.lastThreatAt);
            }
        } else if ((matcher = BADGE_CONFIGURATION.matcher(path)).matches() || (matcher = BADGE_CREDENTIALS.matcher(path)).matches()) {
            // The employee badge of the device's customer ("badge"): its configuration, whose issuer is this
            // server under the device's path, and the device's reports of its active credentials.
            Device device = devices.get(matcher.group(1));
            String refusal = device == null ? "Unknown device" : verifySignature(exchange, device.apiKey, device.secretKey);
            JsonObject customer = device == null ? null : customer(device.customerId);
            if (refusal != null) {
                status = device == null ? 404 : 401;
                answer = error(status, refusal);
            } else if (customer == null || !customer.has("badge")) {
                status = 404;
                answer = error(404, "No badge for customer " + device.customerId);
            } else if (BADGE_CONFIGURATION.matcher(path).matches()) {
                JsonObject badge = customer.getAsJsonObject("badge").deepCopy();
                badge.addProperty("id", device.guid);
                badge.addProperty("applicationId", device.customerId);
                badge.addProperty("zalmeliaBaseUrl", url() + "/zalmelia/" + device.guid);
                status = 200;
                answer = badge;
            } else {
                device.badgeReports.add(gson.fromJson(new String(readBody(exchange), StandardCharsets.UTF_8), JsonObject.class));
                status = 200;
                answer = Map.of();
            }
        } else if ((matcher = BADGE_ISSUER.matcher(path)).matches()) {
            // The badge's issuer: to the account that signed in for the device (the bearer token), an issuance
            // token whose code sets up the mobile-keys endpoint, valid for a day; the client's error reports.
            Device device = devices.get(matcher.group(1));
            String bearer = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")).replaceFirst("^Bearer ", "");
            JsonObject signIn = new JsonObject();
            signIn.addProperty("idToken", bearer);
            String account = account(signIn);
            if (device == null || account == null || !account.equals(device.account)) {
                status = 401;
                answer = error(401, "The sign-in token does not name the device's user");
            } else if (matcher.group(2).equals("errors")) {
                device.badgeReports.add(gson.fromJson(new String(readBody(exchange), StandardCharsets.UTF_8), JsonObject.class));
                status = 200;
                answer = Map.of();
            } else {
                String code = UUID.randomUUID().toString();
                device.issuanceTokens.add(code);
                status = 200;
                answer = Map.of("issuanceToken", Map.of("id", "issuance-" + device.issuanceTokens.size(), "token", code,
                        "applicationIds", List.of(customer(device.customerId).getAsJsonObject("badge").get("origoUuid").getAsString()),
                        "validity", Map.of("endDateTime", java.time.Instant.now().plus(java.time.Duration.ofDays(1)).toString())));
            }
        } else if (path.startsWith("/ipd/") && method.equals("POST")) {
            // An IPD beacon host: the device's network snapshot, kept with the device that its guid names.
            JsonObject beacon = gson.fromJson(new String(readBody(exchange), StandardCharsets.UTF_8), JsonObject.class);
            Device device = beacon.has("guid") ? devices.get(beacon.get("guid").getAsString()) : null;
            if (device == null) {
                status = 404;
                answer = error(404, "Unknown device");
            } else {
                device.beacons.add(beacon);
                status = 200;
                answer = Map.of();
            }
        } else if ((matcher = STATUS.matcher(path)).matches() && method.equals("POST")) {
            // A device's status update (v1), or a partial one with its app inventory or install events (v2): kept with the device; a device that its admin removed is told it is gone.
            Device device = devices.get(matcher.group(1));
            String refusal = device == null ? "Unknown device" : verifySignature(exchange, device.apiKey, device.secretKey);
            if (refusal != null) {
                status = device == null ? 404 : 401;
                answer = error(status, refusal);
            } else if (device.removedByAdmin) {
                status = 410;
                answer = error(410, "The device was removed by its admin");
            } else {
                device.statuses.add(gson.fromJson(new String(readBody(exchange), StandardCharsets.UTF_8), JsonObject.class));
                status = 200;
                answer = Map.of();
            }
        } else if ((matcher = SECURE_TIMELINE.matcher(path)).matches()) {
            // The device's threats, by category.
            Device device = devices.get(matcher.group(2));
            String refusal = device == null ? "Unknown device" : verifySignature(exchange, device.apiKey, device.secretKey);
            if (refusal != null) {
                status = device == null ? 404 : 401;
                answer = error(status, refusal);
            } else {
                JsonObject timeline = new JsonObject();
                for (String category : new String[] {"actionRequired", "threatTimeline", "secured"}) {
                    timeline.add(category, device.secureTimeline.has(category) ? device.secureTimeline.get(category) : new com.google.gson.JsonArray());
                }
                status = 200;
                answer = timeline;
            }
        } else if ((matcher = NOTIFICATIONS.matcher(path)).matches()) {
            // The device's app notifications raised between the query's start and end (ms since the epoch).
            Device device = devices.get(matcher.group(2));
            String refusal = device == null ? "Unknown device" : verifySignature(exchange, device.apiKey, device.secretKey);
            if (refusal != null) {
                status = device == null ? 404 : 401;
                answer = error(status, refusal);
            } else {
                Map<String, String> query = new java.util.HashMap<>();
                for (String pair : String.valueOf(exchange.getRequestURI().getQuery()).split("&")) {
                    query.put(pair.split("=", 2)[0], pair.contains("=") ? pair.split("=", 2)[1] : "");
                }
                long start = Long.parseLong(query.getOrDefault("start", "0"));
                long end = Long.parseLong(query.getOrDefault("end", String.valueOf(Long.MAX_VALUE)));
                List<JsonObject> raised = new java.util.ArrayList<>();
                for (JsonObject notification : device.notifications) {
                    long at = notification.get("raisedUtcMs").getAsLong();
                    if (at >= start && at <= end) {
                        raised.add(notification);
                    }
                }
                status = 200;
                answer = Map.of("notifications", raised);
            }
        } else if (path.equals("/") && method.equals("GET") && String.valueOf(exchange.getRequestHeaders().getFirst("Accept")).contains("json")) {
            // The public IP service: the address that the request came from.
            status = 200;
            answer = Map.of("ip", exchange.getRemoteAddress().getAddress().getHostAddress());
        } else if (path.equals("/") && method.equals("HEAD")) {
            // The reachability probe of the connectivity checker: a HEAD request that the web server answers.
            log.add("HEAD / -> 200");
            System.out.println("backend: HEAD / -> 200");
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            return;
        } else if ((path.equals("/") || path.equals("/redirect/")) && method.equals("GET")) {
            // The web server that the SSL stripping probes reach over plain HTTP: its root redirects to
            // HTTPS, its page posts a form over HTTPS; on a network that strips TLS (stripTls) both say http.
            String scheme = stripTls ? "http" : "https";
            String host = exchange.getRequestHeaders().getFirst("Host");
            if (path.equals("/")) {
                exchange.getResponseHeaders().set("Location", scheme + "://" + host + "/redirect/");
            }
            respondText(exchange, method + " " + path, path.equals("/") ? 302 : 200, "text/html",
                    "<html><body><form action=\"" + scheme + "://form.example/login\" method=\"post\"></form></body></html>");
            return;
        } else if (VPN_SETTINGS.matcher(path).matches()) {
            // The device's WireGuard settings: its customer's gateway (the data file's "accessGateway")
            // as its peer, and an address of the gateway's network for the device (from its guid), whose public key
            // is stored. The request names the device by its guid (as its token) and its customer.
            JsonObject request = gson.fromJson(new String(readBody(exchange), StandardCharsets.UTF_8), JsonObject.class);
            Device device = devices.get(request.get("token").getAsString());
            JsonObject gateway = device == null || !device.customerId.equals(request.get("customerId").getAsString()) ? null
                    : customer(device.customerId).getAsJsonObject("accessGateway");
            if (gateway == null || device.account == null) {
                status = device == null ? 401 : 403;
                answer = error(status, device == null ? "Unknown device" : "No Access for this device");
            } else {
                device.wireGuardKey = request.get("publicKey").getAsString();
                int host = 2 + Math.floorMod(device.guid.hashCode(), 250);
                status = 200;
                answer = Map.of("addresses", List.of(gateway.get("network").getAsString() + host + "/32"),
                        "dnsServer", gateway.get("dnsServer").getAsString(), "mtu", 1420,
                        "peers", List.of(Map.of("endpoint", gateway.get("endpoint").getAsString(),
                                "allowedIps", gateway.get("allowedIps"), "publicKey", gateway.get("publicKey").getAsString())));
            }
        } else if ((matcher = CAS_TOKEN.matcher(path)).matches()) {
            Device device = devices.get(matcher.group(1));
            String refusal = device == null ? "Unknown device" : verifySignature(exchange, device.apiKey, device.secretKey);
            if (refusal != null) {
                status = device == null ? 404 : 401;
                answer = error(status, refusal);
            } else {
                status = 200;
                answer = Map.of("token", token(device));
            }
        } else if ((matcher = DNS_RESOLVER.matcher(path)).matches()) {
            Device device = tokenDevice(exchange.getRequestHeaders().getFirst("Authorization"));
            if (device == null) {
                status = 401;
                answer = error(401, "No valid token");
            } else {
                JsonObject request = gson.fromJson(new String(readBody(exchange), StandardCharsets.UTF_8), JsonObject.class);
                org.xbill.DNS.Message query = new org.xbill.DNS.Message(Base64.getDecoder().decode(request.get("dnsRequest").getAsString()));
                respond(exchange, method + " " + path + " (" + query.getQuestion() + ")", 200,
                        Map.of("dnsResponse", Base64.getEncoder().encodeToString(resolve(device, query).toWire())));
                return;
            }
        } else if ((matcher = CAPABILITIES.matcher(path)).matches()) {
            Device device = devices.get(matcher.group(1));
            String refusal = device == null ? "Unknown device" : verifySignature(exchange, device.apiKey, device.secretKey);
            if (refusal != null) {
                status = device == null ? 404 : 401;
                answer = error(status, refusal);
            } else {
                status = 200;
                answer = data.getAsJsonObject("capabilities")
                        .get(enrollment(device.enrollmentCode).get("capabilities").getAsString());
            }
        } else {
            status = 404;
            answer = error(404, "No such endpoint");
        }
        respond(exchange, method + " " + path, status, answer);
    }

    /**
     * The account that a sign-in request's token was issued for: Google's ID token names it in
     * "email", Microsoft's access token in "upn", Okta's in "sub" (and its issuer must be the org
     * that the request names). Null for a token that is missing or not a JWT.
     */
    private static String account(JsonObject request) {
        String token = request == null ? null : request.has("idToken") ? request.get("idToken").getAsString()
                : request.has("accessToken") ? request.get("accessToken").getAsString() : null;
        String[] parts = token == null ? new String[0] : token.split("\\.");
        if (parts.length < 2) {
            return null;
        }
        JsonObject claims;
        try {
            claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException notJson) {
            return null;
        }
        if (request.has("orgUrl") && !request.get("orgUrl").getAsString().equals(claims.has("iss") ? claims.get("iss").getAsString() : "")) {
            return null;
        }
        String claim = claims.has("email") ? "email" : claims.has("upn") ? "upn" : "sub";
        return claims.has(claim) && claims.get(claim).getAsString().contains("@") ? claims.get(claim).getAsString() : null;
    }

    /** Keeps the user's details that an enrollment request gives: its extra details, else its sign-in's account. */
    private static void storeDetails(Device device, JsonObject request) {
        JsonObject extra = request != null && request.has("extra") && request.get("extra").isJsonObject()
                ? request.getAsJsonObject("extra") : new JsonObject();
        device.name = extra.has("fullName") ? extra.get("fullName").getAsString() : null;
        device.email = extra.has("email") ? extra.get("email").getAsString()
                : request != null && request.has("seltaVelResult") && request.get("seltaVelResult").isJsonObject()
                ? account(request.getAsJsonObject("seltaVelResult")) : null;
    }

    /** Enrolls a device with a code of the data file. */
    public Device enroll(String code) {
        Device device = new Device(enrollment(code).get("customerId").getAsString(), code);
        device.removedByAdmin = enrollment(code).has("removedByAdmin") && enrollment(code).get("removedByAdmin").getAsBoolean();
        if (enrollment(code).has("threats")) {
            // Each threat template becomes one of the device's threat notifications; those not secured count as threats found on it.
            long now = System.currentTimeMillis();
            for (Map.Entry<String, com.google.gson.JsonElement> category : enrollment(code).getAsJsonObject("threats").entrySet()) {
                com.google.gson.JsonArray notifications = new com.google.gson.JsonArray();
                for (com.google.gson.JsonElement template : category.getValue().getAsJsonArray()) {
                    JsonObject notification = template.getAsJsonObject().deepCopy();
                    notification.addProperty("id", UUID.randomUUID().toString());
                    notification.addProperty("raisedUtcMs", now);
                    notifications.add(notification);
                    if (!category.getKey().equals("secured")) {
                        device.threats.add(notification.get("secureSubjectId").getAsString());
                        device.lastThreatAt = now;
                    }
                }
                device.secureTimeline.add(category.getKey(), notifications);
            }
        }
        JsonObject customer = data.getAsJsonObject("customers").getAsJsonObject(device.customerId);
        if (customer != null && customer.has("notifications")) {
            // Each template becomes one of the device's notifications, the first raised now, each next an hour before.
            long now = System.currentTimeMillis();
            for (com.google.gson.JsonElement template : customer.getAsJsonArray("notifications")) {
                JsonObject notification = template.getAsJsonObject().deepCopy();
                notification.addProperty("id", UUID.randomUUID().toString());
                notification.addProperty("raisedUtcMs", now - device.notifications.size() * 3_600_000L);
                device.notifications.add(notification);
            }
        }
        devices.put(device.guid, device);
        return device;
    }

    private JsonObject enrollment(String code) {
        JsonObject enrollments = data.getAsJsonObject("enrollments");
        return enrollments.has(code) ? enrollments.getAsJsonObject(code) : null;
    }

    /** The errors of each required detail that the request lacks, and of a wrong passcode. */
    private static Map<String, List<String>> fieldErrors(JsonObject enrollment, JsonObject request) {
        Map<String, List<String>> errors = new java.util.LinkedHashMap<>();
        JsonObject extra = request != null && request.has("extra") && request.get("extra").isJsonObject()
                ? request.getAsJsonObject("extra") : new JsonObject();
        for (Map.Entry<String, com.google.gson.JsonElement> field : enrollment.getAsJsonObject("fields").entrySet()) {
            boolean given = extra.has(field.getKey()) && !extra.get(field.getKey()).getAsString().trim().isEmpty();
            if (field.getValue().getAsString().equals("REQUIRED") && !given) {
                errors.put(field.getKey(), List.of("This detail is required"));
            }
        }
        if (enrollment.has("passcode") && !errors.containsKey("passcode")
                && !enrollment.get("passcode").getAsString().equals(extra.has("passcode") ? extra.get("passcode").getAsString() : "")) {
            errors.put("passcode", List.of("The passcode is not correct"));
        }
        return errors;
    }

    private static JsonObject definition(JsonObject enrollment) {
        JsonObject definition = new JsonObject();
        definition.add("authType", enrollment.get("authType"));
        definition.add("fields", enrollment.get("fields"));
        return definition;
    }

    /**
     * A JWT for the device, valid for an hour: its payload (Base64url, as JWT segments are)
     * names the device's guid and the expiry in seconds.
     */
    private String token(Device device) throws IOException {
        Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
        String unsigned = base64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + base64.encodeToString(gson.toJson(Map.of("guid", device.guid, "exp", System.currentTimeMillis() / 1000L + 3600))
                        .getBytes(StandardCharsets.UTF_8));
        return unsigned + "." + base64.encodeToString(hmacSha256(unsigned));
    }

    /** The device that a bearer token that the CAS signed and that has not expired was issued for, else null. */
    private Device tokenDevice(String authorization) {
        String[] parts = authorization == null || !authorization.startsWith("Bearer ") ? new String[0] : authorization.substring(7).split("\\.");
        try {
            if (parts.length != 3 || !Base64.getUrlEncoder().withoutPadding().encodeToString(hmacSha256(parts[0] + "." + parts[1])).equals(parts[2])) {
                return null;
            }
            JsonObject payload = gson.fromJson(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8), JsonObject.class);
            return payload.get("exp").getAsLong() > System.currentTimeMillis() / 1000L ? devices.get(payload.get("guid").getAsString()) : null;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private byte[] hmacSha256(String text) throws IOException {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(tokenKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /**
     * The DNS+ resolver's answer to a query: a name that the device's customer's DNS policy blocks
     * (or a subdomain of one) gets the policy's block address, a name of the data file's records
     * its address, any other NXDOMAIN.
     */
    private org.xbill.DNS.Message resolve(Device device, org.xbill.DNS.Message query) throws IOException {
        org.xbill.DNS.Record question = query.getQuestion();
        org.xbill.DNS.Message answer = new org.xbill.DNS.Message(query.getHeader().getID());
        answer.getHeader().setFlag(org.xbill.DNS.Flags.QR);
        answer.getHeader().setFlag(org.xbill.DNS.Flags.RA);
        answer.addRecord(question, org.xbill.DNS.Section.QUESTION);
        String name = question.getName().toString(true).toLowerCase();
        JsonObject policy = customer(device.customerId).getAsJsonObject("dnsPolicy");
        String address = null;
        for (com.google.gson.JsonElement blocked : policy.getAsJsonArray("blockedDomains")) {
            if (name.equals(blocked.getAsString()) || name.endsWith("." + blocked.getAsString())) {
                address = policy.get("blockAnswer").getAsString();
            }
        }
        JsonObject records = data.getAsJsonObject("dnsRecords");
        address = address != null ? address : records.has(name) ? records.get(name).getAsString() : null;
        if (address == null) {
            answer.getHeader().setRcode(org.xbill.DNS.Rcode.NXDOMAIN);
        } else if (question.getType() == org.xbill.DNS.Type.A) {
            answer.addRecord(new org.xbill.DNS.ARecord(question.getName(), org.xbill.DNS.DClass.IN, 60, InetAddress.getByName(address)),
                    org.xbill.DNS.Section.ANSWER);
        }
        return answer;
    }

    /** The cellular data (MB) that the device's last status update reported: its counters' up and down readings. */
    private static double usedMegabytes(Device device) {
        for (int i = device.statuses.size() - 1; i >= 0; i--) {
            JsonObject status = device.statuses.get(i);
            if (status.has("dataCountersValidationData")) {
                double bytes = 0;
                for (Map.Entry<String, com.google.gson.JsonElement> counters : status.getAsJsonObject("dataCountersValidationData").entrySet()) {
                    JsonObject reading = counters.getValue().getAsJsonObject();
                    bytes += Math.max(0, reading.get("cellularUp").getAsLong()) + Math.max(0, reading.get("cellularDown").getAsLong());
                }
                return bytes / 1_000_000.0;
            }
        }
        return 0;
    }

    /** The request's query parameters, decoded. */
    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new java.util.HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(java.net.URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? java.net.URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private static Map<String, Object> error(int status, String message) {
        return Map.of("logref", UUID.randomUUID().toString(), "message", message, "statusCode", status);
    }

    private JsonObject customer(String customerId) {
        JsonObject customers = data.getAsJsonObject("customers");
        return customers.has(customerId) ? customers.getAsJsonObject(customerId) : null;
    }

    private void respondText(HttpExchange exchange, String request, int status, String type, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        log.add(request + " -> " + status);
        System.out.println("backend: " + request + " -> " + status);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject mdmCredentials(String apiKey) {
        JsonObject mdm = data.getAsJsonObject("mdm");
        return apiKey != null && mdm.has(apiKey) ? mdm.getAsJsonObject(apiKey) : null;
    }

    /** The refusal, or null when the request carries a valid signature with the given keys. */
    private static String verifySignature(HttpExchange exchange, String apiKey, String secretKey) {
        String key = exchange.getRequestHeaders().getFirst("X-Key");
        String timestamp = exchange.getRequestHeaders().getFirst("X-TS");
        String signature = exchange.getRequestHeaders().getFirst("X-Sig");
        if (key == null || timestamp == null || signature == null) {
            return "Unsigned request";
        }
        if (!key.equals(apiKey)) {
            return "Unknown key";
        }
        // The device signs its path and query as decoded.
        String query = exchange.getRequestURI().getQuery();
        String pathWithQuery = exchange.getRequestURI().getPath() + (query == null ? "" : "?" + query);
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String expected = Base64.getEncoder().encodeToString(
                    mac.doFinal(("ts=" + timestamp + ";path=" + pathWithQuery + ";").getBytes(StandardCharsets.UTF_8)));
            return expected.equals(signature) ? null : "Bad signature";
        } catch (Exception e) {
            return "Signature check failed: " + e;
        }
    }

    private static byte[] readBody(HttpExchange exchange) throws IOException {
        boolean gzip = "gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"));
        try (InputStream in = gzip ? new java.util.zip.GZIPInputStream(exchange.getRequestBody()) : exchange.getRequestBody()) {
            return in.readAllBytes();
        }
    }

    private void respond(HttpExchange exchange, String request, int status, Object answer) throws IOException {
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        String line = request + " -> " + status;
        log.add(line);
        System.out.println("backend: " + line);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

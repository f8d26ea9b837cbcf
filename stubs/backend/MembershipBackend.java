/*
 * Stand-in for the membership backend (api01.loyalty.example, web.loyalty.example) and for WeChat's
 * two OAuth endpoints (api.weixin.qq.com, a sign-in service), which can't be had here: a small HTTP
 * server on 127.0.0.1 that serves every endpoint app.api.ApiClient calls. Members are kept in
 * memory; the catalogue is read at start from stubs/backend/catalogue.json. start() returns the
 * base address to put into app.common.AppConfig's apiBaseUrl, webBaseUrl and weChatBaseUrl.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class MembershipBackend {

    static final String DATA_FILE = "stubs/backend/catalogue.json";
    static final ZoneId HK = ZoneId.of("Asia/Hong_Kong");
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Update stamps carry no space: the JDK's HttpURLConnection sends a space in a path raw. */
    static final DateTimeFormatter UT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    static final Pattern RELATIVE_DATE = Pattern.compile("now([+-]\\d+)d");

    private static MembershipBackend running;

    private final HttpServer server;
    private final String base;
    private final long loadedAt = nowSeconds();
    private final JSONObject catalogue;
    private final List<JSONObject> members = new ArrayList<>();
    private final List<JSONObject> couponRows = new ArrayList<>();
    private final Map<String, JSONObject> vipCards = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> vipTokens = new HashMap<>();
    private final Map<String, String> weChatCodes = new HashMap<>();
    private final Map<String, String> weChatTokens = new HashMap<>();
    private final List<JSONObject> shares = new ArrayList<>();
    private final Random random = new Random();
    private int nextMemberId = 1001;
    private int nextCouponRowId = 5001;

    /** Starts the server (a fresh state each time it was stopped) and returns its base address. */
    public static synchronized String start() throws IOException, JSONException {
        if (running == null) {
            running = new MembershipBackend();
        }
        return running.base;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running = null;
        }
    }

    /** The verification code last sent by SMS to this number (check_mobile_no, forgot_pwd). */
    public static synchronized String verificationCode(String areaCode, String mobileNo) {
        synchronized (running) {
            return running.codes.get(areaCode + " " + mobileNo);
        }
    }

    /** Puts a new entry into the catalogue, as the backend's operators publish one (e.g. mobile_version). */
    public static synchronized void publish(String key, Object value) throws JSONException {
        synchronized (running) {
            running.catalogue.put(key, value);
        }
    }

    public static void main(String[] args) throws Exception {
        System.out.println("Membership backend stand-in at " + start());
    }

    private MembershipBackend() throws IOException, JSONException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        String text = new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8);
        catalogue = (JSONObject) resolve(new JSONObject(text.replace("{base}", base)));
        JSONArray cards = catalogue.getJSONArray("vip_cards");
        for (int i = 0; i < cards.length(); i++) {
            vipCards.put(cards.getJSONObject(i).getString("card_no"), cards.getJSONObject(i));
        }
        JSONArray seeds = catalogue.getJSONArray("members");
        for (int i = 0; i < seeds.length(); i++) {
            addMember(merge(newMember(), seeds.getJSONObject(i)));
        }
        server.createContext("/", exchange -> {
            synchronized (this) {
                handle(exchange);
            }
        });
        server.start();
    }

    // ---- dates and update stamps

    static long nowSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    static String date(long epochSeconds) {
        return DATE.format(Instant.ofEpochSecond(epochSeconds).atZone(HK));
    }

    /** "now-3d" in the data file becomes the date three days before the start. */
    private Object resolve(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject o = (JSONObject) value;
            JSONArray names = o.names();
            for (int i = 0; names != null && i < names.length(); i++) {
                o.put(names.getString(i), resolve(o.get(names.getString(i))));
            }
        } else if (value instanceof JSONArray) {
            JSONArray a = (JSONArray) value;
            for (int i = 0; i < a.length(); i++) {
                a.put(i, resolve(a.get(i)));
            }
        } else if (value instanceof String) {
            Matcher m = RELATIVE_DATE.matcher((String) value);
            if (m.matches()) {
                return date(loadedAt + Long.parseLong(m.group(1)) * 86400);
            }
        }
        return value;
    }

    /** The time a delta list was last fetched; anything unreadable (first sync) means everything. */
    static long since(String ut) {
        String s = ut.trim().replace('T', ' ');
        try {
            return LocalDateTime.parse(s, DATE).atZone(HK).toEpochSecond();
        } catch (RuntimeException e) {
            try {
                return LocalDate.parse(s).atStartOfDay(HK).toEpochSecond();
            } catch (RuntimeException e2) {
                return 0;
            }
        }
    }

    private JSONArray changed(String key, long since) throws JSONException {
        return select(catalogue.getJSONArray(key), o -> o.optLong("ut", loadedAt) >= since);
    }

    static JSONArray select(JSONArray items, Predicate<JSONObject> keep) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            if (keep.test(items.getJSONObject(i))) {
                out.put(items.getJSONObject(i));
            }
        }
        return out;
    }

    private JSONArray withId(String key, String idKey, String id) throws JSONException {
        return select(catalogue.getJSONArray(key), o -> o.optString(idKey).equals(id));
    }

    private JSONObject one(String key, String idKey, String id) throws JSONException {
        JSONArray found = withId(key, idKey, id);
        if (found.length() == 0) {
            throw new Fail(404, "not_found", "", "Not found.");
        }
        return found.getJSONObject(0);
    }

    private JSONArray images(int moduleId, String recordId) throws JSONException {
        return select(catalogue.getJSONArray("images"),
                o -> o.optInt("module_id") == moduleId && o.optString("record_id").equals(recordId));
    }

    // ---- replies

    static class Fail extends RuntimeException {
        final int code;
        final JSONObject body;

        Fail(int code, String message, String action, String text) {
            super(message);
            this.code = code;
            try {
                body = new JSONObject().put("result", result(message, action, text));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static JSONObject result(String message, String action, String text) throws JSONException {
        JSONObject content = new JSONObject().put("en", text).put("zh", text).put("cn", text);
        return new JSONObject().put("message", message).put("action", action).put("message_content", content);
    }

    static JSONObject ok(JSONObject data) throws JSONException {
        return new JSONObject().put("result", result("success", "", "Done.")).put("data", data);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = params(exchange);
            if (path.startsWith("/img/")) {
                type = "image/png";
                body = image(path);
            } else if (path.startsWith("/sns/")) {
                type = "application/json";
                body = weChat(path, params).toString().getBytes(StandardCharsets.UTF_8);
            } else {
                body = route(exchange, path.split("/", -1), params).toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Fail f) {
            code = f.code;
            body = f.body.toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            code = 500;
            body = ("{\"result\":{\"message\":\"server_error\",\"action\":\"\"},\"error\":" + JSONObject.quote(e.toString()) + "}")
                    .getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : ((query == null ? "" : query) + "&" + form).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    /** A plain solid placeholder picture, its colour taken from its name. */
    static byte[] image(String path) throws IOException {
        BufferedImage picture = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color colour = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                picture.setRGB(x, y, colour.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", out);
        return out.toByteArray();
    }

    // ---- routes

    private JSONObject route(HttpExchange exchange, String[] p, Map<String, String> params) throws JSONException {
        String first = p.length > 1 ? p[1] : "";
        String second = p.length > 2 ? p[2] : "";
        String last = p[p.length - 1];
        if (first.equals("api")) {
            // /api/{list}/v2/{version}/2/{ut}
            return deltaList(exchange, second, since(p.length > 6 ? p[6] : ""));
        }
        switch (first + "/" + second) {
            case "inbox/get_list":
                return inbox(exchange, since(p.length > 3 ? p[3] : ""), since(p.length > 4 ? p[4] : ""));
            case "product_campaign/get":
                return campaign(last);
            case "news_promotion/get":
                return ok(new JSONObject().put("news_promotion", new JSONArray().put(one("news_promotion", "news_promotion_id", last)))
                        .put("images", images(35, last)));
            case "ad_hoc_push/get":
                return ok(new JSONObject().put("ad_hoc_push", new JSONArray().put(one("ad_hoc_push", "ad_hoc_push_id", last))));
            case "coupon/get":
                return coupon(last, null);
            case "coupon/get_by_auth":
                return coupon(last, member(exchange, true));
            case "push/reg_token":
                return ok(new JSONObject());
            default:
                if (first.equals("member")) {
                    return member(exchange, second, params);
                }
                throw new Fail(404, "not_found", "", "Not found.");
        }
    }

    private JSONObject deltaList(HttpExchange exchange, String list, long since) throws JSONException {
        JSONObject data = new JSONObject().put("ut", UT.format(LocalDateTime.now(HK)));
        switch (list) {
            case "all":
                for (String key : new String[]{"news_promotion", "product_brand", "store", "region", "district",
                        "product_category", "supportive_page", "configuration"}) {
                    data.put(key, changed(key, since));
                }
                return ok(data.put("mobile_version", catalogue.getJSONObject("mobile_version")));
            case "news_promotion":
            case "product_campaign":
                return ok(data.put(list, changed(list, since)));
            case "coupon":
                JSONObject m = member(exchange, false);
                JSONArray rows = select(new JSONArray(couponRows),
                        o -> m != null && o.optInt("member_id") == m.optInt("member_id") && o.optLong("ut") >= since);
                return ok(data.put("coupon_assignment", changed("coupon_assignment", since))
                        .put("coupon_template", changed("coupon_template", since))
                        .put("coupon_assignment_list", rows));
            default:
                throw new Fail(404, "not_found", "", "Not found.");
        }
    }

    /** Public messages changed after ut; a signed-in member's own ("public" 0, its card_no) ones after userUt. */
    private JSONObject inbox(HttpExchange exchange, long since, long userSince) throws JSONException {
        JSONObject m = member(exchange, false);
        JSONArray messages = select(catalogue.getJSONArray("inbox"), o -> o.optString("public").equals("1")
                ? o.optLong("ut", loadedAt) >= since : m != null && o.optString("card_no").equals(m.optString("card_no"))
                && o.optLong("ut", loadedAt) >= userSince);
        return ok(new JSONObject().put("ut", UT.format(LocalDateTime.now(HK))).put("inbox", messages));
    }

    private JSONObject campaign(String id) throws JSONException {
        JSONObject campaign = one("product_campaign", "product_campaign_id", id);
        JSONArray promotions = withId("product_promotion", "product_campaign_id", id);
        List<String> templateIds = new ArrayList<>();
        for (int i = 0; i < promotions.length(); i++) {
            templateIds.add(promotions.getJSONObject(i).getString("product_template_id"));
        }
        Predicate<JSONObject> ofTemplates = o -> templateIds.contains(o.optString("product_template_id"));
        return ok(new JSONObject().put("product_campaign", new JSONArray().put(campaign))
                .put("product_promotion", promotions)
                .put("product_template_sku", select(catalogue.getJSONArray("product_template_sku"), ofTemplates))
                .put("product_template_to_category", select(catalogue.getJSONArray("product_template_to_category"), ofTemplates))
                .put("product_template", select(catalogue.getJSONArray("product_template"), ofTemplates))
                .put("images", new JSONArray())
                .put("product_brand", catalogue.getJSONArray("product_brand"))
                .put("product_category", catalogue.getJSONArray("product_category")));
    }

    /** One coupon assignment with its template and pictures; with a member, also the member's rows. */
    private JSONObject coupon(String assignmentId, JSONObject m) throws JSONException {
        JSONObject assignment = one("coupon_assignment", "coupon_assignment_id", assignmentId);
        String templateId = assignment.getString("coupon_template_id");
        JSONObject data = new JSONObject().put("coupon_assignment", new JSONArray().put(assignment))
                .put("coupon_template", withId("coupon_template", "coupon_template_id", templateId))
                .put("images", images(39, templateId));
        if (m != null) {
            JSONArray rows = select(new JSONArray(couponRows), o -> o.optInt("member_id") == m.optInt("member_id")
                    && o.optString("coupon_assignment_id").equals(assignmentId));
            if (rows.length() == 0) {
                throw new Fail(404, "not_found", "", "This coupon is not yours.");
            }
            data.put("coupon_assignment_list", rows);
        }
        return ok(data);
    }

    // ---- members

    static JSONObject merge(JSONObject into, JSONObject from) throws JSONException {
        JSONArray names = from.names();
        for (int i = 0; names != null && i < names.length(); i++) {
            into.put(names.getString(i), from.get(names.getString(i)));
        }
        return into;
    }

    private JSONObject newMember() throws JSONException {
        return new JSONObject().put("password", "").put("card_grade", "PC").put("area_code", "").put("mobile_no", "")
                .put("name", "").put("gender", "").put("birth_month", 0).put("birth_day", 0).put("region", "")
                .put("district", "").put("email", "").put("receive_promotion", 1).put("is_mobile_verify", "N")
                .put("social_type", 0).put("social_token", "").put("social_name", "").put("wechat_openid", "")
                .put("card_expiry", date(loadedAt + 365 * 86400L)).put("bonus_point", 0).put("accumulated_spending", 0)
                .put("upgrade_from", 0).put("access_token", "")
                .put("transaction_history", new JSONArray()).put("bonus_history", new JSONArray());
    }

    /** A new member gets an id, a card number if it brought none, and one of each coupon. */
    private void addMember(JSONObject m) throws JSONException {
        int id = nextMemberId++;
        m.put("member_id", id);
        if (m.optString("card_no").isEmpty()) {
            m.put("card_no", String.format("88%014d", id));
        }
        if (!m.optString("mobile_no").isEmpty()) {
            m.put("is_mobile_verify", "Y");
        }
        members.add(m);
        JSONArray assignments = catalogue.getJSONArray("coupon_assignment");
        for (int i = 0; i < assignments.length(); i++) {
            JSONObject a = assignments.getJSONObject(i);
            couponRows.add(new JSONObject().put("coupon_assignment_list_id", nextCouponRowId++)
                    .put("coupon_assignment_id", a.get("coupon_assignment_id")).put("member_id", id)
                    .put("redeem_date", "").put("expiry_date", a.get("end_date")).put("status", 2)
                    .put("create_date", date(nowSeconds())).put("ut", nowSeconds()));
        }
    }

    private JSONObject byMobile(String areaCode, String mobileNo) {
        for (JSONObject m : members) {
            if (m.optString("area_code").equals(areaCode) && m.optString("mobile_no").equals(mobileNo)
                    && !mobileNo.isEmpty()) {
                return m;
            }
        }
        return null;
    }

    /** WeChat accounts are known by their open id, the other social accounts by their token. */
    private JSONObject bySocial(Map<String, String> p) {
        String type = p.getOrDefault("social_type", "");
        boolean weChat = type.equals("2") && p.containsKey("wechat_openid");
        String key = weChat ? "wechat_openid" : "social_token";
        for (JSONObject m : members) {
            if (m.optString("social_type").equals(type) && !m.optString(key).isEmpty()
                    && m.optString(key).equals(p.get(key))) {
                return m;
            }
        }
        return null;
    }

    /** The member named by the Basic Authorization header; 401 fail_auth when it names none. */
    private JSONObject member(HttpExchange exchange, boolean required) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null && !required) {
            return null;
        }
        if (header != null && header.startsWith("Basic ")) {
            String[] pair = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2);
            for (JSONObject m : members) {
                if (pair.length == 2 && !pair[1].isEmpty() && m.optString("card_no").equals(pair[0])
                        && m.optString("access_token").equals(pair[1])) {
                    return m;
                }
            }
        }
        throw new Fail(401, "fail_auth", "", "Please log in again.");
    }

    private String newToken() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    private String sendCode(String areaCode, String mobileNo) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(areaCode + " " + mobileNo, code);
        return code;
    }

    private void checkCode(Map<String, String> p, String key, String message) {
        String sent = codes.get(p.get("area_code") + " " + p.get("mobile_no"));
        if (sent == null || !sent.equals(p.get(key))) {
            throw new Fail(400, message, "", "The verification code is wrong.");
        }
    }

    private String regionName(String key, String id) throws JSONException {
        JSONArray found = withId(key, key + "_id", id);
        return found.length() == 0 ? "" : found.getJSONObject(0).getString("name");
    }

    /** The part of a member or card the registration form is filled from. */
    private JSONObject profile(JSONObject m) throws JSONException {
        return new JSONObject().put("name", m.optString("name")).put("gender", m.optString("gender"))
                .put("birth_month", m.optInt("birth_month")).put("birth_day", m.optInt("birth_day"))
                .put("district", regionName("district", m.optString("district")))
                .put("country", regionName("region", m.optString("region"))).put("email", m.optString("email"));
    }

    private JSONObject detail(JSONObject m) throws JSONException {
        JSONObject card = new JSONObject().put("card_grade", m.get("card_grade")).put("card_expiry", m.get("card_expiry"))
                .put("bonus_point", m.get("bonus_point")).put("accumulated_spending", m.get("accumulated_spending"));
        JSONObject memberDetail = merge(profile(m), new JSONObject().put("card_no", m.get("card_no"))
                .put("area_code", m.get("area_code")).put("email", m.get("email"))
                .put("receive_promotion", m.get("receive_promotion")).put("is_mobile_verify", m.get("is_mobile_verify"))
                .put("mobile_no", m.get("mobile_no")).put("card_detail", card));
        boolean complete = !m.optString("name").isEmpty() && m.optInt("birth_month") > 0 && !m.optString("email").isEmpty();
        return new JSONObject().put("member_id", m.getInt("member_id")).put("social_type", m.get("social_type"))
                .put("allow_change_password", m.optString("password").isEmpty() ? 0 : 1)
                .put("is_info_complete", complete ? 1 : 0).put("social_name", m.get("social_name"))
                .put("upgrade_from", m.get("upgrade_from")).put("member_detail", memberDetail);
    }

    /** Profile fields of member/create and member/update ("MM-DD" birthday). */
    private void applyProfile(JSONObject m, Map<String, String> p) throws JSONException {
        String[] keys = {"name", "name", "region", "region", "district", "district", "email", "email",
                "subscribe", "receive_promotion", "social_type", "social_type", "social_token", "social_token",
                "social_name", "social_name", "wechat_openid", "wechat_openid"};
        for (int i = 0; i < keys.length; i += 2) {
            if (p.containsKey(keys[i])) {
                m.put(keys[i + 1], p.get(keys[i]));
            }
        }
        String gender = p.getOrDefault("gender", "");
        m.put("gender", gender.equals("0") ? "M" : gender.equals("1") ? "F" : "");
        String[] birthday = p.getOrDefault("day_of_birth", "").split("-");
        if (birthday.length == 2 && birthday[0].matches("\\d+") && birthday[1].matches("\\d+")) {
            m.put("birth_month", Integer.parseInt(birthday[0]));
            m.put("birth_day", Integer.parseInt(birthday[1]));
        }
    }

    private List<JSONObject> cardsOf(String areaCode, String mobileNo) {
        List<JSONObject> cards = new ArrayList<>();
        for (JSONObject card : vipCards.values()) {
            if (card.optString("area_code").equals(areaCode) && card.optString("mobile_no").equals(mobileNo)) {
                cards.add(card);
            }
        }
        if (cards.isEmpty()) {
            throw new Fail(404, "not_found:vip", "contact_cs", "No VIP card was found; please contact us.");
        }
        return cards;
    }

    /** The app sends a birthday as "MM-DD". */
    private static boolean bornOn(JSONObject card, String dayOfBirth) {
        return String.format("%02d-%02d", card.optInt("birth_month"), card.optInt("birth_day")).equals(dayOfBirth);
    }

    private JSONObject card(String vipNo) {
        JSONObject card = vipCards.get(vipNo);
        if (card == null) {
            throw new Fail(404, "not_found:vip", "contact_cs", "No VIP card was found; please contact us.");
        }
        return card;
    }

    private JSONObject member(HttpExchange exchange, String call, Map<String, String> p) throws JSONException {
        String areaCode = p.getOrDefault("area_code", "");
        String mobileNo = p.getOrDefault("mobile_no", "");
        JSONObject m;
        switch (call) {
            case "login":
                m = p.containsKey("social_type") ? bySocial(p) : byMobile(areaCode, mobileNo);
                if (m == null && p.containsKey("social_type")) {
                    throw new Fail(404, "not_found:social", "social_registration", "Please register first.");
                }
                if (!p.containsKey("social_type") && (m == null || m.optString("password").isEmpty()
                        || !m.optString("password").equals(p.get("password")))) {
                    throw new Fail(401, "incorrect_info:password", "", "Wrong mobile number or password.");
                }
                m.put("access_token", newToken());
                return ok(detail(m).put("access_token", m.getString("access_token")));
            case "check_social_login":
                // Registration asks whether the social account is free: a known one is refused.
                if (bySocial(p) != null) {
                    throw new Fail(400, "exist:social", "", "This account is already registered.");
                }
                return ok(new JSONObject());
            case "create":
                // Without mobile_token the number is kept unverified, to be verified later.
                boolean verified = p.containsKey("mobile_token");
                if (!mobileNo.isEmpty()) {
                    if (byMobile(areaCode, mobileNo) != null) {
                        throw new Fail(400, "exist:mobile", "", "This mobile number is already registered.");
                    }
                    if (verified) {
                        checkCode(p, "mobile_token", "incorrect_info:mobile_token");
                    }
                }
                m = newMember();
                String cardNo = p.containsKey("boc_no") ? p.get("boc_no") : p.get("vip_no");
                if (cardNo != null) {
                    merge(m, card(cardNo));
                    vipCards.remove(cardNo);
                }
                applyProfile(m, p);
                if (!mobileNo.isEmpty()) {
                    m.put("area_code", areaCode).put("mobile_no", mobileNo);
                }
                m.put("password", p.getOrDefault("password", "")).put("access_token", newToken());
                addMember(m);
                m.put("is_mobile_verify", verified && !mobileNo.isEmpty() ? "Y" : "N");
                codes.remove(areaCode + " " + mobileNo);
                return ok(new JSONObject().put("access_token", m.get("access_token")).put("vip_no", m.get("card_no")));
            case "check_vip":
                if (p.getOrDefault("check_vip_type", "").equals("2")) {
                    cardsOf(areaCode, mobileNo);
                    return ok(new JSONObject());
                }
                JSONObject card = card(p.get("vip_no"));
                if (!card.getString("card_grade").equals(p.getOrDefault("card_grade", "").equals("2") ? "M2" : "M1")) {
                    throw new Fail(404, "not_found:vip", "contact_cs", "No VIP card was found; please contact us.");
                }
                // The answer shows the number's first and last digit; the app asks for the ones between.
                String cardMobile = card.getString("mobile_no");
                JSONObject question = new JSONObject().put("question", "mobile_no").put("answer", cardMobile.charAt(0)
                        + "*".repeat(cardMobile.length() - 2) + cardMobile.charAt(cardMobile.length() - 1));
                return ok(new JSONObject().put("verify_question", question)
                        .put("mobile_no", cardMobile).put("area_code", card.get("area_code")));
            case "verify_vip":
                String token = newToken();
                if (p.getOrDefault("check_vip_type", "").equals("2")) {
                    JSONArray info = new JSONArray();
                    for (JSONObject c : cardsOf(areaCode, mobileNo)) {
                        if (!bornOn(c, p.get("day_of_birth"))) {
                            continue;
                        }
                        vipTokens.put(c.getString("card_no"), token);
                        info.put(new JSONObject().put("vip_no", c.get("card_no"))
                                .put("accumulated_spending", c.get("accumulated_spending")).put("card_expiry", c.get("card_expiry")));
                    }
                    if (info.length() == 0) {
                        throw new Fail(400, "incorrect_info:answer", "", "The answer is wrong.");
                    }
                    return ok(new JSONObject().put("vip_token", token).put("vip_card_info", info));
                }
                JSONObject asked = card(p.get("vip_no"));
                if (!asked.getString("mobile_no").equals(p.get("mobile_no")) || !bornOn(asked, p.get("day_of_birth"))) {
                    throw new Fail(400, "incorrect_info:answer", "", "The answer is wrong.");
                }
                vipTokens.put(p.get("vip_no"), token);
                return ok(new JSONObject().put("vip_token", token));
            case "verify_vip_card_info":
                return ok(new JSONObject().put("member_detail", profile(card(p.get("vip_no")))));
            case "check_mobile_no":
                if (p.containsKey("vip_token") && !p.get("vip_token").equals(vipTokens.get(p.get("vip_no")))) {
                    throw new Fail(400, "incorrect_info:vip_token", "", "Please verify your VIP card again.");
                }
                m = byMobile(areaCode, mobileNo);
                if (m != null && m != member(exchange, false)) {
                    throw new Fail(400, "exist:mobile", "", "This mobile number is already registered.");
                }
                sendCode(areaCode, mobileNo);
                return ok(new JSONObject());
            case "verify_mobile_no":
                checkCode(p, "token", "incorrect_info:token");
                m = member(exchange, false);
                if (m != null) {
                    m.put("area_code", areaCode).put("mobile_no", mobileNo).put("is_mobile_verify", "Y");
                }
                String verifiedCard = p.containsKey("boc_no") ? p.get("boc_no") : p.get("vip_no");
                JSONObject data = new JSONObject();
                if (verifiedCard != null && vipCards.containsKey(verifiedCard)) {
                    data.put("member_detail", profile(vipCards.get(verifiedCard)));
                }
                return ok(data);
            case "forgot_pwd":
                if (byMobile(areaCode, mobileNo) == null) {
                    throw new Fail(404, "not_found:mobile", "contact_cs", "This mobile number is not registered; please contact us.");
                }
                return ok(new JSONObject().put("token", sendCode(areaCode, mobileNo)));
            case "verify_forgot_pwd":
                checkCode(p, "token", "incorrect_info:token");
                m = byMobile(areaCode, mobileNo);
                if (m == null) {
                    throw new Fail(404, "not_found:mobile", "contact_cs", "This mobile number is not registered; please contact us.");
                }
                codes.remove(areaCode + " " + mobileNo);
                m.put("password", Long.toString(random.nextLong() & 0xffffffffL, 36) + "a1").put("access_token", newToken());
                return ok(new JSONObject().put("vip_no", m.get("card_no")).put("tmp_pwd", m.get("password"))
                        .put("access_token", m.get("access_token")));
            case "share_news":
                m = member(exchange, false);
                shares.add(new JSONObject().put("member_id", m == null ? 0 : m.getInt("member_id"))
                        .put("record_id", p.get("record_id")).put("record_type", p.get("record_type"))
                        .put("media_type", p.get("media_type")).put("create_date", date(nowSeconds())));
                return ok(new JSONObject());
            case "logout":
                m = member(exchange, false);
                if (m != null) {
                    m.put("access_token", "");
                }
                return ok(new JSONObject());
            default:
                return signedIn(member(exchange, true), call, p);
        }
    }

    private JSONObject signedIn(JSONObject m, String call, Map<String, String> p) throws JSONException {
        switch (call) {
            case "detail":
                return ok(detail(m));
            case "transaction_history":
            case "bonus_history":
                return ok(new JSONObject().put(call, m.getJSONArray(call)));
            case "change_pwd":
                if (!m.optString("password").equals(p.get("old_password"))) {
                    throw new Fail(400, "incorrect_info:old_password", "", "The old password is wrong.");
                }
                m.put("password", p.get("password"));
                return ok(new JSONObject());
            case "update":
                String areaCode = p.getOrDefault("area_code", "");
                String mobileNo = p.getOrDefault("mobile_no", "0").equals("0") ? "" : p.getOrDefault("mobile_no", "");
                if (!mobileNo.isEmpty() && !(areaCode + " " + mobileNo).equals(m.optString("area_code") + " " + m.optString("mobile_no"))) {
                    if (byMobile(areaCode, mobileNo) != null) {
                        throw new Fail(400, "exist:mobile", "", "This mobile number is already registered.");
                    }
                    checkCode(p, "mobile_token", "incorrect_info:mobile_token");
                    m.put("area_code", areaCode).put("mobile_no", mobileNo).put("is_mobile_verify", "Y");
                }
                applyProfile(m, p);
                return ok(new JSONObject());
            case "redeem_coupon":
                for (JSONObject row : couponRows) {
                    if (row.optInt("member_id") == m.getInt("member_id")
                            && row.optString("coupon_assignment_id").equals(p.get("coupon_id"))) {
                        if (row.getInt("status") != 2) {
                            Fail used = new Fail(400, "coupon_used", "contact_cs", "This coupon has been used.");
                            used.body.put("data", new JSONObject());
                            throw used;
                        }
                        row.put("status", 3).put("redeem_date", date(nowSeconds())).put("ut", nowSeconds());
                        return ok(new JSONObject().put("coupon_code",
                                String.format("%s%06d", row.get("coupon_assignment_list_id"), random.nextInt(1000000))));
                    }
                }
                throw new Fail(404, "not_found", "", "This coupon is not yours.");
            default:
                throw new Fail(404, "not_found", "", "Not found.");
        }
    }

    // ---- WeChat's OAuth: a code becomes an access token and open id once; userinfo answers for them

    private JSONObject weChat(String path, Map<String, String> p) throws JSONException {
        if (path.equals("/sns/oauth2/access_token")) {
            String code = p.getOrDefault("code", "");
            // Any code that is neither empty nor already used is accepted, and the app id and
            // secret are ignored; WeChat instead checks both and rejects codes it did not issue.
            if (code.isEmpty() || weChatCodes.containsKey(code)) {
                return new JSONObject().put("errcode", 40163).put("errmsg", "code been used or invalid");
            }
            // The open id is taken from the code's hash, so each new code gives a new open id and
            // a new account here, unlike WeChat, which gives one user the same open id for an app
            // whatever the code.
            String openId = "o" + Integer.toHexString(code.hashCode());
            String token = newToken();
            weChatCodes.put(code, token);
            weChatTokens.put(token, openId);
            return new JSONObject().put("access_token", token).put("expires_in", 7200).put("refresh_token", newToken())
                    .put("openid", openId).put("scope", "snsapi_userinfo").put("unionid", "u" + openId);
        }
        // Tokens here stay valid as long as the server runs, and the refresh token is never kept;
        // WeChat's access token lapses after expires_in seconds.
        String openId = weChatTokens.get(p.getOrDefault("access_token", ""));
        if (path.equals("/sns/userinfo") && openId != null && openId.equals(p.get("openid"))) {
            return new JSONObject().put("openid", openId).put("nickname", "WeChat " + openId)
                    .put("sex", 0).put("province", "").put("city", "").put("country", "").put("headimgurl", "")
                    .put("privilege", new JSONArray()).put("unionid", "u" + openId);
        }
        return new JSONObject().put("errcode", 40001).put("errmsg", "invalid credential");
    }
}

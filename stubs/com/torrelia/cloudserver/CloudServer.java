package com.torrelia.cloudserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvevan.client.business.CloudService;
import com.ixvevan.client.constant.HmError;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for the cloud web server that app/network/CareApi and app/cloud/CloudServiceApi talk
 * to (the real one cannot be had). An HTTP server on 127.0.0.1 (OkHttp's MockWebServer with a
 * Dispatcher) that answers from its own state: orders and their payment, prepaid cards, cloud
 * packages on sale, SIM data plans and the data top-ups on sale, share links, owner-transfer links,
 * QR login sessions, favourites and advertisements, the cloud storage page (STORE_PAGE), the
 * user's orders page and the SIM card pages (top-up, first setup, no support, data usage).
 * Success is code 1000, as the app expects. It is one service with the camera cloud of the SDK
 * stand-in (in the same process): a share-link join and an owner transfer change that cloud's
 * groups through com.ixvevan.client.business.CloudService.
 * Start it from a test with start(port), or from the command line: CloudServer [port].
 */
public class CloudServer extends Dispatcher {

    public static final int DEFAULT_PORT = 18080;
    /** The SIM card of the camera SDK stand-in's 4G camera (HMC100008). */
    public static final String SIM_ICCID = "89860318740212345678";
    private static final int OK = 1000;
    private static final int NOT_FOUND = 1001;
    private static final int REFUSED = 1002;
    private static final int ALREADY_ADDED = 1165;

    private final Gson gson = new Gson();
    private final MockWebServer server = new MockWebServer();
    private final Map<String, JsonObject> orders = new HashMap<>();
    private final Map<String, String[]> cards = new HashMap<>();
    private final List<JsonObject> packages = new ArrayList<>();
    private final List<JsonObject> topUps = new ArrayList<>();
    private final Map<String, JsonArray> dataPlans = new HashMap<>();
    private final Map<String, String> shareLinks = new HashMap<>();
    private final Map<String, String> ownerLinks = new HashMap<>();
    private final Map<String, String> qrLogins = new HashMap<>();
    private final Set<String> favourites = new LinkedHashSet<>();
    private final JsonArray ads = new JsonArray();

    public CloudServer() {
        // the 4G camera's plan: 10 GB, 7.5 GB and 20 days of it left (sizes in KB)
        setDataPlan(SIM_ICCID, 10 * 1024 * 1024, 7.5 * 1024 * 1024, 20);
        addTopUp("401", "10 GB, 30 days", "9.90");
    }

    public static CloudServer start(int port) throws IOException {
        CloudServer cloud = new CloudServer();
        cloud.server.setDispatcher(cloud);
        cloud.server.start(port);
        return cloud;
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    public String url(String path) {
        return server.url(path).toString();
    }

    // State the tests and the start command set up.

    public synchronized void addPackage(String poid, String name, String price, String googleKey) {
        JsonObject item = new JsonObject();
        item.addProperty("poid", poid);
        item.addProperty("name", name);
        item.addProperty("price", price);
        item.addProperty("google_key", googleKey);
        packages.add(item);
    }

    /** A data top-up on sale for SIM cards. */
    public synchronized void addTopUp(String poid, String name, String price) {
        JsonObject item = new JsonObject();
        item.addProperty("poid", poid);
        item.addProperty("name", name);
        item.addProperty("price", price);
        topUps.add(item);
    }

    public synchronized void addCard(String coupon, String password) {
        cards.put(coupon, new String[]{password, null});
    }

    public synchronized void setDataPlan(String iccid, double total, double left, int daysLeft) {
        JsonObject plan = new JsonObject();
        plan.addProperty("package_usage", total);
        plan.addProperty("surplus_usage", left);
        plan.addProperty("surplus_period", daysLeft);
        JsonArray list = new JsonArray();
        list.add(plan);
        dataPlans.put(iccid, list);
    }

    public synchronized void addAd(String image, String url) {
        JsonObject ad = new JsonObject();
        ad.addProperty("image", image);
        ad.addProperty("url", url);
        ads.add(ad);
    }

    /** A login code as a web page shows it: the URL the app posts to. */
    public synchronized String newQrLogin() {
        String id = UUID.randomUUID().toString();
        qrLogins.put(id, "");
        return url("/qrlogin/" + id);
    }

    public synchronized boolean isPaid(String orderno) {
        JsonObject order = orders.get(orderno);
        return order != null && order.has("payedid");
    }

    /** The numbers of the orders placed for a camera (its id) or a SIM card (its ICCID). */
    public synchronized List<String> ordersOf(String id) {
        List<String> numbers = new ArrayList<>();
        for (JsonObject order : orders.values()) {
            if (id.equals(text(order, "did")) || id.equals(text(order, "iccid"))) {
                numbers.add(text(order, "orderno"));
            }
        }
        return numbers;
    }

    public synchronized String qrLoginUser(String loginUrl) {
        return qrLogins.get(HttpUrl.get(loginUrl).pathSegments().get(1));
    }

    // HTTP

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        List<String> path = url.pathSegments();
        String body = request.getBody().readUtf8();
        JsonObject in = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        String first = path.get(0);
        String last = path.get(path.size() - 1);
        if (url.encodedPath().equals("/temp/links")) {
            return links("bring", link(shareLinks, "l", in.getAsJsonObject("bring").get("gid").getAsString()), true);
        }
        if (url.encodedPath().equals("/temp/group")) {
            return links("data", link(ownerLinks, "o", text(in, "did")), false);
        }
        if (first.equals("l") && path.size() == 2) {
            String gid = shareLinks.get(last);
            return code(gid == null ? NOT_FOUND : cloudCode(CloudService.joinGroup(gid, text(in, "uid"))));
        }
        if (first.equals("o") && path.size() == 2) {
            String did = ownerLinks.get(last);
            return code(did == null ? NOT_FOUND : cloudCode(CloudService.moveDevice(did, text(in, "gid"))));
        }
        if (first.equals("qrlogin") && path.size() == 2) {
            JsonObject out = new JsonObject();
            if (!qrLogins.containsKey(last) || !qrLogins.get(last).isEmpty()) {
                out.addProperty("error", "expired");
            } else {
                qrLogins.put(last, text(in, "uid"));
            }
            return json(out);
        }
        switch (url.encodedPath()) {
            case "/wap/carecloud/":
            case "/wap/sms/":
                return html(STORE_PAGE.replace("BRIDGE", BRIDGE).replace("PACKAGES", gson.toJson(packages)));
            case "/wap/orders/":
                return html(ordersPage(url.queryParameter("uid")));
            case "/4G/charge/":
            case "/4G/init/basic.html":
            case "/4G/query/queryList.html":
                return html(cardPage(url));
            case "/4G/charge/noSupport.html":
                return html(NO_SUPPORT_PAGE);
            case "/order/suborder":
                return suborder(in);
            case "/order/repayorder":
                return orders.containsKey(text(in, "orderno")) ? order(orders.get(text(in, "orderno"))) : code(NOT_FOUND);
            case "/order/paidorder": {
                JsonObject order = orders.get(text(in, "orderno"));
                if (order == null) {
                    return code(NOT_FOUND);
                }
                order.addProperty("payedid", text(in, "payedid"));
                JsonObject out = result(OK);
                out.addProperty("data", 1);
                return json(out);
            }
            case "/order/payforcard": {
                String[] card = cards.get(text(in, "coupon"));
                if (card == null || card[1] != null || !card[0].equals(text(in, "verifycode"))) {
                    return code(REFUSED);
                }
                card[1] = text(in, "did");
                return code(OK);
            }
            case "/query/package": {
                JsonObject out = result(0);
                JsonArray plans = dataPlans.get(url.queryParameter("iccid"));
                out.addProperty("code", plans == null ? String.valueOf(NOT_FOUND) : String.valueOf(OK));
                out.add("data", plans == null ? new JsonArray() : plans);
                return json(out);
            }
            case "/carewebin/store/goodsinfos": {
                JsonObject data = new JsonObject();
                data.add("commodityItem", gson.toJsonTree(packages));
                JsonObject out = result(OK);
                out.add("data", data);
                return json(out);
            }
            case "/carewebin/store/goodscollection":
                favourites.add(text(in, "uid") + "/" + text(in, "goodsId"));
                return code(OK);
            case "/getAdList": {
                JsonObject out = result(OK);
                out.add("data", ads);
                return json(out);
            }
            default:
                return new MockResponse().setResponseCode(404);
        }
    }

    /**
     * The pages' side of the app's bridge, as the app expects it:
     * prompt("https://jsbridge/<id>/<method>?<json>"), answered by torrelia.success/failure(id, data).
     */
    static final String BRIDGE = """
            var torrelia = (function () {
                var calls = {}, next = 1;
                function answer(id, data, ok) {
                    var done = calls[id];
                    delete calls[id];
                    if (typeof data === 'string') { try { data = JSON.parse(data); } catch (e) {} }
                    if (done) { done(ok, data || {}); }
                }
                return {
                    call: function (method, args, done) {
                        var id = next++;
                        calls[id] = done;
                        prompt('https://jsbridge/' + id + '/' + method + '?' + JSON.stringify(args));
                    },
                    success: function (id, data) { answer(id, data, true); },
                    failure: function (id, data) { answer(id, data, false); }
                };
            })();
            """;

    /**
     * The cloud storage page (and, under /wap/sms/, the SMS alarm package page) the app opens in its
     * WebView, talking to the app through BRIDGE. A PayPal checkout cannot be had here: the page answers
     * every PayPal order as cancelled.
     */
    static final String STORE_PAGE = """
            <!DOCTYPE html>
            <html><head><meta charset="utf-8"><title>Cloud storage</title></head>
            <body>
            <h3 id="device"></h3>
            <div id="packages"></div>
            <p id="status"></p>
            <p><a href="#" onclick="torrelia.call('skipToOhterPages', {url: location.origin + '/wap/orders/?uid=' + user.uid}); return false;">My orders</a></p>
            <button onclick="torrelia.call('buyBackMain', {})">Done</button>
            <script>
            BRIDGE
            var packages = PACKAGES;
            var device = {}, user = {};
            var sms = location.pathname.indexOf('/sms/') >= 0;
            function show(text) { document.getElementById('status').textContent = text; }
            function buy(i, platform) {
                var p = packages[i];
                var order = {did: device.uid, platform: platform, poid: p.poid, price: p.price,
                    currency_symbol: p.currency_symbol, google_key: p.google_key};
                torrelia.call(platform === 'paypal' ? 'buyCloudServiceWebscr' : sms ? 'buySMSServiceByMoney' : 'buyCloudServiceByMoney', order,
                    function (ok, data) {
                        if (platform === 'paypal' && ok) {
                            torrelia.call('noticePaypalStatus', {status: 'cancel'});
                            return;
                        }
                        show(ok ? 'Paid, order ' + data.orderno : 'Not paid');
                    });
            }
            function render() {
                var html = '';
                packages.forEach(function (p, i) {
                    html += '<p>' + p.name + ' ' + (p.currency_symbol || '') + p.price;
                    ['google', 'paypal', 'alipay', 'weixin'].forEach(function (platform) {
                        html += ' <button onclick="buy(' + i + ', \\'' + platform + '\\')">' + platform + '</button>';
                    });
                    html += '</p>';
                });
                document.getElementById('packages').innerHTML = html;
            }
            render();
            torrelia.call('getUserLoginInfo', {}, function (ok, d) { user = d; });
            if (sms) {
                torrelia.call('getSMSNum', {}, function (ok, d) { show('Messages left: ' + d.number); });
            } else {
                torrelia.call('getDeviceInfo', {}, function (ok, d) {
                    device = d;
                    document.getElementById('device').textContent = d.name;
                });
                torrelia.call('obtainAppStorePrice', packages, function (ok, list) {
                    if (ok) { packages = list; render(); } else { show('Store prices are not available'); }
                });
            }
            </script>
            </body></html>
            """;

    /** Where a card the server holds no data plan for is sent (the app opens it in GPRSWebViewActivity). */
    static final String NO_SUPPORT_PAGE = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>Top up data</title></head>\n"
            + "<body><p>This SIM card cannot be topped up here.</p></body></html>\n";

    /** The top-up page's purchases and usage link, through BRIDGE for the card CARD. */
    static final String TOP_UP_SCRIPT = """
            <p id="status"></p>
            <p><a href="#" onclick="torrelia.call('toFlowDetails', {phoneNo: card}); return false;">Data usage</a></p>
            <script>
            BRIDGE
            var card = CARD, topUps = TOP_UPS;
            function buy(i, platform) {
                torrelia.call('buyCloudServiceByMoney', {phoneNo: card, platform: platform, poid: topUps[i].poid, price: topUps[i].price},
                    function (ok, data) { document.getElementById('status').textContent = ok ? 'Paid, order ' + data.orderno : 'Not paid'; });
            }
            </script>
            """;

    /**
     * The SIM card pages the app opens in GPRSWebViewActivity and QueryFlowActivity: the card in
     * phoneNo (a form asks for one when there is none) and its data plan; the top-up page (and,
     * under /4G/init/, the same page greeting the camera just named, deviceName) also lists the
     * top-ups on sale for the card, bought through the app's bridge, and the link to its usage.
     */
    private String cardPage(HttpUrl url) {
        String card = url.queryParameter("phoneNo") == null ? "" : url.queryParameter("phoneNo");
        boolean usage = url.encodedPath().startsWith("/4G/query/");
        StringBuilder page = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>")
                .append(usage ? "Data usage" : "Top up data").append("</title></head>\n<body>\n");
        if (url.encodedPath().startsWith("/4G/init/")) {
            page.append("<h3>").append(escape(url.queryParameter("deviceName"))).append(" is added</h3>\n");
        }
        page.append("<form>SIM card <input name=\"phoneNo\" value=\"").append(escape(card)).append("\"> <button>Show</button></form>\n");
        JsonArray plans = dataPlans.get(card);
        if (plans == null) {
            return page.append(card.isEmpty() ? "" : "<p>No data plan</p>\n").append("</body></html>\n").toString();
        }
        for (JsonElement item : plans) {
            JsonObject plan = item.getAsJsonObject();
            page.append(String.format(Locale.ROOT, "<p>%.1f of %.1f GB left, %d days</p>\n", plan.get("surplus_usage").getAsDouble() / 1024 / 1024,
                    plan.get("package_usage").getAsDouble() / 1024 / 1024, plan.get("surplus_period").getAsInt()));
        }
        if (!usage) {
            for (int i = 0; i < topUps.size(); i++) {
                page.append("<p>").append(text(topUps.get(i), "name")).append(' ').append(text(topUps.get(i), "price"));
                for (String platform : List.of("alipay", "weixin")) {
                    page.append(" <button onclick=\"buy(").append(i).append(", '").append(platform).append("')\">").append(platform).append("</button>");
                }
                page.append("</p>\n");
            }
            page.append(TOP_UP_SCRIPT.replace("BRIDGE", BRIDGE).replace("TOP_UPS", gson.toJson(topUps)).replace("CARD", gson.toJson(card)));
        }
        return page.append("</body></html>\n").toString();
    }

    private MockResponse suborder(JsonObject in) {
        JsonObject order = new JsonObject();
        order.addProperty("orderno", UUID.randomUUID().toString().replace("-", ""));
        order.addProperty("did", text(in, "did"));
        order.addProperty("subject", text(in, "poid"));
        order.addProperty("subscriptionType", String.valueOf(in.has("subscription") ? in.get("subscription").getAsInt() : 0));
        order.addProperty("uid", text(in, "uid"));
        order.addProperty("platform", text(in, "platform"));
        order.addProperty("iccid", text(in, "iccid"));
        List<JsonObject> onSale = new ArrayList<>(packages);
        onSale.addAll(topUps);
        for (JsonObject item : onSale) {
            if (text(item, "poid").equals(text(in, "poid"))) {
                order.addProperty("name", text(item, "name"));
                order.addProperty("price", text(item, "price"));
            }
        }
        orders.put(order.get("orderno").getAsString(), order);
        return order(order);
    }

    /** The orders page (a link of the store page): the user's orders, each with its package, price, platform and paid state. */
    private String ordersPage(String uid) {
        StringBuilder rows = new StringBuilder();
        for (JsonObject order : orders.values()) {
            if (text(order, "uid").equals(uid)) {
                rows.append("<tr><td>").append(text(order, "name")).append("</td><td>").append(text(order, "price")).append("</td><td>")
                        .append(text(order, "platform")).append("</td><td>").append(order.has("payedid") ? "Paid" : "Unpaid").append("</td></tr>\n");
            }
        }
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>My orders</title></head>\n<body><table>\n" + rows + "</table></body></html>\n";
    }

    private MockResponse order(JsonObject order) {
        JsonObject out = result(OK);
        JsonObject data = order.deepCopy();
        data.remove("payedid");
        out.add("data", data);
        return json(out);
    }

    /** A new link under prefix for value, as its "self" href. */
    private String link(Map<String, String> links, String prefix, String value) {
        String id = UUID.randomUUID().toString();
        links.put(id, value);
        return url("/" + prefix + "/" + id);
    }

    private MockResponse links(String key, String href, boolean nested) {
        JsonObject self = new JsonObject();
        self.addProperty("rel", "self");
        self.addProperty("href", href);
        JsonArray list = new JsonArray();
        list.add(self);
        JsonObject out = result(OK);
        if (nested) {
            JsonObject data = new JsonObject();
            data.add(key, list);
            out.add("data", data);
        } else {
            out.add(key, list);
        }
        return json(out);
    }

    /** The web code for the answer of the camera cloud, which this server is one service with. */
    private static int cloudCode(HmError error) {
        return error == HmError.HM_OK ? OK : error == HmError.HM_ERR_ADDED_BY_SELF ? ALREADY_ADDED : NOT_FOUND;
    }

    private static String text(JsonObject in, String key) {
        return in.has(key) && !in.get(key).isJsonNull() ? in.get(key).getAsString() : "";
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    private static JsonObject result(int code) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("desc", code == OK ? "success" : "failed");
        return out;
    }

    private static MockResponse code(int code) {
        return json(result(code));
    }

    private static MockResponse html(String page) {
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(page);
    }

    private static MockResponse json(JsonObject out) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(out.toString());
    }

    public static void main(String[] args) throws Exception {
        CloudServer cloud = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("cloud server stand-in on " + cloud.url("/"));
    }
}

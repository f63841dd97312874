// Part of the stand-in for YouBetter's backend: products, orders (always unpaid until test code
// marks one paid), pay parameters, the trade query, shipping addresses, the region tree and the
// teacher QR card shown after a purchase.
package com.garlemex.youbetter.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.garlemex.youbetter.stubserver.StubServer.*;

final class Shop {

    private static final class Order {
        String id;
        String userId;
        JsonObject product;
        String consigneeId = "";
        String birthday = "";
        LocalDateTime createdAt;
        LocalDateTime paidAt;
    }

    private static final class Address {
        String id;
        String userId;
        String name;
        String phone;
        int provinceId;
        int cityId;
        int districtId;
        String detail;
        boolean isDefault;
    }

    private final StubServer server;
    private final JsonObject data;
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<Address> addresses = new ArrayList<>();
    /** value -> {name, parent} */
    private final Map<Integer, String[]> regions = new LinkedHashMap<>();
    private int nextOrder = 1;
    private int nextAddress = 1;

    Shop(StubServer server) {
        this.server = server;
        data = seed("products.json").getAsJsonObject();
        flatten(seed("regions.json").getAsJsonArray(), 0);
    }

    private void flatten(JsonArray nodes, int parent) {
        for (JsonElement e : nodes) {
            JsonObject n = e.getAsJsonObject();
            int value = n.get("value").getAsInt();
            regions.put(value, new String[]{str(n, "name"), String.valueOf(parent)});
            if (n.has("children")) flatten(n.getAsJsonArray("children"), value);
        }
    }

    void routes() {
        server.route("POST", "/paymentservice/client/commonOrders/app/createOrder", c -> {
            Accounts.User user = c.user();
            return ok(createOrder(user, str(c.body(), "productId"), str(c.body(), "consigneeId")));
        });
        server.route("GET", "/paymentservice/client/common/core/orders/detail", c -> {
            Order o = order(c.user(), c.query("id"));
            JsonObject p = o.product;
            BigDecimal current = money(p, "currentPrice"), coupon = money(p, "couponAmount");
            JsonArray items = new JsonArray();
            for (JsonElement e : p.getAsJsonArray("items")) {
                JsonObject it = e.getAsJsonObject();
                items.add(obj("title", str(it, "title"), "avatarId", str(it, "avatarId"), "price", str(it, "price"),
                        "category", str(it, "category"), "lessonCount", integer(it, "lessonCount", 0)));
            }
            return ok(obj("id", o.id, "originalPrice", str(p, "originalPrice"), "currentPrice", current.setScale(2).toPlainString(),
                    "discountAmount", coupon.setScale(2).toPlainString(),
                    "payMoney", current.subtract(coupon).max(BigDecimal.ZERO).setScale(2).toPlainString(),
                    "outCourseId", str(p, "outCourseId"), "payStatus", o.paidAt != null,
                    "createTime", o.createdAt.format(TIME), "sku", obj("title", str(p, "title"), "items", items)));
        });
        server.route("GET", "/paymentservice/client/payments/orderPayApp", c -> {
            Accounts.User user = c.user();
            Order o = order(user, c.query("orderId"));
            if (o.paidAt != null) throw new Fail("订单已支付");
            Address a = null;
            for (Address x : addresses) if (x.userId.equals(user.id) && x.id.equals(c.query("consigneeId"))) a = x;
            if (a == null) throw new Fail("请填写收货地址");
            o.consigneeId = a.id;
            o.birthday = c.query("birthday");
            String payMoney = current(o).subtract(money(o.product, "couponAmount")).max(BigDecimal.ZERO).setScale(2).toPlainString();
            int payWay = c.queryInt("payWay", 0);
            if (payWay == 1) return ok(obj("payParam", wechatParams(o, payMoney)));
            if (payWay == 2) return ok(obj("payParam", alipayOrder(o, payMoney)));
            throw new Fail("不支持的支付方式");
        });
        server.route("GET", "/paymentservice/client/payments/tradeQuery", c -> {
            Order o = order(c.user(), c.query("orderId"));
            return ok(obj("orderId", o.id, "isPayStatus", o.paidAt != null));
        });
        server.route("GET", "/userservice/client/consignees/detailConsignee", c -> {
            Accounts.User user = c.user();
            Address chosen = null;
            for (Address a : addresses) {
                if (!a.userId.equals(user.id)) continue;
                if (chosen == null || a.isDefault || !chosen.isDefault) chosen = a;
            }
            if (chosen == null) return ok(null);
            String text = regions.get(chosen.provinceId)[0] + " " + regions.get(chosen.cityId)[0] + " "
                    + regions.get(chosen.districtId)[0] + " " + chosen.detail;
            return ok(obj("id", chosen.id, "name", chosen.name, "phone", chosen.phone, "addressDetail", text,
                    "provinceId", chosen.provinceId, "cityId", chosen.cityId, "districtId", chosen.districtId,
                    "defaultFlag", chosen.isDefault ? 1 : 0));
        });
        server.route("POST", "/userservice/client/consignees/createConsignee", c -> {
            Accounts.User user = c.user();
            JsonObject b = c.body();
            String name = str(b, "name").trim(), phone = str(b, "phone").trim(), detail = str(b, "addressDetail").trim();
            if (name.isEmpty()) throw new Fail("请填写收货人姓名");
            if (name.length() > 10) throw new Fail("收货人姓名不能超过10个字符");
            if (!phone.matches("1\\d{10}")) throw new Fail("请填写正确的手机号");
            int province = integer(b, "provinceId", 0), city = integer(b, "cityId", 0), district = integer(b, "districtId", 0);
            if (!childOf(province, 0) || !childOf(city, province) || !childOf(district, city)) throw new Fail("请选择所在地区");
            if (detail.isEmpty()) throw new Fail("请填写详细地址");
            Address a = new Address();
            a.id = String.valueOf(nextAddress++);
            a.userId = user.id;
            a.name = name;
            a.phone = phone;
            a.provinceId = province;
            a.cityId = city;
            a.districtId = district;
            a.detail = detail;
            boolean hasDefault = false;
            for (Address x : addresses) if (x.userId.equals(user.id) && x.isDefault) hasDefault = true;
            a.isDefault = integer(b, "defaultFlag", 0) == 1 || !hasDefault;
            if (a.isDefault) for (Address x : addresses) if (x.userId.equals(user.id)) x.isDefault = false;
            addresses.add(a);
            return ok("保存成功", obj("id", a.id));
        });
        server.route("GET", "/contentservice/client/sys/area/areas", c -> {
            JsonArray out = new JsonArray();
            for (Map.Entry<Integer, String[]> e : regions.entrySet()) {
                out.add(obj("value", String.valueOf(e.getKey()), "name", e.getValue()[0], "parent", e.getValue()[1]));
            }
            return ok(out);
        });
        server.route("GET", "/userservice/center/assistant/getQrCode", c -> {
            Accounts.User user = c.user();
            int category = c.queryInt("category", 0), freeFlag = c.queryInt("freeFlag", 0);
            List<JsonObject> pool = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("assistants")) {
                JsonObject a = e.getAsJsonObject();
                if (integer(a, "category", 0) == category && integer(a, "freeFlag", 0) == freeFlag) pool.add(a);
            }
            if (pool.isEmpty()) throw new Fail("暂无老师信息");
            // Each user keeps the same teacher.
            JsonObject a = pool.get(Math.floorMod(user.id.hashCode(), pool.size()));
            return ok(obj("qrCode", str(a, "qrCode"), "avatar", str(a, "avatar"), "nickname", str(a, "nickname"),
                    "wechatNumber", str(a, "wechatNumber")));
        });
    }

    // ---------------------------------------------------------------- orders

    String createOrder(Accounts.User user, String productId, String consigneeId) {
        JsonObject product = null;
        for (JsonElement e : data.getAsJsonArray("products")) {
            if (productId.equals(str(e.getAsJsonObject(), "productId"))) product = e.getAsJsonObject();
        }
        if (product == null) throw new Fail("商品不存在");
        for (Order o : orders.values()) {
            if (o.userId.equals(user.id) && o.product == product && o.paidAt != null) throw new Fail("您已购买过该课程");
        }
        if (product.has("limitCount") && sold(product) >= product.get("limitCount").getAsInt()) throw new Fail("已售罄");
        Order o = new Order();
        o.createdAt = LocalDateTime.now();
        o.id = "YB" + o.createdAt.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%04d", nextOrder++);
        o.userId = user.id;
        o.product = product;
        o.consigneeId = consigneeId == null ? "" : consigneeId;
        orders.put(o.id, o);
        return o.id;
    }

    private Order order(Accounts.User user, String id) {
        Order o = orders.get(id);
        if (o == null || !o.userId.equals(user.id)) throw new Fail("订单不存在");
        return o;
    }

    void markPaid(String orderId) {
        Order o = orders.get(orderId);
        if (o == null) throw new IllegalArgumentException("unknown order " + orderId);
        if (o.paidAt == null) o.paidAt = LocalDateTime.now();
    }

    /** The first product of a kind (TRIAL or FORMAL). */
    JsonObject product(String kind) {
        for (JsonElement e : data.getAsJsonArray("products")) {
            if (kind.equals(str(e.getAsJsonObject(), "kind"))) return e.getAsJsonObject();
        }
        throw new IllegalStateException("no product of kind " + kind);
    }

    /** When the user first paid for a product of this kind, or null. */
    LocalDateTime paidAt(Accounts.User user, String kind) {
        LocalDateTime first = null;
        for (Order o : orders.values()) {
            if (o.paidAt == null || !o.userId.equals(user.id) || !kind.equals(str(o.product, "kind"))) continue;
            if (first == null || o.paidAt.isBefore(first)) first = o.paidAt;
        }
        return first;
    }

    int sold(JsonObject product) {
        int n = integer(product, "soldBefore", 0);
        for (Order o : orders.values()) if (o.product == product && o.paidAt != null) n++;
        return n;
    }

    int paidOrders(String userId) {
        int n = 0;
        for (Order o : orders.values()) if (o.userId.equals(userId) && o.paidAt != null) n++;
        return n;
    }

    private static BigDecimal current(Order o) {
        return money(o.product, "currentPrice");
    }

    private boolean childOf(int value, int parent) {
        String[] r = regions.get(value);
        return r != null && r[1].equals(String.valueOf(parent));
    }

    // ---------------------------------------------------------------- pay parameters

    /** WeChat app-pay parameters, signed the way WeChat signs them (MD5 over the sorted fields and the key). */
    private String wechatParams(Order o, String payMoney) {
        JsonObject cfg = server.config;
        // The prepay id is made up here from the clock and random hex, while in WeChat Pay the
        // prepay id for app payment is issued by WeChat's unified order API.
        String prepay = "wx" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("ddHHmmss")) + hex(12);
        String nonce = hex(16);
        String timestamp = String.valueOf(java.time.Instant.now().getEpochSecond());
        String signed = "appid=" + str(cfg, "wechatAppId") + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
                + str(cfg, "wechatPartnerId") + "&prepayid=" + prepay + "&timestamp=" + timestamp;
        String sign = digest("MD5", signed + "&key=" + str(cfg, "payKey")).toUpperCase();
        System.out.println("[stub-server] WeChat prepay " + prepay + " for order " + o.id + " (" + payMoney + ")");
        return GSON.toJson(obj("appid", str(cfg, "wechatAppId"), "partnerid", str(cfg, "wechatPartnerId"),
                "prepayid", prepay, "noncestr", nonce, "timestamp", timestamp, "package", "Sign=WXPay", "sign", sign));
    }

    /** An Alipay app-pay order string for the order. */
    private String alipayOrder(Order o, String payMoney) {
        JsonObject cfg = server.config;
        String biz = GSON.toJson(obj("out_trade_no", o.id, "total_amount", payMoney, "subject", str(o.product, "title"),
                "product_code", "QUICK_MSECURITY_PAY"));
        String content = "app_id=" + str(cfg, "alipayAppId") + "&biz_content=" + biz
                + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + now() + "&version=1.0";
        // The sign here is the hex SHA-256 digest of the order string followed by the pay key,
        // unlike Alipay, where RSA2 means an SHA256withRSA signature made with the merchant's
        // private RSA key and sent Base64-encoded.
        return content + "&sign=" + digest("SHA-256", content + str(cfg, "payKey"));
    }

    static String digest(String algorithm, String text) {
        return toHex(StubServer.digest(algorithm, text.getBytes(StandardCharsets.UTF_8)));
    }
}

// Replacement for the app's server (which can't be had here); not the real server.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import stubserver.CoolfoodServer.Fail;
import stubserver.CoolfoodServer.Req;
import stubserver.Data.Box;
import stubserver.Data.CouponRec;
import stubserver.Data.Day;
import stubserver.Data.Line;
import stubserver.Data.MealDef;
import stubserver.Data.OrderRec;
import stubserver.Data.Template;
import stubserver.Data.UserRec;

/** The paths of the app's API; each answer is computed from the data and the request. Called under the server's lock. */
class Api {
    private static final String[] STATUS = {"", "待付款", "已付款", "烹饪中", "待配送", "配送中", "待取餐", "已取餐", "未取餐",
            "已取消", "", "待退款", "已退款", "订单异常"};
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    private static final DateTimeFormatter BOOK_AT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private final CoolfoodServer server;
    private final Data data;
    private final Random random = new Random();
    private final Map<String, UserRec> tokens = new HashMap<>();
    private long nextOrderId = 1609000001L, nextCouponId = 9101, nextUserId = 2001;

    Api(CoolfoodServer server) {
        this.server = server;
        this.data = server.data;
        for (UserRec u : data.users) if (u.token != null) tokens.put(u.token, u);
    }

    Object route(Req r) {
        String p = r.path.endsWith("/") && r.path.length() > 1 ? r.path.substring(0, r.path.length() - 1) : r.path;
        String m = r.method;
        switch (m + " " + p) {
            case "POST /authcodes": return postAuthCode(r);
            case "POST /users": return postUser(r);
            case "DELETE /users": user(r); tokens.remove(r.token); return new JsonObject();
            case "POST /installations": return postInstallation(r);
            case "GET /boxes": return "true".equals(r.q("favorite")) ? favoriteBoxes(r) : nearestBoxes(r);
            case "GET /search/boxes": return searchBoxes(r);
            case "GET /meal/types": return data.mealTypes;
            case "GET /meals": return meals(r);
            case "GET /meal/remains": checkMeals(object(need(r, "multiMeals"))); return new JsonArray();
            case "GET /meal/periods": return periods(r.q("type"));
            case "POST /orders": return postOrder(r);
            case "GET /orders": return orders(r);
            case "POST /payments": return payment(r);
            case "GET /user/coupons": return userCoupons(r);
            case "GET /user/pay/coupons": return payCoupons(r);
            case "POST /user/invitations": return invitation(r);
            case "GET /adverts": return data.adverts;
            case "GET /popup/adverts": return data.popupAdvert == null ? new JsonObject() : data.popupAdvert;
            case "GET /popup/activities": return data.shareActivity == null ? new JsonObject() : data.shareActivity;
            case "GET /configs": return data.config;
            case "GET /box/address/tips": return data.addressTip;
            case "GET /order/confirmation/tips": return data.confirmTip;
            case "GET /upgrades": return upgrade(r);
            case "POST /apierror/collections": return report(r);
            default: break;
        }
        if (m.equals("PUT") && p.startsWith("/authcodes/")) {
            checkCode(r.q("phone"), p.substring("/authcodes/".length()));
            return new JsonObject();
        }
        if (m.equals("GET") && p.startsWith("/meals/")) return meal(intOf(p.substring(7)), r.q("boxId"));
        if (m.equals("GET") && p.startsWith("/orders/")) return order(user(r), p.substring(8));
        throw new Fail(404, "资源不存在");
    }

    // ---- users ----

    /** The user of the "token" header, or 403. */
    private UserRec user(Req r) {
        UserRec u = tokenOwner(r.token);
        if (u == null) throw new Fail(403, "请先登录");
        return u;
    }

    private UserRec tokenOwner(String token) {
        return token == null ? null : tokens.get(token);
    }

    private Object postAuthCode(Req r) {
        String phone = str(r.json(), "phone");
        if (phone == null || !phone.matches("\\d{11}")) throw new Fail(400, "手机号格式不正确");
        String code = String.format("%04d", random.nextInt(10000));
        server.authCodes.put(phone, code);
        CoolfoodServer.log("SMS to " + phone + ": 验证码 " + code);
        return new JsonObject();
    }

    private void checkCode(String phone, String code) {
        if (phone == null || code == null || !code.equals(server.authCodes.get(phone))) throw new Fail(401, "验证码有误，请重新输入");
    }

    private Object postUser(Req r) {
        JsonObject b = r.json();
        String phone = str(b, "phone");
        checkCode(phone, str(b, "authCode"));
        UserRec user = null;
        for (UserRec u : data.users) if (u.phone.equals(phone)) user = u;
        if (user == null) {
            user = new UserRec();
            user.id = nextUserId++;
            user.phone = phone;
            data.users.add(user);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        JsonObject o = new JsonObject();
        o.addProperty("id", user.id);
        o.addProperty("phone", user.phone);
        o.addProperty("token", token);
        return o;
    }

    private Object postInstallation(Req r) {
        UserRec u = user(r);
        String deviceId = str(r.json(), "deviceId");
        if (deviceId == null || deviceId.isEmpty()) throw new Fail(400, "缺少设备号");
        u.devices.add(deviceId);
        return new JsonObject();
    }

    // ---- boxes ----

    private List<Box> nearestBoxes(Req r) {
        List<Box> list = boxesOf(r.q("kitchenId"));
        try {
            final double lat = Double.parseDouble(r.q("latitude")), lng = Double.parseDouble(r.q("longitude"));
            list.sort(Comparator.comparingDouble(b -> distance(lat, lng, Double.parseDouble(b.latitude), Double.parseDouble(b.longitude))));
        } catch (RuntimeException noPosition) {
            // without a position the boxes keep the data's order
        }
        return limit(list, r.q("limit"));
    }

    private List<Box> favoriteBoxes(Req r) {
        UserRec u = user(r);
        List<Box> list = new ArrayList<>();
        for (OrderRec o : newestFirst(u.orders)) {
            Box b = data.box(o.boxId);
            if (b != null && !list.contains(b) && (empty(r.q("kitchenId")) || b.kitchenId.equals(r.q("kitchenId")))) list.add(b);
        }
        return limit(list, r.q("limit"));
    }

    private List<Box> searchBoxes(Req r) {
        String q = r.q("q") == null ? "" : r.q("q").trim();
        List<Box> list = new ArrayList<>();
        if (q.isEmpty()) return list;
        for (Box b : boxesOf(r.q("kitchenId"))) if (b.name.contains(q) || b.address.contains(q)) list.add(b);
        return list;
    }

    private List<Box> boxesOf(String kitchenId) {
        List<Box> list = new ArrayList<>();
        for (Box b : data.boxes) if (empty(kitchenId) || b.kitchenId.equals(kitchenId)) list.add(b);
        return list;
    }

    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static <T> List<T> limit(List<T> list, String limit) {
        int n = empty(limit) ? list.size() : Math.max(0, intOf(limit));
        return new ArrayList<>(list.subList(0, Math.min(n, list.size())));
    }

    // ---- meals ----

    private Box box(String boxId) {
        Box b = boxId == null ? null : data.box(boxId);
        if (b == null) throw new Fail(404, "自提柜不存在");
        return b;
    }

    /** The meal's dates from today on, at most two. */
    private List<Day> openDays(MealDef m) {
        String today = LocalDate.now().toString();
        List<Day> list = new ArrayList<>();
        for (Day d : m.days) if (d.date.compareTo(today) >= 0 && list.size() < 2) list.add(d);
        return list;
    }

    private int sales(int mealId) {
        int n = 0;
        for (UserRec u : data.users)
            for (OrderRec o : u.orders)
                if (o.status < 9) for (Line l : o.meals) if (l.id == mealId) n += l.quantity;
        return n;
    }

    private JsonObject mealJson(MealDef m) {
        JsonObject o = CoolfoodServer.GSON.toJsonTree(m).getAsJsonObject();
        o.remove("days");
        Day first = null;
        for (Day d : openDays(m)) if (first == null && d.stock > 0) first = d;
        o.addProperty("price", first != null ? first.price : m.priceOn(LocalDate.now().toString()));
        o.addProperty("sale", sales(m.id));
        if (first == null) {
            o.addProperty("tagType", 2);
            o.addProperty("tagName", "已售罄");
        }
        return o;
    }

    private List<JsonObject> meals(Req r) {
        Box b = box(r.q("boxId"));
        List<JsonObject> list = new ArrayList<>();
        for (MealDef m : data.meals)
            if (m.type.equals(r.q("type")) && m.kitchenId.equals(b.kitchenId)) list.add(mealJson(m));
        return list;
    }

    private JsonObject meal(int id, String boxId) {
        MealDef m = data.meal(id);
        if (m == null) throw new Fail(404, "餐品不存在");
        JsonObject o = mealJson(m);
        JsonArray prices = new JsonArray(), quotas = new JsonArray(), remains = new JsonArray();
        List<Day> open = openDays(m), buyable = new ArrayList<>();
        for (Day d : open) {
            JsonObject price = new JsonObject(), quota = new JsonObject();
            price.addProperty("date", d.date);
            price.addProperty("price", d.price);
            quota.addProperty("date", d.date);
            quota.addProperty("quota", d.quota);
            prices.add(price);
            quotas.add(quota);
            if (d.stock > 0) buyable.add(0, d); // the later date first: remains[0] is the right button, [1] the left
        }
        Box b = empty(boxId) ? null : data.box(boxId);
        if (b != null && !b.kitchenId.equals(m.kitchenId)) {
            remains.add(remain(m, open.isEmpty() ? null : open.get(0), false, "该自提柜暂不供应"));
        } else if (buyable.isEmpty()) {
            remains.add(remain(m, open.isEmpty() ? null : open.get(0), false, "已售罄"));
        } else {
            for (Day d : buyable) remains.add(remain(m, d, true, "订" + dayName(d.date)));
        }
        o.add("prices", prices);
        o.add("quotas", quotas);
        o.add("remains", remains);
        return o;
    }

    private static JsonObject remain(MealDef m, Day d, boolean canBuy, String literal) {
        JsonObject o = new JsonObject();
        o.addProperty("canBuy", canBuy);
        if (d != null) o.addProperty("date", d.date);
        o.addProperty("literal", literal);
        o.addProperty("mealId", m.id);
        return o;
    }

    private static String dayName(String date) {
        long diff = LocalDate.parse(date).toEpochDay() - LocalDate.now().toEpochDay();
        if (diff == 0) return "今天";
        if (diff == 1) return "明天";
        if (diff == 2) return "后天";
        return LocalDate.parse(date).format(DateTimeFormatter.ofPattern("MM月dd日"));
    }

    /** Checks a MultiMeals {scheduledDate, boxId, meals:[{id, quantity}]} against stock (471) and quota (472); answers the priced lines. */
    private List<Line> checkMeals(JsonObject mm) {
        String date = str(mm, "scheduledDate");
        Box b = empty(str(mm, "boxId")) ? null : data.box(str(mm, "boxId"));
        List<Line> lines = new ArrayList<>();
        JsonArray meals = mm.has("meals") && mm.get("meals").isJsonArray() ? mm.getAsJsonArray("meals") : new JsonArray();
        for (JsonElement e : meals) {
            JsonObject jm = e.getAsJsonObject();
            int id = jm.has("id") ? jm.get("id").getAsInt() : 0, qty = jm.has("quantity") ? jm.get("quantity").getAsInt() : 0;
            if (qty <= 0) continue;
            MealDef m = data.meal(id);
            if (m == null) throw new Fail(471, "餐品已下架");
            Day d = date == null ? null : m.on(date);
            if (d == null || d.stock <= 0 || (b != null && !b.kitchenId.equals(m.kitchenId)) || date.compareTo(LocalDate.now().toString()) < 0)
                throw new Fail(471, "「" + m.name + "」已售罄");
            if (d.stock < qty) throw new Fail(471, "「" + m.name + "」仅剩" + d.stock + "份");
            if (d.quota > 0 && qty > d.quota) throw new Fail(472, "「" + m.name + "」每单限订" + d.quota + "份");
            Line l = new Line();
            l.id = id;
            l.quantity = qty;
            l.price = d.price;
            lines.add(l);
        }
        return lines;
    }

    private List<JsonObject> periods(String type) {
        List<JsonObject> list = type == null ? null : data.periods.get(type);
        return list == null ? new ArrayList<JsonObject>() : list;
    }

    // ---- orders and payments ----

    private Object postOrder(Req r) {
        UserRec u = user(r);
        JsonObject b = r.json();
        Box box = data.box(str(b, "boxId"));
        if (box == null) throw new Fail(400, "请选择取餐地址");
        if (empty(str(b, "scheduledDate"))) throw new Fail(400, "请选择取餐日期");
        List<Line> lines = checkMeals(b);
        if (lines.isEmpty()) throw new Fail(400, "购物车是空的");
        String type = data.meal(lines.get(0).id).type;
        int periodId = b.has("mealPeriodId") ? b.get("mealPeriodId").getAsInt() : 0;
        boolean periodOk = false;
        for (JsonObject p : periods(type)) periodOk |= p.get("id").getAsInt() == periodId;
        if (!periodOk) throw new Fail(400, "请选择取餐时间");

        float total = 0;
        for (Line l : lines) total += l.price * l.quantity;
        total = CoolfoodServer.round2(total);
        OrderRec o = new OrderRec();
        o.couponName = "未使用";
        float actual = total;
        String couponId = str(b, "couponId");
        if (!empty(couponId)) {
            CouponRec c = null;
            for (CouponRec x : u.coupons) if (x.id.equals(couponId) && usable(x, total, str(b, "scheduledDate"))) c = x;
            if (c == null) throw new Fail(400, "优惠券不可用");
            Template t = data.template(c.templateId);
            actual = CoolfoodServer.round2(Math.max(0, applyCoupon(total, t)));
            c.used = true;
            o.couponId = c.id;
            o.couponName = t.name;
        }
        for (Line l : lines) data.meal(l.id).on(str(b, "scheduledDate")).stock -= l.quantity;
        o.tookStock = true;
        o.id = String.valueOf(nextOrderId++);
        o.boxId = box.id;
        o.mealPeriodId = periodId;
        o.scheduledDate = str(b, "scheduledDate");
        o.createdAt = LocalDateTime.now();
        o.meals = lines;
        o.confirmType = str(b, "confirmType");
        o.totalPrice = total;
        o.actualPrice = actual;
        o.couponPrice = CoolfoodServer.round2(total - actual);
        o.status = 1;
        if (actual <= 0) {
            o.status = 2;
            o.digitCode = digitCode();
        }
        u.orders.add(o);
        return orderJson(o);
    }

    /** The price after the coupon, by the same rules the app shows (OrderConfirmActivity.applyCoupon). */
    private static float applyCoupon(float price, Template t) {
        switch (t.type) {
            case "DE":
                return Math.max(0, price - t.denom);
            case "FI":
                return price > t.denom ? t.denom : price;
            case "DI":
                float off = CoolfoodServer.round2((1 - t.denom / 10) * price);
                return off > t.maxDiscount ? price - t.maxDiscount : price - off;
            default:
                return price;
        }
    }

    private String digitCode() {
        return String.format("%06d", random.nextInt(1000000));
    }

    /** Unpaid orders past the payment window are cancelled (status 9): stock and coupon go back. */
    private void expire() {
        LocalDateTime limit = LocalDateTime.now().minusMinutes(data.paymentWindowMinutes);
        for (UserRec u : data.users)
            for (OrderRec o : u.orders)
                if (o.status == 1 && o.createdAt.isBefore(limit)) {
                    o.status = 9;
                    o.expired = true;
                    for (Line l : o.tookStock ? o.meals : new ArrayList<Line>()) {
                        Day d = data.meal(l.id) == null ? null : data.meal(l.id).on(o.scheduledDate);
                        if (d != null) d.stock += l.quantity;
                    }
                    for (CouponRec c : u.coupons) if (c.id.equals(o.couponId)) c.used = false;
                }
    }

    private static List<OrderRec> newestFirst(List<OrderRec> orders) {
        List<OrderRec> list = new ArrayList<>(orders);
        list.sort(Comparator.comparing((OrderRec o) -> o.createdAt).thenComparing(o -> o.id).reversed());
        return list;
    }

    private Object orders(Req r) {
        UserRec u = user(r);
        expire();
        int page = Math.max(1, empty(r.q("pageNumber")) ? 1 : intOf(r.q("pageNumber")));
        int size = Math.max(1, empty(r.q("pageSize")) ? 10 : intOf(r.q("pageSize")));
        List<OrderRec> all = newestFirst(u.orders);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) list.add(orderJson(all.get(i)));
        JsonObject o = new JsonObject();
        o.addProperty("totalPage", (all.size() + size - 1) / size);
        o.add("list", list);
        return o;
    }

    private OrderRec findOrder(UserRec u, String id) {
        expire();
        for (OrderRec o : u.orders) if (o.id.equals(id)) return o;
        throw new Fail(404, "订单不存在");
    }

    private Object order(UserRec u, String id) {
        return orderJson(findOrder(u, id));
    }

    private JsonObject orderJson(OrderRec o) {
        JsonObject j = new JsonObject();
        Box box = data.box(o.boxId);
        JsonObject period = data.period(o.mealPeriodId);
        JsonArray meals = new JsonArray();
        int quantity = 0;
        for (Line l : o.meals) {
            MealDef m = data.meal(l.id);
            JsonObject jm = new JsonObject();
            jm.addProperty("id", l.id);
            jm.addProperty("name", m == null ? "" : m.name);
            jm.addProperty("type", m == null ? "O" : m.type);
            jm.addProperty("imgUrl", m == null ? null : m.imgUrl);
            jm.addProperty("price", l.price);
            jm.addProperty("quantity", l.quantity);
            meals.add(jm);
            quantity += l.quantity;
        }
        MealDef first = o.meals.isEmpty() ? null : data.meal(o.meals.get(0).id);
        j.addProperty("id", o.id);
        j.addProperty("status", o.status);
        j.addProperty("statusName", o.status > 0 && o.status < STATUS.length ? STATUS[o.status] : "未知");
        j.addProperty("name", (first == null ? "" : first.name) + (o.meals.size() > 1 ? "等" + o.meals.size() + "种餐品" : ""));
        j.addProperty("imgUrl", first == null ? null : first.imgUrl);
        j.addProperty("mealId", first == null ? 0 : first.id);
        j.addProperty("totalQuantity", quantity);
        j.addProperty("wareQuantity", quantity);
        j.addProperty("totalPrice", o.totalPrice);
        j.addProperty("actualPrice", o.actualPrice);
        j.addProperty("couponPrice", o.couponPrice);
        j.addProperty("discountPrice", o.couponPrice);
        j.addProperty("couponName", o.couponName);
        if (o.couponId != null) j.addProperty("couponId", o.couponId);
        j.addProperty("boxId", o.boxId);
        j.addProperty("boxName", box == null ? "" : box.name);
        j.addProperty("boxAddr", box == null ? "" : box.address);
        j.addProperty("mealPeriodId", o.mealPeriodId);
        j.addProperty("scheduledDate", o.scheduledDate);
        LocalDate sd = LocalDate.parse(o.scheduledDate);
        j.addProperty("scheduledStr", sd.format(DateTimeFormatter.ofPattern("MM月dd日 ")) + WEEK[sd.getDayOfWeek().getValue() - 1]
                + (period == null ? "" : " " + period.get("period").getAsString()));
        j.addProperty("bookAt", o.createdAt.format(BOOK_AT));
        if (o.status != 1 && o.status != 9 && o.digitCode != null) j.addProperty("digitCode", o.digitCode);
        if (o.confirmType != null) j.addProperty("confirmType", o.confirmType);
        j.add("meals", meals);
        return j;
    }

    private Object payment(Req r) {
        UserRec u = user(r);
        JsonObject b = r.json();
        OrderRec o = findOrder(u, String.valueOf(str(b, "tradeNo")));
        if (o.expired) throw new Fail(470, "订单已超过支付时间，请重新下单");
        if (o.status != 1) throw new Fail(400, "该订单无需支付");
        String fee = String.format("%.2f", o.actualPrice);
        JsonObject j = new JsonObject();
        if ("alipay".equals(str(b, "paymentType"))) {
            String info = "partner=\"" + str(data.alipay, "partner") + "\"&seller_id=\"" + str(data.alipay, "seller")
                    + "\"&out_trade_no=\"" + o.id + "\"&subject=\"酷爱生活订单" + o.id + "\"&body=\"" + orderJson(o).get("name").getAsString()
                    + "\"&total_fee=\"" + fee + "\"&notify_url=\"" + server.url() + "/payments/notify\"&service=\"mobile.securitypay.pay\""
                    + "&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"" + data.paymentWindowMinutes + "m\"";
            // In this stub the sign is a SHA-256 hex digest of the order string although sign_type
            // says RSA; Alipay expects an RSA signature over that string, base64 encoded.
            j.addProperty("orderInfo", info + "&sign=\"" + hash("SHA-256", info) + "\"&sign_type=\"RSA\"");
        } else if ("wxpay".equals(str(b, "paymentType"))) {
            String appId = str(data.wxpay, "appId"), partnerId = str(data.wxpay, "partnerId"), prepayId = "wx" + o.id + fee.replace(".", "");
            String nonce = hash("MD5", o.id + System.nanoTime()).substring(0, 16), time = String.valueOf(System.currentTimeMillis() / 1000);
            j.addProperty("appId", appId);
            j.addProperty("partnerId", partnerId);
            j.addProperty("prepayId", prepayId);
            j.addProperty("pkg", "Sign=WXPay");
            j.addProperty("nonceStr", nonce);
            j.addProperty("timeStamp", time);
            // In this stub the paySign is an MD5 over the parameter string with no key appended;
            // WeChat Pay signs the sorted parameters with "&key=" and the merchant API key added
            // before the MD5.
            j.addProperty("paySign", hash("MD5", "appid=" + appId + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + partnerId
                    + "&prepayid=" + prepayId + "&timestamp=" + time).toUpperCase());
        } else {
            throw new Fail(400, "不支持的支付方式");
        }
        return j;
    }

    boolean markPaid(String orderId) {
        expire();
        for (UserRec u : data.users)
            for (OrderRec o : u.orders)
                if (o.id.equals(orderId) && o.status == 1) {
                    o.status = 2;
                    o.digitCode = digitCode();
                    return true;
                }
        return false;
    }

    private static String hash(String algorithm, String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- coupons ----

    private JsonObject couponJson(CouponRec c) {
        Template t = data.template(c.templateId);
        JsonObject j = CoolfoodServer.GSON.toJsonTree(t).getAsJsonObject();
        j.remove("validDays");
        j.addProperty("id", c.id);
        j.addProperty("startAt", c.startAt);
        j.addProperty("endAt", c.endAt);
        String denom = new java.math.BigDecimal(String.valueOf(t.denom)).stripTrailingZeros().toPlainString();
        j.addProperty("denomStr", denom + ("DI".equals(t.type) ? "折" : "元"));
        j.addProperty("validPeriod", c.startAt.replace('-', '.') + "-" + c.endAt.replace('-', '.'));
        return j;
    }

    private boolean usable(CouponRec c, float total, String date) {
        Template t = data.template(c.templateId);
        String day = empty(date) ? LocalDate.now().toString() : date;
        return !c.used && t != null && c.startAt.compareTo(day) <= 0 && c.endAt.compareTo(day) >= 0 && total >= t.criteria;
    }

    private List<JsonObject> userCoupons(Req r) {
        UserRec u = user(r);
        List<JsonObject> list = new ArrayList<>();
        String today = LocalDate.now().toString();
        for (CouponRec c : u.coupons) if (!c.used && c.endAt.compareTo(today) >= 0) list.add(couponJson(c));
        return list;
    }

    private Object payCoupons(Req r) {
        UserRec u = user(r);
        JsonObject mm = object(need(r, "multiMeals"));
        float total = 0;
        for (JsonElement e : mm.has("meals") ? mm.getAsJsonArray("meals") : new JsonArray()) {
            JsonObject jm = e.getAsJsonObject();
            MealDef m = jm.has("id") ? data.meal(jm.get("id").getAsInt()) : null;
            if (m != null && jm.has("quantity")) total += m.priceOn(str(mm, "scheduledDate")) * jm.get("quantity").getAsInt();
        }
        JsonArray usable = new JsonArray(), useless = new JsonArray();
        for (CouponRec c : u.coupons) {
            if (c.used) continue;
            (usable(c, CoolfoodServer.round2(total), str(mm, "scheduledDate")) ? usable : useless).add(couponJson(c));
        }
        JsonObject j = new JsonObject();
        j.add("usable", usable);
        j.add("useless", useless);
        j.addProperty("usableNum", usable.size());
        return j;
    }

    private Object invitation(Req r) {
        UserRec u = user(r);
        String code = str(r.json(), "code");
        Data.InviteCode found = null;
        for (Data.InviteCode c : data.invitationCodes) if (code != null && c.code.equalsIgnoreCase(code.trim())) found = c;
        if (found == null) throw new Fail(405, "邀请码不存在，请核对后重新输入");
        if (found.used) throw new Fail(406, "该邀请码已被使用");
        Template t = data.template(found.templateId);
        found.used = true;
        CouponRec c = new CouponRec();
        c.id = String.valueOf(nextCouponId++);
        c.templateId = t.id;
        c.startAt = LocalDate.now().toString();
        c.endAt = LocalDate.now().plusDays(t.validDays).toString();
        u.coupons.add(c);
        JsonObject j = new JsonObject();
        j.addProperty("code", found.code);
        j.addProperty("message", "兑换成功，已获得「" + t.name + "」");
        return j;
    }

    // ---- the rest ----

    /** Answers the newest version when it is newer than the "version" header (coolfood.android.<name>[_T]), else {}. */
    private Object upgrade(Req r) {
        String v = r.version == null ? "" : r.version.replaceFirst("^coolfood\\.android\\.", "").replaceFirst("_.*$", "");
        String target = str(data.newestVersion, "targetVersion");
        return target != null && compareVersions(target, v) > 0 ? data.newestVersion : new JsonObject();
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? intOr0(x[i]) : 0, q = i < y.length ? intOr0(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private Object report(Req r) {
        JsonObject b = r.json();
        CoolfoodServer.Report rep = new CoolfoodServer.Report(str(b, "uri"), str(b, "method"), str(b, "errCode"), str(b, "message"));
        server.reports.add(rep);
        CoolfoodServer.log("error report: " + rep);
        return new JsonObject();
    }

    // ---- small helpers ----

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static JsonObject object(String json) {
        try {
            return JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fail(400, "参数不是JSON对象");
        }
    }

    private static String need(Req r, String name) {
        if (empty(r.q(name))) throw new Fail(400, "缺少参数" + name);
        return r.q(name);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static int intOf(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            throw new Fail(400, "参数格式不正确: " + s);
        }
    }

    private static int intOr0(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D.*$", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

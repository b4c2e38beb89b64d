// Replacement for the app's server (which can't be had here); not the real server.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The server's data, seeded from stubs/server-data.json and then changed by the requests. */
class Data {
    boolean notice;
    String noticeHtml;
    int paymentWindowMinutes = 30;
    JsonObject newestVersion, config, addressTip, confirmTip, wxpay, alipay, popupAdvert, shareActivity;
    List<Box> boxes = new ArrayList<>();
    List<JsonObject> mealTypes = new ArrayList<>();
    Map<String, List<JsonObject>> periods = new LinkedHashMap<>();
    List<MealDef> meals = new ArrayList<>();
    List<JsonObject> adverts = new ArrayList<>();
    List<Template> couponTemplates = new ArrayList<>();
    List<InviteCode> invitationCodes = new ArrayList<>();
    List<UserRec> users = new ArrayList<>();
    Map<String, Page> pages = new LinkedHashMap<>();

    static class Box { String id, name, address, kitchenId, latitude, longitude; }

    static class Day {
        int day, stock, quota;
        float price;
        transient String date;
    }

    static class MealDef {
        int id, tagType;
        boolean isLimit;
        String name, type, kitchenId, imgUrl, infoUrl, tagName, shareTitle, shareBrief, shareInfoUrl, shareCoverUrl;
        List<Day> days = new ArrayList<>();

        Day on(String date) {
            for (Day d : days) if (d.date.equals(date)) return d;
            return null;
        }

        /** The price of that date; a date outside the data (a past order) takes the first one. */
        float priceOn(String date) {
            Day d = on(date);
            return d != null ? d.price : days.isEmpty() ? 0 : days.get(0).price;
        }
    }

    static class Template {
        String id, name, type, content, infoUrl, shareTitle, shareBrief, shareInfoUrl, shareCoverUrl;
        float denom, criteria, maxDiscount;
        int validDays = 30;
    }

    static class InviteCode { String code, templateId; boolean used; }

    static class CouponRec {
        String id, templateId, startAt, endAt;
        boolean used;
    }

    static class Line { int id, quantity; float price; }

    static class OrderRec {
        String id, boxId, digitCode, couponId, couponName, confirmType;
        int mealPeriodId, day, minutesAgo, status;
        List<Line> meals = new ArrayList<>();
        transient String scheduledDate;
        transient LocalDateTime createdAt;
        transient float totalPrice, couponPrice, actualPrice;
        transient boolean expired, tookStock;
    }

    static class UserRec {
        long id;
        String phone, token;
        List<CouponRec> coupons = new ArrayList<>();
        List<OrderRec> orders = new ArrayList<>();
        transient Set<String> devices = new HashSet<>();
    }

    static class Page { String title, body; }

    /** Reads stubs/server-data.json (relative to the working directory), else server-data.json on the class path. */
    static Data load(File file) throws IOException {
        Data d;
        if (file.isFile()) {
            try (Reader r = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                d = new Gson().fromJson(r, Data.class);
            }
        } else {
            InputStream in = Data.class.getClassLoader().getResourceAsStream("server-data.json");
            if (in == null) throw new IOException("no server data: " + file.getAbsolutePath());
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                d = new Gson().fromJson(r, Data.class);
            }
        }
        d.resolveDates();
        return d;
    }

    /** Day offsets become dates relative to today; seeded orders get their prices. */
    private void resolveDates() {
        LocalDate today = LocalDate.now();
        LocalDateTime now = LocalDateTime.now();
        for (MealDef m : meals) for (Day day : m.days) day.date = today.plusDays(day.day).toString();
        for (UserRec u : users) {
            if (u.devices == null) u.devices = new HashSet<>();
            for (CouponRec c : u.coupons) {
                Template t = template(c.templateId);
                if (c.startAt == null) c.startAt = today.minusDays(1).toString();
                if (c.endAt == null) c.endAt = today.plusDays(t == null ? 30 : t.validDays).toString();
            }
            for (OrderRec o : u.orders) {
                o.scheduledDate = today.plusDays(o.day).toString();
                o.createdAt = now.minusMinutes(o.minutesAgo);
                float total = 0;
                for (Line l : o.meals) {
                    MealDef m = meal(l.id);
                    l.price = m == null ? 0 : m.priceOn(o.scheduledDate);
                    total += l.price * l.quantity;
                }
                o.totalPrice = o.actualPrice = CoolfoodServer.round2(total);
                if (o.couponName == null) o.couponName = "未使用";
            }
        }
    }

    MealDef meal(int id) {
        for (MealDef m : meals) if (m.id == id) return m;
        return null;
    }

    Box box(String id) {
        for (Box b : boxes) if (b.id.equals(id)) return b;
        return null;
    }

    Template template(String id) {
        for (Template t : couponTemplates) if (t.id.equals(id)) return t;
        return null;
    }

    JsonObject period(int id) {
        for (List<JsonObject> list : periods.values())
            for (JsonObject p : list) if (p.get("id").getAsInt() == id) return p;
        return null;
    }
}

// Part of the stand-in for YouBetter's backend: campuses near a location, bookings (one per user
// and campus a day) and each user's bookings, paged.
package com.garlemex.youbetter.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.garlemex.youbetter.stubserver.StubServer.*;

final class Campuses {

    static final class Campus {
        String id;
        String name;
        String address;
        String city;
        String district;
        double longitude;
        double latitude;
        final List<Accounts.Money> earnings = new ArrayList<>();
        final List<Accounts.Money> withdrawals = new ArrayList<>();
    }

    private static final class Booking {
        String id;
        String userId;
        Campus campus;
        String userNickname;
        String parentPhone;
        LocalDateTime time;
    }

    private final StubServer server;
    private final JsonObject data;
    private final Map<String, Campus> campuses = new LinkedHashMap<>();
    private final List<Booking> bookings = new ArrayList<>();
    private int nextBooking = 1;

    Campuses(StubServer server) {
        this.server = server;
        data = seed("campuses.json").getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("campuses")) {
            JsonObject s = e.getAsJsonObject();
            Campus c = new Campus();
            c.id = str(s, "id");
            c.name = str(s, "name");
            c.address = str(s, "address");
            c.city = str(s, "city");
            c.district = str(s, "district");
            c.longitude = s.get("longitude").getAsDouble();
            c.latitude = s.get("latitude").getAsDouble();
            if (s.has("earnings")) {
                for (JsonElement m : s.getAsJsonArray("earnings")) {
                    JsonObject mo = m.getAsJsonObject();
                    c.earnings.add(new Accounts.Money(money(mo, "amount"), LocalDateTime.now().minusDays(integer(mo, "daysAgo", 0))));
                }
            }
            campuses.put(c.id, c);
        }
    }

    Campus find(String id) {
        return id == null ? null : campuses.get(id);
    }

    void routes() {
        server.route("GET", "/crm-service/campus/campus_page_index", c -> {
            Accounts.User user = c.optionalUser();
            double lon = c.queryDouble("longitude", 0), lat = c.queryDouble("latitude", 0);
            double radius = data.get("radiusKm").getAsDouble();
            // 0,0 is what the app sends without a location: nothing is near it.
            List<Campus> near = new ArrayList<>();
            if (lon != 0 || lat != 0) {
                for (Campus campus : campuses.values()) if (km(lon, lat, campus) <= radius) near.add(campus);
                near.sort((a, b) -> Double.compare(km(lon, lat, a), km(lon, lat, b)));
            }
            List<JsonObject> rows = new ArrayList<>();
            for (Campus campus : near) {
                rows.add(obj("id", campus.id, "name", campus.name, "address", campus.address,
                        "distanceText", distanceText(km(lon, lat, campus)),
                        "isReserveFlag", user != null && bookedToday(user, campus),
                        "longitude", campus.longitude, "latitude", campus.latitude));
            }
            JsonObject paged = page(rows, c.queryInt("current", 1), c.queryInt("size", 10));
            // The place named for the location is that of the nearest campus's district.
            String address = near.isEmpty() ? "" : near.get(0).city + near.get(0).district;
            return ok(obj("campuses", paged.get("records"), "total", paged.get("total"), "current", paged.get("current"),
                    "size", paged.get("size"), "pages", paged.get("pages"),
                    "banners", data.getAsJsonArray("banners").deepCopy(), "address", address,
                    "phone", str(data, "servicePhone")));
        });
        server.route("POST", "/crm-service/online_appointments/reserve", c -> {
            Accounts.User user = c.user();
            Campus campus = find(str(c.body(), "campusId"));
            if (campus == null) throw new Fail("校区不存在");
            String phone = str(c.body(), "parentPhone").trim();
            if (phone.isEmpty()) throw new Fail("请先绑定手机号");
            if (bookedToday(user, campus)) throw new Fail("一天内只能预约一次");
            return ok("预约成功", book(user, campus, str(c.body(), "userNickname"), phone, LocalDateTime.now()));
        });
        server.route("POST", "/crm-service/online_appointments/page4my", c -> {
            Accounts.User user = c.user();
            List<JsonObject> rows = new ArrayList<>();
            for (int i = bookings.size() - 1; i >= 0; i--) {
                Booking b = bookings.get(i);
                if (!b.userId.equals(user.id)) continue;
                rows.add(obj("id", b.id, "campus", obj("id", b.campus.id, "name", b.campus.name, "address", b.campus.address),
                        "createTime", b.time.format(TIME), "userNickname", b.userNickname, "parentPhone", b.parentPhone));
            }
            return ok(page(rows, integer(c.body(), "current", 1), integer(c.body(), "size", 20)));
        });
    }

    String book(Accounts.User user, Campus campus, String nickname, String phone, LocalDateTime time) {
        Booking b = new Booking();
        b.id = String.valueOf(nextBooking++);
        b.userId = user.id;
        b.campus = campus;
        b.userNickname = nickname;
        b.parentPhone = phone;
        b.time = time;
        bookings.add(b);
        return b.id;
    }

    private boolean bookedToday(Accounts.User user, Campus campus) {
        LocalDate today = LocalDate.now();
        for (Booking b : bookings) {
            if (b.userId.equals(user.id) && b.campus == campus && b.time.toLocalDate().equals(today)) return true;
        }
        return false;
    }

    /** Great-circle distance in km. */
    private static double km(double lon, double lat, Campus c) {
        double p1 = Math.toRadians(lat), p2 = Math.toRadians(c.latitude);
        double dp = p2 - p1, dl = Math.toRadians(c.longitude - lon);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static String distanceText(double km) {
        return km < 1 ? Math.round(km * 1000) + "m" : String.format(java.util.Locale.ROOT, "%.1fkm", km);
    }
}

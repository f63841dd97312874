// Part of the stand-in for YouBetter's backend: the home index, trial and formal lessons with
// their locks, lesson details, picture books, and the lessons each user has learned.
package com.garlemex.youbetter.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.garlemex.youbetter.stubserver.StubServer.*;

final class Learning {

    static final String TRIAL = "TRIAL";
    static final String FORMAL = "FORMAL";

    /** Where a lesson sits: trial day or formal unit, its category and its number there. */
    private static final class Place {
        String kind;
        String category;
        String unitId = "";
        int levelId;
        int number;
    }

    private final StubServer server;
    private final JsonObject courses;
    private final JsonObject lessons;
    private final JsonArray sections;
    private final Map<String, JsonObject> books = new LinkedHashMap<>();
    private final Map<String, Place> places = new HashMap<>();
    /** Formal units of each category in learning order (age band by age band). */
    private final Map<String, List<JsonObject>> units = new HashMap<>();
    private final Map<String, Set<String>> learned = new HashMap<>();

    Learning(StubServer server) {
        this.server = server;
        courses = seed("courses.json").getAsJsonObject();
        lessons = courses.getAsJsonObject("lessons");
        sections = seed("picture_books.json").getAsJsonObject().getAsJsonArray("sections");
        for (JsonElement s : sections) {
            for (JsonElement b : s.getAsJsonObject().getAsJsonArray("books")) books.put(str(b.getAsJsonObject(), "id"), b.getAsJsonObject());
        }
        for (String category : new String[]{"BABY", "PARENT"}) {
            for (JsonElement d : courses.getAsJsonObject("trial").getAsJsonArray(category)) {
                int n = 0;
                for (JsonElement id : d.getAsJsonObject().getAsJsonArray("lessons")) {
                    Place p = new Place();
                    p.kind = TRIAL;
                    p.category = category;
                    p.levelId = firstLevel();
                    p.number = ++n;
                    places.put(id.getAsString(), p);
                }
            }
            List<JsonObject> ordered = new ArrayList<>();
            for (JsonElement band : courses.getAsJsonObject("formal").getAsJsonArray(category)) {
                int levelId = band.getAsJsonObject().get("levelId").getAsInt();
                for (JsonElement u : band.getAsJsonObject().getAsJsonArray("units")) {
                    JsonObject unit = u.getAsJsonObject();
                    ordered.add(unit);
                    int n = 0;
                    for (JsonElement id : unit.getAsJsonArray("lessons")) {
                        Place p = new Place();
                        p.kind = FORMAL;
                        p.category = category;
                        p.unitId = str(unit, "unitId");
                        p.levelId = levelId;
                        p.number = ++n;
                        places.put(id.getAsString(), p);
                    }
                }
            }
            units.put(category, ordered);
        }
    }

    void routes() {
        server.route("GET", "/learn-service/app/index/index", c -> home(c.optionalUser()));
        server.route("GET", "/course-service/lesson_picture_books/app_picture_book_more", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement s : sections) {
                JsonArray list = new JsonArray();
                for (JsonElement b : s.getAsJsonObject().getAsJsonArray("books")) list.add(book(str(b.getAsJsonObject(), "id")));
                out.add(obj("tagText", str(s.getAsJsonObject(), "tagText"), "pictureBooks", list));
            }
            return ok(out);
        });
        server.route("GET", "/learn-service/app/learn/getTrialLessonsByType", c -> {
            Accounts.User user = c.optionalUser();
            JsonArray out = new JsonArray();
            for (JsonElement d : courses.getAsJsonObject("trial").getAsJsonArray(category(c))) {
                JsonObject day = d.getAsJsonObject();
                JsonArray list = new JsonArray();
                for (JsonElement id : day.getAsJsonArray("lessons")) {
                    JsonObject row = lessonRow(user, id.getAsString(), "id", "title");
                    row.addProperty("isLockFlag", isOpen(user, id.getAsString()));
                    list.add(row);
                }
                out.add(obj("title", str(day, "title"), "goal", str(day, "goal"), "lessons", list));
            }
            return ok(out);
        });
        server.route("GET", "/learn-service/app/learn/formal/allFormalUnitByCategory", c -> {
            Accounts.User user = c.optionalUser();
            String category = category(c);
            JsonArray out = new JsonArray();
            for (JsonElement b : courses.getAsJsonObject("formal").getAsJsonArray(category)) {
                JsonObject band = b.getAsJsonObject();
                JsonObject level = level(band.get("levelId").getAsInt());
                JsonArray list = new JsonArray();
                for (JsonElement u : band.getAsJsonArray("units")) {
                    JsonObject unit = u.getAsJsonObject();
                    list.add(obj("unitId", str(unit, "unitId"), "unitTitle", str(unit, "unitTitle"), "goal", str(unit, "goal"),
                            "isLockFlag", unitOpen(user, category, unit), "isLearnFlag", unitLearned(user, unit)));
                }
                out.add(obj("minMonthAge", level.get("minMonthAge").getAsInt(), "maxMonthAge", level.get("maxMonthAge").getAsInt(),
                        "goal", str(band, "goal"), "appLearnUnits", list));
            }
            return ok(out);
        });
        server.route("GET", "/learn-service/app/learn/formal/lastUnitByCategory", c -> {
            Accounts.User user = c.user();
            String category = category(c);
            if (!ownsFormal(user)) throw new Fail("请先购买正式课");
            JsonObject last = null;
            for (JsonObject unit : units.get(category)) if (unitOpen(user, category, unit)) last = unit;
            return ok(unitData(user, last));
        });
        server.route("GET", "/learn-service/app/learn/formal/getUnitLessonsByUnitId", c -> {
            Accounts.User user = c.user();
            String unitId = c.query("unitId");
            for (Map.Entry<String, List<JsonObject>> e : units.entrySet()) {
                for (JsonObject unit : e.getValue()) {
                    if (!unitId.equals(str(unit, "unitId"))) continue;
                    if (!unitOpen(user, e.getKey(), unit)) throw new Fail("该单元未解锁");
                    return ok(unitData(user, unit));
                }
            }
            throw new Fail("该单元不存在");
        });
        server.prefixRoute("GET", "/course-service/courses/lessons/detail/", c -> detail(c.optionalUser(), c.rest));
    }

    // ---------------------------------------------------------------- home

    private Reply home(Accounts.User user) {
        Shop shop = server.shop;
        JsonObject trial = shop.product(TRIAL);
        JsonObject formal = shop.product(FORMAL);
        LocalDateTime trialPaid = user == null ? null : shop.paidAt(user, TRIAL);
        boolean campEnded = trialPaid != null && !LocalDateTime.now().isBefore(campStart(trialPaid.toLocalDate())
                .plusDays(integer(trial, "campDays", 7)).atStartOfDay());
        JsonObject level = level(levelOf(user));
        JsonArray homeBooks = new JsonArray();
        for (JsonObject b : books.values()) if (b.has("home") && b.get("home").getAsBoolean()) homeBooks.add(book(str(b, "id")));
        JsonObject d = obj(
                "isFormalLessonBuyFlag", ownsFormal(user),
                "isTrialLessonBuyFlag", trialPaid != null && !campEnded,
                "isCampExpiredFlag", trialPaid != null && campEnded,
                "isSaleEmptyFlag", shop.sold(trial) >= integer(trial, "limitCount", 0),
                "levelId", level.get("levelId").getAsLong(),
                "bannerVoList", courses.getAsJsonArray("homeBanners").deepCopy(),
                "babyTopic", str(level, "babyTopic"),
                "parentTopic", str(level, "parentTopic"),
                "formalLessonName", str(formal, "title"),
                "campLearnName", str(trial, "title"),
                "sold", shop.sold(trial),
                "limitCount", integer(trial, "limitCount", 0),
                "startClass", formatDay(campStart(LocalDate.now())),
                "currentPrice", str(trial, "currentPrice"),
                "originalPrice", str(trial, "originalPrice"),
                "abilityLabel1", str(courses.getAsJsonObject("formal"), "abilityLabel1"),
                "abilityLabel2", str(courses.getAsJsonObject("formal"), "abilityLabel2"),
                "lessonPictureBookVoList", homeBooks);
        return ok(d);
    }

    /** Camps start on the Monday after the day of purchase. */
    static LocalDate campStart(LocalDate day) {
        return day.with(TemporalAdjusters.next(DayOfWeek.MONDAY));
    }

    private static String formatDay(LocalDate d) {
        return d.getMonthValue() + "月" + d.getDayOfMonth() + "日";
    }

    private int firstLevel() {
        return courses.getAsJsonArray("levels").get(0).getAsJsonObject().get("levelId").getAsInt();
    }

    /** The age band of the user's baby (the first band without a baby; the last one past it). */
    private int levelOf(Accounts.User user) {
        long months = user == null ? -1 : Accounts.monthsOld(user.babyBirthday);
        int chosen = firstLevel();
        if (months < 0) return chosen;
        for (JsonElement e : courses.getAsJsonArray("levels")) {
            JsonObject l = e.getAsJsonObject();
            if (months >= l.get("minMonthAge").getAsInt()) chosen = l.get("levelId").getAsInt();
        }
        return chosen;
    }

    private JsonObject level(int levelId) {
        for (JsonElement e : courses.getAsJsonArray("levels")) {
            if (e.getAsJsonObject().get("levelId").getAsInt() == levelId) return e.getAsJsonObject();
        }
        throw new IllegalStateException("no level " + levelId);
    }

    // ---------------------------------------------------------------- locks

    private boolean ownsFormal(Accounts.User user) {
        return user != null && server.shop.paidAt(user, FORMAL) != null;
    }

    private boolean ownsTrial(Accounts.User user) {
        return user != null && server.shop.paidAt(user, TRIAL) != null;
    }

    /** A formal unit opens for owners of the formal course once the unit before it is learned. */
    private boolean unitOpen(Accounts.User user, String category, JsonObject unit) {
        if (!ownsFormal(user)) return false;
        List<JsonObject> ordered = units.get(category);
        int i = ordered.indexOf(unit);
        return i == 0 || (i > 0 && unitLearned(user, ordered.get(i - 1)));
    }

    private boolean unitLearned(Accounts.User user, JsonObject unit) {
        if (user == null) return false;
        for (JsonElement id : unit.getAsJsonArray("lessons")) if (!learned(user, id.getAsString())) return false;
        return true;
    }

    /** Free trial lessons are open to all; the other trial lessons to buyers of a course; formal ones by unit. */
    private boolean isOpen(Accounts.User user, String lessonId) {
        Place p = places.get(lessonId);
        JsonObject lesson = lessons.getAsJsonObject(lessonId);
        if (p == null || lesson == null) return false;
        if (TRIAL.equals(p.kind)) {
            return (lesson.has("free") && lesson.get("free").getAsBoolean()) || ownsTrial(user) || ownsFormal(user);
        }
        for (JsonObject unit : units.get(p.category)) {
            if (p.unitId.equals(str(unit, "unitId"))) return unitOpen(user, p.category, unit);
        }
        return false;
    }

    private boolean learned(Accounts.User user, String lessonId) {
        Set<String> set = user == null ? null : learned.get(user.id);
        return set != null && set.contains(lessonId);
    }

    /** A CLASS_END log from the user marks the lesson learned. */
    void markLearned(Accounts.User user, String lessonId) {
        if (lessonId != null && lessons.has(lessonId)) learned.computeIfAbsent(user.id, k -> new HashSet<>()).add(lessonId);
    }

    // ---------------------------------------------------------------- rows and details

    private String category(Call c) {
        String category = c.query("lessonCategory");
        if (!"BABY".equals(category) && !"PARENT".equals(category)) throw new Fail("课程类型错误");
        return category;
    }

    private JsonObject lessonRow(Accounts.User user, String lessonId, String idKey, String titleKey) {
        JsonObject lesson = lessons.getAsJsonObject(lessonId);
        boolean done = learned(user, lessonId);
        return obj(idKey, lessonId, titleKey, str(lesson, "title"), "tags", str(lesson, "tags"), "goal", str(lesson, "goal"),
                "avatarId", str(lesson, "avatarId"), "contentCategory", contentCategory(lesson),
                "isLearnFlag", done, "star", done ? 3.0f : 0f);
    }

    private static String contentCategory(JsonObject lesson) {
        return str(lesson.getAsJsonArray("parts").get(0).getAsJsonObject(), "contentCategory");
    }

    private JsonObject unitData(Accounts.User user, JsonObject unit) {
        JsonArray list = new JsonArray();
        for (JsonElement id : unit.getAsJsonArray("lessons")) list.add(lessonRow(user, id.getAsString(), "lessonId", "lessonTitle"));
        return obj("unitId", str(unit, "unitId"), "unitTitle", str(unit, "unitTitle"), "goal", str(unit, "goal"),
                "isLearnFlag", unitLearned(user, unit), "leanLessons", list);
    }

    private Reply detail(Accounts.User user, String lessonId) {
        JsonObject lesson = lessons.getAsJsonObject(lessonId);
        Place p = places.get(lessonId);
        if (lesson == null || p == null) throw new Fail("该课节不存在");
        if (!isOpen(user, lessonId)) throw new Fail("该课节未解锁");
        JsonArray parts = new JsonArray();
        for (JsonElement e : lesson.getAsJsonArray("parts")) {
            JsonObject part = e.getAsJsonObject();
            JsonObject content = part.has("content") ? part.getAsJsonObject("content") : new JsonObject();
            JsonObject out;
            if (content.has("pictureBookId")) {
                out = book(str(content, "pictureBookId"));
            } else if (content.has("gameKey")) {
                // Game pages are objects in storage, served by the stand-in itself.
                out = obj("url", server.baseUrl() + "/" + str(content, "gameKey"));
            } else {
                out = content.deepCopy();
            }
            parts.add(obj("id", str(part, "id"), "lessonId", lessonId, "contentCategory", str(part, "contentCategory"),
                    "content", out, "mmPageItems", part.has("mmPageItems") ? part.get("mmPageItems").deepCopy() : new JsonArray()));
        }
        String courseId = str(courses.getAsJsonObject(TRIAL.equals(p.kind) ? "trial" : "formal"), "courseId");
        return ok(obj("number", p.number, "category", p.category, "courseId", courseId, "classCategory", p.kind,
                "levelId", String.valueOf(p.levelId), "unitId", p.unitId, "lessonParts", parts));
    }

    private JsonObject book(String id) {
        JsonObject b = books.get(id);
        if (b == null) throw new IllegalStateException("no picture book " + id);
        return obj("id", id, "title", str(b, "title"), "avatarId", str(b, "avatarId"), "audioId", str(b, "audioId"),
                "pictureBookPages", b.getAsJsonArray("pictureBookPages").deepCopy());
    }
}

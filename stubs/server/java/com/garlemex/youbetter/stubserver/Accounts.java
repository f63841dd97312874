// Part of the stand-in for YouBetter's backend: users, login tokens, SMS codes, WeChat login and
// binding, the profile, earnings summaries and withdrawals.
package com.garlemex.youbetter.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static com.garlemex.youbetter.stubserver.StubServer.*;

final class Accounts {

    /** A sent SMS code stays usable this long. */
    private static final int CODE_MINUTES = 5;
    /** After a phone login answered BIND_WECHAT, the phone may be bound to WeChat for this long. */
    private static final int BIND_MINUTES = 10;

    static final class Money {
        final BigDecimal amount;
        final LocalDateTime time;

        Money(BigDecimal amount, LocalDateTime time) {
            this.amount = amount;
            this.time = time;
        }
    }

    static final class User {
        String id;
        String phone = "";
        String openid = "";
        String nickname = "";
        String wechatNickname = "";
        String avatar = "";
        int userLevel;
        String userTitle = "";
        int campusEmployeeFlag;
        boolean campusMaster;
        String campusId = "";
        String inviterId = "";
        LocalDateTime joinTime = LocalDateTime.now();
        String babyName = "";
        String babyAvatar = "";
        String babyBirthday = "";
        int babyGender = -1;
        String deviceToken = "";
        String token;
        final List<Money> earnings = new ArrayList<>();
        final List<Money> withdrawals = new ArrayList<>();
    }

    private static final class SmsCode {
        final String code;
        final LocalDateTime sentAt;

        SmsCode(String code, LocalDateTime sentAt) {
            this.code = code;
            this.sentAt = sentAt;
        }
    }

    private final StubServer server;
    private final SecureRandom random = new SecureRandom();
    final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Set<String> replacedTokens = new HashSet<>();
    private final Map<String, SmsCode> pendingCodes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, LocalDateTime> verifiedForBind = new HashMap<>();
    private int nextId = 20001;

    Accounts(StubServer server) {
        this.server = server;
        for (JsonElement e : seed("users.json").getAsJsonArray()) {
            JsonObject s = e.getAsJsonObject();
            User u = new User();
            u.id = str(s, "id");
            u.phone = str(s, "phone");
            u.openid = str(s, "openid");
            u.nickname = str(s, "nickname");
            u.wechatNickname = u.openid.isEmpty() ? "" : str(s, "wechatNickname");
            u.avatar = str(s, "avatar");
            u.userLevel = integer(s, "userLevel", 0);
            u.userTitle = str(s, "userTitle");
            u.campusEmployeeFlag = integer(s, "campusEmployeeFlag", 0);
            u.campusMaster = s.has("campusMaster") && s.get("campusMaster").getAsBoolean();
            u.campusId = str(s, "campusId");
            u.inviterId = str(s, "inviterId");
            u.joinTime = LocalDateTime.now().minusDays(integer(s, "joinedDaysAgo", 0));
            if (s.has("baby")) {
                JsonObject b = s.getAsJsonObject("baby");
                u.babyName = str(b, "name");
                u.babyAvatar = str(b, "avatar");
                u.babyBirthday = str(b, "birthday");
                u.babyGender = integer(b, "gender", -1);
            }
            if (s.has("earnings")) {
                for (JsonElement m : s.getAsJsonArray("earnings")) {
                    JsonObject mo = m.getAsJsonObject();
                    u.earnings.add(new Money(money(mo, "amount"), LocalDateTime.now().minusDays(integer(mo, "daysAgo", 0))));
                }
            }
            users.put(u.id, u);
        }
    }

    void routes() {
        server.route("POST", "/systemservice/client/verification/code/send", c -> {
            String phone = checkPhone(str(c.body(), "phone"));
            String code = String.format("%06d", random.nextInt(1_000_000));
            pendingCodes.put(phone, new SmsCode(code, LocalDateTime.now()));
            lastCodes.put(phone, code);
            // The message the user would receive on the phone.
            System.out.println("[stub-server] SMS to " + phone + ": 【优贝乐】您的验证码是" + code + "，"
                    + CODE_MINUTES + "分钟内有效，请勿泄露。");
            return ok("验证码已发送", null);
        });
        server.route("POST", "/userservice/app/login/by/phone", c -> {
            String phone = checkPhone(str(c.body(), "phone"));
            checkCode(phone, str(c.body(), "code"));
            User user = findByPhone(phone);
            if (user == null || user.openid.isEmpty()) {
                // The phone is verified; the account is finished by binding WeChat to it.
                verifiedForBind.put(phone, LocalDateTime.now());
                throw new Fail(BIND_WECHAT, "该手机号未绑定微信，请绑定微信");
            }
            return ok("登录成功", profile(user, issueToken(user)));
        });
        server.route("POST", "/userservice/app/login/by/wechat", c -> {
            String openid = wechatIdentity(c.body());
            User user = findByOpenid(openid);
            if (user == null) {
                user = newUser();
                user.openid = openid;
                // No WeChat profile is read here, so the nickname is made up from the last four
                // digits of the new user id; id 20001, for example, gives the 微信用户 prefix followed
                // by 0001.
                user.wechatNickname = "微信用户" + user.id.substring(user.id.length() - 4);
                user.nickname = user.wechatNickname;
            }
            return ok("登录成功", profile(user, issueToken(user)));
        });
        server.route("POST", "/userservice/app/login/bind/wx", c -> {
            String openid = wechatIdentity(c.body());
            User user;
            String token;
            if (!c.token.isEmpty()) {
                user = c.user();
                token = c.token;
            } else {
                String phone = str(c.body(), "phone");
                LocalDateTime verified = verifiedForBind.get(phone);
                if (phone.isEmpty() || verified == null || verified.plusMinutes(BIND_MINUTES).isBefore(LocalDateTime.now())) {
                    throw new Fail(TOKEN_INVALID, "请先登录");
                }
                user = findByPhone(phone);
                if (user == null) {
                    user = newUser();
                    user.phone = phone;
                    user.nickname = "用户" + phone.substring(phone.length() - 4);
                }
                token = null;
            }
            User other = findByOpenid(openid);
            if (other != null && other != user) throw new Fail("该微信已绑定其他账号");
            user.openid = openid;
            user.wechatNickname = "微信用户" + user.id.substring(user.id.length() - 4);
            if (token == null) {
                verifiedForBind.remove(user.phone);
                token = issueToken(user);
            }
            return ok("绑定成功", profile(user, token));
        });
        server.route("POST", "/userservice/user/register", c -> {
            User user = c.user();
            String phone = checkPhone(str(c.body(), "phone"));
            checkCode(phone, str(c.body(), "code"));
            User other = findByPhone(phone);
            if (other != null && other != user) throw new Fail("该手机号已被其他账号绑定");
            user.phone = phone;
            return ok("绑定成功", profile(user, c.token));
        });
        server.route("GET", "/userservice/app/user/userDetail", c -> {
            User user = c.user();
            return ok(profile(user, c.token));
        });
        server.route("POST", "/userservice/app/user/update", c -> {
            User user = c.user();
            JsonObject b = c.body();
            if (b.has("userNickname") && !b.get("userNickname").isJsonNull()) {
                String name = str(b, "userNickname").trim();
                if (name.length() < 2 || name.length() > 10) throw new Fail("昵称长度为2～10个字符");
                user.nickname = name;
            }
            if (b.has("userAvatar") && !b.get("userAvatar").isJsonNull()) user.avatar = str(b, "userAvatar");
            // The baby's fields come together from the baby form; babyGender alone (always sent,
            // as 0 when unset) does not change the baby.
            boolean babyForm = has(b, "babyName") || has(b, "babyBirthDay") || has(b, "babyAvatar");
            if (babyForm) {
                String name = str(b, "babyName").trim();
                String birthday = str(b, "babyBirthDay").trim();
                int gender = integer(b, "babyGender", -1);
                if (name.isEmpty()) throw new Fail("请输入宝宝昵称");
                if (gender != 0 && gender != 1) throw new Fail("请选择宝宝性别");
                try {
                    if (LocalDate.parse(birthday).isAfter(LocalDate.now())) throw new Fail("宝宝生日不能晚于今天");
                } catch (DateTimeParseException e) {
                    throw new Fail("请选择宝宝生日");
                }
                user.babyName = name;
                user.babyBirthday = birthday;
                user.babyGender = gender;
                if (has(b, "babyAvatar")) user.babyAvatar = str(b, "babyAvatar");
            }
            if (has(b, "deviceToken")) user.deviceToken = str(b, "deviceToken");
            return ok("保存成功", profile(user, c.token));
        });
        server.route("GET", "/userservice/userDataSummary/detail", c -> {
            User user = c.user();
            JsonObject d = summary(user.earnings, user.withdrawals);
            List<User> direct = fans(user);
            d.addProperty("nickname", user.nickname);
            d.addProperty("phone", user.phone);
            d.addProperty("fans", direct.size());
            d.addProperty("buyCount", buyCount(direct));
            d.addProperty("directFollowerTotalCount", direct.size());
            d.addProperty("indirectFollowerTotalCount", indirectFans(user).size());
            d.addProperty("userLevel", user.userLevel);
            d.addProperty("campusEmployeeFlag", user.campusEmployeeFlag);
            d.addProperty("userTitle", user.userTitle);
            d.add("userFans", page(fanRecords(direct, 1), c.queryInt("current", 1), c.queryInt("size", 10)));
            return ok(d);
        });
        server.route("GET", "/userservice/campusDataSummary/detail", c -> {
            User user = c.user();
            Campuses.Campus campus = server.campuses.find(user.campusId);
            if (user.campusEmployeeFlag != 1 || campus == null) throw new Fail("您还不是校区成员");
            JsonObject d = summary(campus.earnings, campus.withdrawals);
            List<User> members = new ArrayList<>();
            int staffs = 0;
            for (User u : users.values()) {
                if (!campus.id.equals(u.campusId)) continue;
                if (u.campusEmployeeFlag == 1) staffs++;
                else members.add(u);
            }
            d.addProperty("campusName", campus.name);
            d.addProperty("nickname", user.nickname);
            d.addProperty("phone", user.phone);
            d.addProperty("fans", members.size());
            d.addProperty("staffs", staffs);
            d.addProperty("buyCount", buyCount(members));
            d.addProperty("directFollowerTotalCount", fans(user).size());
            d.addProperty("indirectFollowerTotalCount", indirectFans(user).size());
            d.addProperty("userLevel", user.userLevel);
            d.addProperty("isCampusMasterFlag", user.campusMaster);
            d.addProperty("isCourseAuthCardBtnFlag", user.campusMaster);
            d.add("userFans", page(fanRecords(members, 1), c.queryInt("current", 1), c.queryInt("size", 10)));
            return ok(d);
        });
        server.route("GET", "/paymentservice/client/payments/pay/wx/withdraw", c -> {
            User user = c.user();
            if (user.userLevel <= 0 && user.campusEmployeeFlag != 1) throw new Fail("暂无提现权限");
            withdraw(user, c, user.earnings, user.withdrawals);
            return ok("提现申请已提交，将转入您的微信零钱", null);
        });
        server.route("GET", "/paymentservice/client/payments/pay/wx/withdraw/campus", c -> {
            User user = c.user();
            Campuses.Campus campus = server.campuses.find(user.campusId);
            if (user.campusEmployeeFlag != 1 || !user.campusMaster || campus == null) throw new Fail("仅校长可提取校区收益");
            withdraw(user, c, campus.earnings, campus.withdrawals);
            return ok("提现申请已提交，将转入您的微信零钱", null);
        });
    }

    // ---------------------------------------------------------------- users and tokens

    User findByPhone(String phone) {
        if (phone == null || phone.isEmpty()) return null;
        for (User u : users.values()) if (phone.equals(u.phone)) return u;
        return null;
    }

    private User findByOpenid(String openid) {
        for (User u : users.values()) if (openid.equals(u.openid)) return u;
        return null;
    }

    User userForPhone(String phone) {
        User u = findByPhone(phone);
        if (u == null) {
            u = newUser();
            u.phone = checkPhone(phone);
            u.nickname = "用户" + phone.substring(phone.length() - 4);
        }
        return u;
    }

    private User newUser() {
        User u = new User();
        u.id = String.valueOf(nextId++);
        users.put(u.id, u);
        return u;
    }

    /** A new token for the user; the user's earlier token stops working (answers 200002). */
    String issueToken(User user) {
        if (user.token != null) {
            tokens.remove(user.token);
            replacedTokens.add(user.token);
        }
        user.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(user.token, user);
        return user.token;
    }

    User userForToken(String token) {
        return tokens.get(token);
    }

    boolean isReplacedToken(String token) {
        return replacedTokens.contains(token);
    }

    String lastCode(String phone) {
        return lastCodes.get(phone);
    }

    // ---------------------------------------------------------------- checks

    private static String checkPhone(String phone) {
        if (phone == null || phone.trim().isEmpty()) throw new Fail("请输入手机号");
        if (!phone.trim().matches("1\\d{10}")) throw new Fail("请输入正确的手机号");
        return phone.trim();
    }

    private void checkCode(String phone, String code) {
        SmsCode sent = pendingCodes.get(phone);
        if (sent == null) throw new Fail("请先获取验证码");
        if (sent.sentAt.plusMinutes(CODE_MINUTES).isBefore(LocalDateTime.now())) {
            pendingCodes.remove(phone);
            throw new Fail("验证码已过期，请重新获取");
        }
        if (!sent.code.equals(code == null ? "" : code.trim())) throw new Fail("验证码错误");
        pendingCodes.remove(phone);
    }

    /**
     * The WeChat account behind an auth code. With no WeChat server to exchange it at, the
     * stand-in takes the auth code itself as the account's identity (the same code, the same account).
     */
    private static String wechatIdentity(JsonObject body) {
        String code = str(body, "code").trim();
        if (code.isEmpty()) throw new Fail("微信授权失败，请重试");
        return code;
    }

    private static boolean has(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull();
    }

    // ---------------------------------------------------------------- profile and money

    /** The user detail as the login and profile endpoints answer it. */
    JsonObject profile(User u, String token) {
        boolean hasBaby = !u.babyName.isEmpty();
        JsonObject p = obj("id", u.id, "token", token, "nickname", u.nickname, "avatar", u.avatar,
                "phone", u.phone, "wechatNickname", u.wechatNickname,
                "userLevel", u.userLevel, "userTitle", u.userTitle, "campusEmployeeFlag", u.campusEmployeeFlag,
                "campusId", u.campusId, "babyName", u.babyName, "babyAvatar", u.babyAvatar,
                "birthday", u.babyBirthday, "babyGender", u.babyGender, "babyMonthAge", monthAge(u.babyBirthday),
                "isBindWxFlag", !u.openid.isEmpty(), "isBindPhoneFlag", !u.phone.isEmpty(),
                "isHaveBabyFlag", hasBaby, "isCampusMasterFlag", u.campusMaster);
        if (u.userLevel > 0 || u.campusEmployeeFlag == 1) {
            JsonObject s = summary(u.earnings, u.withdrawals);
            s.addProperty("directFollowerTotalCount", fans(u).size());
            s.addProperty("indirectFollowerTotalCount", indirectFans(u).size());
            s.addProperty("userTitle", u.userTitle);
            p.add("dataSummary", s);
        } else {
            p.add("dataSummary", null);
        }
        return p;
    }

    private static String monthAge(String birthday) {
        if (birthday.isEmpty()) return "";
        try {
            long months = Period.between(LocalDate.parse(birthday), LocalDate.now()).toTotalMonths();
            return months + "个月";
        } catch (DateTimeParseException e) {
            return "";
        }
    }

    static long monthsOld(String birthday) {
        try {
            return Period.between(LocalDate.parse(birthday), LocalDate.now()).toTotalMonths();
        } catch (DateTimeParseException | NullPointerException e) {
            return -1;
        }
    }

    /** Totals of earnings (all, today, this month) and the balance left after withdrawals. */
    static JsonObject summary(List<Money> earnings, List<Money> withdrawals) {
        BigDecimal total = BigDecimal.ZERO, today = BigDecimal.ZERO, month = BigDecimal.ZERO, out = BigDecimal.ZERO;
        LocalDate now = LocalDate.now();
        for (Money m : earnings) {
            total = total.add(m.amount);
            if (m.time.toLocalDate().equals(now)) today = today.add(m.amount);
            if (m.time.getYear() == now.getYear() && m.time.getMonth() == now.getMonth()) month = month.add(m.amount);
        }
        for (Money m : withdrawals) out = out.add(m.amount);
        return obj("totalAmount", total, "todayAmount", today, "monthAmount", month, "balance", total.subtract(out));
    }

    private static void withdraw(User user, Call c, List<Money> earnings, List<Money> withdrawals) {
        if (user.openid.isEmpty()) throw new Fail("请先绑定微信");
        BigDecimal amount;
        try {
            amount = new BigDecimal(c.query("amount").trim());
        } catch (NumberFormatException e) {
            throw new Fail("请输入提现金额");
        }
        if (amount.signum() <= 0) throw new Fail("提现金额需大于0");
        if (amount.scale() > 2) throw new Fail("提现金额最多两位小数");
        BigDecimal balance = new BigDecimal(summary(earnings, withdrawals).get("balance").getAsString());
        if (amount.compareTo(balance) > 0) throw new Fail("提现金额不可超过可提现金额");
        // Only a withdrawal record is kept in memory; this stub makes no WeChat transfer.
        withdrawals.add(new Money(amount, LocalDateTime.now()));
    }

    private List<User> fans(User user) {
        List<User> out = new ArrayList<>();
        for (User u : users.values()) if (user.id.equals(u.inviterId)) out.add(u);
        return out;
    }

    private List<User> indirectFans(User user) {
        List<User> out = new ArrayList<>();
        for (User direct : fans(user)) out.addAll(fans(direct));
        return out;
    }

    private int buyCount(List<User> people) {
        int n = 0;
        for (User u : people) n += server.shop.paidOrders(u.id);
        return n;
    }

    private List<JsonObject> fanRecords(List<User> people, int fansType) {
        List<JsonObject> out = new ArrayList<>();
        for (User u : people) {
            out.add(obj("fansName", u.nickname, "phone", masked(u.phone), "joinTime", u.joinTime.format(TIME),
                    "fansType", fansType, "fans", fans(u).size(), "buyCount", server.shop.paidOrders(u.id)));
        }
        out.sort((a, b) -> str(b, "joinTime").compareTo(str(a, "joinTime")));
        return out;
    }

    private static String masked(String phone) {
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }
}

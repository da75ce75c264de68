/*
 * Stand-in backend's state (part of the stand-in for the app's backend web service): the users and what they own,
 * their orders and the drivers, kept in memory for as long as the stand-in runs. What no action writes (car grades
 * and fares, system config, demands, stores, drivers, hotline, invoice thresholds, new users' coupons) comes from
 * data.json beside this file. The driver's side (accept, arrive, start, drive, finish) is done here directly by a
 * test or a run: it is no action of the passenger's app.
 */
package backend;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

@SuppressWarnings("unchecked")
public class Store {

    public static class User {
        public int id;
        public String phone;
        public String nickName = "";
        public String sex = "";
        public String email = "";
        public String headImg = "";
        public String payPwd = "";
        public double balance;
        public String channel = "";
        public boolean loggedIn;
        public String createDate;
    }

    public static class Driver {
        public int id;
        public String name, phone, plate, brand;
        public int orderCount, ratings;
        public double starSum;
    }

    public static class Coupon {
        public int id, userId, awardaType, orderType;
        /** The order that reserved it (0: free). */
        public int orderId;
        public boolean used;
        public double money;
        public String name, text, start, end;
    }

    public static class Order {
        public int id, userId, type, state, grade, couponId, driverId, takeWay, payType, commentGrade, invoiceId;
        public String number, payState = "0", startSite, startXY, endSite, endXY, vipXY, useTime, demand, flight,
                linkName, linkPhone, created, comment = "";
        /** Hours (type 2) or days (type 3). */
        public double length;
        /** The trip so far: km and minutes; started is the start time in milliseconds. */
        public double km, minutes;
        public long started;
        public final Set<Integer> pushedTo = new LinkedHashSet<>();
    }

    public final Map<String, Object> data = load();
    public final Map<Integer, User> users = new LinkedHashMap<>();
    public final Map<Integer, Driver> drivers = new LinkedHashMap<>();
    public final Map<Integer, Order> orders = new LinkedHashMap<>();
    public final Map<Integer, Coupon> coupons = new LinkedHashMap<>();
    /** Entries kept as the answers show them, each with the owner's UserID (0 in a message: everyone). */
    public final List<Map<String, Object>> addresses = new ArrayList<>(), contacts = new ArrayList<>(),
            ledger = new ArrayList<>(), invoices = new ArrayList<>(), messages = new ArrayList<>();
    /** Uploaded head images (PNG) by user id. */
    public final Map<Integer, byte[]> heads = new HashMap<>();
    /** The last SMS code sent to each phone. */
    public final Map<String, String> codes = new HashMap<>();
    private final Map<String, Integer> seqs = new HashMap<>();
    private final Random random = new Random();

    public Store() {
        for (Object each : list("drivers")) {
            Map<String, Object> d = (Map<String, Object>) each;
            Driver driver = new Driver();
            driver.id = drivers.size() + 1;
            driver.name = (String) d.get("DriverName");
            driver.phone = (String) d.get("DriverPhone");
            driver.plate = (String) d.get("CarNumber");
            driver.brand = (String) d.get("CarBrand");
            driver.orderCount = (int) dbl(d, "OrderCount");
            driver.ratings = driver.orderCount;
            driver.starSum = dbl(d, "Stars") * driver.ratings;
            drivers.put(driver.id, driver);
        }
    }

    private static Map<String, Object> load() {
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, Map.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public List<Object> list(String key) {
        return (List<Object>) data.get(key);
    }

    public Map<String, Object> map(String key) {
        return (Map<String, Object>) data.get(key);
    }

    static double dbl(Map<String, Object> m, String key) {
        Object value = m.get(key);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    public int next(String kind) {
        int id = seqs.getOrDefault(kind, 0) + 1;
        seqs.put(kind, id);
        return id;
    }

    public String newCode(String phone) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(phone, code);
        return code;
    }

    public User userByPhone(String phone) {
        for (User user : users.values()) {
            if (user.phone.equals(phone)) {
                return user;
            }
        }
        return null;
    }

    /** A new user, given the configured coupons and a welcome message. */
    public User addUser(String phone) {
        User user = new User();
        user.id = next("user");
        user.phone = phone;
        user.createDate = now();
        users.put(user.id, user);
        Calendar end = Calendar.getInstance();
        for (Object each : list("newUserCoupons")) {
            Map<String, Object> t = (Map<String, Object>) each;
            end.setTime(new Date());
            end.add(Calendar.DAY_OF_MONTH, (int) dbl(t, "Days"));
            for (Object type : (List<Object>) t.get("OrderTypes")) {
                Coupon c = new Coupon();
                c.id = next("coupon");
                c.userId = user.id;
                c.awardaType = (int) dbl(t, "AwardaType");
                c.money = dbl(t, "Money");
                c.orderType = ((Number) type).intValue();
                c.name = (String) t.get("CouponName");
                c.text = (String) t.get("CouponTxt");
                c.start = user.createDate;
                c.end = format(end.getTime());
                coupons.put(c.id, c);
            }
        }
        Map<String, Object> welcome = map("welcome");
        addMessage(user.id, (String) welcome.get("MsgTitle"), (String) welcome.get("msgContent"),
                base() + "SystemMsg/link/" + welcome.get("page") + ".aspx");
        return user;
    }

    /** A message for one user, or for everyone with userId 0; url may be empty. */
    public Map<String, Object> addMessage(int userId, String title, String content, String url) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("MsgID", next("message"));
        m.put("MsgTitle", title);
        m.put("msgContent", content);
        m.put("AddDate", now());
        m.put("MsgState", 0);
        m.put("ContentType", url.isEmpty() ? 0 : 1);
        m.put("ContentUrl", url);
        m.put("UserID", userId);
        messages.add(0, m);
        return m;
    }

    /** Writes a balance record and changes the user's balance by money. */
    public void addBalance(User user, double money, String text, int buisnessType, int payType) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("BalanceLogID", next("balance"));
        entry.put("CreateDate", now());
        entry.put("Money", money);
        entry.put("BeforeMoney", user.balance);
        entry.put("BalanceLogTxt", text);
        entry.put("BuisnessType", String.valueOf(buisnessType));
        entry.put("PayType", String.valueOf(payType));
        entry.put("UserID", user.id);
        ledger.add(0, entry);
        user.balance = round(user.balance + money);
    }

    public Order addOrder(Order order) {
        order.id = next("order");
        order.created = now();
        order.number = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + order.id;
        orders.put(order.id, order);
        if (order.couponId != 0) {
            coupons.get(order.couponId).orderId = order.id;
        }
        return order;
    }

    public boolean usable(Coupon c, int userId, int orderType) {
        String now = now();
        return c != null && c.userId == userId && !c.used && c.orderId == 0 && c.orderType == orderType
                && c.start.compareTo(now) <= 0 && c.end.compareTo(now) >= 0;
    }

    /** The drivers not serving an accepted order. */
    public List<Integer> freeDrivers() {
        List<Integer> free = new ArrayList<>(drivers.keySet());
        for (Order o : orders.values()) {
            if (o.state >= 1 && o.state <= 3) {
                free.remove((Integer) o.driverId);
            }
        }
        return free;
    }

    /** The fare row of an order type and car grade, or null. */
    public Map<String, Object> fare(int type, int grade) {
        for (Object each : list("fares")) {
            Map<String, Object> row = (Map<String, Object>) each;
            if (dbl(row, "type") == type && dbl(row, "grade") == grade) {
                return row;
            }
        }
        return null;
    }

    /** The fare items of an order from its trip so far (name to money), before the coupon. */
    public Map<String, Double> items(Order o) {
        Map<String, Object> f = fare(o.type, o.grade);
        Map<String, Double> items = new LinkedHashMap<>();
        if (o.type == 0 || o.type == 1) {
            items.put("起步价", dbl(f, "StartFare"));
            items.put("里程费(" + round(o.km) + "公里)", dbl(f, "KmFare") * o.km);
            items.put("时长费(" + round(o.minutes) + "分钟)", dbl(f, "MinuteFare") * o.minutes);
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(o.started);
            double time = Double.parseDouble(at.get(Calendar.HOUR_OF_DAY) + "." + at.get(Calendar.MINUTE));
            Map<String, Object> sys = map("system");
            if (o.started > 0 && dbl(sys, "NightStartTime") <= time && time <= dbl(sys, "NightEndTime")) {
                items.put("夜间费", dbl(f, "NightFare") * o.km);
            }
        } else if (o.type == 4 || o.type == 5) {
            items.put("基础价", dbl(f, "StandardFare"));
            items.put("超公里费", dbl(f, "OverlengthFare") * Math.max(0, o.km - dbl(f, "IncludeKm")));
            items.put("超时长费", dbl(f, "OvertimeFare") * Math.max(0, o.minutes - dbl(f, "IncludeMinute")));
        } else {
            items.put(o.type == 2 ? "包车费(" + o.length + "小时)" : "租车费(" + o.length + "天)", dbl(f, "HourFare") * o.length);
            if (o.type == 2) {
                items.put("超公里费", dbl(f, "OverlengthFare") * Math.max(0, o.km - dbl(f, "IncludeKm") * o.length));
                items.put("超时长费", dbl(f, "OvertimeFare") * Math.max(0, o.minutes - o.length * 60));
            }
        }
        items.replaceAll((name, money) -> round(money));
        return items;
    }

    /** {total, coupon part, amount due} of an order now. */
    public double[] fare(Order o) {
        double total = 0;
        for (double money : items(o).values()) {
            total += money;
        }
        total = round(total);
        Coupon c = coupons.get(o.couponId);
        double due = c == null ? total : c.awardaType == 1 ? round(Math.max(0, total - c.money))
                : c.awardaType == 2 ? round(total * c.money) : total;
        return new double[] {total, round(total - due), due};
    }

    // ---- the driver's side ----

    private Order order(int orderId, int state) {
        Order o = orders.get(orderId);
        if (o == null || o.state != state) {
            throw new IllegalStateException("order " + orderId + " is not in state " + state);
        }
        return o;
    }

    public void accept(int orderId, int driverId) {
        if (!freeDrivers().contains(driverId)) {
            throw new IllegalStateException("driver " + driverId + " is not free");
        }
        order(orderId, 0).driverId = driverId;
        orders.get(orderId).state = 1;
    }

    public void arrive(int orderId) {
        order(orderId, 1).state = 2;
    }

    public void start(int orderId) {
        Order o = orders.get(orderId);
        order(orderId, o != null && o.state == 1 ? 1 : 2).state = 3;
        o.started = System.currentTimeMillis();
    }

    /** The trip so far, as the driver's app reports it while in service. */
    public void drive(int orderId, double km, double minutes) {
        Order o = order(orderId, 3);
        o.km = km;
        o.minutes = minutes;
    }

    public void finish(int orderId, double km, double minutes) {
        drive(orderId, km, minutes);
        orders.get(orderId).state = 4;
        drivers.get(orders.get(orderId).driverId).orderCount++;
    }

    /** Where the stand-in is reached, as yibucar.base_url gives it (http://127.0.0.1:port/). */
    public static String base() {
        return System.getProperty("yibucar.base_url", "http://127.0.0.1/");
    }

    public static double round(double money) {
        return Math.round(money * 100) / 100.0;
    }

    public static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    public static String now() {
        return format(new Date());
    }
}

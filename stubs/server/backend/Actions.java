/*
 * Stand-in backend's actions (part of the stand-in for the app's backend web service): each action the app sends,
 * answered from the state in Store. Every answer carries State ("1" or "0") and Msg.
 */
package backend;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Function;
import java.util.regex.Pattern;

/**
 * Answers the app's backend actions against the shared Store. The constructor registers one
 * handler per "service/action" key, and answer looks that key up and applies the handler to the
 * request's parameters. Handlers read parameters through str, num and dbl, which turn missing or
 * malformed values into "" or 0, so later checks only meet empty strings or zeros. They read and
 * change the Store's users, orders, coupons, lists and messages in place, and build their answers
 * with ok and fail. page serves HTML pages, the car image and uploaded head images by request
 * path.
 */
class Actions {

    /**
     * A served file: its Content-Type value and its bytes.
     */
    static class Page {
        final String type;
        final byte[] body;

        Page(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    /**
     * Used with matches(), so the whole value must be 11 digits starting with 1, with no spaces or
     * country prefix.
     */
    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    /**
     * A "longitude,latitude"-style pair of decimals with optional minus signs and no spaces, e.g.
     * "116.39,39.9"; a value like "116,39" also passes because the fraction is optional.
     */
    private static final Pattern XY = Pattern.compile("-?\\d+(\\.\\d+)?,-?\\d+(\\.\\d+)?");
    /**
     * Indexed by Order.state 0 to 6; states 1 to 3 share one label, and so do 4 and 6, so a state
     * outside 0..6 would throw in orderMap.
     */
    private static final String[] STATES = {"待接", "进行中", "进行中", "进行中", "已完成", "已撤销", "已完成"};
    /**
     * The fare-row fields copied, each through Store.dbl, into the GetFareConfig answer, in this
     * order.
     */
    private static final String[] FARE_KEYS = {"StartFare", "KmFare", "EmptyFare", "NightFare", "SlowFare", "MinuteFare",
            "AwaitFare", "Discount", "HourFare", "CancelFare", "CancelTimeLength", "StandardFare", "IncludeKm",
            "IncludeMinute", "OvertimeFare", "OverlengthFare"};

    private final Store store;
    /**
     * Keyed by service + "/" + action, as built by on and looked up by answer.
     */
    private final Map<String, Function<Map<String, Object>, Map<String, Object>>> actions = new HashMap<>();

    Actions(Store store) {
        this.store = store;
        on("PublicService", "GetTestIng", this::getTestIng);
        on("UserService", "UserLogin", this::userLogin);
        on("PublicService", "GetChannelID", this::getChannelId);
        on("UserService", "GetUserInfo", this::getUserInfo);
        on("UserService", "LogOut", this::logOut);
        on("UserService", "GetAllowOrder", this::getAllowOrder);
        on("UserService", "UpdatePassword", this::updatePassword);
        on("UserService", "GetPayPwd", this::getPayPwd);
        on("UserService", "UpdatePhone", this::updatePhone);
        on("UserService", "UpdateUserInfo", this::updateUserInfo);
        on("UserService", "UpdateUserHeadImg", this::updateUserHeadImg);
        // Addresses, contacts and invoices share mine and remove; each entry map carries its owner
        // under "UserID", which those helpers filter on.
        on("UserService", "GetAddress", p -> mine(p, store.addresses, "List"));
        on("UserService", "AddAddress", this::addAddress);
        on("UserService", "DelAddress", p -> remove(p, store.addresses, "VipAddressID", "AddressID"));
        on("UserService", "GetLinkman", p -> mine(p, store.contacts, "List"));
        on("UserService", "AddLinkman", this::addLinkman);
        on("UserService", "DelLinkman", p -> remove(p, store.contacts, "LinkmanID", "LinkmanID"));
        on("UserService", "GetUseCarDemand", this::getUseCarDemand);
        on("UserService", "GetOrerTypeCarGrade", this::getCarGrades);
        on("PublicService", "GetFareConfig", this::getFareConfig);
        on("PublicService", "GetSystemConfig", p -> ok("获取成功", store.map("system")));
        on("UserService", "GetStore", this::getStore);
        on("PublicService", "GetPhone400", p -> ok("获取成功", Map.of("Phone", store.data.get("hotline"))));
        // The number passed to create becomes Order.type; it picks the fare rows and decides which
        // checks apply (types 2 and 3 need no destination but need a length).
        on("UserService", "CreateImmediatelyOrder", p -> create(p, 0));
        on("UserService", "CreateSubscribeOrder", p -> create(p, 1));
        on("UserService", "CreateWholeOrder", p -> create(p, 2));
        on("UserService", "CreateCharteringOrder", p -> create(p, 3));
        on("UserService", "CreateReceptionAircraft", p -> create(p, 4));
        on("UserService", "CreateAirportDropOff", p -> create(p, 5));
        on("UserService", "GetUserOrderIngList", p -> orders(p, true));
        on("UserService", "GetUserOrderEndList", p -> orders(p, false));
        on("UserService", "RevocationOrder", this::revocationOrder);
        on("PublicService", "GetOrderInfo", this::getOrderInfo);
        on("UserService", "PushNewOrder", this::pushNewOrder);
        on("PublicService", "GetDriverCar", this::getDriverCar);
        on("UserService", "GetOrderUpdateInfo", this::getOrderUpdateInfo);
        on("PublicService", "GetOrderPayDetail", this::getOrderPayDetail);
        on("UserService", "OrderPay", this::orderPay);
        on("UserService", "VipOrderComment", this::vipOrderComment);
        on("UserService", "VipToUp", this::vipToUp);
        on("UserService", "GetBalanceLog", this::getBalanceLog);
        on("UserService", "GetXTBPayUrl", this::getXtbPayUrl);
        on("UserService", "GetWXPayID", this::getWxPayId);
        on("UserService", "GetOrderTypeCoupon", p -> coupons(p, true));
        on("UserService", "GetCoupon", p -> coupons(p, false));
        on("UserService", "GetUserInvoiceMoney", this::getUserInvoiceMoney);
        on("UserService", "GetInvoiceOrder", this::getInvoiceOrder);
        on("UserService", "CreateOrderInvoice", p -> createInvoice(p, true));
        on("UserService", "CreateMoneyInvoice", p -> createInvoice(p, false));
        on("UserService", "GetInvoiceLog", p -> mine(p, store.invoices, "List"));
        on("UserService", "GetMsgList", this::getMsgList);
        on("UserService", "GetUnreadMsgCount", this::getUnreadMsgCount);
        on("PublicService", "SetMsgState", this::setMsgState);
    }

    private void on(String service, String action, Function<Map<String, Object>, Map<String, Object>> handler) {
        // A second registration under the same key replaces the first.
        actions.put(service + "/" + action, handler);
    }

    Map<String, Object> answer(String service, String action, Map<String, Object> params) {
        Function<Map<String, Object>, Map<String, Object>> handler = actions.get(service + "/" + action);
        // null tells the caller the action is unknown, as opposed to a handler's fail answer.
        return handler == null ? null : handler.apply(params);
    }

    /** The pages behind Code.HELP etc. and the pay page, the placeholder image and the uploaded heads. */
    Page page(String path) {
        // Only "/SystemMsg/link/<name>.aspx" yields a name, e.g. "/SystemMsg/link/xtbpay.aspx"
        // gives "xtbpay" and then the resource "pages/xtbpay.html"; any other path gives "".
        String name = path.startsWith("/SystemMsg/link/") && path.endsWith(".aspx")
                ? path.substring("/SystemMsg/link/".length(), path.length() - ".aspx".length()) : "";
        // Letting only lowercase letters through keeps slashes and dots out of the resource path;
        // "" fails the match, so body stays null.
        byte[] body = name.matches("[a-z]+") ? resource("pages/" + name + ".html") : null;
        if (body != null) {
            return new Page("text/html; charset=utf-8", body);
        }
        if (path.equals("/img/car.png")) {
            return new Page("image/png", resource("car.png"));
        }
        // At most nine digits, so parseInt cannot overflow; stripping non-digits from
        // "/img/head12.png" leaves "12", the user id under which updateUserHeadImg stored the
        // image.
        if (path.matches("/img/head\\d{1,9}\\.png")) {
            // The heads map is read under the Store's lock.
            synchronized (store) {
                body = store.heads.get(Integer.parseInt(path.replaceAll("\\D", "")));
            }
        }
        return body == null ? null : new Page("image/png", body);
    }

    private static byte[] resource(String name) {
        // Looked up relative to this class's package; a missing resource gives null rather than an
        // exception, while a read error is rethrown unchecked.
        try (InputStream in = Actions.class.getResourceAsStream(name)) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ---- answers and parameters ----

    static Map<String, Object> ok(String msg) {
        // A LinkedHashMap keeps State and Msg first in the serialized answer, with fields added
        // later following in insertion order.
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("State", "1");
        answer.put("Msg", msg);
        return answer;
    }

    static Map<String, Object> ok(String msg, Map<String, ?> fields) {
        Map<String, Object> answer = ok(msg);
        // A field named State or Msg in fields would replace the one set just above.
        answer.putAll(fields);
        return answer;
    }

    static Map<String, Object> ok(String msg, String key, Object value) {
        Map<String, Object> answer = ok(msg);
        answer.put(key, value);
        return answer;
    }

    static Map<String, Object> fail(String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("State", "0");
        answer.put("Msg", msg);
        return answer;
    }

    static Map<String, Object> fail(String msg, Map<String, ?> fields) {
        Map<String, Object> answer = fail(msg);
        answer.putAll(fields);
        return answer;
    }

    static String str(Map<String, Object> p, String key) {
        Object value = p.get(key);
        // Missing and null both become "", so callers test isEmpty rather than null.
        return value == null ? "" : value.toString();
    }

    static int num(Map<String, Object> p, String key) {
        Object value = p.get(key);
        if (value instanceof BigDecimal) {
            // A BigDecimal is truncated, e.g. 2.9 gives 2.
            return ((BigDecimal) value).intValue();
        }
        try {
            // Strings are trimmed and parsed; "", "abc" or "1.5" all give 0, the same as a missing
            // key.
            return Integer.parseInt(str(p, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double dbl(Map<String, Object> p, String key) {
        Object value = p.get(key);
        if (value instanceof BigDecimal) {
            return ((BigDecimal) value).doubleValue();
        }
        try {
            return Double.parseDouble(str(p, key).trim());
        } catch (NumberFormatException e) {
            // As in num, an unparsable or missing value reads as 0, which the amount checks then
            // reject as not positive.
            return 0;
        }
    }

    static String money(double value) {
        // Locale.ROOT keeps a dot as the decimal separator; 3.456 gives "3.46".
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private Store.User user(Map<String, Object> p) {
        // null when UserID is missing, unparsable or unknown.
        return store.users.get(num(p, "UserID"));
    }

    /** The order of OrderID if it is the user's of UserID. */
    private Store.Order own(Map<String, Object> p) {
        Store.Order o = store.orders.get(num(p, "OrderID"));
        // Another user's order gives null, the same as a missing one, so callers answer "not
        // found" for both.
        return o != null && o.userId == num(p, "UserID") ? o : null;
    }

    private String url(String path) {
        // Callers pass the path without a leading slash, e.g. "img/car.png".
        return Store.base() + path;
    }

    /** The user's entries of a list, under key. */
    private Map<String, Object> mine(Map<String, Object> p, List<Map<String, Object>> entries, String key) {
        Store.User user = user(p);
        if (user == null) {
            // Even a failed answer carries an empty list under key, so the client always finds
            // that key.
            return fail("用户不存在", Map.of(key, List.of()));
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> e : entries) {
            // Integer equals: the stored UserID must be an Integer for this to match; the matching
            // maps themselves, not copies, go into the answer.
            if (e.get("UserID").equals(user.id)) {
                list.add(e);
            }
        }
        return ok("获取成功", key, list);
    }

    private Map<String, Object> remove(Map<String, Object> p, List<Map<String, Object>> entries, String idKey, String param) {
        int id = num(p, param);
        int userId = num(p, "UserID");
        // Both the id and the owner must match, so a user cannot delete another's entry; an id of
        // 0 from a missing parameter removes nothing unless an entry has id 0.
        boolean removed = entries.removeIf(e -> e.get(idKey).equals(id) && e.get("UserID").equals(userId));
        return removed ? ok("删除成功") : fail("删除失败，记录不存在");
    }

    /**
     * Alternating key, value pairs in insertion order; an odd count of arguments throws
     * ArrayIndexOutOfBoundsException.
     */
    private static Map<String, Object> entry(Object... pairs) {
        Map<String, Object> e = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            e.put((String) pairs[i], pairs[i + 1]);
        }
        return e;
    }

    // ---- account ----

    private Map<String, Object> getTestIng(Map<String, Object> p) {
        String phone = str(p, "Phone");
        if (!PHONE.matcher(phone).matches()) {
            return fail("手机号码格式不正确");
        }
        // The code the Store keeps under phone is the one userLogin and updatePhone later check.
        store.newCode(phone); // sent by SMS, so not in the answer
        Map<String, Object> answer = ok("验证码已发送");
        answer.put("Phone", phone);
        return answer;
    }

    private Map<String, Object> userLogin(Map<String, Object> p) {
        String phone = str(p, "Phone");
        if (!PHONE.matcher(phone).matches()) {
            return fail("手机号码格式不正确");
        }
        // remove(key, value) removes only on a match, so a right code works once and a wrong code
        // leaves the stored one in place for another try.
        if (!store.codes.remove(phone, str(p, "TestIng"))) {
            return fail("验证码错误");
        }
        Store.User user = store.userByPhone(phone);
        // An unknown phone is registered here, so login also signs up.
        if (user == null) {
            user = store.addUser(phone);
        }
        // Each login overwrites the channel, so the latest device owns the session that
        // GetChannelID checks.
        user.channel = str(p, "ChannelId");
        user.loggedIn = true;
        Map<String, Object> answer = ok("登录成功");
        answer.put("UserID", user.id);
        return answer;
    }

    private Map<String, Object> getChannelId(Map<String, Object> p) {
        Store.User user = user(p);
        String channel = str(p, "ChannelID");
        // Fails when logged out, or when both channels are non-empty and differ: stored "A" with
        // request "B" fails, stored "" with request "B" passes and adopts "B", and an empty
        // request passes.
        if (user == null || !user.loggedIn
                || (!user.channel.isEmpty() && !channel.isEmpty() && !user.channel.equals(channel))) {
            return fail("该账号已在其他设备登录");
        }
        if (user.channel.isEmpty()) {
            user.channel = channel;
        }
        return ok("已登录");
    }

    private Map<String, Object> getUserInfo(Map<String, Object> p) {
        Store.User user = user(p);
        if (user == null) {
            return fail("用户不存在");
        }
        Map<String, Object> answer = ok("获取用户信息成功");
        answer.put("UserID", user.id);
        answer.put("VipName", user.nickName);
        answer.put("VipNickName", user.nickName);
        answer.put("Sex", user.sex);
        answer.put("Email", user.email);
        answer.put("HeadImgUrl", user.headImg);
        answer.put("Phone", user.phone);
        answer.put("VipMoney", user.balance);
        // Only whether a pay password is set is revealed.
        answer.put("PayPwd", user.payPwd.isEmpty() ? "" : "******");
        answer.put("CreateDate", user.createDate);
        answer.put("InvoiceMoney", invoiceable(user.id));
        // Counts: [0] all the user's orders, [1] cancelled (state 5), [2] finished (state 4 or 6).
        int[] counts = new int[3];
        for (Store.Order o : store.orders.values()) {
            if (o.userId == user.id) {
                counts[0]++;
                counts[1] += o.state == 5 ? 1 : 0;
                counts[2] += o.state == 4 || o.state == 6 ? 1 : 0;
            }
        }
        answer.put("OrderCount", counts[0]);
        answer.put("CancelOrderCount", counts[1]);
        answer.put("SigningCount", counts[2]);
        return answer;
    }

    private Map<String, Object> logOut(Map<String, Object> p) {
        Store.User user = user(p);
        if (user == null) {
            return fail("退出失败");
        }
        user.loggedIn = false;
        user.channel = "";
        return ok("退出成功");
    }

    private Map<String, Object> getAllowOrder(Map<String, Object> p) {
        Store.User user = user(p);
        if (user == null) {
            return fail("用户不存在");
        }
        int unpaid = 0;
        for (Store.Order o : store.orders.values()) {
            // Unpaid means finished (state 4) with PayState "0"; paid or commented orders do not
            // count.
            unpaid += o.userId == user.id && o.state == 4 && "0".equals(o.payState) ? 1 : 0;
        }
        // With an unpaidLimit of 1, a single unpaid order blocks new orders.
        if (unpaid >= Store.dbl(store.data, "unpaidLimit")) {
            return fail("您有未支付的订单，请先完成支付");
        }
        return ok("可以下单");
    }

    private Map<String, Object> updatePassword(Map<String, Object> p) {
        Store.User user = user(p);
        String newPwd = str(p, "NewPwd");
        if (user == null) {
            return fail("用户不存在");
        }
        // Without a pay password yet, OldPwd is not checked; the old password is checked before
        // the new one's format.
        if (!user.payPwd.isEmpty() && !user.payPwd.equals(str(p, "OldPwd"))) {
            return fail("原密码错误");
        }
        if (!newPwd.matches("\\d{6}")) {
            return fail("支付密码须为6位数字");
        }
        user.payPwd = newPwd;
        return ok("设置成功");
    }

    private Map<String, Object> getPayPwd(Map<String, Object> p) {
        Store.User user = user(p);
        if (user == null || user.payPwd.isEmpty()) {
            return fail("您尚未设置支付密码");
        }
        // The password reaches the user as an in-app message rather than an SMS.
        store.addMessage(user.id, "支付密码找回", "您的支付密码为" + user.payPwd + "，请妥善保管。", "");
        // Phones were checked against PHONE, so they have 11 digits: "13812345678" shows as
        // "138****5678".
        return ok("支付密码已发送至" + user.phone.substring(0, 3) + "****" + user.phone.substring(7));
    }

    private Map<String, Object> updatePhone(Map<String, Object> p) {
        Store.User user = user(p);
        String phone = str(p, "NewPhone");
        if (user == null || !PHONE.matcher(phone).matches()) {
            return fail("手机号码格式不正确");
        }
        Store.User other = store.userByPhone(phone);
        if (other != null && other != user) {
            return fail("该手机号已被使用");
        }
        // The code is looked up under the current phone, not the new one, and is consumed only
        // after the format and uniqueness checks pass.
        if (!store.codes.remove(user.phone, str(p, "TestIng"))) {
            return fail("验证码错误");
        }
        user.phone = phone;
        return ok("手机号码修改成功");
    }

    private Map<String, Object> updateUserInfo(Map<String, Object> p) {
        Store.User user = user(p);
        String email = str(p, "Email");
        if (user == null || !(email.isEmpty() || email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) {
            return fail("保存失败，数据错误");
        }
        // NickName wins; VipName is the fallback, and both empty leave an empty nickname. Sex is
        // stored as sent.
        user.nickName = str(p, "NickName").isEmpty() ? str(p, "VipName") : str(p, "NickName");
        user.sex = str(p, "Sex");
        user.email = email;
        return ok("保存成功");
    }

    private Map<String, Object> updateUserHeadImg(Map<String, Object> p) {
        Store.User user = user(p);
        byte[] image;
        try {
            // The MIME decoder accepts line breaks in the text; text that is not Base64 becomes an
            // empty array and fails the check below.
            image = Base64.getMimeDecoder().decode(str(p, "HeadImg"));
        } catch (IllegalArgumentException e) {
            image = new byte[0];
        }
        // Bytes 1 to 3 of a PNG signature read "PNG"; byte 0 is not checked, and fewer than 8
        // bytes is refused.
        if (user == null || image.length < 8 || image[1] != 'P' || image[2] != 'N' || image[3] != 'G') {
            return fail("头像上传失败");
        }
        store.heads.put(user.id, image);
        // The URL uses the user id, which is the form page() accepts for head images; a new upload
        // replaces the old image under the same URL.
        user.headImg = url("img/head" + user.id + ".png");
        return ok("头像上传成功");
    }

    // ---- addresses, contacts, configuration ----

    private Map<String, Object> addAddress(Map<String, Object> p) {
        Store.User user = user(p);
        String name = str(p, "Address"), xy = str(p, "AddressXy");
        if (user == null || name.isEmpty() || !XY.matcher(xy).matches()) {
            return fail("收藏失败，地址不正确");
        }
        // Inserted at index 0 so the list reads newest first; the id comes from the Store's
        // "address" counter.
        store.addresses.add(0, entry("VipAddressID", store.next("address"), "VipAddressName", name, "VipAddressXy", xy,
                "UserID", user.id));
        return ok("收藏成功");
    }

    private Map<String, Object> addLinkman(Map<String, Object> p) {
        Store.User user = user(p);
        String name = str(p, "LinkmanName"), phone = str(p, "LinkmanPhone");
        if (user == null || name.isEmpty() || !PHONE.matcher(phone).matches()) {
            return fail("请填写联系人姓名和正确的手机号码");
        }
        store.contacts.add(0, entry("LinkmanID", store.next("contact"), "LinkmanName", name, "LinkmanPhone", phone,
                "Sex", str(p, "Sex"), "UserID", user.id));
        return ok("添加成功");
    }

    private Map<String, Object> getUseCarDemand(Map<String, Object> p) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object name : store.list("demands")) {
            // DemandID is the 1-based position in the configured list, so it changes if that list
            // is reordered.
            list.add(entry("DemandID", list.size() + 1, "DemandName", name));
        }
        return ok("获取成功", "List", list);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> getCarGrades(Map<String, Object> p) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object each : store.list("fares")) {
            Map<String, Object> row = (Map<String, Object>) each;
            // Rows whose type equals OrderTypeID; a missing OrderTypeID reads as 0 and selects
            // type-0 rows.
            if (Store.dbl(row, "type") == num(p, "OrderTypeID")) {
                int grade = (int) Store.dbl(row, "grade");
                // The grade name is looked up by the grade as a string key; totalMoney is fixed at
                // 0, and UnitFare comes from HourFare.
                Map<String, Object> g = entry("CarGradeID", grade, "CarGradeName", store.map("grades").get("" + grade),
                        "CarGradeImg", url("img/car.png").replace("/", "_"), "SysDiscount", Store.dbl(row, "Discount"),
                        "totalMoney", 0, "UnitFare", Store.dbl(row, "HourFare"));
                for (String key : new String[] {"StartFare", "KmFare", "MinuteFare", "StandardFare", "IncludeKm",
                        "IncludeMinute", "OvertimeFare", "OverlengthFare"}) {
                    g.put(key, Store.dbl(row, key));
                }
                list.add(g);
            }
        }
        return ok("获取成功", "List", list);
    }

    private Map<String, Object> getFareConfig(Map<String, Object> p) {
        // null when no fare row has this order type and car grade.
        Map<String, Object> row = store.fare(num(p, "OrderTypeID"), num(p, "CarGrade"));
        if (row == null) {
            return fail("暂无该车型的计价规则");
        }
        Map<String, Object> answer = ok("获取成功");
        for (String key : FARE_KEYS) {
            answer.put(key, Store.dbl(row, key));
        }
        return answer;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> getStore(Map<String, Object> p) {
        // A trailing 市 is stripped on both sides, so "X市" and "X" match; an empty City matches
        // every store.
        String city = str(p, "City").replaceAll("市$", ""), area = str(p, "Area");
        List<Object> list = new ArrayList<>();
        for (Object each : store.list("stores")) {
            Map<String, Object> s = (Map<String, Object>) each;
            // contains("") is true, so an empty Area keeps every store of the city.
            if ((city.isEmpty() || s.get("StoreCity").toString().replaceAll("市$", "").equals(city))
                    && (s.get("Storename").toString().contains(area) || s.get("StoreAddress").toString().contains(area))) {
                list.add(s);
            }
        }
        return ok("获取成功", "List", list);
    }

    // ---- orders ----

    private Map<String, Object> create(Map<String, Object> p, int type) {
        Store.User user = user(p);
        if (user == null) {
            return fail("用户不存在");
        }
        Store.Order o = new Store.Order();
        o.userId = user.id;
        o.type = type;
        o.startSite = str(p, "StartSite");
        o.startXY = str(p, "StartSiteXY");
        o.endSite = str(p, "EndSite");
        o.endXY = str(p, "EndSiteXY");
        o.vipXY = str(p, "VipSiteXY");
        o.grade = num(p, "CarGread");
        o.couponId = num(p, "CouponID");
        o.demand = str(p, "UseCarDemand");
        o.flight = str(p, "Flight");
        // An empty link name or phone falls back to the user's own nickname and phone.
        o.linkName = str(p, "LinkName").isEmpty() ? user.nickName : str(p, "LinkName");
        o.linkPhone = str(p, "LlinkPhone").isEmpty() ? user.phone : str(p, "LlinkPhone");
        o.length = num(p, "UserCarTimeLength");
        o.takeWay = num(p, "GetCarWay");
        // Checks run in order: start point, destination (skipped for types 2 and 3), fare row for
        // type and grade, length (type 2: 1 to 13, type 3: 1 to 30), take-car way 1 or 2 for type
        // 3, then the coupon.
        if (o.startSite.isEmpty() || !XY.matcher(o.startXY).matches()) {
            return fail("请选择上车地点");
        }
        if (type != 2 && type != 3 && (o.endSite.isEmpty() || !XY.matcher(o.endXY).matches())) {
            return fail("请选择目的地");
        }
        if (store.fare(type, o.grade) == null) {
            return fail("请选择车型");
        }
        if ((type == 2 && (o.length < 1 || o.length > 13)) || (type == 3 && (o.length < 1 || o.length > 30))) {
            return fail(type == 2 ? "包车时长须为1至13小时" : "租车天数须为1至30天");
        }
        if (type == 3 && o.takeWay != 1 && o.takeWay != 2) {
            return fail("请选择取车方式");
        }
        // CouponID 0 means no coupon; an unknown id passes null to store.usable.
        if (o.couponId != 0 && !store.usable(store.coupons.get(o.couponId), user.id, type)) {
            return fail("优惠券不可用");
        }
        // Type 0 starts now; every other type needs UseCarTime.
        o.useTime = Store.now();
        if (type != 0) {
            // Non-lenient parsing refuses out-of-range fields such as month 13 instead of rolling
            // them over.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d H:mm");
            format.setLenient(false);
            try {
                Date time = format.parse(str(p, "UseCarTime"));
                // The form's "现在" is the minute it was opened: allow the minutes spent on the form since.
                if (time.getTime() < System.currentTimeMillis() - 600_000) {
                    return fail("用车时间已过，请重新选择");
                }
                o.useTime = Store.format(time);
            } catch (ParseException e) {
                return fail("请选择用车时间");
            }
        }
        store.addOrder(o);
        Map<String, Object> answer = ok("下单成功", "OrderID", o.id);
        // The comma-joined free driver ids are what the client is expected to send back to
        // PushNewOrder.
        answer.put("DriverIDs", String.join(",", store.freeDrivers().stream().map(String::valueOf).toList()));
        return answer;
    }

    private Map<String, Object> orderMap(Store.Order o) {
        // Carries the state both as its number (OrderState) and as its STATES label (State).
        return entry("OrderID", o.id, "OrderNumber", o.number, "OrderType", o.type, "OrderState", o.state,
                "State", STATES[o.state], "PayState", o.payState, "VipID", o.userId, "StartSite", o.startSite,
                "StartSiteXY", o.startXY, "EndSite", o.endSite, "EndSiteXY", o.endXY, "UseCarTime", o.useTime,
                "UseCarTimeLength", o.length, "CarGreadID", o.grade, "DemandID", o.demand, "Flight", o.flight,
                "LinkName", o.linkName, "LlinkPhone", o.linkPhone);
    }

    /** Orders in progress (states 0-3, or finished and unpaid), or the ended ones, newest first. */
    private Map<String, Object> orders(Map<String, Object> p, boolean running) {
        Store.User user = user(p);
        if (user == null) {
            return fail("用户不存在", Map.of("List", List.of()));
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Order o : store.orders.values()) {
            // A finished but unpaid order counts as running; the ended list holds paid state 4, 5
            // and 6.
            if (o.userId == user.id && running == (o.state < 4 || (o.state == 4 && "0".equals(o.payState)))) {
                Map<String, Object> m = orderMap(o);
                // Running orders give OrderState as a number, ended ones as a string.
                m.put("OrderState", running ? (Object) o.state : String.valueOf(o.state));
                list.add(0, m);
            }
        }
        return ok("获取成功", "List", list);
    }

    private Map<String, Object> revocationOrder(Map<String, Object> p) {
        Store.Order o = own(p);
        if (o == null || o.state == 5) {
            return fail(o == null ? "订单不存在" : "订单已取消");
        }
        // Only states 0 to 2 can be cancelled; state 5 was refused just above with its own
        // message.
        if (o.state >= 3) {
            return fail("行程已开始，无法取消");
        }
        o.state = 5;
        // Clearing pushedTo and setting the coupon's orderId to 0 free the drivers and the coupon
        // for other orders.
        o.pushedTo.clear();
        if (o.couponId != 0) {
            store.coupons.get(o.couponId).orderId = 0;
        }
        store.addMessage(o.userId, "订单已取消", "您的订单" + o.number + "已取消。", "");
        return ok("订单已取消");
    }

    private Map<String, Object> getOrderInfo(Map<String, Object> p) {
        Store.Order o = store.orders.get(num(p, "OrderID"));
        if (o == null) {
            return fail("订单不存在");
        }
        // fare(o) is {total, coupon, payable}, as read here and in getOrderPayDetail.
        double[] fare = store.fare(o);
        Map<String, Object> answer = orderMap(o);
        // Merged after orderMap, so State becomes "1" in place of the state label; OrderState
        // still has the number.
        answer.putAll(ok("获取成功"));
        answer.put("OrderSumMoney", fare[0]);
        answer.put("CouponMoney", fare[1]);
        answer.put("PayMoney", fare[2]);
        answer.put("DriverName", o.driverId == 0 ? "" : store.drivers.get(o.driverId).name);
        return answer;
    }

    private Map<String, Object> pushNewOrder(Map<String, Object> p) {
        Store.Order o = store.orders.get(num(p, "OrderID"));
        if (o == null || o.state != 0) {
            // Only a waiting order (state 0) is pushed; a failure still reports PushCont 0.
            return fail(o == null ? "订单不存在" : "订单已被接单或已取消", Map.of("PushCont", 0));
        }
        long count = 0;
        List<Integer> free = store.freeDrivers();
        for (String id : str(p, "DriverIDs").split(",")) {
            // Ids that are not 1 to 9 digits become null, which free.contains rejects;
            // pushedTo.add is false for a driver already pushed, so "3,3,x" with driver 3 free
            // counts 1.
            Integer driver = id.trim().matches("\\d{1,9}") ? Integer.valueOf(id.trim()) : null;
            if (free.contains(driver) && o.pushedTo.add(driver)) {
                count++;
            }
        }
        return ok("推送成功", "PushCont", count);
    }

    private Map<String, Object> getDriverCar(Map<String, Object> p) {
        Store.Order o = store.orders.get(num(p, "OrderID"));
        if (o == null || o.driverId == 0) {
            return fail("暂无司机接单");
        }
        Store.Driver d = store.drivers.get(o.driverId);
        return ok("获取成功", entry("DriverID", "" + d.id, "DriverImg", url("img/car.png"), "DriverPhone", d.phone,
                "DriverName", d.name, "OrderCount", "" + d.orderCount, "CarNumber", d.plate, "CarBrand", d.brand,
                "DriverStar", String.format(Locale.ROOT, "%.1f", d.starSum / Math.max(1, d.ratings))));
    }

    private List<Map<String, Object>> items(Store.Order o) {
        List<Map<String, Object>> list = new ArrayList<>();
        // Items keep the Store's order; a coupon is added as a negative line, e.g. 5 gives
        // "-5.00".
        store.items(o).forEach((name, value) -> list.add(entry("PayName", name, "PayMoney", money(value))));
        double coupon = store.fare(o)[1];
        if (coupon > 0) {
            list.add(entry("PayName", "优惠券", "PayMoney", money(-coupon)));
        }
        return list;
    }

    private Map<String, Object> getOrderUpdateInfo(Map<String, Object> p) {
        Store.Order o = own(p);
        // Only states 3 and 4 report live time, distance and fare.
        if (o == null || o.state < 3 || o.state > 4) {
            return fail("订单不在服务中");
        }
        return ok("获取成功", entry("ServiceTimeLength", o.minutes, "ServiceMileage", o.km,
                "OrderSumMoney", store.fare(o)[0], "PayDetailList", items(o)));
    }

    private Map<String, Object> getOrderPayDetail(Map<String, Object> p) {
        Store.Order o = store.orders.get(num(p, "OrderID"));
        if (o == null) {
            return fail("订单不存在", Map.of("List", List.of()));
        }
        double[] fare = store.fare(o);
        return ok("获取成功", entry("OrderSumMoney", fare[0], "CouponMoney", fare[1], "PayMoney", fare[2],
                "List", items(o)));
    }

    /** Pays a finished order: BalanceMoney from the balance (with the pay password for PayType 5), Money elsewhere. */
    private Map<String, Object> orderPay(Map<String, Object> p) {
        Store.User user = user(p);
        Store.Order o = own(p);
        // Only a finished, unpaid order of this user can be paid.
        if (o == null || o.state != 4 || !"0".equals(o.payState)) {
            return fail(o == null ? "订单不存在" : "1".equals(o.payState) ? "订单已支付" : "订单当前不可支付");
        }
        double fromBalance = dbl(p, "BalanceMoney"), other = dbl(p, "Money"), due = store.fare(o)[2];
        int payType = num(p, "PayType");
        // 0.005 absorbs rounding: due 30 with 10 from the balance and 19.999 elsewhere passes,
        // since 29.999 is not below 29.995.
        if (fromBalance < 0 || other < 0 || fromBalance + other < due - 0.005) {
            return fail("支付金额不足");
        }
        // PayType 5 is the only type that needs the pay password.
        if (payType == 5 && user.payPwd.isEmpty()) {
            return fail("请先设置支付密码");
        }
        if (payType == 5 && !user.payPwd.equals(str(p, "Pwd"))) {
            return fail("支付密码错误");
        }
        // The balance share is capped at the amount due: offering 50 for 30 due takes 30.
        fromBalance = Math.min(fromBalance, due);
        if (fromBalance > user.balance + 0.005) {
            return fail("余额不足");
        }
        if (fromBalance > 0) {
            // Within the 0.005 tolerance the balance may be a little short; min() then takes just
            // the balance, e.g. 29.999 for 30.
            store.addBalance(user, -Math.min(fromBalance, user.balance), "订单" + o.number + "支付", 2, 5);
        }
        o.payState = "1";
        o.payType = payType;
        if (o.couponId != 0) {
            // The coupon is marked used only once the order is paid; cancelling before that only
            // unlinks it.
            store.coupons.get(o.couponId).used = true;
        }
        return ok("支付成功", "UserMoney", money(user.balance));
    }

    private Map<String, Object> vipOrderComment(Map<String, Object> p) {
        Store.Order o = own(p);
        int grade = num(p, "CommentGrade");
        // Commenting needs a paid finished order with a driver; an already commented order (state
        // 6) gets its own message.
        if (o == null || o.state == 6 || o.state != 4 || !"1".equals(o.payState) || o.driverId == 0) {
            return fail(o == null ? "订单不存在" : o.state == 6 ? "已评价" : "订单尚未完成支付");
        }
        if (grade < 0 || grade > 5) {
            return fail("评分须为0至5星");
        }
        o.commentGrade = grade;
        o.comment = str(p, "CommentContent");
        // State 6 blocks a second comment and adds this grade to the driver's average.
        o.state = 6;
        Store.Driver d = store.drivers.get(o.driverId);
        d.starSum += grade;
        d.ratings++;
        return ok("评价成功");
    }

    // ---- balance and payment pages ----

    private Map<String, Object> vipToUp(Map<String, Object> p) {
        Store.User user = user(p);
        // Rounded before the check, so the stored amount is the one credited.
        double amount = Store.round(dbl(p, "Money"));
        if (user == null || amount <= 0) {
            return fail("充值金额不正确");
        }
        store.addBalance(user, amount, "账户充值", 1, num(p, "PayType"));
        return ok("充值成功", "SumMoney", user.balance);
    }

    private Map<String, Object> getBalanceLog(Map<String, Object> p) {
        Map<String, Object> answer = mine(p, store.ledger, "List");
        if (user(p) != null) {
            // SumMoney is added only for a known user; a failed mine answer carries no balance.
            answer.put("SumMoney", user(p).balance);
        }
        return answer;
    }

    private Map<String, Object> getXtbPayUrl(Map<String, Object> p) {
        Store.User user = user(p);
        double amount = dbl(p, "Money");
        if (user == null || amount <= 0) {
            return fail("支付金额不正确");
        }
        // Money is formatted with two decimals in the URL; the path leads to the xtbpay page
        // served by page().
        return ok("获取成功", "PayInfo", url("SystemMsg/link/xtbpay.aspx?UserID=" + user.id + "&Money=" + money(amount)));
    }

    /** WeChat pay parameters: a new prepay id, signed (MD5 of the sorted fields and the configured key). */
    private Map<String, Object> getWxPayId(Map<String, Object> p) {
        Store.User user = user(p);
        if (user == null || dbl(p, "Money") <= 0) {
            return fail("支付金额不正确");
        }
        Map<String, Object> wx = store.map("wechat");
        // Map.of refuses null values, so the wechat configuration must hold AppID and MchID; the
        // TreeMap sorts keys: appid, noncestr, package, partnerid, prepayid, timestamp.
        Map<String, String> fields = new TreeMap<>(Map.of("appid", (String) wx.get("AppID"),
                "partnerid", (String) wx.get("MchID"), "prepayid", "wx" + System.currentTimeMillis() + store.next("prepay"),
                "noncestr", UUID.randomUUID().toString().replace("-", ""),
                "timestamp", "" + System.currentTimeMillis() / 1000, "package", "Sign=WXPay"));
        StringBuilder text = new StringBuilder();
        // Builds "appid=…&noncestr=…&…&timestamp=…&", to which "key=" and the configured key are
        // appended before hashing.
        fields.forEach((key, value) -> text.append(key).append('=').append(value).append('&'));
        return ok("获取成功", entry("PayInfo", fields.get("prepayid"), "AppID", fields.get("appid"),
                "MchID", fields.get("partnerid"), "nonce_str", fields.get("noncestr"), "timeStamp", fields.get("timestamp"),
                "Package", fields.get("package"), "PaySign", md5(text + "key=" + wx.get("Key"))));
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // Each byte as two uppercase hex digits, so the signature is 32 characters.
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- coupons and invoices ----

    /** The user's coupons usable now for OrderType, or all that are not used up. */
    private Map<String, Object> coupons(Map<String, Object> p, boolean forType) {
        Store.User user = user(p);
        if (user == null) {
            return fail("用户不存在", Map.of("CouponList", List.of()));
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Coupon c : store.coupons.values()) {
            // A coupon linked to an order but not yet used is still listed in the full list.
            if (forType ? store.usable(c, user.id, num(p, "OrderType")) : c.userId == user.id && !c.used) {
                list.add(entry("VipCouponID", c.id, "DeliveryTime", c.start, "AwardaType", c.awardaType, "Money", c.money,
                        "CouponName", c.name, "ImgUrl", url("img/car.png"), "CouponTxt", c.text, "StartTime", c.start,
                        "EndTime", c.end, "IfTimeLimit", 1, "OrderType", c.orderType));
            }
        }
        return ok("获取成功", "CouponList", list);
    }

    /** Paid amounts of the user's orders less what was already asked to invoice. */
    private double invoiceable(int userId) {
        double sum = 0;
        for (Store.Order o : store.orders.values()) {
            // Only paid orders count, each with its payable amount (after coupon).
            sum += o.userId == userId && "1".equals(o.payState) ? store.fare(o)[2] : 0;
        }
        for (Map<String, Object> invoice : store.invoices) {
            // Every invoice request counts against the amount, whatever its State; Money must be
            // stored as a double for this cast.
            sum -= invoice.get("UserID").equals(userId) ? (double) invoice.get("Money") : 0;
        }
        return Store.round(sum);
    }

    private Map<String, Object> getUserInvoiceMoney(Map<String, Object> p) {
        Store.User user = user(p);
        if (user == null) {
            return fail("用户不存在");
        }
        return ok("获取成功", entry("InvoiceMoney", invoiceable(user.id),
                "InvoiceLow", Store.dbl(store.map("invoice"), "InvoiceLow"),
                "InvoiceExempt", Store.dbl(store.map("invoice"), "InvoiceExempt")));
    }

    private boolean invoiceableTrip(Store.Order o, int userId) {
        // A trip already on an invoice, or with nothing paid, cannot be invoiced again.
        return o != null && o.userId == userId && "1".equals(o.payState) && o.invoiceId == 0 && store.fare(o)[2] > 0;
    }

    private Map<String, Object> getInvoiceOrder(Map<String, Object> p) {
        Store.User user = user(p);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Order o : store.orders.values()) {
            if (user != null && invoiceableTrip(o, user.id)) {
                double[] fare = store.fare(o);
                Map<String, Object> m = orderMap(o);
                m.putAll(entry("OrderSumMoney", fare[0], "CouponMoney", fare[1], "PayMoney", fare[2]));
                list.add(0, m);
            }
        }
        // With no user, no order was added, so the failure carries an empty list.
        return user == null ? fail("用户不存在", Map.of("List", list)) : ok("获取成功", "List", list);
    }

    /** An invoice request by trips (OrderIds) or by amount, within the invoiceable amount. */
    private Map<String, Object> createInvoice(Map<String, Object> p, boolean byTrips) {
        Store.User user = user(p);
        double amount = Store.round(dbl(p, "InvoiceMoney"));
        if (user == null) {
            return fail("用户不存在");
        }
        List<Store.Order> trips = new ArrayList<>();
        double sum = 0;
        // By amount this loop is empty; by trips an empty OrderIds splits to [""], which fails the
        // digit check and is refused.
        for (String id : byTrips ? str(p, "OrderIds").split(",") : new String[0]) {
            Store.Order o = id.trim().matches("\\d{1,9}") ? store.orders.get(Integer.valueOf(id.trim())) : null;
            // One unknown, not invoiceable or repeated trip refuses the whole request.
            if (!invoiceableTrip(o, user.id) || trips.contains(o)) {
                return fail("行程不可开票");
            }
            trips.add(o);
            sum += store.fare(o)[2];
        }
        // By trips, the amount must equal the trips' payable sum within 0.005.
        if (byTrips && Math.abs(sum - amount) > 0.005) {
            return fail("开票金额与所选行程不符");
        }
        // InvoiceLow is the floor; the ceiling is what is still invoiceable.
        if (amount < Store.dbl(store.map("invoice"), "InvoiceLow") || amount > invoiceable(user.id) + 0.005) {
            return fail("开票金额须不低于最低开票金额且不超过可开票金额");
        }
        int id = store.next("invoice");
        List<String> ids = new ArrayList<>();
        for (Store.Order o : trips) {
            // Marking the trips makes invoiceableTrip reject them from now on.
            o.invoiceId = id;
            ids.add("" + o.id);
        }
        // CanMoney is computed before this invoice joins the list, so it is the remainder after
        // this amount; InvoiceNumber is "FP", the first eight digits of Store.now(), then the id.
        store.invoices.add(0, entry("InvoiceLogID", "" + id, "Money", amount, "Remark", "", "CreateDate", Store.now(),
                "State", 1, "Auditresult", "", "AuditTime", "", "ReplyTxt", "", "InvoiceInfo", str(p, "CompanyName"),
                "InvoiceNumber", "FP" + Store.now().replaceAll("\\D", "").substring(0, 8) + id, "SerialNumber", "" + id,
                "InvoiceType", byTrips ? "1" : "2", "expressageNumber", "", "CanMoney", money(invoiceable(user.id) - amount),
                "VipName", str(p, "LinkName"), "VipPhone", str(p, "LinkPhone"), "Send", 0, "OrderCode", String.join(",", ids),
                "PostCode", str(p, "PostCode"), "Area", str(p, "Area"), "Address", str(p, "Address"), "UserID", user.id));
        return ok("提交开票申请成功");
    }

    // ---- messages ----

    private List<Map<String, Object>> messages(int userId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : store.messages) {
            // Messages with UserID 0 go to every user.
            if (m.get("UserID").equals(userId) || m.get("UserID").equals(0)) {
                list.add(m);
            }
        }
        return list;
    }

    private Map<String, Object> getMsgList(Map<String, Object> p) {
        Store.User user = user(p);
        return user == null ? fail("用户不存在", Map.of("List", List.of())) : ok("获取成功", "List", messages(user.id));
    }

    private Map<String, Object> getUnreadMsgCount(Map<String, Object> p) {
        Store.User user = user(p);
        if (user == null) {
            return fail("用户不存在");
        }
        // MsgState 0 counts as unread; setMsgState sets 1.
        return ok("获取成功", "Count", messages(user.id).stream().filter(m -> m.get("MsgState").equals(0)).count());
    }

    private Map<String, Object> setMsgState(Map<String, Object> p) {
        // Matches by MsgID alone, whoever asks; a UserID 0 message is one shared entry, so marking
        // it read does so for every user.
        for (Map<String, Object> m : store.messages) {
            if (m.get("MsgID").equals(num(p, "MsgID"))) {
                m.put("MsgState", 1);
                return ok("已读");
            }
        }
        return fail("消息不存在");
    }
}

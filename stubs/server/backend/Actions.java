/*
 * Stand-in backend's actions (part of the stand-in for the app's backend web service): each action the app sends,
 * answered from the state in Store. Every answer carries State ("1" or "0") and Msg.
 */
package backend;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Pattern;

class Actions {

    static class Page {
        final String type;
        final byte[] body;

        Page(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    private static final Pattern PHONE = Pattern.compile("1\\d{10}");

    private final Store store;
    private final Map<String, Function<Map<String, Object>, Map<String, Object>>> actions = new HashMap<>();

    Actions(Store store) {
        this.store = store;
        on("PublicService", "GetTestIng", this::getTestIng);
        on("UserService", "UserLogin", this::userLogin);
        on("PublicService", "GetChannelID", this::getChannelId);
        on("UserService", "GetUserInfo", this::getUserInfo);
        on("UserService", "LogOut", this::logOut);
        on("UserService", "GetAllowOrder", this::getAllowOrder);
    }

    private void on(String service, String action, Function<Map<String, Object>, Map<String, Object>> handler) {
        actions.put(service + "/" + action, handler);
    }

    Map<String, Object> answer(String service, String action, Map<String, Object> params) {
        Function<Map<String, Object>, Map<String, Object>> handler = actions.get(service + "/" + action);
        return handler == null ? null : handler.apply(params);
    }

    Page page(String path) {
        return null;
    }

    // ---- answers and parameters ----

    static Map<String, Object> ok(String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("State", "1");
        answer.put("Msg", msg);
        return answer;
    }

    static Map<String, Object> fail(String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("State", "0");
        answer.put("Msg", msg);
        return answer;
    }

    static String str(Map<String, Object> p, String key) {
        Object value = p.get(key);
        return value == null ? "" : value.toString();
    }

    static int num(Map<String, Object> p, String key) {
        Object value = p.get(key);
        if (value instanceof BigDecimal) {
            return ((BigDecimal) value).intValue();
        }
        try {
            return Integer.parseInt(str(p, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private Store.User user(Map<String, Object> p) {
        return store.users.get(num(p, "UserID"));
    }

    // ---- account ----

    private Map<String, Object> getTestIng(Map<String, Object> p) {
        String phone = str(p, "Phone");
        if (!PHONE.matcher(phone).matches()) {
            return fail("手机号码格式不正确");
        }
        Map<String, Object> answer = ok("验证码已发送");
        answer.put("Phone", phone);
        answer.put("TestIng", store.newCode(phone));
        return answer;
    }

    private Map<String, Object> userLogin(Map<String, Object> p) {
        String phone = str(p, "Phone");
        if (!PHONE.matcher(phone).matches()) {
            return fail("手机号码格式不正确");
        }
        Store.User user = store.userByPhone(phone);
        if (user == null) {
            user = store.addUser(phone);
        }
        user.channel = str(p, "ChannelId");
        user.loggedIn = true;
        Map<String, Object> answer = ok("登录成功");
        answer.put("UserID", user.id);
        return answer;
    }

    private Map<String, Object> getChannelId(Map<String, Object> p) {
        Store.User user = user(p);
        String channel = str(p, "ChannelID");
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
        answer.put("PayPwd", user.payPwd.isEmpty() ? "" : "******");
        answer.put("CreateDate", user.createDate);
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
        if (user(p) == null) {
            return fail("用户不存在");
        }
        return ok("可以下单");
    }
}

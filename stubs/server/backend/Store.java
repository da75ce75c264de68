/*
 * Stand-in backend's state (part of the stand-in for the app's backend web service): the users and what they own,
 * kept in memory for as long as the stand-in runs.
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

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

    public final Map<Integer, User> users = new LinkedHashMap<>();
    /** The last SMS code sent to each phone. */
    public final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();
    private int nextUserId = 1;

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

    public User addUser(String phone) {
        User user = new User();
        user.id = nextUserId++;
        user.phone = phone;
        user.createDate = now();
        users.put(user.id, user);
        return user;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}

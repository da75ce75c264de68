/*
 * Exercises the login screen against the backend store: a successful SMS-code login that saves the
 * user in the userinfos preferences, the form's checks on phone and code, automatic sign-in of a
 * stored user and forgetting of an unknown one, the agreement page served by the backend, and the
 * LogOut push. Toasts are compared with ShadowToast's latest text, or awaited when they follow a
 * backend answer.
 */
package com.example.yibucar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.example.yibucar.AppTestCase;
import com.example.yibucar.R;
import com.example.yibucar.utils.Code;

import java.io.InputStream;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class LoginJobTest extends AppTestCase {

    private SharedPreferences userinfos() {
        return app.getSharedPreferences("userinfos", Context.MODE_PRIVATE);
    }

    @Test
    public void logInWithAnSmsCode() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.shuruhaoma)).setText("13800138000");
        Button ask = (Button) login.findViewById(R.id.huoquma);
        ask.performClick();
        EditText code = (EditText) login.findViewById(R.id.shuruyanzhengma);
        awaitToast("验证码已发送");
        assertEquals("", code.getText().toString()); // the code comes by SMS, not in the answer
        // The code is read from the store's record for this phone, as the SMS would deliver it.
        code.setText(store.codes.get("13800138000"));
        await(() -> ask.getText().toString().endsWith("秒后重发")); // the countdown ticks on the timer's thread

        login.findViewById(R.id.login_button).performClick();
        Intent main = awaitStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The stored user_id is the key of the user in the store's users map.
        int userId = userinfos().getInt("user_id", 0);
        assertEquals("13800138000", store.users.get(userId).phone);
        assertEquals("13800138000", userinfos().getString("user_phone", null));
    }

    @Test
    public void theLoginFormChecksThePhoneAndTheCode() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        EditText phone = (EditText) login.findViewById(R.id.shuruhaoma);
        EditText code = (EditText) login.findViewById(R.id.shuruyanzhengma);
        Button ask = (Button) login.findViewById(R.id.huoquma);
        Button submit = (Button) login.findViewById(R.id.login_button);
        // The checks run in order: no phone, a badly formed phone, then a submit before any code
        // was asked for.
        ask.performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        phone.setText("2380013800");
        ask.performClick();
        assertEquals("手机号码格式不正确，请重新输入！", ShadowToast.getTextOfLatestToast());
        // A rejected number must leave the ask button enabled.
        assertTrue(ask.isEnabled());
        phone.setText("13800138000");
        submit.performClick();
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());

        ask.performClick();
        awaitToast("验证码已发送");
        // Submitting under a number other than the one the code was sent to is refused.
        phone.setText("13800138009");
        submit.performClick();
        assertEquals("手机号码错误", ShadowToast.getTextOfLatestToast());
        phone.setText("13800138000");
        code.setText("000000");
        submit.performClick();
        awaitToast("验证码错误");
        // Neither failed submit may create a user.
        assertTrue(store.users.isEmpty());
    }

    @Test
    public void aStoredUserIsSignedInAtStartAndAnUnknownOneForgotten() {
        signIn("13800138002");
        open(LoginActivity.class, new Intent());
        assertEquals(MainActivity.class.getName(), awaitStarted().getComponent().getClassName());

        // An id unknown to the backend, such as 99, must bring the toast and reset the stored id
        // to 0.
        userinfos().edit().putInt("user_id", 99).commit();
        open(LoginActivity.class, new Intent());
        awaitToast("该账号已被在其他设备登录，需要重新登录");
        assertEquals(0, userinfos().getInt("user_id", 0));
    }

    @Test
    public void theAgreementRowOpensTheServedAgreement() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent());
        login.findViewById(R.id.layout_checkbox).performClick();
        WebViewActivity page = open(WebViewActivity.class, awaitStarted());
        assertEquals("服务协议", ((TextView) page.findViewById(R.id.title_text)).getText().toString());
        WebView web = (WebView) page.findViewById(R.id.wv_url);
        assertEquals(Code.CUSTOMER_PROTOCOL, shadowOf(web).getLastLoadedUrl());
        // The same URL is also fetched directly, and its UTF-8 body must contain the expected
        // word.
        try (InputStream in = new URL(Code.CUSTOMER_PROTOCOL).openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("协议"));
        }
    }

    @Test
    public void aLogOutPushOpensTheLoginScreenWithTheUserForgotten() {
        signIn("13800138001");
        // A LogOut push carries OrderID 0 and must open the login screen, which forgets the user
        // once opened.
        push("{\"MsgType\":\"LogOut\",\"OrderID\":0}");
        Intent next = awaitStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        open(LoginActivity.class, next);
        assertEquals(0, userinfos().getInt("user_id", 0));
    }
}

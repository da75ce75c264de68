package com.example.yibucar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.example.yibucar.AppTestCase;
import com.example.yibucar.R;

@RunWith(RobolectricTestRunner.class)
public class LoginJobTest extends AppTestCase {

    @Test
    public void logInWithAnSmsCode() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.shuruhaoma)).setText("13800138000");
        Button ask = (Button) login.findViewById(R.id.huoquma);
        ask.performClick();
        EditText code = (EditText) login.findViewById(R.id.shuruyanzhengma);
        await(() -> code.getText().length() > 0);
        assertEquals(store.codes.get("13800138000"), code.getText().toString());
        assertTrue(ask.getText().toString().endsWith("秒后重发"));

        login.findViewById(R.id.login_button).performClick();
        Intent main = awaitStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        int userId = app.getSharedPreferences("userinfos", Context.MODE_PRIVATE).getInt("user_id", 0);
        assertEquals("13800138000", store.users.get(userId).phone);
    }

    @Test
    public void aLogOutPushOpensTheLoginScreenWithTheUserForgotten() {
        signIn("13800138001");
        push("{\"MsgType\":\"LogOut\",\"OrderID\":0}");
        Intent next = awaitStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        open(LoginActivity.class, next);
        assertEquals(0, app.getSharedPreferences("userinfos", Context.MODE_PRIVATE).getInt("user_id", 0));
    }
}

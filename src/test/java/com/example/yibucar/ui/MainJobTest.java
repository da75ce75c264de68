/*
 * Drives the home screen for a signed-in user. home() signs in, opens LoginActivity and builds
 * MainActivity from the intent it starts, then waits for the profile toast. Tests then check the
 * profile copied into the "userinfos" preferences, the prompt about an unfinished order, the
 * double-back exit, the tiles and the unpaid-order limit. order() adds orders to the shared store
 * under its lock, in states chosen per test; user is set by home and read by order.
 */
package com.example.yibucar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.example.yibucar.AppTestCase;
import com.example.yibucar.R;
import com.example.yibucar.bean.UserInfoResBean;
import com.example.yibucar.ui.custom.NowCarActivity;
import com.example.yibucar.ui.custom.SubscripeActivity;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class MainJobTest extends AppTestCase {

    /**
     * Set by signIn in each test or in home, and read by order for the order's owner.
     */
    private Store.User user;

    /** The home screen as the start opens it for a signed-in user, once 102 has answered. */
    private ActivityController<MainActivity> home(String phone) {
        user = signIn(phone);
        open(LoginActivity.class, new Intent());
        // Building MainActivity from the intent LoginActivity started gives it the extras the
        // login flow passes on.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, awaitStarted()).setup();
        // Waiting for this toast ensures the profile request has answered before tests read the
        // preferences.
        awaitToast("获取用户信息成功");
        return main;
    }

    private Store.Order order(int state) {
        // Zero leaves the order as added; any positive state runs accept, start and finish, so
        // order(1) and order(4) build the same finished order.
        Store.Order o = new Store.Order();
        o.userId = user.id;
        o.startSite = "钟楼";
        o.endSite = "大雁塔";
        // The store's lock keeps the add and state steps together, as the other tests do when they
        // change the store.
        synchronized (store) {
            store.addOrder(o);
            if (state > 0) {
                store.accept(o.id, 1);
                store.start(o.id);
                store.finish(o.id, 5, 12);
            }
        }
        return o;
    }

    private String started() {
        return awaitStarted().getComponent().getClassName();
    }

    @Test
    public void homeRefreshesTheProfileOffersTheUnfinishedOrderAndLeavesOnBackTwice() {
        user = signIn("13800138010");
        user.nickName = "小王";
        user.balance = 12.5;
        order(0);
        ActivityController<MainActivity> controller = home("13800138010");
        SharedPreferences prefs = app.getSharedPreferences("userinfos", Context.MODE_PRIVATE);
        assertEquals("小王", prefs.getString("user_name", null));
        // A balance of 12.5 is stored as the text "12.50", with two decimals.
        assertEquals("12.50", prefs.getString("VIP_MONEY", null));
        assertEquals("13800138010", prefs.getString("user_phone", null));

        user.nickName = "老王";
        ShadowToast.reset();
        // Pausing and resuming fetches the profile again, which is why the new nickname reaches
        // the preferences.
        controller.pause().resume();
        awaitToast("获取用户信息成功");
        assertEquals("老王", prefs.getString("user_name", null));

        // The order left at state 0 is what raises this dialog; its positive button leads to the
        // route screen.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您有未完成的订单，是否到订单页面查看", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(PersonalRouteActivity.class.getName(), started());

        MainActivity main = controller.get();
        // The first back press only shows the exit toast; a second press straight after finishes
        // the screen.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void theTilesOpenTheirScreensAfterTheOrderGate() {
        MainActivity main = home("13800138011").get();
        // This user has no order, so no prompt is shown and the tiles open their screens directly.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        int[] tiles = {R.id.imgbut_now_car, R.id.img_subscribe, R.id.img_coach_car, R.id.img_message};
        Class<?>[] screens = {NowCarActivity.class, SubscripeActivity.class, TransferActivity.class,
                PersonalCuoponActivity.class};
        // tiles and screens are parallel arrays: the tile at index i must start the screen at
        // index i.
        for (int i = 0; i < tiles.length; i++) {
            main.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), started());
        }
        main.findViewById(R.id.img_tel_car).performClick();
        assertEquals("即将开通，敬请期待！", ShadowToast.getTextOfLatestToast());
        // Reset so the second check cannot pass on the toast raised by the first tile.
        ShadowToast.reset();
        main.findViewById(R.id.img_charte_car).performClick();
        assertEquals("即将开通，敬请期待！", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.img_left).performClick();
        Intent personal = awaitStarted();
        assertEquals(Personal1Activity.class.getName(), personal.getComponent().getClassName());
        // The centre gets the signed-in user as a serialized "userbean" extra, and opening it with
        // that intent shows the phone.
        assertEquals("13800138011", ((UserInfoResBean) personal.getSerializableExtra("userbean")).getPhone());
        Personal1Activity centre = open(Personal1Activity.class, personal);
        assertTrue(((TextView) centre.findViewById(R.id.tv_login)).getText().toString().contains("13800138011"));
    }

    @Test
    public void theUnpaidOrderLimitStopsAnOrder() {
        user = signIn("13800138012");
        // One finished, unpaid order is enough to hit the limit, so tapping the ride tile starts
        // no screen.
        order(4);
        MainActivity main = home("13800138012").get();
        main.findViewById(R.id.imgbut_now_car).performClick();
        awaitToast("未支付的用车订单额度已达上限，支付后才可以继续下单哦");
        assertNull(shadowOf((Application) app).getNextStartedActivity());
    }
}

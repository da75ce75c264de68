/*
 * Drives the scheduled-ride booking screens under Robolectric against the backend Store. It uses
 * helpers inherited from BookingJobCase to sign in, open screens, wait on conditions and read the
 * resulting order. One test books a ride end to end: from the form, through grade choice, price
 * confirmation and submission, to a driver accepting and the rider cancelling. One sets the clock
 * to 23:45 to check the time wheel and each refusal the form gives. One checks that a closed form
 * is dropped from RouteTask's listener list. Reads and changes of the shared store are made inside
 * synchronized (store).
 */
package com.example.yibucar.ui.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import com.example.yibucar.R;
import com.example.yibucar.ui.DirectElectionActivity;
import com.example.yibucar.ui.MainActivity;
import com.example.yibucar.utils.RouteTask;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class SubscribeJobTest extends BookingJobCase {

    @Test
    public void bookARideForLater() {
        signIn("13800138100");
        // The form fills its start field from this position, which the wait below checks by its
        // ending.
        locate(34.2610, 108.9423);
        open(MainActivity.class, new Intent()).findViewById(R.id.img_subscribe).performClick();
        Activity form = next(SubscripeActivity.class);
        await(() -> text(form, R.id.et_sub_startsite).endsWith("钟楼"));
        // Picks a day on the wheel and the hour 10; the stored use time is expected below to be
        // tomorrow at 10:00.
        pickTime(form, 2, 10);
        assertTrue(text(form, R.id.tv_subscripe_time).endsWith(" 10:00 "));
        searchSite(form, R.id.et_sub_startsite, "西安火车站");
        searchSite(form, R.id.tv_sub_endsite, "大雁塔");
        assertEquals("雁塔区大雁塔", text(form, R.id.tv_sub_endsite));

        form.findViewById(R.id.btn_sub_scribe).performClick();
        // Submitting starts the next screen with the route length in km and the estimated minutes
        // as extras; the test then opens DirectElectionActivity itself with that same intent.
        Intent choose = awaitStarted();
        double km = choose.getDoubleExtra("length", 0);
        int minutes = choose.getIntExtra("subscripeTime", 0);
        assertTrue(km > 6 && minutes > 12);
        Activity grades = open(DirectElectionActivity.class, choose);
        ListView list = (ListView) grades.findViewById(R.id.lv_car_gread);
        // The grade list fills asynchronously, so the click waits until all three rows are there.
        await(() -> list.getAdapter().getCount() == 3);
        list.performItemClick(null, 1, 1); // 舒适型
        grades.findViewById(R.id.btn_direct).performClick();

        Activity confirm = next(SubscribeSubmitActivity.class);
        await(() -> text(confirm, R.id.tv_coupon).startsWith("10.0元现金券"));
        // Expected price is 16 + 2.8 per km + 0.5 per minute, rounded, minus the 10-yuan coupon
        // awaited above; for example 7 km and 14 minutes give 16 + 19.6 + 7 = 42.6, rounded to 43,
        // shown as ￥33.
        String price = "￥" + (Math.round(16 + 2.8 * km + 0.5 * minutes) - 10);
        assertEquals(price, text(confirm, R.id.tv_money));
        confirm.findViewById(R.id.layout_money).performClick();
        // Tapping the price opens a popup whose balance line must show the same total.
        View detail = shadowOf((Application) app).getLatestPopupWindow().getContentView();
        assertEquals(price, ((TextView) detail.findViewById(R.id.item_popupwindows_balance)).getText().toString());
        ImageView car = (ImageView) confirm.findViewById(R.id.iv_car_image);
        await(() -> car.getDrawable() != null);

        confirm.findViewById(R.id.btn_submit).performClick();
        waitingScreen(SubscribeServerActivity.class);
        Store.Order order = order();
        // Adding the 20 minutes before the day keeps the expected date in step with the wheel when
        // the test runs close to midnight.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.MINUTE, 20); // the days offered start 20 minutes ahead
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd 10:00:00").format(tomorrow.getTime()), order.useTime);
        // The comfort row at index 1 is expected to be stored as grade 2.
        assertEquals("新城区西安火车站 雁塔区大雁塔 1 2", order.startSite + " " + order.endSite + " " + order.type + " " + order.grade);
        assertNotEquals(0, order.couponId);
        // Waiting for a nonzero driver count ensures pushedTo has an entry for the next step.
        await(() -> !text(waiting, R.id.tv_notify_driver_count).equals("0"));

        int driver;
        // The driver is read and the order accepted under one lock on the store; iterator().next()
        // takes whichever pushed driver comes first.
        synchronized (store) {
            driver = order.pushedTo.iterator().next();
            store.accept(order.id, driver);
        }
        // The message carries only the order id; the screen is expected to show the accepting
        // driver's name after it.
        push("{\"MsgType\":\"OrderReceive\",\"OrderID\":" + order.id + "}");
        await(() -> text(waiting, R.id.tv_driver_name).equals(store.drivers.get(driver).name));

        waiting.findViewById(R.id.btn_cancel_order).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(waiting::isFinishing);
        // After the cancel dialog is confirmed, the stored order is expected in state 5.
        assertEquals(5, order.state);
    }

    @Test
    public void theFormRefusesAPastTimeAndAsksForWhatIsMissing() {
        TimeZone zone = TimeZone.getDefault();
        // late is the time from now until 23:45 UTC, taken modulo a day; if now is 10:00 UTC, late
        // is 13 h 45 min, which is more than half a day, so the offset becomes −10 h 15 min and
        // local time reads 23:45.
        long day = 86400000L, late = ((23 * 60 + 45) * 60000L - System.currentTimeMillis() % day + day) % day;
        // The offset is kept within ±12 hours; the real default zone is restored in finally so
        // later tests keep it.
        TimeZone.setDefault(new SimpleTimeZone((int) (late > day / 2 ? late - day : late), "23:45 now"));
        try {
            Store.User user = signIn("13800138101");
            synchronized (store) {
                // One saved address for this user, so the saved-sites popup below shows exactly
                // one row.
                store.addresses.add(Map.of("VipAddressID", 1, "VipAddressName", "西安北站", "VipAddressXy",
                        "34.377,108.938", "UserID", user.id));
            }
            Activity form = open(SubscripeActivity.class, new Intent(app, SubscripeActivity.class));
            View go = form.findViewById(R.id.btn_sub_scribe);
            go.performClick();
            // With nothing chosen yet, the first thing the form refuses is the missing time.
            awaitToast("请选择用车时间");

            pickTime(form, 1, 0); // 20 minutes ahead of 23:45, the first day the wheel offers is tomorrow
            Calendar tomorrow = Calendar.getInstance();
            tomorrow.add(Calendar.DAY_OF_MONTH, 1);
            assertTrue(text(form, R.id.tv_subscripe_time).endsWith(String.format(" %02d-%02d 00:00 ",
                    tomorrow.get(Calendar.MONTH) + 1, tomorrow.get(Calendar.DAY_OF_MONTH))));
            pickTime(form, 2, 0);
            assertTrue(text(form, R.id.tv_subscripe_time).endsWith(" 00:00 "));

            go.performClick();
            // No position was set in this test, so the form has no start and refuses with the
            // location message.
            awaitToast("无法定位您的位置，请尝试退出重新进入！");
            form.findViewById(R.id.img_sub_startsite).performClick();
            ListView saved = (ListView) shadowOf((Application) app).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.lv_commonsite);
            await(() -> saved.getAdapter().getCount() == 1);
            saved.performItemClick(null, 0, 0);
            assertEquals("西安北站", text(form, R.id.et_sub_startsite));
            go.performClick();
            awaitToast("请输入目的地");
            // None of the refused taps may have started another screen.
            assertNull(shadowOf((Application) app).getNextStartedActivity());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void aClosedFormIsNoLongerHeldByTheRouteTask() throws Exception {
        signIn("13800138102");
        ActivityController<SubscripeActivity> form =
                Robolectric.buildActivity(SubscripeActivity.class, new Intent(app, SubscripeActivity.class)).setup();
        // The form is closed with its back button before the controller tears it down; after
        // destroy, RouteTask's private listeners list, read by reflection, must not hold it.
        form.get().findViewById(R.id.btn_left).performClick();
        form.pause().stop().destroy();
        Field listeners = RouteTask.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        assertFalse(((List<?>) listeners.get(RouteTask.getInstance(app))).contains(form.get()));
    }
}

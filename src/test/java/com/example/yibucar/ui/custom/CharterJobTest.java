/*
 * Drives the charter flow end to end under Robolectric. The charter tile opens the hourly form,
 * which takes a located start, a time and an hour count from wheel popups. The grade screen comes
 * next, then the confirmation that submits to the backend store. The static popup helpers are
 * shared with the rent tests, so they reach the application through RuntimeEnvironment instead of
 * an instance field. Each test signs in its own phone number, and the assertions compare what the
 * screens show with what the store ends up holding.
 */
package com.example.yibucar.ui.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.example.yibucar.AppTestCase;
import com.example.yibucar.R;
import com.example.yibucar.ui.CharterRateActivity;
import com.example.yibucar.ui.DirectElectionActivity;
import com.example.yibucar.ui.datecontrol.WheelView;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class CharterJobTest extends AppTestCase {

    /** The popup the screen shows last. */
    static View popup() {
        // Static, so it asks RuntimeEnvironment for the application; it returns the content of
        // whichever popup window was shown most recently, so it must be called after the tap that
        // opens the popup.
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Drags the popup's number wheel by the given number of items, then confirms. */
    static void pickNumber(int items) {
        View view = popup();
        WheelView wheel = (WheelView) view.findViewById(R.id.wheelview_number);
        // One wheel item is taken as 40 dp, converted to pixels with the screen density, so the
        // drag covers the given number of whole rows.
        float step = 40 * wheel.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        // Down at y 300, a move up by that many rows, then up at the same point: the upward drag
        // advances the wheel, so in these tests a drag of 2 reads 3h and a drag of 20 stops at
        // 13h.
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 300, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, 300 - items * step, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 300 - items * step, 0));
        view.findViewById(R.id.tv_ok).performClick();
    }


    /** From the charter tile to the confirmation, with the hours the wheel gives after the drag. */
    private CharterCarSubmitActivity toConfirmation(int drag) {
        // The charter tile's pickup control starts the form, and awaitStarted supplies the Intent
        // so the form opens exactly as the app asked.
        open(CharterRateActivity.class, new Intent()).findViewById(R.id.tv_pickup).performClick();
        Activity charter = open(CharterCarActivity.class, awaitStarted());
        locate(34.2610, 108.9423);
        // The start site is filled only once the location set above reaches the form, so every
        // later step depends on this wait.
        await(() -> text(charter, R.id.et_sub_startsite).length() > 0);
        charter.findViewById(R.id.layout_sub_time).performClick();
        // The time popup is confirmed at its initial wheel positions.
        popup().findViewById(R.id.tv_ok).performClick();
        charter.findViewById(R.id.layout_how_time).performClick();
        pickNumber(drag);
        charter.findViewById(R.id.btn_sub_scribe).performClick();
        DirectElectionActivity grades = open(DirectElectionActivity.class, awaitStarted());
        await(() -> ((ListView) grades.findViewById(R.id.lv_car_gread)).getCount() > 0);
        grades.findViewById(R.id.btn_direct).performClick();
        CharterCarSubmitActivity submit = open(CharterCarSubmitActivity.class, awaitStarted());
        // The coupon row naming the 10-yuan cash coupon shows that the confirmation has loaded the
        // user's coupons and priced the trip.
        await(() -> text(submit, R.id.tv_coupon).startsWith("10.0元现金券"));
        return submit;
    }

    @Test
    public void charterACarByTheHour() {
        Store.User user = signIn("13800138100");
        CharterCarSubmitActivity submit = toConfirmation(2);
        assertEquals("3h", text(submit, R.id.tv_how_time));
        assertEquals("舒适型", text(submit, R.id.tv_car_type));
        assertEquals("￥230", text(submit, R.id.tv_money));

        submit.findViewById(R.id.btn_submit).performClick();
        // Submitting must start the success screen; the order is then read as the store's first,
        // and must carry type 2 and the 3 hours as its length.
        assertEquals(CharterCarSubmitSuccessActivity.class.getName(), awaitStarted().getComponent().getClassName());
        Store.Order order = store.orders.values().iterator().next();
        assertEquals(user.id, order.userId);
        assertEquals(2, order.type);
        assertEquals(3, order.length, 0);
        assertEquals(text(submit, R.id.tv_sub_startsite), order.startSite);
    }

    @Test
    public void theFormAsksForTimeHoursAndAPosition() {
        signIn("13800138101");
        open(CharterRateActivity.class, new Intent()).findViewById(R.id.tv_pickup).performClick();
        Activity charter = open(CharterCarActivity.class, awaitStarted());
        View go = charter.findViewById(R.id.btn_sub_scribe);
        go.performClick();
        // The form checks in the order time, hours, position; since no location was set here, the
        // last check still blocks booking after both wheels are filled.
        awaitToast("请选择用车时间");
        charter.findViewById(R.id.layout_sub_time).performClick();
        popup().findViewById(R.id.tv_ok).performClick();
        go.performClick();
        awaitToast("请选择用车时长");
        charter.findViewById(R.id.layout_how_time).performClick();
        pickNumber(1);
        go.performClick();
        awaitToast("无法定位您的位置，请尝试退出重新进入！");
        // None of the blocked taps may have started a screen.
        assertNull(shadowOf((Application) app).getNextStartedActivity());
    }

    @Test
    public void thirteenHoursAreOfferedAndTheBackendsRefusalIsShown() {
        signIn("13800138102");
        CharterCarSubmitActivity submit = toConfirmation(20);
        assertEquals("13h", text(submit, R.id.tv_how_time));
        // The two totals, 230 for 3h and 1030 for 13h, differ by 800 for the ten extra hours.
        assertEquals("￥1030", text(submit, R.id.tv_money));
        synchronized (store) { // spent meanwhile on another order
            store.coupons.values().forEach(c -> c.used = true);
        }

        // With every coupon spent, the backend refuses: the toast shows, no success screen starts
        // and no order is stored.
        submit.findViewById(R.id.btn_submit).performClick();
        awaitToast("优惠券不可用");
        assertNull(shadowOf((Application) app).getNextStartedActivity());
        assertTrue(store.orders.isEmpty());
        assertFalse(submit.isFinishing()); // the form stays for another try
    }

    /** Presses the back key on the popup shown last, as a user closes it. */
    static void backOnPopup() {
        shadowOf(Looper.getMainLooper()).idle(); // the popup's window is laid out
        View decor = popup().getRootView();
        // Down then up on the popup's root view, as a hardware back press arrives; the popup must
        // be dismissed afterwards.
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void pickersClosedWithTheBackKeyLeaveTheScreenUndimmed() {
        signIn("13800138103");
        open(CharterRateActivity.class, new Intent()).findViewById(R.id.tv_pickup).performClick();
        Activity charter = open(CharterCarActivity.class, awaitStarted());
        // Each wheel row dims the form to 0.7 while its popup shows, and closing the popup with
        // back must restore full opacity.
        for (int row : new int[] {R.id.layout_sub_time, R.id.layout_how_time}) {
            charter.findViewById(row).performClick();
            assertEquals(0.7f, charter.getWindow().getAttributes().alpha, 0);
            backOnPopup();
            assertEquals(1f, charter.getWindow().getAttributes().alpha, 0);
        }

        // The coupon popup on the confirmation screen is checked the same way.
        CharterCarSubmitActivity submit = toConfirmation(0);
        submit.findViewById(R.id.layout_coupon).performClick();
        backOnPopup();
        assertEquals(1f, submit.getWindow().getAttributes().alpha, 0);
    }
}

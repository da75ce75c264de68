/*
 * Builds a finished order through PayMentJobTest.finishedOrder, opens the payment screen on it and
 * follows the fare detail, checking each field against the store: places, time, driver, the three
 * amounts from store.fare, and the popup listing the order's fare items. Views are polled until
 * they are filled.
 */
package com.example.yibucar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.example.yibucar.AppTestCase;
import com.example.yibucar.R;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class CostJobTest extends AppTestCase {


    @Test
    public void theFareDetailShowsTheOrderAndItsFareItems() {
        Store.User user = signIn("13800138000");
        Store.Order order = PayMentJobTest.finishedOrder(store, user, 0);
        // The three amounts are compared as Java prints a double, so 240 must appear as 240.0.
        double[] fare = store.fare(order);
        // The payment screen is opened as from a message, with the order's id in orderid.
        PayMentActivity pay = open(PayMentActivity.class,
                new Intent(app, PayMentActivity.class).putExtra("action", "message").putExtra("orderid", order.id));
        pay.findViewById(R.id.layout_to_cost).performClick();
        CostActivity cost = open(CostActivity.class, awaitStarted());
        View screen = cost.getWindow().getDecorView();
        await(() -> text(screen, R.id.tv_order_state).length() > 0);
        assertEquals("已完成", text(screen, R.id.tv_order_state));
        assertEquals("钟楼", text(screen, R.id.tv_startsite_cost));
        assertEquals("大雁塔", text(screen, R.id.tv_endsite_cost));
        assertEquals(order.useTime, text(screen, R.id.tv_time_cost));
        assertEquals("立即用车", text(screen, R.id.tv_total_distance_cost));
        assertEquals("王师傅", text(screen, R.id.tv_starting_cost));
        assertEquals("13800138000", text(screen, R.id.tv_when_fee_cost));
        assertEquals(fare[0] + "", text(screen, R.id.tv_original_cost));
        assertEquals(fare[1] + "", text(screen, R.id.tv_coupon_cost));
        assertEquals(fare[2] + "", text(screen, R.id.tv_deel_cost));

        cost.findViewById(R.id.layout_total_money).performClick();
        // The popup opened by the total row is the application's latest popup window.
        PopupWindow items = shadowOf((Application) app).getLatestPopupWindow();
        assertTrue(items.isShowing());
        View popup = items.getContentView();
        await(() -> text(popup, R.id.item_popupwindows_pay).length() > 0);
        assertEquals("需支付" + fare[2] + "元", text(popup, R.id.item_popupwindows_pay));
        // The popup's list must hold one row per item store.items returns.
        assertEquals(store.items(order).size(), ((ListView) popup.findViewById(R.id.lv_payitem)).getAdapter().getCount());
    }
}

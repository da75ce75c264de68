/*
 * Drives the order-list screen under Robolectric against the in-process backend store. Each test
 * signs a user in, seeds orders through order(), opens the route screen and reads rows through the
 * list adapter. Rows are expected newest first, with a title made of the order kind and its state,
 * then the order number, use time and both sites. A tap is checked by the intent it starts, and
 * that intent is then opened to see the target screen load the order. Later steps change the store
 * under its lock and then push a message, and the lists are expected to refresh from that push.
 */
package com.example.yibucar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import com.example.yibucar.AppTestCase;
import com.example.yibucar.R;
import com.example.yibucar.ui.custom.AirportTakeServerActivity;
import com.example.yibucar.ui.custom.NowCarActivity;
import com.example.yibucar.ui.custom.SubscribeServerActivity;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class PersonalRouteJobTest extends AppTestCase {

    /**
     * Set by signIn at the start of each test; order() reads its id and phone, so it must be set
     * before any order is made.
     */
    private Store.User user;

    /** An order of the user's as the backend holds it once placed, moved on by the driver to the given state. */
    private Store.Order order(int type, int state) {
        Store.Order o = new Store.Order();
        o.userId = user.id;
        o.type = type;
        o.grade = 2;
        o.startSite = "钟楼";
        o.startXY = "34.2610,108.9423";
        o.endSite = "大雁塔";
        o.endXY = "34.2192,108.9642";
        o.useTime = Store.now();
        o.linkName = "自己";
        o.linkPhone = user.phone;
        // The store is changed under its own lock, as every store change in these tests is, so the
        // steps don't interleave with other code holding it.
        synchronized (store) {
            store.addOrder(o);
            // State 5 is written directly without accept, so a cancelled order has no driver.
            // States 1 to 4 build up through the store's calls in order: accept, then start for 3
            // and 4, then finish for 4. For example, state 3 runs accept and start only.
            if (state == 5) {
                o.state = 5;
            }
            if (state > 0 && state < 5) {
                // Driver ids cycle through 1 to 8 by order id: ids 1 and 9 get driver 1, and id 10
                // gets driver 2.
                store.accept(o.id, 1 + (o.id - 1) % 8);
            }
            if (state > 2 && state < 5) {
                store.start(o.id);
            }
            if (state == 4) {
                store.finish(o.id, 5, 12);
            }
        }
        return o;
    }

    private PersonalRouteActivity openRoute() {
        return open(PersonalRouteActivity.class, new Intent());
    }

    /** Waits until the list shows n rows and returns row i's texts: title, number, time, start, end. */
    private String row(ListView list, int n, int i) {
        // The wait covers the time before the adapter is set and filled; the adapter is read only
        // after it.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == n);
        // A fresh row view is built with no convertView, so its texts come straight from the
        // adapter's current data.
        View row = list.getAdapter().getView(i, null, list);
        return text(row, R.id.tv_ordering_title) + "|" + text(row, R.id.tv_test1) + "|" + text(row, R.id.start_time_tv)
                + "|" + text(row, R.id.start_site_tv) + "|" + text(row, R.id.end_site_tv);
    }


    private Intent tap(ListView list, int i) {
        // Clicks row i as the user would, passing i as both position and id, and returns the
        // intent of the activity that click starts.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        return awaitStarted();
    }

    @Test
    public void ordersInProgressShowTheirKindAndPayStateAndOpenTheScreenTheirStateNeeds() {
        user = signIn("13800138011");
        // The accepted order is placed first, so the unpaid order, placed second, is expected in
        // row 0.
        Store.Order accepted = order(0, 1), unpaid = order(0, 4);
        open(MainActivity.class, new Intent());
        // Opening the home screen while orders are in progress shows a dialog, and its positive
        // button is expected to start the route screen, whose intent is then opened.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PersonalRouteActivity route = open(PersonalRouteActivity.class, awaitStarted());
        ListView list = (ListView) route.findViewById(R.id.listview_ordering);
        assertEquals("（实时）未支付|订单编号" + unpaid.number + "|" + unpaid.useTime + "|钟楼|大雁塔", row(list, 2, 0));
        assertEquals("（实时）进行中|订单编号" + accepted.number + "|" + accepted.useTime + "|钟楼|大雁塔", row(list, 2, 1));

        // A finished, unpaid order opens the pay screen, which must show the third fare element
        // the store computes for it.
        Intent pay = tap(list, 0);
        assertEquals(PayMentActivity.class.getName(), pay.getComponent().getClassName());
        TextView due = (TextView) open(PayMentActivity.class, pay).findViewById(R.id.tv_pay);
        await(() -> due.getText().toString().equals("需支付" + store.fare(unpaid)[2] + "元"));

        // An accepted real-time order opens the now-car screen, which should show the assigned
        // driver's name from the store.
        Intent nowCar = tap(list, 1);
        assertEquals(NowCarActivity.class.getName(), nowCar.getComponent().getClassName());
        TextView driver = (TextView) open(NowCarActivity.class, nowCar).findViewById(R.id.tv_driver_name);
        await(() -> driver.getText().toString().equals(store.drivers.get(accepted.driverId).name));
    }

    @Test
    public void bookedAndAirportOrdersReopenTheirWaitingScreenWithoutPlacingThemAgain() {
        user = signIn("13800138012");
        // The booked order is still waiting in state 0 and is placed first, so the accepted
        // airport order is row 0.
        Store.Order booked = order(1, 0), airport = order(4, 1);
        ListView list = (ListView) openRoute().findViewById(R.id.listview_ordering);
        assertEquals("（接机）进行中|订单编号" + airport.number + "|" + airport.useTime + "|钟楼|大雁塔", row(list, 2, 0));

        Intent take = tap(list, 0);
        assertEquals(AirportTakeServerActivity.class.getName(), take.getComponent().getClassName());
        TextView airportDriver = (TextView) open(AirportTakeServerActivity.class, take).findViewById(R.id.tv_driver_name);
        await(() -> airportDriver.getText().toString().equals(store.drivers.get(airport.driverId).name));

        // The booked order, still unaccepted, opens the booking wait screen; accepting it with
        // driver 5 and pushing OrderReceive must fill in that driver's name.
        Intent sub = tap(list, 1);
        assertEquals(SubscribeServerActivity.class.getName(), sub.getComponent().getClassName());
        TextView driver = (TextView) open(SubscribeServerActivity.class, sub).findViewById(R.id.tv_driver_name);
        synchronized (store) {
            store.accept(booked.id, 5);
        }
        push("{\"MsgType\":\"OrderReceive\",\"OrderID\":" + booked.id + "}");
        await(() -> driver.getText().toString().equals(store.drivers.get(5).name));
        // Still two orders, so reopening the waiting screens placed no new order.
        assertEquals(2, store.orders.size());
    }

    @Test
    public void aCharterOrderInProgressIsListedAndATapOnItOpensNoScreen() {
        user = signIn("13800138016");
        // Type 2 is listed as a charter; it is accepted like the real-time order in the first
        // test, but its row starts nothing.
        order(2, 1);
        ListView list = (ListView) openRoute().findViewById(R.id.listview_ordering);
        assertEquals("（包车）进行中", row(list, 1, 0).split("\\|")[0]);
        // Clicked directly rather than through tap(), which waits for a started activity.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // No queued started-activity intent means the click launched nothing.
        assertNull(shadowOf((Application) app).getNextStartedActivity());
    }

    @Test
    public void cancellingAnOrderRemovesItsRowUnlessTheTripHasStarted() {
        user = signIn("13800138013");
        // The started trip is placed first, so the waiting order is row 0 and is cancelled first.
        Store.Order started = order(0, 3), waiting = order(0, 0);
        ListView list = (ListView) openRoute().findViewById(R.id.listview_ordering);
        // Only waits for both rows; their text is not checked.
        row(list, 2, 0);
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_cancel_order).performClick();
        // The cancelled row leaves the list and the store marks the order state 5, the state
        // order() uses for a cancelled one.
        await(() -> list.getAdapter().getCount() == 1);
        assertEquals(5, waiting.state);
        // Row 0 is now the started trip; its cancel is refused with a toast, and the list and its
        // state stay as they were.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_cancel_order).performClick();
        awaitToast("行程已开始，无法取消");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(3, started.state);
    }

    @Test
    public void historyListsEndedAndCancelledOrdersAndOpensTheirDetail() {
        user = signIn("13800138014");
        // The running order stays in progress, so history starts with two rows: the paid one,
        // placed later, in row 0, then the cancelled one.
        Store.Order cancelled = order(0, 5), paid = order(1, 4);
        Store.Order running = order(0, 1);
        synchronized (store) {
            // Marked paid under the store's lock so its history title includes the paid state.
            paid.payState = "1";
        }
        PersonalRouteActivity route = openRoute();
        // The first tab's list is shown before the user turns to the second.
        await(() -> ((ListView) route.findViewById(R.id.listview_ordering)).getAdapter() != null);
        // Switches to the history tab; the history list is looked up only once it exists.
        route.findViewById(R.id.rbtn_historyorder).performClick();
        await(() -> route.findViewById(R.id.listview_history) != null);
        ListView list = (ListView) route.findViewById(R.id.listview_history);
        assertEquals("已完成（已支付）|订单编号" + paid.number + "|" + paid.useTime + "|钟楼|大雁塔", row(list, 2, 0));
        assertEquals("已撤销|订单编号" + cancelled.number + "|" + cancelled.useTime + "|钟楼|大雁塔", row(list, 2, 1));

        // An ended order's row opens the cost screen, which shows the booked kind for a type 1
        // order and the same third fare element as its fee.
        Intent detail = tap(list, 0);
        assertEquals(CostActivity.class.getName(), detail.getComponent().getClassName());
        CostActivity cost = open(CostActivity.class, detail);
        TextView kind = (TextView) cost.findViewById(R.id.tv_total_distance_cost);
        await(() -> kind.getText().toString().equals("预约用车"));
        assertEquals(String.valueOf(store.fare(paid)[2]), text(cost.getWindow().getDecorView(), R.id.tv_deel_cost));

        // Cancelling the running order in the store and pushing sysOrderCancel must move it into
        // history as row 0 of three.
        synchronized (store) {
            running.state = 5;
        }
        push("{\"MsgType\":\"sysOrderCancel\",\"OrderID\":" + running.id + "}");
        assertEquals("已撤销|订单编号" + running.number + "|" + running.useTime + "|钟楼|大雁塔", row(list, 3, 0));
    }

    @Test
    public void theListsFollowPushesAndPayments() {
        user = signIn("13800138015");
        // State 3 is a started trip; finishing it in the store and pushing OrderOver must turn its
        // title to unpaid.
        Store.Order o = order(0, 3);
        PersonalRouteActivity route = openRoute();
        ListView list = (ListView) route.findViewById(R.id.listview_ordering);
        assertEquals("（实时）进行中", row(list, 1, 0).split("\\|")[0]);
        synchronized (store) {
            store.finish(o.id, 8, 20);
        }
        push("{\"MsgType\":\"OrderOver\",\"OrderID\":" + o.id + "}");
        await(() -> row(list, 1, 0).startsWith("（实时）未支付"));

        // Static switch on PayTask, set before paying; with it, the Alipay tap must leave the
        // order paid and the in-progress list empty.
        com.alipay.sdk.app.PayTask.answerPaid = true;
        PayMentActivity pay = open(PayMentActivity.class, tap(list, 0));
        // Waits for the due amount to load before paying.
        await(() -> ((TextView) pay.findViewById(R.id.tv_pay)).getText().length() > 0);
        pay.findViewById(R.id.layout_pay_alipay).performClick();
        await(() -> list.getAdapter().getCount() == 0);
        // The store records the payment as payState "1".
        assertEquals("1", o.payState);
    }
}

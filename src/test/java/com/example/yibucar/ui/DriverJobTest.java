/*
 * Follows a charter order from the waiting screen through the service screen to payment, changing
 * the backend store directly and announcing each change by a push message. Location fixes are fed
 * through Robolectric's LocationManager, and the expected distances match distances on a sphere of
 * the Earth's mean radius. Other tests cancel an order before its details arrive or while waiting,
 * check that a push for another order is ignored, and that leaving the service screen mid-trip
 * freezes its distance and clock.
 */
package com.example.yibucar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import com.example.yibucar.AppTestCase;
import com.example.yibucar.R;
import com.example.yibucar.ui.custom.CharterServerActivity;

import java.time.Duration;
import java.util.List;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class DriverJobTest extends AppTestCase {


    /** A charter order of 3 hours the user has placed, as the backend keeps it. */
    private Store.Order charter(Store.User user) {
        Store.Order o = new Store.Order();
        o.userId = user.id;
        o.type = 2;
        o.grade = 2;
        o.length = 3;
        o.startSite = "钟楼";
        o.startXY = "34.2610,108.9423";
        o.useTime = Store.now();
        o.linkName = "张三";
        o.linkPhone = user.phone;
        // Every store change in this file is made while holding the store's monitor.
        synchronized (store) {
            return store.addOrder(o);
        }
    }

    /** The waiting screen with the order's extras, as the host starts it. */
    private ActivityController<DriverActivity> waiting(Store.Order o) {
        // Eight driver ids are passed; the test expects the order pushed to the first five, in
        // order.
        Intent intent = new Intent(app, DriverActivity.class).putExtra("orderId", o.id).putExtra("startSite", o.startSite)
                .putExtra("useTime", o.useTime).putExtra("carName", "舒适型").putExtra("price", 230.0)
                .putExtra("driverIds", "1,2,3,4,5,6,7,8");
        return Robolectric.buildActivity(DriverActivity.class, intent).setup();
    }

    @Test
    public void waitForADriverThenTheCharterInServiceUpToPayment() {
        Store.Order o = charter(signIn("13800138120"));
        ActivityController<DriverActivity> driver = waiting(o);
        DriverActivity waiting = driver.get();
        assertEquals("钟楼", text(waiting, R.id.tv_startsite_driver));
        assertEquals("230.0", text(waiting, R.id.tv_prices_driver));
        await(() -> text(waiting, R.id.tv_driverCount).equals("5") && text(waiting, R.id.tv_time_driver).endsWith("s"));
        assertEquals(List.of(1, 2, 3, 4, 5), List.copyOf(o.pushedTo));

        synchronized (store) {
            store.accept(o.id, 2);
        }
        // The push names this order, so the waiting screen is expected to start the next screen
        // and finish.
        push("{\"MsgType\":\"OrderReceive\",\"OrderID\":" + o.id + "}");
        Intent next = awaitStarted();
        assertTrue(waiting.isFinishing());
        driver.destroy();
        ActivityController<CharterServerActivity> controller =
                Robolectric.buildActivity(CharterServerActivity.class, next).setup();
        CharterServerActivity service = controller.get();
        // The service screen is built from the intent the waiting screen started; its fields are
        // polled until the order's details arrive.
        await(() -> text(service, R.id.tv_plan_km).equals("60.0km") && text(service, R.id.tv_customer_name).startsWith("李师傅"));
        assertEquals("钟楼", text(service, R.id.tv_end_site));
        assertEquals("李师傅（陕A12302）", text(service, R.id.tv_customer_name));
        assertEquals("3.0h", text(service, R.id.tv_how_time));

        // The first fix sits on the start site before the trip starts.
        locate(34.2610, 108.9423);
        synchronized (store) {
            store.start(o.id);
        }
        push("{\"MsgType\":\"OrderStart\",\"OrderID\":" + o.id + "}");
        // Just after the start the clock reads under ten seconds and the distance starts from 0.0.
        await(() -> text(service, R.id.tv_km).length() > 0 && text(service, R.id.tv_actually_time).startsWith("00:00:0"));
        assertEquals("0.0公里￥240.0", text(service, R.id.tv_km));
        // 0.6 degrees of latitude due north is 0.6 × π/180 × 6371 km ≈ 66.72 km.
        locate(34.8610, 108.9423);
        await(() -> !text(service, R.id.tv_km).startsWith("0.0"));
        assertEquals("66.72公里￥260.15", text(service, R.id.tv_km)); // 6.72 km over the 60 km of the hours, 3 each
        // 0.01 degrees of longitude at latitude 34.861 is 0.01 × π/180 × 6371 × cos 34.861° ≈ 0.91
        // km.
        locateLater(34.8610, 108.9523); // each fix adds the way from the one before
        await(() -> !text(service, R.id.tv_km).startsWith("66.72"));
        assertEquals("67.63公里￥262.89", text(service, R.id.tv_km)); // 0.91 km on, not again from the first fix

        synchronized (store) {
            store.finish(o.id, 5, 20);
        }
        push("{\"MsgType\":\"OrderOver\",\"OrderID\":" + o.id + "}");
        // Right after the OrderOver push, payment is offered and cancelling no longer is.
        assertEquals(View.VISIBLE, service.findViewById(R.id.btn_pay_order).getVisibility());
        assertEquals(View.GONE, service.findViewById(R.id.btn_cancel_service).getVisibility());
        service.findViewById(R.id.btn_pay_order).performClick();
        Intent pay = awaitStarted();
        assertEquals(PayMentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(o.id, pay.getIntExtra("orderid", 0));
        controller.destroy();
    }

    /** A fix two seconds on the device's clock after the one before, as the location service hands them on. */
    private void locateLater(double lat, double lng) {
        // Idling the main looper two seconds moves Robolectric's clocks forward and runs work due
        // in that span, so this fix's elapsed time lies two seconds after the previous one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // The fix carries both the wall time and the elapsed realtime of the moved clock.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    /** The service screen of an accepted charter order, as the waiting screen opens it. */
    private ActivityController<CharterServerActivity> service(Store.Order o) {
        synchronized (store) {
            // The order is accepted before the screen opens, as when the waiting screen hands
            // over.
            store.accept(o.id, 2);
        }
        Intent intent = new Intent(app, CharterServerActivity.class).putExtra("orderId", o.id);
        return Robolectric.buildActivity(CharterServerActivity.class, intent).setup();
    }

    @Test
    public void cancelTheCharterBeforeItsDetailsArrive() {
        Store.Order o = charter(signIn("13800138122"));
        CharterServerActivity service;
        synchronized (store) { // the backend has not answered yet
            service = service(o).get();
            service.findViewById(R.id.btn_cancel_service).performClick();
            ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The click's posted work runs before the lock is released.
            shadowOf(Looper.getMainLooper()).idle();
        }
        awaitToast("订单已取消");
        assertTrue(service.isFinishing());
        assertEquals(5, o.state);
    }

    @Test
    public void leavingTheServiceMidTripStopsItsClockAndLocating() throws InterruptedException {
        Store.Order o = charter(signIn("13800138123"));
        ActivityController<CharterServerActivity> controller = service(o);
        CharterServerActivity service = controller.get();
        await(() -> text(service, R.id.tv_plan_km).equals("60.0km"));
        locate(34.2610, 108.9423);
        synchronized (store) {
            store.start(o.id);
        }
        push("{\"MsgType\":\"OrderStart\",\"OrderID\":" + o.id + "}");
        await(() -> text(service, R.id.tv_km).length() > 0);
        service.findViewById(R.id.btn_left).performClick();
        // The screen is left and then destroyed, as when the user backs out.
        controller.pause().stop().destroy();
        // The real sleep gives other threads time to post what they still have pending; the idle
        // then runs it, so the values read next are final.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        String km = text(service, R.id.tv_km), time = text(service, R.id.tv_actually_time);
        // A fix far to the north and a further 1.5 s wait must change neither the distance nor the
        // clock.
        locateLater(34.8610, 108.9423);
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(km, text(service, R.id.tv_km));
        assertEquals(time, text(service, R.id.tv_actually_time));
    }

    @Test
    public void anotherOrdersDriverIsIgnoredAndTheWaitCanBeCancelled() {
        Store.User user = signIn("13800138121");
        Store.Order other = charter(user), o = charter(user);
        ActivityController<DriverActivity> driver = waiting(o);
        push("{\"MsgType\":\"OrderReceive\",\"OrderID\":" + other.id + "}");
        // A push for the other order must start no activity.
        assertNull(shadowOf((Application) app).getNextStartedActivity());

        // The right button asks for confirmation; confirming cancels the order.
        driver.get().findViewById(R.id.btn_right).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitToast("订单已取消");
        assertTrue(driver.get().isFinishing());
        assertEquals(5, o.state);
        driver.destroy();
    }
}

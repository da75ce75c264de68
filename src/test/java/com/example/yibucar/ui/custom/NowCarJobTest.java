/*
 * Covers the immediate-ride screen from opening to payment. It is reached from Main and located by
 * a faked position. The backend store feeds it grades, fares, settings, coupons and nearby
 * drivers, and the user gives it a destination, grade and coupon before the order is placed. The
 * tests then move the trip forward by changing the store and afterwards pushing the matching
 * message, in the order accept, arrival, start, drive, finish. The field now holds the screen
 * under test; openFromMain sets it and text(int), pickPlace and chooseCoupon read it, so a screen
 * must be opened first.
 */
package com.example.yibucar.ui.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import com.amap.api.maps.MapView;
import com.amap.api.services.nearby.NearbySearch;
import com.example.yibucar.AppTestCase;
import com.example.yibucar.R;
import com.example.yibucar.ui.DefaultAddressActivity;
import com.example.yibucar.ui.DirectElectionActivity;
import com.example.yibucar.ui.MainActivity;
import com.example.yibucar.ui.PayMentActivity;
import com.example.yibucar.ui.WebViewActivity;
import com.example.yibucar.ui.datecontrol.WheelView;
import com.example.yibucar.utils.Code;
import com.example.yibucar.utils.RouteTask;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class NowCarJobTest extends AppTestCase {

    private NowCarActivity now;

    /** The screen as Main's 现在用车 opens it for a new user (no position fix yet). */
    private NowCarActivity openFromMain() {
        signIn("13800138000");
        MainActivity main = open(MainActivity.class, new Intent());
        main.findViewById(R.id.imgbut_now_car).performClick();
        // The screen is opened with the Intent Main started, so whatever extras Main sets reach
        // it.
        return now = open(NowCarActivity.class, awaitStarted());
    }

    /** The screen located at 钟楼, with the grades, fares, settings, coupons and nearby drivers in. */
    private void openLocated() {
        // The fix is set before the screen opens; openFromMain alone leaves the screen without
        // one.
        locate(34.2610, 108.9423);
        openFromMain();
        // Waits for every load the tests rely on, including the start address text, since these
        // arrive after the screen is created.
        await(() -> now.fareConfigBean != null && now.sysConfigBean != null && now.couponList != null
                && now.driverIds != null && !text(R.id.et_groud).isEmpty());
    }

    /**
     * Taps the view, types the keyword (null: leaves the text it opens with) on the address screen it opens, picks
     * the first place found and hands it back.
     */
    private Intent pickPlace(int view, String keyword) {
        now.findViewById(view).performClick();
        Intent request = awaitStarted();
        DefaultAddressActivity screen = open(DefaultAddressActivity.class, request);
        ListView saved = screen.findViewById(R.id.lv_person_collection);
        // Typing waits until the saved-address list has an adapter, that is, until the screen has
        // finished its first load.
        await(() -> saved.getAdapter() != null);
        if (keyword != null) {
            ((TextView) screen.findViewById(R.id.et_person_end_address)).setText(keyword);
        }
        ListView places = screen.findViewById(R.id.lv_bourn);
        // At least one search result must be listed before the first row is tapped.
        await(() -> places.getAdapter() != null && places.getAdapter().getCount() > 0);
        shadowOf(places).performItemClick(0);
        // The address screen's result is handed back to the calling screen by hand; the returned
        // request lets callers inspect the extras the screen sent.
        shadowOf(now).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return request;
    }

    /** Calls a car to 大雁塔 and waits for the order. */
    private Store.Order callCar() {
        openLocated();
        pickPlace(R.id.btn_input_endsite, "大雁塔");
        now.findViewById(R.id.btn_submit).performClick();
        // Waits for the success toast, then looks the order up by the id the screen kept; the
        // lookup yields null if that id is not in the store.
        awaitToast("下单成功");
        synchronized (store) {
            return store.orders.get(now.currentOrderId);
        }
    }

    private String text(int id) {
        return text(now.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private View popup() {
        return shadowOf((Application) app).getLatestPopupWindow().getContentView();
    }

    private void chooseCoupon(int row) {
        // Opens the coupon wheel; in the tests below, row 0 means no coupon and row 2 is the 8.0
        // discount.
        now.findViewById(R.id.layout_coupon).performClick();
        ((WheelView) popup().findViewById(R.id.wheelview_coupon)).setCurrentItem(row);
        popup().findViewById(R.id.tv_ok).performClick();
    }

    @Test
    public void openItLocatedWithGradeCouponAndNearbyDrivers() {
        openLocated();
        assertEquals("陕西省西安市碑林区东大街与南大街交汇处钟楼", text(R.id.et_groud));
        assertEquals("经济型", text(R.id.btn_election));
        assertEquals(10, now.fareConfigBean.getStartFare(), 0);
        assertEquals(5, now.sysConfigBean.getAwaitTimeLength(), 0);
        assertEquals("10.0元现金券", text(R.id.tv_coupon_name));
        // All eight drivers are within 10 km, nearest first; each is drawn beside the pick-up marker.
        assertEquals("1,2,3,4,6,5,7,8", now.driverIds);
        assertEquals(9, ((MapView) now.findViewById(R.id.gaodemap)).getMap().getMapScreenMarkers().size());
    }

    @Test
    public void setTheDestinationThenChangeTheStart() {
        openLocated();
        Intent request = pickPlace(R.id.btn_input_endsite, "大雁塔");
        assertEquals("029", request.getStringExtra("City"));
        assertEquals("雁塔区大雁塔", text(R.id.tv_end_site));
        // 5.0 km in 11 minutes: 10 + 2 x 5.0 + 0.4 x 11 = 24.4, less the 10-yuan coupon.
        assertEquals("￥14", text(R.id.tv_future_price));
        // Tapping the destination reopens the address screen already searching for the current
        // destination, so leaving the keyword alone picks the same place again.
        pickPlace(R.id.tv_end_site, null); // opens searching for the destination set
        assertEquals("雁塔区大雁塔", text(R.id.tv_end_site));

        pickPlace(R.id.et_start_site, "小寨十字");
        assertEquals("雁塔区小寨十字", text(R.id.et_start_site));
        assertEquals("￥4", text(R.id.tv_future_price));

        // A saved address for this user is added straight to the store; the star beside the start
        // opens a popup listing it, and picking it moves the start and reprices the trip.
        Map<String, Object> site = Map.of("VipAddressID", 1, "VipAddressName", "西安北站", "VipAddressXy", "34.3770,108.9380",
                "UserID", store.userByPhone("13800138000").id);
        synchronized (store) {
            store.addresses.add(site);
        }
        now.findViewById(R.id.img_site_start_collent).performClick();
        ListView saved = popup().findViewById(R.id.lv_commonsite);
        await(() -> saved.getAdapter().getCount() == 1);
        shadowOf(saved).performItemClick(0);
        assertEquals("西安北站", text(R.id.et_start_site));
        assertEquals("￥50", text(R.id.tv_future_price));
    }

    @Test
    public void chooseTheCarGrade() {
        openLocated();
        pickPlace(R.id.btn_input_endsite, "大雁塔");
        now.findViewById(R.id.btn_election).performClick();
        Intent request = awaitStarted();
        DirectElectionActivity screen = open(DirectElectionActivity.class, request);
        ListView grades = screen.findViewById(R.id.lv_car_gread);
        await(() -> grades.getAdapter().getCount() == 3);
        // populateItems lays out the rows so that getChildAt can return the second one.
        shadowOf(grades).populateItems();
        assertEquals("舒适型", text(grades.getChildAt(1).findViewById(R.id.tv_car_name)));
        assertEquals("￥34", text(grades.getChildAt(1).findViewById(R.id.tv_car_grades)));
        // Picking row 1 and confirming sends 舒适型 back to the screen, and the grade is also kept as
        // 2 in the userinfos preferences.
        shadowOf(grades).performItemClick(1);
        screen.findViewById(R.id.btn_direct).performClick();
        await(screen::isFinishing);
        shadowOf(now).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals("舒适型", text(R.id.btn_election));
        // 14 + 2.8 x 5.0 + 0.5 x 11 = 33.5, less 10: 23.5 shows as 24.
        assertEquals("￥24", text(R.id.tv_future_price));
        assertEquals(2, app.getSharedPreferences("userinfos", Context.MODE_PRIVATE).getInt("CAR_GRADE", 0));
    }

    @Test
    public void changeTheCouponAndSeeThePriceDetail() {
        openLocated();
        pickPlace(R.id.btn_input_endsite, "大雁塔");
        chooseCoupon(0);
        assertEquals("不使用优惠券", text(R.id.tv_coupon_name));
        // With no coupon the full 24.4 shows as 24; the 8.0 discount takes 20 per cent, 4.88 off,
        // leaving 19.52, which shows as 20.
        assertEquals("￥24", text(R.id.tv_future_price));
        chooseCoupon(2);
        assertEquals("8.0折扣券", text(R.id.tv_coupon_name));
        assertEquals("￥20", text(R.id.tv_future_price));

        now.findViewById(R.id.layout_balance_1moneys).performClick();
        View detail = popup();
        // The detail popup splits the same fare: start 10.0, distance 2 x 5.0 as 10.00, time 0.4 x
        // 11 as 4.40, and the 4.88 discount rounded to -5.
        assertEquals("￥20", text(detail.findViewById(R.id.item_popupwindows_balance)));
        assertEquals("￥10.0", text(detail.findViewById(R.id.item_popupwindows_qibu)));
        assertEquals("￥10.00", text(detail.findViewById(R.id.item_popupwindows_Photo)));
        assertEquals("￥4.40", text(detail.findViewById(R.id.item_popupwindows_camera)));
        assertEquals("￥-5", text(detail.findViewById(R.id.item_popupwindows_coupon)));
    }

    @Test
    public void callTheCarAndNotifyTheNearbyDriversInFives() {
        Store.Order order = callCar();
        assertEquals("通知师傅", text(R.id.title_text));
        assertEquals("雁塔区大雁塔", order.endSite);
        // The start coordinates are written from the doubles, so 34.2610 becomes 34.261.
        assertEquals("34.261,108.9423", order.startXY);
        assertEquals(1, order.grade);
        assertEquals(1, order.couponId);
        // The countdown must show a positive number of seconds; the driver count then reaches 5
        // before 8, one batch of five and then the remaining three.
        await(() -> text(R.id.tv_notify_driver_time).matches("[1-9]\\d*s"));
        await(() -> text(R.id.tv_notify_driver_count).equals("5"));
        await(() -> text(R.id.tv_notify_driver_count).equals("8"));
        synchronized (store) {
            assertEquals(8, order.pushedTo.size());
        }
    }

    @Test
    public void callingChecksStartDestinationAndGrade() {
        synchronized (store) {
            store.data.remove("fares"); // the grades can't be had
        }
        openFromMain();
        // Calling checks in the order start, destination, grade: without a fix the first toast is
        // the location failure, and once start and destination are set the removed fares stop the
        // last step.
        now.findViewById(R.id.btn_submit).performClick();
        awaitToast("定位失败，请退出该页面重新定位");
        locate(34.2610, 108.9423);
        await(() -> !text(R.id.et_groud).isEmpty());
        now.findViewById(R.id.btn_submit).performClick();
        awaitToast("请输入目的地");
        pickPlace(R.id.btn_input_endsite, "大雁塔");
        now.findViewById(R.id.btn_submit).performClick();
        awaitToast("赶快先选择喜欢的车型吧");
        synchronized (store) {
            // None of the refused taps may have stored an order.
            assertTrue(store.orders.isEmpty());
        }
    }

    @Test
    public void aRefusedOrderLeavesTheScreenAsItWas() {
        openLocated();
        pickPlace(R.id.btn_input_endsite, "大雁塔");
        synchronized (store) {
            store.coupons.get(1).used = true; // the applied coupon was used up meanwhile
        }
        now.findViewById(R.id.btn_submit).performClick();
        awaitToast("优惠券不可用");
        // The refusal leaves the title, the booking layout and the hidden waiting layout as they
        // were before submitting.
        assertEquals("现在用车", text(R.id.title_text));
        assertEquals(View.VISIBLE, now.findViewById(R.id.layout_now_car).getVisibility());
        assertEquals(View.GONE, now.findViewById(R.id.layout_notify_driver).getVisibility());
    }

    @Test
    public void cancelWhileWaiting() throws InterruptedException {
        Store.Order order = callCar();
        now.findViewById(R.id.btn_cancel_order).performClick();
        // The positive button of the confirmation dialog carries out the cancel.
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitToast("订单已取消");
        assertEquals("现在用车", text(R.id.title_text));
        assertEquals(View.VISIBLE, now.findViewById(R.id.btn_submit).getVisibility());
        assertEquals(View.GONE, now.findViewById(R.id.layout_notify_driver).getVisibility());
        synchronized (store) {
            assertEquals(5, order.state); // cancelled: no longer among the orders in progress
        }
        // The pushCount taken before sleeping must not grow over a full interval, which shows that
        // no batch goes out after cancelling.
        int batches = now.pushCount;
        Thread.sleep(5500); // a batch goes out every 5 s while drivers remain
        assertEquals(batches, now.pushCount);
    }

    @Test
    public void aClosedScreenIsNoLongerHeldByTheRouteAndNearbySearches() throws Exception {
        signIn("13800138001");
        ActivityController<NowCarActivity> screen =
                Robolectric.buildActivity(NowCarActivity.class, new Intent(app, NowCarActivity.class)).setup();
        // After btn_left is tapped, the activity is taken through pause, stop and destroy.
        screen.get().findViewById(R.id.btn_left).performClick();
        screen.pause().stop().destroy();
        for (Object task : new Object[] {RouteTask.getInstance(app), NearbySearch.getInstance(app)}) {
            // The listeners field is private, so it is read by reflection; neither singleton may
            // still list the destroyed screen.
            Field listeners = task.getClass().getDeclaredField("listeners");
            listeners.setAccessible(true);
            assertFalse(((List<?>) listeners.get(task)).contains(screen.get()));
        }
    }

    @Test
    public void followTheDriver() {
        Store.Order order = callCar();
        synchronized (store) {
            // Each step changes the store first and only then pushes the message, so the data is
            // in place before the screen is told.
            store.accept(order.id, 2);
        }
        push("{\"MsgType\":\"OrderReceive\",\"OrderID\":" + order.id + "}");
        await(() -> text(R.id.title_text).equals("等待接驾"));
        assertEquals("李师傅", text(R.id.tv_driver_name));
        assertEquals("陕A12302", text(R.id.tv_car_sign));
        assertEquals("丰田卡罗拉", text(R.id.tv_car_name));
        assertEquals("4.9", text(R.id.tv_driver_score));
        assertEquals("540单", text(R.id.tv_driver_order_count));
        now.findViewById(R.id.image_call_driver).performClick();
        Intent dial = awaitStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13991000002", dial.getDataString());

        synchronized (store) {
            store.arrive(order.id);
        }
        push("{\"MsgType\":\"OrderGetTo\",\"OrderID\":" + order.id + "}");
        // Only the leading digits of the wait timer are matched, because it keeps counting.
        await(() -> text(R.id.tv_notice_message).contains("等待计时：00:00:0"));

        synchronized (store) {
            store.start(order.id);
            store.drive(order.id, 2, 5);
        }
        push("{\"MsgType\":\"OrderStart\",\"OrderID\":" + order.id + "}");
        // After the start the screen shows the destination and the 2.0 km driven.
        await(() -> text(R.id.tv_service_end_site).equals("雁塔区大雁塔") && text(R.id.tv_km).equals("2.0"));
        synchronized (store) {
            store.drive(order.id, 3.456, 7);
        }
        // The new position makes the screen refresh: 3.456 km shows rounded to 3.46, and the fare
        // shown must equal the store's first fare value.
        locate(34.2500, 108.9500);
        await(() -> text(R.id.tv_km).equals("3.46"));
        synchronized (store) {
            assertEquals(String.valueOf(store.fare(order)[0]), text(R.id.tv_money));
        }
    }

    @Test
    public void theTripOverOpensThePayment() {
        Store.Order order = callCar();
        synchronized (store) {
            store.accept(order.id, 3);
        }
        push("{\"MsgType\":\"OrderReceive\",\"OrderID\":" + order.id + "}");
        await(() -> text(R.id.title_text).equals("等待接驾"));
        synchronized (store) {
            store.start(order.id);
            store.finish(order.id, 1, 12);
        }
        push("{\"MsgType\":\"OrderOver\",\"OrderID\":" + order.id + "}");
        Intent pay = awaitStarted();
        // The finish opens payment for this order's id and closes the waiting screen.
        assertEquals(PayMentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(order.id, pay.getIntExtra("orderid", 0));
        assertTrue(now.isFinishing());
        TextView due = (TextView) open(PayMentActivity.class, pay).findViewById(R.id.tv_pay);
        await(() -> due.getText().length() > 0);
        synchronized (store) { // the 10-yuan cash coupon off the fare, in cents
            // BigDecimal does the subtraction so the expected amount is written exactly, without
            // binary floating-point artefacts.
            assertEquals("需支付" + BigDecimal.valueOf(store.fare(order)[0]).subtract(BigDecimal.TEN) + "元", text(due));
        }
    }

    @Test
    public void theFareRules() {
        openLocated();
        now.findViewById(R.id.btn_right).performClick();
        WebViewActivity rules = open(WebViewActivity.class, awaitStarted());
        assertEquals("计费规则", ((TextView) rules.findViewById(R.id.title_text)).getText().toString());
        assertEquals(Code.CALC_MONEY, shadowOf((WebView) rules.findViewById(R.id.wv_url)).getLastLoadedUrl());
    }
}

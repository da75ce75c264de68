/*
 * Drives the rent flow. The charter tile's drop-off control opens the day-rent form, which needs a
 * time, a day count from the shared number wheel and a way to take the car. That way is either a
 * store chosen on the store screen or delivery to the located address through the checkbox. The
 * grade and confirmation screens follow as in the charter tests. Each submitted order is then
 * checked in the store for type 3, its days, its take way and its start. The wheel and popup
 * helpers come from CharterJobTest.
 */
package com.example.yibucar.ui.custom;

import static com.example.yibucar.ui.custom.CharterJobTest.backOnPopup;
import static com.example.yibucar.ui.custom.CharterJobTest.pickNumber;
import static com.example.yibucar.ui.custom.CharterJobTest.popup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.example.yibucar.AppTestCase;
import com.example.yibucar.R;
import com.example.yibucar.ui.CharterRateActivity;
import com.example.yibucar.ui.DirectElectionActivity;

import java.text.SimpleDateFormat;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class RentJobTest extends AppTestCase {

    /** The rent form, opened from the charter tile, once the device has been located. */
    private RateCarActivity openRent() {
        open(CharterRateActivity.class, new Intent()).findViewById(R.id.tv_drop_off).performClick();
        RateCarActivity rent = open(RateCarActivity.class, awaitStarted());
        locate(34.2610, 108.9423);
        // The city label reading 西安市 shows that the location set above has reached the form.
        await(() -> text(rent, R.id.tv_city).equals("西安市"));
        return rent;
    }

    /** 门店自提: the store screen, searched for 雁塔, answers with the one store it finds. */
    private void pickStore(RateCarActivity rent) {
        rent.findViewById(R.id.layout_take_store).performClick();
        Intent toStores = awaitStarted();
        CarStoreActivity stores = open(CarStoreActivity.class, toStores);
        ListView list = (ListView) stores.findViewById(R.id.lv_store);
        // Three stores are listed before filtering; typing 雁塔 narrows them to one, which is tapped
        // and handed back to the form by hand.
        await(() -> list.getCount() == 3);
        ((EditText) stores.findViewById(R.id.tv_store_address)).setText("雁塔");
        await(() -> list.getCount() == 1);
        list.performItemClick(null, 0, 0);
        shadowOf(rent).receiveResult(toStores, shadowOf(stores).getResultCode(), shadowOf(stores).getResultIntent());
    }

    private void pickTimeAndDays(RateCarActivity rent, int drag) {
        rent.findViewById(R.id.layout_sub_time).performClick();
        popup().findViewById(R.id.tv_ok).performClick();
        rent.findViewById(R.id.layout_how_time).performClick();
        pickNumber(drag);
    }

    /** 选择车型 with the first grade, up to the confirmation with its coupon. */
    private RateCarSubmitActivity confirm(RateCarActivity rent) {
        rent.findViewById(R.id.btn_sub_scribe).performClick();
        DirectElectionActivity grades = open(DirectElectionActivity.class, awaitStarted());
        await(() -> ((ListView) grades.findViewById(R.id.lv_car_gread)).getCount() > 0);
        grades.findViewById(R.id.btn_direct).performClick();
        RateCarSubmitActivity submit = open(RateCarSubmitActivity.class, awaitStarted());
        await(() -> text(submit, R.id.tv_coupon).startsWith("10.0元现金券"));
        return submit;
    }

    private Store.Order submit(RateCarSubmitActivity submit) {
        submit.findViewById(R.id.btn_submit).performClick();
        assertEquals(RateCarSubmitSuccessActivity.class.getName(), awaitStarted().getComponent().getClassName());
        // The order is read as the store's first, and a rent must carry type 3.
        Store.Order order = store.orders.values().iterator().next();
        assertEquals(3, order.type);
        return order;
    }

    @Test
    public void rentACarByTheDayAtAStore() throws Exception {
        Store.User user = signIn("13800138110");
        RateCarActivity rent = openRent();
        // A drag of one item gives 2 days, so the return time must be two days after now, within
        // ten minutes.
        pickTimeAndDays(rent, 1);
        assertEquals("2 天", text(rent, R.id.tv_how_hour));
        long back = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(text(rent, R.id.tv_back_time)).getTime();
        assertEquals(System.currentTimeMillis() + 2 * 86400000L, back, 600000);

        pickStore(rent);
        assertEquals("高新门店", text(rent, R.id.tv_store_name));

        RateCarSubmitActivity submit = confirm(rent);
        assertEquals("门店自提", text(submit, R.id.tv_take_way));
        assertEquals("2天", text(submit, R.id.tv_how_time));
        assertEquals("￥386", text(submit, R.id.tv_money));
        Store.Order order = submit(submit);
        assertEquals(user.id, order.userId);
        assertEquals(2, order.length, 0);
        assertEquals(1, order.takeWay);
        // With a store, the order's start is the store's address and coordinates, and takeWay is
        // 1.
        assertEquals("西安市雁塔区高新路52号", order.startSite);
        assertEquals("34.2330,108.8900", order.startXY);
    }

    @Test
    public void rentACarBroughtToTheLocatedAddress() {
        signIn("13800138112");
        RateCarActivity rent = openRent();
        pickTimeAndDays(rent, 0);
        ((CheckBox) rent.findViewById(R.id.cb_car_tab)).setChecked(true);
        String address = text(rent, R.id.tv_take_address);
        assertTrue(address.endsWith("钟楼"));

        RateCarSubmitActivity submit = confirm(rent);
        assertEquals("送车上门", text(submit, R.id.tv_take_way));
        Store.Order order = submit(submit);
        assertEquals(2, order.takeWay);
        assertEquals(address, order.startSite);
        // With delivery, the start is the address shown on the form and the located coordinates,
        // written from doubles so 34.2610 reads 34.261; takeWay is 2.
        assertEquals("34.261,108.9423", order.startXY);
    }

    @Test
    public void deliveryChosenAfterAStoreIsOrderedAtTheShownAddress() {
        signIn("13800138113");
        RateCarActivity rent = openRent();
        pickTimeAndDays(rent, 0);
        pickStore(rent);
        ((CheckBox) rent.findViewById(R.id.cb_car_tab)).setChecked(true);
        String address = text(rent, R.id.tv_take_address);

        Store.Order order = submit(confirm(rent));
        assertEquals(2, order.takeWay);
        assertEquals(address, order.startSite);
        assertEquals("34.261,108.9423", order.startXY);
    }

    @Test
    public void aRefusedRentStaysOnItsConfirmation() {
        signIn("13800138114");
        RateCarActivity rent = openRent();
        pickTimeAndDays(rent, 0);
        ((CheckBox) rent.findViewById(R.id.cb_car_tab)).setChecked(true);
        RateCarSubmitActivity submit = confirm(rent);
        synchronized (store) { // spent meanwhile on another order
            store.coupons.values().forEach(c -> c.used = true);
        }
        submit.findViewById(R.id.btn_submit).performClick();
        // The refusal shows a toast, starts no screen and leaves the confirmation open.
        awaitToast("优惠券不可用");
        assertNull(shadowOf((Application) app).getNextStartedActivity());
        assertFalse(submit.isFinishing());
    }

    @Test
    public void theFormAsksForTimeDaysAndAStore() {
        signIn("13800138111");
        RateCarActivity rent = openRent();
        View go = rent.findViewById(R.id.btn_sub_scribe);
        go.performClick();
        awaitToast("请选择用车时间");
        rent.findViewById(R.id.layout_sub_time).performClick();
        // Closing the time popup with back must restore the form's opacity before the time is
        // picked for real.
        backOnPopup();
        assertEquals(1f, rent.getWindow().getAttributes().alpha, 0);
        rent.findViewById(R.id.layout_sub_time).performClick();
        popup().findViewById(R.id.tv_ok).performClick();
        go.performClick();
        awaitToast("请选择用车时长");
        rent.findViewById(R.id.layout_how_time).performClick();
        // Dragging 40 items stops the wheel at 30 days.
        pickNumber(40);
        assertEquals("30 天", text(rent, R.id.tv_how_hour));
        go.performClick();
        // With time and days set, the missing take-way choice is the last check, and none of the
        // blocked taps may have started a screen.
        awaitToast("请选择门店");
        assertNull(shadowOf((Application) app).getNextStartedActivity());
    }
}

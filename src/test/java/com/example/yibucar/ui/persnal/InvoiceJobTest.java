/*
 * Covers the invoice flow that starts at the personal bill screen under Robolectric. Paid trips
 * are added to the Store and the invoiceable sum is awaited. Invoices are then requested either by
 * ticking trips or by typing an amount, and checked in the Store and in the history list. The fare
 * per trip is 10 + 2 per km + 0.4 per minute, so 20 km in 15 minutes is 56 and 25 km in 10 minutes
 * is 64, 120 together. The helpers type into fields, tap submit and read the latest toast, and
 * they always take the area from the picker's default.
 */
package com.example.yibucar.ui.persnal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.example.yibucar.AppTestCase;
import com.example.yibucar.R;
import com.example.yibucar.ui.PersonalBillActivity;
import com.example.yibucar.ui.WebViewActivity;
import com.example.yibucar.utils.Code;

import java.util.Map;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class InvoiceJobTest extends AppTestCase {

    /** A paid trip (fast car, grade 1: 10 + 2 a km + 0.4 a minute). */
    private void trip(Store.User user, double km, double minutes) {
        // The trip is stored as finished (state 4), paid (payState "1") and grade 1, the values
        // these tests rely on for it to count in the invoiceable sum.
        Store.Order o = new Store.Order();
        o.userId = user.id;
        o.grade = 1;
        o.state = 4;
        o.payState = "1";
        o.km = km;
        o.minutes = minutes;
        o.startSite = "钟楼";
        o.endSite = "大雁塔";
        // The store is changed only under its lock, as everywhere in these tests.
        synchronized (store) {
            store.addOrder(o);
        }
    }

    /** The invoice screen as the centre opens it, once 138 has answered. */
    private PersonalBillActivity bill(String amount) {
        PersonalBillActivity bill = open(PersonalBillActivity.class, new Intent());
        // The bill screen loads its sum asynchronously, so this waits for the exact text, such as
        // "￥120.0".
        await(() -> text(bill, R.id.tv_invoice_sum).equals(amount));
        return bill;
    }



    /**
     * Sets the field's text directly, without key events; the forms read it when submit is tapped.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Taps submit and gives the toast it shows. */
    private static String submit(Activity a) {
        a.findViewById(R.id.btn_submit).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Fills the submit form as the user does, the area from the picker. */
    private void fill(InvoiceByRouteSubmitActivity form) {
        type(form, R.id.et_header_name, "某某公司");
        type(form, R.id.et_link_name, "张三");
        type(form, R.id.et_link_phone, "13800138000");
        type(form, R.id.et_link_code, "710000");
        form.findViewById(R.id.layout_area).performClick();
        // Confirms the area picker's default choice, which the tests expect to read 陕西省西安市新城区.
        shadowOf((Application) app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_ok).performClick();
        type(form, R.id.et_link_address, "东大街1号");
    }

    @Test
    public void anInvoiceForTickedTripsIsAskedAndListed() {
        Store.User user = signIn("13800138021");
        trip(user, 20, 15); // 56
        trip(user, 25, 10); // 64
        PersonalBillActivity bill = bill("￥120.0");
        InvoiceByRouteActivity trips = tap(bill, R.id.layout_by_route, InvoiceByRouteActivity.class);
        ListView list = (ListView) trips.findViewById(R.id.lv_route);
        await(() -> list.getAdapter().getCount() == 2);
        // Ticks both rows, 64 and 56, for 120 in total.
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 0);
        assertEquals("120.0", text(trips, R.id.tv_sum_money));
        assertEquals("2", text(trips, R.id.tv_count_route));

        InvoiceByRouteSubmitActivity form = tap(trips, R.id.btn_next, InvoiceByRouteSubmitActivity.class);
        fill(form);
        assertEquals("陕西省西安市新城区", text(form, R.id.tv_city));
        form.findViewById(R.id.btn_submit).performClick();
        // Submitting starts the history screen; the success toast is checked once it is open.
        InvoiceHistoryActivity history = open(InvoiceHistoryActivity.class, awaitStarted());
        assertEquals("提交开票申请成功，请等待工作人员审批！", ShadowToast.getTextOfLatestToast());
        Map<String, Object> invoice = store.invoices.get(0);
        assertEquals(120.0, invoice.get("Money"));
        // Codes follow the tick order, row 0 first, and row 0 holds the later trip, so the result
        // is "2,1".
        assertEquals("2,1", invoice.get("OrderCode"));
        assertEquals("陕西省西安市新城区", invoice.get("Area"));
        // The trip list screen is expected to finish itself after a successful submit.
        assertTrue(trips.isFinishing());
        // Every trip is now invoiced, so the bill's invoiceable sum falls to ￥0.0.
        await(() -> text(bill, R.id.tv_invoice_sum).equals("￥0.0"));

        ListView rows = (ListView) history.findViewById(R.id.lv_listview);
        await(() -> rows.getAdapter().getCount() == 1);
        // Builds row 0's view straight from the adapter to read its amount and state.
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("120.0元", ((TextView) row.findViewById(R.id.tv_invoice_money)).getText().toString());
        assertEquals("待审核", ((TextView) row.findViewById(R.id.tv_state)).getText().toString());

        bill.findViewById(R.id.layout_description).performClick();
        Intent rules = awaitStarted();
        assertEquals(WebViewActivity.class.getName(), rules.getComponent().getClassName());
        // The description row opens the web screen at the Code.TAKE_TICKET address.
        assertEquals(Code.TAKE_TICKET, rules.getStringExtra("url"));
    }

    @Test
    public void anInvoiceByAmountChecksTheFormAndTheLimits() {
        Store.User user = signIn("13800138022");
        trip(user, 20, 15); // 56
        trip(user, 25, 10); // 64
        PersonalBillActivity bill = bill("￥120.0");
        InvoiceByMoneySubmitActivity form = tap(bill, R.id.layout_by_money, InvoiceByMoneySubmitActivity.class);
        // Each submit reports only the first problem in field order, so each step fills one field
        // and expects the next message.
        assertEquals("请输入发票抬头", submit(form));
        type(form, R.id.et_header_name, "某某公司");
        assertEquals("请输入联系人名称", submit(form));
        type(form, R.id.et_link_name, "张三");
        assertEquals("请输入联系电话", submit(form));
        // Ten digits is refused as a wrong phone number; the eleven-digit number below passes.
        type(form, R.id.et_link_phone, "1380013800");
        assertEquals("请输入正确的联系电话", submit(form));
        type(form, R.id.et_link_phone, "13800138000");
        assertEquals("请输入邮政编码", submit(form));
        type(form, R.id.et_link_code, "710000");
        assertEquals("请选择所在地区", submit(form));
        // fill types the earlier fields again and sets the area through the picker.
        fill(form);
        // A single space is refused the same as an empty address.
        type(form, R.id.et_link_address, " ");
        assertEquals("请输入详细地址", submit(form));
        type(form, R.id.et_link_address, "东大街1号");
        assertEquals("开票金额输入不能为空", submit(form));
        type(form, R.id.et_money, "六十");
        assertEquals("开票金额输入应是一个数字", submit(form));
        type(form, R.id.et_money, "49.9");
        // The amount must lie between the 50.0 minimum and the 120.0 still invoiceable; 49.9 and
        // 120.1 each fall just outside.
        assertEquals("开票金额不能小于50.0元", submit(form));
        type(form, R.id.et_money, "120.1");
        assertEquals("开票金额不能大于可开票额度120.0元", submit(form));
        type(form, R.id.et_money, "60");
        form.findViewById(R.id.btn_submit).performClick();
        open(InvoiceHistoryActivity.class, awaitStarted());
        assertEquals(60.0, store.invoices.get(0).get("Money"));
        // 120 − 60 leaves ￥60.0 invoiceable.
        await(() -> text(bill, R.id.tv_invoice_sum).equals("￥60.0"));

        InvoiceByRouteActivity trips = tap(bill, R.id.layout_by_route, InvoiceByRouteActivity.class);
        ListView list = (ListView) trips.findViewById(R.id.lv_route);
        await(() -> list.getAdapter().getCount() == 2);
        // With nothing ticked the total is 0, below the 50.0 minimum.
        trips.findViewById(R.id.btn_next).performClick();
        assertEquals("开票行程金额不能低于50.0元", ShadowToast.getTextOfLatestToast());
        list.performItemClick(null, 0, 0); // 64
        trips.findViewById(R.id.btn_next).performClick();
        // Row 0 alone is 64, over the 60 that remains.
        assertEquals("开票行程金额不能大于60.0元", ShadowToast.getTextOfLatestToast());
        // Unticks row 0 and ticks row 1, whose 56 lies within 50 to 60, so the submit form opens.
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 0); // 56
        tap(trips, R.id.btn_next, InvoiceByRouteSubmitActivity.class);
    }

    @Test
    public void selectAllTicksEveryTripAgainAndBackingOutOfTheAreaPickerUndimsTheForm() {
        Store.User user = signIn("13800138023");
        trip(user, 20, 15); // 56
        trip(user, 25, 10); // 64
        PersonalBillActivity bill = bill("￥120.0");
        InvoiceByRouteActivity trips = tap(bill, R.id.layout_by_route, InvoiceByRouteActivity.class);
        ListView list = (ListView) trips.findViewById(R.id.lv_route);
        await(() -> list.getAdapter().getCount() == 2);
        CheckBox all = (CheckBox) trips.findViewById(R.id.cb_route_selector);
        // After select-all, tapping row 0 leaves one trip ticked; tapping select-all again must
        // tick both.
        all.performClick();
        list.performItemClick(null, 0, 0);
        assertEquals("1", text(trips, R.id.tv_count_route));
        all.performClick();
        assertEquals("120.0", text(trips, R.id.tv_sum_money));
        assertEquals("2", text(trips, R.id.tv_count_route));

        InvoiceByRouteSubmitActivity form = tap(trips, R.id.btn_next, InvoiceByRouteSubmitActivity.class);
        form.findViewById(R.id.layout_area).performClick();
        PopupWindow picker = shadowOf((Application) app).getLatestPopupWindow();
        // Opening the area picker dims the form to alpha 0.7.
        assertEquals(0.7f, form.getWindow().getAttributes().alpha, 0);
        View window = picker.getContentView().getRootView();
        // Key events reach the popup only once its view is attached to a window.
        await(window::isAttachedToWindow);
        // A back press and release must close the picker and restore the form's alpha to 1.
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(picker.isShowing());
        assertEquals(1f, form.getWindow().getAttributes().alpha, 0);
    }
}

/*
 * Pays a finished order from the pay screen by balance, by balance plus trust pay, by Alipay, by
 * WeChat, or by trust pay alone. payScreen signs in, builds the order with finishedOrder, opens
 * PayMentActivity with the intent extras the trip screen uses and checks the amount shown.
 * awaitRatingPage then checks that the next screen is the rating page and that the store order is
 * paid with the given pay type. The payment SDK classes are steered through their static
 * answerPaid flags, and trust-pay outcomes arrive as push messages.
 */
package com.example.yibucar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.alipay.sdk.app.PayTask;
import com.example.yibucar.AppTestCase;
import com.example.yibucar.R;
import com.example.yibucar.ui.custom.OrderCommentActivity;
import com.example.yibucar.ui.custom.PayOtherActivity;
import com.example.yibucar.ui.custom.TrustPayActivity;
import com.example.yibucar.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Locale;
import java.util.Set;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class PayMentJobTest extends AppTestCase {

    private Store.User user;
    private Store.Order order;
    /**
     * Set by payScreen and read by awaitRatingPage and the tests.
     */
    private double due;

    /** A signed-in user with a pay password and a balance (as MainActivity stores it), whose order the driver has finished. */
    public static Store.Order finishedOrder(Store store, Store.User user, double balance) {
        // Holding the store's lock keeps the balance, the password and the order's whole accept,
        // start, finish run together.
        synchronized (store) {
            user.balance = balance;
            user.payPwd = "123456";
            Store.Order o = new Store.Order();
            o.userId = user.id;
            o.grade = 1;
            o.startSite = "钟楼";
            o.endSite = "大雁塔";
            o.linkPhone = user.phone;
            o.useTime = Store.now();
            store.addOrder(o);
            store.accept(o.id, 1);
            store.start(o.id);
            store.finish(o.id, 10, 20);
            // Appending "0" turns the double's text into two decimals for these values: 100
            // becomes "100.00", 20 becomes "20.00" and 0 becomes "0.00".
            prefs().edit().putString("VIP_MONEY", balance + "0").commit();
            return o;
        }
    }

    static SharedPreferences prefs() {
        // Static so finishedOrder, itself static, can reach the same preferences as the instance
        // code.
        return RuntimeEnvironment.getApplication().getSharedPreferences("userinfos", Context.MODE_PRIVATE);
    }

    /** The pay screen as the trip screen opens it when the driver ends the trip, with the amount due shown. */
    private ActivityController<PayMentActivity> payScreen(double balance) {
        user = signIn("13800138000");
        order = finishedOrder(store, user, balance);
        // The amount due is element 2 of the store's fare array. The screen must show it in Java's
        // double form, so a due of 35.5 reads 需支付35.5元.
        due = store.fare(order)[2];
        ActivityController<PayMentActivity> pay = Robolectric.buildActivity(PayMentActivity.class,
                new Intent(app, PayMentActivity.class).putExtra("action", "message").putExtra("orderid", order.id)).setup();
        TextView shown = pay.get().findViewById(R.id.tv_pay);
        // The amount is filled in only after setup, so the test polls until the view has text.
        await(() -> shown.getText().length() > 0);
        assertEquals("需支付" + due + "元", shown.getText().toString());
        return pay;
    }

    /** The rating page the paid order leads to, with the order and the amount paid. */
    private void awaitRatingPage(int payType) {
        Intent next = awaitStarted();
        assertEquals(OrderCommentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(order.id, next.getIntExtra("orderId", 0));
        // A delta of 0 means the rating page must get exactly the amount due, even when part of it
        // came from the balance.
        assertEquals(due, next.getDoubleExtra("payMoney", 0), 0);
        assertEquals("1", order.payState);
        // The pay types in this file are 5 for balance, 3 for trust pay, 1 for Alipay and 2 for
        // WeChat.
        assertEquals(payType, order.payType);
    }

    private void typePassword(String password) {
        // The latest dialog is the pay-password one that the preceding tap opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_password)).setText(password);
        dialog.findViewById(R.id.clickbtn).performClick();
    }

    /** Taps, then waits for the threads the tap started (the Alipay client's) and what they hand back. */
    private void tapAndSettle(View view) throws InterruptedException {
        // Threads alive before the tap are recorded, so only threads started by the tap are
        // joined.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        view.performClick();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread)) {
                // Each new thread gets up to 10 seconds to end before the main looper runs what it
                // posted.
                thread.join(10000);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void payByBalanceWithThePayPassword() {
        PayMentActivity pay = payScreen(100).get();
        // The list shows one row per item the store lists for the order.
        assertEquals(store.items(order).size(), ((ListView) pay.findViewById(R.id.lv_pay_items)).getAdapter().getCount());
        assertEquals("（100.0）", ((TextView) pay.findViewById(R.id.tv_balance_money)).getText().toString());
        pay.findViewById(R.id.layout_pay_balance).performClick();
        typePassword("123456");
        awaitRatingPage(5);
        // Both the store balance and the cached VIP_MONEY must equal the rounded difference, e.g.
        // 100 minus a due of 35.5 gives 64.5.
        assertEquals(Store.round(100 - due), user.balance, 0);
        assertEquals(Store.round(100 - due), Double.parseDouble(prefs().getString("VIP_MONEY", "")), 0);
    }

    @Test
    public void aWrongPasswordOrAShortBalanceShowsTheBackendsMessage() {
        PayMentActivity pay = payScreen(100).get();
        pay.findViewById(R.id.layout_pay_balance).performClick();
        typePassword("654321");
        awaitToast("支付密码错误");
        synchronized (store) {
            // Set under the store's lock, the balance of 5 falls below the amount due, so the same
            // right password now gets the shortage message.
            user.balance = 5;
        }
        pay.findViewById(R.id.layout_pay_balance).performClick();
        typePassword("123456");
        awaitToast("余额不足");
        // Neither failure marks the order paid or closes the screen.
        assertEquals("0", order.payState);
        assertFalse(pay.isFinishing());
    }

    @Test
    public void aBalanceTooLowPaysTheRestByTrustPayAndRatesWithTheWholeAmount() {
        ActivityController<PayMentActivity> pay = payScreen(20);
        pay.get().findViewById(R.id.layout_pay_balance).performClick();
        // With 20 below the amount due, the balance tap leads to the pay-the-rest screen instead
        // of a password dialog.
        Intent next = awaitStarted();
        assertEquals(PayOtherActivity.class.getName(), next.getComponent().getClassName());
        // Left beneath, the pay screen would also answer the payment's notice and pay the whole amount otherwise.
        assertTrue(pay.get().isFinishing());
        // Runs the finished pay screen through the rest of its lifecycle before the next screen
        // opens.
        pay.pause().stop().destroy();
        PayOtherActivity other = open(PayOtherActivity.class, next);
        assertEquals("20.0元", ((TextView) other.findViewById(R.id.tv_have_pay)).getText().toString());
        // The rest is printed in Java's double form, e.g. a due of 35.5 shows 15.5元.
        assertEquals((due - 20) + "元", ((TextView) other.findViewById(R.id.tv_other_pay)).getText().toString());

        other.findViewById(R.id.layout_trustpay).performClick();
        // Locale.ROOT keeps the decimal point a dot whatever the default locale, so a rest of 15.5
        // ends the URL with Money=15.50.
        assertTrue(awaitStarted().getStringExtra("url").endsWith("Money=" + String.format(Locale.ROOT, "%.2f", due - 20)));
        push("{\"MsgType\":\"PaySuccess\",\"OrderID\":" + order.id + "}");
        awaitRatingPage(3);
        // The 20 from the balance is spent as well, while the rating page still gets the whole
        // amount due.
        assertEquals(0, user.balance, 0);
    }

    @Test
    public void payByAlipay() throws InterruptedException {
        PayMentActivity pay = payScreen(0).get();
        tapAndSettle(pay.findViewById(R.id.layout_pay_alipay));
        // Until answerPaid is set, the Alipay tap starts no screen and leaves the order unpaid.
        assertNull(shadowOf((Application) app).getNextStartedActivity());
        assertEquals("0", order.payState);

        PayTask.answerPaid = true;
        pay.findViewById(R.id.layout_pay_alipay).performClick();
        awaitRatingPage(1);
    }

    @Test
    public void payByWeChat() {
        PayMentActivity pay = payScreen(0).get();
        pay.findViewById(R.id.layout_wechat).performClick();
        // The entry activity must be opened by hand with the started intent for the WeChat answer
        // to reach the app.
        open(WXPayEntryActivity.class, awaitStarted());
        assertNull(shadowOf((Application) app).getNextStartedActivity());
        // The unpaid WeChat answer closes the progress dialog and starts nothing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("0", order.payState);

        WXAPIFactory.answerPaid = true;
        pay.findViewById(R.id.layout_wechat).performClick();
        open(WXPayEntryActivity.class, awaitStarted());
        awaitRatingPage(2);
    }

    @Test
    public void payByTrustPay() {
        PayMentActivity pay = payScreen(0).get();
        pay.findViewById(R.id.layout_trustpay).performClick();
        Intent page = awaitStarted();
        assertEquals(TrustPayActivity.class.getName(), page.getComponent().getClassName());
        open(TrustPayActivity.class, page);
        // Error and cancel notices each show their own toast and leave the order unpaid; only the
        // success notice leads to the rating page.
        push("{\"MsgType\":\"PayError\",\"OrderID\":" + order.id + "}");
        awaitToast("支付失败");
        push("{\"MsgType\":\"PayCancel\",\"OrderID\":" + order.id + "}");
        awaitToast("取消支付");
        assertEquals("0", order.payState);
        push("{\"MsgType\":\"PaySuccess\",\"OrderID\":" + order.id + "}");
        awaitRatingPage(3);
    }
}

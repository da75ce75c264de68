/*
 * Tests the personal centre and the screens it opens: the rows and counts it shows, profile
 * editing and its checks, a phone change gated by the pay password and an SMS code, first and
 * changed pay passwords, top-ups through three payment ways, and the coupon list. Checks made on
 * the device are read from the latest toast at once, while answers from the backend are waited for
 * with awaitToast or await. Store changes are made under the store's lock. The helpers fill in the
 * dialog a tap opens, or run the first step of the phone screen.
 */
package com.example.yibucar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.example.yibucar.AppTestCase;
import com.example.yibucar.R;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class PersonalCentreJobTest extends AppTestCase {

    private SharedPreferences prefs() {
        return app.getSharedPreferences("userinfos", Context.MODE_PRIVATE);
    }



    /** Types a password into the pay-password dialog a tap has opened and confirms it. */
    private static void typePassword(String password) {
        // The latest dialog is the one the preceding tap opened; the password goes into it and is
        // confirmed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_password)).setText(password);
        dialog.findViewById(R.id.clickbtn).performClick();
    }

    @Test
    public void theCentreShowsTheUserAndTheUnreadCountAndOpensEachRow() {
        Store.User user = signIn("13800138011");
        // Name and balance are set under the store's lock before the centre loads the user.
        synchronized (store) {
            user.nickName = "小王";
            user.balance = 25.5;
        }
        Personal1Activity centre = centre();
        assertEquals("小王 13800138011", text(centre, R.id.tv_login));
        // The centre prints the balance in Java's double form, so 25.5 shows ￥25.5, while the
        // balance screen shows ￥25.50.
        assertEquals("￥25.5", text(centre, R.id.tv_sum_personal));
        // The unread count arrives in a later answer, so it is polled.
        await(() -> text(centre, R.id.tv_history_message).equals("1"));

        int[] rows = { R.id.btn_right, R.id.layout_pernal_detail, R.id.layout_sum_personal,
                R.id.layout_bankcard_personal, R.id.layout_raward_personal, R.id.layout_gathering_personal,
                R.id.layout_history_personal, R.id.layout_management_personal, R.id.layout_xingc_personal,
                R.id.layout_news_personal };
        Class<?>[] screens = { PersonalSetActivity.class, PersonalNewsActivity.class, PersonalSumActivity.class,
                PersonalBindingActivity.class, PersonalCuoponActivity.class, PeraonalInviteActivity.class,
                PersonalBillActivity.class, PersonalCommonManageActivity.class, PersonalRouteActivity.class,
                PersonalNewsXiaoActivity.class };
        // rows and screens are parallel arrays; each click is matched against the next intent
        // started.
        for (int i = 0; i < rows.length; i++) {
            centre.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), awaitStarted().getComponent().getClassName());
        }
    }

    @Test
    public void theProfileSavesTheNameEmailAndTitle() {
        Store.User user = signIn("13800138012");
        PersonalNewsActivity profile = tap(centre(), R.id.layout_pernal_detail, PersonalNewsActivity.class);
        // The name and email labels are tapped before their edit fields are filled in.
        profile.findViewById(R.id.tv_customer_name).performClick();
        ((EditText) profile.findViewById(R.id.et_customer_name)).setText("老李");
        profile.findViewById(R.id.tv_customer_email).performClick();
        ((EditText) profile.findViewById(R.id.et_customer_email)).setText("li@example.com");
        profile.findViewById(R.id.layout_customer_gender).performClick();
        // The gender choice comes from a popup window; its madam button sets 女士.
        shadowOf((Application) app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_madam).performClick();
        assertEquals("女士", text(profile, R.id.tv_customer_gender));

        profile.findViewById(R.id.btn_right).performClick();
        awaitToast("保存成功");
        assertTrue(profile.isFinishing());
        // Saving writes the name, email and gender to the store user and the name to the
        // preferences as well.
        assertEquals("老李", user.nickName);
        assertEquals("li@example.com", user.email);
        assertEquals("女士", user.sex);
        assertEquals("老李", prefs().getString("user_name", null));
    }

    @Test
    public void theProfileChecksTheNameAndTheEmail() {
        signIn("13800138013");
        PersonalNewsActivity profile = open(PersonalNewsActivity.class, new Intent());
        EditText name = (EditText) profile.findViewById(R.id.et_customer_name);
        EditText email = (EditText) profile.findViewById(R.id.et_customer_email);
        // A name of spaces counts as empty, so the save stops at the first check.
        name.setText("  ");
        profile.findViewById(R.id.btn_right).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        name.setText("老李");
        // With a valid name, an email with nothing after the dot-less host is refused next, and
        // the screen stays open.
        email.setText("li@example");
        profile.findViewById(R.id.btn_right).performClick();
        assertEquals("电子邮件邮件为空或格式不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(profile.isFinishing());
    }

    @Test
    public void theNewPhoneNeedsThePayPasswordFirst() {
        Store.User user = signIn("13800138014");
        synchronized (store) {
            user.payPwd = "123456";
        }
        PersonalNewsActivity profile = tap(centre(), R.id.layout_pernal_detail, PersonalNewsActivity.class);
        profile.findViewById(R.id.layout_customer_phone).performClick();
        // A wrong pay password gets the error toast and opens no phone screen.
        typePassword("654321");
        awaitToast("支付密码输入错误！");

        profile.findViewById(R.id.layout_customer_phone).performClick();
        typePassword("123456");
        // The same intent serves both phone-screen runs and, later, the result handed back to the
        // profile.
        Intent asked = awaitStarted();
        ModifyPhoneActivity modify = newPhone(asked, "000000");
        EditText phone = (EditText) modify.findViewById(R.id.tv_new_phone);
        // Ten digits are refused on the device at once, before any request; eleven digits reach
        // the backend, which rejects the code 000000.
        phone.setText("1390013900");
        modify.findViewById(R.id.btn_chage_phone).performClick();
        assertEquals("您输入的电话号码不正确，请重新输入", ShadowToast.getTextOfLatestToast());
        phone.setText("13900139000");
        modify.findViewById(R.id.btn_chage_phone).performClick();
        awaitToast("验证码错误");
        assertEquals("13800138014", user.phone);

        // A null code makes the helper type in the code that was actually sent.
        modify = newPhone(asked, null);
        ((EditText) modify.findViewById(R.id.tv_new_phone)).setText("13900139000");
        modify.findViewById(R.id.btn_chage_phone).performClick();
        await(modify::isFinishing);
        // Robolectric does not return a finished screen's result by itself, so the phone screen's
        // code and intent are handed to the profile here.
        shadowOf(profile).receiveResult(asked, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
        assertEquals("13900139000", text(profile, R.id.tv_customer_phone));
        assertEquals("13900139000", user.phone);
        // Changing the phone leaves the pay password as it was.
        assertEquals("123456", user.payPwd);
    }

    /** The phone screen's first step: the old phone gets an SMS code (null: the one sent), then the new phone. */
    private ModifyPhoneActivity newPhone(Intent asked, String code) {
        ModifyPhoneActivity modify = open(ModifyPhoneActivity.class, asked);
        // Only the old-phone step is visible when the screen opens.
        assertEquals(View.GONE, modify.findViewById(R.id.layout_new_phone).getVisibility());
        ((EditText) modify.findViewById(R.id.tv_chage_phone)).setText("13800138014");
        synchronized (store) {
            // Clearing the codes under the lock means the wait below ends only on the code sent
            // for this request.
            store.codes.clear();
        }
        modify.findViewById(R.id.btn_chage_yan).performClick();
        await(() -> !store.codes.isEmpty());
        ((EditText) modify.findViewById(R.id.tv_chage_yan)).setText(code == null ? store.codes.get("13800138014") : code);
        await(() -> { // next, once the code request has answered
            // Each poll taps again, since a tap made before the code answer does not advance the
            // screen.
            modify.findViewById(R.id.btn_next).performClick();
            return modify.findViewById(R.id.layout_new_phone).getVisibility() == View.VISIBLE;
        });
        return modify;
    }

    @Test
    public void aFirstPayPasswordIsSetWithoutAnOldOne() {
        Store.User user = signIn("13800138015");
        PersonalNewsActivity profile = tap(centre(), R.id.layout_pernal_detail, PersonalNewsActivity.class);
        SetPwdActivity set = tap(profile, R.id.layout_pwd, SetPwdActivity.class);
        // The user has no pay password yet, so the old-password field stays hidden.
        assertEquals(View.GONE, set.findViewById(R.id.layout_old_pwd).getVisibility());
        set.findViewById(R.id.ed_new_pwd).performClick();
        typePassword("135790");
        set.findViewById(R.id.ed_new_pwd_is).performClick();
        typePassword("135790");
        // With both entries equal, the confirm button becomes clickable.
        assertTrue(set.findViewById(R.id.btn_pwd).isClickable());
        set.findViewById(R.id.btn_pwd).performClick();
        awaitToast("设置成功");
        assertEquals("135790", user.payPwd);
    }

    @Test
    public void aPayPasswordChangesWithTheOldOneAndCanBeSentAgain() {
        Store.User user = signIn("13800138016");
        synchronized (store) {
            user.payPwd = "123456";
        }
        // Unlike the first-password test, the user has a pay password and user_pwd is stored, and
        // here the old-password field is filled in.
        prefs().edit().putString("user_pwd", "******").commit();
        SetPwdActivity set = open(SetPwdActivity.class, new Intent());
        View ok = set.findViewById(R.id.btn_pwd);
        ok.performClick();
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
        set.findViewById(R.id.ed_old_pwd).performClick();
        typePassword("111111");
        set.findViewById(R.id.ed_new_pwd).performClick();
        typePassword("246802");
        // Old and new passwords alone do not make the button clickable; the confirmation is still
        // missing.
        assertFalse(ok.isClickable());
        set.findViewById(R.id.ed_new_pwd_is).performClick();
        typePassword("246803");
        ok.performClick();
        // The mismatch is caught on the device, so its toast is read at once.
        assertEquals("确认密码和新密码不一致，请重新输入！", ShadowToast.getTextOfLatestToast());
        set.findViewById(R.id.ed_new_pwd_is).performClick();
        typePassword("246802");
        ok.performClick();
        // The wrong old password is caught only by the backend, so its toast is waited for.
        awaitToast("原密码错误");
        set.findViewById(R.id.ed_old_pwd).performClick();
        typePassword("123456");
        ok.performClick();
        awaitToast("设置成功");
        assertEquals("246802", user.payPwd);

        TextView find = (TextView) set.findViewById(R.id.tv_find_pwd);
        find.performClick();
        awaitToast("原密码通过短信已发送至绑定手机中，请注意查看！");
        // After the send, the link is disabled and its text turns into a countdown.
        assertFalse(find.isEnabled());
        await(() -> find.getText().toString().startsWith("忘记密码？(")); // the 30-second wait
    }

    /** Taps a way to top up and enters the amount in the dialog it opens. */
    private static Dialog topUp(PersonalSumActivity sum, int way, String amount) {
        // The tap opens the amount dialog; the dialog is returned so a caller can type a new
        // amount and confirm again.
        sum.findViewById(way).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_pricas_dialogs)).setText(amount);
        dialog.findViewById(R.id.btn_confirm_dialogs).performClick();
        return dialog;
    }

    @Test
    public void aPaidTopUpRaisesTheBalanceAndItsRecordIsListed() {
        Store.User user = signIn("13800138017");
        synchronized (store) {
            user.balance = 25.5;
        }
        PersonalSumActivity sum = tap(centre(), R.id.layout_sum_personal, PersonalSumActivity.class);
        assertEquals("￥25.50", text(sum, R.id.tv_balance_sum));
        com.alipay.sdk.app.PayTask.answerPaid = true;
        topUp(sum, R.id.layout_pay_alipay, "50");
        // 25.5 plus the paid 50 gives 75.5, shown without padding once the top-up has been
        // answered.
        await(() -> text(sum, R.id.tv_balance_sum).equals("￥75.5"));
        assertEquals(75.5, user.balance, 0);

        BalanceDetailActivity detail = tap(sum, R.id.layout_balance_detail, BalanceDetailActivity.class);
        ListView list = (ListView) detail.findViewById(R.id.lv_balance_details);
        await(() -> list.getAdapter() != null);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("充值（支付宝）", ((TextView) row.findViewById(R.id.tv_balance_type)).getText().toString());
        // The record shows the balance before the top-up, 25.5, and the amount added, 50.
        assertEquals("余额25.5", ((TextView) row.findViewById(R.id.tv_balance_detail_money)).getText().toString());
        assertEquals("+50.0", ((TextView) row.findViewById(R.id.tv_balance_detail_money_fu)).getText().toString());
    }

    @Test
    public void aTopUpNeedsAnAmountAndAPayment() {
        Store.User user = signIn("13800138018");
        PersonalSumActivity sum = open(PersonalSumActivity.class, new Intent());
        Dialog dialog = topUp(sum, R.id.layout_wechat, "");
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.ed_pricas_dialogs)).setText("5元");
        dialog.findViewById(R.id.btn_confirm_dialogs).performClick();
        assertEquals("输入的金额不对吧，再试试！", ShadowToast.getTextOfLatestToast());
        // A non-numeric amount is refused and the dialog stays open for another try.
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.ed_pricas_dialogs)).setText("30");
        dialog.findViewById(R.id.btn_confirm_dialogs).performClick();
        open(com.example.yibucar.wxapi.WXPayEntryActivity.class, awaitStarted()); // WeChat answers: not paid
        app.sendBroadcast(new Intent(com.example.yibucar.utils.Sign.WECHAT_PAY_ACTION)); // another app's
        com.tencent.mm.sdk.openapi.WXAPIFactory.answerPaid = true;
        topUp(sum, R.id.layout_wechat, "20");
        open(com.example.yibucar.wxapi.WXPayEntryActivity.class, awaitStarted());
        // Ending at ￥20.0 after the 20 top-up shows that neither the unpaid 30 nor the bare
        // broadcast added anything.
        await(() -> text(sum, R.id.tv_balance_sum).equals("￥20.0"));

        topUp(sum, R.id.layout_trustpay, "12.5");
        Intent page = awaitStarted();
        // The amount goes into the trust-pay URL with two decimals, so 12.5 becomes Money=12.50.
        assertTrue(page.getStringExtra("url").contains("Money=12.50"));
        // A top-up's success notice is pushed with OrderID 0; 20 plus 12.5 then gives 32.5.
        push("{\"MsgType\":\"PaySuccess\",\"OrderID\":0}");
        await(() -> text(sum, R.id.tv_balance_sum).equals("￥32.5"));
        assertEquals(32.5, user.balance, 0);
        // Only the two paid top-ups, 20 and 12.5, are in the ledger.
        assertEquals(2, store.ledger.size());
    }

    @Test
    public void theCouponsShowTheirAmountKindAndDates() {
        signIn("13800138019");
        PersonalCuoponActivity coupons = tap(centre(), R.id.layout_raward_personal, PersonalCuoponActivity.class);
        ListView list = (ListView) coupons.findViewById(R.id.lv_coupon);
        await(() -> list.getAdapter().getCount() == 12);
        // The first row shown is the store's coupon at index 1, not index 0.
        Store.Coupon first = store.coupons.get(1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("￥10.0", ((TextView) row.findViewById(R.id.tv_coupon_money)).getText().toString());
        assertEquals("(快车券)", ((TextView) row.findViewById(R.id.tv_coupon_type)).getText().toString());
        // The dates are the first ten characters of the start and end, joined by a dash.
        assertEquals(first.start.substring(0, 10) + "-" + first.end.substring(0, 10),
                ((TextView) row.findViewById(R.id.tv_coupon_time)).getText().toString());
        row = list.getAdapter().getView(7, null, list);
        // Row 7 is a discount coupon, shown as a rate with 折 and no currency sign.
        assertEquals("8.0折", ((TextView) row.findViewById(R.id.tv_coupon_money)).getText().toString());
        assertEquals("(预约券)", ((TextView) row.findViewById(R.id.tv_coupon_type)).getText().toString());
    }
}

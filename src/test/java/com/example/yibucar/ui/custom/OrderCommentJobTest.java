/*
 * Opens the rating page straight from an Intent carrying an order id and a paid amount, for an
 * order that PayMentJobTest.finishedOrder leaves in the store for the signed-in user. It then
 * checks both outcomes of publishing a rating. The page loads the driver first, so ratingPage
 * waits for the driver name before any test touches the page.
 */
package com.example.yibucar.ui.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.example.yibucar.AppTestCase;
import com.example.yibucar.R;
import com.example.yibucar.ui.PayMentJobTest;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class OrderCommentJobTest extends AppTestCase {

    /** The rating page as a paid order opens it (or as the order stands, when unpaid), the driver shown. */
    private OrderCommentActivity ratingPage(Store.Order order) {
        OrderCommentActivity page = open(OrderCommentActivity.class, new Intent(app, OrderCommentActivity.class)
                .putExtra("orderId", order.id).putExtra("payMoney", 38.0));
        TextView driver = page.findViewById(R.id.tv_driver_name);
        await(() -> driver.getText().length() > 0);
        return page;
    }

    private void rate(OrderCommentActivity page, float stars, String text) {
        ((RatingBar) page.findViewById(R.id.rb_user_star)).setRating(stars);
        ((EditText) page.findViewById(R.id.et_comment)).setText(text);
        // Publishing sends the stars and the text, and the outcome arrives as a toast.
        page.findViewById(R.id.bt_publish).performClick();
    }

    @Test
    public void rateTheDriver() {
        Store.Order order = PayMentJobTest.finishedOrder(store, signIn("13800138000"), 0);
        synchronized (store) {
            // The success case sets payState to 1 before the page opens; the refused case below
            // leaves payState as finishedOrder made it and publishes empty text.
            order.payState = "1";
        }
        OrderCommentActivity page = ratingPage(order);
        assertEquals("王师傅（313单）", ((TextView) page.findViewById(R.id.tv_driver_name)).getText().toString());
        assertEquals("陕A12301", ((TextView) page.findViewById(R.id.tv_car_sign)).getText().toString());
        assertEquals("大众朗逸", ((TextView) page.findViewById(R.id.tv_car_name)).getText().toString());
        assertEquals("4.8", ((TextView) page.findViewById(R.id.tv_driver_score)).getText().toString());
        assertEquals("￥38.0", ((TextView) page.findViewById(R.id.tv_pay_money)).getText().toString());
        rate(page, 4, "车很干净");
        awaitToast("评价成功！");
        assertTrue(page.isFinishing());
        assertEquals(4, order.commentGrade);
        assertEquals("车很干净", order.comment);
    }

    @Test
    public void aRefusedRatingShowsTheFailureAndStays() {
        Store.Order order = PayMentJobTest.finishedOrder(store, signIn("13800138000"), 0);
        OrderCommentActivity page = ratingPage(order);
        rate(page, 5, "");
        awaitToast("评价失败！");
        // On refusal the page stays open and the order keeps a commentGrade of 0.
        assertFalse(page.isFinishing());
        assertEquals(0, order.commentGrade);
    }
}

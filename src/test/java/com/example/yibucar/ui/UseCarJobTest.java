/*
 * Books a car with extra needs. The booking form's use-car button opens the needs screen, where
 * grid cells are ticked and a note is typed. The placed order is checked to carry them as one
 * comma-joined demand string.
 */
package com.example.yibucar.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.example.yibucar.R;
import com.example.yibucar.ui.custom.BookingJobCase;
import com.example.yibucar.ui.custom.SubscribeServerActivity;
import com.example.yibucar.ui.custom.SubscribeSubmitActivity;
import com.example.yibucar.ui.custom.SubscripeActivity;

@RunWith(RobolectricTestRunner.class)
public class UseCarJobTest extends BookingJobCase {

    @Test
    public void theCarNeedsGoWithTheOrder() {
        signIn("13800138400");
        locate(34.2610, 108.9423);
        Activity form = open(SubscripeActivity.class, new Intent(app, SubscripeActivity.class));
        form.findViewById(R.id.layout_use_car).performClick();
        Intent request = awaitStarted();
        Activity needs = open(UseCarActivity.class, request);
        GridView grid = (GridView) needs.findViewById(R.id.gv_use_car);
        // All five cells are laid out before any is clicked.
        await(() -> grid.getChildCount() == 5);
        // Cell 1 is clicked twice, so only cells 0 and 3 stay ticked.
        for (int cell : new int[] {0, 1, 3, 1}) { // 大件行李 ticked, then unticked again
            grid.performItemClick(grid.getChildAt(cell), cell, cell);
        }
        ((TextView) needs.findViewById(R.id.tv_content_use)).setText("请准时");
        needs.findViewById(R.id.btn_right).performClick();
        // The needs screen's result is handed to the form by hand, as its onActivityResult would
        // receive it.
        shadowOf(form).receiveResult(request, shadowOf(needs).getResultCode(), shadowOf(needs).getResultIntent());

        pickTime(form, 2, 10);
        searchSite(form, R.id.tv_sub_endsite, "大雁塔");
        book(form, SubscribeSubmitActivity.class, SubscribeServerActivity.class);
        // Ticked needs come first, in grid order, then the note, all comma-joined.
        assertEquals("儿童座椅,车内禁烟,请准时", order().demand);
    }
}

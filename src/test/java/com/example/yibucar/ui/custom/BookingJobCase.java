package com.example.yibucar.ui.custom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yibucar.AppTestCase;
import com.example.yibucar.R;
import com.example.yibucar.ui.DefaultAddressActivity;
import com.example.yibucar.ui.DirectElectionActivity;
import com.example.yibucar.ui.datecontrol.WheelView;

import backend.Store;

/** What the booking job tests share: the form's pickers, the screens it opens, the order it books. */
public abstract class BookingJobCase extends AppTestCase {

    /** The next screen the app started, opened with the Intent it was given. */
    protected Activity next(Class<? extends Activity> screen) {
        Intent intent = awaitStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }


    /** Taps the time row, turns the wheels to a day (0 now, 1 the day the screen's lead time reaches, 2 the next) and an hour item, then 确定. */
    protected void pickTime(Activity form, int day, int hour) {
        form.findViewById(R.id.layout_sub_time).performClick();
        View popup = shadowOf((Application) app).getLatestPopupWindow().getContentView();
        ((WheelView) popup.findViewById(R.id.wheelview_date)).setCurrentItem(day);
        ((WheelView) popup.findViewById(R.id.wheelview_hour)).setCurrentItem(hour);
        popup.findViewById(R.id.tv_ok).performClick();
    }

    /** Taps the view, which opens a picker; the picker's first row (after typing, if given) answers the form. */
    protected void choose(Activity form, int id, Class<? extends Activity> picker, int box, int list, String typed) {
        form.findViewById(id).performClick();
        Intent request = awaitStarted();
        Activity pick = open(picker, request);
        if (typed != null) {
            await(() -> text(pick, R.id.title_text).startsWith("设置")); // the address screen is ready once 104 answers
            ((TextView) pick.findViewById(box)).setText(typed);
        }
        ListView rows = (ListView) pick.findViewById(list);
        await(() -> rows.getAdapter().getCount() > 0);
        rows.performItemClick(null, 0, 0);
        shadowOf(form).receiveResult(request, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
    }

    protected void searchSite(Activity form, int id, String typed) {
        choose(form, id, DefaultAddressActivity.class, R.id.et_person_end_address, R.id.lv_bourn, typed);
    }

    protected void chooseAirport(Activity form, int id) {
        choose(form, id, AirportAddressActivity.class, 0, R.id.lv_airport, null);
    }

    /** 选择车型, the first grade, 提交: the waiting screen, once the backend holds the order. */
    protected Activity book(Activity form, Class<? extends Activity> submit, Class<? extends Activity> server) {
        form.findViewById(R.id.btn_sub_scribe).performClick();
        Activity grades = next(DirectElectionActivity.class);
        ListView list = (ListView) grades.findViewById(R.id.lv_car_gread);
        await(() -> list.getAdapter().getCount() > 0);
        grades.findViewById(R.id.btn_direct).performClick();
        next(submit).findViewById(R.id.btn_submit).performClick();
        return waitingScreen(server);
    }

    protected NowCarActivity waiting;

    /** The screen that waits for a driver, once it has sent the order and holds its id. */
    protected NowCarActivity waitingScreen(Class<? extends Activity> server) {
        waiting = (NowCarActivity) next(server);
        await(() -> order() != null && waiting.currentOrderId == order().id);
        return waiting;
    }

    /** The order the backend holds (the first one). */
    protected Store.Order order() {
        synchronized (store) {
            return store.orders.isEmpty() ? null : store.orders.values().iterator().next();
        }
    }
}

/*
 * Books airport pick-up and drop-off orders from the home screen's airport entry and checks the
 * placed order's type, sites, coordinates and flight. A shared helper signs in, locates the
 * device, walks through the transfer menu to the chosen form, and waits for the form to know its
 * city before picking a time.
 */
package com.example.yibucar.ui.custom;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.example.yibucar.R;
import com.example.yibucar.ui.MainActivity;
import com.example.yibucar.ui.TransferActivity;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class AirportJobTest extends BookingJobCase {

    /** 接送机 on the home screen, then 接机 or 送机: the airport form, once the device has located it. */
    private Activity airportForm(int kind, Class<? extends Activity> form) {
        signIn("13800138200");
        locate(34.2610, 108.9423);
        open(MainActivity.class, new Intent()).findViewById(R.id.img_coach_car).performClick();
        next(TransferActivity.class).findViewById(kind).performClick();
        Activity screen = next(form);
        // Picking a time waits until the form has set its current city.
        await(() -> ((AbstractSubscribeActivity) screen).currentCity != null);
        pickTime(screen, 2, 10);
        return screen;
    }

    @Test
    public void airportPickUpSendsTheFlight() {
        Activity form = airportForm(R.id.tv_pickup, AirportTakeActivity.class);
        // For a pick-up the airport is chosen as the start, and the end site is searched.
        chooseAirport(form, R.id.et_sub_startsite);
        assertEquals("咸阳国际机场", text(form, R.id.et_sub_startsite));
        searchSite(form, R.id.tv_sub_endsite, "钟楼");
        ((TextView) form.findViewById(R.id.et_flight_number)).setText("MU2101");
        book(form, AirportTakeSubmitActivity.class, AirportTakeServerActivity.class);
        Store.Order order = order();
        // Type 4 marks a pick-up, and the typed flight number is stored with the order.
        assertEquals("4 咸阳国际机场 34.4471,108.7516 碑林区钟楼 MU2101",
                order.type + " " + order.startSite + " " + order.startXY + " " + order.endSite + " " + order.flight);
    }

    @Test
    public void airportDropOffEndsAtTheAirport() {
        Activity form = airportForm(R.id.tv_drop_off, AirportArriveActivity.class);
        // For a drop-off the airport is the end, and the start is left at the located point.
        chooseAirport(form, R.id.tv_sub_endsite);
        assertEquals("咸阳国际机场", text(form, R.id.tv_sub_endsite));
        book(form, AirportArriveSubmitActivity.class, AirportArriveServerActivity.class);
        Store.Order order = order();
        // The start coordinates are those given to locate, written without the trailing zero as
        // 34.261; type 5 marks a drop-off.
        assertEquals("5 34.261,108.9423 咸阳国际机场 34.4471,108.7516",
                order.type + " " + order.startXY + " " + order.endSite + " " + order.endXY);
    }
}

/*
 * Exercises the wheel-based pickers and the time popup directly, with no backend. Wheels are moved
 * by synthetic touch drags or setCurrentItem, and results are read from listeners and getters.
 * Time tests fix the wall time by shifting the picker's clock or the JVM default time zone, and
 * the zone is restored after each test. Pickers that listen on the GlobalController singleton are
 * removed from it at the end of a test.
 */
package com.example.yibucar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.example.yibucar.R;
import com.example.yibucar.common.CalendarConfig;
import com.example.yibucar.common.GlobalController;
import com.example.yibucar.common.NumberConfig;
import com.example.yibucar.ui.citywheel.CityPicker;
import com.example.yibucar.ui.datecontrol.CouponPicker;
import com.example.yibucar.ui.datecontrol.DateObject;
import com.example.yibucar.ui.datecontrol.DatePicker;
import com.example.yibucar.ui.datecontrol.NumberPicker;
import com.example.yibucar.ui.datecontrol.TimePicker;
import com.example.yibucar.ui.datecontrol.WheelView;
import com.example.yibucar.utils.DataUtil;
import com.example.yibucar.utils.SelectTime;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class WheelTest {

    /**
     * Robolectric's application context, used to build each picker.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Drags the wheel by the given number of item heights; positive drags upwards. */
    private void drag(WheelView wheel, float items) {
        // One item is taken as 40 dp, turned into pixels by the screen density: at density 1.5 an
        // item is 60 px, so items = 2 moves the finger from y 300 to 180.
        float step = 40 * context.getResources().getDisplayMetrics().density;
        // Down, move and up all share this one timestamp.
        long t = SystemClock.uptimeMillis();
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 300, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, 300 - items * step, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 300 - items * step, 0));
    }

    @Test
    public void aDragOfOneItemHeightMovesOneItemAndTellsTheListeners() {
        final List<Integer> numbers = new ArrayList<Integer>();
        NumberPicker picker = new NumberPicker(context);
        picker.setNumberConfig(new NumberConfig(1, 13, 1, "小时"));
        picker.setOnChangeListener(new NumberPicker.OnChangeListener() {
            @Override
            public void onChange(int number) {
                numbers.add(number);
            }
        });
        WheelView wheel = (WheelView) picker.findViewById(R.id.wheelview_number);

        // Worked: item 0 shows 1; +1 gives item 1 (2), +2 gives item 3 (4), -1 gives item 2 (3),
        // and -9 would reach item -7 but is held at item 0 (1), each move told once to the
        // listener.
        drag(wheel, 1);
        drag(wheel, 2);
        drag(wheel, -1);
        drag(wheel, -9); // stops at the first item
        assertEquals(0, wheel.getCurrentItem());
        assertEquals("[2, 4, 3, 1]", numbers.toString());
    }

    @Test
    public void theCityWheelsFillEachOther() {
        CityPicker picker = new CityPicker(context, null);
        assertEquals("陕西省西安市新城区", picker.getProvice() + picker.getCity() + picker.getArea());

        // Moving the city wheel one item refills the area wheel for the new city.
        drag((WheelView) picker.findViewById(R.id.wheelview_city), 1);
        assertEquals("陕西省宝鸡市渭滨区", picker.getProvice() + picker.getCity() + picker.getArea());

        // Moving the province wheel refills both the city and the area wheels.
        drag((WheelView) picker.findViewById(R.id.wheelview_provoice), 1);
        assertEquals("北京市北京市东城区", picker.getProvice() + picker.getCity() + picker.getArea());
    }

    @Test
    public void theDatePickersMadeInCodeWorkAndDecemberRollsIntoTheNextYear() {
        CouponPicker coupons = new CouponPicker(context);
        coupons.setList(new ArrayList<>());
        // With no coupons, the selected name is the no-coupon text.
        assertEquals("不使用优惠券", coupons.getSelectedCouponName());
        TimePicker times = new TimePicker(context);
        assertEquals("", times.getDisplayListItem());
        // Taken off the global controller's listeners so later tests don't reach it.
        GlobalController.getInstance().removeOnDatePickerChangeListener(times);

        DatePicker dates = new DatePicker(context);
        assertEquals("现在", dates.getDisplayListItem());

        // Seven days from late December run into January of the next year.
        DateObject newYear = new DateObject(2026, 12, Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH) + 1, 1, false);
        // The day past the month's end rolls into the next month, and from December into the next
        // year.
        assertEquals("2027-1-1", newYear.getYear() + "-" + newYear.getMonth() + "-" + newYear.getDay());
    }

    @Test
    public void todaysTimeWheelReportsTheMinuteItShowsWhenTheHourTurnsBackToTheFirst() {
        final List<String> told = new ArrayList<String>();
        TimePicker picker = new TimePicker(context, null);
        picker.setOnChangeListener(new TimePicker.OnChangeListener() {
            @Override
            public void onChange(int hourOfDay, int minute) {
                told.add(hourOfDay + ":" + minute);
            }
        });
        // Shifts the picker's clock to 14:45: today offers the hours from 14, and 14 offers 40 and 50.
        Calendar today = Calendar.getInstance();
        // floorMod keeps the shift in 0 to 1439 minutes: at 10:30 it is 885 - 630 = 255, and at
        // 16:00 it is -75, taken to 1365.
        picker.setCalendarConfig(new CalendarConfig(0, Math.floorMod(14 * 60 + 45
                - today.get(Calendar.HOUR_OF_DAY) * 60 - today.get(Calendar.MINUTE), 1440)));
        // Tells the picker that today is selected, so it builds today's hours and minutes from the
        // shifted clock.
        picker.onChange(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH), 1, false);
        WheelView hours = (WheelView) picker.findViewById(R.id.wheelview_hour);
        hours.setCurrentItem(1);
        ((WheelView) picker.findViewById(R.id.wheelview_minute)).setCurrentItem(3); // 30
        // Going back to the first hour must change the minute, since the one chosen under the
        // later hour isn't offered here.
        hours.setCurrentItem(0);
        GlobalController.getInstance().removeOnDatePickerChangeListener(picker);
        // The last listener call must equal what the getters report.
        assertEquals(picker.getHourOfDay() + ":" + picker.getMinute(), told.get(told.size() - 1));
    }

    /**
     * Captured when each test instance is built, before any test changes the default zone.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreTimeZone() {
        // Runs after each test so a moved zone doesn't leak into the others.
        TimeZone.setDefault(zone);
    }

    /** The time popup as built when the wall clock reads hour:minute (the default time zone is moved there). */
    private View timePopupAt(int hour, int minute) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Minutes to add to UTC, kept in -720 to 719: at UTC 10:00, a wall time of 14:25 gives 865
        // - 600 + 720 = 985, minus 720 = 265, a zone 4 h 25 min ahead.
        int offset = Math.floorMod(hour * 60 + minute - utc.get(Calendar.HOUR_OF_DAY) * 60 - utc.get(Calendar.MINUTE) + 720, 1440) - 720;
        TimeZone.setDefault(new SimpleTimeZone(offset * 60000, "wall"));
        // A plain activity is set up only to host the popup; its content view is returned for
        // tapping.
        return new SelectTime(Robolectric.buildActivity(Activity.class).setup().get()).getContentView();
    }

    private void tap(View popup, int... ids) {
        for (int id : ids)
            popup.findViewById(id).performClick();
        // Idling the main looper runs posted work, including messages to the handler the popup
        // test installs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String label(View popup, int id) {
        return ((RadioButton) popup.findViewById(id)).getText().toString();
    }

    @Test
    public void theTimePopupSendsOnlyADayHourAndMinuteThatItShowsAndThatAreToCome() {
        final List<String> sent = new ArrayList<String>();
        // Replaces the popup's static handler so each sent message's string lands in sent.
        SelectTime.mHandler = new Handler(Looper.getMainLooper(), m -> sent.add((String) m.obj));

        View popup = timePopupAt(14, 25);
        tap(popup, R.id.rb2, R.id.rbtn_time15); // tomorrow's 14 o'clock offers every minute
        assertEquals(View.VISIBLE, popup.findViewById(R.id.rbt1).getVisibility());
        tap(popup, R.id.rbtn_time17, R.id.rb3); // another day: the hour shown checked is the one sent
        assertEquals(R.id.rbtn_time1, ((RadioGroup) popup.findViewById(R.id.rg_time)).getCheckedRadioButtonId());
        tap(popup, R.id.rbtn_time4, R.id.rbt2, R.id.rb1, R.id.submit); // back to today, whose 3:10 is past
        assertEquals("请选择小时", ShadowToast.getTextOfLatestToast());
        tap(popup, R.id.rbtn_time17, R.id.rbtn_time15, R.id.submit); // the current hour hides 16:00's minute
        assertEquals("请选择分钟", ShadowToast.getTextOfLatestToast());
        tap(popup, R.id.rbt6, R.id.submit);
        // The two refused submits sent nothing, so the first message is this one; its first comma
        // field is today's label followed by the time.
        assertEquals(label(popup, R.id.rb1) + " 14:50", sent.get(0).split(",")[0]);

        popup = timePopupAt(23, 15); // today's hour 0 is past
        tap(popup, R.id.rb2, R.id.rb1);
        assertEquals(View.GONE, popup.findViewById(R.id.rbtn_time1).getVisibility());

        popup = timePopupAt(23, 45); // today has no hour left: tomorrow stands first
        // The first submit uses the first day shown, tomorrow; the second goes to the third day
        // and back to tomorrow, and both must send the same tomorrow 2:10.
        tap(popup, R.id.rbtn_time3, R.id.rbt2, R.id.submit);
        tap(popup, R.id.rb3, R.id.rb2, R.id.rbtn_time3, R.id.rbt2, R.id.submit);
        assertEquals(label(popup, R.id.rb2) + " 2:10", sent.get(1).split(",")[0]);
        assertEquals(label(popup, R.id.rb2) + " 2:10", sent.get(2).split(",")[0]);
    }

    @Test
    public void aPhoneNumberIsElevenDigitsStartingWithOne() {
        // Eleven digits starting with 1 pass; ten digits, a leading 2 or a letter each fail.
        assertTrue(DataUtil.checkPhoneNumber("13800138000"));
        assertFalse(DataUtil.checkPhoneNumber("1380013800"));
        assertFalse(DataUtil.checkPhoneNumber("23800138000"));
        assertFalse(DataUtil.checkPhoneNumber("1380013800a"));
    }
}

package com.example.yibucar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.example.yibucar.R;
import com.example.yibucar.common.NumberConfig;
import com.example.yibucar.ui.citywheel.CityPicker;
import com.example.yibucar.ui.datecontrol.NumberPicker;
import com.example.yibucar.ui.datecontrol.WheelView;
import com.example.yibucar.utils.DataUtil;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WheelTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Drags the wheel by the given number of item heights; positive drags upwards. */
    private void drag(WheelView wheel, float items) {
        float step = 40 * context.getResources().getDisplayMetrics().density;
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

        drag((WheelView) picker.findViewById(R.id.wheelview_city), 1);
        assertEquals("陕西省宝鸡市渭滨区", picker.getProvice() + picker.getCity() + picker.getArea());

        drag((WheelView) picker.findViewById(R.id.wheelview_provoice), 1);
        assertEquals("北京市北京市东城区", picker.getProvice() + picker.getCity() + picker.getArea());
    }

    @Test
    public void aPhoneNumberIsElevenDigitsStartingWithOne() {
        assertTrue(DataUtil.checkPhoneNumber("13800138000"));
        assertFalse(DataUtil.checkPhoneNumber("1380013800"));
        assertFalse(DataUtil.checkPhoneNumber("23800138000"));
        assertFalse(DataUtil.checkPhoneNumber("1380013800a"));
    }
}

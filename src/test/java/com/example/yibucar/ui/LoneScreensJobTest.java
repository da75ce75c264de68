/*
 * Opens screens directly, each with the intent extras it reads, and checks what they return or
 * show. The flight test tries a bad flight number, then a good one. The place tests type into a
 * search box, wait for the list to fill and pick a row, then read the result intent or the address
 * saved in the store. findNothingAfter is shared by three search screens: a search that finds one
 * place, then one that finds nothing, with the list handed back so the caller can pick the row
 * still shown. The last tests open the address screen with the backend stopped and check manifest
 * entries and two layouts' roots.
 */
package com.example.yibucar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.example.yibucar.AppTestCase;
import com.example.yibucar.R;
import com.example.yibucar.ui.custom.CharterServerActivity;

/** The screens nothing in the app opens, started by the host as their code reads them. */
@RunWith(RobolectricTestRunner.class)
public class LoneScreensJobTest extends AppTestCase {

    @Test
    public void aFlightNumberOfLettersAndDigitsIsReturned() {
        FlightActivity flight = open(FlightActivity.class, new Intent());
        EditText number = (EditText) flight.findViewById(R.id.et_fight_number);
        // The space makes the number fail the check, so the screen shows the format toast and
        // stays open.
        number.setText("MU 2345");
        flight.findViewById(R.id.btn_right).performClick();
        awaitToast("输入的航班号格式不对");
        assertFalse(flight.isFinishing());

        // Without the space the same letters and digits pass, and the number comes back under
        // "flightNumber" with result code 200.
        number.setText("MU2345");
        flight.findViewById(R.id.btn_right).performClick();
        assertTrue(flight.isFinishing());
        assertEquals(200, shadowOf(flight).getResultCode());
        assertEquals("MU2345", shadowOf(flight).getResultIntent().getStringExtra("flightNumber"));
    }

    @Test
    public void typingSearchesPlacesAndAPickReturnsIt() {
        // The screen reads the "action" and "City" extras. The pick comes back as a name under
        // "EndSites" and as one comma-joined coordinate string under "EndSitesXY".
        Intent intent = new Intent(app, Bournw1Activity.class).putExtra("action", "SubscripeEnd").putExtra("City", "西安市");
        Bournw1Activity search = open(Bournw1Activity.class, intent);
        ((EditText) search.findViewById(R.id.et_poi)).setText("大雁塔");
        ListView list = (ListView) search.findViewById(R.id.lv_bourn);
        await(() -> list.getCount() == 1); // of the first ten places the empty box showed
        // Position 0 is the only row left after the search.
        list.performItemClick(null, 0, 0);
        assertTrue(search.isFinishing());
        assertEquals(97, shadowOf(search).getResultCode());
        assertEquals("大雁塔", shadowOf(search).getResultIntent().getStringExtra("EndSites"));
        assertEquals("34.2183,108.9594", shadowOf(search).getResultIntent().getStringExtra("EndSitesXY"));
    }

    @Test
    public void aSearchThatFindsNothingLeavesTheShownPlacesToPick() {
        // Unlike the test above, no "City" extra is given here.
        Bournw1Activity search = open(Bournw1Activity.class, new Intent().putExtra("action", "SubscripeEnd"));
        // The empty search leaves the earlier single row in the list, so picking position 0 still
        // returns 大雁塔.
        findNothingAfter(search, R.id.et_poi, R.id.lv_bourn).performItemClick(null, 0, 0);
        assertEquals("大雁塔", shadowOf(search).getResultIntent().getStringExtra("EndSites"));

        // Signs in before the address screen, whose pick is then checked in the store's saved
        // addresses.
        signIn("13800138031");
        AddressActivity address = open(AddressActivity.class, new Intent());
        shadowOf(findNothingAfter(address, R.id.ed_address_poi, R.id.lv_address)).performItemClick(0);
        awaitToast("收藏成功");
        assertEquals("大雁塔", store.addresses.get(0).get("VipAddressName"));

        // Flag "1" gives the title 设置目的地; the test below shows flag "2" giving 设置出发地.
        DefaultAddressActivity place = open(DefaultAddressActivity.class, new Intent().putExtra("flag", "1"));
        await(() -> text(place, R.id.title_text).equals("设置目的地")); // its views are set up once 104 answers
        shadowOf(findNothingAfter(place, R.id.et_person_end_address, R.id.lv_bourn)).performItemClick(0);
        // This screen returns the district joined to the place name, not the bare name the other
        // screen returns.
        assertEquals("雁塔区大雁塔", shadowOf(place).getResultIntent().getStringExtra("EndSites"));
    }

    /** Finds 大雁塔 in a place search screen, then searches for what no place is called. */
    private ListView findNothingAfter(Activity screen, int box, int places) {
        ListView list = (ListView) screen.findViewById(places);
        ((EditText) screen.findViewById(box)).setText("大雁塔");
        // The adapter can still be null until the first answer arrives, so the poll checks it
        // before counting.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // Clears earlier toasts so the wait below matches only the toast raised by the empty
        // search.
        ShadowToast.reset();
        ((EditText) screen.findViewById(box)).setText("无此地");
        awaitToast("对不起，没有搜索到相关数据！");
        return list;
    }

    @Test
    public void theAddressScreenOpensWhenItsSavedPlacesCannotBeHad() {
        // With the backend stopped, the saved-place request cannot succeed, yet the title is still
        // set and the back button still finishes the screen.
        backend.stop();
        DefaultAddressActivity place = open(DefaultAddressActivity.class, new Intent().putExtra("flag", "2"));
        await(() -> text(place, R.id.title_text).equals("设置出发地"));
        place.findViewById(R.id.btn_left).performClick();
        assertTrue(place.isFinishing());
    }

    @Test
    public void theScreensAreRegisteredAndTheEmptyOnesOpenTheirLayouts() {
        for (Class<?> screen : new Class<?>[] {CharterRateActivity.class, DriverActivity.class, FlightActivity.class,
                Bournw1Activity.class, SJOrderActivity.class, ForgotPwdActivity.class, CharterServerActivity.class}) {
            // resolveActivity returns null for a class the manifest does not declare, so each of
            // the seven screens must be registered.
            assertNotNull(screen.getName(), app.getPackageManager().resolveActivity(new Intent(app, screen), 0));
        }
        for (Activity screen : new Activity[] {open(SJOrderActivity.class, new Intent()),
                open(ForgotPwdActivity.class, new Intent())}) {
            ViewGroup content = (ViewGroup) screen.findViewById(android.R.id.content);
            // Only the type of the root child is checked: each of the two screens must inflate a
            // layout whose root is a LinearLayout.
            assertTrue(content.getChildAt(0) instanceof LinearLayout);
        }
    }
}

/*
 * Tests the passenger screen of a booking: filling in another person, picking a saved contact or
 * one from the phone's contacts, and refusing bad input. The screen is opened for a result from
 * the booking form or on its own, and its result intent is handed back by hand. The backend
 * store's contacts list shows whether a passenger was saved. The placed order's link name and
 * phone show what the booking carried.
 */
package com.example.yibucar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.example.yibucar.Device;
import com.example.yibucar.R;
import com.example.yibucar.ui.custom.BookingJobCase;
import com.example.yibucar.ui.custom.SubscribeServerActivity;
import com.example.yibucar.ui.custom.SubscribeSubmitActivity;
import com.example.yibucar.ui.custom.SubscripeActivity;

import java.util.Map;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class WhoTaxiJobTest extends BookingJobCase {

    /**
     * Fills the passenger's name and phone fields, replacing whatever they held.
     */
    private void type(Activity who, String name, String phone) {
        ((TextView) who.findViewById(R.id.ed_who_texi_name)).setText(name);
        ((TextView) who.findViewById(R.id.ed_who_texi_phone1)).setText(phone);
    }

    @Test
    public void bookForSomeoneElse() {
        signIn("13800138300");
        locate(34.2610, 108.9423);
        Activity form = open(SubscripeActivity.class, new Intent(app, SubscripeActivity.class));
        form.findViewById(R.id.layout_who_car).performClick();
        Intent request = awaitStarted();
        Activity who = open(WhoTaxiActivity.class, request);
        // The phone field starts with the signed-in user's own number.
        assertEquals("13800138300", text(who, R.id.ed_who_texi_phone1));
        type(who, "张三", "13900000001");
        who.findViewById(R.id.layout_who_texi_img).performClick(); // 保存 as a contact
        // With the save toggle tapped, confirming saves the contact in the store and finishes the
        // screen.
        who.findViewById(R.id.btn_right).performClick();
        await(who::isFinishing);
        // The contacts list is read under the store's lock.
        synchronized (store) {
            assertEquals("张三 13900000001", store.contacts.get(0).get("LinkmanName") + " " + store.contacts.get(0).get("LinkmanPhone"));
        }
        // The result goes back to the form by hand, and the form then shows the passenger in place
        // of the user.
        shadowOf(form).receiveResult(request, shadowOf(who).getResultCode(), shadowOf(who).getResultIntent());
        assertEquals("张三 13900000001", text(form, R.id.tv_subscripe_name) + " " + text(form, R.id.tv_subscripe_phone));

        pickTime(form, 2, 10);
        searchSite(form, R.id.tv_sub_endsite, "大雁塔");
        book(form, SubscribeSubmitActivity.class, SubscribeServerActivity.class);
        Store.Order order = order();
        // The booked order carries the passenger as its link name and phone.
        assertEquals("张三 13900000001", order.linkName + " " + order.linkPhone);
    }

    @Test
    public void aSavedContactOrOneFromThePhoneIsThePassenger() {
        Store.User user = signIn("13800138301");
        // A saved contact with LinkmanID 4 is seeded for this user.
        synchronized (store) {
            store.contacts.add(Map.of("LinkmanID", 4, "LinkmanName", "李四", "LinkmanPhone", "13900000002", "Sex", "保密",
                    "UserID", user.id));
        }
        Activity who = open(WhoTaxiActivity.class, new Intent(app, WhoTaxiActivity.class));
        // Saved contacts open in a popup window, whose list is found through the latest popup.
        who.findViewById(R.id.layout_top_contacts).performClick();
        ListView saved = (ListView) shadowOf((Application) app).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lv_linkuser);
        await(() -> saved.getAdapter().getCount() == 1);
        // Picking the only saved contact returns its name, phone and id at once and finishes the
        // screen, with no confirm step.
        saved.performItemClick(null, 0, 0);
        Intent result = shadowOf(who).getResultIntent();
        assertTrue(who.isFinishing());
        assertEquals("李四 13900000002 4", result.getStringExtra("linkmanName") + " "
                + result.getStringExtra("linkmanPhone") + " " + result.getIntExtra("linkmanId", 0));

        // Registers Device as the contacts provider so the pick below can be resolved.
        Robolectric.setupContentProvider(Device.class, ContactsContract.AUTHORITY);
        ContentValues contact = new ContentValues();
        contact.put(ContactsContract.Contacts._ID, 7);
        contact.put(ContactsContract.Contacts.DISPLAY_NAME, "王五");
        // Stored with a space and a dash; the screen is expected to show digits only.
        contact.put(ContactsContract.CommonDataKinds.Phone.NUMBER, "139 0000-0003");
        app.getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, contact);
        Activity other = open(WhoTaxiActivity.class, new Intent(app, WhoTaxiActivity.class));
        other.findViewById(R.id.layout_common_contacts).performClick();
        // The phone-contacts button asks the system to pick a contact, and the reply is a contact
        // URI built from id 7.
        Intent pick = awaitStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(other).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        assertEquals("王五 13900000003", text(other, R.id.ed_who_texi_name) + " " + text(other, R.id.ed_who_texi_phone1));
        // Confirming without the save toggle returns the passenger but saves nothing, so the store
        // still holds only the seeded contact.
        other.findViewById(R.id.btn_right).performClick();
        assertEquals("王五", shadowOf(other).getResultIntent().getStringExtra("linkmanName"));
        assertEquals(1, store.contacts.size());
    }

    @Test
    public void thePassengerNeedsANameAndARightPhone() {
        signIn("13800138302");
        Activity who = open(WhoTaxiActivity.class, new Intent(app, WhoTaxiActivity.class));
        // The save toggle is on, so any accepted input would add a contact.
        who.findViewById(R.id.layout_who_texi_img).performClick();
        type(who, "", "13900000001");
        who.findViewById(R.id.btn_right).performClick();
        // Each bad input stops the confirm with its own toast: empty name, then empty phone, then
        // a ten-digit phone.
        awaitToast("请输入名字");
        type(who, "张三", "");
        who.findViewById(R.id.btn_right).performClick();
        awaitToast("请输入手机号码");
        type(who, "张三", "1390000000");
        who.findViewById(R.id.btn_right).performClick();
        awaitToast("手机号码不正确");
        // None of the refused confirms finished the screen or saved a contact.
        assertFalse(who.isFinishing());
        assertTrue(store.contacts.isEmpty());
    }
}

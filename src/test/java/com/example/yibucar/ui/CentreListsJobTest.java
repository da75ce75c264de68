/*
 * Drives the personal centre's screens under Robolectric and checks results both on screen and in
 * the backend store: an address saved by search and removed by swipe, a contact picked from the
 * device and removed, the contact form's checks, a message marked read, settings with logging out,
 * and two title-bar screens. Each test signs in with its own phone number, and lists are checked
 * after a pause and resume of their screen.
 */
package com.example.yibucar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.example.yibucar.AppTestCase;
import com.example.yibucar.Device;
import com.example.yibucar.R;

import java.util.Arrays;
import java.util.List;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class CentreListsJobTest extends AppTestCase {

	/** A left swipe across the row at position, as a finger gives it. */
	private static View swipe(ListView list, int position) {
		// getChildAt counts only views on screen, so the adapter position is offset by the first
		// visible one: position 3 with position 2 at the top gives child 1.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		float y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// The finger goes from 10 px inside the right edge, through the middle, to 10 px from the
		// left: a 480 px wide list gives 470, 240 and 10.
		float[] xs = { list.getWidth() - 10, list.getWidth() / 2f, 10 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < 3; i++) {
			// All three events share the down time t and come one millisecond apart, so the list
			// sees them as one gesture.
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i, actions[i], xs[i], y, 0));
		}
		return row;
	}


	@Test
	public void aSavedAddressIsFoundAsTypedSavedAndSwipedAway() {
		signIn("13800138020");
		centre().findViewById(R.id.layout_management_personal).performClick();
		ActivityController<PersonalCommonManageActivity> manage = Robolectric
				.buildActivity(PersonalCommonManageActivity.class, awaitStarted()).setup();
		manage.get().findViewById(R.id.btn_right).performClick();
		AddressActivity add = open(AddressActivity.class, awaitStarted());
		EditText box = (EditText) add.findViewById(R.id.ed_address_poi);
		// The click is expected to clear text typed before it, before the real search term goes
		// in.
		box.setText("钟");
		box.performClick();
		assertEquals("", box.getText().toString());
		box.setText("大雁塔");
		ListView places = (ListView) add.findViewById(R.id.lv_address);
		await(() -> places.getCount() == 1);
		shadowOf(places).performItemClick(0);
		// Choosing the one listed place is expected to save it, close the screen and store its
		// name with its coordinates as latitude,longitude.
		awaitToast("收藏成功");
		assertTrue(add.isFinishing());
		assertEquals("大雁塔", store.addresses.get(0).get("VipAddressName"));
		assertEquals("34.2183,108.9594", store.addresses.get(0).get("VipAddressXy"));

		// The management screen is paused and resumed, as on returning to it, before its list is
		// checked.
		manage.pause().resume();
		ListView list = (ListView) manage.get().findViewById(R.id.lv_common_site);
		// Both counts are awaited because swipe needs the row's view laid out, not only the
		// adapter's item.
		await(() -> list.getCount() == 1 && list.getChildCount() == 1);
		assertEquals("大雁塔", text(list.getChildAt(0), R.id.nickname));
		View delete = swipe(list, 0).findViewById(R.id.delete);
		assertTrue(delete.isShown());
		delete.performClick();
		awaitToast("删除成功");
		assertEquals(0, list.getCount());
		assertTrue(store.addresses.isEmpty());
	}

	@Test
	public void aSavedContactIsAddedAndSwipedAway() {
		signIn("13800138021");
		centre().findViewById(R.id.layout_management_personal).performClick();
		ActivityController<PersonalCommonManageActivity> manage = Robolectric
				.buildActivity(PersonalCommonManageActivity.class, awaitStarted()).setup();
		// The first tab's list is shown before the user turns to the second.
		await(() -> ((ListView) manage.get().findViewById(R.id.lv_common_site)).getAdapter() != null);
		// Turning to the second tab makes the right button open the contact form.
		manage.get().findViewById(R.id.rbtn_historyorder_common).performClick();
		manage.get().findViewById(R.id.btn_right).performClick();
		PersonalCommonActivity add = open(PersonalCommonActivity.class, awaitStarted());
		// Device is registered under the contacts authority so the contact inserted next is what
		// the contacts provider answers with.
		Robolectric.setupContentProvider(Device.class, ContactsContract.AUTHORITY);
		ContentValues contact = new ContentValues();
		contact.put(Phone.DISPLAY_NAME, "王芳");
		// The _ID 7 matches the "7" appended to the Uri handed back as the pick result.
		contact.put(Phone._ID, 7);
		// The number is stored with a space and a dash; the list is later expected to show its
		// digits alone.
		contact.put(Phone.NUMBER, "139 1234-5678");
		app.getContentResolver().insert(Contacts.CONTENT_URI, contact);
		add.findViewById(R.id.iv_system_phone).performClick();
		Intent pick = awaitStarted();
		assertEquals(Contacts.CONTENT_URI, pick.getData());
		// receiveResult delivers the chosen contact's Uri to the form as a successful pick would.
		shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(Contacts.CONTENT_URI, "7")));
		add.findViewById(R.id.layout_customer_gender).performClick();
		// The gender choice sits in a popup window, reached as the application's latest popup; the
		// store records it under Sex.
		shadowOf((Application) app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_madam).performClick();
		add.findViewById(R.id.btn_right).performClick();
		awaitToast("添加成功");
		assertTrue(add.isFinishing());
		assertEquals("女士", store.contacts.get(0).get("Sex"));

		manage.pause().resume();
		ListView list = (ListView) manage.get().findViewById(R.id.lv_common_linkman);
		await(() -> list.getChildCount() == 1);
		assertEquals("王芳", text(list.getChildAt(0), R.id.nickname_linkman));
		assertEquals("13912345678", text(list.getChildAt(0), R.id.tv_linkman_phone));
		swipe(list, 0).findViewById(R.id.delete_linkman).performClick();
		awaitToast("删除成功");
		assertEquals(0, list.getCount());
		assertTrue(store.contacts.isEmpty());
	}

	@Test
	public void aContactNeedsANameAndAPhoneOfTheRightForm() {
		signIn("13800138022");
		PersonalCommonActivity add = open(PersonalCommonActivity.class, new Intent());
		EditText name = (EditText) add.findViewById(R.id.ed_linkman_name_common);
		EditText phone = (EditText) add.findViewById(R.id.tv_linkman_phone_common);
		// Each case is a name, a phone and the expected toast; the last phone has eleven digits
		// yet must be rejected for its form.
		String[][] cases = { { "", "13912345678", "请输入姓名" }, { "王芳", "", "请输入电话号码" },
				{ "王芳", "15412345678", "您输入的电话号码不正确，请重新输入" } };
		for (String[] c : cases) {
			name.setText(c[0]);
			phone.setText(c[1]);
			add.findViewById(R.id.btn_right).performClick();
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
		assertTrue(store.contacts.isEmpty());
	}

	@Test
	public void openingAMessageMarksItReadAndShowsItsPage() {
		signIn("13800138023");
		Personal1Activity centre = centre();
		TextView unread = (TextView) centre.findViewById(R.id.tv_history_message);
		// The centre's unread badge is expected to show one message for this user.
		await(() -> "1".equals(unread.getText().toString()));
		centre.findViewById(R.id.layout_news_personal).performClick();
		ActivityController<PersonalNewsXiaoActivity> news = Robolectric
				.buildActivity(PersonalNewsXiaoActivity.class, awaitStarted()).setup();
		ListView list = (ListView) news.get().findViewById(R.id.listview_news);
		await(() -> list.getChildCount() == 1);
		assertEquals("未读", text(list.getChildAt(0), R.id.tv_state_new_adapter));
		shadowOf(list).performItemClick(0);
		Intent page = awaitStarted();
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		// The web page gets the message's ContentUrl and MsgTitle as its url and title extras.
		assertEquals(store.messages.get(0).get("ContentUrl"), page.getStringExtra("url"));
		assertEquals(store.messages.get(0).get("MsgTitle"), page.getStringExtra("title"));
		// Polled until MsgState equals 1; equals compares with a boxed Integer, so a Long 1 in the
		// store would never match.
		await(() -> store.messages.get(0).get("MsgState").equals(1));

		news.pause().resume();
		await(() -> list.getChildCount() == 1 && "已读".equals(text(list.getChildAt(0), R.id.tv_state_new_adapter)));
	}

	@Test
	public void settingsShowTheVersionAndLogOutClosesTheCentre() {
		Store.User user = signIn("13800138024");
		Personal1Activity centre = centre();
		centre.findViewById(R.id.btn_right).performClick();
		PersonalSetActivity set = open(PersonalSetActivity.class, awaitStarted());
		assertTrue(((TextView) set.findViewById(R.id.tv_version)).getText().toString().startsWith("v"));
		set.findViewById(R.id.layout_check_update).performClick();
		awaitToast("当前已是最新版本");
		set.findViewById(R.id.layout_terims).performClick();
		Intent help = awaitStarted();
		assertEquals(WebViewActivity.class.getName(), help.getComponent().getClassName());
		assertEquals("使用帮助", help.getStringExtra("title"));

		// Logging out must open the login screen, finish the settings, centre and main screens,
		// reset the stored user_id to 0 and, polled last, clear the backend user's loggedIn flag.
		set.findViewById(R.id.btn_set_exit).performClick();
		assertEquals(LoginActivity.class.getName(), awaitStarted().getComponent().getClassName());
		assertTrue(set.isFinishing() && centre.isFinishing() && MainActivity.mainActivity.isFinishing());
		assertEquals(0, app.getSharedPreferences("userinfos", Context.MODE_PRIVATE).getInt("user_id", -1));
		await(() -> !user.loggedIn);
	}

	@Test
	public void bindingAndInviteOpenWithTheirTitleBars() {
		signIn("13800138025");
		Personal1Activity centre = centre();
		// The three arrays run in step: index i gives the centre row, the screen it opens, and
		// that screen's expected title and right-button text.
		int[] rows = { R.id.layout_bankcard_personal, R.id.layout_gathering_personal };
		List<Class<? extends Activity>> screens = Arrays.asList(PersonalBindingActivity.class, PeraonalInviteActivity.class);
		String[][] bars = { { "绑定支付", "绑定说明" }, { "邀请好友", "邀请说明" } };
		for (int i = 0; i < rows.length; i++) {
			centre.findViewById(rows[i]).performClick();
			Activity screen = open(screens.get(i), awaitStarted());
			assertEquals(bars[i][0], ((TextView) screen.findViewById(R.id.title_text)).getText().toString());
			assertEquals(bars[i][1], ((TextView) screen.findViewById(R.id.btn_right)).getText().toString());
			screen.findViewById(R.id.btn_right).performClick();
			assertFalse(screen.isFinishing());
			screen.findViewById(R.id.btn_left).performClick();
			assertTrue(screen.isFinishing());
		}
	}
}

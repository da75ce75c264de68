/*
 * Checks how pushed messages are routed: by message type to a screen, to screens already open, and
 * as a client id that is saved with the user at the next login. Pushes and deliveries go through
 * AppTestCase helpers. Results are read from started intents, list titles, toasts and the backend
 * store.
 */
package com.example.yibucar.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.example.yibucar.AppTestCase;
import com.example.yibucar.R;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class PushJobTest extends AppTestCase {

    private String started() {
        // Class name of the next activity the app starts, once one has started.
        return awaitStarted().getComponent().getClassName();
    }

    private static String firstOrderTitle(ListView list) {
        ListAdapter rows = list.getAdapter();
        // Returns an empty string while the list has no rows, so callers can keep polling without
        // an index error.
        return rows.getCount() == 0 ? ""
                : ((TextView) rows.getView(0, null, list).findViewById(R.id.tv_ordering_title)).getText().toString();
    }

    @Test
    public void aMessagePushOpensTheMessageCentreAndAnyOtherTheOrders() {
        signIn("13800138020");
        push("{\"MsgType\":\"NotifiVipMessage\",\"OrderID\":0}");
        assertEquals(PersonalNewsXiaoActivity.class.getName(), started());
        // An unknown message type falls back to the route screen.
        push("{\"MsgType\":\"SomethingNew\",\"OrderID\":0}");
        assertEquals(PersonalRouteActivity.class.getName(), started());
    }

    @Test
    public void orderAndPayPushesReachTheScreensListening() {
        Store.User user = signIn("13800138021");
        // A bare order is enough here: only its user matters to the route list, and accept plus
        // start put it in progress.
        Store.Order o = new Store.Order();
        o.userId = user.id;
        synchronized (store) {
            store.addOrder(o);
            store.accept(o.id, 1);
            store.start(o.id);
        }
        ListView list = (ListView) open(PersonalRouteActivity.class, new Intent()).findViewById(R.id.listview_ordering);
        await(() -> firstOrderTitle(list).equals("（实时）进行中"));
        synchronized (store) {
            store.finish(o.id, 5, 12);
        }
        push("{\"MsgType\":\"OrderOver\",\"OrderID\":" + o.id + "}");
        await(() -> firstOrderTitle(list).equals("（实时）未支付"));

        // With the sum screen open, a PayCancel push is expected to show a toast.
        open(PersonalSumActivity.class, new Intent());
        push("{\"MsgType\":\"PayCancel\",\"OrderID\":0}");
        awaitToast("取消支付");
    }

    @Test
    public void aClientIdPushIsSentWithTheNextLogin() {
        // The client id arrives before anyone signs in, so it has to be kept until the login.
        Intent cid = new Intent(PUSH_ACTION);
        cid.putExtra("action", 10002);
        cid.putExtra("clientid", "cid-7");
        deliver(cid);
        LoginActivity login = open(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.shuruhaoma)).setText("13800138022");
        login.findViewById(R.id.huoquma).performClick();
        EditText code = (EditText) login.findViewById(R.id.shuruyanzhengma);
        awaitToast("验证码已发送");
        // The code is read from the store's codes for that phone.
        code.setText(store.codes.get("13800138022"));
        login.findViewById(R.id.login_button).performClick();
        assertEquals(MainActivity.class.getName(), started());
        // The login is expected to carry the earlier client id, saved as the user's channel.
        assertEquals("cid-7", store.userByPhone("13800138022").channel);
    }
}

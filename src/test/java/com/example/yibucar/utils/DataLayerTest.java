/*
 * Tests BusinessHandler over HTTP against a local backend, started before each test and stopped
 * after it. One test runs the code request, the login with the code read back from the backend's
 * store, and the profile request. One stops the backend first and expects a network error. One
 * checks that a null request, or a reply with an empty body, gives null rather than an earlier
 * answer.
 */
package com.example.yibucar.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.example.yibucar.StandIns;
import com.example.yibucar.bean.LoginBean;
import com.example.yibucar.bean.LoginIngResBean;
import com.example.yibucar.bean.LoginResBean;
import com.example.yibucar.bean.ResponseBean;
import com.example.yibucar.bean.UserInfoBean;
import com.example.yibucar.bean.UserInfoResBean;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URI;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own backend, which tearDown stops.
        backend = StandIns.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void codeLoginAndProfileGoThroughTheBusinessHandler() {
        BusinessHandler handler = BusinessHandler.getInstance();
        LoginBean ask = new LoginBean();
        ask.setBusinessCode(Code.B_100);
        ask.setPhone("13800138000");
        // B_100 asks for a login code; its answer is cast to LoginResBean.
        LoginResBean code = (LoginResBean) handler.getInterfaceData(ask);
        assertEquals("1", code.getState());
        assertEquals("13800138000", code.getPhone());
        assertNull(code.getTestIng()); // sent by SMS only

        LoginBean login = new LoginBean();
        login.setBusinessCode(Code.B_101);
        login.setPhone("13800138000");
        // The code is read from the backend's store because the answer does not carry it.
        login.setTestIng(backend.store().codes.get("13800138000"));
        LoginIngResBean user = (LoginIngResBean) handler.getInterfaceData(login);
        assertEquals("1", user.getState());
        // A positive user id is needed for the profile request below.
        assertTrue(user.getUserID() > 0);

        UserInfoBean info = new UserInfoBean();
        info.setBusinessCode(Code.B_102);
        info.setUserID(user.getUserID());
        UserInfoResBean profile = (UserInfoResBean) handler.getInterfaceData(info);
        assertEquals("1", profile.getState());
        assertEquals("13800138000", profile.getPhone());
    }

    @Test
    public void aStoppedBackendGivesANetworkError() {
        // Stopping first makes the connection fail.
        backend.stop();
        UserInfoBean info = new UserInfoBean();
        info.setBusinessCode(Code.B_102);
        info.setUserID(1);
        ResponseBean answer = BusinessHandler.getInstance().getInterfaceData(info);
        // A failed connection is expected to give an answer flagged as a network error, not null.
        assertTrue(answer.isNetWorkError);
        assertFalse(answer.getSuccess());
    }

    @Test
    public void aRequestWithNoAnswerGivesNoneRatherThanTheLastRequestsAnswer() throws Exception {
        BusinessHandler handler = BusinessHandler.getInstance();
        LoginBean ask = new LoginBean();
        ask.setBusinessCode(Code.B_100);
        ask.setPhone("13800138000");
        assertNotNull(handler.getInterfaceData(ask));
        // A null request gives null, even right after an answered one.
        assertNull(handler.getInterfaceData(null));

        // A server at the backend's address that answers 200 with an empty page instead of the service's answer.
        assertNotNull(handler.getInterfaceData(ask));
        backend.stop();
        // Binds the port taken from yibucar.base_url, now freed by the backend, so the handler's
        // requests reach this server.
        HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1",
                URI.create(System.getProperty("yibucar.base_url")).getPort()), 0);
        page.createContext("/", exchange -> {
            // A length of −1 sends status 200 with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        page.start();
        try {
            UserInfoBean info = new UserInfoBean();
            info.setBusinessCode(Code.B_102);
            info.setUserID(1);
            // Must be null, not the answer to the B_100 request made just before.
            assertNull(handler.getInterfaceData(info));
        } finally {
            // stop(0) closes the server at once, without waiting on open exchanges.
            page.stop(0);
        }
    }
}

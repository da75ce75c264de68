package com.example.yibucar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.example.yibucar.ui.MainActivity;
import com.example.yibucar.ui.Personal1Activity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.function.BooleanSupplier;

import backend.Backend;
import backend.Store;

/**
 * What the job tests share: the stand-in backend (fresh for each test), a signed-in user, waiting for answers,
 * the device's position and pushes, as the host and the backend give them.
 */
public abstract class AppTestCase {

    protected Backend backend;
    protected Store store;
    protected final Context app = RuntimeEnvironment.getApplication();

    /** The screens a test made, whose timers are stopped after it. */
    private final List<Activity> screens = new ArrayList<>();
    private final Application.ActivityLifecycleCallbacks tracker = new ActivityTracker(screens);

    @Before
    public void startBackend() throws Exception {
        backend = StandIns.startBackend();
        store = backend.store();
        ((Application) app).registerActivityLifecycleCallbacks(tracker);
    }

    @After
    public void stopBackend() throws Exception {
        backend.stop();
        // Several screens' timers (countdowns, pushes to drivers, waiting clocks) outlive them; a new process
        // would not have them tick into the next test.
        for (Activity screen : screens) {
            for (Class<?> c = screen.getClass(); c != Activity.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    f.setAccessible(true);
                    Object value = java.lang.reflect.Modifier.isStatic(f.getModifiers()) ? null : f.get(screen);
                    if (value instanceof Timer) {
                        ((Timer) value).cancel();
                    } else if (value instanceof TimerTask) {
                        ((TimerTask) value).cancel();
                    }
                }
            }
        }
        // The app's singletons outlive a test's activities: forget them, as a new process would.
        reset("com.example.yibucar.common.GlobalController", "instance");
        reset("com.example.yibucar.utils.AsyncTaskUtil", "mInstance");
        reset("com.example.yibucar.utils.RouteTask", "instance");
        reset("com.example.yibucar.utils.LocationTask", "instance");
        reset("com.amap.api.services.nearby.NearbySearch", "instance");
        reset("android.support.v4.content.LocalBroadcastManager", "mInstance");
        com.tencent.mm.sdk.openapi.WXAPIFactory.answerPaid = false;
        com.alipay.sdk.app.PayTask.answerPaid = false;
    }

    private static class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        private final List<Activity> screens;

        ActivityTracker(List<Activity> screens) {
            this.screens = screens;
        }

        @Override
        public void onActivityCreated(Activity activity, android.os.Bundle state) {
            screens.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, android.os.Bundle state) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    private static void reset(String className, String field) throws Exception {
        Field f = Class.forName(className).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** A user the backend knows, stored as signed in on the device. */
    protected Store.User signIn(String phone) {
        Store.User user;
        synchronized (store) {
            user = store.userByPhone(phone);
            if (user == null) {
                user = store.addUser(phone);
            }
            user.loggedIn = true;
        }
        app.getSharedPreferences("userinfos", Context.MODE_PRIVATE).edit()
                .putInt("user_id", user.id).putString("user_phone", phone).commit();
        return user;
    }

    /** Runs the main looper until the condition holds (answers come back from a background thread). */
    protected void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Waits until the given toast text has been shown. */
    protected void awaitToast(String text) {
        await(() -> ShadowToast.showedToast(text));
    }

    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps a view of a screen and opens the screen it starts, which must be the given one. */
    protected <T extends Activity> T tap(Activity from, int id, Class<T> screen) {
        from.findViewById(id).performClick();
        Intent next = awaitStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return open(screen, next);
    }

    /** The personal centre as the home screen opens it once its refresh (102) has answered. */
    protected Personal1Activity centre() {
        MainActivity main = open(MainActivity.class, new Intent());
        Intent[] next = new Intent[1];
        await(() -> {
            main.findViewById(R.id.img_left).performClick();
            return (next[0] = shadowOf((Application) app).getNextStartedActivity()) != null;
        });
        return open(Personal1Activity.class, next[0]);
    }

    /** Waits for the next screen the app starts. */
    protected Intent awaitStarted() {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf((Application) app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The device's position, as the GPS gives it. */
    protected void locate(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    /** A push, as the push service hands it to the app: action 10001 with the JSON payload. */
    protected void push(String json) {
        Intent intent = new Intent(PUSH_ACTION);
        intent.putExtra("action", 10001);
        intent.putExtra("payload", json.getBytes());
        deliver(intent);
    }

    protected static final String PUSH_ACTION = "com.igexin.sdk.action.YOUR_GETUI_APP_ID";

    /** Delivers a broadcast to the receivers the manifest declares for it, as the system does. */
    protected void deliver(Intent intent) {
        try {
            for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
                ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).getDeclaredConstructor().newInstance())
                        .onReceive(app, new Intent(intent));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}

package cn.talvano.gotake;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.talvano.gotake.api.ApiManager;
import cn.talvano.gotake.api.CommonString;
import cn.talvano.gotake.model.UserInfoModel;
import cn.talvano.gotake.server.StandInServer;
import cn.talvano.gotake.ui.activity.SplashChuagnjianActivity;
import cn.talvano.gotake.utils.SharePrefUtil;

import java.io.IOException;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the host's part for the launcher and the tests: the stand-in server, the device's granted
 * permissions, starting the activities the app asks for, and running the main looper while replies
 * come in from OkHttp's threads.
 */
public final class Host {

    private static StandInServer server;
    /** The screens this host started, closed when the next test begins. */
    private static final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    private Host() {
    }

    /**
     * The stand-in, started once per JVM (ApiManager keeps the base URL it first read), with a fresh
     * store on every call. An earlier test's screens are closed first and their replies let in,
     * while their tokens still hold. No token is held afterwards.
     */
    public static StandInServer server() throws Exception {
        if (server == null) {
            server = StandInServer.start(0);
            System.setProperty("gotake.server", server.url());
        } else {
            for (ActivityController<? extends Activity> screen : screens) {
                try {
                    screen.pause().stop().destroy();
                } catch (RuntimeException e) {
                    // already finished or destroyed by the app itself
                }
            }
            screens.clear();
            server.awaitQuiet();
            for (int i = 0; i < 5; i++) {
                try {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                    break;
                } catch (RuntimeException e) {
                    // a closed screen of the earlier test failing on a late reply; the next begins anew
                }
            }
            ShadowToast.reset();
            server.reset();
        }
        ApiManager.getInstance().setTOKEN(null);
        return server;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Saves what a code login leaves behind for the account: token, file base URL and user. The
     * token stays set, so screens still up from before never send a request without one.
     */
    public static void loggedIn(String accountId) throws IOException {
        String token = server.store().newToken(accountId);
        SharePrefUtil.saveString(app(), "token", token);
        SharePrefUtil.saveString(app(), CommonString.BASE_URL, server.fileBaseUrl());
        ApiManager.getInstance().setTOKEN(token);
        UserInfoModel user = ApiManager.getInstance().getApiToken().getUserInfo().execute().body().getResult();
        SharePrefUtil.saveObj(app(), "user", user);
    }

    /** Runs the main looper in 100 ms steps (50 ms apart) until the condition holds; false after 200 steps. */
    public static boolean idleUntil(BooleanSupplier condition) {
        return idleUntil(condition, 200);
    }

    private static boolean idleUntil(BooleanSupplier condition, int steps) {
        for (int i = 0; i < steps; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return condition.getAsBoolean();
    }

    /** Lets pending replies and their delayed handling finish (40 steps). */
    public static void settle() {
        idleUntil(() -> false, 40);
    }

    /** The launcher's part: permissions as a user granted them, then the launcher intent. */
    public static Activity launch() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app(), SplashChuagnjianActivity.class);
        return next(start(SplashChuagnjianActivity.class, intent));
    }

    private static Activity start(Class<? extends Activity> type, Intent intent) {
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** Starts the activity that the app asked for last, and returns it once it is up. */
    public static Activity next(Activity from) {
        Intent[] started = new Intent[1];
        if (!idleUntil(() -> (started[0] = shadowOf(app()).getNextStartedActivity()) != null)) {
            throw new AssertionError("no activity was started from " + from.getClass().getSimpleName());
        }
        Intent intent = started[0];
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app().getPackageManager().resolveActivity(intent, 0);
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        try {
            Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
            return start(type, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A user's tap; the looper then runs once, as ButterKnife's debounce needs before the next tap. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The shown item view under the root that holds a text view with this text. */
    public static View withText(ViewGroup root, String text) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof ViewGroup && child.isShown()) {
                ArrayList<View> hits = new ArrayList<>();
                child.findViewsWithText(hits, text, View.FIND_VIEWS_WITH_TEXT);
                if (!hits.isEmpty()) {
                    return child;
                }
            }
        }
        return null;
    }

    /** The user's pull-down on a SwipeRefreshLayout; then the spinner's animation ends, as drawing would end it. */
    public static void pull(ViewGroup layout) throws Exception {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 20, 0));
        for (int y = 60; y <= 600; y += 180) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, 600, 0));
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i).getAnimation() != null) {
                end.invoke(layout.getChildAt(i));
            }
        }
    }
}

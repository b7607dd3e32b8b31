package com.melnelix.xxhn;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.melnelix.xxhn.api.ApiRequest;
import com.melnelix.xxhn.db.DBManager;
import com.melnelix.xxhn.ui.fragment.MainFragment;

import me.yokeyword.fragmentation.SupportFragment;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import standin.backend.BackendServer;

import static org.junit.Assert.fail;

/**
 * Base of the tests: the backend stand-in, a fresh login state and local database per test, the app started
 * from MainActivity, and waits that run the main looper until an answer from the stand-in has arrived.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    protected static final String PHONE = "13800000000";
    protected static final String PASSWORD = "abc123";

    @Before
    public void resetApp() throws Exception {
        BackendServer.startShared();
        // Login state lives in static fields that outlast a test; cleared so each test starts
        // logged out.
        GlobalApplication.isLogin = false;
        GlobalApplication.UID = null;
        GlobalApplication.TOKEN = null;
        GlobalApplication.DY = null;
        GlobalApplication.SHOP = null;
        // DBManager keeps its instance in a static field; cleared by reflection so a manager from
        // an earlier test is not handed out again.
        Field manager = DBManager.class.getDeclaredField("manager");
        manager.setAccessible(true);
        manager.set(null, null);
    }

    protected static void idle(long millis) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds; the stand-in answers on other threads. */
    protected static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        // 400 rounds of 10 ms looper time plus 25 ms real sleep: at least 10 s of wall time before
        // the test fails.
        for (int i = 0; i < 400; i++) {
            idle(10);
            if (condition.call()) return;
            Thread.sleep(25);
        }
        fail("timed out waiting for " + what);
    }

    /** Waits until the app's requests to the stand-in have been answered and handled. */
    protected static void settle() throws Exception {
        // ApiRequest's Retrofit is a private static field, read by reflection to reach its OkHttp
        // dispatcher.
        Field field = ApiRequest.class.getDeclaredField("retrofit");
        field.setAccessible(true);
        final OkHttpClient client = (OkHttpClient) ((Retrofit) field.get(null)).callFactory();
        // No running calls means every answer has arrived; the idle after it lets the main thread
        // handle the posted callbacks.
        waitUntil("answers", () -> client.dispatcher().runningCallsCount() == 0);
        idle(100);
    }

    protected static void waitForToast(final String text) throws Exception {
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(100);
        return activity;
    }

    protected static MainFragment mainFragment(FragmentActivity activity) {
        return (MainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_container_main_activity);
    }

    /** The page on top of the activity's stack (Glide's own helper fragments left out). */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T top(FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // Walks from the end because the fragment added last is on top.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof SupportFragment) return (T) fragments.get(i);
        }
        return null;
    }

    protected static void clickId(android.app.Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Logs in the stand-in's seeded user through the own page and the login screen. */
    protected static MainActivity startLoggedIn() throws Exception {
        MainActivity activity = startMain();
        clickId(activity, R.id.tv_person_main_fragment);
        clickId(activity, R.id.ll_user_person_fragment);
        ((android.widget.EditText) activity.findViewById(R.id.et_account_login)).setText(PHONE);
        ((android.widget.EditText) activity.findViewById(R.id.et_password_login)).setText(PASSWORD);
        clickId(activity, R.id.btn_login);
        waitUntil("login", () -> GlobalApplication.isLogin);
        idle(500);
        return activity;
    }

    protected static String text(android.app.Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    /** Scrolls the list to the row and taps it. */
    protected static void clickRow(android.support.v7.widget.RecyclerView list, int position) {
        // Scroll first: findViewHolderForAdapterPosition returns null for a row that is not laid
        // out.
        list.scrollToPosition(position);
        idle(100);
        click(list.findViewHolderForAdapterPosition(position).itemView);
        idle(400);
    }

    protected static void click(View view) {
        view.performClick();
        idle(100);
    }
}

package com.welrelia.approval;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrelia.approval.detail.view.DetailActivity;
import com.welrelia.approval.main.view.MainActivity;
import com.welrelia.approval.main.view.fragments.TaskListFragment;
import com.welrelia.approval.main.view.fragments.TasksTabFragment;
import com.welrelia.approval.main.view.viewholders.TaskListAdapterViewHolder;
import com.welrelia.approval.utils.enums.BpmTaskType;
import com.welrelia.approval.utils.observable.DownloadObservableManager;
import com.welrelia.approval.utils.observable.TaskMenuObservableManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.Callable;

import sdk.fluig.com.core.configuration.SdkTestSupport;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Signs alice in against the stub server (she has accepted the use policy there, so MainActivity's
 * LGPD check lets her through) and opens the app's screens as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SignedInBase {

    protected final Context app = RuntimeEnvironment.getApplication();
    protected StubServer stub;

    @Before
    public void signIn() throws Exception {
        // Robolectric keeps statics between tests: forget the app's singletons as a new process would
        for (Class<?> c : new Class<?>[]{TaskMenuObservableManager.class, DownloadObservableManager.class}) {
            java.lang.reflect.Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        stub = StubServer.start(0);
        SdkTestSupport.login(app, stub, "alice@acme.test", "alice123");
        HttpURLConnection accept = (HttpURLConnection) new URL(stub.url() + "/use-policy/api/v1/use-policies/accept").openConnection();
        accept.setRequestMethod("POST");
        accept.setRequestProperty("Authorization", "Bearer " + stub.jwt("alice"));
        if (accept.getResponseCode() != 200) throw new AssertionError("use policy not accepted");
    }

    @After
    public void stopStub() {
        stub.stop();
    }

    /** Runs the main looper, with its clock, until the condition holds (at most 10 s). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** MainActivity with the "all tasks" tab loaded. */
    protected MainActivity main() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> list(tasks(main, BpmTaskType.MY_TASKS)) != null);
        while (shadowOf(main).getNextStartedActivity() != null) ; // the notification permission request
        return main;
    }

    protected static TaskListFragment tasks(MainActivity main, BpmTaskType type) {
        return (TaskListFragment) ((TasksTabFragment) main.getSupportFragmentManager().findFragmentByTag("TABS")).getFragmentByType(type);
    }

    /** The list shown by a fragment, or null while it shows something else. */
    protected static RecyclerView list(androidx.fragment.app.Fragment fragment) {
        return fragment.getView() == null ? null : find(fragment.getView(), RecyclerView.class);
    }

    protected static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }

    /** All visible text under a view, one piece per line. */
    protected static String text(View root) {
        if (root.getVisibility() != View.VISIBLE) return "";
        if (root instanceof TextView) return ((TextView) root).getText() + "\n";
        StringBuilder out = new StringBuilder();
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.append(text(((ViewGroup) root).getChildAt(i)));
        return out.toString();
    }

    /** The row of a task in a list, scrolled into view. */
    protected static TaskListAdapterViewHolder row(RecyclerView list, int processInstanceId) throws Exception {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemId(i) >> 32 != processInstanceId) continue;
            list.scrollToPosition(i);
            final int position = i;
            waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
            return (TaskListAdapterViewHolder) list.findViewHolderForAdapterPosition(position);
        }
        throw new AssertionError("no task " + processInstanceId);
    }

    /** Taps a task of the "all tasks" tab and opens the detail screen it asks for. */
    protected DetailActivity detail(MainActivity main, int processInstanceId) throws Exception {
        row(list(tasks(main, BpmTaskType.MY_TASKS)), processInstanceId).taskContainer.performClick();
        return Robolectric.buildActivity(DetailActivity.class, next(main)).setup().get();
    }

    /** The next activity an activity started. */
    protected static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) throw new AssertionError("no activity started");
        return intent;
    }
}

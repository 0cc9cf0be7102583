package sdk.fluig.com.bll.core.login;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdk.fluig.com.core.configuration.SdkTestSupport;
import sdk.fluig.com.core.utils.CoreConstants;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the sign-in screen tests: a fresh SDK pointed at the stub server, and the screens
 * followed as the app starts them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LoginScreenTest {

    protected final Application app = RuntimeEnvironment.getApplication();
    protected StubServer stub;

    @Before
    public void startStub() throws Exception {
        stub = StubServer.start(0);
        SdkTestSupport.restart(app);
        CoreConstants.URL_IDENTITY = stub.url();
    }

    @After
    public void stopStub() {
        stub.stop();
    }

    /** Waits for the next screen the app starts and checks it is of the given class (null: none named). */
    protected Intent nextIntent(Class<?> screen) throws Exception {
        Intent[] started = new Intent[1];
        SdkTestSupport.await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(screen == null ? null : screen.getName(),
                started[0].getComponent() == null ? null : started[0].getComponent().getClassName());
        return started[0];
    }

    /** Waits for the next screen the app starts and builds it with its intent. */
    protected <T extends Activity> T next(Class<T> screen) throws Exception {
        return Robolectric.buildActivity(screen, nextIntent(screen)).setup().get();
    }

    protected static void type(Activity screen, int editId, String text) {
        ((TextView) screen.findViewById(editId)).setText(text);
    }

    protected static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /** Waits until the text view shows and returns its text. */
    protected static String shown(Activity screen, int id) throws Exception {
        TextView view = screen.findViewById(id);
        SdkTestSupport.await(() -> view.getVisibility() == View.VISIBLE);
        return view.getText().toString();
    }
}

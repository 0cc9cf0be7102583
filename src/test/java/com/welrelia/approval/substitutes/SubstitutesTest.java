/*
 * Checks acting as a substitute. Carol is signed in and stands in for alice: choosing alice must
 * list alice's tasks with a banner and her name as the title, and choosing "my tasks" must return
 * to carol's list. Each test gets a new stub on a free port and clears the substitute selection
 * held by the repository, so one test's choice cannot carry into the next. Whose tasks are on
 * screen is judged by collecting the text of every shown TextView in the window.
 */
package com.welrelia.approval.substitutes;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrelia.approval.R;
import com.welrelia.approval.main.view.MainActivity;
import com.welrelia.approval.substitutes.data.ConsumeRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import sdk.fluig.com.core.configuration.SdkTestSupport;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 16: acting as a substitute and going back to one's own tasks. */
@RunWith(RobolectricTestRunner.class)
public class SubstitutesTest {

    /**
     * Task titles the stub serves to each user. The two lists share no title, so titles from one
     * list and none from the other identify the owner.
     */
    private static final List<String> ALICES = Arrays.asList("Laptops for new hires", "Office chairs", "Trip to Lisbon",
            "Conference in Berlin", "Monitor arms", "Client dinner", "Server rack", "Software licences");
    private static final List<String> CAROLS = Arrays.asList("Training in Madrid", "Whiteboards", "Taxi rides", "Headsets");

    private StubServer stub;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the stub take any free port.
        stub = StubServer.start(0);
        // carol stands in for alice
        SdkTestSupport.login(app, stub, "carol@acme.test", "carol123");
        ConsumeRepository.Companion.provideSubstitutesRepository().setSubstituteSelected(null);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    private static void texts(View view, List<String> out) {
        // isShown needs the view and all its ancestors to be visible, so text in hidden screens is
        // not collected.
        if (view instanceof TextView && view.isShown()) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
    }

    private static List<String> shown(MainActivity main) {
        List<String> out = new ArrayList<>();
        texts(main.getWindow().getDecorView(), out);
        return out;
    }

    /** Opens the choice from the toolbar icon, waits for its list, and picks the one user there or "my tasks". */
    private void choose(ActivityController<MainActivity> main, boolean myTasks) throws Exception {
        main.get().findViewById(R.id.choiceSubstitute).performClick();
        // Idling runs the work the click posted, so the fragment is in the manager when it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        SubstitutesFragment choice = (SubstitutesFragment) main.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SubstitutesFragment).findFirst().get();
        RecyclerView users = choice.getView().findViewById(R.id.recycler_subs);
        // The users list fills asynchronously from the stub, so the pick waits until it has rows.
        SdkTestSupport.await(() -> users.getChildCount() > 0);
        View pick = myTasks ? choice.getView().findViewById(R.id.my_tasks) : users.getChildAt(0);
        // When a user is picked, the first row must be alice.
        if (!myTasks) assertEquals("Alice Moreira", ((TextView) pick.findViewById(R.id.profileName)).getText().toString());
        pick.performClick();
        Intent back = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // The pick starts MainActivity again, and newIntent hands that intent to the running
        // activity instead of building a second one.
        main.newIntent(back);
    }

    /** Waits until the task list shows tasks of the given user only. */
    private static void awaitTasksOf(MainActivity main, List<String> own, List<String> others) throws Exception {
        SdkTestSupport.await(() -> shown(main).stream().anyMatch(own::contains));
        // Once one of the user's own titles shows, none of the other user's titles may be shown
        // alongside it.
        assertTrue(Collections.disjoint(shown(main), others));
    }

    @Test
    public void choosingASubstituteListsTheirTasksAndMyTasksGoesBack() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        awaitTasksOf(main.get(), CAROLS, ALICES);

        choose(main, false);
        awaitTasksOf(main.get(), ALICES, CAROLS);
        assertTrue(shown(main.get()).contains(app.getString(R.string.label_acting_as))); // the banner
        assertEquals("Alice Moreira", main.get().getSupportActionBar().getTitle());

        choose(main, true);
        awaitTasksOf(main.get(), CAROLS, ALICES);
        // After going back, alice's name must be gone from both the title and the banner.
        assertFalse(shown(main.get()).contains("Alice Moreira"));
    }
}

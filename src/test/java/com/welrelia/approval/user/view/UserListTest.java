/*
 * Covers picking an assignee when a task moves. On task 1001 the done action leads to a step that
 * needs a user; the picker lists users from the stub, and choosing one and confirming sends the
 * move with that assignee. A second test counts the image loader's dispatcher threads before and
 * after a user is picked again and a search runs, and neither may start new ones. Both tests reach
 * the task row's action bar through SignedInBase's row helper by process instance.
 */
package com.welrelia.approval.user.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.welrelia.approval.R;
import com.welrelia.approval.SignedInBase;
import com.welrelia.approval.main.view.MainActivity;
import com.welrelia.approval.utils.enums.BpmTaskType;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class UserListTest extends SignedInBase {

    @Test
    public void aMoveThatNeedsAnAssigneeIsSentToTheChosenUser() throws Exception {
        com.welrelia.approval.main.view.MainActivity main = main();
        View bar = row(list(tasks(main, BpmTaskType.MY_TASKS)), 1001).taskListMenuActions;
        bar.findViewById(R.id.button_done).performClick(); // to "Purchasing", where someone must be chosen
        // The user label only appears once the target step is known to need an assignee.
        waitFor(() -> bar.findViewById(R.id.button_user_label_container).getVisibility() == View.VISIBLE);
        // Three history entries is the stub's starting state for 1001; the count staying at three
        // shows the done click only asked for a choice.
        assertEquals(3, stub.history(1001).size()); // nothing sent yet

        bar.findViewById(R.id.button_user_label_container).performClick();
        // The picker is built from the intent the label click started, so it gets exactly the
        // extras the row sent.
        UserListActivity picker = Robolectric.buildActivity(UserListActivity.class, next(main)).setup().get();
        waitFor(() -> find(picker.findViewById(R.id.frame_swipe_refresh), RecyclerView.class) != null);
        RecyclerView users = find(picker.findViewById(R.id.frame_swipe_refresh), RecyclerView.class);
        // Row 1 is awaited by position because the list may not have laid it out yet.
        waitFor(() -> users.findViewHolderForAdapterPosition(1) != null);
        assertEquals("Bob Tanaka\nbob@acme.test\n", text(users.getChildAt(0)));
        View dave = users.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(text(dave).startsWith("Dave Kim"));

        dave.performClick();
        picker.findViewById(R.id.fab).performClick();
        // Confirming with the fab must close the picker.
        assertTrue(picker.isFinishing());
        waitFor(() -> bar.findViewById(R.id.finished_label_container).getVisibility() == View.VISIBLE);
        // The stub's second task entry for 1001 must carry the chosen user's code and the state
        // sequence the move targeted.
        assertEquals("dave", stub.tasks(1001).get(1).getAsJsonObject().getAsJsonObject("assignee").get("code").getAsString());
        assertEquals(9, stub.tasks(1001).get(1).getAsJsonObject().getAsJsonObject("state").get("sequence").getAsInt());
    }

    private static long imageLoaderThreads() {
        // Threads are counted by the name Picasso gives its dispatcher, so each additional loader
        // instance would add one.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("Picasso-Dispatcher")).count();
    }

    @Test
    public void pickingAgainAndSearchingStartNoFurtherImageLoaders() throws Exception {
        MainActivity main = main();
        View bar = row(list(tasks(main, BpmTaskType.MY_TASKS)), 1001).taskListMenuActions;
        bar.findViewById(R.id.button_done).performClick();
        waitFor(() -> bar.findViewById(R.id.button_user_label_container).getVisibility() == View.VISIBLE);
        bar.findViewById(R.id.button_user_label_container).performClick();
        UserListActivity picker = Robolectric.buildActivity(UserListActivity.class, next(main)).setup().get();
        waitFor(() -> find(picker.findViewById(R.id.frame_swipe_refresh), RecyclerView.class) != null);
        RecyclerView users = find(picker.findViewById(R.id.frame_swipe_refresh), RecyclerView.class);
        waitFor(() -> users.findViewHolderForAdapterPosition(1) != null);
        View dave = users.findViewHolderForAdapterPosition(1).itemView;
        dave.performClick();
        // The baseline is taken after the first pick, so any loader for the initial chosen strip
        // is already counted.
        long threads = imageLoaderThreads();

        dave.performClick(); // unpicked
        dave.performClick(); // picked again: the strip is built anew
        picker.findViewById(R.id.action_search).performClick();
        EditText field = (EditText) ((ViewGroup) ((ViewGroup) picker.findViewById(R.id.search_view)).getChildAt(0)).getChildAt(0);
        field.setText("dave");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A RecyclerView other than the original shows that the search rebuilt the list before the
        // threads are counted again.
        waitFor(() -> find(picker.findViewById(R.id.frame_swipe_refresh), RecyclerView.class) != null
                && find(picker.findViewById(R.id.frame_swipe_refresh), RecyclerView.class) != users);
        assertEquals(threads, imageLoaderThreads());
    }
}

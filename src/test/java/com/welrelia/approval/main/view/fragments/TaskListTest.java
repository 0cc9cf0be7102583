/*
 * Drives the task lists of the main screen against the stub server. It covers the all-tasks and
 * delayed tabs, paging by scrolling to the end, refresh, retrying a failed page, search, and the
 * adapter's item ids. The all-tasks list starts with a first page of 20 rows and grows to 22 when
 * the second page loads, which is why counts move from 20 to 22; a refresh brings it back to 20.
 * Fragments are reached through SignedInBase's tasks helper, and their recycler views are read
 * directly.
 */
package com.welrelia.approval.main.view.fragments;

import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.claudiodegio.msv.MaterialSearchView;
import com.welrelia.approval.R;
import com.welrelia.approval.SignedInBase;
import com.welrelia.approval.main.view.MainActivity;
import com.welrelia.approval.main.view.adapters.TaskListAdapter;
import com.welrelia.approval.utils.enums.BpmTaskType;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import sdk.fluig.com.apireturns.pojos.bpm.ProcessTaskVO;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class TaskListTest extends SignedInBase {

    @Test
    public void bothTabsLoadTheUsersTasksPageOnScrollAndRefresh() throws Exception {
        MainActivity main = main();
        TaskListFragment all = tasks(main, BpmTaskType.MY_TASKS), delayed = tasks(main, BpmTaskType.DELAYED_TASKS);
        assertEquals(20, all.taskListRecyclerView.getAdapter().getItemCount());
        waitFor(() -> list(delayed) != null);
        assertEquals(3, delayed.taskListRecyclerView.getAdapter().getItemCount()); // 1007, 1001, 1003 are past their deadline
        String first = text(row(delayed.taskListRecyclerView, 1007).itemView);
        // The row's fields are joined by newlines, and the date after "EXPIRED ON" is left
        // unchecked. Passing first as the message prints the whole row if the check fails.
        assertTrue(first, first.startsWith("Request #1007\nEXPIRED ON ") && first.endsWith("\nServer rack\nUSD 3,900.00\nBob Tanaka\nOne 42U rack for the lab\n"));

        // Scrolling far past the end reaches the last row, and that is what requests the next
        // page.
        all.taskListRecyclerView.scrollBy(0, 100000);
        waitFor(() -> all.taskListRecyclerView.getAdapter().getItemCount() == 22);

        all.refreshTaskList();
        // After the refresh, the list must be present again with the first page's 20 rows, not the
        // 22 it had.
        waitFor(() -> list(all) != null && all.taskListRecyclerView.getAdapter().getItemCount() == 20);
    }

    @Test
    public void aFailedNextPageIsAskedForAgainOnTheNextScroll() throws Exception {
        MainActivity main = main();
        TaskListFragment all = tasks(main, BpmTaskType.MY_TASKS);
        // The port is taken from the end of the stub's URL, so the restarted server listens where
        // the app already points.
        int port = Integer.parseInt(stub.url().substring(stub.url().lastIndexOf(':') + 1));
        stub.stop(); // offline while the second page is asked for
        all.taskListRecyclerView.scrollBy(0, 100000);
        // The failed page shows a dialog; it is dismissed so the retry happens with no dialog
        // open.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        stub = StubServer.start(port);
        // Scrolling up a little and back down triggers the end-of-list check again, whereas the
        // same downward scroll from the bottom would not move the list.
        all.taskListRecyclerView.scrollBy(0, -100);
        all.taskListRecyclerView.scrollBy(0, 100000);
        waitFor(() -> all.taskListRecyclerView.getAdapter().getItemCount() == 22);
    }

    @Test
    public void tasksWhoseNumbersJoinToTheSameDigitsKeepTheirOwnIds() {
        // Joined as digits, 12 and 34 give 1234, and so do 123 and 4; ids built that way would
        // collide, and the adapter must give them different ids.
        ProcessTaskVO first = new Gson().fromJson("{\"processInstanceId\":12,\"movementSequence\":34}", ProcessTaskVO.class);
        ProcessTaskVO second = new Gson().fromJson("{\"processInstanceId\":123,\"movementSequence\":4}", ProcessTaskVO.class);
        TaskListAdapter adapter = new TaskListAdapter(Arrays.asList(first, second), new Fragment());
        assertNotEquals(adapter.getItemId(0), adapter.getItemId(1));
    }

    @Test
    public void searchFindsATaskOrShowsTheEmptyView() throws Exception {
        MainActivity main = main();
        TaskListFragment all = tasks(main, BpmTaskType.MY_TASKS);
        MaterialSearchView search = main.findViewById(R.id.search_view);
        main.findViewById(R.id.action_search).performClick();
        // The search field is reached as the first child of the search view's first child, so a
        // layout change in MaterialSearchView breaks this lookup.
        EditText field = (EditText) ((ViewGroup) search.getChildAt(0)).getChildAt(0);

        field.setText("lisbon");
        // The IME search action is what submits the query.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list(all) != null);
        assertEquals(1, all.taskListRecyclerView.getAdapter().getItemCount());
        assertTrue(text(all.taskListRecyclerView).contains("Trip to Lisbon"));

        field.setText("zzz");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        String empty = main.getString(R.string.text_empty_result_search, "zzz");
        // With no match, the empty-result message, formatted with the query, must appear inside
        // the swipe-refresh frame.
        waitFor(() -> text(all.frameSwipeRefresh).contains(empty));
    }

    @Test
    public void searchAfterASecondPageShowsTheResults() throws Exception {
        MainActivity main = main();
        TaskListFragment all = tasks(main, BpmTaskType.MY_TASKS);
        all.taskListRecyclerView.scrollBy(0, 100000);
        waitFor(() -> all.taskListRecyclerView.getAdapter().getItemCount() == 22);

        MaterialSearchView search = main.findViewById(R.id.search_view);
        main.findViewById(R.id.action_search).performClick();
        EditText field = (EditText) ((ViewGroup) search.getChildAt(0)).getChildAt(0);
        field.setText("lisbon");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list(all) != null && all.taskListRecyclerView.getAdapter().getItemCount() == 1);
    }
}

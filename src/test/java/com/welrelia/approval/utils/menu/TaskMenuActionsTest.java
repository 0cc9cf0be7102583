/*
 * Drives the task list and detail screens of a signed-in app against a stub server and checks what
 * each menu action leaves on the server: approve, reject with a comment, another action, cancel
 * during the countdown, and retry after an error. Each test picks a card by process instance id
 * through card, clicks its buttons and waits for one of the card's containers to become visible.
 * It then reads the server's history through lastMove, or the server's tasks. Tests that need an
 * error stop the stub and restart it on the same port, so the same address answers again.
 */
package com.welrelia.approval.utils.menu;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welrelia.approval.R;
import com.welrelia.approval.SignedInBase;
import com.welrelia.approval.detail.view.DetailActivity;
import com.welrelia.approval.main.view.MainActivity;
import com.welrelia.approval.utils.enums.BpmIntentTag;
import com.welrelia.approval.utils.enums.BpmTaskType;
import com.welrelia.approval.utils.localnotification.LocalNotificationManager;
import com.welrelia.approval.utils.observable.TaskMenuObservableManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;
import java.time.Duration;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TaskMenuActionsTest extends SignedInBase {

    /**
     * Created on the first card call, or assigned directly in the detail test. Later helpers in
     * the same test reuse it instead of opening another main screen.
     */
    private MainActivity main;

    /** The action bar of a task's card in the "all tasks" tab. */
    private View card(int processInstanceId) throws Exception {
        if (main == null) main = main();
        // The row is found in the MY_TASKS tab's list. The returned view is the card's action bar,
        // whose child containers change visibility as an action progresses.
        return row(list(tasks(main, BpmTaskType.MY_TASKS)), processInstanceId).taskListMenuActions;
    }

    private static void waitShown(View bar, int id) throws Exception {
        // Polls until the child is visible. The menu, progress, finished and error containers act
        // as the states of an action.
        waitFor(() -> bar.findViewById(id).getVisibility() == View.VISIBLE);
    }

    /** The last movement the server recorded for a request, as "user: from -> to". */
    private String lastMove(int processInstanceId) {
        JsonArray history = stub.history(processInstanceId);
        // Walks the history backwards so the newest MOVEMENT wins and other entry types are
        // skipped. For example, alice moving from state 3 to 6 reads alice: 3 -> 6. The result is
        // null when no movement exists.
        for (int i = history.size() - 1; i >= 0; i--) {
            JsonObject h = history.get(i).getAsJsonObject();
            if (h.get("type").getAsString().equals("MOVEMENT"))
                return h.getAsJsonObject("user").get("code").getAsString() + ": " + h.getAsJsonObject("state").get("sequence") + " -> " + h.getAsJsonObject("targetState").get("sequence");
        }
        return null;
    }

    @Test
    public void approveInTheDetailMovesTheTaskOnTheServerAndItLeavesTheList() throws Exception {
        DetailActivity detail = detail(main = main(), 1004);
        detail.findViewById(R.id.button_done).performClick();
        waitFor(detail::isFinishing);
        assertEquals("alice: 3 -> 6", lastMove(1004));
        assertEquals("COMPLETED", stub.tasks(1004).get(0).getAsJsonObject().get("status").getAsString());

        // Reloads the list from the server, which now holds the task as COMPLETED.
        tasks(main, BpmTaskType.MY_TASKS).refreshTaskList();
        waitFor(() -> list(tasks(main, BpmTaskType.MY_TASKS)) != null);
        // Checks the first 20 adapter positions, treating the upper 32 bits of each item id as the
        // process instance id, so 1004 must not appear there.
        for (int i = 0; i < 20; i++)
            assertNotEquals(1004, list(tasks(main, BpmTaskType.MY_TASKS)).getAdapter().getItemId(i) >> 32);
    }

    @Test
    public void rejectTakesAComment() throws Exception {
        View bar = card(1002);
        bar.findViewById(R.id.button_reprove).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View send = dialog.findViewById(R.id.button_send);
        // The send button is disabled while the comment is empty and follows every edit, including
        // clearing the text again.
        assertFalse(send.isEnabled());
        EditText comment = dialog.findViewById(R.id.reproval_comment);
        comment.setText("Too expensive");
        assertTrue(send.isEnabled());
        comment.setText("");
        assertFalse(send.isEnabled());

        comment.setText("Too expensive");
        send.performClick();
        // The finished label shows the reject reached the server. It moved 5 -> 10, and the
        // comment sits in the newest entry's observationDescription.
        waitShown(bar, R.id.finished_label_container);
        assertEquals("alice: 5 -> 10", lastMove(1002));
        JsonArray history = stub.history(1002);
        assertEquals("Too expensive", history.get(history.size() - 1).getAsJsonObject().get("observationDescription").getAsString());
    }

    @Test
    public void approveAfterACancelledRejectionSendsNoComment() throws Exception {
        View bar = card(1003);
        bar.findViewById(R.id.button_reprove).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.reproval_comment)).setText("Too expensive");
        // Sending starts a countdown shown by the progress container. Cancelling during it brings
        // back the menu without sending the reject.
        dialog.findViewById(R.id.button_send).performClick();
        waitShown(bar, R.id.progress_bar_container);
        bar.findViewById(R.id.button_cancel).performClick();
        waitShown(bar, R.id.task_list_menu);

        // The approve that follows must not carry the abandoned comment, so the newest history
        // entry must be the MOVEMENT itself.
        bar.findViewById(R.id.button_done).performClick();
        waitShown(bar, R.id.finished_label_container);
        assertEquals("alice: 3 -> 6", lastMove(1003));
        JsonArray history = stub.history(1003);
        assertEquals("MOVEMENT", history.get(history.size() - 1).getAsJsonObject().get("type").getAsString());
    }

    @Test
    public void anotherActionMovesToItsState() throws Exception {
        View bar = card(1005);
        bar.findViewById(R.id.button_additional_options_task).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        waitShown(bar, R.id.finished_label_container);
        assertEquals("alice: 5 -> 12", lastMove(1005));
        assertEquals("erin", stub.tasks(1005).get(1).getAsJsonObject().getAsJsonObject("assignee").get("code").getAsString());
    }

    @Test
    public void cancelDuringTheCountdownSendsNothing() throws Exception {
        View bar = card(1006);
        bar.findViewById(R.id.button_done).performClick();
        waitShown(bar, R.id.progress_bar_container);
        bar.findViewById(R.id.button_cancel).performClick();
        waitShown(bar, R.id.task_list_menu);
        // Advances the main looper 5 seconds so any pending countdown would fire, then sleeps so a
        // background send would have time to arrive. History must still hold one entry, and the
        // task must stay NOT_COMPLETED.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Thread.sleep(500);
        assertEquals(1, stub.history(1006).size());
        assertEquals("NOT_COMPLETED", stub.tasks(1006).get(0).getAsJsonObject().get("status").getAsString());
    }

    /** The detail screen of a task given as JSON, and whether its menu shows the error label. */
    private boolean detailShowsError(String taskJson) {
        Intent open = new Intent(app, DetailActivity.class).putExtra(BpmIntentTag.TASK.name(), taskJson);
        // setup() runs the activity through its lifecycle, so the menu's state is in place before
        // the error container is read.
        return Robolectric.buildActivity(DetailActivity.class, open).setup().get().findViewById(R.id.error_label_container).getVisibility() == View.VISIBLE;
    }

    @Test
    public void aTaskWhoseIdsJoinIntoTheDigitsOfAnotherKeepsItsOwnMenu() throws Exception {
        View bar = card(1002);
        String task1002 = new Gson().toJson(row(list(tasks(main, BpmTaskType.MY_TASKS)), 1002).task);
        // Task 100 is a copy of task 1002 with processInstanceId 100 and movementSequence 22.
        // These values are chosen so that its ids written one after the other match the digits of
        // task 1002's ids.
        JsonObject task100 = new Gson().fromJson(task1002, JsonObject.class);
        task100.addProperty("processInstanceId", 100);
        task100.addProperty("movementSequence", 22);
        int port = URI.create(stub.url()).getPort();
        // With the stub stopped, the approve fails and puts task 1002's menu into its error state.
        // The port is kept so the restarted stub answers at the same address.
        stub.stop();
        bar.findViewById(R.id.button_done).performClick();
        waitShown(bar, R.id.error_label_container);
        stub = StubServer.start(port);

        // Task 100 must not show 1002's error, neither from memory nor, after clearObjects, from
        // the stored state, while 1002 still shows its own.
        assertFalse(detailShowsError(task100.toString()));
        // The app forgets what it holds in memory (as on choosing a substitute): the stored state stays each task's own
        TaskMenuObservableManager.getInstance(main).clearObjects();
        assertFalse(detailShowsError(task100.toString()));
        assertTrue(detailShowsError(task1002));
    }

    @Test
    public void eachTaskNotificationOpensItsOwnTask() throws Exception {
        card(1002);
        LocalNotificationManager notifications = new LocalNotificationManager(main);
        // One notification per task, with a 5 ms pause so the two are not posted in the same
        // millisecond.
        for (int id : new int[]{1002, 1003}) {
            notifications.showNotification("An error has occurred", "Task " + id, row(list(tasks(main, BpmTaskType.MY_TASKS)), id).task);
            Thread.sleep(5);
        }
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(2, shown.size());
        for (Notification n : shown) {
            Intent open = shadowOf(n.contentIntent).getSavedIntent();
            // The text is Task followed by a space and the id, so substring(5) drops those five
            // characters. For example, Task 1003 gives 1003.
            String id = n.extras.getString(Notification.EXTRA_TEXT).substring(5);
            // Each notification's pending intent must carry its own task's JSON, not that of the
            // last one posted.
            assertTrue(open.getStringExtra(BpmIntentTag.TASK.name()).contains("\"processInstanceId\":" + id));
        }
    }

    @Test
    public void retryAfterAnErrorSendsAgain() throws Exception {
        View bar = card(1003);
        int port = URI.create(stub.url()).getPort();
        stub.stop();
        bar.findViewById(R.id.button_done).performClick();
        waitShown(bar, R.id.error_label_container);

        // Tapping the error label opens a dialog. The stub is restarted before its retry button is
        // pressed, so the second send succeeds.
        bar.findViewById(R.id.error_label_container).performClick();
        stub = StubServer.start(port);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_additional).performClick();
        waitShown(bar, R.id.finished_label_container);
        assertEquals("alice: 3 -> 6", lastMove(1003));
    }
}

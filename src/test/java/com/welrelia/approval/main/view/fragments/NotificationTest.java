/*
 * Exercises the notifications screen in two ways. The first runs end to end: it opens the alerts
 * tab of the signed-in main screen against the stub server, clicks an unread alert and follows the
 * resulting intent through the loader to the detail screen. The second binds hand-built alerts
 * into a single reused row of the adapter. The alert(RecyclerView, int) helper scrolls a position
 * into view before it reads the row, because the list only has view holders for rows it has laid
 * out. The alert(String) helper wraps JSON fragments with both dates set to zero, so each case
 * spells out only the fields it tests.
 */
package com.welrelia.approval.main.view.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.welrelia.approval.R;
import com.welrelia.approval.SignedInBase;
import com.welrelia.approval.detail.view.DetailActivity;
import com.welrelia.approval.load.view.LoadActivity;
import com.welrelia.approval.main.view.MainActivity;
import com.welrelia.approval.main.view.adapters.NotificationAdapter;
import com.welrelia.approval.main.view.viewholders.NotificationAdapterViewHolder;
import com.welrelia.approval.utils.enums.BpmIntentTag;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import sdk.fluig.com.apireturns.pojos.notification.Alert;
import sdk.fluig.com.core.parser.JsonParser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotificationTest extends SignedInBase {

    private static View alert(RecyclerView list, int position) throws Exception {
        // Scrolling comes first because a position outside the laid-out window has no view holder,
        // and the lookup would return null.
        list.scrollToPosition(position);
        // The wait covers layout that happens after the scroll. The lookup is repeated on the next
        // line because the lambda's result is not kept.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void alertsListMarkAsReadAndOpenTheirTask() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.action_notification).performClick();
        NotificationFragment alerts = (NotificationFragment) main.getSupportFragmentManager().findFragmentByTag("NOTIFICATION");
        waitFor(() -> list(alerts) != null);
        RecyclerView list = list(alerts);
        assertEquals(5, list.getAdapter().getItemCount()); // alice's process alerts, newest first; her social one is left out
        // An alpha of 0.5 is how a read alert is drawn; the binding test below checks the same
        // value for a read row and 1 for an unread one.
        assertEquals(0.5f, alert(list, 2).getAlpha(), 0); // alert 2 was read already
        View newTask = alert(list, 3);
        assertTrue(text(newTask).startsWith("Dave Kim\nassigned a task to you request \"1001 - Laptops for new hires\" process Purchase request\n"));
        // The stub tracks read state by alert id. Alert 1 is the row at position 3, as the check
        // after the click confirms.
        assertFalse(stub.alertRead(1));

        newTask.performClick();
        // Waiting on the row's alpha, not on the stub, gives the click's work time to finish
        // before the server-side read flag is checked.
        waitFor(() -> newTask.getAlpha() == 0.5f);
        assertTrue(stub.alertRead(1));
        Intent load = next(main);
        // The link must keep the alert's process instance 1001 and movement 2, which the loader
        // needs to reach the task.
        assertTrue(load.getStringExtra(BpmIntentTag.TASK_DETAIL_LINK.name()).contains("processInstanceId=1001&currentMovto=2"));
        // The loader is built from the captured intent, so it starts as the app would start it. It
        // finishes itself once done, and the detail screen must be the next activity it starts.
        LoadActivity loader = Robolectric.buildActivity(LoadActivity.class, load).setup().get();
        waitFor(loader::isFinishing);
        assertEquals(DetailActivity.class.getName(), next(loader).getComponent().getClassName());
    }

    private static Alert alert(String fields) {
        return JsonParser.parseObject("{\"creationDate\":0,\"currentDate\":0," + fields + "}", Alert.class, null);
    }

    @Test
    public void aRecycledRowShowsItsOwnAlertAndAnyAlertBinds() throws Exception {
        MainActivity main = main();
        NotificationAdapter adapter = new NotificationAdapter(main, Arrays.asList(
                alert("\"read\":false,\"object\":{\"link\":\"x?processInstanceId=1001&currentMovto=2\"}"),
                alert("\"read\":true,\"object\":{\"link\":\"x?processInstanceId=1002&currentMovto=2\"}"),
                alert("\"read\":false,\"object\":{\"link\":\"x?processInstanceId=&currentMovto\"}"),
                alert("\"read\":false"),
                alert("\"read\":false,\"senders\":[{\"user\":{\"fullName\":\"Ann\"}},{\"user\":{\"fullName\":\"Ben\"}}]")), null);
        // One view holder is rebound to each alert in turn, which shows whether a bind resets
        // state left by the previous one. A bare FrameLayout is enough as the parent for
        // inflation.
        NotificationAdapterViewHolder row = (NotificationAdapterViewHolder) adapter.onCreateViewHolder(new FrameLayout(main), adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);
        assertTrue(row.notificationContainer.hasOnClickListeners());

        // Binding a read alert after an unread one must both dim the row and drop the click
        // listener that position 0 set.
        adapter.onBindViewHolder(row, 1); // read
        assertEquals(0.5f, row.notificationContainer.getAlpha(), 0);
        assertFalse(row.notificationContainer.hasOnClickListeners());

        // Rebinding position 0 first restores a listener and full alpha, so the assertions that
        // follow prove that position 2 itself clears the listener.
        adapter.onBindViewHolder(row, 0);
        // The process instance is empty and the movement has no "=" value, so no listener is set;
        // the row stays at alpha 1 because the alert is unread.
        adapter.onBindViewHolder(row, 2); // empty process instance, movement without a value
        assertEquals(1f, row.notificationContainer.getAlpha(), 0);
        assertFalse(row.notificationContainer.hasOnClickListeners());

        // Position 3 only has to bind without throwing. For position 4, the description joins the
        // two senders with the localized "and" string, ends with a newline, and adds nothing for
        // the missing event.
        adapter.onBindViewHolder(row, 3); // no object
        adapter.onBindViewHolder(row, 4); // two senders, no event
        assertEquals("Ann " + main.getString(R.string.and) + " Ben\n", row.notificationDescription.getText().toString());
    }
}

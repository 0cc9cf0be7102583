/*
 * Tests of LoadActivity, the screen that opens a task from a link passed in the TASK_DETAIL_LINK
 * extra, with the user signed in by SignedInBase. open() builds a link in the server's task page
 * format, so the screen has to look up the task named by processInstanceId. A task assigned to the
 * signed-in user finishes the screen and starts the detail screen, while another user's task keeps
 * the screen open with a message. The last test checks that recreating the screen does not add a
 * second loading fragment.
 */
package com.welrelia.approval.load.view;

import android.content.Intent;

import com.welrelia.approval.R;
import com.welrelia.approval.SignedInBase;
import com.welrelia.approval.detail.view.DetailActivity;
import com.welrelia.approval.utils.enums.BpmIntentTag;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LoadActivityTest extends SignedInBase {

    private LoadActivity open(int processInstanceId, String assignee) {
        // The link's process instance and assignee decide the outcome; currentMovto is fixed at 2
        // for every link these tests build.
        String link = stub.url() + "/pages/task?processInstanceId=" + processInstanceId + "&currentMovto=2&taskUserId=" + assignee;
        return Robolectric.buildActivity(LoadActivity.class, new Intent(app, LoadActivity.class)
                .putExtra(BpmIntentTag.TASK_DETAIL_LINK.name(), link)).setup().get();
    }

    @Test
    public void aLinkOpensItsTaskOrSaysItIsNotYours() throws Exception {
        LoadActivity mine = open(1004, "alice");
        waitFor(mine::isFinishing);
        Intent detail = next(mine);
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the task as JSON in the TASK extra, so the test searches the
        // string for the id field.
        assertTrue(detail.getStringExtra(BpmIntentTag.TASK.name()).contains("\"processInstanceId\":1004"));

        LoadActivity carols = open(1009, "carol");
        String notYours = app.getString(R.string.task_is_not_your_responsability);
        // For another user's task the screen does not finish; it shows the message inside
        // load_container, and the test polls until it appears.
        waitFor(() -> text(carols.findViewById(R.id.load_container)).contains(notYours));
    }

    @Test
    public void aRecreatedLoadScreenHoldsOneLoader() {
        String link = stub.url() + "/pages/task?processInstanceId=1009&currentMovto=2&taskUserId=carol";
        ActivityController<LoadActivity> load = Robolectric.buildActivity(LoadActivity.class, new Intent(app, LoadActivity.class)
                .putExtra(BpmIntentTag.TASK_DETAIL_LINK.name(), link)).setup();
        load.recreate(); // e.g. the device is rotated
        // A recreated activity gets its fragments back from saved state, so adding the loader
        // again would leave two.
        assertEquals(1, load.get().getSupportFragmentManager().getFragments().size());
    }
}

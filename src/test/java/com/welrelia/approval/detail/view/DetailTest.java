/*
 * Robolectric tests of the task detail screen and its helpers, built on SignedInBase: before each
 * test the base clears the app's singletons, starts a fresh stub server on a free port and signs
 * in with the use policy accepted. Most tests go through main() and detail() to open a task as a
 * user would, then read the Information, Attachments or History tab through tab(), find() and
 * text(). Others call the attachment repository, the download observable, the notification manager
 * or InternalStorage directly. Background work is driven by idling the main looper, and waitFor
 * polls until its condition holds.
 */
package com.welrelia.approval.detail.view;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welrelia.approval.R;
import com.welrelia.approval.SignedInBase;
import com.welrelia.approval.detail.model.source.AttachmentAdapterRepository;
import com.welrelia.approval.detail.view.viewholders.AttachmentsAdapterViewHolder;
import com.welrelia.approval.detail.view.fragments.AttachmentsFragment;
import com.welrelia.approval.detail.view.fragments.HistoryFragment;
import com.welrelia.approval.detail.view.fragments.InformationFragment;
import com.welrelia.approval.form.FormWebViewActivity;
import com.welrelia.approval.main.view.MainActivity;
import com.welrelia.approval.utils.enums.BpmTaskType;
import com.welrelia.approval.utils.localnotification.LocalNotificationManager;
import com.welrelia.approval.utils.observable.DownloadObservableManager;
import com.welrelia.approval.utils.storage.InternalStorage;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;

import sdk.fluig.com.core.exceptions.WelreliaException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DetailTest extends SignedInBase {

    /**
     * Tabs are child fragments of the fragment in contentFrame, so the activity's own fragment
     * manager alone would not find them; the first fragment of the wanted type wins.
     */
    private static View tab(DetailActivity detail, Class<? extends Fragment> type) {
        for (Fragment f : detail.getSupportFragmentManager().findFragmentById(R.id.contentFrame).getChildFragmentManager().getFragments())
            if (type.isInstance(f)) return f.getView();
        throw new AssertionError("no tab " + type);
    }

    @Test
    public void informationShowsTheTaskAndOpensTheFormPage() throws Exception {
        DetailActivity detail = detail(main(), 1001);
        View info = tab(detail, InformationFragment.class);
        // text() ends each TextView with a newline, so the trailing newline ties each expected
        // string to the end of one view's text.
        assertTrue(text(info).contains("Laptops for new hires\n"));
        assertTrue(text(info).contains("USD 2,400.00\n"));
        assertTrue(text(info).contains("Two 14-inch laptops for the design team\n"));
        View formButton = info.findViewById(R.id.button_show_form_web);
        // The form button appears only after background work ends, so the test waits rather than
        // clicking at once.
        waitFor(() -> formButton.getVisibility() == View.VISIBLE);

        formButton.performClick();
        Intent open = next(detail);
        assertEquals(FormWebViewActivity.class.getName(), open.getComponent().getClassName());
        // The form screen first loads the portal page and only loads the form after that page
        // reports it has finished.
        WebView web = Robolectric.buildActivity(FormWebViewActivity.class, open).setup().get().findViewById(R.id.webview);
        assertEquals(stub.url() + "/portal", shadowOf(web).getLastLoadedUrl());
        // Robolectric's WebView never finishes a page on its own, so the callback is fired by
        // hand; the next load must be the form of task 1001 at movement sequence 2.
        shadowOf(web).getWebViewClient().onPageFinished(web, stub.url() + "/portal");
        assertEquals(stub.url() + "/pages/form?processInstanceId=1001&movementSequence=2", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void anAttachmentDownloadsThenOpens() throws Exception {
        DetailActivity detail = detail(main(), 1001);
        View attachments = tab(detail, AttachmentsFragment.class);
        waitFor(() -> find(attachments, RecyclerView.class) != null);
        View row = find(attachments, RecyclerView.class).findViewHolderForAdapterPosition(0).itemView;
        assertTrue(text(row).contains("quote.txt"));

        // The first tap starts the download; the file is written on another thread, so the test
        // polls for a file that is not empty.
        row.findViewById(R.id.attachement_container).performClick();
        File file = new File(app.getFilesDir(), "attachments/10011/quote.txt");
        waitFor(() -> file.exists() && file.length() > 0);
        assertTrue(new String(Files.readAllBytes(file.toPath())).startsWith("Quote 2231"));

        // Once the bar reaches 100 the same tap opens the file instead of downloading it again.
        waitFor(() -> row.<android.widget.ProgressBar>findViewById(R.id.attachment_progress_bar).getProgress() == 100);
        row.findViewById(R.id.attachement_container).performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent view = next(detail);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        assertEquals("content://com.welrelia.approval", view.getData().toString().substring(0, 31));
    }

    @Test
    public void theFormButtonStopsLoadingWhenTheTokenCannotBeRenewed() throws Exception {
        MainActivity main = main();
        row(list(tasks(main, BpmTaskType.MY_TASKS)), 1001).taskContainer.performClick();
        Intent open = next(main);
        // The stub stops before DetailActivity is built, so its token renewal fails; the loading
        // indicator must still be hidden.
        stub.stop(); // the network drops
        View info = tab(Robolectric.buildActivity(DetailActivity.class, open).setup().get(), InformationFragment.class);
        waitFor(() -> info.findViewById(R.id.show_form_loading).getVisibility() == View.GONE);
    }

    @Test
    public void theFormPageOpensWithoutExtras() {
        // An intent with no extras must not crash the form screen before its action bar is set up.
        assertNotNull(Robolectric.buildActivity(FormWebViewActivity.class).setup().get().getSupportActionBar());
    }

    @Test
    public void anAttachmentTheServerDoesNotHaveIsAnError() throws Exception {
        WelreliaException error = assertThrows(WelreliaException.class,
                () -> new AttachmentAdapterRepository().loadAttachment(app, 1001, 1, 9, "gone.txt"));
        // The stub has no such attachment; the repository reports the HTTP status as the
        // exception's code, as a string.
        assertEquals("404", error.getCode());
    }

    /** The first row of task 1003's attachments (receipt.png; hotel.txt is second). */
    private AttachmentsAdapterViewHolder firstAttachmentRow() throws Exception {
        // Task 1003 has two attachments, so rebinding position 1 swaps this row to its second one.
        View attachments = tab(detail(main(), 1003), AttachmentsFragment.class);
        waitFor(() -> find(attachments, RecyclerView.class) != null);
        return (AttachmentsAdapterViewHolder) find(attachments, RecyclerView.class).findViewHolderForAdapterPosition(0);
    }

    @Test
    public void aRowScrolledToAnotherAttachmentTakesNoProgressOfTheFirst() throws Exception {
        AttachmentsAdapterViewHolder row = firstAttachmentRow();
        ((RecyclerView) row.itemView.getParent()).getAdapter().bindViewHolder(row, 1);
        // The progress event is for the first attachment, but the row now shows the second, so its
        // bar must stay at 0.
        DownloadObservableManager.getInstance(app).increaseBar(40, 1003, 1); // receipt.png is downloading
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, row.attachmentProgressBar.getProgress());
    }

    @Test
    public void aRowRecycledMidDownloadDownloadsItsNewAttachmentOnTap() throws Exception {
        AttachmentsAdapterViewHolder row = firstAttachmentRow();
        // Here the progress arrives while the row still shows the first attachment, and only then
        // is the row rebound.
        DownloadObservableManager.getInstance(app).increaseBar(40, 1003, 1); // receipt.png is downloading
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) row.itemView.getParent()).getAdapter().bindViewHolder(row, 1);

        // The tap must download the attachment the row now shows, not be taken as a tap on the
        // earlier download.
        row.attachmentContainer.performClick();
        File file = new File(app.getFilesDir(), "attachments/10031/hotel.txt");
        waitFor(() -> file.exists() && file.length() > 0);
    }

    @Test
    public void aDownloadOfLargeIdsShowsItsProgress() throws Exception {
        // The notification is posted first, so the progress update for the same large ids must
        // land on it rather than add a second one.
        new LocalNotificationManager(app).progressDownloadNotification(123456, 654321, "report.pdf");
        DownloadObservableManager.getInstance(app).increaseBar(5, 123456, 654321);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size());
    }

    @Test
    public void anAttachmentNamedWithASpaceOpensWithItsType() {
        // The type comes from the extension alone, so a space in the name must not change it.
        assertEquals("text/plain", InternalStorage.getFileType("travel quote.txt"));
    }

    @Test
    public void historyListsTheMovements() throws Exception {
        View history = tab(detail(main(), 1001), HistoryFragment.class);
        waitFor(() -> find(history, RecyclerView.class) != null);
        RecyclerView list = find(history, RecyclerView.class);
        assertEquals(3, list.getAdapter().getItemCount());
        String shown = text(list);
        // Each piece of text() ends with a newline, so these pairs prove that two views sit next
        // to each other in the list; the full text is the failure message.
        assertTrue(shown, shown.contains("Dave Kim started the request\n# 1001") && shown.contains("Dave Kim wrote\nNeeded before the 1st"));
    }
}

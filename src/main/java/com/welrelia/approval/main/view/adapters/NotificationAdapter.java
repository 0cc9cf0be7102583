/*
 * Shows a list of notification alerts, inflating a notification row for each non-null entry and a
 * load-more row for each null entry. For a notification row, onBindViewHolder builds the text with
 * getNotificationDescription and sets the relative creation time. It then uses
 * isNotificationEnabled and the alert's read flag to decide whether the row is dimmed or
 * clickable. A tap goes through notificationClick to the presenter's markAsReadService, and
 * markAsRead is the contract callback that dims the tapped view and opens LoadActivity with the
 * alert link. The presenter field is set only through setPresenter, so it must be in place before
 * any row is tapped.
 */
package com.welrelia.approval.main.view.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welrelia.approval.R;
import com.welrelia.approval.commons.view.viewholders.LoadMoreViewHolder;
import com.welrelia.approval.load.view.LoadActivity;
import com.welrelia.approval.main.contract.NotificationAdapterContract;
import com.welrelia.approval.main.model.source.NotificationRepository;
import com.welrelia.approval.main.presenter.NotificationAdapterPresenter;
import com.welrelia.approval.main.view.fragments.NotificationFragment;
import com.welrelia.approval.main.view.viewholders.NotificationAdapterViewHolder;
import com.welrelia.approval.utils.date.DateHandler;
import com.welrelia.approval.utils.enums.BpmIntentTag;
import com.welrelia.approval.utils.message.BpmMessagesManager;

import java.util.List;

import sdk.fluig.com.apireturns.pojos.notification.Alert;
import sdk.fluig.com.apireturns.pojos.notification.AlertSender;

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements NotificationAdapterContract.View {

    /**
     * View type for a notification row; getItemViewType returns it for every non-null alert.
     */
    private final int DEFAULT_VIEW = 1;
    /**
     * View type for the load-more footer, used for null entries; any view type other than
     * DEFAULT_VIEW inflates that footer.
     */
    private final int LOAD_MORE_VIEW_ID = -1;

    /**
     * Kept as the caller's list reference, so item count and binding follow its current contents,
     * with null entries standing for the footer row.
     */
    private List<Alert> alerts;
    private Context context;
    private NotificationFragment notificationFragment;
    private NotificationAdapterViewHolder notificationAdapterViewHolder;
    private NotificationAdapterContract.Presenter presenter;

    public NotificationAdapter(Context context, List<Alert> alerts, NotificationFragment notificationFragment) {
        this.alerts = alerts;
        this.context = context;

        NotificationRepository notificationRepository = new NotificationRepository();
        // The constructed presenter gets this adapter as its view and is not stored here; the
        // presenter field stays null until setPresenter runs.
        new NotificationAdapterPresenter(notificationRepository, this);
        this.notificationFragment = notificationFragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == DEFAULT_VIEW) {
            View v = LayoutInflater.from(context).inflate(R.layout.notification_adp, parent, false);
            return new NotificationAdapterViewHolder(v);
        } else {
            View v = LayoutInflater.from(context).inflate(R.layout.load_more_item, parent, false);
            return new LoadMoreViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Footer holders have nothing to bind.
        if (holder instanceof NotificationAdapterViewHolder) {
            notificationAdapterViewHolder = (NotificationAdapterViewHolder) holder;

            final Alert alert = alerts.get(position);

            notificationAdapterViewHolder.notificationTime.setText(alert.getCurrentDate().toString());

            StringBuilder description = getNotificationDescription(alert);
            // The creation time is passed to DateHandler as epoch milliseconds in string form.
            String date = DateHandler.getRelativeDate(context, String.valueOf(alert.getCreationDate().getTime()));

            notificationAdapterViewHolder.notificationDescription.setText(description);

            notificationAdapterViewHolder.notificationTime.setText(date);

            // Read/unread styling applies only when the alert has an object whose link carries both
            // a process instance and a movement. A read alert is dimmed and gets no click listener.
            // A recycled holder first loses the previous alert's listener and dimming.
            notificationAdapterViewHolder.notificationContainer.setOnClickListener(null);
            enableContainer(notificationAdapterViewHolder.notificationContainer);
            if (alert.getObject() != null && isNotificationEnabled(alert.getObject().getLink())) {
                if (alert.getRead()) {
                    disableContainer(notificationAdapterViewHolder.notificationContainer);
                } else {
                    enableContainer(notificationAdapterViewHolder.notificationContainer);
                    // The listener captures the alert bound here, and each rebind clears it first,
                    // so a tap refers to the alert the row currently shows.
                    notificationAdapterViewHolder.notificationContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            notificationClick(alert, v);
                        }
                    });
                }

            }

        }

    }

    /**
     * True only when the '&'-separated link parts contain both a processInstanceId and a
     * currentMovto part with non-empty values. Keys match case-insensitively by substring. For
     * example, "x?processInstanceId=12&currentMovto=3" gives true, and a null or empty link gives
     * false.
     */
    public Boolean isNotificationEnabled(String link) {

        String processInstanceId = "", currentMovto = "";

        if (link != null && !link.isEmpty()) {
            String[] commands = link.split("&");

            for (int i = 0; i < commands.length; i ++) {
                String[] pair = commands[i].split("=");
                if (commands[i].toLowerCase().contains("processInstanceId".toLowerCase())) {
                    // Takes the text between the first and second '=' ("a=1=2" gives "1"), or an
                    // empty value when there is none. A later matching part overwrites an earlier
                    // one.
                    processInstanceId = pair.length > 1 ? pair[1] : "";
                }
                if (commands[i].toLowerCase().contains("currentMovto".toLowerCase())) {
                    currentMovto = pair.length > 1 ? pair[1] : "";
                }
            }
        }

        return (!processInstanceId.isEmpty() && !currentMovto.isEmpty());

    }

    /**
     * Half opacity marks a read or just-tapped alert; enableContainer restores full opacity for
     * rows that must look active.
     */
    private void disableContainer(View v) {
        v.setAlpha(0.5f);
    }

    private void enableContainer(View v) {
        v.setAlpha(1.0f);
    }

    /**
     * Leaves the read marking to the presenter; in this class the row is dimmed and the load
     * screen opened only from the markAsRead callback.
     */
    private void notificationClick(Alert alert, View v) {
        presenter.markAsReadService(alert, v);
    }

    /**
     * The link travels to LoadActivity under the TASK_DETAIL_LINK enum name as the extra key.
     */
    private void callLoadScreen(String link) {
        Intent intent = new Intent(context, LoadActivity.class);
        intent.putExtra(BpmIntentTag.TASK_DETAIL_LINK.name(), link);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return alerts.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks the position of the load-more footer.
        if (alerts.get(position) != null) {
            return DEFAULT_VIEW;
        } else {
            return LOAD_MORE_VIEW_ID;
        }
    }

    /**
     * Builds up to two lines: the senders line, a newline, then the event text followed by the
     * object and place parts. Without any sender name only the second line is returned.
     */
    private StringBuilder getNotificationDescription(Alert alert) {

        StringBuilder sendersLine = new StringBuilder();
        StringBuilder description = new StringBuilder();

        boolean isGroup = false;

        List<AlertSender> alertSender = alert.getSenders();
        if (alertSender != null) {
            int count = 0;
            // Only the first two senders are named. The loop breaks after the second and sets
            // isGroup, so one sender selects the single-event text and two or more select the
            // group text.
            for (AlertSender sender : alertSender) {
                if ( sendersLine.length() == 0 ) {
                    sendersLine = new StringBuilder(sender.getUser().getFullName());
                } else {
                    // With exactly two senders the names are joined by the localized 'and' string;
                    // with more senders they are joined by a comma.
                    if ( alertSender.size() == 2 ) {
                        sendersLine.append(" ");
                        sendersLine.append(context.getResources().getString(R.string.and));
                        sendersLine.append(" ");
                        sendersLine.append( sender.getUser().getFullName() );
                    } else {
                        sendersLine.append(", ");
                        sendersLine.append( sender.getUser().getFullName() );
                    }
                }

                count++;

                if (count == 2) {
                    isGroup = true;
                    break;
                }
            }

            // The remaining senders are summarized as a count: for five senders A to E the line
            // becomes "A, B" followed by the and_more string and 3.
            if ( alertSender.size() > 2 ) {
                sendersLine.append(" ");
                sendersLine.append(context.getResources().getString(R.string.and_more));
                sendersLine.append(" ");
                sendersLine.append( (alertSender.size() - 2) + "");
            }
        }

        if ( isGroup ) {
            if (alert.getEvent() != null) {
                description.append( alert.getEvent().getGroupDescription() );
            }
        } else {
            if (alert.getEvent() != null) {
                // An empty single description falls back to the general event description, while a
                // null one adds no event text at all.
                if ( (alert.getEvent().getSingleDescription() != null) && (alert.getEvent().getSingleDescription().isEmpty()) ) {
                    description.append( alert.getEvent().getDescription() );
                } else if (alert.getEvent().getSingleDescription() != null) {
                    description.append( alert.getEvent().getSingleDescription() );
                }
            }
        }

        if (alert.getObject() != null) {
            // A non-empty type description comes before the quoted object description; otherwise
            // only a non-empty description is appended, in quotes.
            if ( (alert.getObject().getTypeDescription() != null) && (!alert.getObject().getTypeDescription().isEmpty()) ) {
                description.append(" ");
                description.append( alert.getObject().getTypeDescription() );
                description.append(" ");
                description.append("\"" + alert.getObject().getDescription() + "\"");
            } else if ( (alert.getObject().getDescription() != null)
                    && (!alert.getObject().getDescription().isEmpty()) ) {
                description.append(" ");
                description.append("\"" + alert.getObject().getDescription() + "\"");
            }
        }

        if (alert.getPlace() != null) {
            // A place with both type and description gives "type description"; with only a
            // description it is prefixed by the localized 'at' string; without a description it
            // adds nothing.
            if ( (alert.getPlace().getTypeDescription() != null) && (alert.getPlace().getDescription() != null) ) {
                description.append(" ");
                description.append(alert.getPlace().getTypeDescription());
                description.append(" ");
                description.append(alert.getPlace().getDescription());
            } else if (alert.getPlace().getDescription() != null) {
                description.append(" ");
                description.append( context.getResources().getString(R.string.at) );
                description.append(" ");
                description.append(alert.getPlace().getDescription());
            }
        }

        StringBuilder finalDescription = new StringBuilder();

        // The senders line and its newline are added only when at least one name was written.
        if ( sendersLine.length() > 0 ) {
            finalDescription.append(sendersLine);
            finalDescription.append("\n");
        }

        finalDescription.append( description );

        return finalDescription;

    }

    @Override
    public void setPresenter(NotificationAdapterContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showErrorMessage(Exception e) {
        // Each error builds a new message manager and shows its dialog over the adapter's context,
        // with both optional arguments null.
        BpmMessagesManager bpmMessagesManager = new BpmMessagesManager();

        bpmMessagesManager.getMessageDialog(context, e, null, null).show();

    }

    @Override
    public void markAsRead(Alert alert, View v) {
        // Expects the alert to have an object, which the bind step checks before it attaches the
        // click listener; the tapped view is dimmed before LoadActivity starts.
        String link = alert.getObject().getLink();
        disableContainer(v);
        callLoadScreen(link);
    }

    @Override
    public Context getContextView() {
        return context;
    }

}

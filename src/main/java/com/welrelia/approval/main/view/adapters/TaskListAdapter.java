/*
 * Binds approval tasks to list rows, inflating a task row for each non-null entry and a load-more
 * row for each null one. Each bind fills the process number, requester, description, highlight,
 * title and deadline. Empty title and highlight fall back through getApprovalTitle and
 * getApprovalHighlight, and views whose text is blank are hidden. The description starts collapsed
 * to DESC_MIN_LINES, and an arrow button toggles it to DESC_MAX_LINES; the button is shown only
 * when containsEllipsize finds the text cut off. Stable ids come from getItemId, which packs the
 * process instance and movement sequence into one long.
 */
package com.welrelia.approval.main.view.adapters;

import android.content.Context;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.welrelia.approval.R;
import com.welrelia.approval.commons.view.viewholders.LoadMoreViewHolder;
import com.welrelia.approval.main.view.viewholders.TaskListAdapterViewHolder;
import com.welrelia.approval.utils.date.DateHandler;
import com.welrelia.approval.utils.enums.BpmTaskSlaStatus;

import java.util.Date;
import java.util.List;

import sdk.fluig.com.apireturns.pojos.bpm.ProcessTaskVO;

public class TaskListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int DEFAULT_VIEW = 1;
    private final int LOAD_MORE_VIEW_ID = -1;

    /**
     * Collapsed and expanded line limits of the description; the toggle compares the current max
     * lines with DESC_MAX_LINES to choose the next state.
     */
    private final int DESC_MIN_LINES         = 5;
    private final int DESC_MAX_LINES         = 10;

    /**
     * Held by reference from the caller; null entries mark the load-more footer.
     */
    private List<ProcessTaskVO> tasks;
    private final FragmentActivity activity;
    private Context context;

    public TaskListAdapter(List<ProcessTaskVO> tasks, Fragment fragment) {
        // Context and activity are read from the fragment once, so the fragment must be attached
        // when the adapter is built, or both can be null.
        this.context = fragment.getContext();
        this.tasks = tasks;
        this.activity = fragment.getActivity();
        // Stable ids let RecyclerView match rows across data changes through getItemId, so each id
        // must stay unique within the list.
        setHasStableIds(true);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == DEFAULT_VIEW) {
            View v = LayoutInflater.from(context).inflate(R.layout.task_list_adp, parent, false);
            return new TaskListAdapterViewHolder(v, activity);
        } else {
            View v = LayoutInflater.from(context).inflate(R.layout.load_more_item, parent, false);
            return new LoadMoreViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TaskListAdapterViewHolder) {
            final TaskListAdapterViewHolder listAdapterViewHolder = (TaskListAdapterViewHolder) holder;
            final ProcessTaskVO task = tasks.get(position);

            // Decision info and requester are dereferenced without checks, so each task row needs
            // both.
            String description = task.getAppDecisionInfo().getApprovalDescription();
            String status = getApprovalHighlight(task);
            String typeApprovalDescription = getApprovalTitle(task);
            Date deadlineDate = task.getDeadlineDate();

            // The instance id is inserted as text into the localized process_number format.
            String processInstanceFormatted = String.format(context.getResources().getString(R.string.process_number), String.valueOf(task.getProcessInstanceId()));

            listAdapterViewHolder.processInstanceId.setText(processInstanceFormatted);

            listAdapterViewHolder.requesterName.setText( task.getRequester().getName() );

            if ( (description != null) && (!description.trim().isEmpty()) ) {
                listAdapterViewHolder.approvalDescription.setVisibility(View.VISIBLE);
                listAdapterViewHolder.approvalDescription.setText(description.trim());
                // A recycled holder may still show the previous task's description expanded.
                listAdapterViewHolder.approvalDescription.setMaxLines(DESC_MIN_LINES);
                listAdapterViewHolder.loadMoreDescription.setRotation(0);
                // Before its first layout pass the TextView has no Layout, so the ellipsis check
                // waits for a pre-draw callback; a view already laid out, such as a recycled one,
                // is checked at once.
                if (listAdapterViewHolder.approvalDescription.getLayout() == null) {
                    listAdapterViewHolder.approvalDescription.getViewTreeObserver().addOnPreDrawListener(
                            new ViewTreeObserver.OnPreDrawListener() {
                                @Override
                                public boolean onPreDraw() {
                                    boolean isEllipsize = containsEllipsize(listAdapterViewHolder.approvalDescription.getLayout());

                                    int buttonVisibility = isEllipsize ? View.VISIBLE : View.GONE;

                                    listAdapterViewHolder.loadMoreDescription.setVisibility(buttonVisibility);

                                    // The listener removes itself so the check runs once, and
                                    // returning true lets the frame draw.
                                    listAdapterViewHolder.approvalDescription.getViewTreeObserver().removeOnPreDrawListener(this);

                                    return true;
                                }
                            });
                } else {
                    boolean isEllipsize = containsEllipsize(listAdapterViewHolder.approvalDescription.getLayout());

                    int buttonVisibility = isEllipsize ? View.VISIBLE : View.GONE;

                    listAdapterViewHolder.loadMoreDescription.setVisibility(buttonVisibility);
                }
                // Each tap flips between the two limits: at 10 lines it collapses to 5 and resets
                // the arrow, otherwise it expands to 10 and turns the arrow 180 degrees.
                listAdapterViewHolder.loadMoreDescription.setOnClickListener(v -> {

                    if (listAdapterViewHolder.approvalDescription.getMaxLines() == DESC_MAX_LINES) {
                        listAdapterViewHolder.approvalDescription.setMaxLines(DESC_MIN_LINES);
                        v.setRotation(0);
                    } else {
                        listAdapterViewHolder.approvalDescription.setMaxLines(DESC_MAX_LINES);
                        v.setRotation(180);
                    }

                });
            } else {
                listAdapterViewHolder.approvalDescription.setVisibility( View.GONE );
                listAdapterViewHolder.loadMoreDescription.setVisibility( View.GONE );
            }

            // Highlight and title are trimmed before display and hidden when nothing remains after
            // trimming.
            if ( (status != null) && (!status.trim().isEmpty()) ) {
                listAdapterViewHolder.approvalHighlight.setVisibility( View.VISIBLE );
                listAdapterViewHolder.approvalHighlight.setText(status.trim());
            } else {
                listAdapterViewHolder.approvalHighlight.setVisibility( View.GONE );
            }

            if ( (typeApprovalDescription != null) && (!typeApprovalDescription.trim().isEmpty()) ) {
                listAdapterViewHolder.approvalTitle.setVisibility( View.VISIBLE );
                listAdapterViewHolder.approvalTitle.setText(typeApprovalDescription.trim());
            } else {
                listAdapterViewHolder.approvalTitle.setVisibility( View.GONE );
            }

            if (deadlineDate == null) {
                listAdapterViewHolder.deadline.setTextColor( ContextCompat.getColor(context, R.color.textColorDefault2) );
                listAdapterViewHolder.deadline.setText( context.getResources().getString(R.string.no_deadline) );
            } else {
                String deadline = DateHandler.formatDate(deadlineDate, context);
                String deadlineText;
                // The SLA status is compared with the EXPIRED enum name and must be non-null
                // whenever a deadline is set. Expired deadlines get the delayed color and the
                // expired text, others get the until text, and both are upper-cased.
                if ( task.getSlaStatus().equals(BpmTaskSlaStatus.EXPIRED.name()) ) {
                    listAdapterViewHolder.deadline.setTextColor( ContextCompat.getColor(context, R.color.tasksDelayedColor) );
                    deadlineText = String.format(context.getResources().getString(R.string.deadline_expired), deadline);
                } else {
                    listAdapterViewHolder.deadline.setTextColor( ContextCompat.getColor(context, R.color.textColorDefault2) );
                    deadlineText = String.format(context.getResources().getString(R.string.deadline_until), deadline);
                }

                listAdapterViewHolder.deadline.setText( deadlineText.toUpperCase() );
            }

            // The holder's task is replaced on every bind before setupActions runs, so a recycled
            // holder does not keep the previous row's task.
            listAdapterViewHolder.task = task;

            listAdapterViewHolder.setupActions();

        }
    }

    /**
     * Uses the decision title, or the process description when the title is null or empty; the
     * result can still be null, which the bind step hides.
     */
    private String getApprovalTitle(ProcessTaskVO task) {
        String typeApprovalDescription = task.getAppDecisionInfo().getApprovalTitle();

        if ( (typeApprovalDescription == null) || (typeApprovalDescription.isEmpty()) ) {
            typeApprovalDescription = task.getProcessDescription();
        }

        return typeApprovalDescription;
    }

    /**
     * Uses the decision highlight, or the task state's description when the highlight is null or
     * empty, so the task must then have a state.
     */
    private String getApprovalHighlight(ProcessTaskVO task) {

        String typeApprovalHighlight = task.getAppDecisionInfo().getApprovalHighlight();

        if ( (typeApprovalHighlight == null) || (typeApprovalHighlight.isEmpty()) ) {
            typeApprovalHighlight = task.getState().getStateDescription();
        }

        return typeApprovalHighlight;
    }

    /**
     * Reports truncation only when the last laid-out line has ellipsized characters; a layout with
     * no lines gives false, and the layout itself must be non-null.
     */
    private Boolean containsEllipsize(Layout layout) {

        if ( layout.getLineCount() > 0 ) {
            return layout.getEllipsisCount( layout.getLineCount() - 1 ) > 0;
        }

        return false;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (tasks == null) ? 0 : tasks.size();
    }

    @Override
    public long getItemId(int position) {
        // The instance fills the high 32 bits and the sequence the low ones, so instance 12 with
        // sequence 34 and instance 123 with sequence 4 get different ids. The footer row gets -1.
        if (tasks.get(position) != null) {
            Integer processId = tasks.get(position).getProcessInstanceId();
            Integer movementSequence = tasks.get(position).getMovementSequence();
            return ((long) processId << 32) + movementSequence;
        } else {
            return LOAD_MORE_VIEW_ID;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (tasks.get(position) != null) {
            return DEFAULT_VIEW;
        } else {
            return LOAD_MORE_VIEW_ID;
        }
    }

}

/*
 * Presents one approval task as a list row and wires its interactions. After the adapter assigns
 * the public task field, setupActions() makes the row clickable again at full opacity. It then
 * builds the task's menu actions. When a menu action reports a finished task that matches this
 * row, the row is dimmed and made unclickable. A tap on the row opens DetailActivity with the task
 * serialized to JSON in the intent.
 */
package com.welrelia.approval.main.view.viewholders;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrelia.approval.R;
import com.welrelia.approval.detail.view.DetailActivity;
import com.welrelia.approval.utils.enums.BpmIntentTag;
import com.welrelia.approval.utils.menu.TaskMenuActions;
import com.welrelia.approval.utils.menu.TaskMenuActionsListener;
import com.google.gson.Gson;

import sdk.fluig.com.apireturns.pojos.bpm.ProcessTaskVO;

public class TaskListAdapterViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.approval_title)
    public TextView approvalTitle;
    @BindView(R.id.approval_description)
    public TextView approvalDescription;
    @BindView(R.id.approval_highlight)
    public TextView approvalHighlight;
    @BindView(R.id.process_instance_id)
    public TextView processInstanceId;
    @BindView(R.id.requester_name)
    public TextView requesterName;
    @BindView(R.id.task_container)
    public LinearLayout taskContainer;
    @BindView(R.id.deadline_date_container)
    public LinearLayout deadlineDateContainer;
    @BindView(R.id.deadline)
    public TextView deadline;
    @BindView(R.id.task_list_menu_actions)
    public LinearLayout taskListMenuActions;
    @BindView(R.id.load_description)
    public ImageView loadMoreDescription;

    /**
     * Must be assigned before setupActions(), since the menu actions, the finish check and the
     * click handler all read it.
     */
    public ProcessTaskVO task;
    /**
     * Supplied by the constructor; serves as both the Context for the detail Intent and the caller
     * of startActivity.
     */
    private FragmentActivity activity;

    public TaskListAdapterViewHolder(View itemView, FragmentActivity activity) {
        super(itemView);

        this.activity = activity;

        ButterKnife.bind(this, itemView);
    }

    /**
     * Resets clickability and alpha first because a recycled holder may still show the dimmed,
     * unclickable state left by another task.
     */
    public void setupActions() {
        taskContainer.setClickable(true);
        loadMoreDescription.setClickable(true);
        taskContainer.setAlpha(1);

        new TaskMenuActions(taskListMenuActions, task, this.activity).setupMenuActions(new TaskMenuActionsListener() {
            @Override
            public void onFinished(ProcessTaskVO taskFinished) {
                // A match needs both the process instance id and the movement sequence, so a
                // finished task from another step of the same process leaves this row enabled.
                if (taskFinished.getProcessInstanceId().equals(task.getProcessInstanceId()) && taskFinished.getMovementSequence().equals(task.getMovementSequence())){
                    taskContainer.setClickable(false);
                    // 0.5 alpha together with setClickable(false) marks the row as done; the click
                    // listener set below stays attached.
                    taskContainer.setAlpha((float)0.5);
                }
            }
        });

        taskContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads the field at click time, so it opens whichever task the
                // holder holds when tapped.
                callTaskDetail(task);
            }
        });


    }

    public void callTaskDetail(ProcessTaskVO task) {
        Intent intent = new Intent(this.activity, DetailActivity.class);

        // The task goes over as Gson JSON under the TASK tag name, so the receiving screen has to
        // parse it back with the same key.
        intent.putExtra(BpmIntentTag.TASK.name(), new Gson().toJson(task));

        this.activity.startActivity(intent);
    }
}

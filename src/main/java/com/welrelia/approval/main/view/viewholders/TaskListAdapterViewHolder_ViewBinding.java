/*
 * Assigns each of the task row's ten views to its public field on the holder, looking it up by id
 * and type. unbind() nulls the same ten fields. The binding keeps the holder as its target until
 * unbind() runs, and that call works only once: a second one throws.
 */
package com.welrelia.approval.main.view.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrelia.approval.R;

public class TaskListAdapterViewHolder_ViewBinding implements Unbinder {
  private TaskListAdapterViewHolder target;

  /**
   * All lookups happen in this constructor, so every annotated field is set before it returns; a
   * field with no matching view fails here rather than at first use.
   */
  public TaskListAdapterViewHolder_ViewBinding(TaskListAdapterViewHolder target, View source) {
    this.target = target;

    target.approvalTitle = Utils.findRequiredViewAsType(source, R.id.approval_title, "field 'approvalTitle'", TextView.class);
    target.approvalDescription = Utils.findRequiredViewAsType(source, R.id.approval_description, "field 'approvalDescription'", TextView.class);
    target.approvalHighlight = Utils.findRequiredViewAsType(source, R.id.approval_highlight, "field 'approvalHighlight'", TextView.class);
    target.processInstanceId = Utils.findRequiredViewAsType(source, R.id.process_instance_id, "field 'processInstanceId'", TextView.class);
    target.requesterName = Utils.findRequiredViewAsType(source, R.id.requester_name, "field 'requesterName'", TextView.class);
    target.taskContainer = Utils.findRequiredViewAsType(source, R.id.task_container, "field 'taskContainer'", LinearLayout.class);
    target.deadlineDateContainer = Utils.findRequiredViewAsType(source, R.id.deadline_date_container, "field 'deadlineDateContainer'", LinearLayout.class);
    target.deadline = Utils.findRequiredViewAsType(source, R.id.deadline, "field 'deadline'", TextView.class);
    target.taskListMenuActions = Utils.findRequiredViewAsType(source, R.id.task_list_menu_actions, "field 'taskListMenuActions'", LinearLayout.class);
    // The view id is load_description while the field is loadMoreDescription; the error text names
    // the field, so a failure message points at the Java side.
    target.loadMoreDescription = Utils.findRequiredViewAsType(source, R.id.load_description, "field 'loadMoreDescription'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local variable and this.target is nulled before the fields, so a
    // repeated call is caught by the null check.
    TaskListAdapterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views; any later use of them
    // throws a NullPointerException.
    target.approvalTitle = null;
    target.approvalDescription = null;
    target.approvalHighlight = null;
    target.processInstanceId = null;
    target.requesterName = null;
    target.taskContainer = null;
    target.deadlineDateContainer = null;
    target.deadline = null;
    target.taskListMenuActions = null;
    target.loadMoreDescription = null;
  }
}

/*
 * Binds fourteen views found under a source view to fields of a TaskMenuActions target, and clears
 * those fields again on unbind. The constructor looks up each view by resource id through
 * ButterKnife's Utils, which throws if a required view is absent, so the layout must contain every
 * listed id. Most lookups also cast to the widget type named. unbind is the only way to release
 * the references and may run once per binding.
 */
package com.welrelia.approval.utils.menu;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrelia.approval.R;

public class TaskMenuActions_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the target's fields; null means the binding has already been
   * released.
   */
  private TaskMenuActions target;

  public TaskMenuActions_ViewBinding(TaskMenuActions target, View source) {
    this.target = target;

    target.buttonCancel = Utils.findRequiredViewAsType(source, R.id.button_cancel, "field 'buttonCancel'", Button.class);
    target.buttonReprove = Utils.findRequiredViewAsType(source, R.id.button_reprove, "field 'buttonReprove'", ImageButton.class);
    target.buttonDone = Utils.findRequiredViewAsType(source, R.id.button_done, "field 'buttonDone'", ImageButton.class);
    target.taskListMenu = Utils.findRequiredViewAsType(source, R.id.task_list_menu, "field 'taskListMenu'", LinearLayout.class);
    target.progressBarContainer = Utils.findRequiredViewAsType(source, R.id.progress_bar_container, "field 'progressBarContainer'", LinearLayout.class);
    target.taskProgressBar = Utils.findRequiredViewAsType(source, R.id.task_progress_bar, "field 'taskProgressBar'", ProgressBar.class);
    target.finishedLabelContainer = Utils.findRequiredViewAsType(source, R.id.finished_label_container, "field 'finishedLabelContainer'", LinearLayout.class);
    target.buttonAdditionalOptionsTask = Utils.findRequiredViewAsType(source, R.id.button_additional_options_task, "field 'buttonAdditionalOptionsTask'", ImageButton.class);
    target.buttonAdditionalOptionsTaskLabel = Utils.findRequiredViewAsType(source, R.id.button_additional_options_task_label, "field 'buttonAdditionalOptionsTaskLabel'", Button.class);
    target.buttonUserLabelContainer = Utils.findRequiredViewAsType(source, R.id.button_user_label_container, "field 'buttonUserLabelContainer'", Button.class);
    target.textSending = Utils.findRequiredViewAsType(source, R.id.text_sending, "field 'textSending'", TextView.class);
    // The two dividers are bound as plain View with no cast, so any widget type under these ids is
    // accepted.
    target.leftDivider = Utils.findRequiredView(source, R.id.left_divider, "field 'leftDivider'");
    target.rightDivider = Utils.findRequiredView(source, R.id.right_divider, "field 'rightDivider'");
    target.errorLabelContainer = Utils.findRequiredViewAsType(source, R.id.error_label_container, "field 'errorLabelContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TaskMenuActions target = this.target;
    // A second unbind on the same binding throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the target is released even
    // though its fields are nulled through the local copy.
    this.target = null;

    target.buttonCancel = null;
    target.buttonReprove = null;
    target.buttonDone = null;
    target.taskListMenu = null;
    target.progressBarContainer = null;
    target.taskProgressBar = null;
    target.finishedLabelContainer = null;
    target.buttonAdditionalOptionsTask = null;
    target.buttonAdditionalOptionsTaskLabel = null;
    target.buttonUserLabelContainer = null;
    target.textSending = null;
    target.leftDivider = null;
    target.rightDivider = null;
    target.errorLabelContainer = null;
  }
}

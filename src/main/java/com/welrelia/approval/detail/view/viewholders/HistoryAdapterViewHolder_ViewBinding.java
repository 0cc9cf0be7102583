/*
 * Fills the six annotated fields of a HistoryAdapterViewHolder from its row view by id, and clears
 * them in unbind.
 */
package com.welrelia.approval.detail.view.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrelia.approval.R;

public class HistoryAdapterViewHolder_ViewBinding implements Unbinder {
  private HistoryAdapterViewHolder target;

  public HistoryAdapterViewHolder_ViewBinding(HistoryAdapterViewHolder target, View source) {
    this.target = target;

    target.historyDescription = Utils.findRequiredViewAsType(source, R.id.history_description, "field 'historyDescription'", TextView.class);
    target.historyTitle = Utils.findRequiredViewAsType(source, R.id.history_title, "field 'historyTitle'", TextView.class);
    target.historyDate = Utils.findRequiredViewAsType(source, R.id.history_date, "field 'historyDate'", TextView.class);
    target.historyNumber = Utils.findRequiredViewAsType(source, R.id.history_number, "field 'historyNumber'", TextView.class);
    // The two line fields are plain View, so they are looked up without a type cast.
    target.initialLine = Utils.findRequiredView(source, R.id.initial_line, "field 'initialLine'");
    target.finalLine = Utils.findRequiredView(source, R.id.final_line, "field 'finalLine'");
  }

  @Override
  public void unbind() {
    HistoryAdapterViewHolder target = this.target;
    // A repeated unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling releases the holder's references to the row's views.
    target.historyDescription = null;
    target.historyTitle = null;
    target.historyDate = null;
    target.historyNumber = null;
    target.initialLine = null;
    target.finalLine = null;
  }
}

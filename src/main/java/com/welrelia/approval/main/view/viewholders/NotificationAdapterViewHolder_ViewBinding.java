/*
 * Assigns the notification row's views to the holder's public fields, looking each up by id and
 * type in the source view, and unbind() clears them again. The binding is single use: a second
 * unbind() call throws instead of clearing twice.
 */
package com.welrelia.approval.main.view.viewholders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrelia.approval.R;

public class NotificationAdapterViewHolder_ViewBinding implements Unbinder {
  private NotificationAdapterViewHolder target;

  public NotificationAdapterViewHolder_ViewBinding(NotificationAdapterViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type, so a layout
    // change breaks binding at once rather than leaving a null field.
    target.notificationContainer = Utils.findRequiredViewAsType(source, R.id.notification_container, "field 'notificationContainer'", LinearLayout.class);
    target.notificationDescription = Utils.findRequiredViewAsType(source, R.id.notification_description, "field 'notificationDescription'", TextView.class);
    target.notificationTime = Utils.findRequiredViewAsType(source, R.id.notification_time, "field 'notificationTime'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationAdapterViewHolder target = this.target;
    // Clearing this.target before the fields is what makes any later unbind() call hit this check
    // and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notificationContainer = null;
    target.notificationDescription = null;
    target.notificationTime = null;
  }
}

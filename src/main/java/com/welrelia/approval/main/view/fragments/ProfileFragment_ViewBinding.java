/*
 * ButterKnife binder for ProfileFragment. The constructor looks up each view by id in the inflated
 * layout and assigns it to the matching field, cast to that field's type; unbind nulls those same
 * fields. ButterKnife.bind in ProfileFragment.onCreateView creates it and returns it as the
 * Unbinder that onDestroyView calls.
 */
package com.welrelia.approval.main.view.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrelia.approval.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
    this.target = target;

    // The quoted field description is the text the library reports when a view cannot be bound.
    // Each id here matches the @BindView on the same field.
    target.userImageBackground = Utils.findRequiredViewAsType(source, R.id.user_image_background, "field 'userImageBackground'", LinearLayout.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userEmail = Utils.findRequiredViewAsType(source, R.id.user_email, "field 'userEmail'", TextView.class);
    target.logout = Utils.findRequiredViewAsType(source, R.id.logout, "field 'logout'", TextView.class);
    target.privacyPolicy = Utils.findRequiredViewAsType(source, R.id.privacy_policy, "field 'privacyPolicy'", TextView.class);
    target.loadingProfile = Utils.findRequiredViewAsType(source, R.id.loading_profile, "field 'loadingProfile'", LinearLayout.class);
    target.loadingLogout = Utils.findRequiredViewAsType(source, R.id.loading_logout, "field 'loadingLogout'", LinearLayout.class);
    target.userImageCircle = Utils.findRequiredViewAsType(source, R.id.user_image_circle, "field 'userImageCircle'", LinearLayout.class);
    target.userImageError = Utils.findRequiredViewAsType(source, R.id.user_image_error, "field 'userImageError'", LinearLayout.class);
    target.waitView = Utils.findRequiredViewAsType(source, R.id.wait_view, "field 'waitView'", LinearLayout.class);
    target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", LinearLayout.class);
    target.switchPush = Utils.findRequiredViewAsType(source, R.id.switch_push, "field 'switchPush'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local before the check, so the target is cleared once; a second call finds null
    // and throws.
    ProfileFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Dropping these references lets the destroyed view hierarchy be collected while the fragment
    // itself lives on.
    target.userImageBackground = null;
    target.profileImage = null;
    target.userName = null;
    target.userEmail = null;
    target.logout = null;
    target.privacyPolicy = null;
    target.loadingProfile = null;
    target.loadingLogout = null;
    target.userImageCircle = null;
    target.userImageError = null;
    target.waitView = null;
    target.mainView = null;
    target.switchPush = null;
  }
}

/*
 * Gives typed access to the substitute_line layout, exposing its profile image and name views
 * through static inflate and bind entry points. Each overload resolves to
 * ViewDataBinding.inflateInternal or bind with R.layout.substitute_line. SubstituteLineBindingImpl
 * fills the final fields through the protected constructor.
 */
package com.welrelia.approval.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welrelia.approval.R;

public abstract class SubstituteLineBinding extends ViewDataBinding {
  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final TextView profileName;

  /**
   * The subclass has already located the views; this class only stores them.
   */
  protected SubstituteLineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView profileImage, TextView profileName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.profileImage = profileImage;
    this.profileName = profileName;
  }

  /**
   * Uses the process-wide default component; attachToRoot decides whether the inflated view is
   * added to root.
   */
  @NonNull
  public static SubstituteLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SubstituteLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SubstituteLineBinding>inflateInternal(inflater, R.layout.substitute_line, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the view is inflated unattached.
   */
  @NonNull
  public static SubstituteLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SubstituteLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SubstituteLineBinding>inflateInternal(inflater, R.layout.substitute_line, null, false, component);
  }

  /**
   * Throws through the mapper's tag check if view is not the root of this layout.
   */
  public static SubstituteLineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SubstituteLineBinding bind(@NonNull View view, @Nullable Object component) {
    return (SubstituteLineBinding)bind(component, view, R.layout.substitute_line);
  }
}

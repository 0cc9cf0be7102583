/*
 * Public face of the substitutes_loading_layout binding, which the substitutes screen includes and
 * which can also be inflated on its own. Every overload passes this layout's id to
 * ViewDataBinding, and the mapper builds the concrete subclass.
 */
package com.welrelia.approval.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welrelia.approval.R;

/**
 * Binding of substitutes_loading_layout; the layout has no views with ids, so only the root is
 * reachable.
 */
public abstract class SubstitutesLoadingLayoutBinding extends ViewDataBinding {
  /**
   * Takes no views beyond the root; SubstitutesLoadingLayoutBindingImpl passes a localFieldCount
   * of 0.
   */
  protected SubstitutesLoadingLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static SubstitutesLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater: when it is true and root is given, the inflated layout
    // is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SubstitutesLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SubstitutesLoadingLayoutBinding>inflateInternal(inflater, R.layout.substitutes_loading_layout, root, attachToRoot, component);
  }

  @NonNull
  public static SubstitutesLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the layout is inflated detached, as inflate(inflater, null, false) would
    // do.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SubstitutesLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SubstitutesLoadingLayoutBinding>inflateInternal(inflater, R.layout.substitutes_loading_layout, null, false, component);
  }

  public static SubstitutesLoadingLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SubstitutesLoadingLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The id passed is substitutes_loading_layout's, so the mapper builds this layout's binding
    // for the view.
    return (SubstitutesLoadingLayoutBinding)bind(component, view, R.layout.substitutes_loading_layout);
  }
}

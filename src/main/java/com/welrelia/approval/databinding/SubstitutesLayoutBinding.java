/*
 * Public face of the substitutes_layout binding. Every static inflate and bind overload ends in
 * ViewDataBinding's inflateInternal or bind with this layout's id. The mapper turns that id into
 * the concrete subclass, which passes the list view to the protected constructor.
 */
package com.welrelia.approval.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welrelia.approval.R;

/**
 * Binding of substitutes_layout: the list of users the signed-in user can act for.
 */
public abstract class SubstitutesLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerSubs;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks;
   * SubstitutesLayoutBindingImpl passes 0.
   */
  protected SubstitutesLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerSubs) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerSubs = recyclerSubs;
  }

  @NonNull
  public static SubstitutesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent returns whatever component was set as the default, or null when none was
    // set, and the binding is built with that value.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SubstitutesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SubstitutesLayoutBinding>inflateInternal(inflater, R.layout.substitutes_layout, root, attachToRoot, component);
  }

  @NonNull
  public static SubstitutesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SubstitutesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout is inflated detached, and no parent's layout params are applied
    // to its root.
    return ViewDataBinding.<SubstitutesLayoutBinding>inflateInternal(inflater, R.layout.substitutes_layout, null, false, component);
  }

  public static SubstitutesLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SubstitutesLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the mapper which binding to build for a view inflated from
    // substitutes_layout, and the result is cast to this type.
    return (SubstitutesLayoutBinding)bind(component, view, R.layout.substitutes_layout);
  }
}

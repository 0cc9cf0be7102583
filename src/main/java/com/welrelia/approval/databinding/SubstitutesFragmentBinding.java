/*
 * Gives typed access to substitutes_fragment, which composes the other substitute layouts. Besides
 * plain views (a bottom sheet, a my-tasks container and its label), it holds nested bindings for
 * the empty, error, loading and users sections. Callers reach the included views through
 * containerEmpty, containerError, containerLoading and containerUsers. Static inflate and bind
 * overloads delegate to ViewDataBinding with R.layout.substitutes_fragment.
 */
package com.welrelia.approval.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welrelia.approval.R;

public abstract class SubstitutesFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomSheet;

  /**
   * This is an included layout's binding, not a view; its getRoot gives the section's view.
   */
  @NonNull
  public final SubstitutesEmptyLayoutBinding containerEmpty;

  @NonNull
  public final SubstitutesErrorLayoutBinding containerError;

  @NonNull
  public final SubstitutesLoadingLayoutBinding containerLoading;

  @NonNull
  public final LinearLayout containerMyTasks;

  @NonNull
  public final SubstitutesLayoutBinding containerUsers;

  @NonNull
  public final TextView myTasks;

  /**
   * Arguments must arrive in exactly this order, with plain views and included bindings
   * interleaved by name.
   */
  protected SubstitutesFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomSheet, SubstitutesEmptyLayoutBinding containerEmpty,
      SubstitutesErrorLayoutBinding containerError,
      SubstitutesLoadingLayoutBinding containerLoading, LinearLayout containerMyTasks,
      SubstitutesLayoutBinding containerUsers, TextView myTasks) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSheet = bottomSheet;
    this.containerEmpty = containerEmpty;
    this.containerError = containerError;
    this.containerLoading = containerLoading;
    this.containerMyTasks = containerMyTasks;
    this.containerUsers = containerUsers;
    this.myTasks = myTasks;
  }

  /**
   * Uses the default component; pass attachToRoot false when a container will add the view itself.
   */
  @NonNull
  public static SubstitutesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SubstitutesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SubstitutesFragmentBinding>inflateInternal(inflater, R.layout.substitutes_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so no container's layout parameters apply to the root.
   */
  @NonNull
  public static SubstitutesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SubstitutesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SubstitutesFragmentBinding>inflateInternal(inflater, R.layout.substitutes_fragment, null, false, component);
  }

  /**
   * The view's tag must be "layout/substitutes_fragment_0", or the mapper throws.
   */
  public static SubstitutesFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SubstitutesFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (SubstitutesFragmentBinding)bind(component, view, R.layout.substitutes_fragment);
  }
}

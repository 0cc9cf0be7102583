/*
 * Gives typed access to substitutes_empty_layout: the root LinearLayout plus its image and text
 * views, with static inflate and bind factories. Every overload ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.substitutes_empty_layout.
 * SubstitutesEmptyLayoutBindingImpl supplies the views through the protected constructor.
 */
package com.welrelia.approval.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welrelia.approval.R;

public abstract class SubstitutesEmptyLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout containerError;

  @NonNull
  public final ImageView imageEmpty;

  @NonNull
  public final TextView textEmpty;

  /**
   * Parameter order is fixed: the subclass passes slot 0 as containerError, slot 1 as imageEmpty
   * and slot 2 as textEmpty.
   */
  protected SubstitutesEmptyLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout containerError, ImageView imageEmpty, TextView textEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerError = containerError;
    this.imageEmpty = imageEmpty;
    this.textEmpty = textEmpty;
  }

  /**
   * Delegates with the default component; when attachToRoot is true, the returned binding's root
   * is added to root.
   */
  @NonNull
  public static SubstitutesEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SubstitutesEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SubstitutesEmptyLayoutBinding>inflateInternal(inflater, R.layout.substitutes_empty_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, for callers that add the view later.
   */
  @NonNull
  public static SubstitutesEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SubstitutesEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SubstitutesEmptyLayoutBinding>inflateInternal(inflater, R.layout.substitutes_empty_layout, null, false, component);
  }

  /**
   * The view must carry this layout's marker tag, or the mapper throws IllegalArgumentException.
   */
  public static SubstitutesEmptyLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SubstitutesEmptyLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (SubstitutesEmptyLayoutBinding)bind(component, view, R.layout.substitutes_empty_layout);
  }
}

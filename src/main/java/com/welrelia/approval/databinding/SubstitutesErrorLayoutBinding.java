/*
 * Gives typed access to substitutes_error_layout: the root LinearLayout, an image, an error title
 * and an error message view, with static inflate and bind factories. All overloads delegate to
 * ViewDataBinding.inflateInternal or bind using R.layout.substitutes_error_layout.
 * SubstitutesErrorLayoutBindingImpl provides the views via the protected constructor.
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

public abstract class SubstitutesErrorLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout containerError;

  @NonNull
  public final ImageView imageError;

  @NonNull
  public final TextView textError;

  @NonNull
  public final TextView textErrorTitle;

  /**
   * Parameters come in name order, so textError precedes textErrorTitle; the subclass must pass
   * each view by meaning, not by slot.
   */
  protected SubstitutesErrorLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout containerError, ImageView imageError, TextView textError,
      TextView textErrorTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerError = containerError;
    this.imageError = imageError;
    this.textError = textError;
    this.textErrorTitle = textErrorTitle;
  }

  /**
   * Uses the default component. root may be null, and attachToRoot controls whether the view is
   * added to it.
   */
  @NonNull
  public static SubstitutesErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SubstitutesErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SubstitutesErrorLayoutBinding>inflateInternal(inflater, R.layout.substitutes_error_layout, root, attachToRoot, component);
  }

  /**
   * Convenience form that inflates detached, with a null parent.
   */
  @NonNull
  public static SubstitutesErrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SubstitutesErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SubstitutesErrorLayoutBinding>inflateInternal(inflater, R.layout.substitutes_error_layout, null, false, component);
  }

  /**
   * Binds an existing view, whose tag must be "layout/substitutes_error_layout_0" or the mapper
   * throws.
   */
  public static SubstitutesErrorLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload taking an explicit component. The cast holds because the mapper builds
   * only SubstitutesErrorLayoutBindingImpl for this layout.
   */
  @Deprecated
  public static SubstitutesErrorLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (SubstitutesErrorLayoutBinding)bind(component, view, R.layout.substitutes_error_layout);
  }
}

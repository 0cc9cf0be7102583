/*
 * Maps layout resource ids and view tags to binding classes for the six substitute layouts. A
 * static SparseIntArray turns each layout id into a local code from 1 to 6. getDataBinder switches
 * on that code, checks the root view's marker tag and builds the matching Impl. getLayoutId runs
 * the reverse path, from tag string to layout id, through a HashMap in a nested class.
 * convertBrIdToString reads a one-entry name table. All tables are filled in static initializers
 * and are only read afterwards.
 */
package com.welrelia.approval;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welrelia.approval.databinding.SubstituteLineBindingImpl;
import com.welrelia.approval.databinding.SubstitutesEmptyLayoutBindingImpl;
import com.welrelia.approval.databinding.SubstitutesErrorLayoutBindingImpl;
import com.welrelia.approval.databinding.SubstitutesFragmentBindingImpl;
import com.welrelia.approval.databinding.SubstitutesLayoutBindingImpl;
import com.welrelia.approval.databinding.SubstitutesLoadingLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can mean
   * "not one of these layouts".
   */
  private static final int LAYOUT_SUBSTITUTELINE = 1;

  private static final int LAYOUT_SUBSTITUTESEMPTYLAYOUT = 2;

  private static final int LAYOUT_SUBSTITUTESERRORLAYOUT = 3;

  private static final int LAYOUT_SUBSTITUTESFRAGMENT = 4;

  private static final int LAYOUT_SUBSTITUTESLAYOUT = 5;

  private static final int LAYOUT_SUBSTITUTESLOADINGLAYOUT = 6;

  /**
   * Sized for six entries, keyed by R.layout id and valued by the local codes above.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welrelia.approval.R.layout.substitute_line, LAYOUT_SUBSTITUTELINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welrelia.approval.R.layout.substitutes_empty_layout, LAYOUT_SUBSTITUTESEMPTYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welrelia.approval.R.layout.substitutes_error_layout, LAYOUT_SUBSTITUTESERRORLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welrelia.approval.R.layout.substitutes_fragment, LAYOUT_SUBSTITUTESFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welrelia.approval.R.layout.substitutes_layout, LAYOUT_SUBSTITUTESLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welrelia.approval.R.layout.substitutes_loading_layout, LAYOUT_SUBSTITUTESLOADINGLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: a layout id from elsewhere is absent, so get yields 0, the if is skipped and the
    // method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The marker tag decides which layout variant is valid, so a view without one cannot be
      // matched and the call fails at once.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_SUBSTITUTELINE: {
          // Only the _0 variant tag is accepted; any other tag on a view inflated from this layout
          // throws instead of binding to the wrong views.
          if ("layout/substitute_line_0".equals(tag)) {
            return new SubstituteLineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for substitute_line is invalid. Received: " + tag);
        }
        case  LAYOUT_SUBSTITUTESEMPTYLAYOUT: {
          if ("layout/substitutes_empty_layout_0".equals(tag)) {
            return new SubstitutesEmptyLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for substitutes_empty_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SUBSTITUTESERRORLAYOUT: {
          if ("layout/substitutes_error_layout_0".equals(tag)) {
            return new SubstitutesErrorLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for substitutes_error_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SUBSTITUTESFRAGMENT: {
          if ("layout/substitutes_fragment_0".equals(tag)) {
            return new SubstitutesFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for substitutes_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SUBSTITUTESLAYOUT: {
          if ("layout/substitutes_layout_0".equals(tag)) {
            return new SubstitutesLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for substitutes_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SUBSTITUTESLOADINGLAYOUT: {
          if ("layout/substitutes_loading_layout_0".equals(tag)) {
            return new SubstitutesLoadingLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for substitutes_loading_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Null or empty arrays give null. For a known layout only the first view's tag is checked, and
   * the table has no multi-view case, so the result is null whenever no exception is thrown.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Tags are "layout/<name>_0" strings. Null or unknown tags yield 0, the same no-layout value the
   * lookups above use. Example: "layout/substitutes_fragment_0" returns
   * R.layout.substitutes_fragment.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for every id except 0, which maps to "_all".
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Adds the library's base-adapter mapper so that the layouts and ids it knows can be resolved
    // alongside these six.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class so the table is built only when a name is first requested.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Inverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by tag string. Each key must equal the tag that
   * getDataBinder compares for the same layout.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/substitute_line_0", com.welrelia.approval.R.layout.substitute_line);
      sKeys.put("layout/substitutes_empty_layout_0", com.welrelia.approval.R.layout.substitutes_empty_layout);
      sKeys.put("layout/substitutes_error_layout_0", com.welrelia.approval.R.layout.substitutes_error_layout);
      sKeys.put("layout/substitutes_fragment_0", com.welrelia.approval.R.layout.substitutes_fragment);
      sKeys.put("layout/substitutes_layout_0", com.welrelia.approval.R.layout.substitutes_layout);
      sKeys.put("layout/substitutes_loading_layout_0", com.welrelia.approval.R.layout.substitutes_loading_layout);
    }
  }
}

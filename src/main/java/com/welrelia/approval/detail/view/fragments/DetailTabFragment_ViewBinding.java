/*
 * Assigns DetailTabFragment's detailTab and detailViewPager from the source view by id, and unbind
 * sets both back to null. Each lookup throws if its view is missing or of another type.
 */
package com.welrelia.approval.detail.view.fragments;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrelia.approval.R;
import com.google.android.material.tabs.TabLayout;

public class DetailTabFragment_ViewBinding implements Unbinder {
    private DetailTabFragment target;

    public DetailTabFragment_ViewBinding(DetailTabFragment target, View source) {
        this.target = target;

        target.detailTab = Utils.findRequiredViewAsType(source, R.id.detail_tab, "field 'detailTab'", TabLayout.class);
        target.detailViewPager = Utils.findRequiredViewAsType(source, R.id.detail_viewpager, "field 'detailViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        DetailTabFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target here makes a repeated unbind fail with IllegalStateException instead of
        // touching the fragment again.
        this.target = null;

        target.detailTab = null;
        target.detailViewPager = null;
    }
}

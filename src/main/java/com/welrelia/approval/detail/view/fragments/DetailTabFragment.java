/*
 * Hosts the task detail tabs: a ViewPager fed by DetailTabAdapter from the child fragment manager
 * and linked to a TabLayout. onCreateView binds the views, casts the host activity and wires the
 * pager and tabs, and onDestroyView releases the bindings.
 */
package com.welrelia.approval.detail.view.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welrelia.approval.R;
import com.welrelia.approval.detail.view.DetailActivity;
import com.welrelia.approval.detail.view.adapters.DetailTabAdapter;
import com.google.android.material.tabs.TabLayout;

public class DetailTabFragment extends Fragment {

    public DetailActivity taskDetailActivity;

    @BindView(R.id.detail_tab)
    public TabLayout detailTab;

    @BindView(R.id.detail_viewpager)
    public ViewPager detailViewPager;

    private Unbinder bind;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.detail_tab_frag, container, false);
        bind = ButterKnife.bind(this, view);
        // The cast requires the host activity to be a DetailActivity.
        taskDetailActivity = (DetailActivity) getActivity();

        setupAdapter();

        return view;

    }

    public void setupAdapter() {
        DetailTabAdapter adapter = new DetailTabAdapter(getChildFragmentManager(),
                getActivity());

        detailViewPager.setAdapter(adapter);
        // Keeps up to three pages on each side of the current one alive, so their fragments are
        // not rebuilt when the user swipes between tabs.
        detailViewPager.setOffscreenPageLimit(3);
        // Called after setAdapter so the tabs are built from the adapter's pages.
        detailTab.setupWithViewPager(detailViewPager);
        detailTab.setSelectedTabIndicatorColor(getResources().getColor(R.color.selectedTab));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here pairs with the binding in onCreateView, so each new view gets fresh
        // bindings.
        bind.unbind();
    }
}

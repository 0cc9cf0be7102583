/*
 * Supplies the three tabs of the task detail screen to a ViewPager: information, attachments and
 * history, in that order. For each position, getItem creates a new fragment, a new repository and
 * a presenter that registers itself on the fragment, so every tab it returns already has its
 * presenter wired. Tab titles come from string resources through the activity.
 */
package com.welrelia.approval.detail.view.adapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.welrelia.approval.R;
import com.welrelia.approval.detail.model.source.AttachmentRepository;
import com.welrelia.approval.detail.model.source.HistoryRepository;
import com.welrelia.approval.detail.model.source.InformationRepository;
import com.welrelia.approval.detail.presenter.AttachmentsFragmentPresenter;
import com.welrelia.approval.detail.presenter.HistoryFragmentPresenter;
import com.welrelia.approval.detail.presenter.InformationFragmentPresenter;
import com.welrelia.approval.detail.view.fragments.AttachmentsFragment;
import com.welrelia.approval.detail.view.fragments.HistoryFragment;
import com.welrelia.approval.detail.view.fragments.InformationFragment;

public class DetailTabAdapter extends FragmentPagerAdapter {

    /**
     * Has to match the positions handled below; getItem sends position 2 and any higher position
     * to the history tab, while getPageTitle returns null past 2.
     */
    private final Integer TAB_COUNT = 3;
    private FragmentActivity fragmentActivity;


    public DetailTabAdapter(@NonNull FragmentManager fm, FragmentActivity fragmentActivity) {
        super(fm);
        this.fragmentActivity = fragmentActivity;
    }


    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return fragmentActivity.getString(R.string.information);
            case 1:
                return fragmentActivity.getString(R.string.attachment);
            case 2:
                return fragmentActivity.getString(R.string.history);
        }

        return null;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The pager calls getItem when it needs a fragment it does not yet hold for a position,
        // and each call builds a new fragment.
        if (position == 0) {
            InformationFragment informationFragment = new InformationFragment();
            InformationRepository informationRepository = new InformationRepository();
            // The activity serves as the context the information presenter needs for its token
            // refresh.
            new InformationFragmentPresenter(informationRepository, informationFragment, fragmentActivity);
            return informationFragment;
        } else if (position == 1) {
            AttachmentsFragment attachmentsFragment = new AttachmentsFragment();
            AttachmentRepository attachmentRepository = new AttachmentRepository();
            new AttachmentsFragmentPresenter(attachmentRepository, attachmentsFragment);
            return attachmentsFragment;
        } else {
            HistoryFragment historyFragment = new HistoryFragment();
            HistoryRepository historyRepository = new HistoryRepository();
            new HistoryFragmentPresenter(historyRepository, historyFragment);
            return historyFragment;
        }
    }

    @Override
    public int getCount() {
        return TAB_COUNT;
    }
}

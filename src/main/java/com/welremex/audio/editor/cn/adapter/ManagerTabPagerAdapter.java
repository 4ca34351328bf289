/*
 * Gives a ViewPager two AudioSourceFragment pages, made with arguments 2004 and 2000, and resumes
 * only the current page. Pages live in a list. replaceFragment swaps a page through setFragments.
 * Because getItemPosition always returns POSITION_NONE, each notifyDataSetChanged rebuilds every
 * page, and that is how the swap becomes visible.
 */
package com.welremex.audio.editor.cn.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.welremex.audio.editor.cn.fragment.AudioSourceFragment;

import java.util.LinkedList;
import java.util.List;

public class ManagerTabPagerAdapter extends FragmentStatePagerAdapter {
    public Context context;
    public List<Fragment> fragments;


    public ManagerTabPagerAdapter(FragmentManager fm, Context context) {
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        initFragments();
    }

    private void initFragments() {
        List<Fragment> fragments = new LinkedList<>();
        fragments.add(AudioSourceFragment.newInstance(2004));
        fragments.add(AudioSourceFragment.newInstance(2000));
        setFragments(fragments);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public void setFragments(List<Fragment> fragments) {
        if (fragments == null) {
            return;
        }
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    /**
     * This edits the list in place without notifyDataSetChanged, so the pager shows the new page
     * only after a later refresh. An empty list throws.
     */
    public void replaceFirstFragment(Fragment fragment) {
        fragments.set(0, fragment);
    }

    public void replaceFragment(int pos, Fragment fragment) {
        if (pos >= fragments.size() || pos < 0) {
            return;
        }
        // A fresh list goes through setFragments so the refresh is triggered. Positions out of
        // range were already ignored above.
        List<Fragment> current = new LinkedList<>(fragments);
        current.remove(pos);
        current.add(pos, fragment);
        setFragments(current);
    }

    @Override
    public int getItemPosition(Object object) {
        return  FragmentStatePagerAdapter.POSITION_NONE;
    }
}

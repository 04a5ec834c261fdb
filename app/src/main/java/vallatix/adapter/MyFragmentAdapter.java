/*
 * Backs a FragmentPagerAdapter with a list the caller supplies, returning the fragment stored at
 * each position.
 */
package vallatix.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 练习页面的适配器，每道题一个Fragment
 */
public class MyFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> mList;

    public MyFragmentAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.mList = list;
    }

    @Override
    public Fragment getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getCount() {
        // A null list reports zero pages; getItem has no null check of its own.
        return mList == null ? 0 : mList.size();
    }
}

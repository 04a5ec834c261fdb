/*
 * Supplies a view pager with one WebPageFragment per menu entry, with the page count fixed from
 * the list size at construction.
 */
package com.raltanex.xinxinapp.adapter;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.raltanex.xinxinapp.activities.WebPageFragment;
import com.raltanex.xinxinapp.bean.AppMenuBean;

import java.util.List;

public class MyViewPagerAdapter extends FragmentPagerAdapter {
    private List<AppMenuBean> mMenuBeans;
    private String mAdUrl;
    private Intent mIntent;
    private int size;

    public MyViewPagerAdapter(FragmentManager fm, List<AppMenuBean> homeDatas, String adUrl, Intent data) {
        super(fm);
        // The size is read once, so later changes to the list do not change getCount.
        this.size = homeDatas.size();
        this.mMenuBeans = homeDatas;
        this.mAdUrl = adUrl;
        this.mIntent = data;
    }

    public Fragment getItem(int position) {
        // Positions 2 and 4 get a blank page with no ad URL or intent. Every other position loads
        // the fixed pages base address plus that entry's url, along with mAdUrl and mIntent.
        return (position == 2 || position == 4) ? WebPageFragment.newInstance("about:blank", "", null, position) : WebPageFragment.newInstance("https://app.lessons.example/pages/" + this.mMenuBeans.get(position).getUrl(), this.mAdUrl, this.mIntent, position);
    }

    public int getCount() {
        return this.size;
    }
}

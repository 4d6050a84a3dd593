/*
 * Serves the pages and custom tab views of a card-category tab bar. The page count comes from the
 * count list given to the constructor, and titles come from the list given later through setData.
 * Page 0 is always a ColorCardFragement; every other page is built by
 * CardCommenFragment.getInstance with its position. getTabView builds one tab from a title and
 * that position's count.
 */
package com.meltarix.android.dfdajkang.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meltarix.android.dfdajkang.R;
import com.meltarix.android.dfdajkang.bean.CardNumBean;
import com.meltarix.android.dfdajkang.fragment.CardCommenFragment;
import com.meltarix.android.dfdajkang.fragment.ColorCardFragement;

import java.util.List;

/**
 * A tab pager whose page count comes from the count list. The subtitle list set through setData
 * must hold at least as many entries before titles are read.
 */
public class SimpleCardPagerAdapter extends FragmentPagerAdapter {


    private List<String> mSubTitleList;//次标题

    private List<CardNumBean.DataBean> mCardNumList;//数量
    private Context context;


    public SimpleCardPagerAdapter(FragmentManager fm, Context context, List<CardNumBean.DataBean> cardNumList) {
        super(fm);
        this.context = context;
        mCardNumList = cardNumList;
    }

    public void setData(List<String> subTile) {

        mSubTitleList = subTile;
    }

    @Override
    public int getCount() {
        return mCardNumList.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Only the first page uses a different fragment type; from position 1 on, the position is
        // passed to the factory.
        return position == 0 ? new ColorCardFragement() : CardCommenFragment.getInstance(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mSubTitleList.get(position);
    }

    public View getTabView(int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.card_tab_layout, null);
        TextView title = (TextView) view.findViewById(R.id.tab_title);
        TextView num = (TextView) view.findViewById(R.id.tab_num);

        title.setText(getPageTitle(position));
        // Appending "" turns the count into text, e.g. 5 becomes "5", instead of being read as a
        // resource id.
        num.setText(mCardNumList.get(position).getCount() + "");

        if (position == 0) {
            // Marks the first tab selected so it looks active before any tab change is reported.
            view.setSelected(true);
        }
        return view;
    }

}

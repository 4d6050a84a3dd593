/*
 * Shows a swipeable set of full-page images whose URLs come from the starting Intent's "GLIDE_URL"
 * string-list extra, then opens the main screen when the user drags past the last page. onCreate
 * binds the views and calls initData. initData copies the URLs, setDataToView inflates one page
 * per URL and loads its image with Glide, and initViewPage wires the pager. The page listener
 * keeps lastOffset and isScrolling across callbacks so it can tell a real swipe from a drag at the
 * end that moves nothing.
 */
package com.meltarix.android.dfdajkang.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.meltarix.android.dfdajkang.R;
import com.meltarix.android.dfdajkang.base.BaseActivity;
import com.meltarix.android.dfdajkang.util.JumpUtils;

import java.util.ArrayList;
import java.util.List;

public class WellcomActivity extends BaseActivity {
    private List<String> thumb_url;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    /**
     * Holds one inflated page per URL, at the same index as in thumb_url; the adapter hands out
     * these same View objects, so each page is inflated only once.
     */
    private ArrayList<View> viewList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wellcom);
        ButterKnife.bind(this);
        initData();
    }

    public void initData() {
        thumb_url = new ArrayList<>();
        viewList = new ArrayList<>();
        thumb_url.addAll(getIntent().getStringArrayListExtra("GLIDE_URL"));
        setDataToView();
    }

    private void setDataToView() {
        for (int i = 0; i < thumb_url.size(); i++) {
            // The parent is null because the pager attaches the view itself later, in
            // instantiateItem.
            View view = LayoutInflater.from(this).inflate(R.layout.activity_guide_item, null);
            ImageView imgView = view.findViewById(R.id.guide_image);
            Glide.with(this).load(thumb_url.get(i)).into(imgView);
            viewList.add(view);
        }
        initViewPage();
    }

    /**
     * Holds the pixel offset from the previous onPageScrolled call, which is compared with the
     * current one to spot a drag that moves nothing.
     */
    private int lastOffset = 0;
    private boolean isScrolling;

    public void initViewPage() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.e("555", "positionOffset-" + positionOffset + "/positionOffsetPixels-" + positionOffsetPixels);
                if (isScrolling) {
                    Log.e("555", "lastOffset-" + lastOffset + "/positionOffsetPixels-" + positionOffsetPixels);
                    // On the last page the pager cannot move further, so dragging there reports
                    // the same pixel offset again; e.g. with 3 pages, position 2 and offsets 0
                    // then 0 while dragging opens the main screen and finishes this one.
                    if (viewList.size() - 1 == position && positionOffsetPixels == lastOffset) {
                        JumpUtils.startMainAction(WellcomActivity.this);
                        finish();
                    }
                }
                // This is updated on every callback, dragging or not, so the next comparison uses
                // the latest offset.
                lastOffset = positionOffsetPixels;
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Idle and settling both clear the flag.
                if (ViewPager.SCROLL_STATE_DRAGGING == state) {
                    isScrolling = true;
                } else {
                    isScrolling = false;
                }
            }
        });
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return viewList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The object returned by instantiateItem is the page view itself, so an identity
                // check is enough.
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The view stays in viewList after removal, so instantiateItem can add the same
                // one back later.
                container.removeView(viewList.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(viewList.get(position));
                return viewList.get(position);
            }
        });
    }
}

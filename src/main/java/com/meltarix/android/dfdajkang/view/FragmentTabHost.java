/*
 * Drives a TabHost whose tabs show fragments in a separate container instead of tab content views.
 * addTab records each tab's fragment class and arguments; the TabHost's own change callback is
 * routed to onTabChanged, which builds a hide/show transaction in doTabChanged and then forwards
 * to the app's listener. mLastTab carries the shown tab between calls, and onAttachedToWindow
 * reconnects fragments the FragmentManager restored. setup must come before addTab, since addTab
 * reads mContext.
 */
package com.meltarix.android.dfdajkang.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import java.util.ArrayList;

/**
 * TabHost whose tabs are fragments in a separate container. Each tab's fragment is created once;
 * switching tabs hides the old one and shows the new one. Needs @android:id/tabs and
 * @android:id/tabcontent in its layout, like any TabHost.
 */
public class FragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {
    private final ArrayList<TabInfo> mTabs = new ArrayList<>();
    private Context mContext;
    private FragmentManager mFragmentManager;
    private int mContainerId;
    private OnTabChangeListener mOnTabChangeListener;
    /**
     * Tab whose fragment is shown; doTabChanged compares against it to skip reselecting the same
     * tab and hides its fragment on a switch.
     */
    private TabInfo mLastTab;
    /**
     * True only between attach and detach; tab changes before attaching touch no fragments, and
     * onAttachedToWindow shows the current one instead.
     */
    private boolean mAttached;

    /**
     * One per added tab; the tag links the TabHost tab, the fragment tag and lookups, and fragment
     * stays null until first shown or restored.
     */
    static final class TabInfo {
        final String tag;
        final Class<?> clss;
        final Bundle args;
        Fragment fragment;

        TabInfo(String tag, Class<?> clss, Bundle args) {
            this.tag = tag;
            this.clss = clss;
            this.args = args;
        }
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * May be called again (once per tab); only the first call sets up the TabHost.
     */
    public void setup(Context context, FragmentManager manager, int containerId) {
        if (mFragmentManager == null) {
            super.setup();
            // Goes to super because this class's override only stores the app's listener; the
            // TabHost thus always calls onTabChanged here.
            super.setOnTabChangedListener(this);
        }
        mContext = context;
        mFragmentManager = manager;
        mContainerId = containerId;
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener l) {
        mOnTabChangeListener = l;
    }

    public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
        final Context context = mContext;
        // Each tab gets an empty View as its TabHost content; the visible fragment lives in
        // mContainerId.
        tabSpec.setContent(new TabContentFactory() {
            @Override
            public View createTabContent(String tag) {
                return new View(context);
            }
        });
        mTabs.add(new TabInfo(tabSpec.getTag(), clss, args));
        // TabInfo is recorded before the spec is added, because adding the first tab makes it
        // current and fires onTabChanged, which looks the tag up in mTabs.
        addTab(tabSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttached = true;
        // Without a manager setup has not run, so there are no fragments to handle.
        if (mFragmentManager == null) return;
        // Fragments restored by the manager are picked up, and all but the current tab's hidden.
        FragmentTransaction ft = null;
        String current = getCurrentTabTag();
        for (TabInfo tab : mTabs) {
            // A found fragment is reused, not re-created, so after a restore each tab keeps one
            // fragment instance.
            tab.fragment = mFragmentManager.findFragmentByTag(tab.tag);
            if (tab.fragment != null && !tab.tag.equals(current) && !tab.fragment.isHidden()) {
                // The transaction opens lazily, only when something needs hiding, and is passed on
                // so hides and the show commit together.
                if (ft == null) ft = mFragmentManager.beginTransaction();
                ft.hide(tab.fragment);
            }
        }
        // Returns null when nothing changed and no transaction was opened, e.g. mLastTab already
        // is the current tab.
        ft = doTabChanged(current, ft);
        if (ft != null) {
            ft.commitAllowingStateLoss();
            // Runs the transaction at once so the current fragment is in place right after
            // attaching.
            mFragmentManager.executePendingTransactions();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mAttached = false;
    }

    @Override
    public void onTabChanged(String tabId) {
        // Before attaching, the fragment switch is left for onAttachedToWindow; the app's listener
        // is still told below.
        if (mAttached && mFragmentManager != null) {
            FragmentTransaction ft = doTabChanged(tabId, null);
            // commitAllowingStateLoss lets a switch after onSaveInstanceState go through instead
            // of throwing, though the switch is not saved.
            if (ft != null) ft.commitAllowingStateLoss();
        }
        if (mOnTabChangeListener != null) {
            mOnTabChangeListener.onTabChanged(tabId);
        }
    }

    private FragmentTransaction doTabChanged(String tabId, FragmentTransaction ft) {
        TabInfo newTab = null;
        for (TabInfo tab : mTabs) {
            // No break: with duplicate tags the last matching tab wins.
            if (tab.tag.equals(tabId)) newTab = tab;
        }
        // Unknown tag or the tab already shown: the incoming transaction, possibly null, goes back
        // unchanged.
        if (newTab == null || mLastTab == newTab) {
            return ft;
        }
        if (ft == null) ft = mFragmentManager.beginTransaction();
        if (mLastTab != null && mLastTab.fragment != null) {
            ft.hide(mLastTab.fragment);
        }
        if (newTab.fragment == null) {
            // Created on first selection and tagged with the tab tag, so findFragmentByTag finds
            // it after a restore.
            newTab.fragment = Fragment.instantiate(mContext, newTab.clss.getName(), newTab.args);
            ft.add(mContainerId, newTab.fragment, newTab.tag);
        } else {
            ft.show(newTab.fragment);
        }
        mLastTab = newTab;
        return ft;
    }
}

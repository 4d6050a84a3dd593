/*
 * Main screen: a four-tab bottom bar whose pages are fragments in a shared container, plus a
 * one-time app update check and a double-press back-to-exit. The update check runs through the
 * base class's executeTask and returns in onSuccess, which may open an update dialog. Pay and cart
 * callback events arrive through EventBus and only record a target tab. onResume then switches to
 * that tab, so the jump happens once the screen is visible again.
 */
package com.meltarix.android.dfdajkang.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.meltarix.android.dfdajkang.R;
import com.meltarix.android.dfdajkang.base.BaseActivity;
import com.meltarix.android.dfdajkang.bean.CarCallBackBean;
import com.meltarix.android.dfdajkang.bean.FristCheackBean;
import com.meltarix.android.dfdajkang.bean.PayCallBackBean;
import com.meltarix.android.dfdajkang.bean.Tab;
import com.meltarix.android.dfdajkang.bean.Versionbean;
import com.meltarix.android.dfdajkang.fragment.CartFragment;
import com.meltarix.android.dfdajkang.fragment.CategoryFragment;
import com.meltarix.android.dfdajkang.fragment.HomeFragment;
import com.meltarix.android.dfdajkang.fragment.MineFragment;
import com.meltarix.android.dfdajkang.update.DeviceUtil;
import com.meltarix.android.dfdajkang.update.UpdataStep;
import com.meltarix.android.dfdajkang.util.ACache;
import com.meltarix.android.dfdajkang.util.AlertUtil;
import com.meltarix.android.dfdajkang.view.FragmentTabHost;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {
    @BindView(android.R.id.tabhost)
    FragmentTabHost mTabHost;
    @BindView(R.id.realtabcontent)
    FrameLayout mRealtabcontent;
    /**
     * Filled by initTab in the order home, category, cart, mine, so tab indices are 0 to 3;
     * mPosition values refer to these indices.
     */
    private ArrayList<Tab> mTabs = new ArrayList<Tab>(5);
    private LayoutInflater mInflater;
    private static String CHECK_VERSION_TASK = "CHECK_VERSION_TASK";//检查版本
    private int mPosition;//选中个fragment
    /**
     * Set by either onEvent handler and cleared in onResume after the jump, so each event causes
     * at most one tab switch.
     */
    private boolean callBack;//收到回调  需要跳转

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must happen before any event is posted for the onEvent methods to fire; it
        // is undone in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Runs only while the CHEACK_UPDATE cache entry is absent. The entry is written after the
        // first check response and removed when the screen finishes and on exit, so each launch
        // checks at most once.
        checkVersion();
        initTab();
    }

    public void checkVersion() {
        Log.e("2222", "checkVersion");
        String checked = ACache.get(MainActivity.this).getAsString("CHEACK_UPDATE");
        // A missing or empty flag both count as "not yet checked".
        if (checked == null || "".equals(checked)) {
            executeTask(mService.startCheckVersion(1, 1), CHECK_VERSION_TASK);
        }
    }

    @Override
    public void onSuccess(String taskName, String response) {
        if (CHECK_VERSION_TASK.equals(taskName)) {
            // The flag is written before the status is inspected, so an error status or a version
            // that is not newer still suppresses further checks.
            ACache.get(MainActivity.this).put("CHEACK_UPDATE", "0");
            int stutas = FristCheackBean.getStutas(response);
            if (1 == stutas) {
                Versionbean versionbean = JSON.parseObject(response, Versionbean.class);
                String status = versionbean.getData().getStatus();
                // No prompt is shown when the returned status is "0", whatever the version numbers
                // are.
                if (!"0".equals(status)) {
                    int currCode = DeviceUtil.getCurrVersionCode();
                    // Integer.parseInt throws NumberFormatException if version_number is not a
                    // plain integer. Example: installed code 12 and returned "13" give 13 > 12, so
                    // the dialog opens; a returned "12" shows nothing.
                    int returnCode = Integer.parseInt(versionbean.getData().getVersion_number());
                    if (returnCode > currCode) {
                        String androidUrl = versionbean.getData().getUpdate_url();
                        UpdataStep updataStep = new UpdataStep(this, androidUrl);
                        updataStep.showUpDateDialog(versionbean.getData().getShow_v_number());
                    }
                }
            } else {
                String message = FristCheackBean.getMessage(response);
                AlertUtil.getAlert(this, message);
            }
        }
    }

    /**
     * Only the intent to show tab 0 is stored here; the switch itself waits for onResume, because
     * the event may arrive while this screen is in the background.
     */
    public void onEvent(PayCallBackBean event) {
        Log.e("3428", "MainActivity-onEvent");
        callBack = true;
        mPosition = 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without resetting callBack, every later resume would force the user back to the stored
        // tab.
        if (callBack) {
            mTabHost.setCurrentTab(mPosition);
            callBack = false;
            Log.e("3428", "callBack-onResume");
        }
    }

    /**
     * Records a pending jump to index 2, the cart tab in mTabs order.
     */
    public void onEvent(CarCallBackBean event) {
        callBack = true;
        mPosition = 2;
    }

    @Override
    protected void onDestroy() {
        // The flag is cleared only when the activity is really finishing. A destroy caused by a
        // configuration change leaves it set, so recreating the screen does not trigger a second
        // update check.
        if (isFinishing()) {
            ACache.get(MainActivity.this).remove("CHEACK_UPDATE");
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initTab() {
        mInflater = LayoutInflater.from(this);
        Tab tab_home = new Tab(R.string.home, R.drawable.selector_icon_home, HomeFragment.class);
        Tab tab_category = new Tab(R.string.category, R.drawable.selector_icon_category, CategoryFragment.class);
        Tab tab_cart = new Tab(R.string.cart, R.drawable.selector_icon_cart, CartFragment.class);
        Tab tab_mine = new Tab(R.string.mine, R.drawable.selector_icon_mine, MineFragment.class);
        mTabs.add(tab_home);
        mTabs.add(tab_category);
        mTabs.add(tab_cart);
        mTabs.add(tab_mine);
        for (Tab tab : mTabs) {
            mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(getString(tab.getTitle()));
            tabSpec.setIndicator(BuildIndicator(tab));
            // Tabs are added in mTabs order, which fixes the index each tab gets in setCurrentTab.
            mTabHost.addTab(tabSpec, tab.getFragment(), null);
        }
        mTabHost.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
    }

    private View BuildIndicator(Tab tab) {
        // Each tab gets its own freshly inflated indicator view, inflated with no parent.
        View view = mInflater.inflate(R.layout.tab_indcator, null);
        ImageView img = (ImageView) view.findViewById(R.id.icon_tab);
        TextView textView = (TextView) view.findViewById(R.id.txt_indicator);
        img.setBackgroundResource(tab.getIcon());
        textView.setText(tab.getTitle());

        return view;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // For the back key super.onKeyDown is never called, so exit() alone decides whether the
        // activity closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
     * toast.
     */
    private long exitTime = 0;

    public void exit() {
        // Example: a press at time t shows the toast and stores t. A second press at t+1500 exits.
        // A press at t+2500 shows the toast again and restarts the window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序",
                    Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            // The flag is removed here as well, because System.exit ends the process and onDestroy
            // may not run.
            ACache.get(MainActivity.this).remove("CHEACK_UPDATE");
            finish();
            System.exit(0);
        }
    }
}

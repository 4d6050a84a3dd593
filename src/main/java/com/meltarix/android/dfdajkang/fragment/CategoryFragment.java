/*
 * Shows a two-level category browser: a vertical list of first-level categories and a three-column
 * grid with the children of the selected one. onCreate builds both lists and adapters once.
 * onViewCreated wires the lists and clicks, hides the page behind a dialog and starts the
 * "firstcategory" request. onSuccess fills the first list and preselects the first category.
 * Tapping a row swaps in that row's children. cateId is shared by the row handler and the title
 * click, which passes it on to the product list.
 */
package com.meltarix.android.dfdajkang.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.meltarix.android.dfdajkang.R;
import com.meltarix.android.dfdajkang.adapter.CategoryFirstAdapter;
import com.meltarix.android.dfdajkang.adapter.CategorySecondAdapter;
import com.meltarix.android.dfdajkang.base.BaseFragment;
import com.meltarix.android.dfdajkang.bean.CategoryFirstBean;
import com.meltarix.android.dfdajkang.bean.FristCheackBean;
import com.meltarix.android.dfdajkang.util.AlertUtil;
import com.meltarix.android.dfdajkang.util.JumpUtils;
import com.meltarix.android.dfdajkang.view.DividerItemDecortion;
import com.meltarix.android.dfdajkang.view.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends BaseFragment {
    @BindView(R.id.category_first)
    RecyclerView mCategoryFirst;
    @BindView(R.id.category_second)
    RecyclerView mCategorySecond;
    @BindView(R.id.to_search)
    EditText etToSearch;
    @BindView(R.id.cate_page)
    LinearLayout catePage;
    @BindView(R.id.ceta_title)
    TextView mCetaTitle;
    private CategoryFirstAdapter mFirstAdapter;
    /**
     * This same list instance is held by mFirstAdapter, so it is only cleared and refilled, never
     * replaced.
     */
    private List<CategoryFirstBean.DataBean> mDataBeen;
    private CategorySecondAdapter mSecondAdapter;
    private List<CategoryFirstBean.DataBean.CateChildBean> mCateChildBeen;
    private View lastColorView;//记录上一次点击的View，

    private String cateId;//商品分类


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("2020", "CategoryFragment-onCreate");
        // Lists and adapters are made here rather than in onCreateView, so they outlive a rebuilt
        // view and are simply set on the new RecyclerViews.
        mDataBeen = new ArrayList<>();
        mFirstAdapter = new CategoryFirstAdapter(mDataBeen);
        mCateChildBeen = new ArrayList<>();
        mSecondAdapter = new CategorySecondAdapter(mCateChildBeen);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("2020", "CategoryFragment-onCreateView");
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        // Fills the @BindView fields through CategoryFragment_ViewBinding; every field used below
        // is null before this call.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("2020", "CategoryFragment-onViewCreated");
        // Runs after onCreateView has returned, so the bound views exist when the lists are wired.
        initView();
        initSecondView();

        // The matching hideLoading call sits in both onSuccess and onFailure for this task, so the
        // dialog and the hidden page are always restored.
        showLoading();
        executeTask(mService.startGetFirstCategory(1, 1), "firstcategory");
    }

    /**
     * The content stays hidden while the dialog is up, so the empty lists are not shown before
     * data arrives.
     */
    private void showLoading() {
        catePage.setVisibility(View.GONE);
        mActivity.showDialog(2);
    }

    private void hideLoading() {
        catePage.setVisibility(View.VISIBLE);
        mActivity.dismissDialog(2);
    }

    private void initView() {
        //一级菜单
        mCategoryFirst.setHasFixedSize(true);
        mCategoryFirst.setLayoutManager(new FullyLinearLayoutManager(getContext()));
        mCategoryFirst.addItemDecoration(new DividerItemDecortion(getContext(), DividerItemDecortion.VERTICAL));

        mCategoryFirst.setAdapter(mFirstAdapter);

        // position indexes mDataBeen, which is the list the first adapter shows.
        mCategoryFirst.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Moves the highlight. For example, tap row 0 and then row 2: row 2 gets the
                // login_write color and row 0 goes back to select_color.
                view.setBackgroundColor(getResources().getColor(R.color.login_write));
                if (lastColorView != null) {
                    //把上一次的点击背景改回来
                    lastColorView.setBackgroundColor(getResources().getColor(R.color.select_color));
                }
                lastColorView = view;
                // Refills the list the grid adapter already holds, so the grid shows only the
                // tapped category's children.
                mCateChildBeen.clear();
                mCateChildBeen.addAll(mDataBeen.get(position).getCate_child());
                mSecondAdapter.setNewData(mCateChildBeen);

                mCetaTitle.setText("更多商品");
                // Kept so the title click opens this category; cateId stays null until a response
                // or a tap sets it.
                cateId = mDataBeen.get(position).getId();
            }
        });

        etToSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.startSearchActivity(mActivity);
            }
        });

        mCetaTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes an empty string as the first argument together with the current category
                // id.
                JumpUtils.startProductListAction(mActivity, "", cateId);
            }
        });


    }

    private void initSecondView() {
        mCategorySecond.setHasFixedSize(true);
        // Three children per row.
        mCategorySecond.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mCategorySecond.setAdapter(mSecondAdapter);

    }

    @Override
    public void onSuccess(String taskName, String response) {
        // Only this task name is handled; responses for any other name are ignored.
        if ("firstcategory".equals(taskName)) {
            hideLoading();
            // A status of 1 means success; any other status shows the server message in an alert
            // and leaves the lists as they were.
            int stutas = FristCheackBean.getStutas(response);
            if (1 == stutas) {
                CategoryFirstBean firstBean = JSON.parseObject(response, CategoryFirstBean.class);

                // Replaces the list, so a second response (the view made again while this fragment
                // lives on) does not add its categories after the first ones.
                mDataBeen.clear();
                mDataBeen.addAll(firstBean.getData());
                mFirstAdapter.setNewData(mDataBeen);

                mCetaTitle.setText("更多商品");
                // Preselects index 0: its id and children are loaded, but no row is highlighted,
                // so lastColorView stays null until the first tap.
                cateId = firstBean.getData().get(0).getId();
                //使第一个item有数据
                mCateChildBeen.clear();
                mCateChildBeen.addAll(firstBean.getData().get(0).getCate_child());
                mSecondAdapter.setNewData(mCateChildBeen);
            } else {
                String message = FristCheackBean.getMessage(response);
                AlertUtil.getAlert(mActivity, message);
            }
        }
    }

    @Override
    public void onFailure(String taskName, Throwable ex) {
        // The base class handles the failure first; this fragment then only needs to restore the
        // page and close the dialog.
        super.onFailure(taskName, ex);

        if ("firstcategory".equals(taskName)) {
            hideLoading();
        }
    }
}

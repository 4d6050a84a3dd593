/*
 * Lets the user rate the items of one order. initData attaches the adapter to a shared list, then
 * loads the items to rate by token and "order_id" under the task "conment". The submit click
 * checks every rating entry from the adapter and posts them under SUBMIT_CONMENT. Each request
 * shows loading dialog 2, and both onSuccess and onFailure dismiss it for each task.
 */
package com.meltarix.android.dfdajkang.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.meltarix.android.dfdajkang.R;
import com.meltarix.android.dfdajkang.adapter.EvaluationAdapter;
import com.meltarix.android.dfdajkang.base.BaseToolBarActivity;
import com.meltarix.android.dfdajkang.bean.EvaluationBean;
import com.meltarix.android.dfdajkang.bean.FristCheackBean;
import com.meltarix.android.dfdajkang.bean.SubStartBean;
import com.meltarix.android.dfdajkang.util.AlertUtil;
import com.meltarix.android.dfdajkang.util.SPUtils;
import com.meltarix.android.dfdajkang.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class EvaluationActivity extends BaseToolBarActivity {
    @BindView(R.id.recycle_conment)
    RecyclerView mListView;
    /**
     * The same list object is given to the adapter. It is refilled in place and never replaced, so
     * notifyDataSetChanged reaches the adapter.
     */
    private List<EvaluationBean.DataBean> mDataList;
    private EvaluationAdapter mAdapter;
    private String token;
    private String orderid;
    /**
     * Task name that ties the submit request to its branches in onSuccess and onFailure.
     */
    private String SUBMIT_CONMENT = "SUBMIT_CONMENT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        mDataList = new ArrayList<>();
        mAdapter = new EvaluationAdapter(this, mDataList);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setAdapter(mAdapter);
        token = SPUtils.getInstance(this).getString("token", "");
        orderid = getIntent().getStringExtra("order_id");
        showDialog(2);
        executeTask(mService.startGoConment(token, orderid), "conment");
    }

    @Override
    public void onSuccess(String taskName, String response) {
        super.onSuccess(taskName, response);
        if ("conment".equals(taskName)) {
            dismissDialog(2);
            int stutas = FristCheackBean.getStutas(response);
            if (1 == stutas) {
                EvaluationBean evaluationBean = JSON.parseObject(response, EvaluationBean.class);
                List<EvaluationBean.DataBean> data = evaluationBean.getData();
                // An empty reply, or a status other than 1, leaves the list as it was with no
                // message shown.
                if (data.size() > 0) {
                    mDataList.clear();
                    mDataList.addAll(data);
                    mAdapter.notifyDataSetChanged();
                }
            }
        } else if (SUBMIT_CONMENT.equals(taskName)) {
            dismissDialog(2);
            int stutas = FristCheackBean.getStutas(response);
            // If the status is not 1 the dialog closes and the screen stays open with no message.
            if (1 == stutas) {
                ToastUtil.showShort("评价成功");
                finish();
            }
        }
    }

    @Override
    public void onFailure(String taskName, Throwable ex) {
        super.onFailure(taskName, ex);
        if ("conment".equals(taskName)) {
            dismissDialog(2);
        } else if (SUBMIT_CONMENT.equals(taskName)) {
            dismissDialog(2);
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged("评价", color);
    }


    @OnClick(R.id.submit_conment)
    public void onClick() {
        // The adapter returns the rating entries as SubStartBean, not as the loaded EvaluationBean
        // items.
        List<SubStartBean> data = mAdapter.getData();
        if (cheackValied(data)) {
            // The body is the list's toString placed under a "contents" key, so it is valid JSON
            // only if that toString produces a JSON array.
            String dataSub = "{\"contents\":" + data.toString() + "}";
            showDialog(2);
            executeTask(mService.startSubmitConment(token, orderid, dataSub), SUBMIT_CONMENT);
        } else {
            AlertUtil.getAlert(this, "请填写完整评价信息！");
        }
    }

    /**
     * Stops at the first entry whose isVailved is false and returns false. An empty list returns
     * true.
     */
    private boolean cheackValied(List<SubStartBean> data) {
        boolean vailved = true;
        for (int i = 0; i < data.size(); i++) {
            vailved = data.get(i).isVailved();
            if (!vailved) {
                break;
            }
        }
        return vailved;
    }
}

/*
 * Lists the user's addresses and keeps them in step with the server: onResume loads the list, and
 * requests to set a default or delete a row, plus the add button, go out through executeTask under
 * a task name. onSuccess and onFailure branch on that name, and every successful change is
 * followed by a fresh list load, except that a successful "setreturn" while opened for a result
 * sets result 1 and closes. Dialog 2 is shown before each request except "setdefault" and
 * dismissed when its answer arrives.
 */
package com.meltarix.android.dfdajkang.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.meltarix.android.dfdajkang.R;
import com.meltarix.android.dfdajkang.adapter.AddressListAdapter;
import com.meltarix.android.dfdajkang.base.BaseToolBarActivity;
import com.meltarix.android.dfdajkang.bean.AddressListBean;
import com.meltarix.android.dfdajkang.bean.FristCheackBean;
import com.meltarix.android.dfdajkang.util.AlertUtil;
import com.meltarix.android.dfdajkang.util.JumpUtils;
import com.meltarix.android.dfdajkang.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's delivery addresses: set default, delete, edit and add. Opened by SubOrderActivity for
 * a result (request 2), choosing a row makes it the default and returns result 1, on which the
 * order screen reloads its default address.
 */
public class AddressActivity extends BaseToolBarActivity implements AddressListAdapter.setReturnListener,
        AddressListAdapter.setChildOnClickListener, AddressListAdapter.setDefalutClickListener {

    @BindView(R.id.address_list)
    RecyclerView mAddressList;
    @BindView(R.id.empty)
    LinearLayout empty;
    /**
     * Read once in onCreate, with "" when none is stored, and sent with every request.
     */
    private String token;
    /**
     * True when opened with startActivityForResult; no extra tells the two ways apart.
     */
    private boolean isPick;
    /**
     * Cleared and refilled in place, never reassigned, before each notifyDataSetChanged.
     */
    private List<AddressListBean.DataBean> mListBeen = new ArrayList<>();
    private AddressListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        ButterKnife.bind(this);
        token = SPUtils.getInstance(this).getString("token", "");
        isPick = getCallingActivity() != null;
        mAdapter = new AddressListAdapter(this, mListBeen);
        mAdapter.setChildOnClickListener(this);
        mAdapter.setDefalutClickListener(this);
        mAddressList.setLayoutManager(new LinearLayoutManager(this));
        mAddressList.setAdapter(mAdapter);
    }

    /**
     * Reloads on every return, since the add and edit screens give back no result here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showDialog(2);
        executeTask(mService.startGetAddressList(1, 1, token, 1, 100), "addresslist");
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged("收货地址", color);
    }

    @OnClick(R.id.add_address)
    public void onClick() {
        // startAddAddressForResult only accepts a SubOrderActivity; the list reloads in onResume.
        JumpUtils.startAddAddress(this);
    }

    @Override
    public void setDefalut(int position, AddressListBean.DataBean dataBean) {
        // The adapter changed the flags but redraws only the tapped row.
        mAdapter.notifyDataSetChanged();
        // Sends the flag the adapter has just set on the row and shows no progress dialog, which
        // is why the result handlers skip dismissDialog for "setdefault".
        executeTask(mService.startDefaultAddress(1, 1, token, dataBean.getId(), dataBean.getIsdefault()), "setdefault");
    }

    @Override
    public void setReturnDefalut(int position, AddressListBean.DataBean dataBean) {
        showDialog(2);
        // Unlike setDefalut, always sends 1, making the row the default whatever its current flag.
        executeTask(mService.startDefaultAddress(1, 1, token, dataBean.getId(), 1), "setreturn");
    }

    @Override
    public void onChildClick(int position, final AddressListBean.DataBean dataBean) {
        AlertDialog mDialog = new AlertDialog.Builder(this).create();
        mDialog.setTitle("操作提示");
        mDialog.setMessage("确认删除该地址吗？");
        mDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        // Both buttons close the dialog; only this one deletes, using the row id captured when the
        // dialog was built.
        mDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showDialog(2);
                executeTask(mService.startdelAddress(1, 1, token, dataBean.getId()), "deladdress");
            }
        });
        mDialog.show();
    }

    @Override
    public void onFailure(String taskName, Throwable ex) {
        super.onFailure(taskName, ex);
        if (!"setdefault".equals(taskName)) {
            dismissDialog(2);
        }
        AlertUtil.getAlert(this, ex.toString());
    }

    @Override
    public void onSuccess(String taskName, String response) {
        super.onSuccess(taskName, response);
        if (!"setdefault".equals(taskName)) {
            dismissDialog(2);
        }
        int stutas = FristCheackBean.getStutas(response);
        // Any status other than 1 counts as failure and shows the server's message.
        if (1 != stutas) {
            AlertUtil.getAlert(this, FristCheackBean.getMessage(response));
            // A failed list load empties the list so no stale rows stay on screen and the empty
            // page shows.
            if ("addresslist".equals(taskName)) {
                mListBeen.clear();
                mAdapter.notifyDataSetChanged();
                setUi();
            }
            return;
        }
        if ("addresslist".equals(taskName)) {
            AddressListBean bean = JSON.parseObject(response, AddressListBean.class);
            mAdapter.resetdefAdrIndex();
            mListBeen.clear();
            // A null data field is taken as an empty list.
            if (bean.getData() != null) {
                mListBeen.addAll(bean.getData());
            }
            mAdapter.notifyDataSetChanged();
            setUi();
        } else if ("setreturn".equals(taskName) && isPick) {
            setResult(1);
            finish();
        } else {
            // The order screen reloads its address when told something changed.
            if (isPick) setResult(1);
            // E.g. a delete while picking: result 1 is set, then the list reloads and the screen
            // stays open.
            showDialog(2);
            executeTask(mService.startGetAddressList(1, 1, token, 1, 100), "addresslist");
        }
    }

    private void setUi() {
        // Exactly one of the empty page and the list is visible: 0 rows shows the empty page, 1 or
        // more shows the list.
        empty.setVisibility(mListBeen.size() > 0 ? View.GONE : View.VISIBLE);
        mAddressList.setVisibility(mListBeen.size() > 0 ? View.VISIBLE : View.GONE);
    }
}

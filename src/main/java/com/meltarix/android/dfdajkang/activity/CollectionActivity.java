/*
 * Shows the user's favourited goods in a paged list, or an empty view when there are none.
 * onCreate reads the stored token and asks for page 1 with 10 items. onSuccess sorts each reply by
 * task name: the first page replaces the list, and each later page is appended after the load-more
 * listener raises page. mListBeen is shared by the adapter, the click handlers and the reply
 * handlers, so the list library's click positions index straight into it. A long press asks for
 * confirmation, then sends a removal request and drops the row at once, without waiting for the
 * reply.
 */
package com.meltarix.android.dfdajkang.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.meltarix.android.dfdajkang.R;
import com.meltarix.android.dfdajkang.adapter.CollectionAdapter;
import com.meltarix.android.dfdajkang.base.BaseToolBarActivity;
import com.meltarix.android.dfdajkang.bean.CollectionBean;
import com.meltarix.android.dfdajkang.bean.FristCheackBean;
import com.meltarix.android.dfdajkang.util.AlertUtil;
import com.meltarix.android.dfdajkang.util.JumpUtils;
import com.meltarix.android.dfdajkang.util.SPUtils;
import com.meltarix.android.dfdajkang.util.ToastUtil;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnItemLongClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class CollectionActivity extends BaseToolBarActivity {

    @BindView(R.id.lrecycleview)
    LRecyclerView mLrecycleview;
    @BindView(R.id.empty)
    LinearLayout empty;
    /**
     * Last requested page number; it starts at 1 because onCreate fetches page 1 itself, and
     * onLoadMore raises it before each request.
     */
    private int page = 1;
    private CollectionAdapter mCollectionAdapter;
    private String token;
    /**
     * Handed to CollectionAdapter in initView and only changed in place (cleared, appended,
     * removed from), so the adapter always sees this same instance.
     */
    private List<CollectionBean.DataBean.ListBean> mListBeen = new ArrayList<>();
    private LRecyclerViewAdapter mLRecyclerViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        ButterKnife.bind(this);
        // An empty string when no token is stored; it is sent with every request from this screen.
        token = SPUtils.getInstance(this).getString("token", "");
        // Paired with dismissDialog(2) in the first-page branch of onSuccess; load-more and
        // removal requests show no dialog.
        showDialog(2);
        // The task name "colletion" is the key onSuccess uses to treat this reply as the first
        // page; page 1, size 10.
        executeTask(mService.startCollection(1, 1, token, 1, 10), "colletion");
        initView();
    }

    /**
     * Chooses list or empty view by list size; only the first-page reply calls it, so later
     * removals or appended pages never switch views.
     */
    private void setUi() {
        if (mListBeen.size() > 0) {
            hideEmpty();

        } else {
            showEmpty();

        }
    }

    private void showEmpty() {
        empty.setVisibility(View.VISIBLE);
        mLrecycleview.setVisibility(View.GONE);
    }

    private void hideEmpty() {
        empty.setVisibility(View.GONE);
        mLrecycleview.setVisibility(View.VISIBLE);
    }

    private void initView() {
        mCollectionAdapter = new CollectionAdapter(this, mListBeen);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mCollectionAdapter);
        mLrecycleview.setAdapter(mLRecyclerViewAdapter);
        // With pull-to-refresh off, scrolling to the bottom is the only way to fetch more rows
        // after the first page.
        mLrecycleview.setPullRefreshEnabled(false);
        mLrecycleview.setLayoutManager(new LinearLayoutManager(this));
        mLrecycleview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                KLog.e("CollectionActivity+loadmore");
                // Raised before the request, so the first scroll to the bottom asks for page 2,
                // the next for page 3.
                page++;
                executeTask(mService.startCollection(1, 1, token, page, 10), "colletionloadmore");
            }
        });
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                JumpUtils.startProducAction(CollectionActivity.this, mListBeen.get(position).getGoodsid());
            }
        });
        mLRecyclerViewAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                // Cancel only closes the dialog; Confirm removes the item.
                AlertDialog alert = new AlertDialog.Builder(CollectionActivity.this).create();
                alert.setTitle("操作提示");
                alert.setMessage("确认删除吗？");
                alert.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                alert.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The goods id is read before remove(position), because afterwards that
                        // index points at the next item; the server reply is only logged.
                        executeTask(mService.startRemoveFavoriteGoodsTask(1, 1, token, mListBeen.get(position).getGoodsid()), "removecolletion");
                        mListBeen.remove(position);
                        mLRecyclerViewAdapter.notifyItemRemoved(position);
                        mLRecyclerViewAdapter.notifyDataSetChanged();
                    }
                });
                alert.show();
            }
        });
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        // Ignores the title passed in and always shows the fixed collection title.
        super.onTitleChanged("我的收藏", color);
    }

    @Override
    public void onSuccess(String taskName, String response) {
        super.onSuccess(taskName, response);
        // First-page reply: it closes the loading dialog, fills or alerts, then always runs setUi,
        // so a failed first load with no rows shows the empty view.
        if ("colletion".equals(taskName)) {
            dismissDialog(2);
            int stutas = FristCheackBean.getStutas(response);
            if (1 == stutas) {
                CollectionBean collectionBean = JSON.parseObject(response, CollectionBean.class);
                setData(collectionBean);
            } else {
                if (2 == stutas) {//token过期
                    // Dropping the expired token makes later reads of "token" return the empty
                    // default.
                    SPUtils.getInstance(this).remove("token");
                }
                String message = FristCheackBean.getMessage(response);
                AlertUtil.getAlert(this, message);
            }
            setUi();

        } else if ("colletionloadmore".equals(taskName)) {
            // As for the first page, only status 1 carries a list; another status (2 drops the
            // expired token) shows the server message instead.
            int stutas = FristCheackBean.getStutas(response);
            if (1 == stutas) {
                CollectionBean collection = JSON.parseObject(response, CollectionBean.class);
                setLoadmoreData(collection);
            } else {
                if (2 == stutas) {//token过期
                    SPUtils.getInstance(this).remove("token");
                }
                AlertUtil.getAlert(this, FristCheackBean.getMessage(response));
            }

        } else if ("removecolletion".equals(taskName)) {
            // Only logged; the row was already removed locally, whatever status this carries.
            KLog.e("CollectionActivity" + response);

        }


    }

    /**
     * A non-empty page is appended and the footer stays Loading; an empty page sets the footer to
     * TheEnd and shows a toast. Unlike setData, it does not check getList() for null.
     */
    private void setLoadmoreData(CollectionBean collection) {
        if (collection.getData().getList().size() != 0) {
            RecyclerViewStateUtils.setFooterViewState(this, mLrecycleview, 10, LoadingFooter.State.Loading, null);
            mListBeen.addAll(collection.getData().getList());
            mLRecyclerViewAdapter.notifyDataSetChanged();
        } else {
            RecyclerViewStateUtils.setFooterViewState(this, mLrecycleview, 10, LoadingFooter.State.TheEnd, null);
            ToastUtil.showShort("没有更多数据了");

        }
    }

    /**
     * Replaces the whole list with the first page; a null list leaves it empty, so setUi then
     * shows the empty view.
     */
    private void setData(CollectionBean collectionBean) {
        mListBeen.clear();
        List<CollectionBean.DataBean.ListBean> list = collectionBean.getData().getList();
        if (list != null) {
            mListBeen.addAll(list);
        }
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }
}

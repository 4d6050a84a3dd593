// Stand-in for LRecyclerView (com.github.jdsjlzx): LuRecyclerView plus pull-to-refresh. Its adapter,
// LRecyclerViewAdapter, shows this view's refresh header at position 0; dragging down at the top opens the
// header, letting go past its full height starts a refresh (OnRefreshListener) that lasts until
// refreshComplete(). Load-more is not called during a refresh or while the footer shows TheEnd; a refresh
// puts the footer back to Normal.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.view.LoadingFooter;

public class LRecyclerView extends LuRecyclerView {

    private final TextView mRefreshHeader;
    private final int mRefreshHeight;
    private boolean mPullRefreshEnabled = true;
    private boolean mRefreshing;
    private OnRefreshListener mRefreshListener;
    private float mLastY = Float.NaN;

    public LRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRefreshHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        // A plain TextView showing status text serves as the header here, unlike the library's
        // default header with an arrow and a progress view.
        mRefreshHeader = new TextView(context);
        mRefreshHeader.setGravity(Gravity.CENTER);
        mRefreshHeader.setTextColor(Color.GRAY);
        mRefreshHeader.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    View getRefreshHeader() {
        return mRefreshHeader;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    /** Ends the refresh started by a pull: the header closes. */
    public void refreshComplete() {
        mRefreshing = false;
        mLoadingMore = false;
        setHeaderHeight(0);
    }

    private int getHeaderHeight() {
        return mRefreshHeader.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = mRefreshHeader.getLayoutParams();
        params.height = Math.max(0, height);
        mRefreshHeader.setLayoutParams(params);
        if (mRefreshing) {
            mRefreshHeader.setText("正在刷新...");
        } else {
            mRefreshHeader.setText(params.height >= mRefreshHeight ? "释放立即刷新" : "下拉刷新");
        }
    }

    /** The header row is on screen only when the list is at its top. */
    private boolean isOnTop() {
        return mRefreshHeader.getParent() != null;
    }

    private LoadingFooter getLoadingFooter() {
        View footer = getFooterView();
        return footer instanceof LoadingFooter ? (LoadingFooter) footer : null;
    }

    private void startRefresh() {
        mRefreshing = true;
        setHeaderHeight(mRefreshHeight);
        LoadingFooter footer = getLoadingFooter();
        if (footer != null) {
            footer.setState(LoadingFooter.State.Normal);
        }
        mRefreshListener.onRefresh();
    }

    @Override
    boolean canLoadMore() {
        LoadingFooter footer = getLoadingFooter();
        return !mRefreshing && (footer == null || footer.getState() != LoadingFooter.State.TheEnd);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastY = e.getRawY();
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mPullRefreshEnabled && mRefreshListener != null && !mRefreshing) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mLastY = e.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (Float.isNaN(mLastY)) {
                        mLastY = e.getRawY();
                        break;
                    }
                    float dy = e.getRawY() - mLastY;
                    mLastY = e.getRawY();
                    if (isOnTop() && (dy > 0 || getHeaderHeight() > 0)) {
                        // The header opens at half the finger's distance.
                        setHeaderHeight(getHeaderHeight() + (int) (dy / 2));
                        if (getHeaderHeight() > 0) {
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mLastY = Float.NaN;
                    if (e.getActionMasked() == MotionEvent.ACTION_UP && isOnTop() && getHeaderHeight() >= mRefreshHeight) {
                        startRefresh();
                    } else if (getHeaderHeight() > 0) {
                        setHeaderHeight(0);
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(e);
    }
}

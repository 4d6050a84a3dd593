/*
 * Turns raw touch events on a RecyclerView into item click and long-click callbacks, so no child
 * needs its own listener. Every intercepted event is fed to a GestureDetector. Its listener
 * records the child under the finger on touch down. On a single tap or long press it resolves that
 * child's adapter position and item id and passes them to the subclass's abstract perform methods.
 * Touches are never consumed, so scrolling and child views still receive them.
 */
package me.pelsatix.android.view.recyclerview.itemclick;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Description: RecyclerView item事件监听器，设置item的触摸点击监听事件
 */

abstract class ItemClickTouchListener
        implements RecyclerView.OnItemTouchListener {

    /**
     * Description:内部类{@link ItemClickGestureListener} 响应手势监听器
     */
    private class ItemClickGestureListener extends GestureDetector.SimpleOnGestureListener {

        // 主体视图
        private RecyclerView mHostView;
        // 目标子视图
        private View mTargetChild;

        /**
         * Keeps the RecyclerView so each gesture can look up children and the adapter.
         */
        ItemClickGestureListener(RecyclerView recyclerView) {
            mHostView = recyclerView;
        }

        @Override
        public boolean onDown(MotionEvent event) {
            // Coordinates are truncated to int for findChildViewUnder. The child found here is
            // reused by the tap or long press that ends the same gesture.
            int xPos = (int) event.getX();
            int yPos = (int) event.getY();
            mTargetChild = mHostView.findChildViewUnder(xPos, yPos);
            // Over empty space mTargetChild is null, so the later tap or long press does nothing.
            return mTargetChild != null;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            if (mTargetChild != null) {
                int position = mHostView.getChildPosition(mTargetChild);
                // The item id is RecyclerView.NO_ID unless the adapter overrides getItemId.
                long id = mHostView.getAdapter().getItemId(position);
                performItemClick(mHostView, mTargetChild, position, id);
            }
            // Returns true even when no child was hit, and the perform method's result is ignored.
            return true;
        }

        @Override
        public void onLongPress(MotionEvent event) {
            if (mTargetChild != null) {
                int position = mHostView.getChildPosition(mTargetChild);
                long id = mHostView.getAdapter().getItemId(position);
                performItemLongClick(mHostView, mTargetChild, position, id);
            }
        }
    }

    /**
     * A single instance keeps gesture state across events, so it must see the whole sequence from
     * down to up.
     */
    private GestureDetector mGestureDetector;

    public ItemClickTouchListener(RecyclerView recyclerView) {
        mGestureDetector = new GestureDetector(
                recyclerView.getContext(), new ItemClickGestureListener(recyclerView));
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // 处理响应手势事件，但不拦截，触摸事件继续传递
        mGestureDetector.onTouchEvent(e);
        return false;
    }

    /**
     * RecyclerView only routes events here after an intercept returns true, which never happens
     * above.
     */
    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /**
     * 执行item点击事件，因为根布局是OnItemTouchListener，所以不需要对每个item设置监听
     *
     * @param recyclerView 主体视图
     * @param childView    子视图
     * @param position     选中postion
     * @param id           选中id
     * @return 事件响应状态
     */
    abstract boolean performItemClick(RecyclerView recyclerView, View childView, int position, long id);

    /**
     * 执行item长按事件
     *
     * @param recyclerView 主体视图
     * @param childView    子视图
     * @param position     选中postion
     * @param id           选中id
     * @return 事件响应状态
     */
    abstract boolean performItemLongClick(RecyclerView recyclerView, View childView, int position, long id);
}

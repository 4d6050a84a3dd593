/*
 * Adapts shopping-cart data to an expandable list. Each group is a DataBean, shown as its name and
 * a check box, and its children are the GoodsBean items from getGoods(). Each goods row shows an
 * image, title, price, count, a check box and a swipe-out delete button. The adapter owns one
 * list, which addList appends to and setList replaces; neither method calls notifyDataSetChanged,
 * so the view refreshes only when the caller does. Views are inflated once and reused through
 * holder objects kept in each view's tag. User actions write only the choosed flags on the beans,
 * then pass group and child positions to the three callbacks set through the setters.
 */
package com.meltarix.android.dfdajkang.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daimajia.swipe.SwipeLayout;
import com.meltarix.android.dfdajkang.R;
import com.meltarix.android.dfdajkang.bean.GetCartListBean;

import java.util.ArrayList;
import java.util.List;

public class ShopcartExpandableListViewAdapter extends BaseExpandableListAdapter {

    /**
     * Adapter-owned list; addList and setList copy the caller's elements into it, so later changes
     * to the caller's list are not seen here.
     */
    private List<GetCartListBean.DataBean> mCarDataList = new ArrayList<>();
    private Context context;
    /**
     * The three callbacks are called directly from the click handlers, so each must be set before
     * the user can click the matching control.
     */
    private CheckInterface checkInterface;
    private ModifyCountInterface modifyCountInterface;
    private DeleteInterface deleteInterface;


    /*添加list*/
    public void addList(List<GetCartListBean.DataBean> carDataList){
        // Appends without clearing, so adding the same beans twice shows them twice; a null
        // argument makes addAll throw.
        mCarDataList.addAll(carDataList);
    }

    /*
    * 重置list*/
    public void setList(List<GetCartListBean.DataBean> carDataList){
        Log.e("555","setList");
        Log.e("555","setList-group-"+carDataList.size());
        // Clearing first means the result holds exactly the given groups, in order.
        mCarDataList.clear();
        mCarDataList.addAll(carDataList);
    }

    public ShopcartExpandableListViewAdapter(Context context) {
        this.context = context;
        Log.e("555","ShopcartExpandableListViewAdapter");
    }

    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }

    public void setModifyCountInterface(ModifyCountInterface modifyCountInterface) {
        this.modifyCountInterface = modifyCountInterface;
    }

    public void setDeleteInterface(DeleteInterface deleteInterface) {
        this.deleteInterface = deleteInterface;
    }

    @Override
    public int getGroupCount() {
        Log.e("555-","getGroupCount-"+mCarDataList.size());
        return mCarDataList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        Log.e("555-","Override-break");
        // A null goods list counts as zero children, so a group with no goods still shows its
        // header.
        List<GetCartListBean.DataBean.GoodsBean> goods = mCarDataList.get(groupPosition).getGoods();
        if(goods==null){
            Log.e("555-","Override-null");
            return 0;
        }
        Log.e("555-","Override-"+goods.size());
        return goods.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        Log.e("555","getGroup");
        return mCarDataList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        Log.e("555","getChild");
        return mCarDataList.get(groupPosition).getGoods().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        Log.e("555","getGroupId");
        // Ids are just positions, and child ids repeat across groups; hasStableIds returning false
        // means the list does not rely on them across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        Log.e("555","getChildId");
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        Log.e("555","hasStableIds");
        return false;
    }

    private class GroupHolder {
        TextView tv_group_name;
        CheckBox cb_check;
    }

    private class ChildHolder {
        ImageView img_url;//商品图片
        TextView tv_title;//商品标题
        TextView tv_dec;//商品小标题
        TextView tv_price;//商品价格
        TextView iv_increase;//增加数量
        TextView iv_decrease;//减少数量
        TextView tv_count;//商品数量
        CheckBox cb_check;//是否被选中
        View divider;//Item分割线
        Button btnSlideDelete;//删除按钮
        SwipeLayout swipeLayout;

    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        Log.e("555","getGroupView");

        final GroupHolder gholder;
        // Copied into a final local so the anonymous click listener below can capture it.
        final int groupposition = groupPosition;
        // Inflate and look up the views only when no recycled view is given; otherwise reuse the
        // holder saved in the tag.
        if (convertView == null) {
            gholder = new GroupHolder();
            convertView = View.inflate(context, R.layout.item_shopcart_group, null);
            gholder.cb_check = (CheckBox) convertView.findViewById(R.id.determine_chekbox);
            gholder.tv_group_name = (TextView) convertView.findViewById(R.id.tv_source_name);
            convertView.setTag(gholder);
        } else {
            gholder = (GroupHolder) convertView.getTag();
        }

        final GetCartListBean.DataBean group = mCarDataList.get(groupPosition);
        if (group != null) {
            gholder.tv_group_name.setText(group.getName());
            // The listener is set on every bind, so a recycled view reports the group it now shows
            // rather than the one it showed before.
            gholder.cb_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bean's flag is written before the callback runs, so the callback sees
                    // the new state.
                    group.setChoosed(((CheckBox) v).isChecked());
                    checkInterface.checkGroup(groupposition, ((CheckBox) v).isChecked());// 暴露组选接口
                }
            });
            // Restores the box from the bean after recycling; setChecked does not trigger the
            // click listener.
            gholder.cb_check.setChecked(group.isChoosed());
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        Log.e("555","isChildSelectable");
        // Rows are not selectable, so taps reach only the check box, buttons and swipe layout
        // inside them.
        return false;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
       Log.e("555","getChildView");

        final int groupposition = groupPosition;
        final int childposition = childPosition;
        ChildHolder cholder;
        if (convertView == null) {
            cholder = new ChildHolder();
            convertView = View.inflate(context, R.layout.item_shopcart_product, null);
            cholder.cb_check = (CheckBox) convertView.findViewById(R.id.check_box);
            cholder.tv_title = (TextView) convertView.findViewById(R.id.tv_intro);
            cholder.tv_dec = (TextView) convertView.findViewById(R.id.tv_dec);
            cholder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            cholder.img_url = (ImageView) convertView.findViewById(R.id.iv_adapter_list_pic);
            cholder.iv_increase = (TextView) convertView.findViewById(R.id.tv_add);
            cholder.iv_decrease = (TextView) convertView.findViewById(R.id.tv_reduce);
            cholder.tv_count = (TextView) convertView.findViewById(R.id.tv_num);
            cholder.divider = convertView.findViewById(R.id.divider);
            cholder.btnSlideDelete = (Button) convertView.findViewById(R.id.slide_delete);
            cholder.swipeLayout = (SwipeLayout) convertView.findViewById(R.id.swipelayout);
            convertView.setTag(cholder);
        } else {
            cholder = (ChildHolder) convertView.getTag();
        }
        // When goods is null or empty, the view is returned as inflated or recycled without being
        // rebound.
        List<GetCartListBean.DataBean.GoodsBean> goods = mCarDataList.get(groupPosition).getGoods();
        if(goods != null && goods.size()>0){
            final GetCartListBean.DataBean.GoodsBean goodsBean = goods.get(childPosition);
            if (goodsBean != null) {

                Glide.with(context).load(goodsBean.getThumb())
                        .placeholder(R.mipmap.icon_product)
                        .error(R.mipmap.icon_product)
                        .into(cholder.img_url);
                cholder.tv_title.setText(goodsBean.getTitle());
                // Prefixes the currency sign, e.g. a market price of 12.5 is shown as "￥12.5".
                cholder.tv_price.setText("￥"+goodsBean.getMarketprice());
                // Concatenating with "" turns the number into text; passing an int to setText
                // would be read as a string resource id.
                cholder.tv_count.setText(""+goodsBean.getTotal());

                cholder.cb_check.setChecked(goodsBean.isChoosed());

                // Only the last goods row of a group shows the divider: with 3 goods, position 2
                // shows it and positions 0 and 1 hide it. Both branches are needed because a
                // recycled view keeps its old visibility.
                if(childPosition==goods.size()-1){
                    cholder.divider.setVisibility(View.VISIBLE);
                }else{
                    cholder.divider.setVisibility(View.GONE);
                }

                // Final copy of the holder for the listeners below to capture.
                final ChildHolder holder = cholder;
                cholder.cb_check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Updates the bean before the callback, as the group box does, so the
                        // callback reads the current choice.
                        goodsBean.setChoosed(((CheckBox) v).isChecked());
                        holder.cb_check.setChecked(((CheckBox) v).isChecked());
                        checkInterface.checkChild(groupposition, childposition, ((CheckBox) v).isChecked());// 暴露子选接口
                    }
                });

                cholder.iv_increase.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The adapter never changes the total itself; the callback gets the count
                        // TextView and the row's checked state so it can apply and show the new
                        // quantity.
                        modifyCountInterface.doIncrease(groupposition, childposition, holder.tv_count, holder.cb_check.isChecked());// 暴露增加接口
                    }
                });

                cholder.iv_decrease.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        modifyCountInterface.doDecrease(groupposition, childposition, holder.tv_count, holder.cb_check.isChecked());// 暴露删减接口
                    }
                });

                // LayDown keeps the bottom layer still while the top slides; dragging from the
                // left edge exposes the bottom wrapper that holds the delete button.
                cholder.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
                cholder.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, convertView.findViewById(R.id.bottom_wrapper));

                cholder.btnSlideDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only positions are passed; removing the item and refreshing the list is
                        // left to the callback.
                        deleteInterface.deleteProduct(groupposition,childposition);
                    }
                });
             }
        }

        return convertView;
    }

    /**
     * 选择框接口
     */
    public interface CheckInterface {
        /**
         * 组选框状态改变触发的事件
         * @param groupPosition  组元素位置
         * @param isChecked 组元素选中与否
         */
        void checkGroup(int groupPosition, boolean isChecked);

        /**
         * 子选框状态改变时触发的事件
         * @param groupPosition 组元素位置
         * @param childPosition 子元素位置
         * @param isChecked 子元素选中与否
         */
        void checkChild(int groupPosition, int childPosition, boolean isChecked);
    }

    /**
     * 改变商品数量的接口
     */
    public interface ModifyCountInterface {
        /**
         * 增加操作
         * @param groupPosition 组元素位置
         * @param childPosition 子元素位置
         * @param showCountView 用于展示变化后数量的View
         * @param isChecked 子元素选中与否
         */
        void doIncrease(int groupPosition, int childPosition, View showCountView, boolean isChecked);

        /**
         * 删减操作
         * @param groupPosition 组元素位置
         * @param childPosition 子元素位置
         * @param showCountView 用于展示变化后数量的View
         * @param isChecked 子元素选中与否
         */
        void doDecrease(int groupPosition, int childPosition, View showCountView, boolean isChecked);
    }

    /**
     * 删除操作接口
     */
    public interface DeleteInterface {
        /**
         * 删除操作
         * @param groupPosition 组元素位置
         * @param childPosition 子元素位置
         */
        void deleteProduct(int groupPosition, int childPosition);
    }

}

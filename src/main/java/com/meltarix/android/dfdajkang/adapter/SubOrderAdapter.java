/*
 * Shows read-only goods grouped under named entries in an expandable list. Each group is a
 * GoodsBean showing its name, and its children are the GoodsDetailBean items from
 * getGoods_detail(), each showing an image, title, price and quantity. setList replaces the
 * adapter's own list, and the caller must refresh the view afterwards. Rows are not selectable and
 * have no click handlers, so the adapter only binds data. Views are inflated once and then reused
 * through holders kept in each view's tag.
 */
package com.meltarix.android.dfdajkang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.meltarix.android.dfdajkang.R;
import com.meltarix.android.dfdajkang.bean.SubOrderBean;

import java.util.ArrayList;
import java.util.List;

public class SubOrderAdapter extends BaseExpandableListAdapter {

    private List<SubOrderBean.DataBean.GoodsBean> mCarDataList = new ArrayList<>();
    private Context context;

    public void setList(List<SubOrderBean.DataBean.GoodsBean> carDataList){
        mCarDataList.clear();
        // Clears, then copies the caller's elements, so the adapter holds exactly the given groups
        // in order and does not see later changes to the caller's list.
        mCarDataList.addAll(carDataList);
    }

    public SubOrderAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return mCarDataList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<SubOrderBean.DataBean.GoodsBean.GoodsDetailBean> goods_detail = mCarDataList.get(groupPosition).getGoods_detail();
        // The child count is the size of the group's goods_detail list.
        return goods_detail.size();
    }

    @Override
    public Object getGroup(int groupPosition) {

        return mCarDataList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        return mCarDataList.get(groupPosition).getGoods_detail().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions double as ids, and child ids repeat across groups; since hasStableIds is
        // false, the list does not rely on them when data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    private class GroupHolder {
        TextView tv_group_name;
    }

    private class ChildHolder {

        ImageView img_url;//商品图片
        TextView tv_title;//商品标题
        TextView tv_price;//商品价格
        TextView tv_count;//商品数量
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {

        final GroupHolder gholder;
        // Inflate and find the views only for a new row; a recycled row brings its holder back
        // through the tag.
        if (convertView == null) {
            gholder = new GroupHolder();
            convertView = View.inflate(context, R.layout.item_suborder_shop, null);
            gholder.tv_group_name = (TextView) convertView.findViewById(R.id.tv_shopname);
            convertView.setTag(gholder);
        } else {
            gholder = (GroupHolder) convertView.getTag();
        }

        SubOrderBean.DataBean.GoodsBean group = mCarDataList.get(groupPosition);
        if (group != null) {
            gholder.tv_group_name.setText(group.getName());
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable, so tapping a goods row does not dispatch a child click.
        return false;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {

        ChildHolder cholder;
        if (convertView == null) {
            cholder = new ChildHolder();
            convertView = View.inflate(context, R.layout.item_sub_order, null);
            cholder.tv_title = (TextView) convertView.findViewById(R.id.title);
            cholder.tv_count = (TextView) convertView.findViewById(R.id.num);
            cholder.tv_price = (TextView) convertView.findViewById(R.id.price);
            cholder.img_url = (ImageView) convertView.findViewById(R.id.img);
            convertView.setTag(cholder);
        } else {
            cholder = (ChildHolder) convertView.getTag();
        }
        List<SubOrderBean.DataBean.GoodsBean.GoodsDetailBean> goods = mCarDataList.get(groupPosition).getGoods_detail();
        // A null or empty detail list leaves the view as inflated or recycled, without rebinding.
        if(goods != null && goods.size()>0){
            final SubOrderBean.DataBean.GoodsBean.GoodsDetailBean goodsBean = goods.get(childPosition);
            if (goodsBean != null) {

                // The same product icon is shown while the image loads and if loading fails.
                Glide.with(context).load(goodsBean.getThumb())
                        .placeholder(R.mipmap.icon_product)
                        .error(R.mipmap.icon_product)
                        .into(cholder.img_url);
                cholder.tv_title.setText(goodsBean.getTitle());
                cholder.tv_price.setText(goodsBean.getMarketprice());
                // Concatenating with "" turns the quantity into text, e.g. 2 becomes "2", so
                // setText does not treat it as a resource id.
                cholder.tv_count.setText("" + goodsBean.getCart_num());

            }
        }

        return convertView;
    }

}

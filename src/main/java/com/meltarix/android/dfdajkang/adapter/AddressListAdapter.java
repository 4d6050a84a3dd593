/*
 * Binds each address row with the name, phone, a tab-joined address line, an edit button, a delete
 * button and a default-address checkbox. defaultAddressIndex remembers the row last seen as
 * default, so that picking a new default through the checkbox or the set-and-return button can
 * clear the old bean's flag. Delete clicks go to the listener given to setChildOnClickListener and
 * checkbox clicks go to the one given to setDefalutClickListener. Set-and-return clicks go to the
 * hosting Context, which the constructor casts to setReturnListener.
 */
package com.meltarix.android.dfdajkang.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.meltarix.android.dfdajkang.R;
import com.meltarix.android.dfdajkang.bean.AddressListBean;
import com.meltarix.android.dfdajkang.util.JumpUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class AddressListAdapter extends CommonAdapter<AddressListBean.DataBean> {

    /**
     * Position of the row whose bean is default, or -1 when none is known; it is set while binding
     * and on each new default choice, and resetdefAdrIndex resets it.
     */
    private int defaultAddressIndex = -1;

    public void resetdefAdrIndex() {
        defaultAddressIndex = -1;
    }

    public AddressListAdapter(Context context, List<AddressListBean.DataBean> datas) {
        super(context, R.layout.item_address, datas);
        // The Context must implement setReturnListener, or this cast throws ClassCastException; no
        // setter exists for this listener.
        mSetReturnListener = (setReturnListener) context;
    }

    @Override
    protected void convert(ViewHolder holder, final AddressListBean.DataBean dataBean, final int position) {
        // The address line joins province, city, area and street address with tab characters.
        holder.setText(R.id.name, dataBean.getRealname())
                .setText(R.id.tel, dataBean.getMobile())
                .setText(R.id.province, dataBean.getProvince() + "\t" + dataBean.getCity() + "\t" + dataBean.getArea() + "\t" + dataBean.getAddress());
        holder.setOnClickListener(R.id.edit_address, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the address editor with this row's address id.
                JumpUtils.startEditAddress(v.getContext(), dataBean.getId());
            }
        });
        holder.setOnClickListener(R.id.lv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mChildOnClickListener != null) mChildOnClickListener.onChildClick(position, dataBean);
            }
        });
        final CheckBox box = holder.getView(R.id.checkbox);
        // The default row is checked, labelled as default and disabled, so it cannot be tapped
        // off; other rows show the set-as-default label and stay tappable.
        if (dataBean.getIsdefault() == 1) {
            defaultAddressIndex = position;
            box.setChecked(true);
            box.setText("默认地址");
            box.setEnabled(false);
        } else {
            box.setChecked(false);
            box.setText("设为默认地址");
            box.setEnabled(true);
        }
        holder.setOnClickListener(R.id.checkbox, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new default marks this bean, clears the flag on the bean at the old default
                // position, then records this position; e.g. with the default at 0, tapping row 2
                // sets bean 0 to 0, sets bean 2 to 1 and moves the index to 2.
                if (dataBean.getIsdefault() == 0) {
                    box.setChecked(true);
                    box.setText("默认地址");
                    dataBean.setIsdefault(1);
                    box.setEnabled(false);
                    //设置上一个不为默认地址
                    if (defaultAddressIndex != -1)
                        mDatas.get(defaultAddressIndex).setIsdefault(0);
                    defaultAddressIndex = position;
                } else {
                    box.setChecked(false);
                    box.setText("设为默认地址");
                    dataBean.setIsdefault(0);
                }
                // The listener is told after the bean has changed, so it sees the new flag.
                if (mDefalutClickListener != null) mDefalutClickListener.setDefalut(position, dataBean);
            }
        });
        holder.setOnClickListener(R.id.set_and_return, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Makes the same flag change as the checkbox but leaves the checkbox view as it
                // is, then tells the hosting Context.
                if (dataBean.getIsdefault() == 0) {
                    dataBean.setIsdefault(1);
                    //设置上一个不为默认地址
                    if (defaultAddressIndex != -1)
                        mDatas.get(defaultAddressIndex).setIsdefault(0);
                    defaultAddressIndex = position;
                } else
                    dataBean.setIsdefault(0);
                if (mSetReturnListener != null) {
                    mSetReturnListener.setReturnDefalut(position, dataBean);
                }
            }
        });
    }

    private setChildOnClickListener mChildOnClickListener;
    private setDefalutClickListener mDefalutClickListener;
    private setReturnListener mSetReturnListener;

    public interface setChildOnClickListener {
        void onChildClick(int position, AddressListBean.DataBean dataBean);
    }

    public interface setDefalutClickListener {
        void setDefalut(int position, AddressListBean.DataBean dataBean);
    }

    public interface setReturnListener {
        void setReturnDefalut(int position, AddressListBean.DataBean dataBean);
    }

    public void setChildOnClickListener(setChildOnClickListener childOnClickListener) {
        mChildOnClickListener = childOnClickListener;
    }

    public void setDefalutClickListener(setDefalutClickListener defalutClickListener) {
        mDefalutClickListener = defalutClickListener;
    }

}

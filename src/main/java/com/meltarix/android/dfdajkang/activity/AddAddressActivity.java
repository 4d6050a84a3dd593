/*
 * Screen where the user enters a delivery address: name, phone, a province/city/district picked
 * from a CityPicker, a street address and an optional 18-character ID number. Saving checks the
 * fields in a fixed order and shows a toast for the first problem it finds. Valid input goes to
 * mService.startSubmitAddress with the stored token under the task name "submit". onSuccess
 * matches that name, and a status of 1 returns result code 1 to the caller and closes the screen.
 */
package com.meltarix.android.dfdajkang.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltarix.android.dfdajkang.R;
import com.meltarix.android.dfdajkang.base.BaseToolBarActivity;
import com.meltarix.android.dfdajkang.bean.FristCheackBean;
import com.meltarix.android.dfdajkang.util.AlertUtil;
import com.meltarix.android.dfdajkang.util.SPUtils;
import com.meltarix.android.dfdajkang.util.ToastUtil;
import com.lljjcoder.citypickerview.widget.CityPicker;
import com.socks.library.KLog;

public class AddAddressActivity extends BaseToolBarActivity {
    @BindView(R.id.ed_city)
    TextView mEdCity;
    @BindView(R.id.realname)
    EditText mRealname;
    @BindView(R.id.mobile)
    EditText mMobile;
    @BindView(R.id.ed_address)
    EditText mEdAddress;
    @BindView(R.id.save_address)
    LinearLayout mSaveAddress;
    @BindView(R.id.activity_add_address)
    LinearLayout mActivityAddAddress;
    /**
     * province, city and district are set only by the picker's callback and stay null until a
     * region is chosen.
     */
    private String province;
    private String city;
    private String district;
    /**
     * Read once in onCreate, with null as the default when no token is stored.
     */
    private String token;
    @BindView(R.id.ed_idcard)
    EditText mEdIdcard;
    private String midcard;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        ButterKnife.bind(this);
        // ButterKnife.bind must run after setContentView so that the bound views exist.
        token = SPUtils.getInstance(this).getString("token",null);
    }

    private void addressDialog() {
        //hide键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard first so it does not cover the picker; this relies on some view
        // having focus.
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);

        CityPicker cityPicker = new CityPicker.Builder(this)
                .textSize(20)
                .textColor(Color.parseColor("#000000"))
                .provinceCyclic(true)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .itemPadding(10)
                .build();
        cityPicker.show();
        // The callback gets province, city and district at indexes 0 to 2.
        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            @Override
            public void onSelected(String... citySelected) {
                //省份
                province = citySelected[0];
                //城市
                city = citySelected[1];
                //区县
                district = citySelected[2];

                // The three names are joined with no separator, so "A", "B" and "C" show as "ABC";
                // submitAddress only checks that this text is non-empty.
                mEdCity.setText(province+city+district);

            }
        });
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        // Ignores the incoming title and always shows the fixed address title.
        super.onTitleChanged("新增收货地址", color);
    }

    @OnClick({R.id.rv_address, R.id.save_address})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rv_address:
                addressDialog();
                break;
            case R.id.save_address:
                submitAddress();
                break;
        }
    }


    public void submitAddress() {
        String name = mRealname.getText().toString();
        KLog.e(""+name);
        String tel = mMobile.getText().toString();
        KLog.e(""+tel);
        String address = mEdAddress.getText().toString();
        KLog.e(""+address);
        String mcity = mEdCity.getText().toString();
        KLog.e(""+mcity);
        midcard = mEdIdcard.getText().toString();
        // The checks run in this order, so only the first empty field is reported, even when
        // several are missing.
        if (name == null || "".equals(name)) {
            ToastUtil.showShort("姓名不能为空");
        }else if (tel == null || "".equals(tel)) {
            ToastUtil.showShort("电话号码不能为空");
        } else if (mcity == null || "".equals(mcity)) {
            ToastUtil.showShort("地址不能为空");
        } else if (address == null || "".equals(address)) {
            ToastUtil.showShort("请填写详细的收货地址");
        }else if((midcard.length()>0 && midcard.length()!=18)){
            ToastUtil.showShort("身份证不正确");
        }else {
            KLog.e("666"+name+"+"+tel+"+"+province+"city"+district+"+"+address+"+"+midcard);
            // The task name "submit" is the key that onSuccess matches on.
            executeTask(mService.startSubmitAddress(1,1,"",token,name, tel, province,city,district, address,midcard), "submit");

        }
    }

    @Override
    public void onSuccess(String taskName, String response) {
        super.onSuccess(taskName, response);
        if ("submit".equals(taskName)) {
            // Status 1 counts as saved; any other status shows the server message in an alert and
            // keeps the form open.
            if (1 == FristCheackBean.getStutas(response)) {
                // Result code 1 with an empty Intent tells the caller the address was added.
                setResult(1, new Intent());
                finish();
            } else {
                AlertUtil.getAlert(this, FristCheackBean.getMessage(response));
            }
        }
    }
}

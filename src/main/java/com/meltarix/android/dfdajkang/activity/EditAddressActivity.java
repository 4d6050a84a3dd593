/*
 * Edits one saved delivery address. onCreate loads it by the "addressid" extra and token, and
 * onSuccess fills the form from the first record of the reply. It also keeps province, city and
 * district in fields, because the region view shows them only as one joined string. The region can
 * be replaced through the picker dialog. Submitting checks the fields in order, then sends the
 * "editsave" request, and a status-1 reply closes the screen.
 */
package com.meltarix.android.dfdajkang.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.meltarix.android.dfdajkang.R;
import com.meltarix.android.dfdajkang.base.BaseToolBarActivity;
import com.meltarix.android.dfdajkang.bean.EditAddressBean;
import com.meltarix.android.dfdajkang.bean.FristCheackBean;
import com.meltarix.android.dfdajkang.util.AlertUtil;
import com.meltarix.android.dfdajkang.util.SPUtils;
import com.meltarix.android.dfdajkang.util.ToastUtil;
import com.lljjcoder.citypickerview.widget.CityPicker;
import com.socks.library.KLog;

public class EditAddressActivity extends BaseToolBarActivity {

    @BindView(R.id.realname)
    EditText mRealname;
    @BindView(R.id.mobile)
    EditText mMobile;
    @BindView(R.id.edit_city)
    TextView mEdCity;
    @BindView(R.id.rv_address)
    EditText mRvAddress;
    @BindView(R.id.ed_idcard)
    EditText mEdIdcard;

    private String token;
    /**
     * The three region fields are filled by the load, then overwritten by any picker choice, and
     * are sent as separate values on save. If the load fails they stay null.
     */
    private String province;
    private String district;
    private String city;
    private String addressId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_address);
        ButterKnife.bind(this);
        // The same address id is used to load the record and again to save it.
        addressId = getIntent().getStringExtra("addressid");
        token = SPUtils.getInstance(this).getString("token", "");
        executeTask(mService.startEditAddress(1, 1, token, addressId), "editaddress");
        KLog.e(addressId);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged("编辑收货地址", color);
    }

    @Override
    public void onSuccess(String taskName, String response) {
        super.onSuccess(taskName, response);
        if ("editaddress".equals(taskName)) {
            int stutas = FristCheackBean.getStutas(response);
            if (1 == stutas) {
                KLog.e("666EditAddress" + response.toString());
                EditAddressBean addressBean = JSON.parseObject(response, EditAddressBean.class);
                // Only the first record in the reply's data list is used. An empty list throws
                // IndexOutOfBoundsException here.
                EditAddressBean.DataBean data = addressBean.getData().get(0);
                mRealname.setText(data.getRealname());
                // Puts the cursor after the loaded name so typing continues at its end.
                mRealname.setSelection(data.getRealname().length());
                mMobile.setText(data.getMobile());
                mEdCity.setText(data.getProvince() + data.getCity() + data.getArea());
                mRvAddress.setText(data.getAddress());
                mEdIdcard.setText(data.getIdcard());
                province = data.getProvince();
                city = data.getCity();
                district = data.getArea();
            } else {
                String message = FristCheackBean.getMessage(response);
                AlertUtil.getAlert(this, message);
            }
        } else if ("editsave".equals(taskName)) {
            // As for the load, only status 1 closes the form; any other shows the server's message.
            if (1 == FristCheackBean.getStutas(response)) {
                KLog.e("保存收货地址成功");
                finish();
            } else {
                AlertUtil.getAlert(this, FristCheackBean.getMessage(response));
            }
        }
    }

    @OnClick({R.id.select_dialog, R.id.submit_address})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_dialog:
                addressDialog();
                break;
            case R.id.submit_address:
                submitAddress();
                break;
        }

    }

    /**
     * The checks run in order: name, phone, region text, detail, ID card. The first failure shows
     * its toast and nothing is sent. The region check looks at the displayed text, not at the
     * province, city and district fields that get submitted.
     */
    public void submitAddress() {
        String name = mRealname.getText().toString();
        String tel = mMobile.getText().toString();
        String address = mRvAddress.getText().toString();
        String mcity = mEdCity.getText().toString();
        String midcard = mEdIdcard.getText().toString();
        if (name == null || "".equals(name)) {
            ToastUtil.showShort("姓名不能为空");
        } else {
            if (tel == null || "".equals(tel)) {
                ToastUtil.showShort("电话号码不能为空");
            } else {
                if (mcity == null || "".equals(mcity)) {
                    ToastUtil.showShort("地址不能为空");
                } else {
                    if ((address == null || "".equals(address))) {
                        ToastUtil.showShort("请填写详细的收货地址");
                    } else {
                        // An empty ID card is accepted; a non-empty one must have 18 characters.
                        if (midcard.length() > 0 && midcard.length() != 18) {
                            ToastUtil.showShort("身份证不正确");
                        } else {
                            KLog.e("666midcard" + midcard);
                            // Sends the id, token, form text and the stored region parts. The
                            // reply is handled under "editsave".
                            executeTask(mService.startSubmitAddress(1, 1, addressId, token, name, tel, province, city, district, address, midcard), "editsave");
                        }
                    }
                }
            }
        }
    }

    /**
     * Hides the soft keyboard of the focused view, then opens a three-level province, city and
     * district picker. Only the province wheel wraps around.
     */
    private void addressDialog() {

        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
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
        //监听方法，获取选择结果

        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            @Override
            public void onSelected(String... citySelected) {
                //省份
                province = citySelected[0];
                //城市
                city = citySelected[1];
                //区县
                district = citySelected[2];
                //为TextView赋值

                mEdCity.setText(province + city + district);
            }
        });
    }
}

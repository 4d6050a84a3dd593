/*
 * Robolectric tests that drive the address list, add and edit screens against the test shop server
 * AppTest starts, then check through the API what the server stored. Static helpers find data on
 * the server, find list rows, fill forms and wait on dialogs and toasts, all through AppTest's
 * waitFor loop. Each test signs in first and suffixes its name with System.nanoTime, so its
 * address can be told from earlier ones.
 */
package com.meltarix.android.dfdajkang;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.meltarix.android.dfdajkang.activity.AddAddressActivity;
import com.meltarix.android.dfdajkang.activity.AddressActivity;
import com.meltarix.android.dfdajkang.activity.EditAddressActivity;
import com.meltarix.android.dfdajkang.bean.AddressListBean;
import com.meltarix.android.dfdajkang.util.SPUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;

import org.junit.Test;

import java.util.List;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Addresses: the list (default, delete, edit, add) and the add and edit forms with their checks. */
@SuppressWarnings("unchecked")
public class AddressTest extends AppTest {

    /** The shopper's address with this name on the server, or null. */
    static JSONObject address(AppTest t, String token, String name) {
        // Fetches page 1 with up to 1000 rows, so only addresses among those are found; with
        // duplicate names the first wins.
        for (Object o : call(t.api.startGetAddressList(1, 1, token, 1, 1000)).getJSONArray("data")) {
            if (name.equals(((JSONObject) o).getString("realname"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** Creates an address through the API and returns its id. */
    static String newAddress(AppTest t, String token, String name, String idcard) {
        // Fixed phone and the 浙江省 杭州市 西湖区 region, which editFromListChangesIt expects the edit
        // form to show.
        return call(t.api.startSubmitAddress(1, 1, "", token, name, "13700000000", "浙江省", "杭州市", "西湖区",
                "文三路1号", idcard)).getJSONObject("data").getString("id");
    }

    /** The list row showing this name, once the list has loaded it (scrolled into view). */
    static View row(AddressActivity list, String name) {
        RecyclerView rv = list.findViewById(R.id.address_list);
        // One-element array so the lambda below can store the found position.
        int[] pos = {-1};
        waitFor(() -> {
            List<AddressListBean.DataBean> rows = ((CommonAdapter<AddressListBean.DataBean>) rv.getAdapter()).getDatas();
            // No break, so the last row with this name wins.
            for (int i = 0; i < rows.size(); i++) {
                if (name.equals(rows.get(i).getRealname())) {
                    pos[0] = i;
                }
            }
            return pos[0] >= 0;
        });
        // RecyclerView only binds rows near the viewport, so the row is scrolled to and then
        // awaited until its view holder exists.
        rv.scrollToPosition(pos[0]);
        waitFor(() -> rv.findViewHolderForAdapterPosition(pos[0]) != null);
        return rv.findViewHolderForAdapterPosition(pos[0]).itemView;
    }

    static void set(android.app.Activity a, int id, String text) {
        EditText e = a.findViewById(id);
        e.requestFocus();
        Shadows.shadowOf(a).setCurrentFocus(e); // Robolectric keeps the activity's focus apart from the views'
        e.setText(text);
    }

    /** Fills the add form, the region through the picker (its first rows). */
    static void fill(AddAddressActivity add, String name) {
        set(add, R.id.realname, name);
        set(add, R.id.mobile, "13600000000");
        set(add, R.id.ed_address, "天安门广场1号");
        // Confirming the picker without choosing keeps the first row of each level, which the
        // assert reads as 北京市北京市东城区.
        add.findViewById(R.id.rv_address).performClick();
        confirm();
        assertEquals("北京市北京市东城区", ((TextView) add.findViewById(R.id.ed_city)).getText().toString());
    }

    static void toast(String text) {
        // Checks only the latest toast, so one with the same text left from an earlier step would
        // satisfy the wait at once.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The server refused the save: its message shows and the form stays open. */
    static void refused(android.app.Activity form, String message) {
        // alert also asserts the dialog's message text.
        alert(message);
        assertFalse(form.isFinishing());
    }

    static void confirm() {
        // Takes the last dialog shown, which must be a support AlertDialog, and waits until its
        // positive button has closed it.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !d.isShowing());
    }

    @Test
    public void addThroughFormWithRegionPicker() {
        String token = login();
        String name = "新增" + System.nanoTime();
        AddressActivity list = start(AddressActivity.class, new Intent());
        list.findViewById(R.id.add_address).performClick();
        AddAddressActivity add = next(list, AddAddressActivity.class);
        // The form is filled fully, then one field at a time is made invalid, so each toast
        // belongs to that field's check.
        fill(add, name);
        set(add, R.id.realname, "");
        add.findViewById(R.id.save_address).performClick();
        toast("姓名不能为空");

        set(add, R.id.realname, name);
        set(add, R.id.ed_idcard, "1101051990");
        // A 10-digit ID number is refused by the form; the assertNull shows nothing reached the
        // server.
        add.findViewById(R.id.save_address).performClick();
        toast("身份证不正确");
        assertNull(address(this, token, name));

        set(add, R.id.ed_idcard, "");
        // An empty ID number passes, so the save reaches the server and the form closes.
        add.findViewById(R.id.save_address).performClick();
        waitFor(add::isFinishing);
        JSONObject a = address(this, token, name);
        // The picked region and the street are stored as separate province, city, area and address
        // fields.
        assertEquals("北京市|北京市|东城区|天安门广场1号", a.getString("province") + "|" + a.getString("city") + "|"
                + a.getString("area") + "|" + a.getString("address"));

        // An unknown token makes the server refuse the next save; its message shows as an alert
        // and the form stays open.
        SPUtils.getInstance(context).putString("token", "stale");
        AddAddressActivity late = start(AddAddressActivity.class, new Intent());
        fill(late, name + "后");
        late.findViewById(R.id.save_address).performClick();
        refused(late, "登录已过期，请重新登录");
    }

    @Test
    public void editFromListChangesIt() {
        String token = login();
        String name = "编辑" + System.nanoTime();
        // Created through the API with an empty ID number, so the list has a row to edit.
        newAddress(this, token, name, "");
        AddressActivity list = start(AddressActivity.class, new Intent());
        row(list, name).findViewById(R.id.edit_address).performClick();
        EditAddressActivity edit = next(list, EditAddressActivity.class);
        // The edit screen loads the address asynchronously; the wait ends once the name is in the
        // form.
        waitFor(() -> name.equals(((EditText) edit.findViewById(R.id.realname)).getText().toString()));
        assertEquals("浙江省杭州市西湖区", ((TextView) edit.findViewById(R.id.edit_city)).getText().toString());
        set(edit, R.id.mobile, "");
        edit.findViewById(R.id.submit_address).performClick();
        toast("电话号码不能为空");

        set(edit, R.id.mobile, "13511112222");
        set(edit, R.id.ed_idcard, "330106199001011234");
        edit.findViewById(R.id.submit_address).performClick();
        waitFor(edit::isFinishing);
        JSONObject a = address(this, token, name);
        // The new phone and ID number are saved while the region set by newAddress is kept.
        assertEquals("13511112222|330106199001011234|浙江省|西湖区",
                a.getString("mobile") + "|" + a.getString("idcard") + "|" + a.getString("province") + "|" + a.getString("area"));

        // Opened directly by addressid; the address is deleted through the API after loading, so
        // the submit meets the server's not-found answer.
        EditAddressActivity gone = start(EditAddressActivity.class, new Intent().putExtra("addressid", a.getString("id")));
        waitFor(() -> name.equals(((EditText) gone.findViewById(R.id.realname)).getText().toString()));
        call(api.startdelAddress(1, 1, token, a.getString("id"))); // deleted meanwhile
        gone.findViewById(R.id.submit_address).performClick();
        refused(gone, "地址不存在");
    }

    @Test
    public void setDefaultThenDeleteInList() {
        String token = login();
        String name = "默认" + System.nanoTime();
        newAddress(this, token, name, "");
        AddressActivity list = start(AddressActivity.class, new Intent());
        // Ticking the row's checkbox makes this address the default on the server.
        row(list, name).findViewById(R.id.checkbox).performClick();
        waitFor(() -> address(this, token, name).getIntValue("isdefault") == 1);
        // Every other address of this shopper must lose the flag, so exactly one is default.
        for (Object o : call(api.startGetAddressList(1, 1, token, 1, 1000)).getJSONArray("data")) {
            JSONObject a = (JSONObject) o;
            assertEquals(name.equals(a.getString("realname")) ? 1 : 0, a.getIntValue("isdefault"));
        }

        row(list, name).findViewById(R.id.lv_delete).performClick();
        // Deleting asks for confirmation first.
        confirm();
        waitFor(() -> address(this, token, name) == null);
        // The list ends up with as many rows as the server still has.
        waitFor(() -> {
            RecyclerView rv = list.findViewById(R.id.address_list);
            return rv.getAdapter().getItemCount() == call(api.startGetAddressList(1, 1, token, 1, 1000)).getJSONArray("data").size();
        });
    }
}

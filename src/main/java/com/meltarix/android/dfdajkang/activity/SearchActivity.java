/*
 * Shows a search screen with an input box and a tag list of past queries, which are kept in ACache
 * as one comma-joined string under HISTORY_TAG. onCreate binds the views, then runs initView to
 * set listeners, initData to attach an empty list to the adapter, and initTask to fill that list
 * from the cache. initTask must run after initData because it adds to the list that initData
 * creates. A query sent from the keyboard or the search_cancle control is appended to the stored
 * string if it is not already there, then the product list opens and the screen finishes.
 */
package com.meltarix.android.dfdajkang.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltarix.android.dfdajkang.R;
import com.meltarix.android.dfdajkang.adapter.SearchTagAdapter;
import com.meltarix.android.dfdajkang.base.BaseActivity;
import com.meltarix.android.dfdajkang.util.ACache;
import com.meltarix.android.dfdajkang.util.JumpUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity implements TagFlowLayout.OnTagClickListener, TextView.OnEditorActionListener {

    @BindView(R.id.history_layout)
    LinearLayout mHistoryLayout;
    @BindView(R.id.tag_history)
    TagFlowLayout mTagHistory;
    @BindView(R.id.history_line)
    View mHistoryLine;
    @BindView(R.id.search_et_input)
    EditText mSearchEtInput;
    @BindView(R.id.search_cancle)
    TextView mSearchCancle;
    @BindView(R.id.search_back)
    FrameLayout mSearchBack;
    @BindView(R.id.del)
    ImageView mDel;
    @BindView(R.id.alsodel)
    TextView mAlsoDel;

    private ArrayList<String> mHistoryDatas;
    private SearchTagAdapter mHistoryAdapter;
    private ACache aCache;
    /**
     * Holds the history string as initTask read it; later writes to the cache do not update this
     * field, so duplicate checks compare against the value from screen start.
     */
    private String oldTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        initView();
        initData();
        initTask();
    }

    private void initView() {
        mTagHistory.setOnTagClickListener(this);
        mSearchEtInput.setOnEditorActionListener(this);
    }

    private void initData() {
        mHistoryDatas = new ArrayList<>();
        mHistoryAdapter = new SearchTagAdapter(mHistoryDatas, this);
        mTagHistory.setAdapter(mHistoryAdapter);
    }

    private void initTask() {
        aCache = ACache.get(this);
        oldTag = aCache.getAsString("HISTORY_TAG");
        if (oldTag != null && oldTag.length() > 0) {
            // For example, "shoes,bags" becomes two tags in stored order; String.split drops
            // trailing empty pieces.
            String[] split = oldTag.split(",");
            if (split.length > 0) {
                for (int i = 0; i < split.length; i++) {
                    mHistoryDatas.add(split[i]);
                }
                mHistoryAdapter.notifyDataChanged();
                // Shows the two delete controls because at least one tag was loaded.
                delEnable();
            }
        }
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // A tapped tag is used as the query without saving it again, and the screen closes;
        // returning true marks the tap as handled.
        String text = mHistoryAdapter.getItem(position);
        if (text != null && text.length() > 0) {
            JumpUtils.startProductListAction(this, text, "");
            finish();
        }
        return true;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Reacts to the keyboard's search action, or to an Enter key event from keyboards that
        // send a raw key; keyEvent is null when only an IME action is delivered.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            String trim = mSearchEtInput.getText().toString().trim();
            if (trim.length() > 0) {
                if (oldTag != null && oldTag.length() > 0) {
                    // This matches whole entries, so "ab" is saved when only "abc" is stored.
                    // oldTag is read once at start, so only the first new query of a visit is
                    // appended.
                    if (!("," + oldTag + ",").contains("," + trim + ",")) {
                        aCache.put("HISTORY_TAG", oldTag + "," + trim);
                    }
                } else {
                    aCache.put("HISTORY_TAG", trim);
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Hides the soft keyboard before the next screen opens.
                imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                JumpUtils.startProductListAction(this, trim, "");
                finish();
                return true;
            }
            // An empty or whitespace-only query returns false, so the screen stays open and the
            // event goes to default handling.
            return false;
        }
        return false;
    }

    @OnClick({R.id.del, R.id.alsodel, R.id.search_cancle, R.id.search_back})
    public void onClick(View view) {
        // del and alsodel open the same confirmation dialog; search_cancle submits the typed text
        // through doSearch.
        switch (view.getId()) {
            case R.id.del:
                delHistoty();
                break;
            case R.id.alsodel:
                delHistoty();
                break;
            case R.id.search_cancle:
                doSearch();
                break;
            case R.id.search_back:
                finish();
                break;
        }
    }

    /**
     * Uses the same save-and-open steps as onEditorAction but does not hide the keyboard; for
     * example, with "a,b" stored and input " c ", the cache becomes "a,b,c".
     */
    private void doSearch() {
        String trim = mSearchEtInput.getText().toString().trim();
        if (trim.length() > 0) {
            if (oldTag != null && oldTag.length() > 0) {
                if (!("," + oldTag + ",").contains("," + trim + ",")) {
                    aCache.put("HISTORY_TAG", oldTag + "," + trim);
                }
            } else {
                aCache.put("HISTORY_TAG", trim);
            }
            JumpUtils.startProductListAction(this, trim, "");
            finish();
        }
    }

    private void delHistoty() {
        AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setTitle("操作提示");
        alert.setMessage("您确定要将所有记录删除？");
        // The negative button has an empty handler; AlertDialog closes itself when any of its
        // buttons is pressed.
        alert.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alert.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                doDelete();
            }
        });
        alert.show();
    }

    /**
     * Removes the cache entry first, then empties the list shown on screen and updates the delete
     * controls to match.
     */
    private void doDelete() {
        aCache.remove("HISTORY_TAG");
        mHistoryDatas.clear();
        mHistoryAdapter.notifyDataChanged();
        delEnable();
    }

    /**
     * Shows both delete controls while any history tag is listed and hides them when the list is
     * empty.
     */
    private void delEnable() {
        if (mHistoryDatas.size() > 0) {
            mAlsoDel.setVisibility(View.VISIBLE);
            mDel.setVisibility(View.VISIBLE);
        } else {
            mAlsoDel.setVisibility(View.GONE);
            mDel.setVisibility(View.GONE);
        }
    }
}

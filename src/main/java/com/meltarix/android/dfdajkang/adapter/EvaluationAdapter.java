/*
 * Collects one rating and an optional comment per goods id while the user fills in a list of
 * items. convert finds or creates the SubStartBean for the row's goods id in mSubMap, then wires a
 * RatingBar listener and a comment TextWatcher that both update that bean's level, content and
 * valid flag. getData turns the map's beans into the list that is handed back. The beans live in
 * the map rather than in the views, so input survives row recycling.
 */
package com.meltarix.android.dfdajkang.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.meltarix.android.dfdajkang.R;
import com.meltarix.android.dfdajkang.bean.EvaluationBean;
import com.meltarix.android.dfdajkang.bean.SubStartBean;
import com.meltarix.android.dfdajkang.view.RatingBar;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EvaluationAdapter extends CommonAdapter<EvaluationBean.DataBean> {
    /**
     * Shared by every row, so each listener first reloads them from its own row's bean: whether it
     * has a comment and whether it has a level above 0.
     */
    private boolean isComment, isLeve;
    /**
     * Keyed by goods id with one bean per goods, so rows with the same goods id share a bean.
     */
    private HashMap<String, SubStartBean> mSubMap = new HashMap<>();
    /**
     * Reused result list; getData clears and refills it on each call, so a list returned earlier
     * changes as well.
     */
    private List<SubStartBean> mData = new ArrayList<>();

    public EvaluationAdapter(Context context, List<EvaluationBean.DataBean> datas) {
        super(context, R.layout.item_conment, datas);
    }

    public List<SubStartBean> getData() {
        mData.clear();
        // The order follows HashMap iteration, not the adapter's row order.
        for (Map.Entry<String, SubStartBean> entry : mSubMap.entrySet()) {
            mData.add(entry.getValue());
        }
        return mData;
    }

    @Override
    protected void convert(final ViewHolder holder, EvaluationBean.DataBean dataBean, int position) {
        // A goods id's first bind makes its bean with level 5, no content and invalid; a rebind
        // (a recycled row) reuses that bean, so earlier input for the goods id is kept.
        final SubStartBean bean = mSubMap.containsKey(dataBean.getGoodsid()) ? mSubMap.get(dataBean.getGoodsid()) : new SubStartBean();
        if (bean.getGoods_id() == null) {
            bean.setGoods_id(dataBean.getGoodsid());
            bean.setLevel("5");
            bean.setContent(null);
            bean.setVailved(false);
        }
        isLeve = true;
        isComment = false;
        // Stores a new bean; for an existing one this puts the same object back.
        mSubMap.put(bean.getGoods_id(), bean);

        ImageView iv_shop = holder.getView(R.id.iv_shop);
        Glide.with(mContext).load(dataBean.getThumb()).into(iv_shop);

        RatingBar ratingbar = holder.getView(R.id.ratingbar);
        // Shows the stored level, such as the default "5" for a goods id bound for the first time.
        ratingbar.setStar(Float.parseFloat(bean.getLevel()));
        ratingbar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                isComment = bean.getContent() != null;
                // Ratings round to the nearest whole level, with halves going up; e.g. 2.7 falls
                // into the "< 3.5" branch and stores "3", while 0.4 stores "0".
                if (ratingCount < 0.5) {
                    isLeve = false;
                    holder.setText(R.id.tv_comment, "评分\t\t----");
                    bean.setLevel("0");
                    // At level 0 the valid flag is the reverse of the row's comment flag.
                    if (isComment) bean.setVailved(false);
                    else bean.setVailved(true);
                    mSubMap.put(bean.getGoods_id(), bean);
                } else if (ratingCount < 1.5) {
                    isLeve = true;
                    holder.setText(R.id.tv_comment, "评分\t\t非常差");
                    bean.setLevel("1");
                    // For levels 1 to 5 the bean is valid only with a comment; with level 0's
                    // reverse rule, a bean is valid when it has both a level and a comment or
                    // neither.
                    if (isComment) bean.setVailved(true);
                    else bean.setVailved(false);
                    mSubMap.put(bean.getGoods_id(), bean);
                } else if (ratingCount < 2.5) {
                    isLeve = true;
                    holder.setText(R.id.tv_comment, "评分\t\t不太好");
                    bean.setLevel("2");
                    if (isComment) bean.setVailved(true);
                    else bean.setVailved(false);
                    mSubMap.put(bean.getGoods_id(), bean);
                } else if (ratingCount < 3.5) {
                    isLeve = true;
                    holder.setText(R.id.tv_comment, "评分\t\t还凑合");
                    bean.setLevel("3");
                    if (isComment) bean.setVailved(true);
                    else bean.setVailved(false);
                    mSubMap.put(bean.getGoods_id(), bean);
                } else if (ratingCount < 4.5) {
                    isLeve = true;
                    holder.setText(R.id.tv_comment, "评分\t\t挺满意");
                    bean.setLevel("4");
                    if (isComment) bean.setVailved(true);
                    else bean.setVailved(false);
                    mSubMap.put(bean.getGoods_id(), bean);
                } else {
                    isLeve = true;
                    holder.setText(R.id.tv_comment, "评分\t\t超级棒");
                    bean.setLevel("5");
                    if (isComment) bean.setVailved(true);
                    else bean.setVailved(false);
                    mSubMap.put(bean.getGoods_id(), bean);
                }
            }
        });

        EditText ed_conment = holder.getView(R.id.ed_conment);
        // The watcher of the row this EditText showed before is removed (it is kept in the tag), so
        // only this row's bean is written; the field then shows this row's comment.
        if (ed_conment.getTag() instanceof TextWatcher) {
            ed_conment.removeTextChangedListener((TextWatcher) ed_conment.getTag());
        }
        ed_conment.setText(bean.getContent());
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                isLeve = !"0".equals(bean.getLevel());
                String content = s.toString();
                // Empty text is stored as null, which the rating listener reads as no comment;
                // e.g. level 4 with text "ok" makes the bean valid, and clearing the text makes it
                // invalid again.
                if (!content.equals("")) {
                    isComment = true;
                    bean.setContent(content);
                    if (isLeve) bean.setVailved(true);
                    else bean.setVailved(false);
                    mSubMap.put(bean.getGoods_id(), bean);
                } else {
                    isComment = false;
                    bean.setContent(null);
                    if (isLeve) bean.setVailved(false);
                    else bean.setVailved(true);
                    mSubMap.put(bean.getGoods_id(), bean);
                }
            }
        };
        // The watcher is added after the setText above, so loading the stored comment does not run
        // it and rewrite the bean.
        ed_conment.addTextChangedListener(watcher);
        ed_conment.setTag(watcher);
    }

}

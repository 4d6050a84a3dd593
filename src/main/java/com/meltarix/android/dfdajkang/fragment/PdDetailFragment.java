/*
 * Shows the product detail page as a fragment that only inflates the fragment_pd_detail layout,
 * with no state, listeners or data loading of its own.
 */
package com.meltarix.android.dfdajkang.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltarix.android.dfdajkang.R;

/**
 *产品详情
 */
public class PdDetailFragment extends Fragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_pd_detail, container, false);
    }



}

/*
 * Base fragment that inflates the layout from getLayoutId, binds it with ButterKnife in
 * onViewCreated, then calls initViews, and forwards clicks to widgetOnClick. It keeps the host
 * typed as BaseActivity from onAttach onward.
 */
package com.fenbelix.sdk.common;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    public BaseActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not extend BaseActivity.
        activity = (BaseActivity) context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding before initViews lets initViews use the bound fields.
        ButterKnife.bind(this, view);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getLayoutId() == 0) {
            // A zero layout id fails fast here rather than returning a null view.
            throw new IllegalArgumentException("You must return a right contentView layout resource Id");
        } else {
            return inflater.inflate(getLayoutId(), null);
        }
    }

    /**
     * 点击事件回调
     */
    public abstract void widgetOnClick(View v);

    /**
     * 初始化事件监听以及显示数据
     */
    public abstract void initViews();

    protected abstract int getLayoutId();

    @Override
    public void onClick(View view) {
        widgetOnClick(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

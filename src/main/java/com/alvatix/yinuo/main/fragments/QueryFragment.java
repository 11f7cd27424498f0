/*
 * Hosts a single CreditFragment in fl_content and does nothing else. It uses no presenter and
 * keeps its inflated root view across view recreations, detaching it from any old parent before
 * returning it.
 */
package com.alvatix.yinuo.main.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velbetia.fire.R;
import com.alvatix.yinuo.misc.base.BaseFragment;
import com.alvatix.yinuo.misc.base.BasePresenter;

public class QueryFragment extends BaseFragment {

    private View rootView;
    private CreditFragment creditFragment;

    public static QueryFragment newInstance() {
        return new QueryFragment();
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returning null means this fragment runs without a presenter.
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The reused view is removed from its old parent first, because a view can have only one
        // parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_query, null);
        } else {
            ViewGroup group = (ViewGroup) rootView.getParent();
            if (group != null) {
                group.removeView(rootView);
            }
        }

        initView();
        return rootView;
    }

    private void initView() {
        // Runs on every onCreateView call, but adds the child only once: a kept or restored child
        // stays. commit() is asynchronous, so the child is attached when the child manager
        // executes pending transactions.
        if (getChildFragmentManager().findFragmentById(R.id.fl_content) != null) {
            return;
        }
        // Holds the instance added here; it stays null when an existing child was found.
        creditFragment = CreditFragment.newInstance();
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.add(R.id.fl_content, creditFragment).commit();
        ft.show(creditFragment);
    }
}

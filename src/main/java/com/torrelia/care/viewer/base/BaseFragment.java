/*
 * Base fragment that inflates the layout a subclass names and, once the host activity exists, runs
 * the subclass's initView and then loadData, in that order. It keeps the fragment manager it gets
 * at that point, so replaceFragment can swap a fragment into a container with a back-stack entry,
 * and popBackStack undoes the last such step.
 */
package com.torrelia.care.viewer.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public abstract class BaseFragment extends Fragment {
    protected View rootView;
    private FragmentManager fragmentManager;
    public abstract   int getLayoutId();
    protected abstract void initView();
    protected abstract void loadData();
    private FragmentTransaction transaction;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Captured only here, so replaceFragment must not be called before onActivityCreated has
        // run.
        fragmentManager = getFragmentManager();
        initView();
        loadData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    // 把fragment放入指定容器并提交事务
    public void replaceFragment(int containId, Fragment fragment){
        transaction = fragmentManager.beginTransaction();
        transaction.addToBackStack("");
        transaction.replace(containId,fragment );
        transaction.commit();
    }

    public   void popBackStack(){
        getFragmentManager().popBackStack();
    }



}

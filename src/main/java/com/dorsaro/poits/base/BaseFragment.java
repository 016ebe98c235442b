/*
 * Gives each tab one view setup path, where a subclass supplies only a layout id and optional
 * setup.
 */
package com.dorsaro.poits.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Base of the tabs: inflates getLayoutId(), binds it with ButterKnife, then calls initViews().
 */
public abstract class BaseFragment extends Fragment {

    protected abstract int getLayoutId();

    protected void initViews() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves attaching to the fragment manager, which adds the returned view to
        // container.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        // Must follow bind, so fields bound by ButterKnife are already set inside initViews.
        initViews();
        return view;
    }
}

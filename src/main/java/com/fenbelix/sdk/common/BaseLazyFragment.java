/*
 * Fragment base that defers loadData until tryLoadData has been reached twice, counting the first
 * visible-to-user hint and onActivityCreated. Whichever of the two comes first only sets the
 * loaded flag; the second triggers loadData, and any later call loads again. On detach it clears
 * the framework's private child FragmentManager field by reflection.
 */
package com.fenbelix.sdk.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.lang.reflect.Field;

/**
 * 支持懒加载的Fragment
 *
 */
public abstract class BaseLazyFragment extends BaseFragment {

    private boolean firstResume = true;
    private boolean firstVisible = true;
    private boolean firstHidden = true;
    private boolean loaded;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Only the first visible hint counts, so repeated page switches do not reload.
            if(firstVisible){
                firstVisible = false;
                tryLoadData();
            }
        } else {
            if (firstHidden) {
                firstHidden = false;
                onInvisible();
            }
        }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If no visible hint ever arrives, this call alone only sets the flag and loadData does
        // not run.
        tryLoadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // 通过反射清空子 FragmentManager
        try {
            // Fails with RuntimeException if the support Fragment class has no field with this
            // exact name.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    protected abstract void loadData();

    // 第一次调用只做标记，之后的调用才加载数据
    private synchronized void tryLoadData() {
        // The method is synchronized, so checking and setting loaded happen as one step.
        if (loaded) {
            loadData();
        } else {
            loaded = true;
        }
    }

    private void onInvisible(){

    }
}

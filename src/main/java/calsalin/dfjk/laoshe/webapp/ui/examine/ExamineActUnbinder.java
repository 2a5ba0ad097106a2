/*
 * Binds ExamineAct's annotated view fields when constructed and clears them on unbind. The
 * constructor looks up each required view by id in the source, casts it to the field's type and
 * writes it into the target's package-visible fields; the quoted field name is only the label
 * passed with each lookup. unbind sets the same fields and its own target reference to null. A
 * second call returns at once because target is already null. Binding must happen before
 * ExamineAct's initViews uses these views, and nothing may touch them after unbind.
 */
package calsalin.dfjk.laoshe.webapp.ui.examine;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import calsalin.dfjk.laoshe.webapp.R;

import com.fenbelix.sdk.widget.MultiStateView;
import com.fenbelix.sdk.widget.SimpleTitleView;
import com.fenbelix.sdk.widget.searchview.SearchView;
import com.fenbelix.sdk.widget.spinner.SpinnerViewTwo;

public class ExamineActUnbinder<T extends ExamineAct> implements Unbinder {
    protected T target;

    public ExamineActUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.mTitleView = finder.findRequiredViewAsType(source, R.id.title_simple_layout, "field 'mTitleView'", SimpleTitleView.class);
        target.mSearchView = finder.findRequiredViewAsType(source, R.id.search_layout, "field 'mSearchView'", SearchView.class);
        target.mCountTv = finder.findRequiredViewAsType(source, R.id.examine_count, "field 'mCountTv'", TextView.class);
        target.mSwipeRefresh = finder.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
        target.mMultiStateView = finder.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
        target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.stagecodeSv = finder.findRequiredViewAsType(source, R.id.stagecode_sv, "field 'stagecodeSv'", SpinnerViewTwo.class);
        target.orgidSv = finder.findRequiredViewAsType(source, R.id.orgid_sv, "field 'orgidSv'", SpinnerViewTwo.class);
        target.ordercodeSv = finder.findRequiredViewAsType(source, R.id.ordercode_sv, "field 'ordercodeSv'", SpinnerViewTwo.class);
        target.screenLl = finder.findRequiredViewAsType(source, R.id.screen_ll, "field 'screenLl'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        if (target == null) {
            return;
        }
        target.mTitleView = null;
        target.mSearchView = null;
        target.mCountTv = null;
        target.mSwipeRefresh = null;
        target.mMultiStateView = null;
        target.mRecyclerView = null;
        target.stagecodeSv = null;
        target.orgidSv = null;
        target.ordercodeSv = null;
        target.screenLl = null;
        target = null;
    }
}

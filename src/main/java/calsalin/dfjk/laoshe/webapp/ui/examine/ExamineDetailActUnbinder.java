/*
 * Binds ExamineDetailAct's five annotated views when constructed and clears them on unbind. Each
 * lookup is by id, is required, and casts to the field's type. unbind nulls the fields and then
 * its own target, so a repeated call does nothing. The detail screen may use these fields only
 * between construction and unbind.
 */
package calsalin.dfjk.laoshe.webapp.ui.examine;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import calsalin.dfjk.laoshe.webapp.R;

import com.fenbelix.sdk.widget.MultiStateView;
import com.fenbelix.sdk.widget.SimpleTitleView;

public class ExamineDetailActUnbinder<T extends ExamineDetailAct> implements Unbinder {
    protected T target;

    public ExamineDetailActUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.mTitleView = finder.findRequiredViewAsType(source, R.id.title_simple_layout, "field 'mTitleView'", SimpleTitleView.class);
        target.mCustomerInfoTv = finder.findRequiredViewAsType(source, R.id.examine_detail_customerInfo, "field 'mCustomerInfoTv'", TextView.class);
        target.mApplyMoneyTv = finder.findRequiredViewAsType(source, R.id.examine_detail_applyMoney, "field 'mApplyMoneyTv'", TextView.class);
        target.mMultiStateView = finder.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
        target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        if (target == null) {
            return;
        }
        target.mTitleView = null;
        target.mCustomerInfoTv = null;
        target.mApplyMoneyTv = null;
        target.mMultiStateView = null;
        target.mRecyclerView = null;
        target = null;
    }
}

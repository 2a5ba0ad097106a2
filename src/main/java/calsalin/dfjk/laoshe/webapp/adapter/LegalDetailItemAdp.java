/*
 * A typed BaseQuickAdapter for LegalDetaiInfolBean rows. Its protected constructor gives the
 * superclass a null context, layout id 0 and null data, and convert sets no views.
 */
package calsalin.dfjk.laoshe.webapp.adapter;

import calsalin.dfjk.laoshe.webapp.entitys.LegalDetaiInfolBean;

import com.fenbelix.sdk.widget.recyclerView.BaseQuickAdapter;
import com.fenbelix.sdk.widget.recyclerView.BaseViewHolder;

public class LegalDetailItemAdp extends BaseQuickAdapter<LegalDetaiInfolBean> {

    @Override protected void convert(BaseViewHolder holder, LegalDetaiInfolBean legalDetaiInfolBean) {

    }

    protected LegalDetailItemAdp() {
        super(null, 0, null);
    }
}

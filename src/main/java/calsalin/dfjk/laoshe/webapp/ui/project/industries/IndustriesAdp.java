/*
 * Binds a list of Code items to rows of the project_industries_item layout, showing each item's
 * label in the industries_text view; IndustriesSubFra builds one per level and reads items back by
 * position when a row is tapped.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.industries;

import android.content.Context;

import calsalin.dfjk.laoshe.webapp.R;

import com.fenbelix.sdk.widget.recyclerView.BaseQuickAdapter;
import com.fenbelix.sdk.widget.recyclerView.BaseViewHolder;
import com.fenbelix.sdk.widget.spinner.Code;

import java.util.List;

/**
 * industries adapter
 */
public class IndustriesAdp extends BaseQuickAdapter<Code>{

    public IndustriesAdp(Context context, List<Code> data) {
        super(context, R.layout.project_industries_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Code code) {
        holder.setText(R.id.industries_text,code.getLabel());
    }
}

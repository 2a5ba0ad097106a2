/*
 * Binds each SearchBean to a search_select_item row by putting its content into the row's text
 * view. A tap on the row's delete view sends the row's position to the DeleteListener given at
 * construction. The adapter does not remove the item itself.
 */
package com.fenbelix.sdk.widget.searchview;

import android.content.Context;
import android.view.View;

import com.fenbelix.sdk.R;
import com.fenbelix.sdk.widget.recyclerView.BaseQuickAdapter;
import com.fenbelix.sdk.widget.recyclerView.BaseViewHolder;

import java.util.List;

public class SearchAdp extends BaseQuickAdapter<SearchBean> {

    private DeleteListener deleteListener;

    public SearchAdp(Context ctx, List<SearchBean> datas, DeleteListener deleteListener) {
        super(ctx, R.layout.search_select_item, datas);
        this.deleteListener = deleteListener;
    }

    @Override
    protected void convert(final BaseViewHolder holder, SearchBean bean) {
        holder.setText(R.id.search_select_tv, bean.getContent());
        holder.setOnClickListener(R.id.search_select_delect, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder is captured as final so the position is read when the tap happens,
                // which takes account of rows removed earlier.
                deleteListener.onItemDelete(holder.getAdapterPosition());
            }
        });
    }


    public interface DeleteListener {
        void onItemDelete(int position);
    }
}

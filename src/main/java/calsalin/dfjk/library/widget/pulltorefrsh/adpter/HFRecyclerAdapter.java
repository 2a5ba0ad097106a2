/*
 * Adds headers and footers to an existing adapter by sending every real-item call of HFAdapter to
 * the wrapped adapter. Because HFAdapter rejects the types 7898 and 7899, the wrapped adapter must
 * not use them.
 */
package calsalin.dfjk.library.widget.pulltorefrsh.adpter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * 为{@link RecyclerView.Adapter}添加头部和底部的通用实现.
 */
public class HFRecyclerAdapter extends HFAdapter
{
	private RecyclerView.Adapter wrappedAdapter;

	public HFRecyclerAdapter(RecyclerView.Adapter wrappedAdapter)
	{
		this.wrappedAdapter = wrappedAdapter;
	}

	@Override
	public long getRealItemId(int position)
	{
		return wrappedAdapter.getItemId(position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateRealViewHolder(ViewGroup parent, int viewType)
	{
		return wrappedAdapter.onCreateViewHolder(parent, viewType);
	}

	@Override
	public int getRealItemCount()
	{
		return wrappedAdapter.getItemCount();
	}

	@Override
	public void onBindRealViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		// The position is already real, so the wrapped adapter sees its own indices.
		wrappedAdapter.onBindViewHolder(holder, position);
	}

	@Override
	public int getRealItemViewType(int position)
	{
		return wrappedAdapter.getItemViewType(position);
	}
}

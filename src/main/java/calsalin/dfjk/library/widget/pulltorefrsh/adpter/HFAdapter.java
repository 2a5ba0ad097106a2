/*
 * Shows a RecyclerView list as header views, then the subclass's real items, then footer views,
 * and maps each adapter position to one of the three by comparing it with the header count and the
 * real item count. Subclasses supply real items through the abstract methods and only ever see
 * real positions. Headers and footers share one holder type that wraps an empty FrameLayout, and
 * the view for the bound position is moved into it on each bind. The final overrides keep this
 * mapping fixed, so subclasses cannot bypass it.
 */
package calsalin.dfjk.library.widget.pulltorefrsh.adpter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class HFAdapter extends RecyclerView.Adapter
{
	/**
	 * Reserved view types for the header and footer containers; getItemViewType throws if a real
	 * item type equals either of them.
	 */
	private static final int TYPE_HEADER = 7898;
	private static final int TYPE_FOOTER = 7899;

	/**
	 * Only the value 3 has any effect: attachHeaderFooterView then makes headers and footers span
	 * the full width of a staggered grid.
	 */
	private int spanCount;
	private OnItemClickListener onItemClickListener;
	private OnItemLongClickListener onItemLongClickListener;

	/**
	 * The setters store the given list itself, so later changes to that list change the counts and
	 * positions.
	 */
	private List<View> headerViews = new ArrayList<>();
	private List<View> footerViews = new ArrayList<>();

	public void setHeaderViews(List<View> headerViews)
	{
		this.headerViews = headerViews;
	}

	public void setFooterViews(List<View> footerViews)
	{
		this.footerViews = footerViews;
	}

	public void setSpanCount(int spanCount)
	{
		this.spanCount = spanCount;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener)
	{
		this.onItemClickListener = onItemClickListener;
	}

	public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener)
	{
		this.onItemLongClickListener = onItemLongClickListener;
	}

	/**
	 * With 2 headers, adapter position 5 becomes real index 3; header positions give negative
	 * values.
	 */
	public int getRealPosition(int position)
	{
		return position - headerViews.size();
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		// The container starts empty; the actual header or footer view is put into it in
		// onBindViewHolder.
		if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER)
		{
			FrameLayout container = new FrameLayout(parent.getContext());
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			container.setLayoutParams(layoutParams);
			return new HeaderFooterViewHolder(container);
		} else
		{
			return onCreateRealViewHolder(parent, viewType);
		}
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		if (isHeaderPosition(position))
		{
			// Header positions start at 0, so the position is the header index directly.
			View headerView = headerViews.get(position);
			attachHeaderFooterView((HeaderFooterViewHolder) holder, headerView);
		} else if (isFooterPosition(position))
		{
			// With 2 headers and 10 real items, position 13 maps to footer index 1.
			View footerView = footerViews.get(position - getRealItemCount() - headerViews.size());
			attachHeaderFooterView((HeaderFooterViewHolder) holder, footerView);
		} else
		{
			// The listeners are set again on every bind so that they refer to the current holder;
			// they read the position only when the click happens.
			holder.itemView.setOnClickListener(new ItemClickHandler(holder));
			holder.itemView.setOnLongClickListener(new ItemLongClickHandler(holder));
			onBindRealViewHolder(holder, getRealPosition(position));
		}
	}

	private boolean isHeaderPosition(int position)
	{
		return position < headerViews.size();
	}

	private void attachHeaderFooterView(HeaderFooterViewHolder holder, View targetView)
	{
		if (spanCount == 3)
		{
			StaggeredGridLayoutManager.LayoutParams staggeredParams = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			staggeredParams.setFullSpan(true);
			holder.itemView.setLayoutParams(staggeredParams);
		}
		// A view can have only one parent, so it is detached from an earlier container, such as
		// another recycled holder, before being added here.
		if (targetView.getParent() != null)
		{
			((ViewGroup) targetView.getParent()).removeView(targetView);
		}
		holder.container.removeAllViews();
		holder.container.addView(targetView);
	}

	private boolean isFooterPosition(int position)
	{
		return position >= headerViews.size() + getRealItemCount();
	}

	@Override
	public final int getItemViewType(int position)
	{
		if (isHeaderPosition(position))
		{
			return TYPE_HEADER;
		} else if (isFooterPosition(position))
		{
			return TYPE_FOOTER;
		} else
		{
			int viewType = getRealItemViewType(getRealPosition(position));
			// Real and reserved types share the same int space, so a collision would make
			// onCreateViewHolder build a container instead of the real holder.
			if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER)
			{
				throw new IllegalArgumentException("Item type cannot equal " + TYPE_HEADER + " or " + TYPE_FOOTER);
			} else
			{
				return viewType;
			}
		}
	}

	@Override
	public final long getItemId(int position)
	{
		return getRealItemId(getRealPosition(position));
	}

	public long getRealItemId(int position)
	{
		return super.getItemId(position);
	}

	@Override
	public final int getItemCount()
	{
		return headerViews.size() + getRealItemCount() + footerViews.size();
	}

	public abstract RecyclerView.ViewHolder onCreateRealViewHolder(ViewGroup parent, int viewType);

	public abstract void onBindRealViewHolder(RecyclerView.ViewHolder holder, int position);

	public abstract int getRealItemCount();

	/**
	 * Returns RecyclerView.Adapter's default type, 0; override to give real items several types,
	 * any except 7898 and 7899.
	 */
	public int getRealItemViewType(int position)
	{
		return super.getItemViewType(position);
	}

	/**
	 * Hooks called after any registered listener on each click or long click, with the real
	 * position; they do nothing by default.
	 */
	protected void onItemClicked(RecyclerView.ViewHolder holder, int realPosition)
	{}

	protected void onItemLongClicked(RecyclerView.ViewHolder holder, int realPosition)
	{}

	private class ItemClickHandler implements View.OnClickListener
	{
		private RecyclerView.ViewHolder holder;

		public ItemClickHandler(RecyclerView.ViewHolder holder)
		{
			this.holder = holder;
		}

		@Override
		public void onClick(View v)
		{
			// getLayoutPosition is read at click time, so it reflects moves since binding; the
			// header count is then subtracted.
			int realPosition = getRealPosition(holder.getLayoutPosition());
			if (onItemClickListener != null)
			{
				onItemClickListener.onItemClick(HFAdapter.this, holder, realPosition);
			}
			onItemClicked(holder, realPosition);
		}
	}

	private class ItemLongClickHandler implements View.OnLongClickListener
	{
		private RecyclerView.ViewHolder holder;

		public ItemLongClickHandler(RecyclerView.ViewHolder holder)
		{
			this.holder = holder;
		}

		@Override
		public boolean onLongClick(View v)
		{
			int realPosition = getRealPosition(holder.getLayoutPosition());
			if (onItemLongClickListener != null)
			{
				onItemLongClickListener.onItemLongClick(HFAdapter.this, holder, realPosition);
			}
			onItemLongClicked(holder, realPosition);
			// Returning true marks the long press as consumed.
			return true;
		}
	}

	public static class HeaderFooterViewHolder extends RecyclerView.ViewHolder
	{
		FrameLayout container;

		public HeaderFooterViewHolder(View itemView)
		{
			super(itemView);
			// The cast expects itemView to be a FrameLayout, which is what onCreateViewHolder
			// supplies.
			container = (FrameLayout) itemView;
		}
	}

	public interface OnItemClickListener
	{
		void onItemClick(HFAdapter adapter, RecyclerView.ViewHolder holder, int position);
	}

	public interface OnItemLongClickListener
	{
		void onItemLongClick(HFAdapter adapter, RecyclerView.ViewHolder holder, int position);
	}
}

/*
 * Singly linked chain of PtrUIHandler entries that acts as one PtrUIHandler itself. Each callback
 * walks from this node along next and forwards to every non-null handler, in the order they were
 * added. create returns an empty head; addHandler fills the head first, then appends new nodes at
 * the tail.
 */
package calsalin.dfjk.library.widget.pulltorefrsh.handler;

import calsalin.dfjk.library.widget.pulltorefrsh.indicator.PtrIndicator;
import calsalin.dfjk.library.widget.pulltorefrsh.view.DfjkPtrFrameLayout;

public class PtrUIHandlerHolder implements PtrUIHandler {

	private PtrUIHandler handler;
	private PtrUIHandlerHolder next;

	private PtrUIHandlerHolder()
	{}

	public static void addHandler(PtrUIHandlerHolder head, PtrUIHandler ptrUIHandler)
	{
		// Null arguments are ignored without error.
		if (ptrUIHandler == null || head == null)
		{
			return;
		}
		if (head.handler == null)
		{
			head.handler = ptrUIHandler;
		} else
		{
			while (true)
			{
				// The duplicate check compares identity node by node, so the same instance is
				// added only once, while an equal but distinct instance is added again.
				if (head.containsHandler(ptrUIHandler))
				{
					break;
				}
				if (head.next == null)
				{
					PtrUIHandlerHolder newHolder = new PtrUIHandlerHolder();
					newHolder.handler = ptrUIHandler;
					head.next = newHolder;
					break;
				}
				head = head.next;
			}
		}
	}

	private boolean containsHandler(PtrUIHandler handler)
	{
		return getHandler() != null && getHandler() == handler;
	}

	public static PtrUIHandlerHolder create()
	{
		return new PtrUIHandlerHolder();
	}

	@Override
	public void onUIReset(DfjkPtrFrameLayout frame)
	{
		PtrUIHandlerHolder current = this;
		// A do-while loop visits the head even when it has no next node, and it skips nodes whose
		// handler is null.
		do
		{
			if (current.getHandler() != null)
			{
				current.getHandler().onUIReset(frame);
			}
		} while ((current = current.next) != null);
	}

	private PtrUIHandler getHandler()
	{
		return handler;
	}

	@Override
	public void onUIRefreshPrepare(DfjkPtrFrameLayout frame)
	{
		// Unlike the other callbacks, this one stops early when the head has no handler; because
		// addHandler fills the head first, an empty head means an empty chain.
		if (!hasHandler())
		{
			return;
		}
		PtrUIHandlerHolder current = this;
		do
		{
			if (current.getHandler() != null)
			{
				current.getHandler().onUIRefreshPrepare(frame);
			}
		} while ((current = current.next) != null);
	}

	public boolean hasHandler()
	{
		return handler != null;
	}

	@Override
	public void onUIRefreshBegin(DfjkPtrFrameLayout frame)
	{
		PtrUIHandlerHolder current = this;
		do
		{
			if (current.getHandler() != null)
			{
				current.getHandler().onUIRefreshBegin(frame);
			}
		} while ((current = current.next) != null);
	}

	@Override
	public void onUIRefreshComplete(DfjkPtrFrameLayout frame)
	{
		PtrUIHandlerHolder current = this;
		do
		{
			if (current.getHandler() != null)
			{
				current.getHandler().onUIRefreshComplete(frame);
			}
		} while ((current = current.next) != null);
	}

	@Override
	public void onUIPositionChange(DfjkPtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator)
	{
		PtrUIHandlerHolder current = this;
		do
		{
			if (current.getHandler() != null)
			{
				current.getHandler().onUIPositionChange(frame, isUnderTouch, status, ptrIndicator);
			}
		} while ((current = current.next) != null);
	}
}

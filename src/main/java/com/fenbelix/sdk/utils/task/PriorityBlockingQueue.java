package com.fenbelix.sdk.utils.task;

import java.util.AbstractQueue;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Unbounded work queue for a TaskExecutor: elements leave by Priority (declaration order, UI_TOP
 * first) and, within one priority, in the order they came in. An element gives its priority by
 * implementing {@link Prioritized}; any other element counts as {@link Priority#DEFAULT}.
 */
public class PriorityBlockingQueue<E> extends AbstractQueue<E> implements BlockingQueue<E> {

    public interface Prioritized {
        Priority getPriority();
    }

    private final AtomicLong sequence = new AtomicLong();
    private final java.util.concurrent.PriorityBlockingQueue<Entry<E>> queue =
            new java.util.concurrent.PriorityBlockingQueue<>();

    private static class Entry<E> implements Comparable<Entry<E>> {
        final E element;
        final int priority;
        final long order;

        Entry(E element, long order) {
            this.element = element;
            this.priority = (element instanceof Prioritized && ((Prioritized) element).getPriority() != null)
                    ? ((Prioritized) element).getPriority().ordinal() : Priority.DEFAULT.ordinal();
            this.order = order;
        }

        @Override
        public int compareTo(Entry<E> other) {
            if (priority != other.priority) {
                return priority < other.priority ? -1 : 1;
            }
            return order < other.order ? -1 : (order == other.order ? 0 : 1);
        }
    }

    private Entry<E> wrap(E element) {
        if (element == null) {
            throw new NullPointerException();
        }
        return new Entry<>(element, sequence.getAndIncrement());
    }

    private static <E> E unwrap(Entry<E> entry) {
        return entry != null ? entry.element : null;
    }

    @Override
    public boolean offer(E e) {
        return queue.offer(wrap(e));
    }

    @Override
    public void put(E e) {
        queue.put(wrap(e));
    }

    @Override
    public boolean offer(E e, long timeout, TimeUnit unit) {
        return queue.offer(wrap(e), timeout, unit);
    }

    @Override
    public E take() throws InterruptedException {
        return queue.take().element;
    }

    @Override
    public E poll(long timeout, TimeUnit unit) throws InterruptedException {
        return unwrap(queue.poll(timeout, unit));
    }

    @Override
    public E poll() {
        return unwrap(queue.poll());
    }

    @Override
    public E peek() {
        return unwrap(queue.peek());
    }

    @Override
    public int size() {
        return queue.size();
    }

    @Override
    public int remainingCapacity() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean remove(Object o) {
        for (Entry<E> entry : queue) {
            if (entry.element.equals(o)) {
                return queue.remove(entry);
            }
        }
        return false;
    }

    @Override
    public int drainTo(Collection<? super E> c) {
        return drainTo(c, Integer.MAX_VALUE);
    }

    @Override
    public int drainTo(Collection<? super E> c, int maxElements) {
        List<Entry<E>> drained = new ArrayList<>();
        queue.drainTo(drained, maxElements);
        for (Entry<E> entry : drained) {
            c.add(entry.element);
        }
        return drained.size();
    }

    /**
     * Iterates over a snapshot in no particular order; remove() takes the element out of the queue.
     */
    @Override
    public Iterator<E> iterator() {
        final Iterator<Entry<E>> entries = new ArrayList<>(queue).iterator();
        return new Iterator<E>() {
            private Entry<E> last;

            @Override
            public boolean hasNext() {
                return entries.hasNext();
            }

            @Override
            public E next() {
                last = entries.next();
                return last.element;
            }

            @Override
            public void remove() {
                if (last == null) {
                    throw new IllegalStateException();
                }
                queue.remove(last);
                last = null;
            }
        };
    }
}

/*
 * Orders queued work by the Priority each element reports, with plain Runnables falling back to
 * DEFAULT, so a task that overrides getPriority can overtake others waiting in the same pool.
 */
package com.fenbelix.sdk.utils.task;

import java.util.Comparator;

/**
 * Unbounded work queue for a TaskExecutor: elements leave by Priority (declaration order, UI_TOP
 * first). An element gives its priority by implementing {@link Prioritized}; any other element
 * counts as {@link Priority#DEFAULT}.
 */
public class PriorityBlockingQueue<E> extends java.util.concurrent.PriorityBlockingQueue<E> {

    public interface Prioritized {
        Priority getPriority();
    }

    public PriorityBlockingQueue() {
        super(11, new Comparator<E>() {
            @Override
            public int compare(E a, E b) {
                // Elements of equal priority compare as 0 and leave in no guaranteed order.
                return priority(a).compareTo(priority(b));
            }
        });
    }

    private static Priority priority(Object element) {
        Priority p = element instanceof Prioritized ? ((Prioritized) element).getPriority() : null;
        return p != null ? p : Priority.DEFAULT;
    }
}

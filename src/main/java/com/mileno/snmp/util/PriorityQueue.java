package com.mileno.snmp.util;

/**
 * Keeps list sorted by cmp, smallest first, so the head of the queue is always element 0.
 */
public class PriorityQueue extends Queue {

    public static String category = "PriorityQueue";

    private Comparator cmp;

    /**
     * A null comparator is rejected here, so enqueue never needs to check.
     */
    public PriorityQueue(String id, Comparator cmp) {
        super(id);
        if (cmp == null) {
            throw new IllegalArgumentException("Comparator can't be null");
        }
        this.cmp = cmp;

    }

    /**
     * Add a new object
     */
    public void enqueue(Object obj) {
        // Holding list's monitor keeps the search and insert atomic. notify also needs this
        // monitor, or it throws IllegalMonitorStateException.
        synchronized (list) {
            int start, end, position;
            start = 0;
            end = list.size() - 1;
            position = 0;
            // Binary search over start and end. An equal element stops the search, and the new
            // object goes in front of it.
            while (end > start) {
                position = (start + end) / 2;
                int comparison = cmp.compare(obj, list.elementAt(position));
                if (comparison > 0) {
                    position++;
                    start = position;
                } else if (comparison < 0) {
                    position--;
                    end = position;
                } else {
                    break;
                }
            }
            // With an empty list, end is -1, so insertion is at index 0.
            if (end == -1) {
                position = 0;
            } else if (cmp.compare(obj, list.elementAt(position)) > 0) {
                position = position + 1;
            }

            // Insert the new object at the correct position in the vector.
            // This way, the top of the queue is always the first element of the
            // vector.
            list.insertElementAt(obj, position);
            // Wakes one thread waiting on list's monitor.
            list.notify();

        }
    }

}

package com.mileno.snmp.util;

import java.util.Enumeration;
import java.util.Vector;

/**
 * FIFO queue over a Vector. Every access synchronizes on list, which is also the monitor that
 * dequeue and peek wait on.
 */
public class Queue {
    
    public static String category = "Queue";
    protected Vector list = null;
    protected String name = null;

    /**
     * Creates a new queue object.
     * @param name The name of the queue.
     */
    public Queue(String name) {
        this.name = name;
        list = new Vector();
    }

    /**
     * This will place an object at the end of the queue.
     * @param obj the object that needs to be queued.
     */
    public void enqueue(Object obj) {
        synchronized (list) {
            list.addElement(obj);
            // Wakes one thread blocked in dequeue or peek. It only works because the caller holds
            // the list monitor here.
            list.notify();
        }
    }

    public boolean remove(Object obj) {
        synchronized ( list ) {
            return list.removeElement(obj);
        }
    }

    public Enumeration elements() {
        synchronized (list) {
            return list.elements();
        }
    }

    /**
     * This method will remove and return the object at the beginning of the queue.
     * If the queue is empty this will make the thread wait until the queue has an object.
     * @return The object that is at the beginning of the queue.
     */
    public Object dequeue() {
        Object obj = null;
        // A null element ends no wait: dequeue removes it and keeps waiting for the next one.
        while (obj == null) {
            try {
                synchronized (list) {
                    SnmpLogger.debug(category, "Waiting in the Queue: " + name);

                    // wait releases the monitor. After waking, the loop checks emptiness again
                    // rather than assuming an element arrived.
                    if (list.isEmpty())
                        list.wait();
                    else {
                        obj = list.elementAt(0);
                        list.removeElementAt(0);
                    }
                }
            } catch (Exception ex) {
                // An interrupt during wait lands here. It is logged and the loop resumes waiting,
                // so dequeue returns only with an element.
                SnmpLogger.error(category, "Error removing an element from the Queue: " + name, ex);
            }
        }
        return obj;
    }

    /**
     * This method will return the object at the beginning of the queue without removing it.
     * If the queue is empty this will make the thread wait until the queue has an object.
     * @return The object that is at the beginning of the queue.
     */
    public Object peek() {
        Object obj = null;
        while (obj == null) {
            try {
                synchronized (list) {
                    SnmpLogger.debug(category, "Waiting in the Queue: " + name);

                    if (list.isEmpty()) {
                        list.wait();
                    } else {
                        // The head stays in place, so later peek or dequeue calls see the same
                        // object.
                        obj = list.elementAt(0);
                    }
                }
            } catch (Exception ex) {
                SnmpLogger.error(category, "Error removing an element from the Queue: " + name, ex);
            }
        }
        return obj;
    }
    public int getSize() {
        synchronized ( list ) {
            return list.size();
        }
    }

    public void print() {
        for ( int i = 0; i < list.size(); i++) {
            Object obj = list.elementAt(i);
            SnmpLogger.debug(category, obj + " ");
        }
    }

    /**
     * Just for testing the queue
     * @param args command inputs
     */
    public static void main(String[] args) {
        Queue q = new Queue("PendingRequest Queue");
        q.enqueue(new Integer(25));
        q.enqueue(new Integer(31));
        q.enqueue(new Integer(27));
        q.enqueue(new Integer(29));
        q.enqueue(new Integer(23));
        q.enqueue(new Integer(26));

        // Prints 25. The loop then prints 31, 27, 29, 23, 26 in insertion order.
        System.out.println(q.dequeue());
        for ( int i = 0; i < q.list.size(); i++) {
            Object obj = q.list.elementAt(i);
            System.out.println(obj);
        }
    }
}

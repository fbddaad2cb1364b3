/*
 * Holds one shared subject that keeps a list of observers and calls each of them after changeState
 * flips a boolean flag. Adding or removing an observer locks the list first. A null observer, an
 * observer added twice, or removal of one that is not in the list throws an exception.
 */
package com.dj.SpotRemover.Interface;

import java.util.ArrayList;

public class ConcreteSubject implements Subject {

    private boolean state;
    /**
     * Created when the class loads. getInstance always returns this object, and the private
     * constructor keeps other code from making more.
     */
    private static final ConcreteSubject CONCRETE_SUBJECT = new ConcreteSubject();
    private ArrayList<Observer> list = new ArrayList<Observer>();

    private ConcreteSubject() {

    }

    public static ConcreteSubject getInstance() {
        return CONCRETE_SUBJECT;
    }

    @Override
    public void add(Observer observer) {
        if (observer == null) {
            throw new IllegalArgumentException("The observer is null.");
        } else {
            // The duplicate check and the add run under one lock, so two threads cannot both add
            // the same observer.
            synchronized (list) {
                if (list.contains(observer)) {
                    throw new IllegalStateException("Observer " + observer
                            + " is already registered.");
                }
                list.add(observer);
            }
        }
    }


    public void changeState(int position) {
        // Flips the flag on each call, so the first call sends true, the second false, and so on.
        state = !state;
        notifyObserver(state, position);
    }

    @Override
    public void remove(Observer observer) {
        if (observer == null) {
            throw new IllegalArgumentException("The observer is null.");
        } else {
            synchronized (list) {
                if (list.indexOf(observer) == -1) {
                    throw new IllegalStateException("Observer" + observer
                            + "was not registered");
                }
                list.remove(observer);
            }
        }
    }

    // 通知更新
    @Override
    public void notifyObserver(boolean state, int position) {
        // Calls updateNotify on each observer in the order they were added; the observer receives
        // no arguments.
        for (Observer observer : list) {
            observer.updateNotify();
        }
    }
}

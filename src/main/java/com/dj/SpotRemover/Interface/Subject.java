package com.dj.SpotRemover.Interface;

/**
 * Implementations decide whether to use the flag and position passed to notifyObserver.
 */
public interface Subject {


    /**
     * 完成注册
     * @param observer
     */
    public void add(Observer observer);

    /**
     * 完成注册撤离
     * @param observer
     */
    public void remove(Observer observer);

    /**
     * 完成通知功能
     * @param state
     */
    public void notifyObserver(boolean state, int position);
}

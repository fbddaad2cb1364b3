/*
 * Declares the callback that a subject calls on each registered observer.
 */
package com.dj.SpotRemover.Interface;

public interface Observer {

    /**
     * 这是消息回执
     */
    public void updateNotify();
}

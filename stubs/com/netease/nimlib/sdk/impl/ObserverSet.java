/*
 * Stand-in for the NetEase NIM SDK's internal observer registry: the observers registered through a
 * *ServiceObserve method (register true adds, false removes), each told of an event on the main
 * thread.
 */
package com.netease.nimlib.sdk.impl;

import com.netease.nimlib.sdk.Observer;

import java.util.ArrayList;
import java.util.List;

final class ObserverSet<T> {
    private final List<Observer<T>> observers = new ArrayList<>();

    synchronized void register(Observer<T> observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }

    synchronized boolean isEmpty() {
        return observers.isEmpty();
    }

    void notifyAll(final T event) {
        final List<Observer<T>> copy;
        synchronized (this) {
            copy = new ArrayList<>(observers);
        }
        SdkCore.post(() -> {
            for (Observer<T> observer : copy) {
                observer.onEvent(event);
            }
        });
    }
}

/*
 * A single process-wide Observable, created lazily on the first getInstance call, through which
 * observers learn that the background changed. notifyBackgroundChanged sets the changed flag
 * first, because Observable ignores notifyObservers otherwise.
 */
package com.teltevo.lovediary.observable;

import java.util.Observable;

public class BackgroundChangeObservable extends Observable {
    private static BackgroundChangeObservable instance;

    private BackgroundChangeObservable() {
    }

    public static BackgroundChangeObservable getInstance() {
        if (instance == null) {
            instance = new BackgroundChangeObservable();
        }
        return instance;
    }

    public void notifyBackgroundChanged() {
        setChanged();
        notifyObservers();
    }
}

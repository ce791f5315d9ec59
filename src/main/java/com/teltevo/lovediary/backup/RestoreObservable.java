/*
 * Creates one shared Observable on first use. notifyRestoreSuccess calls setChanged first, because
 * Observable.notifyObservers does nothing unless the object is marked changed.
 */
package com.teltevo.lovediary.backup;

import java.util.Observable;

/**
 * Process-wide singleton that tells its observers a restore has finished.
 */
public class RestoreObservable extends Observable {
    private static RestoreObservable instance;

    private RestoreObservable() {
    }

    public static RestoreObservable getInstance() {
        if (instance == null) {
            instance = new RestoreObservable();
        }
        return instance;
    }

    public void notifyRestoreSuccess() {
        setChanged();
        notifyObservers();
    }
}

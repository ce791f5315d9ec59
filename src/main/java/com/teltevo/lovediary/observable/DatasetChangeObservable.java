/*
 * A lazily created single Observable for announcing that the dataset changed. notifyDatasetChanged
 * sets the changed flag first; without it notifyObservers would send nothing.
 */
package com.teltevo.lovediary.observable;

import java.util.Observable;

public class DatasetChangeObservable extends Observable {
    private static DatasetChangeObservable instance;

    private DatasetChangeObservable() {
    }

    public static DatasetChangeObservable getInstance() {
        if (instance == null) {
            instance = new DatasetChangeObservable();
        }
        return instance;
    }

    public void notifyDatasetChanged() {
        setChanged();
        notifyObservers();
    }
}

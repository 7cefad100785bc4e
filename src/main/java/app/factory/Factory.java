/*
 * newList takes a capacity, and create returns one instance per call.
 */
package app.factory;

import java.util.List;

/**
 * Makes new instances of T, and lists of them presized to a capacity.
 */
public interface Factory<T> {

    List<T> newList(int size);

    T create();
}

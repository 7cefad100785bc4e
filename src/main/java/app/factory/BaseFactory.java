/*
 * Subclasses decide how each T is built by implementing create.
 */
package app.factory;

/**
 * Makes new instances of T for the pools in app.pool.
 */
public abstract class BaseFactory<T> {

    public abstract T create();
}

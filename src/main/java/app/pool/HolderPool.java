/*
 * Singleton BaseFactory whose create method returns a new Holder on each call; the rest comes from
 * BaseFactory.
 */
package app.pool;

import app.data.Holder;
import app.factory.BaseFactory;

public class HolderPool extends BaseFactory<Holder> {

    private static final HolderPool INSTANCE = new HolderPool();

    private HolderPool() {
    }

    public static HolderPool getInstance() {
        return INSTANCE;
    }

    @Override
    public Holder create() {
        return new Holder();
    }
}

/*
 * Singleton factory that returns new HolderItem objects and empty lists presized for a count.
 */
package app.pool;

import app.data.HolderItem;
import app.factory.Factory;

import java.util.ArrayList;
import java.util.List;

public class HolderListPool implements Factory<HolderItem> {

    private static final HolderListPool INSTANCE = new HolderListPool();

    private HolderListPool() {
    }

    public static HolderListPool getInstance() {
        return INSTANCE;
    }

    @Override
    public List<HolderItem> newList(int size) {
        // size is only the initial capacity; the returned list is always empty.
        return new ArrayList<>(size);
    }

    @Override
    public HolderItem create() {
        return new HolderItem();
    }
}

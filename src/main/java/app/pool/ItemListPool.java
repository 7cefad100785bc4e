/*
 * Singleton factory that returns new Item objects and empty ArrayLists presized for a count.
 */
package app.pool;

import app.data.Item;
import app.factory.Factory;

import java.util.ArrayList;
import java.util.List;

public class ItemListPool implements Factory<Item> {

    private static final ItemListPool INSTANCE = new ItemListPool();

    private ItemListPool() {
    }

    public static ItemListPool getInstance() {
        return INSTANCE;
    }

    @Override
    public List<Item> newList(int size) {
        // The list starts empty; size only sets its initial capacity.
        return new ArrayList<>(size);
    }

    @Override
    public Item create() {
        return new Item();
    }
}

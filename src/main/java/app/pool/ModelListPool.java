/*
 * Singleton factory that returns new ModelItem objects and empty ArrayLists presized for a given
 * count.
 */
package app.pool;

import app.data.ModelItem;
import app.factory.Factory;

import java.util.ArrayList;
import java.util.List;

public class ModelListPool implements Factory<ModelItem> {

    private static final ModelListPool INSTANCE = new ModelListPool();

    private ModelListPool() {
    }

    public static ModelListPool getInstance() {
        return INSTANCE;
    }

    @Override
    public List<ModelItem> newList(int size) {
        // The list starts empty; size only sets its initial capacity, so a negative size throws.
        return new ArrayList<>(size);
    }

    @Override
    public ModelItem create() {
        return new ModelItem();
    }
}

/*
 * Singleton BaseFactory whose create method returns a new ViewData on each call; the rest comes
 * from BaseFactory.
 */
package app.pool;

import app.data.ViewData;
import app.factory.BaseFactory;

public class ViewPool extends BaseFactory<ViewData> {

    private static final ViewPool INSTANCE = new ViewPool();

    private ViewPool() {
    }

    public static ViewPool getInstance() {
        return INSTANCE;
    }

    @Override
    public ViewData create() {
        return new ViewData();
    }
}

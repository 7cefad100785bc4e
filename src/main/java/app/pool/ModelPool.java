/*
 * Singleton BaseFactory whose create method returns a new Model on each call; the rest comes from
 * BaseFactory.
 */
package app.pool;

import app.data.Model;
import app.factory.BaseFactory;

public class ModelPool extends BaseFactory<Model> {

    private static final ModelPool INSTANCE = new ModelPool();

    private ModelPool() {
    }

    public static ModelPool getInstance() {
        return INSTANCE;
    }

    @Override
    public Model create() {
        return new Model();
    }
}

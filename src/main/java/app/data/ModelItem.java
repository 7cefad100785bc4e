package app.data;

/**
 * The plain object that app.pool hands out.
 */
public class ModelItem {
}

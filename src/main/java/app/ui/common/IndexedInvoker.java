package app.ui.common;

import kotlin.Unit;

/**
 * Invokes the underlying method with the stored index.
 */
public final class IndexedInvoker implements kotlin.jvm.functions.Function0<Unit> {
    /**
     * Callback interface that receives the stored index.
     */
    public interface ItemResolver {
        /**
         * Called once per invoke with the index fixed at construction, so every call for this
         * instance sees the same value.
         */
        Unit resolve(int index);
    }

    final ItemResolver resolver;
    final int index;

    public IndexedInvoker(ItemResolver resolver, int index) {
        this.resolver = resolver;
        this.index = index;
    }

    @Override
    public Unit invoke() {
        // Returns whatever the resolver returns for the stored index.
        return resolver.resolve(index);
    }
}

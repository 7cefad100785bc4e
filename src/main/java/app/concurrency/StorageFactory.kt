package app.concurrency

/** Creates the lazy values, maps and functions of this package */
interface StorageFactory {

    /** Create a [Provider2] */
    fun <T> createProvider(factory: () -> T): Provider2<T>

    /** Create a [LazyValue] with given [initializer], [name] and [cleanup] */
    fun <T> createLazyValueWithCallbacks(
        initializer: () -> T,
        name: (initialized: Boolean) -> T?,
        cleanup: ((T) -> Unit)?
    ): LazyValue<T>

    /** Create a [Predicate] whose values are produced by [compute] */
    fun <K, V> createMemoizedFunction(
        compute: (K) -> V
    ): Predicate<K, V>

    /**
     * Unlike the other members this returns a value rather than a wrapper, and the result is
     * nullable even though initializer returns T.
     */
    fun <T> getOrCompute(
        initializer: () -> T
    ): T?

    /** Create a [LazyMap] */
    fun <K, V> createLazyMap(): LazyMap<K, V>

    /** Create a [ValueMap] */
    fun <K, V> createValueMap(): ValueMap<K, V>

    /** Create a [Transformer] whose values are produced by [compute] */
    fun <K, V> createCachedFunction(
        compute: (K) -> V
    ): Transformer<K, V>

    /** Create a [LazyValue] */
    fun <T> createLazyValue(
        initializer: () -> T
    ): LazyValue<T>

    /** Create a [LazyValue] with given [initializer] and [default] value */
    fun <T> createLazyValueWithDefault(
        initializer: () -> T,
        default: T
    ): LazyValue<T>
}

/*
 * A property delegate that holds one value and lets subclasses veto or react to writes. setValue
 * first asks beforeChange, and only when that returns true does it store the new value and report
 * it through afterChange; reads just return the stored value.
 */
package delegate

import kotlin.reflect.KProperty

internal abstract class ObservableProperty<V : Any> (initialValue: V): ReadWriteProperty<Any?, V> {

    private var value: V = initialValue

    protected open fun afterChange(property: KProperty<*>, oldValue: V, newValue: V) { }

    protected open fun beforeChange(property: KProperty<*>, oldValue: V, newValue: V) : Boolean = true

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: V) {
        val oldValue = this.value
        if (beforeChange(property, oldValue, value)) {
            this.value = value
            afterChange(property, oldValue, value)
        }
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): V {
        return value
    }
}

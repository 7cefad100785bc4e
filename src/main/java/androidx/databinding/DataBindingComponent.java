package androidx.databinding;

/**
 * The app's binding component. The data binding compiler writes this interface with one getter for
 * each binding adapter that is an instance method; the app's adapters are all static, so it has none.
 */
public interface DataBindingComponent {
}

/*
 * Supplies the mapper that DataBindingUtil uses, with the app package's mapper added by name
 * rather than by a class reference.
 */
package androidx.databinding;

/**
 * The mapper that DataBindingUtil creates. The app's mapper is added by package name, the way the
 * data binding compiler adds a feature module's mapper: MergedDataBinderMapper loads
 * com.jallelor.cupist.DataBinderMapperImpl when it first looks a layout up, and that mapper names
 * the library's base adapters mapper as its dependency.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  /**
   * Package-private: only code in androidx.databinding can create it.
   */
  DataBinderMapperImpl() {
    addMapper("com.jallelor.cupist");
  }
}

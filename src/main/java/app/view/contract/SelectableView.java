/*
 * Generic view contract reporting loading state and a selected value of type T.
 */
package app.view.contract;

public interface SelectableView<T> {

    void dismissLoading();

    void setLoading(boolean show);

    void onSelected(T selected);
}

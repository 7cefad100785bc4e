/*
 * Base for a data-bound list screen: it holds four views handed in by a subclass constructor, plus
 * two protected variables, an ImageLoader and a FaqStore. Subclasses implement both setters and
 * decide how those variables reach the views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jallelor.cupist.view.AlphaDividerView;
import faq.FaqStore;
import app.common.util.ImageLoader;

public abstract class ListScreenBinding extends ViewDataBinding {

    protected ImageLoader headerViewModel;

    protected FaqStore loadingViewModel;

    public final ConstraintLayout rootLayout;

    public final ImageView iconView;

    public final RecyclerView recyclerView;

    public final AlphaDividerView dividerView;

    public abstract void setHeaderViewModel(@Nullable ImageLoader v);

    public abstract void setLoadingViewModel(@Nullable FaqStore v);

    /**
     * localFieldCount goes to ViewDataBinding, which sizes its observer slots from it; the four
     * views come from the subclass's own view lookup.
     */
    protected ListScreenBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout rootLayout, ImageView iconView, RecyclerView recyclerView, AlphaDividerView dividerView) {
        super(bindingComponent, root, localFieldCount);

        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.recyclerView = recyclerView;
        this.dividerView = dividerView;
    }
}

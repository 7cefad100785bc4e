/*
 * A type 3 row; in JobPresenterImpl its children are a category's held-back DataItems, in category
 * order.
 */
package jobitem;

import java.util.List;

/**
 * The "more" row of a category: the jobs it holds back until it is tapped.
 */
public class JobGroup extends JobItem {
    public final List<JobItem> children;

    public JobGroup(List<JobItem> children) {
        super(3);
        this.children = children;
    }
}

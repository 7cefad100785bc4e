/*
 * A type 2 row carrying only the category name as its title.
 */
package jobitem;

/**
 * The section header of one job category.
 */
public class JobCategoryItem extends JobItem {
    public final String title;

    public JobCategoryItem(String title) {
        super(2);
        this.title = title;
    }
}

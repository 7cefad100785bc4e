/*
 * The type is set once by each subclass's constructor and cannot change afterwards.
 */
package jobitem;

/**
 * One row of the job input list. The type picks the row's view in JobAdapter: 0 data, 1 custom,
 * 2 section, 3 more.
 */
public abstract class JobItem {
    public final int type;

    protected JobItem(int type) {
        this.type = type;
    }
}

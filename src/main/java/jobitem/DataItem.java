/*
 * A type 0 row. JobPresenterImpl fills code with the job's id, the value selectJob saves, and
 * level with the job's priority; the three flags start false.
 */
package jobitem;

/**
 * A listed job: its code, its name and its priority (level). checked is the committed choice,
 * selected the pending one.
 */
public class DataItem extends JobItem {
    public final String code;
    public final String name;
    public final int level;
    public boolean checked;
    public boolean selected;
    public boolean matched;

    public DataItem(String code, String name, int level) {
        super(0);
        this.code = code;
        this.name = name;
        this.level = level;
    }
}

/*
 * Mutable holder for three int values, set by the constructor and exposed as public fields.
 */
package app.model.tuple;

public class Triplet {
    public int first;
    public int second;
    public int third;

    public Triplet(int first, int second, int third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

}

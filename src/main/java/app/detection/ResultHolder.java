/*
 * Copies the three slots of a ResultBuilder into typed final fields, casting each, so a slot of
 * the wrong type throws ClassCastException in the constructor.
 */
package app.detection;

public final class ResultHolder {

    public final Region first;
    public final Integer second;
    public final Score third;


    public ResultHolder(
            final builders.ResultBuilder builder) {
        this.first = (Region) builder.first;
        this.second = (Integer) builder.second;
        this.third = (Score) builder.third;
    }
}

/*
 * Wraps one int value, set once by the constructor and read through getValue.
 */
package app.values;

import java.sql.Timestamp;

public final class TimedRecord {
    private int value;

    public final int getValue() {
        return value;
    }

    public TimedRecord(String name, Timestamp timestamp, int value) {
        this.value = value;
    }
}

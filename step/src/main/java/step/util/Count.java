/*
 * Holds a long counter that starts at zero or at a given value and moves by one on each inc or dec
 * call.
 */
package step.util;

public class Count {
    private long _count;

    public Count() {
        _count = 0;
    }

    public Count(long init) {
        _count = init;
    }

    public void inc() {
        ++_count;
    }

    public void dec() {
        --_count;
    }

    public long getCount() {
        return _count;
    }

    public String toString() {
        return Long.toString(_count);
    }

}

package step;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates over the field values of a record, in the order the record hands them in.
 */
public class FieldIterator implements Iterator {

    // Constructors

    public FieldIterator(StepObject[] fields) {
        _fields = fields;
        _next = 0;
    }


    // from Iterator

    public boolean hasNext() {
        return (_next < _fields.length);
    }

    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return _fields[_next++];
    }


    // Attributes

    private StepObject[] _fields;
    private int _next;

}

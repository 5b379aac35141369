/*
 * Renders each record as one line of text. It walks the resolved definition of the record's type
 * in field order, and pairs each field name with the next value from the record's field iterator.
 * Nested records recurse through appendRecord, and array elements through appendValue, so the
 * whole tree is built in one StringBuffer before a single println writes it.
 */
package step.io;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Iterator;

import step.FieldIterator;
import step.StepArray;
import step.StepData;
import step.StepInt;
import step.StepObject;
import step.StepRecord;
import step.StepString;
import step.typedef.FieldDef;
import step.typedef.TypeDef;
import step.util.Hex;
import step.util.StringConstant;

/**
 * Writes each record as one line of text: the full name of its type, then its fields as
 * name=value in braces, e.g. <code>a.Point{x=1 label="p" raw=[0x01] next=a.Point{...}}</code>.
 * Arrays are their elements in brackets.
 */
public class StepTextOutput implements StepRecordOutput {

    // Constructors

    public StepTextOutput(PrintWriter out) {
        _out = out;
    }


    // from StepRecordOutput

    public void writeRecord(StepRecord record) throws IOException {
        // Building the whole line first means println writes it once, followed by the line
        // separator.
        StringBuffer line = new StringBuffer();
        appendRecord(line, record);
        _out.println(line);
    }

    public void close() throws IOException {
        _out.close();
    }


    // Operations

    private void appendRecord(StringBuffer out, StepRecord record) {
        TypeDef def = TypeDef.getDefault(record);
        // Resolving first makes getFields list inherited fields ahead of the record's own. The
        // field iterator must yield values in that same order, since names and values are paired
        // only by position.
        def.resolve();
        out.append(def.getFullName()).append('{');

        FieldIterator values = record.fieldIterator();
        for (Iterator iter = def.getFields().iterator(); iter.hasNext(); ) {
            FieldDef field = (FieldDef) iter.next();
            out.append(field.getName()).append('=');
            appendValue(out, (StepObject) values.next());
            // The space goes between fields only, so a record with no fields prints as Name{}.
            if (iter.hasNext()) {
                out.append(' ');
            }
        }
        out.append('}');
    }

    private void appendValue(StringBuffer out, StepObject value) {
        // The branch is chosen by the value's own class, not by the field's declared type, so a
        // Square held in a Shape field prints under the name of its own definition.
        if (value instanceof StepInt) {
            out.append(value.toString());
        }
        else if (value instanceof StepString) {
            out.append(StringConstant.encode(value.toString()));
        }
        else if (value instanceof StepData) {
            out.append(Hex.toString(((StepData) value).getData()));
        }
        else if (value instanceof StepArray) {
            StepObject[] elements = ((StepArray) value).getElements();
            out.append('[');
            for (int i = 0; i < elements.length; ++i) {
                // Elements are separated by single spaces, and an empty array prints as [].
                if (i > 0) {
                    out.append(' ');
                }
                appendValue(out, elements[i]);
            }
            out.append(']');
        }
        else {
            appendRecord(out, (StepRecord) value);
        }
    }


    // Attributes

    private PrintWriter _out;

}

/*
 * Unchecked exception that RecordDef.load throws when it cannot obtain a definition.
 */
package step.typedef;

public class RecordDefNotFoundException extends RuntimeException {

    // Constructors

    public RecordDefNotFoundException(String message) {
        super(message);
    }

}

/*
 * Unchecked exception that carries a TypeDef alongside its message, which getSource returns to the
 * handler.
 */
package step.typedef;

public class ResolveException extends RuntimeException {

    // Constructors

    public ResolveException(TypeDef source, String message) {
        super(message);
        _source = source;
    }


    // Operations

    public TypeDef getSource() {
        return _source;
    }


    // Attributes

    private TypeDef _source;

}

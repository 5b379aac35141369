package stepc.parser;

import stepc.node.Token;

/**
 * Checked exception raised by the parser, carrying the offending token.
 */
public class ParserException
    extends Exception 
{

    Token token;  // Token at which the exception occurred.

    /**
     * The token may be null; it is stored as given.
     */
    public ParserException(Token t, String s) 
    {
        super(s);
        token = t;
    }

    public Token getToken() 
    {
        return token;
    }
}

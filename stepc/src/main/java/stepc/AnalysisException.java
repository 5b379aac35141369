/*
 * Unchecked exception thrown during syntax-tree analysis; the compiler catches it and reports its
 * message as an error.
 */
package stepc;

/** Compilation exception that occurs during analysis.
 */
public class AnalysisException extends RuntimeException {

  /** Construct a new exception with a given message.
   *
   * @param s description of the exception reason.
   */
  public AnalysisException(String s) {
    super(s);
  }
}

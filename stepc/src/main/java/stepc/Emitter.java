package stepc;

import java.io.IOException;

import step.typedef.RecordDef;

/** Code generator interface.  This interface is to be implemented by
 * classes that produce source code for STEP records in a particular
 * format or programming language.
 *
 * @see Compiler
 * @see RecordDef
 */
public interface Emitter {

  /** Write definition to some representation.
   *
   * @param rd defintion to be written to some representation.
   *
   * @exception IOException on any I/O error during the write.
   */
  public void emit(RecordDef rd)
      throws IOException;
}

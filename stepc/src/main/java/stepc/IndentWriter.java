/*
 * Wraps a PrintWriter and prefixes each output line with the indent string, repeated once per
 * indent level. indent and unindent change the level, which takes effect at the next line start;
 * print and println write the indentation only when the previous output ended a line, which
 * _newline tracks.
 */
package stepc;

import java.io.PrintWriter;

/** This class writes output indented by a managed indent level.
 *
 */
public class IndentWriter {

  /** Create a IndentWriter from the given print writer.
   *
   * @param out print writer used to format output.
   */
  public IndentWriter(PrintWriter out) {
    _out = out;
  }

  /** Close stream. */
  public void close() {
    _out.close();
  }

  /** Flush stream. */
  public void flush() {
    _out.flush();
  }

  /** Increment the indent level. */
  public void indent() {
    _level++;
  }

  /** Decrement the indent level.
   *
   * @exception RuntimeException if indent level is already 0.
   */
  public void unindent() {
    _level--;

    if (_level < 0) {
      throw new RuntimeException("cannot have a negative indent level");
    }
  }

  /** Print the given string to output stream, indenting by the current
   * indent level.
   *
   * @param s a string to print to stream.
   */
  public void print(String s) {
    // Indentation is written only at a line start; for example level 2 with the default two-space
    // indent gives four spaces before the first print on a line.
    if (_newline) {
      for (int i = 0; i < _level; i++) {
        _out.print(_indent);
      }
    }

    _out.print(s);
    _newline = false;
  }

  /** Print an empty string to output stream after indenting, followed by
   *  a system-dependent line terminator.
   */
  public void println() {
    // On a fresh line this still writes the indentation before the line terminator.
    println("");
  }

  /** Print the given string to output stream after indenting, followed by
   *  a system-dependent line terminator.
   *
   * @param s a string to print to stream.
   */
  public void println(String s) {
    if (_newline) {
      for (int i = 0; i < _level; i++) {
        _out.print(_indent);
      }
    }

    _out.println(s);
    _newline = true;
  }

  static String indentString() {
    // Read once per writer when it is created, with two spaces as the default.
    return System.getProperty("stepc.IndentWriter.indent", "  ");
  }

  // output stream on which indented strings are printed
  private PrintWriter _out;

  // the current level of indenting for output
  private int _level = 0;

  // true if last character printed was a line terminator
  private boolean _newline = true;

  // indent string
  private String _indent = indentString();

  // local line separator
  private String _lineSep;

  {
    _lineSep = System.getProperty("line.separator");
  }
}

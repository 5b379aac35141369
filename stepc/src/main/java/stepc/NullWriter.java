/*
 * Discards everything written to it: every write, flush and close overload is empty, so it serves
 * wherever a Writer is required but no output is wanted.
 */
package stepc;

import java.io.IOException;
import java.io.Writer;

public class NullWriter extends Writer {
  public void close() throws IOException {}
  public void flush() throws IOException {}
  public void write(char[] cbuf) throws IOException {}
  public void write(char[] cbuf, int off, int len) throws IOException {}
  public void write(int c) throws IOException {}
  public void write(String s) throws IOException {}
  public void write(String s, int off, int len) throws IOException {}
}

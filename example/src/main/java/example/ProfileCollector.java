package example;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import example.java.Field;
import example.java.Method;
import example.java.Type;
import example.soot.Allocation;
import example.soot.FieldRead;
import example.soot.FieldWrite;
import example.soot.MethodEnter;
import example.soot.MethodExit;
import example.soot.Site;

import step.StepInt;
import step.StepRecord;
import step.StepString;
import step.io.StepEncodedOutput;
import step.io.StepRecordOutput;

/**
   Runtime side of the {@link Profiler}: the instrumented classes call
   the collector returned by {@link #v()}, which writes one
   <code>example.soot</code> event record per call to a Step Serial
   Encoding file. The file is named by the system property
   <code>example.trace</code>, <code>trace.step</code> by default, and
   is complete when the program exits.

   <p> Each site is given by the signature and declaring class of the
   method it lies in and by a number that tells it apart within that
   method.
 */
public class ProfileCollector {
  private static ProfileCollector _Collector;

  /** Returns the one collector, opening the trace file on the first call. */
  public static synchronized ProfileCollector v() {
    if (_Collector == null) {
      _Collector = new ProfileCollector(System.getProperty("example.trace", "trace.step"));
    }
    return _Collector;
  }

  private StepRecordOutput _output;

  private ProfileCollector(String fileName) {
    try {
      _output = new StepEncodedOutput(new BufferedOutputStream(new FileOutputStream(fileName)));
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
    // Flushes and closes the trace at exit; events that come later are dropped.
    Runtime.getRuntime().addShutdownHook(new java.lang.Thread() {
        public void run() {
          close();
        }
      });
  }

  public void methodEnter(String signature, String declaringClass) {
    write(new MethodEnter(thread(), method(signature, declaringClass)));
  }

  public void methodExit(String signature, String declaringClass, int number) {
    write(new MethodExit(thread(), method(signature, declaringClass),
                         site(signature, declaringClass, number)));
  }

  public void allocation(String type, String signature, String declaringClass, int number) {
    write(new Allocation(thread(), type(type), site(signature, declaringClass, number)));
  }

  public void fieldRead(String name, String type, String fieldClass, int isStatic,
                        String signature, String declaringClass, int number) {
    write(new FieldRead(thread(), field(name, type, fieldClass, isStatic),
                        site(signature, declaringClass, number)));
  }

  public void fieldWrite(String name, String type, String fieldClass, int isStatic,
                         String signature, String declaringClass, int number) {
    write(new FieldWrite(thread(), field(name, type, fieldClass, isStatic),
                         site(signature, declaringClass, number)));
  }

  // One record at a time, so that the records of different threads do not interleave.
  private synchronized void write(StepRecord record) {
    if (_output == null) {
      return;
    }
    try {
      _output.writeRecord(record);
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }

  private synchronized void close() {
    try {
      _output.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
    _output = null;
  }

  private static example.java.Thread thread() {
    java.lang.Thread thread = java.lang.Thread.currentThread();
    // A thread that has ended has no group left.
    ThreadGroup group = thread.getThreadGroup();
    return new example.java.Thread(new StepString(thread.getName()),
                                   new StepString(group == null ? "" : group.getName()));
  }

  private static Type type(String name) {
    return new Type(new StepString(name));
  }

  private static Method method(String signature, String declaringClass) {
    return new Method(new StepString(signature), type(declaringClass));
  }

  private static Site site(String signature, String declaringClass, int number) {
    return new Site(method(signature, declaringClass), new StepInt(number));
  }

  private static Field field(String name, String type, String declaringClass, int isStatic) {
    return new Field(new StepString(name), type(type), type(declaringClass), new StepInt(isStatic));
  }
}

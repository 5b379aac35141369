/*
 * Compiles PROGRAM with the system compiler and runs it plainly. It then instruments the compiled
 * classes with Profiler in a separate JVM and runs the instrumented classes with example.trace
 * pointing at a temporary file. Finally it reads that trace back with StepEncodedInput. The
 * instrumented run must print exactly what the plain run printed, and the trace must contain each
 * expected event. Only membership is checked, so the order of events and any extra events do not
 * matter.
 */
package example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import example.soot.Allocation;
import example.soot.FieldAccess;
import example.soot.MethodEnter;
import example.soot.MethodExit;

import step.StepRecord;
import step.io.StepEncodedInput;
import step.io.StepRecordInput;

/**
 * The whole pipeline, each program in a JVM of its own as a user runs it: compile a tiny
 * program, instrument it, run it, and read its trace.
 */
public class ProfilerTest {

    @Rule
    public TemporaryFolder _tmp = new TemporaryFolder();

    /**
     * The loop adds 0, 1 and 2, so count and total both end at 3. The program covers an object and
     * an int array allocation, instance field reads and writes in Counter, and a static write and
     * read in Hello.
     */
    private static final String PROGRAM =
        "public class Hello {\n"
        + "  static int total;\n"
        + "  public static void main(String[] args) {\n"
        + "    Counter c = new Counter();\n"
        + "    int[] values = new int[3];\n"
        + "    for (int i = 0; i < values.length; i++) { values[i] = i; c.add(i); }\n"
        + "    total = c.count;\n"
        + "    System.out.println(\"count=\" + c.count + \" total=\" + total);\n"
        + "  }\n"
        + "}\n"
        + "class Counter {\n"
        + "  int count;\n"
        + "  Counter() { count = 0; }\n"
        + "  void add(int v) { count += v; }\n"
        + "}\n";

    /**
     * Returns the directory or jar a class was loaded from, so that the collector and the step
     * library can be named on a class path.
     */
    private static String location(Class type) throws Exception {
        return new File(type.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
    }

    /**
     * Standard error is merged into the output so a failing child's messages become the assertion
     * message. All output is read before waitFor, so the child never blocks on a full pipe.
     */
    private static String run(String... command) throws Exception {
        ProcessBuilder builder = new ProcessBuilder(command);
        builder.redirectErrorStream(true);
        Process process = builder.start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        process.getInputStream().transferTo(out);
        assertEquals(out.toString(), 0, process.waitFor());
        return out.toString();
    }

    @Test
    public void instrumentedProgramWritesItsEvents() throws Exception {
        File source = _tmp.newFile("Hello.java");
        Files.write(source.toPath(), PROGRAM.getBytes("US-ASCII"));
        File classes = _tmp.newFolder("classes");
        File out = _tmp.newFolder("out");
        File trace = new File(_tmp.getRoot(), "hello.trace");
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
            "-d", classes.getPath(), source.getPath()));

        String java = new File(System.getProperty("java.home"), "bin/java").getPath();
        String classPath = System.getProperty("java.class.path");
        String plain = run(java, "-cp", classes.getPath(), "Hello");
        assertEquals("count=3 total=3", plain.trim());

        // The inserted calls refer to ProfileCollector, so the class path handed to the profiler
        // adds the locations of the collector and of the step classes to the compiled classes.
        run(java, "-cp", classPath, "example.Profiler", "-cp", classes + File.pathSeparator
            + location(ProfileCollector.class) + File.pathSeparator + location(StepRecord.class),
            "-pp", "-process-dir", classes.getPath(), "-d", out.getPath());
        // out comes first so the instrumented Hello and Counter are loaded instead of the plain
        // ones. The collector and step classes come from the test's own class path.
        assertEquals(plain, run(java, "-Dexample.trace=" + trace, "-cp",
                                out + File.pathSeparator + classPath, "Hello"));

        Set events = new HashSet();
        StepRecordInput in = new StepEncodedInput(new FileInputStream(trace));
        // readRecord returns null at the end of the trace.
        for (StepRecord record; (record = in.readRecord()) != null; ) {
            String kind = record.getClass().getSimpleName();
            if (record instanceof MethodEnter) {
                MethodEnter enter = (MethodEnter) record;
                kind += " " + enter.method.declaringClass.name + "." + enter.method.signature;
            } else if (record instanceof MethodExit) {
                kind += " " + ((MethodExit) record).site.method.signature;
            } else if (record instanceof Allocation) {
                kind += " " + ((Allocation) record).type.name + " in "
                    + ((Allocation) record).site.method.signature;
            } else if (record instanceof FieldAccess) {
                // FieldAccess matches both FieldRead and FieldWrite. The method is left out of the
                // kind, so equal-numbered accesses in different methods share one set entry.
                FieldAccess access = (FieldAccess) record;
                kind += " " + access.field.declaringClass.name + "." + access.field.name
                    + " static=" + access.field.isStatic + " #" + access.site.number;
            }
            // Every record is a RuntimeEvent, and the program never starts another thread.
            assertEquals("main", ((example.java.RuntimeEvent) record).thread.name.toString());
            events.add(kind);
        }
        in.close();

        // In main, the read of c.count is access #0 and the write of total is #1. The println then
        // reads System.out (#2), c.count (#3) and total (#4).
        String[] expected = {
            "MethodEnter Hello.void main(java.lang.String[])",
            "MethodEnter Counter.void <init>()",
            "MethodEnter Counter.void add(int)",
            "MethodExit void add(int)",
            "MethodExit void main(java.lang.String[])",
            "Allocation Counter in void main(java.lang.String[])",
            "Allocation int[] in void main(java.lang.String[])",
            "FieldWrite Counter.count static=0 #0",
            "FieldRead Counter.count static=0 #0",
            "FieldWrite Hello.total static=1 #1",
            "FieldRead Hello.total static=1 #4",
        };
        for (int i = 0; i < expected.length; ++i) {
            assertTrue(expected[i] + " in " + events, events.contains(expected[i]));
        }
    }
}

/*
 * Runs stepc as a separate java process and checks its exit status, standard output and standard
 * error. Definition files are written to a temporary folder, and each child JVM gets this test's
 * class path. run builds and waits for the process, stepc puts the compiler's main class in front
 * of the arguments, and file writes an input. The tests cover four things: reprinting STEP-DL
 * until the output is stable, generating Java classes that compile and print the same definitions,
 * errors reported at a line and column, and usage errors.
 */
package stepc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import step.StepObject;
import step.typedef.RecordDef;

/**
 * Runs stepc as a user does, each run in a JVM of its own: the definitions it reads are
 * registered globally, and its errors end the process.
 */
public class CompilerTest {

    @Rule
    public TemporaryFolder _tmp = new TemporaryFolder();

    /**
     * SHAPES uses nested packages, comments, record and field doc strings, properties, encodings,
     * several names in one declaration, array types, extends, and the ~ and ! forms.
     */
    private static final String SHAPES =
        "// shapes\n"
        + "package geo { package shapes {\n"
        + "  record Point \"A point\" { \"a point\\tin the plane\" <property:\"value\">\n"
        + "    int x, y \"the y\" <encoding:\"size=4\">;\n"
        + "    string <property:\"key\"> name;\n"
        + "    data raw;\n"
        + "    Point[] neighbours;\n"
        + "  }\n"
        + "  /* derived */ record Circle extends Point { <property:\"round\">\n"
        + "    int radius; ~x <encoding:\"size=2\">; !name <property:\"id\">; }\n"
        + "  record Blob extends !geo.shapes.Point { int[][] grid; }\n"
        + "} }\n";

    /**
     * Line has no package and names Point by its qualified name. Its ~from.x form reaches a field
     * inside a field.
     */
    private static final String LINES =
        "record Line { geo.shapes.Point from, to; ~from.x <encoding:\"size=8\">; }\n";

    /** Exit status, standard output and standard error of one run. */
    private static class Run {
        int status;
        String out;
        String err;
    }

    /**
     * Runs the java binary of the current JRE. With no stdin text, the child shares this process's
     * input. Otherwise the text is piped to the child.
     */
    private Run run(String classPath, String stdin, String... args) throws Exception {
        List command = new ArrayList();
        command.add(new File(System.getProperty("java.home"), "bin/java").getPath());
        command.add("-cp");
        command.add(classPath);
        command.addAll(Arrays.asList(args));
        ProcessBuilder builder = new ProcessBuilder(command);
        builder.redirectInput(stdin == null ? ProcessBuilder.Redirect.INHERIT
                              : ProcessBuilder.Redirect.PIPE);
        Process process = builder.start();
        if (stdin != null) {
            process.getOutputStream().write(stdin.getBytes("UTF-8"));
            // Closing the pipe gives the child end of input. A child that reads input until its
            // end would otherwise wait forever.
            process.getOutputStream().close();
        }
        Run run = new Run();
        run.out = read(process.getInputStream());
        run.err = read(process.getErrorStream());
        // The status is read only after both output streams have been read to their end.
        run.status = process.waitFor();
        return run;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        in.transferTo(bytes);
        return bytes.toString("UTF-8");
    }

    /**
     * Passes this JVM's class path, so the child finds the compiler classes under test.
     */
    private Run stepc(String stdin, String... args) throws Exception {
        List all = new ArrayList();
        all.add("stepc.Compiler");
        all.addAll(Arrays.asList(args));
        return run(System.getProperty("java.class.path"), stdin,
                   (String[]) all.toArray(new String[0]));
    }

    /**
     * Writes UTF-8 text to the temporary folder and returns the path, which is then used as a
     * command-line argument.
     */
    private String file(String name, String text) throws IOException {
        File file = new File(_tmp.getRoot(), name);
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        return file.getPath();
    }

    @Test
    public void stepdlReprintsWhatParsesToTheSameOutput() throws Exception {
        String out = new File(_tmp.getRoot(), "out.stepdl").getPath();
        // Two input files, so the reference from Line to geo.shapes.Point crosses files. -o sends
        // the output to a file instead of standard output.
        Run first = stepc(null, "--stepdl", "-o", out, file("a.stepdl", SHAPES),
                          file("b.stepdl", LINES));
        assertEquals(first.err, 0, first.status);
        String printed = new String(Files.readAllBytes(new File(out).toPath()), "UTF-8");
        assertTrue(printed, printed.indexOf("record Point \"A point\"") >= 0);
        assertTrue(printed, printed.indexOf("\"a point\\tin the plane\"") >= 0);
        // The printed form is normalised: a field's property comes after its name, and type names
        // are fully qualified.
        assertTrue(printed, printed.indexOf("string name <property:\"key\">;") >= 0);
        assertTrue(printed, printed.indexOf("geo.shapes.Point[] neighbours ;") >= 0);
        assertTrue(printed, printed.indexOf("record Circle extends geo.shapes.Point") >= 0);
        assertTrue(printed, printed.indexOf("~x <encoding:\"size=2\">;") >= 0);
        assertTrue(printed, printed.indexOf("!name <property:\"id\">;") >= 0);
        assertTrue(printed, printed.indexOf("record Blob extends !geo.shapes.Point") >= 0);
        assertTrue(printed, printed.indexOf("~from.x <encoding:\"size=8\">;") >= 0);

        // With no input file, the first output is passed on standard input. Reprinting it must
        // give the same text again.
        Run again = stepc(printed, "--stepdl");
        assertEquals(again.err, 0, again.status);
        assertEquals(printed, again.out);
    }

    @Test
    public void javaClassesCompileAndLoadTheSameDefinitions() throws Exception {
        String input = file("a.stepdl", SHAPES + LINES);
        File dir = _tmp.newFolder("gen");
        // -J with -d writes one source file per record under its package folders. Line has no
        // package, so its file is at the root.
        Run java = stepc(null, "-J", "-d", dir.getPath(), input);
        assertEquals(java.err, 0, java.status);
        File circle = new File(dir, "geo/shapes/Circle.java");
        assertTrue(circle.isFile());

        File classes = _tmp.newFolder("classes");
        String classPath = System.getProperty("java.class.path");
        // The system Java compiler returns 0 on success. Null streams leave its messages on the
        // console.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
            "-nowarn", "-cp", classPath, "-d", classes.getPath(), circle.getPath(),
            new File(dir, "geo/shapes/Point.java").getPath(),
            new File(dir, "geo/shapes/Blob.java").getPath(), new File(dir, "Line.java").getPath()));

        // A new JVM, with the compiled classes appended to the class path, loads the four classes
        // by name. Its printed definitions must equal the STEP-DL that stepc prints from the
        // source file.
        Run loaded = run(classPath + File.pathSeparator + classes, null, "stepc.StepdlEmitter",
                         "geo.shapes.Point", "geo.shapes.Circle", "geo.shapes.Blob", "Line");
        assertEquals(loaded.err, 0, loaded.status);
        assertEquals(stepc(null, "--stepdl", input).out, loaded.out);

        // The static DEFINITION field is read from Line through a class loader over the compiled
        // classes.
        RecordDef line = (RecordDef) new URLClassLoader(new URL[] {classes.toURI().toURL()})
            .loadClass("Line").getField("DEFINITION").get(null);
        // newRecord gets two empty slots, one for each field of Line, from and to.
        assertFalse(line.getFactory().newRecord(new StepObject[2]).equals("Line"));
    }

    @Test
    public void errorsAreReportedAtTheirPositionAndNothingIsEmitted() throws Exception {
        // Each pair is a source text and a fragment that stderr must contain. Positions are
        // [line,column], counting from 1. For example, # is the 19th character of its line.
        String[][] cases = {
            {"record A { int x; # }", "[1,19] Unknown token: #"},
            {"record A { int x }", "[1,18] expecting: ',', ';'"},
            {"record A { int x; }\nrecord A { int y; }", "[2,8]: redefinition of type \"A\""},
            {"record A { int x; string x; }", "[1,26]: redefinition of field"},
            {"record A { Nowhere x; }", "[1,8]: the type of field \"x\" (Nowhere) is undefined"},
            {"record A { float f; }", "[1,12]: float  type not supported yet"},
            {"record A { int x; ~y <a:\"b\">; }", "[1,8]: can't modify field \"y\""},
        };
        for (int i = 0; i < cases.length; ++i) {
            Run run = stepc(null, "--stepdl", file("e" + i + ".stepdl", cases[i][0]));
            assertEquals(cases[i][0], 1, run.status);
            assertTrue(run.err, run.err.indexOf(cases[i][1]) >= 0);
            // Status 1 with empty output means nothing is printed once an error is reported.
            assertEquals("", run.out);
        }

        // A warning leaves the status at 0, and the definitions are still printed.
        Run warned = stepc(null, "--stepdl", file("w.stepdl", "record A { int x; ~x; }"));
        assertEquals(0, warned.status);
        assertTrue(warned.err, warned.err.indexOf("[1,20]: modifier contains no extensions") >= 0);
        assertTrue(warned.out, warned.out.indexOf("record A") >= 0);
    }

    @Test
    public void usage() throws Exception {
        String input = file("a.stepdl", "record A { int x; }");
        // Each argument list must end with status 2 and the usage line. The lists are: no mode, a
        // file with no mode, two modes, -d given the input file where the directory should be, and
        // a file that does not exist.
        String[][] usageErrors = {
            {},
            {input},
            {"--stepdl", "-J", input},
            {"-J", "-d", input, input},
            {"--stepdl", new File(_tmp.getRoot(), "missing").getPath()},
        };
        for (int i = 0; i < usageErrors.length; ++i) {
            Run run = stepc(null, usageErrors[i]);
            assertEquals(Arrays.asList(usageErrors[i]).toString(), 2, run.status);
            assertTrue(run.err, run.err.indexOf("Usage: stepc mode [option]* [input]*") >= 0);
        }
        // --help and --version print to standard output rather than standard error.
        assertTrue(stepc(null, "--help").out.indexOf("--stepdl") >= 0);
        assertTrue(stepc(null, "--version").out.indexOf("STEPc version " + Compiler.VERSION) >= 0);
    }
}

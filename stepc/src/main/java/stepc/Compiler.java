/*
 * Command-line driver and reusable front end that turns STEP-DL text into resolved record
 * definitions and hands them to an Emitter. main reads the options, picks an emitter by mode, then
 * feeds each input file, or standard input, to parse. parse lexes and parses the text into a tree,
 * walks it with the inner Analysis visitor to build RecordDef objects through the shared RecordDef
 * and FieldDef builders, and then resolves each record. The error and warning counts, the current
 * source token used for locations, the map from definitions back to tokens and the accumulated
 * definition list live in the Compiler and persist across parse calls. emit is meant to follow all
 * parse calls, and main calls it only when no error was counted.
 */
package stepc;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.PushbackReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import step.StepData;
import step.StepInt;
import step.StepString;
import step.typedef.Attribute;
import step.typedef.FieldDef;
import step.typedef.FieldModifier;
import step.typedef.RecordDef;
import step.typedef.ResolveException;
import step.typedef.Type;
import step.typedef.TypeDef;
import step.util.StringConstant;

import stepc.analysis.AnalysisAdapter;
import stepc.lexer.Lexer;
import stepc.lexer.LexerException;
import stepc.node.AAnotherFieldDefinition;
import stepc.node.AArrayType;
import stepc.node.AAttribute;
import stepc.node.ADataType;
import stepc.node.AExtendModifier;
import stepc.node.AFieldDefinition;
import stepc.node.AFieldList;
import stepc.node.AFile;
import stepc.node.AFloatType;
import stepc.node.AIntType;
import stepc.node.AOverrideModifier;
import stepc.node.APackageDefinition;
import stepc.node.AQualifiedItemName;
import stepc.node.ARecordDefinition;
import stepc.node.ASimpleItemName;
import stepc.node.AStringType;
import stepc.node.ASuperDeclaration;
import stepc.node.ATypeWithAttributes;
import stepc.node.AUserType;
import stepc.node.Node;
import stepc.node.PAnotherFieldDefinition;
import stepc.node.PAttribute;
import stepc.node.PDefinition;
import stepc.node.PFieldList;
import stepc.node.PModifier;
import stepc.node.Start;
import stepc.node.Token;
import stepc.parser.Parser;
import stepc.parser.ParserException;

/** STEP Compiler.
 *
 * @see step
 */
public class Compiler {

  /** Compiler version. */
  public static final String VERSION = "0.9.2";

  /** Program exit status for normal termination. */
  public static final int NORMAL_EXIT = 0;

  /** Program exit status for a processing error. */
  public static final int ERROR_EXIT  = 1;

  /** Program exit status for usage error. */
  public static final int USAGE_EXIT  = 2;

  /** Creates a new Compiler. */
  public Compiler() {
    // Both writers start over a NullWriter so that a Compiler used without setMsgOutput or
    // setErrOutput still has non-null writers for messages and errors.
    _msgOut = new PrintWriter(new NullWriter());
    _errOut = new PrintWriter(new NullWriter());
  }

  /** Run STEP compiler as a command-line application. */
  public static void main(String args[]) {
    try {
      int i = 0;

      // With no arguments at all, usage goes to standard error and the process ends with
      // USAGE_EXIT before any option is examined.
      if (args.length == 0) {
        // print usage
        printHelp(System.err);
        System.exit(USAGE_EXIT);
      }

      // 0 means no mode chosen yet, 1 selects STEP-DL reprinting and 2 Java output; a second mode
      // flag is a usage error.
      int outputMode = 0;
      File outdir = null;
      File outfile = null;
      List infiles = new LinkedList();
      PrintWriter out;
      File infile;
      // Arguments are consumed left to right: options taking a value advance i an extra step,
      // verbose and debug are recorded as system properties for isVerbose and isDebug, and
      // anything not recognised as an option is taken as an input file.
      while (i < args.length) {
        if ((args[i].equals("-h")) || (args[i].equals("--help"))) {
          // print usage & exit
          printHelp(System.out);
          System.exit(NORMAL_EXIT);

        } else if (args[i].equals("--version")) {
          // print version & exit
          printVersion();
          System.exit(NORMAL_EXIT);

        } else if ((args[i].equals("-v")) ||
            (args[i].equals("--verbose"))) {
          // activate verbose output
          System.setProperty("stepc.verbose", "true");

        } else if (args[i].equals("--debug")) {
          // activate debugging messages
          System.setProperty("stepc.debug", "true");

        } else if (args[i].equals("-d")) {
          // set output directory for multi-file output
          i++;
          // A trailing -d with no path is a usage error, and the path must already be an existing
          // directory.
          if (i < args.length) {
            outdir = new File(args[i]);

            if (!(outdir.isDirectory())) {
              System.err.println(outdir + " is not a directory");
              printHelp(System.err);
              System.exit(USAGE_EXIT);
            }
          } else {
            printHelp(System.err);
            System.exit(USAGE_EXIT);
          }
        } else if (args[i].equals("-o")) {
          // set output file for single file output
          i++;
          if (i < args.length) {
            // The -o file is not checked here; it is only opened for writing after all arguments
            // have been accepted.
            outfile = new File(args[i]);
          } else {
            printHelp(System.err);
            System.exit(USAGE_EXIT);
          }
        } else if (args[i].equals("--stepdl")) {
          // output mode for re-printing STEP-DL files
          if (outputMode != 0) {
            // Rejects a second mode flag, so for example --stepdl -J exits with USAGE_EXIT.
            printHelp(System.err);
            System.exit(USAGE_EXIT);
          }
          outputMode = 1;

        } else if ((args[i].equals("-J")) || (args[i].equals("--java"))) {
          // output mode for Java class packaging
          if (outputMode != 0) {
            printHelp(System.err);
            System.exit(USAGE_EXIT);
          }
          outputMode = 2;
        } else {
          // input file
          infile = new File(args[i]);
          // Readability is checked while reading arguments, so an unreadable input stops the run
          // before anything is parsed.
          if (infile.canRead()) {
            infiles.add(infile);
          } else {
            System.err.println("unable to read " + infile);
            printHelp(System.err);
            System.exit(USAGE_EXIT);
          }
        }
        i++;
      }

      // A mode flag is mandatory; other options alone do not start a run.
      if (outputMode == 0) {
        System.err.println("no output mode specified");
        printHelp(System.err);
        System.exit(USAGE_EXIT);
      }

      // The output directory defaults to the working directory and is only passed to the Java
      // emitter.
      if (outdir == null) outdir = new File(".");

      // Without -o, output goes to standard output; this writer is only passed to the STEP-DL
      // emitter.
      if (outfile == null) {
        out = new PrintWriter(System.out);
      } else {
        out = new PrintWriter(new FileWriter(outfile));
      }

      Emitter emitter = null;
      // The default branch cannot be reached from the command line, because mode 0 has already
      // exited above.
      switch (outputMode) {
        case 1:
          // STEP-DL
          emitter = new StepdlEmitter(out);
          break;
        case 2:
          // Java class packages
          emitter = new JavaEmitter(outdir);
          break;

        default:
          throw new RuntimeException("unhandled mode " + outputMode);
      }

      Compiler compiler = new Compiler();
      // Command-line runs replace the constructor's writers, sending messages to standard output
      // and errors to standard error with auto-flush.
      compiler.setMsgOutput(new PrintWriter(System.out, true));
      compiler.setErrOutput(new PrintWriter(System.err, true));

      // All inputs go through one Compiler, so definitions and error counts accumulate across
      // files and everything is emitted together at the end.
      if (infiles.size() != 0) {
        // read from input files
        for (Iterator it = infiles.iterator(); it.hasNext(); ) {
          infile = (File)it.next();
          // The file name is printed as a progress header only in verbose mode and only when more
          // than one input was given.
          if ((infiles.size() > 1) && (isVerbose())) {
            System.out.println(infile);
          }

          // The buffer size comes from ioBufferSize, so it can be tuned with the
          // stepc.ioBufferSize property.
          Reader r = new BufferedReader(new FileReader(infile),
              ioBufferSize());

          try {
            compiler.parse(r);
          } finally {
            r.close();
          }
        }
      } else {
        // read from standard input
        compiler.parse(new InputStreamReader(System.in));
      }

      // only emit if no errors
      if (compiler.errCount() == 0) {
        // Emission is skipped entirely if any input produced an error, so a run with errors writes
        // no output from the emitter.
        compiler.emit(emitter);
      }

      // Warnings alone do not change the exit status; any error ends the process with ERROR_EXIT.
      if (compiler.warnCount() > 0) {
        System.err.println(compiler.warnCount() + " warning(s)");
      }
      if (compiler.errCount() > 0) {
        System.err.println(compiler.errCount() + " error(s)");
        System.exit(ERROR_EXIT);
      }

    } catch (Exception e) {
      // Any other failure, including I/O errors, ends with ERROR_EXIT; the full stack trace is
      // shown only when --debug or stepc.debug is set.
      if (isDebug()) {
        e.printStackTrace();
      } else {
        System.err.println(e);
      }
      System.exit(ERROR_EXIT);
    }
  }

  /** Parse STEP from the given input stream.  On return, the STEP
   * definitions read from the stream will be available from the in-memory
   * database and represented by instances of <code>Typedef</code>.
   *
   * @param stepIn stream from which to read STEP-DL definitions.
   * @return <code>true</code> if and only if no errors have been reported.
   *
   * @exception IOException when an I/O error occurs.
   * @see step.typedef.TypeDef
   */
  public boolean parse(Reader stepIn)
      throws IOException {

    // Clears the location left by a previous parse so that lexer or parser errors are not tagged
    // with a stale position.
    _token = null;

    Start tree;
    try {
      // The pushback reader uses the configured I/O buffer size as its pushback capacity.
      Parser parser = new Parser(new Lexer(new PushbackReader(stepIn,
          ioBufferSize())));

      tree = parser.parse();
    } catch (LexerException le) {
      // Lexer and parser failures count as one error and abort this input before any analysis.
      error(le.getMessage());
      return false;
    } catch (ParserException pe) {
      error(pe.getMessage());
      return false;
    }

    // walk AST
    List l = new LinkedList();
    // Analysis fills l with the records built from this input only; an AnalysisException that
    // escapes the per-definition handlers ends the walk with a single error.
    try {
      tree.apply(new Analysis(l));
    } catch (AnalysisException ae) {
      error(ae.getMessage());
      return false;
    }

    // type-check record definitions
    for (Iterator it = l.iterator(); it.hasNext(); ) {
      // Each new record is resolved on its own; a ResolveException is reported at the record's
      // name token found through _defNodes, and resolution goes on with the next record.
      RecordDef rd = (RecordDef)it.next();

      if (isVerbose()) {
        _msgOut.println("Resolving \"" + rd.getFullName() + "\"...");
      }

      try {
        rd.resolve();
      } catch (ResolveException re) {
        _token = (Token)_defNodes.get(rd);
        error(re.getMessage());
      }
    }

    // Records are kept even when resolving them failed; main uses the error count, not this list,
    // to decide whether to emit.
    _verifiedDefs.addAll(l);

    // The count is cumulative, so a clean parse still returns false if an earlier parse on this
    // Compiler reported errors.
    return (_errors == 0);
  }

  /** Create output from in-memory STEP files.  The emitter will
   * be asked to produce source for all STEP files parsed so far.
   *
   * @param e emitter formatting output.
   * @exception IOException on I/O error.
   */
  public void emit(Emitter e)
      throws IOException {
    // With nothing parsed the emitter is never called; the notice appears only in verbose mode and
    // goes to the error writer.
    if (_verifiedDefs.size() == 0) {
      // warning
      if (isVerbose()) {
        _errOut.println("nothing to do");
      }
      return;
    }

    // create output for each record definition
    for (Iterator it = _verifiedDefs.iterator(); it.hasNext(); ) {
      // Records are emitted in the order they were parsed, across all inputs.
      RecordDef rd = (RecordDef)it.next();

      if (isVerbose()) _msgOut.println("Creating \"" +
          rd.getFullName() + "\"...");

      e.emit(rd);
    }
  }

  /** Return the number of errors reported so far.
   *
   * @return error count.
   */
  public int errCount() {
    return _errors;
  }

  /** Return the number of warnings reported so far.
   *
   * @return warning count.
   */
  public int warnCount() {
    return _warnings;
  }

  /** Set the print writer on which status messages will be reported.
   *
   * @param msgOut information output stream.
   */
  public void setMsgOutput(PrintWriter msgOut) {
    _msgOut = msgOut;
  }

  /** Set the print writer on which error messages will be reported.
   *
   * @param errOut error output stream.
   */
  public void setErrOutput(PrintWriter errOut) {
    _errOut = errOut;
  }

  // I/O buffer size
  static int ioBufferSize() {
    // Integer.getInteger falls back to 4096 when the property is missing or is not a valid
    // integer.
    return Integer.getInteger("stepc.ioBufferSize", 4096).intValue();
  }

  // return true iff in verbose mode
  static boolean isVerbose() {
    // Boolean.getBoolean is true only when the property equals "true", ignoring case, which main
    // sets for -v and --verbose.
    return Boolean.getBoolean("stepc.verbose");
  }

  // return true iff debugging enabled
  static boolean isDebug() {
    // Enabled by --debug in main, or by setting stepc.debug to true when starting the JVM.
    return Boolean.getBoolean("stepc.debug");
  }

  // print program help to given stream
  private static void printHelp(PrintStream ps) {
    ps.println("STEPc version " + VERSION);
    ps.println("Usage: stepc mode [option]* [input]*");
    ps.println();
    ps.println("Input:");
    ps.println("  A series of STEP-DL files.");
    ps.println("  If no input files are specified, the input is read from the");
    ps.println("  standard input stream.");
    ps.println();
    ps.println("General Options:");
    ps.println("  --version      Display the version information.");
    ps.println("  -h, --help     Display this message.");
    ps.println();
    ps.println("Mode Options:");
    ps.println("  -J, --java     Produce Java source.");
    ps.println("  --stepdl       Parse, verify & reprint the input as STEP-DL.");
    ps.println();
    ps.println("Output Options:");
    ps.println("  -o FILE        For single file output, write to FILE.");
    ps.println("  -d PATH        For multiple file output, produced files in PATH");
    ps.println();
    ps.println("Miscellaneous Options:");
    ps.println("  -v, --verbose  Produce verbose output messages.");
    ps.println("  --debug        Enable debugging messages.");
  }

  private static void printVersion() {
    System.out.println("STEPc version " + VERSION);
    System.out.println(
        "Copyright (C) 2002 Alex Sample (author@mail.example).");
    System.out.println("All rights reserved.");
    System.out.println();
    System.out.println(
        "STEP (including STEPc) comes with ABSOLUTELY NO WARRANTY.");
    System.out.println("STEP is free software, and you are welcome to " +
        "redistribute");
    System.out.println("it under certain conditions.");
    System.out.println("See the accompanying files 'COPYING.txt' or " +
        "'license.html'");
    System.out.println("for details.");
    System.out.println();
    System.out.println("Visit the STEP website:");
    System.out.println("  http://www.lab.example/step/");
  }

  // report an error
  private void error(String msg) {
    if (_token != null) {
      _errOut.println("[" + _token.getLine() + "," + _token.getPos() +
          "]: " + msg);
    } else {
      _errOut.println(msg);
    }

    // Every call is counted, and this count decides both parse's result and main's exit status.
    _errors++;
  }

  // report a warning
  private void warning(String msg) {
    // Formatted like error, but counted separately, so warnings never block emission or change the
    // exit status.
    if (_token != null) {
      _errOut.println("[" + _token.getLine() + "," + _token.getPos() +
          "]: " + msg);
    } else {
      _errOut.println(msg);
    }

    _warnings++;
  }

  // analysis fills a list of definitions
  private class Analysis extends AnalysisAdapter {
    /**
     * Visitor that builds definitions bottom-up: name and attribute cases push results on _tmp for
     * their parent case to pop, type cases set _type, and record and field data collect in the
     * shared RecordDef and FieldDef builders until makeRecordDef or makeFieldDef. As an inner
     * class it updates the enclosing Compiler's _token and _defNodes, so errors can point at
     * source positions; finished records go into _defs, which the caller supplies.
     */
    private List _defs;

    // current package
    private step.typedef.Package _pkg;

    // holding area for analysis data
    private Stack _tmp;

    // type of current field
    private Type _type;

    // construct with a list in which newly constructed
    // record definitions will be placed
    public Analysis(List defs) {
      // Analysis starts at the root package; package definitions descend from it and restore it
      // afterwards.
      _pkg = step.typedef.Package.ROOT;
      _tmp = new Stack();

      _defs = defs;
    }

    // unhandled syntax tree node
    public void defaultCase(Node node) {
      // Any node kind without its own case is raised as a RuntimeException, which is not an
      // AnalysisException and so is not caught per definition; main reports it as a general
      // failure.
      throw new RuntimeException("unhandled syntax rule");
    }

    // entry point of STEP file
    public void caseStart(Start node) {
      // After the walk _token is cleared, so later resolve messages do not inherit the last
      // visited position.
      node.getPFile().apply(this);

      // reset token location
      _token = null;
    }

    // entire STEP file
    public void caseAFile(AFile node) {
      Object[] defs = node.getDefinitions().toArray();

      // Each top-level definition is analysed on its own: a failure is reported, the builders and
      // stack are reset, and the next definition is still processed.
      for (int i = 0; i < defs.length; i++) {
        try {
          ((PDefinition)defs[i]).apply(this);
        } catch (AnalysisException ae) {
          error(ae.getMessage());
          reset();	// roll back changes
        }
      }
    }

    // package definition
    public void caseAPackageDefinition(APackageDefinition node) {
      _token = node.getPackage();

      // Package.v yields the child of the current package, which stays current while the package
      // contents are analysed with the same per-definition recovery.
      _pkg = step.typedef.Package.v(node.getName().getText(), _pkg);

      Object[] defs = node.getContents().toArray();
      for (int i = 0; i < defs.length; i++) {
        try {
          ((PDefinition)defs[i]).apply(this);
        } catch (AnalysisException ae) {
          error(ae.getMessage());
          reset();	// roll back changes
        }
      }

      // The parent is restored even after a failing inner definition, because those failures are
      // caught inside the loop.
      _pkg = _pkg.getParent();
    }

    // record definition
    public void caseARecordDefinition(ARecordDefinition node) {
      // _token is set before the checks, so a redefinition error points at the record name.
      _token = node.getName();
      String name = node.getName().getText();

      if (TypeDef.isDefined(_pkg.qualify(name))) {
        throw new AnalysisException("redefinition of type \"" + name + "\"");
      }

      // Starts the shared record builder; every step up to makeRecordDef adds to this pending
      // record, and reset discards it if a step throws.
      RecordDef.builder().newRecordDef(name, _pkg);

      // super record, if any
      if (node.getSuperDeclaration() != null) {
        node.getSuperDeclaration().apply(this);
      }

      // record label
      if (node.getLabel() != null) {
        // Label and description tokens are string literals that StringConstant decodes before they
        // are stored.
        String label = StringConstant.decode(node.getLabel().getText());
        RecordDef.builder().setLabel(label);
      }

      // record description
      if (node.getDescription() != null) {
        String descr = StringConstant.decode(node.getDescription().getText());
        RecordDef.builder().setDescription(descr);
      }

      // global attributes
      Object[] atts = node.getAttributes().toArray();
      // Each attribute case pushes exactly one Attribute, which is popped straight away, so _tmp
      // is back to its earlier state after each iteration.
      for (int i = 0; i < atts.length; i++) {
        ((PAttribute)atts[i]).apply(this);
        Attribute a = (Attribute)pop();
        RecordDef.builder().addAttribute(a);
      }

      // field list
      Object[] fields = node.getFields().toArray();
      // Field lists add their fields to the pending record first; modifiers are applied only after
      // all fields exist.
      for (int i = 0; i < fields.length; i++) {
        ((PFieldList)fields[i]).apply(this);
      }

      // modifiers
      Object[] mods = node.getModifiers().toArray();

      for (int i = 0; i < mods.length; i++) {
        ((PModifier)mods[i]).apply(this);
      }

      // The finished record is mapped to its name token so that resolve errors in parse can report
      // its position.
      RecordDef rd = RecordDef.builder().makeRecordDef();
      _defNodes.put(rd, node.getName());
      _defs.add(rd);
    }

    // super record declaration
    public void caseASuperDeclaration(ASuperDeclaration node) {
      _token = node.getExtends();

      // The parent name arrives on _tmp as a dotted string built by the item-name cases.
      node.getParentName().apply(this);
      String name = (String)pop();

      // A bang after the extends token marks the parent as explicit.
      boolean explicit = (node.getBang() != null);

      // A simple name such as "Base" is qualified with the current package, while a dotted name
      // such as "geo.Base" is used as written.
      if (isRelative(name)) {
        name = _pkg.qualify(name);
      }
      RecordDef.builder().setParent(Type.v(name), explicit);
    }

    // field list
    public void caseAFieldList(AFieldList node) {
      // Order matters: the type case sets _type and pushes the list's shared attributes on _tmp
      // before any field definition reads them.
      node.getTypeWithAttributes().apply(this);

      node.getFieldDefinition().apply(this);

      Object[] fields = node.getMoreFields().toArray();

      for (int i = 0; i < fields.length; i++) {
        ((PAnotherFieldDefinition)fields[i]).apply(this);
      }

      // reset current field info
      _type = null;
      // Clearing _type and _tmp after the list keeps its type and attributes from leaking into the
      // next field list.
      _tmp.clear();
    }

    // additional field in field list
    public void caseAAnotherFieldDefinition(AAnotherFieldDefinition node) {
      node.getFieldDefinition().apply(this);
    }

    // intrinsic field definition
    public void caseAFieldDefinition(AFieldDefinition node) {
      _token = node.getName();
      String name = node.getName().getText();

      // Duplicates are found by name against the fields already added to the pending record, with
      // a linear scan for each new field.
      for (Iterator it = RecordDef.builder().getFields().iterator();
          it.hasNext(); ) {
        if (name.equals(((FieldDef)it.next()).getName())) {
          throw new AnalysisException("redefinition of field");
        }
      }

      // _type must already have been set by the enclosing field list's type.
      FieldDef.builder().newFieldDef(name, _type);

      // field description
      if (node.getDescription() != null) {
        String descr = StringConstant.decode(node.getDescription().getText());
        FieldDef.builder().setDescription(descr);
      }

      // pass on field list attributes unmodified
      for (Iterator it = _tmp.iterator(); it.hasNext(); ) {
        // The list-wide attributes still on _tmp are copied to every field in the list, before the
        // field's own attributes; for example with two fields sharing one attribute, both fields
        // receive it.
        FieldDef.builder().addAttribute((Attribute)it.next());
      }

      // attributes
      Object[] atts = node.getAttributes().toArray();
      for (int i = 0; i < atts.length; i++) {
        ((PAttribute)atts[i]).apply(this);
        // The field's own attributes are pushed above the shared ones and popped at once, leaving
        // the shared entries in place for the next field.
        Attribute a = (Attribute)pop();
        FieldDef.builder().addAttribute(a);
      }

      // record new field
      FieldDef fd = FieldDef.builder().makeFieldDef();
      RecordDef.builder().addField(fd);
      // The field is mapped to its name token for later error positions.
      _defNodes.put(fd, node.getName());
    }

    // field extension modifier
    public void caseAExtendModifier(AExtendModifier node) {
      _token = node.getTilde();
      node.getFieldName().apply(this);
      String fieldName = (String)pop();

      // Built with false here, where the override case passes true.
      FieldModifier mod = new FieldModifier(fieldName, false);

      // set new attributes
      Object[] atts = node.getAttributes().toArray();
      for (int i = 0; i < atts.length; i++) {
        ((PAttribute)atts[i]).apply(this);
        mod.addAttribute((Attribute)pop());
      }

      // An extension that lists no attributes is dropped with a warning instead of being recorded.
      if (mod.getAttributes().size() > 0) {
        RecordDef.builder().modifyField(mod);
        _defNodes.put(mod, node.getTilde());
      } else {
        warning("modifier contains no extensions");
      }
    }

    // field overriding modifier
    public void caseAOverrideModifier(AOverrideModifier node) {
      _token = node.getBang();
      node.getFieldName().apply(this);
      String fieldName = (String)pop();

      // Unlike an extension, an override is recorded even when it lists no attributes.
      FieldModifier mod = new FieldModifier(fieldName, true);

      // set new attributes
      Object[] atts = node.getAttributes().toArray();
      for (int i = 0; i < atts.length; i++) {
        ((PAttribute)atts[i]).apply(this);
        mod.addAttribute((Attribute)pop());
      }

      RecordDef.builder().modifyField(mod);
      _defNodes.put(mod, node.getBang());
    }

    // attribute
    public void caseAAttribute(AAttribute node) {
      _token = node.getGroup();

      String group = node.getGroup().getText();
      // The value literal is decoded and then trimmed, so whitespace at the ends inside the quotes
      // is not kept.
      String value = StringConstant.decode(node.getValue().getText()).trim();

      Attribute a = new Attribute(group, value);
      // The attribute is left on _tmp for the caller to pop or, under a type with attributes, to
      // stay there as a list-wide attribute.
      push(a);
      _defNodes.put(a, node.getGroup());
    }

    // type declaration with attributes
    public void caseATypeWithAttributes(ATypeWithAttributes node) {
      node.getType().apply(this);
      // These attributes are pushed and deliberately not popped; they stay on _tmp for every field
      // definition in the list.
      Object[] atts = node.getAttributes().toArray();
      for (int i = 0; i < atts.length; i++) {
        ((PAttribute)atts[i]).apply(this);
      }
    }

    // INTEGER data type
    public void caseAIntType(AIntType node) {
      _token = node.getInt();
      _type = StepInt.TYPE;
    }

    // DATA data type
    public void caseADataType(ADataType node) {
      _token = node.getData();
      _type = StepData.TYPE;
    }

    // STRING data type
    public void caseAStringType(AStringType node) {
      _token = node.getString();
      _type = StepString.TYPE;
    }

    // FLOAT data type
    public void caseAFloatType(AFloatType node) {
      _token = node.getFloat();
      throw new AnalysisException(node.getFloat() + " type not supported yet");
    }

    // record data type
    public void caseAUserType(AUserType node) {
      // The type name comes from the item-name cases through _tmp and is qualified the same way as
      // a parent name.
      node.getTypeName().apply(this);
      String typeName = (String)pop();

      // qualify relative names with the current package
      if (isRelative(typeName)) {
        typeName = _pkg.qualify(typeName);
      }

      _type = Type.v(typeName);
    }

    // array type
    public void caseAArrayType(AArrayType node) {
      _token = node.getLBracket();
      // The element type is analysed first and then wrapped, so each nested array node adds one
      // array level.
      node.getType().apply(this);
      _type = _type.toArrayType();
    }

    // simple item name
    public void caseASimpleItemName(ASimpleItemName node) {
      _token = node.getName();
      // Simple names push their text; qualified names build on this result.
      push(node.getName().getText());
    }

    // composite item name
    public void caseAQualifiedItemName(AQualifiedItemName node) {
      _token = node.getInnerName();
      // The outer part is analysed recursively and popped, then joined with the inner part; for
      // a.b.c the outer case pushes "a.b" and this one pushes "a.b.c".
      node.getOuterName().apply(this);
      push(qualify((String)pop(), node.getInnerName().getText()));
    }

    // push an object on the temporary storage
    private void push(Object o) {
      // Null is rejected when assertions are enabled, since entries are cast when popped.
      assert(o != null);
      _tmp.push(o);
    }

    // remove and return an object from the temporary storage
    private Object pop() {
      // Throws EmptyStackException when nothing was pushed; that is not an AnalysisException, so
      // the per-definition handlers do not catch it.
      return _tmp.pop();
    }

    // reset the state of the analysis object
    private void reset() {
      // Discards the half-built record and field so the next definition starts with empty builders
      // and an empty stack.
      RecordDef.builder().clear();
      FieldDef.builder().clear();
      _type = null;
      _token = null;
      _tmp.clear();
    }

    // qualify name using package
    private String qualify(String pack, String id) {
      // Joins with a dot, so ("geo", "Point") gives "geo.Point".
      return pack + "." + id;
    }

    // return true if the given name is a simple (not composite) name
    private boolean isRelative(String typeName) {
      // Any dot makes a name qualified: "Point" is relative, "geo.Point" is not.
      return (typeName.indexOf(".") < 0);
    }

    // return true if the given name is a composite name
    private boolean isQualified(String typeName) {
      return !(isRelative(typeName));
    }
  }

  // number of errors reported so far
  private int _errors;

  // number of warnings reported so far
  private int _warnings;

  // location of current error, may be null
  private Token _token;

  // definitions produced by all parses so far
  private List _verifiedDefs = new LinkedList();

  // map definitions to source token from which they were created
  private Map _defNodes = new HashMap();

  // print writer on which informative messages will be reported to user
  private PrintWriter _msgOut;

  // print writer on which error messages will be reported to user
  private PrintWriter _errOut;
}

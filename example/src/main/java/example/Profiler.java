package example;

/**
   Bytecode profiler that profiles field accesses, method invocations
   and object allocations. The profiler is implemented as a set of
   BodyTransformers executed by the default Soot jtp pack.
   The jtp.Profiler.prepass phase (this class) executes first, preparing
   the method bodies to be profiled by inserting an initialization
   statement at the start. The default Profiler implementation inserts
   the profiler collector class into the method body.

   <p> The main entrypoint of the Profiler class is suitable for use
   as the main class for your application, just run
   <ul>
   <li> <code>java example.Profiler YOUR_MAIN YOUR_MAIN_ARGUMENTS*</code>
   </ul>

   where YOUR_MAIN is the name of the main class of your target
   program, and YOUR_MAIN_ARGUMENTS* is a sequence of string
   arguments to be passed to the main method of the target program.

   <p> The classpath must include all of the Soot classes,
   the Step classes and example directories.

   @see example.ProfileCollector
 */
public class Profiler extends soot.BodyTransformer {
  /**
     Profiler entrypoint. Sets up the jtp pack with the set of
     Profilers, and then executes the actual Soot main method.
   */
  public static void main(String[] args) {
    // Registration order sets the run order within jtp, so the prepass must be added first; the
    // later profilers rely on the collector local it inserts at the start of each body.
    soot.PackManager.v().getPack("jtp").add(new soot.Transform("jtp.Profiler.prepass", new Profiler()));
    soot.PackManager.v().getPack("jtp").add(new soot.Transform("jtp.AllocationProfiler", new AllocationProfiler()));
    soot.PackManager.v().getPack("jtp").add(new soot.Transform("jtp.MethodProfiler", new MethodProfiler()));
    soot.PackManager.v().getPack("jtp").add(new soot.Transform("jtp.FieldAccessProfiler", new FieldAccessProfiler()));
    soot.Scene.v().addBasicClass("example.ProfileCollector", soot.SootClass.SIGNATURES);
    // Soot parses the remaining arguments itself, so the packs must be set up before this call.
    soot.Main.main(args);
  }

  private static soot.SootClass _ProfileCollectorClass;
  public static synchronized soot.SootClass getCollectorClass() {
    // Loaded lazily and cached, so every body shares one SootClass instance for the collector.
    if (_ProfileCollectorClass == null) {
        _ProfileCollectorClass = soot.Scene.v().getSootClass("example.ProfileCollector");
    }
    return _ProfileCollectorClass;
  }

  private static soot.Local _ProfileCollectorLocal;
  /**
   * A single Local object is shared by every transformed body, so each body gets the same local
   * named "profileCollector".
   */
  public static synchronized soot.Local getCollectorLocal() {
    if (_ProfileCollectorLocal == null) {
      _ProfileCollectorLocal = soot.jimple.Jimple.v().newLocal("profileCollector", getCollectorClass().getType());
    }
    return _ProfileCollectorLocal;
  }

  public Profiler() {
  }

  /**
   * Adds the collector local and assigns it from the collector's static "v" method ahead of the
   * first unit. The body must have at least one unit, or getFirst has nothing to insert before.
   */
  protected void internalTransform(soot.Body body, String phaseName, java.util.Map options) {
    // add the profile collector
    body.getLocals().add(getCollectorLocal());
    body.getUnits().insertBefore
      (soot.jimple.Jimple.v().newAssignStmt
       (getCollectorLocal(),
        soot.jimple.Jimple.v().newStaticInvokeExpr(getCollectorClass().getMethodByName("v").makeRef())),
       body.getUnits().getFirst());
  }
}

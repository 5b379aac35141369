package example;

/**
   Profiles method entries and exits: inserts a call to the
   collector's <code>methodEnter</code> after the identity statements
   at the start of each body, and one to <code>methodExit</code>
   before each return, numbered in the order of the returns.

   @see example.ProfileCollector
 */
public class MethodProfiler extends soot.BodyTransformer {
  /**
     Builds the statement that calls the collector method
     <code>name</code> on the collector local with the given arguments.
   */
  static soot.Unit newCollectorCall(String name, java.util.List args) {
    return soot.jimple.Jimple.v().newInvokeStmt
      (soot.jimple.Jimple.v().newVirtualInvokeExpr
       (Profiler.getCollectorLocal(),
        Profiler.getCollectorClass().getMethodByName(name).makeRef(), args));
  }

  /** The arguments that give a site: the method's signature and class, and the number. */
  static java.util.List siteArgs(soot.SootMethod method, int number) {
    return java.util.Arrays.asList(new soot.Value[] {
        soot.jimple.StringConstant.v(method.getSubSignature()),
        soot.jimple.StringConstant.v(method.getDeclaringClass().getName()),
        soot.jimple.IntConstant.v(number) });
  }

  protected void internalTransform(soot.Body body, String phaseName, java.util.Map options) {
    soot.SootMethod method = body.getMethod();
    soot.PatchingChain units = body.getUnits();

    // The first unit is the prepass's collector assignment; the entry goes after it and after
    // the identity statements that follow it.
    soot.Unit entry = units.getFirst();
    while (units.getSuccOf(entry) instanceof soot.jimple.IdentityStmt) {
      entry = (soot.Unit) units.getSuccOf(entry);
    }
    java.util.List args = siteArgs(method, 0).subList(0, 2);
    units.insertAfter(newCollectorCall("methodEnter", args), entry);

    int number = 0;
    for (java.util.Iterator iter = new java.util.ArrayList(units).iterator(); iter.hasNext(); ) {
      soot.Unit unit = (soot.Unit) iter.next();
      if (unit instanceof soot.jimple.ReturnStmt || unit instanceof soot.jimple.ReturnVoidStmt) {
        // Jumps to the return are redirected to the call.
        units.insertBefore(newCollectorCall("methodExit", siteArgs(method, number++)), unit);
      }
    }
  }
}

package example;

/**
   Profiles object and array allocations: inserts a call to the
   collector's <code>allocation</code> after each statement that
   allocates, numbered in the order of the allocations.

   @see example.ProfileCollector
 */
public class AllocationProfiler extends soot.BodyTransformer {
  protected void internalTransform(soot.Body body, String phaseName, java.util.Map options) {
    soot.SootMethod method = body.getMethod();
    soot.PatchingChain units = body.getUnits();

    int number = 0;
    for (java.util.Iterator iter = new java.util.ArrayList(units).iterator(); iter.hasNext(); ) {
      soot.Unit unit = (soot.Unit) iter.next();
      if (!(unit instanceof soot.jimple.AssignStmt)) {
        continue;
      }
      soot.Value value = ((soot.jimple.AssignStmt) unit).getRightOp();
      if (value instanceof soot.jimple.NewExpr
          || value instanceof soot.jimple.NewArrayExpr
          || value instanceof soot.jimple.NewMultiArrayExpr) {
        java.util.List args = new java.util.ArrayList();
        args.add(soot.jimple.StringConstant.v(value.getType().toString()));
        args.addAll(MethodProfiler.siteArgs(method, number++));
        units.insertAfter(MethodProfiler.newCollectorCall("allocation", args), unit);
      }
    }
  }
}

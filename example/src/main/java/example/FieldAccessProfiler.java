package example;

/**
   Profiles field reads and writes, of instance and static fields:
   inserts a call to the collector's <code>fieldRead</code> or
   <code>fieldWrite</code> before each statement that accesses a
   field, numbered in the order of the accesses.

   @see example.ProfileCollector
 */
public class FieldAccessProfiler extends soot.BodyTransformer {
  protected void internalTransform(soot.Body body, String phaseName, java.util.Map options) {
    soot.SootMethod method = body.getMethod();
    soot.PatchingChain units = body.getUnits();

    int number = 0;
    for (java.util.Iterator iter = new java.util.ArrayList(units).iterator(); iter.hasNext(); ) {
      soot.jimple.Stmt stmt = (soot.jimple.Stmt) iter.next();
      if (!stmt.containsFieldRef()) {
        continue;
      }
      // A field on the left of an assignment is written; anywhere else it is read.
      boolean write = (stmt instanceof soot.jimple.AssignStmt
                       && ((soot.jimple.AssignStmt) stmt).getLeftOp() instanceof soot.jimple.FieldRef);
      soot.SootFieldRef field = stmt.getFieldRef().getFieldRef();

      java.util.List args = new java.util.ArrayList();
      args.add(soot.jimple.StringConstant.v(field.name()));
      args.add(soot.jimple.StringConstant.v(field.type().toString()));
      args.add(soot.jimple.StringConstant.v(field.declaringClass().getName()));
      args.add(soot.jimple.IntConstant.v(field.isStatic() ? 1 : 0));
      args.addAll(MethodProfiler.siteArgs(method, number++));
      // Jumps to the access are redirected to the call.
      units.insertBefore(MethodProfiler.newCollectorCall(write ? "fieldWrite" : "fieldRead", args), stmt);
    }
  }
}

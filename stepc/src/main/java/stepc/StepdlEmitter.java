/*
 * Prints a record definition as StepDL text, wrapping the record block in one nested package block
 * per package level, outermost first. Only what the record itself declares is written: extra
 * attributes for derived records, local fields, and modifiers on non-local fields. main loads each
 * type named on the command line, resolves it and prints it to standard output.
 */
package stepc;

import java.io.PrintWriter;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import step.typedef.Attribute;
import step.typedef.DerivedRecordDef;
import step.typedef.FieldDef;
import step.typedef.FieldModifier;
import step.typedef.LocalFieldDef;
import step.typedef.Package;
import step.typedef.RecordDef;
import step.typedef.Type;
import step.util.StringConstant;

public class StepdlEmitter implements Emitter {

	private IndentWriter _output;

	public StepdlEmitter(PrintWriter output) {
		_output = new IndentWriter(output);
	}

	public void emit(RecordDef def) {
		Stack stack = new Stack();
		Package ptr = def.getPackage();
		while (!ptr.equals(Package.ROOT)) {
			stack.add(ptr);
			ptr = ptr.getParent();
		}
		// count keeps the number of opened package blocks, since the stack is empty after popping;
		// the closing loop emits that many braces.
		int count = stack.size();
		while (stack.size() > 0) {
			_output.println("package " + ((Package) stack.pop()).getName());
			_output.println("{");
			_output.indent();
		}

		_output.print("record " + def.getName());
		// The label is written only when it differs from the name, and a leading ! before the
		// parent marks a clean inherit.
		if (!def.getName().equals(def.getLabel()))
			_output.print(" " + StringConstant.encode(def.getLabel()));
		if (def instanceof DerivedRecordDef) {
			DerivedRecordDef derived = (DerivedRecordDef) def;
			_output.print(" extends "
				+ (derived.isCleanInherit() ? "!" : "") + derived.getParent());
		}
		_output.println();
		_output.println("{");
		_output.indent();

		if (!def.getDescription().equals(""))
			_output.println(StringConstant.encode(def.getDescription()));

		Iterator attrs;
		if (def instanceof DerivedRecordDef) {
			DerivedRecordDef derived = (DerivedRecordDef) def;
			attrs = derived.getExtraAttributes().iterator();
		} else {
			attrs = def.getAttributes().iterator();
		}
		while (attrs.hasNext())
			_output.println(((Attribute) attrs.next()).toStepDL());

		for (FieldDef field : (List<FieldDef>) (List) def.getFields()) {
			if (field instanceof LocalFieldDef)
				_output.println(((LocalFieldDef) field).toStepDL());
		}
		// Modifiers on local fields are skipped because those fields were printed whole above.
		for (FieldModifier mod : (List<FieldModifier>) (List) def.getModifiers()) {
			if (def.getField(mod.getTarget()) instanceof LocalFieldDef)
				continue;
			_output.println(mod.toStepDL());
		}

		_output.unindent();
		_output.println("}");

		for (int i = 0; i < count; ++i) {
			_output.unindent();
			_output.println("}");
		}
		_output.println();
		// emit flushes but does not close the writer, so several records can go through one
		// instance.
		_output.flush();
	}

	/**
	 * Any exception stops processing and exits with status 1; records already emitted stay printed
	 * because each emit flushes.
	 */
	public static void main(String[] args) {
		Emitter emitter = new StepdlEmitter(new PrintWriter(System.out, true));
		try {
			for (int i = 0; i < args.length; i++) {
				Type type = Type.v(args[i]);
				RecordDef def = RecordDef.load(type);
				def.resolve();
				emitter.emit(def);
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(Compiler.ERROR_EXIT);
		}
	}
}

/*
 * Converts a stream of Step-encoded records into a compact binary stream. It reads one AdaptHeader
 * and writes its magic number and option bytes. It then loops over the remaining records, matches
 * each against a fixed set of event classes, and writes a distinct tag byte plus that event's
 * fields through a DataOutputStream. Any record type outside that set stops the conversion with an
 * IOException. A progress dot goes to standard error every 10000 events, and the event count is
 * printed however the loop ends.
 */
package example;

import example.jvmpi.ARENA_DELETE;
import example.jvmpi.ARENA_NEW;
import example.jvmpi.AdaptHeader;
import example.jvmpi.GC_FINISH;
import example.jvmpi.GC_START;
import example.jvmpi.INSTRUCTION_START;
import example.jvmpi.JVM_INIT_DONE;
import example.jvmpi.JVM_SHUT_DOWN;
import example.jvmpi.METHOD_ENTRY2;
import example.jvmpi.METHOD_EXIT;
import example.jvmpi.OBJECT_ALLOC;
import example.jvmpi.OBJECT_FREE;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import step.StepRecord;
import step.io.StepEncodedInput;
import step.io.StepRecordInput;

/**
     A command-line entrypoint for converting a Step Serial Encoding
     file to the ADAPT Record Format output. Pass the filename of the
     Step Serial Encoding file as the only argument. The converted file
     will be written to the same directory as the original file and
     have ".dat" appended to the filename.

     <p> For example, if you pass "foo.dat" as the command-line
     argument, "foo.dat.dat" will be output.
  */
public class StepToAdapt {
    /**
     * Buffer size for both the input and output streams: 2<<15 is 65536 bytes.
     */
    public static final int BUF_SIZE = 2<<15;
  public static void main(String[] args) {
    try {
      // With at least one argument only args[0] is used, and any further arguments are ignored;
      // with none, the program reads standard input and writes standard output instead.
      InputStream fin = args.length >= 1 ?
        new FileInputStream(args[0]) :
        System.in;

      StepRecordInput input = new StepEncodedInput
        (new BufferedInputStream(fin, BUF_SIZE));

      // The output name is the input name plus ".dat", so "trace" becomes "trace.dat", and an
      // existing file of that name is overwritten.
      OutputStream fout = args.length >= 1 ?
          new FileOutputStream(args[0]+".dat") :
          System.out;

      DataOutputStream output = new DataOutputStream
        (new BufferedOutputStream(fout, BUF_SIZE));

      StepRecord rec = null;
      // Counts only the records read in the loop, so the header record is never included in the
      // total printed at the end.
      long count = 0;
      try {
        // adapt header event record
        AdaptHeader header = (AdaptHeader) input.readRecord();
        output.writeInt(header.magic.intValue());
        output.write(header.options.getData());

        // A null record marks the end of input. Every record is written as one tag byte followed
        // by its fields as big-endian values, in a fixed order that a reader of this output must
        // follow exactly.
        while ((rec = input.readRecord()) != null) {
          if (rec instanceof ARENA_DELETE) {
            ARENA_DELETE event = (ARENA_DELETE) rec;
            output.writeByte(0);
            output.writeInt(event.envId.intValue());
            output.writeInt(event.arenaId.intValue());
          } else if (rec instanceof ARENA_NEW) {
            ARENA_NEW event = (ARENA_NEW) rec;
            output.writeByte(1);
            output.writeInt(event.envId.intValue());
            output.writeInt(event.arenaId.intValue());
            // The length is written as a short counting the bytes of the name in the platform
            // default charset, which differ from its chars for non-ASCII names.
            byte[] arenaName = event.arenaName.toString().getBytes();
            output.writeShort(arenaName.length);
            output.write(arenaName);
          } else if (rec instanceof GC_FINISH) {
            GC_FINISH event = (GC_FINISH) rec;
            output.writeByte(9);
            output.writeInt(event.envId.intValue());
            // The three GC counters are written as 8-byte longs, unlike the 4-byte ints used for
            // most other fields.
            output.writeLong(event.usedObjects.longValue());
            output.writeLong(event.usedObjectSpace.longValue());
            output.writeLong(event.usedTotalSpace.longValue());
          } else if (rec instanceof GC_START) {
            GC_START event = (GC_START) rec;
            output.writeByte(10);
            output.writeInt(event.envId.intValue());
          } else if (rec instanceof JVM_INIT_DONE) {
            JVM_INIT_DONE event = (JVM_INIT_DONE) rec;
            output.writeByte(16);
            output.writeInt(event.envId.intValue());
          } else if (rec instanceof JVM_SHUT_DOWN) {
            JVM_SHUT_DOWN event = (JVM_SHUT_DOWN) rec;
            output.writeByte(17);
            output.writeInt(event.envId.intValue());
          } else if (rec instanceof OBJECT_ALLOC) {
            OBJECT_ALLOC event = (OBJECT_ALLOC) rec;
            output.writeByte(27);
            output.writeInt(event.envId.intValue());
            output.writeInt(event.arenaId.intValue());
            output.writeInt(event.classId.intValue());
            output.writeInt(event.isArray.intValue());
            output.writeInt(event.size.intValue());
            output.writeInt(event.objId.intValue());
          } else if (rec instanceof OBJECT_FREE) {
            OBJECT_FREE event = (OBJECT_FREE) rec;
            output.writeByte(29);
            output.writeInt(event.envId.intValue());
            output.writeInt(event.objId.intValue());
          } else if (rec instanceof METHOD_ENTRY2) {
            METHOD_ENTRY2 event = (METHOD_ENTRY2) rec;
            output.writeByte(19);
            output.writeInt(event.envId.intValue());
            output.writeInt(event.methodId.intValue());
            output.writeInt(event.objId.intValue());
          } else if (rec instanceof METHOD_EXIT) {
            METHOD_EXIT event = (METHOD_EXIT) rec;
            output.writeByte(20);
            output.writeInt(event.envId.intValue());
            output.writeInt(event.methodId.intValue());
          } else if (rec instanceof INSTRUCTION_START) {
            INSTRUCTION_START event = (INSTRUCTION_START) rec;
            output.writeByte(36);
            output.writeInt(event.envId.intValue());
            output.writeInt(event.methodId.intValue());
            output.writeInt(event.fieldOffset.intValue());
            output.writeInt(event.fieldIsTrue.intValue());
            output.writeInt(event.fieldKey.intValue());
            output.writeInt(event.fieldLow.intValue());
            output.writeInt(event.fieldHigh.intValue());
            output.writeInt(event.pairIndex.intValue());
            output.writeInt(event.pairTotal.intValue());
          } else {
            // Thrown inside the inner try, so the finally block still prints the count and closes
            // both streams; the records before this one have already been written.
            throw new IOException("unknown event: " + rec);
          }

          // Pre-increment makes the first dot appear after the 10000th record, then one more after
          // every further 10000.
          if (++count % 10000 == 0) {
            System.err.print('.');
          }
        }
      } finally {
        System.err.println();
        System.err.println("decoded " + count + " events");
        input.close();
        // Closing the DataOutputStream flushes its BufferedOutputStream; without it, up to
        // BUF_SIZE bytes of output could stay unwritten.
        output.close();
      }
    } catch (Exception e) { e.printStackTrace(); }
  }
}

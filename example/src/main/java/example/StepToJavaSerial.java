package example;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

import step.StepRecord;
import step.io.StepEncodedInput;
import step.io.StepRecordInput;
import step.io.StepRecordOutput;
import step.io.StepSerialOutput;

/**
     A command-line entrypoint for converting the analysis output
     record file to Java object serialization. Pass the filename of the
     Step Serial Encoding file as the only argument. The converted file
     will be written to the same directory as the original file and
     have ".txt" appended to the filename.

     <p> For example, if you pass "foo.dat" as the command-line
     argument, "foo.dat.txt" will be output.
  */
public class StepToJavaSerial {
    /**
     * 2<<15 is 65536 bytes. Only the input is buffered at this size, and ObjectOutputStream adds
     * its own buffering.
     */
    public static final int BUF_SIZE = 2<<15;
  public static void main(String[] args) {
    try {
      InputStream fin = args.length >= 1 ?
        new FileInputStream(args[0]) :
        System.in;

      StepRecordInput input = new StepEncodedInput
        (new BufferedInputStream(fin, BUF_SIZE));

      OutputStream fout = args.length >= 1 ?
        new FileOutputStream(args[0]+".txt") :
          System.out;

      // Each record is written through StepSerialOutput to a Java object stream, and the output
      // file gets the ".txt" suffix.
      StepRecordOutput output = new StepSerialOutput
        (new ObjectOutputStream(fout));

      StepRecord rec = null;
      long count = 0;
      try {
        while ((rec = input.readRecord()) != null) {
          output.writeRecord(rec);
          // Prints a progress dot every 10000 records, for example three dots after 30000.
          if (++count % 10000 == 0) {
            System.err.print('.');
          }
        }
      } finally {
        System.err.println();
        System.err.println("decoded " + count + " events");
        input.close();
        output.close();
      }
    } catch (Exception e) { e.printStackTrace(); }
  }
}

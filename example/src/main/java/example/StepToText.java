package example;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

import step.StepRecord;
import step.io.StepEncodedInput;
import step.io.StepRecordInput;
import step.io.StepRecordOutput;
import step.io.StepTextOutput;

/**
     A command-line entrypoint for converting the analysis output
     record file to the Step Text format. Pass the filename of the
     Step Serial Encoding file as the only argument. The converted file
     will be written to the same directory as the original file and
     have ".txt" appended to the filename.

     <p> For example, if you pass "foo.dat" as the command-line
     argument, "foo.dat.txt" will be output.
  */
public class StepToText {
    /**
     * 2<<15 is 65536 bytes, used here for the input buffer only.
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

      // Autoflush is on, so println-style writes flush each line at the cost of speed.
      StepRecordOutput output = new StepTextOutput
        (new PrintWriter(fout, true));

      StepRecord rec = null;
      long count = 0;
      try {
        while ((rec = input.readRecord()) != null) {
          output.writeRecord(rec);
          // Prints a progress dot every 10000 records, for example one dot at 10000.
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

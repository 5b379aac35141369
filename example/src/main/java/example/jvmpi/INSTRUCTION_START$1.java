package example.jvmpi;

/*synthetic*/ class INSTRUCTION_START$1 {
}

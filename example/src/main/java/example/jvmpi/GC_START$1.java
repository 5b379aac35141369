package example.jvmpi;

/*synthetic*/ class GC_START$1 {
}

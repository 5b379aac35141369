package example.jvmpi;

/*synthetic*/ class GC_FINISH$1 {
}

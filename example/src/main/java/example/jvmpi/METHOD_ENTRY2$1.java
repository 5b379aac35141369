package example.jvmpi;

/*synthetic*/ class METHOD_ENTRY2$1 {
}

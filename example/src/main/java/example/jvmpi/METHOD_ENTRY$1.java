package example.jvmpi;

/*synthetic*/ class METHOD_ENTRY$1 {
}

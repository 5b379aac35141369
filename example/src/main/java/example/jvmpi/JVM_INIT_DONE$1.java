package example.jvmpi;

/*synthetic*/ class JVM_INIT_DONE$1 {
}

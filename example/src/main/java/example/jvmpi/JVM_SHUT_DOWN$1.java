package example.jvmpi;

/*synthetic*/ class JVM_SHUT_DOWN$1 {
}

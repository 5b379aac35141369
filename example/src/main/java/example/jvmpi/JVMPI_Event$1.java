package example.jvmpi;

/*synthetic*/ class JVMPI_Event$1 {
}

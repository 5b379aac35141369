package example.jvmpi;

/*synthetic*/ class AdaptHeader$1 {
}

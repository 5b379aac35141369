package example.jvmpi;

/*synthetic*/ class ARENA_NEW$1 {
}

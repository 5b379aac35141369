package example.jvmpi;

/*synthetic*/ class ARENA_DELETE$1 {
}

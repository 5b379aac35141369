package example.jvmpi;

/*synthetic*/ class ArenaEvent$1 {
}

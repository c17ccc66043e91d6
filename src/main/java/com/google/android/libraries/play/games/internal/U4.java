package com.google.android.libraries.play.games.internal;

/**
 * Holds 27 of zzxv's constants, U4.a to U4.A, in the order that zzxv reads them.
 * Each is named after its holder and field and numbered by its place in zzxv, from 2048.
 */
final class U4 {
    private static int next = 2048;

    private static zzxv c(String field) {
        return new zzxv("U4." + field, next++, null);
    }

    static final zzxv a = c("a");
    static final zzxv b = c("b");
    static final zzxv c = c("c");
    static final zzxv d = c("d");
    static final zzxv e = c("e");
    static final zzxv f = c("f");
    static final zzxv g = c("g");
    static final zzxv h = c("h");
    static final zzxv i = c("i");
    static final zzxv j = c("j");
    static final zzxv k = c("k");
    static final zzxv l = c("l");
    static final zzxv m = c("m");
    static final zzxv n = c("n");
    static final zzxv o = c("o");
    static final zzxv p = c("p");
    static final zzxv q = c("q");
    static final zzxv r = c("r");
    static final zzxv s = c("s");
    static final zzxv t = c("t");
    static final zzxv u = c("u");
    static final zzxv v = c("v");
    static final zzxv w = c("w");
    static final zzxv x = c("x");
    static final zzxv y = c("y");
    static final zzxv z = c("z");
    static final zzxv A = c("A");
}

/*
 * Two public integer constants, bd and comandos_gerais, with consecutive values.
 */
package com.google.android.a.a;

public final class x {
    public static final int bd = 2131099648;
    public static final int comandos_gerais = 2131099649;
}

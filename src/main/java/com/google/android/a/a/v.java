/*
 * Two public integer constants, with versao_banco_dados one below porta_padrao.
 */
package com.google.android.a.a;

public final class v {
    public static final int porta_padrao = 2131361793;
    public static final int versao_banco_dados = 2131361792;
}

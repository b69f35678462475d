/*
 * Defines 89 public static integer constants and nothing else. They are read by name elsewhere,
 * and because they are constant literals they are inlined into any class compiled against them.
 * Unlike in the class t, the numeric order here does not follow the declaration order. The fields
 * are listed by name in code-point order, while their values are scattered between 2131230720 and
 * 2131230814. No two fields share a value, so each one can serve as a distinct key, for example as
 * a case label in a switch.
 */
package com.google.android.a.a;

public final class u {
    /**
     * Upper-case names sort before lower-case ones. Within the TextVie* group, 'a' sorts before
     * 'w', which puts TextVieasdfaserw02 ahead of TextView0df1.
     */
    public static final int TextVieasdfaserw02 = 2131230793;
    public static final int TextView0df1 = 2131230795;
    public static final int TextViewEnd = 2131230791;
    public static final int TextViewNome = 2131230790;
    public static final int actionBarMenu = 2131230757;
    public static final int asdf = 2131230788;
    public static final int barra_sinal = 2131230771;
    public static final int bt_alt_local_torre = 2131230800;
    public static final int bt_altera = 2131230801;
    public static final int bt_ok = 2131230734;
    public static final int bt_redo = 2131230806;
    public static final int bt_refresh = 2131230804;
    public static final int bt_reset = 2131230727;
    public static final int bt_restart = 2131230803;
    public static final int bt_shutdown = 2131230805;
    public static final int bt_undo = 2131230802;
    public static final int bullet_green = 2131230761;
    public static final int bullet_red = 2131230762;
    public static final int cb_monitora = 2131230799;
    public static final int container = 2131230735;
    public static final int conteiner = 2131230733;
    public static final int conteiner_botoes = 2131230786;
    public static final int conteiner_bts = 2131230751;
    public static final int conteiner_child_ethernet = 2131230760;
    public static final int conteiner_lista = 2131230753;
    public static final int conteudo = 2131230810;
    public static final int data = 2131230755;
    public static final int dst_ip = 2131230773;
    public static final int end_ip_servidor = 2131230792;
    public static final int frequency = 2131230768;
    public static final int grupo_botoes = 2131230787;
    public static final int hueSeekBar = 2131230813;
    /**
     * none, normal, satellite, terrain and hybrid take the five lowest values in the class,
     * 2131230720 to 2131230724 in that order, although they are spread through the alphabetical
     * listing.
     */
    public static final int hybrid = 2131230724;
    public static final int imageView1 = 2131230745;
    public static final int imageView2 = 2131230747;
    public static final int img_check = 2131230783;
    public static final int img_error = 2131230784;
    public static final int ip_servidor = 2131230782;
    public static final int lay_baixo = 2131230741;
    public static final int lay_meio = 2131230739;
    public static final int lay_topo = 2131230737;
    public static final int layers_spinner = 2131230812;
    public static final int layout_conteudo = 2131230789;
    public static final int lb2 = 2131230776;
    public static final int lb4 = 2131230774;
    public static final int lb_topo = 2131230767;
    public static final int lb_topo_2 = 2131230770;
    public static final int linearLayout1 = 2131230742;
    public static final int lista_expansivel_frequency = 2131230766;
    public static final int lista_expansivel_geral = 2131230759;
    public static final int lista_expansivel_torch = 2131230772;
    public static final int lista_resumo_servidor = 2131230807;
    public static final int log = 2131230756;
    public static final int login_servidor = 2131230796;
    public static final int logo_splash = 2131230749;
    public static final int map = 2131230785;
    public static final int noise = 2131230769;
    public static final int nome_servidor = 2131230781;
    public static final int none = 2131230720;
    public static final int normal = 2131230721;
    public static final int pager = 2131230728;
    public static final int pager_title_strip = 2131230729;
    public static final int porta_servidor = 2131230794;
    public static final int rx_rate = 2131230775;
    public static final int satellite = 2131230722;
    public static final int scroll_baixo = 2131230740;
    public static final int scroll_meio = 2131230738;
    public static final int scroll_topo = 2131230736;
    public static final int search = 2131230726;
    public static final int senha_servidor = 2131230798;
    public static final int separador = 2131230808;
    public static final int snippet = 2131230732;
    /**
     * Several names here, including src_ip, dst_ip, rx_rate, tx_rate, frequency, noise, hybrid and
     * terrain, recur in the class y with different numbers. A value taken from one class therefore
     * cannot be matched by name against the other.
     */
    public static final int src_ip = 2131230764;
    public static final int subtitulo_item = 2131230763;
    public static final int terrain = 2131230723;
    public static final int textVads = 2131230744;
    public static final int textView1 = 2131230746;
    public static final int textView2 = 2131230748;
    public static final int title = 2131230731;
    public static final int titulo = 2131230809;
    public static final int topo_informacao = 2131230743;
    public static final int topo_lay = 2131230725;
    public static final int tx_rate = 2131230777;
    public static final int txt_aviso = 2131230750;
    public static final int txt_distancia = 2131230811;
    public static final int txt_enable_disable = 2131230765;
    public static final int txt_localizacao = 2131230758;
    public static final int valor1 = 2131230797;
    /**
     * widthSeekBar holds the largest value, 2131230814, which is one above hueSeekBar.
     */
    public static final int widthSeekBar = 2131230814;
}

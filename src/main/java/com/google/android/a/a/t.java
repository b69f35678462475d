/*
 * Holds 69 public integer constants, one per name, with no methods and no state, so other code
 * only reads these values by name. Declaration order and numeric order agree: the first field,
 * action_bar, is 2130837504, and each following field is exactly one more than the one before,
 * ending at wifi_on with 2130837572.
 */
package com.google.android.a.a;

/**
 * Every field is static final and set from a literal, so the Java compiler copies each value into
 * the classes that read it; changing a number here does not reach code compiled earlier until that
 * code is rebuilt as well.
 */
public final class t {
    /**
     * Fields are sorted by name in code-point order. A new entry inserted alphabetically would
     * break the one-step sequence of values unless every later value were shifted too.
     */
    public static final int action_bar = 2130837504;
    public static final int add_down = 2130837505;
    public static final int bar = 2130837506;
    /**
     * The name bullet_green also appears in the class u, where its value is 2131230761. The same
     * name therefore does not mean the same number across these classes, so always qualify the
     * constant with its class.
     */
    public static final int bullet_green = 2130837507;
    public static final int bullet_red = 2130837508;
    public static final int button = 2130837509;
    public static final int check = 2130837510;
    public static final int click = 2130837511;
    public static final int click_hold = 2130837512;
    public static final int close = 2130837513;
    /**
     * The common_signin_btn_* entries occupy twenty-four consecutive values, 2130837514 to
     * 2130837537. Because of the alphabetical order, every icon variant comes before every text
     * variant.
     */
    public static final int common_signin_btn_icon_dark = 2130837514;
    public static final int common_signin_btn_icon_disabled_dark = 2130837515;
    public static final int common_signin_btn_icon_disabled_focus_dark = 2130837516;
    public static final int common_signin_btn_icon_disabled_focus_light = 2130837517;
    public static final int common_signin_btn_icon_disabled_light = 2130837518;
    public static final int common_signin_btn_icon_focus_dark = 2130837519;
    public static final int common_signin_btn_icon_focus_light = 2130837520;
    public static final int common_signin_btn_icon_light = 2130837521;
    public static final int common_signin_btn_icon_normal_dark = 2130837522;
    public static final int common_signin_btn_icon_normal_light = 2130837523;
    public static final int common_signin_btn_icon_pressed_dark = 2130837524;
    public static final int common_signin_btn_icon_pressed_light = 2130837525;
    public static final int common_signin_btn_text_dark = 2130837526;
    public static final int common_signin_btn_text_disabled_dark = 2130837527;
    public static final int common_signin_btn_text_disabled_focus_dark = 2130837528;
    public static final int common_signin_btn_text_disabled_focus_light = 2130837529;
    public static final int common_signin_btn_text_disabled_light = 2130837530;
    public static final int common_signin_btn_text_focus_dark = 2130837531;
    public static final int common_signin_btn_text_focus_light = 2130837532;
    public static final int common_signin_btn_text_light = 2130837533;
    public static final int common_signin_btn_text_normal_dark = 2130837534;
    public static final int common_signin_btn_text_normal_light = 2130837535;
    public static final int common_signin_btn_text_pressed_dark = 2130837536;
    public static final int common_signin_btn_text_pressed_light = 2130837537;
    public static final int custom_info_bubble = 2130837538;
    public static final int edit_text = 2130837539;
    public static final int empty = 2130837540;
    public static final int fundo_login = 2130837541;
    public static final int ic_close = 2130837542;
    public static final int ic_launcher = 2130837543;
    public static final int ic_launcher_2 = 2130837544;
    public static final int ico_history = 2130837545;
    public static final int ico_info_topo = 2130837546;
    public static final int ico_setting = 2130837547;
    public static final int linear_layout = 2130837548;
    public static final int linear_layout_conteiner = 2130837549;
    public static final int linear_layout_corpo = 2130837550;
    public static final int linear_layout_corpo_checkbox = 2130837551;
    public static final int linear_layout_corpo_escuro = 2130837552;
    public static final int linear_layout_corpo_sem_margem = 2130837553;
    public static final int lines = 2130837554;
    public static final int link = 2130837555;
    public static final int link_break = 2130837556;
    public static final int list_gradient_bg = 2130837557;
    public static final int list_gradient_bg_selected = 2130837558;
    public static final int list_selector = 2130837559;
    public static final int network = 2130837560;
    public static final int redo = 2130837561;
    public static final int refresh = 2130837562;
    public static final int refresh_opt_menu = 2130837563;
    public static final int restart = 2130837564;
    public static final int save = 2130837565;
    public static final int seta_esquerda = 2130837566;
    public static final int shutdown = 2130837567;
    public static final int spinner_option = 2130837568;
    public static final int undo = 2130837569;
    public static final int up_remove = 2130837570;
    public static final int wifi_of = 2130837571;
    /**
     * wifi_on holds the largest value in this class, 2130837572, which is one above wifi_of.
     */
    public static final int wifi_on = 2130837572;
}

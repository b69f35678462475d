/*
 * Lists 22 public integer constants in alphabetical order, and here the values also rise with that
 * order. They run from actionbar_menu at 2130903040 to mapa at 2130903064.
 */
package com.google.android.a.a;

public final class w {
    public static final int actionbar_menu = 2130903040;
    public static final int alteracao_item_pager_main = 2130903041;
    /**
     * The run skips some numbers, such as 2130903042 between alteracao_item_pager_main and
     * custom_info_window, so a value is not a position in the list.
     */
    public static final int custom_info_window = 2130903043;
    public static final int informacoes = 2130903044;
    public static final int layout_chart = 2130903045;
    public static final int layout_info = 2130903046;
    public static final int layout_splash = 2130903047;
    public static final int lista_log_adapter = 2130903049;
    public static final int lista_resposta_composta = 2130903050;
    public static final int lista_resposta_composta_child_adapter = 2130903051;
    public static final int lista_resposta_composta_group_adapter = 2130903052;
    public static final int lista_resposta_frequency = 2130903053;
    public static final int lista_resposta_frequency_adapter = 2130903054;
    public static final int lista_resposta_torch = 2130903055;
    public static final int lista_resposta_torch_child_adapter = 2130903056;
    public static final int lista_resposta_torch_group_adapter = 2130903057;
    public static final int lista_servidores_adapter = 2130903059;
    public static final int local_torre = 2130903060;
    /**
     * login and custom_info_window also exist in the class y with unrelated values.
     */
    public static final int login = 2130903061;
    public static final int main = 2130903062;
    public static final int main_adapter = 2130903063;
    public static final int mapa = 2130903064;
}

/*
 * Declares 135 public integer constants sorted by name, with no methods and no state. Their values
 * are all distinct and fill the unbroken range from 2131296256 to 2131296390, each number used
 * exactly once. The numeric order differs from the listing:
 * common_google_play_services_install_title holds the lowest value and noise the highest. As
 * literal static finals, these values are inlined into reading classes at compile time, so
 * renumbering them requires rebuilding those readers.
 */
package com.google.android.a.a;

public final class y {
    public static final int adicionar = 2131296324;
    public static final int aguarde = 2131296311;
    public static final int allow = 2131296282;
    public static final int altera_local_torre = 2131296375;
    public static final int altera_senha = 2131296290;
    public static final int app_name = 2131296289;
    public static final int application_error = 2131296283;
    public static final int atencao = 2131296310;
    public static final int atributo_esta_desabilitado = 2131296320;
    public static final int atributo_esta_habilitado = 2131296319;
    public static final int atualizar = 2131296296;
    /**
     * The three auth_client_* entries take the consecutive values 2131296271 to 2131296273. The
     * three location_client_* entries further down continue from there, at 2131296274 to
     * 2131296276.
     */
    public static final int auth_client_availability_notification_title = 2131296271;
    public static final int auth_client_play_services_err_notification_msg = 2131296272;
    public static final int auth_client_requested_by_msg = 2131296273;
    public static final int aviso_api = 2131296338;
    public static final int aviso_api2 = 2131296339;
    public static final int branco = 2131296291;
    public static final int bt_excluir = 2131296356;
    public static final int buy_button = 2131296286;
    public static final int cancelar = 2131296301;
    public static final int check_license = 2131296279;
    public static final int checking_license = 2131296280;
    public static final int clear_map = 2131296362;
    public static final int comando_nao_aceito = 2131296318;
    /**
     * The thirteen common_google_play_services_* constants hold the lowest values, 2131296256
     * through 2131296268, and their numeric order does not follow the alphabetical order of their
     * suffixes. For example, install_title is 2131296256 while enable_button is 2131296262.
     */
    public static final int common_google_play_services_enable_button = 2131296262;
    public static final int common_google_play_services_enable_text = 2131296261;
    public static final int common_google_play_services_enable_title = 2131296260;
    public static final int common_google_play_services_install_button = 2131296259;
    public static final int common_google_play_services_install_text_phone = 2131296257;
    public static final int common_google_play_services_install_text_tablet = 2131296258;
    public static final int common_google_play_services_install_title = 2131296256;
    public static final int common_google_play_services_unknown_issue = 2131296265;
    public static final int common_google_play_services_unsupported_text = 2131296267;
    public static final int common_google_play_services_unsupported_title = 2131296266;
    public static final int common_google_play_services_update_button = 2131296268;
    public static final int common_google_play_services_update_text = 2131296264;
    public static final int common_google_play_services_update_title = 2131296263;
    /**
     * common_signin_button_text and its _long variant follow directly after that group, at
     * 2131296269 and 2131296270.
     */
    public static final int common_signin_button_text = 2131296269;
    public static final int common_signin_button_text_long = 2131296270;
    /**
     * custom_info_window, default_info_window and custom_info_contents form the run 2131296364 to
     * 2131296366, in that order. custom_info_window is the lowest of the three even though it
     * sorts second by name.
     */
    public static final int custom_info_contents = 2131296366;
    /**
     * A field named custom_info_window also exists in the class w with the value 2130903043, so
     * the two are not interchangeable.
     */
    public static final int custom_info_window = 2131296364;
    public static final int default_info_window = 2131296365;
    public static final int detalhamento = 2131296322;
    public static final int dois_pontos = 2131296293;
    public static final int dont_allow = 2131296281;
    /**
     * src_ip, dst_ip, tx_rate, rx_rate, frequency and noise hold the six highest values,
     * 2131296385 to 2131296390. They share names with fields of the class u but not numbers.
     */
    public static final int dst_ip = 2131296386;
    public static final int editar = 2131296325;
    public static final int efetuar_login = 2131296300;
    public static final int end_server = 2131296303;
    public static final int erro_con = 2131296337;
    public static final int erro_login = 2131296315;
    public static final int erro_rede = 2131296316;
    public static final int estatistica = 2131296331;
    public static final int excecao_desconhecida = 2131296321;
    public static final int fechar = 2131296336;
    public static final int filtrar = 2131296307;
    public static final int fim = 2131296328;
    public static final int frequency = 2131296389;
    public static final int home = 2131296383;
    public static final int hue = 2131296372;
    /**
     * normal, hybrid, satellite and terrain run from 2131296368 to 2131296371 in that order,
     * whereas the class u gives fields of the same names unrelated numbers.
     */
    public static final int hybrid = 2131296369;
    public static final int info_atualizar = 2131296342;
    /**
     * By value, the info_* entries go reiniciar, shutdown, atualizar, redo, undo (2131296340 to
     * 2131296344), which is not their listed order.
     */
    public static final int info_redo = 2131296343;
    public static final int info_reiniciar = 2131296340;
    public static final int info_shutdown = 2131296341;
    public static final int info_undo = 2131296344;
    public static final int inicio = 2131296326;
    public static final int instrucao_sucesso = 2131296312;
    public static final int interfaces = 2131296384;
    public static final int item_sem_ip = 2131296323;
    public static final int key_play = 2131296288;
    /**
     * By value, the distance labels go metro, metros, kilometro, kilometros (2131296378 to
     * 2131296381), even though kilometro sorts before metro by name.
     */
    public static final int lbl_kilometro = 2131296380;
    public static final int lbl_kilometros = 2131296381;
    public static final int lbl_metro = 2131296378;
    public static final int lbl_metros = 2131296379;
    public static final int lbl_monitora = 2131296347;
    public static final int liga_desliga = 2131296309;
    public static final int location_client_ulr_inactive_age_under_13 = 2131296274;
    public static final int location_client_ulr_inactive_age_unknown = 2131296275;
    public static final int location_client_ulr_inactive_unknown_restriction = 2131296276;
    public static final int log_data_padrao = 2131296361;
    public static final int log_exito = 2131296359;
    public static final int log_falha = 2131296360;
    public static final int log_rede_conectado = 2131296357;
    public static final int log_rede_desconectado = 2131296358;
    public static final int login = 2131296292;
    public static final int logout = 2131296382;
    public static final int map_not_ready = 2131296367;
    public static final int menu_settings = 2131296277;
    public static final int monitorar = 2131296330;
    public static final int msg_click = 2131296334;
    public static final int msg_click_hold = 2131296335;
    public static final int msg_desabilita_interface = 2131296329;
    public static final int msg_desabilitar_item = 2131296333;
    public static final int msg_erro_geral = 2131296377;
    public static final int msg_falta_local_torre = 2131296376;
    public static final int msg_reinicio = 2131296313;
    public static final int msg_remove_item = 2131296332;
    public static final int msg_servidor_desconectado = 2131296346;
    public static final int msg_servidor_existe = 2131296348;
    public static final int msg_shutdown = 2131296314;
    /**
     * msga_aviso_habilita_monitor sorts after every msg_* name because '_' comes before 'a'. Its
     * value, 2131296355, directly follows the monitor settings entries.
     */
    public static final int msga_aviso_habilita_monitor = 2131296355;
    public static final int nao = 2131296308;
    public static final int nao_possivel_reconectar = 2131296317;
    public static final int nao_salva_conexao = 2131296299;
    public static final int noise = 2131296390;
    public static final int nome_banco_dados = 2131296278;
    public static final int nome_cliente = 2131296374;
    public static final int nome_servidor = 2131296302;
    public static final int normal = 2131296368;
    public static final int nova_con = 2131296295;
    public static final int porta = 2131296304;
    public static final int quit_button = 2131296287;
    public static final int reset_map = 2131296363;
    public static final int rx_rate = 2131296388;
    public static final int salva = 2131296298;
    public static final int salva_conexao = 2131296297;
    public static final int satellite = 2131296370;
    public static final int senha = 2131296305;
    public static final int sim = 2131296306;
    public static final int src_ip = 2131296385;
    /**
     * The monitor settings entries alternate by value, with each title immediately followed by its
     * summary. They run from title_monitor_ckb at 2131296349 to summary_qtd_repeticao at
     * 2131296354.
     */
    public static final int summary_monitor_ckb = 2131296350;
    public static final int summary_monitor_lista = 2131296352;
    public static final int summary_qtd_repeticao = 2131296354;
    public static final int terrain = 2131296371;
    public static final int tit_informacoes = 2131296345;
    public static final int title_monitor_ckb = 2131296349;
    public static final int title_monitor_lista = 2131296351;
    public static final int title_qtd_repeticao = 2131296353;
    public static final int torch = 2131296327;
    public static final int tx_rate = 2131296387;
    /**
     * unlicensed_dialog_title comes before unlicensed_dialog_body by value (2131296284 and
     * 2131296285), although body sorts first by name.
     */
    public static final int unlicensed_dialog_body = 2131296285;
    public static final int unlicensed_dialog_title = 2131296284;
    public static final int voltar = 2131296294;
    public static final int width = 2131296373;
}

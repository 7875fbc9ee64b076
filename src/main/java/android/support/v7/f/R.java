package android.support.v7.f;

public final class R {

	public static final class drawable {
		@SuppressWarnings("hiding")
		static final public int abc_ab_share_pack_mtrl_alpha = 2131230727;

		@SuppressWarnings("hiding")
		static final public int abc_action_bar_item_background_material = 2131230728;

		@SuppressWarnings("hiding")
		static final public int abc_btn_borderless_material = 2131230729;

		@SuppressWarnings("hiding")
		static final public int abc_btn_check_material = 2131230730;

		@SuppressWarnings("hiding")
		static final public int abc_btn_check_to_on_mtrl_000 = 2131230731;

		@SuppressWarnings("hiding")
		static final public int abc_btn_check_to_on_mtrl_015 = 2131230732;

		@SuppressWarnings("hiding")
		static final public int abc_btn_colored_material = 2131230733;

		@SuppressWarnings("hiding")
		static final public int abc_btn_default_mtrl_shape = 2131230734;

		@SuppressWarnings("hiding")
		static final public int abc_btn_radio_material = 2131230735;

		@SuppressWarnings("hiding")
		static final public int abc_btn_radio_to_on_mtrl_000 = 2131230736;

		@SuppressWarnings("hiding")
		static final public int abc_btn_radio_to_on_mtrl_015 = 2131230737;

		@SuppressWarnings("hiding")
		static final public int abc_btn_switch_to_on_mtrl_00001 = 2131230738;

		@SuppressWarnings("hiding")
		static final public int abc_btn_switch_to_on_mtrl_00012 = 2131230739;

		@SuppressWarnings("hiding")
		static final public int abc_cab_background_internal_bg = 2131230740;

		@SuppressWarnings("hiding")
		static final public int abc_cab_background_top_material = 2131230741;

		@SuppressWarnings("hiding")
		static final public int abc_cab_background_top_mtrl_alpha = 2131230742;

		@SuppressWarnings("hiding")
		static final public int abc_control_background_material = 2131230743;

		@SuppressWarnings("hiding")
		static final public int abc_dialog_material_background = 2131230744;

		@SuppressWarnings("hiding")
		static final public int abc_edit_text_material = 2131230745;

		@SuppressWarnings("hiding")
		static final public int abc_ic_ab_back_material = 2131230746;

		@SuppressWarnings("hiding")
		static final public int abc_ic_arrow_drop_right_black_24dp = 2131230747;

		@SuppressWarnings("hiding")
		static final public int abc_ic_clear_material = 2131230748;

		@SuppressWarnings("hiding")
		static final public int abc_ic_commit_search_api_mtrl_alpha = 2131230749;

		@SuppressWarnings("hiding")
		static final public int abc_ic_go_search_api_material = 2131230750;

		@SuppressWarnings("hiding")
		static final public int abc_ic_menu_copy_mtrl_am_alpha = 2131230751;

		@SuppressWarnings("hiding")
		static final public int abc_ic_menu_cut_mtrl_alpha = 2131230752;

		@SuppressWarnings("hiding")
		static final public int abc_ic_menu_overflow_material = 2131230753;

		@SuppressWarnings("hiding")
		static final public int abc_ic_menu_paste_mtrl_am_alpha = 2131230754;

		@SuppressWarnings("hiding")
		static final public int abc_ic_menu_selectall_mtrl_alpha = 2131230755;

		@SuppressWarnings("hiding")
		static final public int abc_ic_menu_share_mtrl_alpha = 2131230756;

		@SuppressWarnings("hiding")
		static final public int abc_ic_search_api_material = 2131230757;

		@SuppressWarnings("hiding")
		static final public int abc_ic_star_black_16dp = 2131230758;

		@SuppressWarnings("hiding")
		static final public int abc_ic_star_black_36dp = 2131230759;

		@SuppressWarnings("hiding")
		static final public int abc_ic_star_black_48dp = 2131230760;

		@SuppressWarnings("hiding")
		static final public int abc_ic_star_half_black_16dp = 2131230761;

		@SuppressWarnings("hiding")
		static final public int abc_ic_star_half_black_36dp = 2131230762;

		@SuppressWarnings("hiding")
		static final public int abc_ic_star_half_black_48dp = 2131230763;

		@SuppressWarnings("hiding")
		static final public int abc_ic_voice_search_api_material = 2131230764;

		@SuppressWarnings("hiding")
		static final public int abc_item_background_holo_dark = 2131230765;

		@SuppressWarnings("hiding")
		static final public int abc_item_background_holo_light = 2131230766;

		@SuppressWarnings("hiding")
		static final public int abc_list_divider_mtrl_alpha = 2131230767;

		@SuppressWarnings("hiding")
		static final public int abc_list_focused_holo = 2131230768;

		@SuppressWarnings("hiding")
		static final public int abc_list_longpressed_holo = 2131230769;

		@SuppressWarnings("hiding")
		static final public int abc_list_pressed_holo_dark = 2131230770;

		@SuppressWarnings("hiding")
		static final public int abc_list_pressed_holo_light = 2131230771;

		@SuppressWarnings("hiding")
		static final public int abc_list_selector_background_transition_holo_dark = 2131230772;

		@SuppressWarnings("hiding")
		static final public int abc_list_selector_background_transition_holo_light = 2131230773;

		@SuppressWarnings("hiding")
		static final public int abc_list_selector_disabled_holo_dark = 2131230774;

		@SuppressWarnings("hiding")
		static final public int abc_list_selector_disabled_holo_light = 2131230775;

		@SuppressWarnings("hiding")
		static final public int abc_list_selector_holo_dark = 2131230776;

		@SuppressWarnings("hiding")
		static final public int abc_list_selector_holo_light = 2131230777;

		@SuppressWarnings("hiding")
		static final public int abc_menu_hardkey_panel_mtrl_mult = 2131230778;

		@SuppressWarnings("hiding")
		static final public int abc_popup_background_mtrl_mult = 2131230779;

		@SuppressWarnings("hiding")
		static final public int abc_ratingbar_indicator_material = 2131230780;

		@SuppressWarnings("hiding")
		static final public int abc_ratingbar_material = 2131230781;

		@SuppressWarnings("hiding")
		static final public int abc_ratingbar_small_material = 2131230782;

		@SuppressWarnings("hiding")
		static final public int abc_scrubber_control_off_mtrl_alpha = 2131230783;

		@SuppressWarnings("hiding")
		static final public int abc_scrubber_control_to_pressed_mtrl_000 = 2131230784;

		@SuppressWarnings("hiding")
		static final public int abc_scrubber_control_to_pressed_mtrl_005 = 2131230785;

		@SuppressWarnings("hiding")
		static final public int abc_scrubber_primary_mtrl_alpha = 2131230786;

		@SuppressWarnings("hiding")
		static final public int abc_scrubber_track_mtrl_alpha = 2131230787;

		@SuppressWarnings("hiding")
		static final public int abc_seekbar_thumb_material = 2131230788;

		@SuppressWarnings("hiding")
		static final public int abc_seekbar_tick_mark_material = 2131230789;

		@SuppressWarnings("hiding")
		static final public int abc_seekbar_track_material = 2131230790;

		@SuppressWarnings("hiding")
		static final public int abc_spinner_mtrl_am_alpha = 2131230791;

		@SuppressWarnings("hiding")
		static final public int abc_spinner_textfield_background_material = 2131230792;

		@SuppressWarnings("hiding")
		static final public int abc_switch_thumb_material = 2131230793;

		@SuppressWarnings("hiding")
		static final public int abc_switch_track_mtrl_alpha = 2131230794;

		@SuppressWarnings("hiding")
		static final public int abc_tab_indicator_material = 2131230795;

		@SuppressWarnings("hiding")
		static final public int abc_tab_indicator_mtrl_alpha = 2131230796;

		@SuppressWarnings("hiding")
		static final public int abc_text_cursor_material = 2131230797;

		@SuppressWarnings("hiding")
		static final public int abc_text_select_handle_left_mtrl_dark = 2131230798;

		@SuppressWarnings("hiding")
		static final public int abc_text_select_handle_left_mtrl_light = 2131230799;

		@SuppressWarnings("hiding")
		static final public int abc_text_select_handle_middle_mtrl_dark = 2131230800;

		@SuppressWarnings("hiding")
		static final public int abc_text_select_handle_middle_mtrl_light = 2131230801;

		@SuppressWarnings("hiding")
		static final public int abc_text_select_handle_right_mtrl_dark = 2131230802;

		@SuppressWarnings("hiding")
		static final public int abc_text_select_handle_right_mtrl_light = 2131230803;

		@SuppressWarnings("hiding")
		static final public int abc_textfield_activated_mtrl_alpha = 2131230804;

		@SuppressWarnings("hiding")
		static final public int abc_textfield_default_mtrl_alpha = 2131230805;

		@SuppressWarnings("hiding")
		static final public int abc_textfield_search_activated_mtrl_alpha = 2131230806;

		@SuppressWarnings("hiding")
		static final public int abc_textfield_search_default_mtrl_alpha = 2131230807;

		@SuppressWarnings("hiding")
		static final public int abc_textfield_search_material = 2131230808;

		@SuppressWarnings("hiding")
		static final public int abc_vector_test = 2131230809;

		@SuppressWarnings("hiding")
		static final public int ic_audiotrack_dark = 2131230954;

		@SuppressWarnings("hiding")
		static final public int ic_audiotrack_light = 2131230955;

		@SuppressWarnings("hiding")
		static final public int ic_dialog_close_dark = 2131230956;

		@SuppressWarnings("hiding")
		static final public int ic_dialog_close_light = 2131230957;

		@SuppressWarnings("hiding")
		static final public int ic_group_collapse_00 = 2131230958;

		@SuppressWarnings("hiding")
		static final public int ic_group_collapse_01 = 2131230959;

		@SuppressWarnings("hiding")
		static final public int ic_group_collapse_02 = 2131230960;

		@SuppressWarnings("hiding")
		static final public int ic_group_collapse_03 = 2131230961;

		@SuppressWarnings("hiding")
		static final public int ic_group_collapse_04 = 2131230962;

		@SuppressWarnings("hiding")
		static final public int ic_group_collapse_05 = 2131230963;

		@SuppressWarnings("hiding")
		static final public int ic_group_collapse_06 = 2131230964;

		@SuppressWarnings("hiding")
		static final public int ic_group_collapse_07 = 2131230965;

		@SuppressWarnings("hiding")
		static final public int ic_group_collapse_08 = 2131230966;

		@SuppressWarnings("hiding")
		static final public int ic_group_collapse_09 = 2131230967;

		@SuppressWarnings("hiding")
		static final public int ic_group_collapse_10 = 2131230968;

		@SuppressWarnings("hiding")
		static final public int ic_group_collapse_11 = 2131230969;

		@SuppressWarnings("hiding")
		static final public int ic_group_collapse_12 = 2131230970;

		@SuppressWarnings("hiding")
		static final public int ic_group_collapse_13 = 2131230971;

		@SuppressWarnings("hiding")
		static final public int ic_group_collapse_14 = 2131230972;

		@SuppressWarnings("hiding")
		static final public int ic_group_collapse_15 = 2131230973;

		@SuppressWarnings("hiding")
		static final public int ic_group_expand_00 = 2131230974;

		@SuppressWarnings("hiding")
		static final public int ic_group_expand_01 = 2131230975;

		@SuppressWarnings("hiding")
		static final public int ic_group_expand_02 = 2131230976;

		@SuppressWarnings("hiding")
		static final public int ic_group_expand_03 = 2131230977;

		@SuppressWarnings("hiding")
		static final public int ic_group_expand_04 = 2131230978;

		@SuppressWarnings("hiding")
		static final public int ic_group_expand_05 = 2131230979;

		@SuppressWarnings("hiding")
		static final public int ic_group_expand_06 = 2131230980;

		@SuppressWarnings("hiding")
		static final public int ic_group_expand_07 = 2131230981;

		@SuppressWarnings("hiding")
		static final public int ic_group_expand_08 = 2131230982;

		@SuppressWarnings("hiding")
		static final public int ic_group_expand_09 = 2131230983;

		@SuppressWarnings("hiding")
		static final public int ic_group_expand_10 = 2131230984;

		@SuppressWarnings("hiding")
		static final public int ic_group_expand_11 = 2131230985;

		@SuppressWarnings("hiding")
		static final public int ic_group_expand_12 = 2131230986;

		@SuppressWarnings("hiding")
		static final public int ic_group_expand_13 = 2131230987;

		@SuppressWarnings("hiding")
		static final public int ic_group_expand_14 = 2131230988;

		@SuppressWarnings("hiding")
		static final public int ic_group_expand_15 = 2131230989;

		@SuppressWarnings("hiding")
		static final public int ic_media_pause_dark = 2131230993;

		@SuppressWarnings("hiding")
		static final public int ic_media_pause_light = 2131230994;

		@SuppressWarnings("hiding")
		static final public int ic_media_play_dark = 2131230995;

		@SuppressWarnings("hiding")
		static final public int ic_media_play_light = 2131230996;

		@SuppressWarnings("hiding")
		static final public int ic_media_stop_dark = 2131230997;

		@SuppressWarnings("hiding")
		static final public int ic_media_stop_light = 2131230998;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connected_00_dark = 2131230999;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connected_00_light = 2131231000;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connected_01_dark = 2131231001;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connected_01_light = 2131231002;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connected_02_dark = 2131231003;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connected_02_light = 2131231004;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connected_03_dark = 2131231005;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connected_03_light = 2131231006;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connected_04_dark = 2131231007;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connected_04_light = 2131231008;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connected_05_dark = 2131231009;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connected_05_light = 2131231010;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connected_06_dark = 2131231011;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connected_06_light = 2131231012;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connected_07_dark = 2131231013;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connected_07_light = 2131231014;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connected_08_dark = 2131231015;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connected_08_light = 2131231016;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connected_09_dark = 2131231017;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connected_09_light = 2131231018;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connected_10_dark = 2131231019;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connected_10_light = 2131231020;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connected_11_dark = 2131231021;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connected_11_light = 2131231022;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connected_12_dark = 2131231023;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connected_12_light = 2131231024;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connected_13_dark = 2131231025;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connected_13_light = 2131231026;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connected_14_dark = 2131231027;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connected_14_light = 2131231028;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connected_15_dark = 2131231029;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connected_15_light = 2131231030;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connected_16_dark = 2131231031;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connected_16_light = 2131231032;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connected_17_dark = 2131231033;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connected_17_light = 2131231034;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connected_18_dark = 2131231035;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connected_18_light = 2131231036;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connected_19_dark = 2131231037;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connected_19_light = 2131231038;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connected_20_dark = 2131231039;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connected_20_light = 2131231040;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connected_21_dark = 2131231041;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connected_21_light = 2131231042;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connected_22_dark = 2131231043;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connected_22_light = 2131231044;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connected_23_dark = 2131231045;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connected_23_light = 2131231046;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connected_24_dark = 2131231047;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connected_24_light = 2131231048;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connected_25_dark = 2131231049;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connected_25_light = 2131231050;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connected_26_dark = 2131231051;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connected_26_light = 2131231052;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connected_27_dark = 2131231053;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connected_27_light = 2131231054;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connected_28_dark = 2131231055;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connected_28_light = 2131231056;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connected_29_dark = 2131231057;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connected_29_light = 2131231058;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connected_30_dark = 2131231059;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connected_30_light = 2131231060;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connecting_00_dark = 2131231061;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connecting_00_light = 2131231062;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connecting_01_dark = 2131231063;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connecting_01_light = 2131231064;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connecting_02_dark = 2131231065;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connecting_02_light = 2131231066;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connecting_03_dark = 2131231067;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connecting_03_light = 2131231068;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connecting_04_dark = 2131231069;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connecting_04_light = 2131231070;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connecting_05_dark = 2131231071;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connecting_05_light = 2131231072;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connecting_06_dark = 2131231073;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connecting_06_light = 2131231074;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connecting_07_dark = 2131231075;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connecting_07_light = 2131231076;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connecting_08_dark = 2131231077;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connecting_08_light = 2131231078;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connecting_09_dark = 2131231079;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connecting_09_light = 2131231080;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connecting_10_dark = 2131231081;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connecting_10_light = 2131231082;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connecting_11_dark = 2131231083;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connecting_11_light = 2131231084;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connecting_12_dark = 2131231085;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connecting_12_light = 2131231086;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connecting_13_dark = 2131231087;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connecting_13_light = 2131231088;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connecting_14_dark = 2131231089;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connecting_14_light = 2131231090;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connecting_15_dark = 2131231091;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connecting_15_light = 2131231092;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connecting_16_dark = 2131231093;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connecting_16_light = 2131231094;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connecting_17_dark = 2131231095;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connecting_17_light = 2131231096;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connecting_18_dark = 2131231097;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connecting_18_light = 2131231098;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connecting_19_dark = 2131231099;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connecting_19_light = 2131231100;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connecting_20_dark = 2131231101;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connecting_20_light = 2131231102;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connecting_21_dark = 2131231103;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connecting_21_light = 2131231104;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connecting_22_dark = 2131231105;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connecting_22_light = 2131231106;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connecting_23_dark = 2131231107;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connecting_23_light = 2131231108;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connecting_24_dark = 2131231109;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connecting_24_light = 2131231110;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connecting_25_dark = 2131231111;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connecting_25_light = 2131231112;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connecting_26_dark = 2131231113;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connecting_26_light = 2131231114;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connecting_27_dark = 2131231115;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connecting_27_light = 2131231116;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connecting_28_dark = 2131231117;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connecting_28_light = 2131231118;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connecting_29_dark = 2131231119;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connecting_29_light = 2131231120;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connecting_30_dark = 2131231121;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_connecting_30_light = 2131231122;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_disabled_dark = 2131231123;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_disabled_light = 2131231124;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_disconnected_dark = 2131231125;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_disconnected_light = 2131231126;

		@SuppressWarnings("hiding")
		static final public int ic_mr_button_grey = 2131231127;

		@SuppressWarnings("hiding")
		static final public int ic_vol_type_speaker_dark = 2131231133;

		@SuppressWarnings("hiding")
		static final public int ic_vol_type_speaker_group_dark = 2131231134;

		@SuppressWarnings("hiding")
		static final public int ic_vol_type_speaker_group_light = 2131231135;

		@SuppressWarnings("hiding")
		static final public int ic_vol_type_speaker_light = 2131231136;

		@SuppressWarnings("hiding")
		static final public int ic_vol_type_tv_dark = 2131231137;

		@SuppressWarnings("hiding")
		static final public int ic_vol_type_tv_light = 2131231138;

		@SuppressWarnings("hiding")
		static final public int mr_button_connected_dark = 2131231151;

		@SuppressWarnings("hiding")
		static final public int mr_button_connected_light = 2131231152;

		@SuppressWarnings("hiding")
		static final public int mr_button_connecting_dark = 2131231153;

		@SuppressWarnings("hiding")
		static final public int mr_button_connecting_light = 2131231154;

		@SuppressWarnings("hiding")
		static final public int mr_button_dark = 2131231155;

		@SuppressWarnings("hiding")
		static final public int mr_button_light = 2131231156;

		@SuppressWarnings("hiding")
		static final public int mr_dialog_close_dark = 2131231157;

		@SuppressWarnings("hiding")
		static final public int mr_dialog_close_light = 2131231158;

		@SuppressWarnings("hiding")
		static final public int mr_dialog_material_background_dark = 2131231159;

		@SuppressWarnings("hiding")
		static final public int mr_dialog_material_background_light = 2131231160;

		@SuppressWarnings("hiding")
		static final public int mr_group_collapse = 2131231161;

		@SuppressWarnings("hiding")
		static final public int mr_group_expand = 2131231162;

		@SuppressWarnings("hiding")
		static final public int mr_media_pause_dark = 2131231163;

		@SuppressWarnings("hiding")
		static final public int mr_media_pause_light = 2131231164;

		@SuppressWarnings("hiding")
		static final public int mr_media_play_dark = 2131231165;

		@SuppressWarnings("hiding")
		static final public int mr_media_play_light = 2131231166;

		@SuppressWarnings("hiding")
		static final public int mr_media_stop_dark = 2131231167;

		@SuppressWarnings("hiding")
		static final public int mr_media_stop_light = 2131231168;

		@SuppressWarnings("hiding")
		static final public int mr_vol_type_audiotrack_dark = 2131231169;

		@SuppressWarnings("hiding")
		static final public int mr_vol_type_audiotrack_light = 2131231170;

		@SuppressWarnings("hiding")
		static final public int notification_action_background = 2131231174;

		@SuppressWarnings("hiding")
		static final public int notification_bg = 2131231175;

		@SuppressWarnings("hiding")
		static final public int notification_bg_low = 2131231176;

		@SuppressWarnings("hiding")
		static final public int notification_bg_low_normal = 2131231177;

		@SuppressWarnings("hiding")
		static final public int notification_bg_low_pressed = 2131231178;

		@SuppressWarnings("hiding")
		static final public int notification_bg_normal = 2131231179;

		@SuppressWarnings("hiding")
		static final public int notification_bg_normal_pressed = 2131231180;

		@SuppressWarnings("hiding")
		static final public int notification_icon_background = 2131231181;

		@SuppressWarnings("hiding")
		static final public int notification_template_icon_bg = 2131231182;

		@SuppressWarnings("hiding")
		static final public int notification_template_icon_low_bg = 2131231183;

		@SuppressWarnings("hiding")
		static final public int notification_tile_bg = 2131231184;

		@SuppressWarnings("hiding")
		static final public int notify_panel_notification_icon_bg = 2131231185;

		@SuppressWarnings("hiding")
		static final public int tooltip_frame_dark = 2131231258;

		@SuppressWarnings("hiding")
		static final public int tooltip_frame_light = 2131231259;
	}

	public static final class string {
		@SuppressWarnings("hiding")
		static final public int abc_action_bar_home_description = 2131755009;

		@SuppressWarnings("hiding")
		static final public int abc_action_bar_up_description = 2131755010;

		@SuppressWarnings("hiding")
		static final public int abc_action_menu_overflow_description = 2131755011;

		@SuppressWarnings("hiding")
		static final public int abc_action_mode_done = 2131755012;

		@SuppressWarnings("hiding")
		static final public int abc_activity_chooser_view_see_all = 2131755013;

		@SuppressWarnings("hiding")
		static final public int abc_activitychooserview_choose_application = 2131755014;

		@SuppressWarnings("hiding")
		static final public int abc_capital_off = 2131755015;

		@SuppressWarnings("hiding")
		static final public int abc_capital_on = 2131755016;

		@SuppressWarnings("hiding")
		static final public int abc_font_family_body_1_material = 2131755017;

		@SuppressWarnings("hiding")
		static final public int abc_font_family_body_2_material = 2131755018;

		@SuppressWarnings("hiding")
		static final public int abc_font_family_button_material = 2131755019;

		@SuppressWarnings("hiding")
		static final public int abc_font_family_caption_material = 2131755020;

		@SuppressWarnings("hiding")
		static final public int abc_font_family_display_1_material = 2131755021;

		@SuppressWarnings("hiding")
		static final public int abc_font_family_display_2_material = 2131755022;

		@SuppressWarnings("hiding")
		static final public int abc_font_family_display_3_material = 2131755023;

		@SuppressWarnings("hiding")
		static final public int abc_font_family_display_4_material = 2131755024;

		@SuppressWarnings("hiding")
		static final public int abc_font_family_headline_material = 2131755025;

		@SuppressWarnings("hiding")
		static final public int abc_font_family_menu_material = 2131755026;

		@SuppressWarnings("hiding")
		static final public int abc_font_family_subhead_material = 2131755027;

		@SuppressWarnings("hiding")
		static final public int abc_font_family_title_material = 2131755028;

		@SuppressWarnings("hiding")
		static final public int abc_search_hint = 2131755029;

		@SuppressWarnings("hiding")
		static final public int abc_searchview_description_clear = 2131755030;

		@SuppressWarnings("hiding")
		static final public int abc_searchview_description_query = 2131755031;

		@SuppressWarnings("hiding")
		static final public int abc_searchview_description_search = 2131755032;

		@SuppressWarnings("hiding")
		static final public int abc_searchview_description_submit = 2131755033;

		@SuppressWarnings("hiding")
		static final public int abc_searchview_description_voice = 2131755034;

		@SuppressWarnings("hiding")
		static final public int abc_shareactionprovider_share_with = 2131755035;

		@SuppressWarnings("hiding")
		static final public int abc_shareactionprovider_share_with_application = 2131755036;

		@SuppressWarnings("hiding")
		static final public int abc_toolbar_collapse_description = 2131755037;

		@SuppressWarnings("hiding")
		static final public int mr_button_content_description = 2131755107;

		@SuppressWarnings("hiding")
		static final public int mr_cast_button_connected = 2131755108;

		@SuppressWarnings("hiding")
		static final public int mr_cast_button_connecting = 2131755109;

		@SuppressWarnings("hiding")
		static final public int mr_cast_button_disconnected = 2131755110;

		@SuppressWarnings("hiding")
		static final public int mr_chooser_searching = 2131755111;

		@SuppressWarnings("hiding")
		static final public int mr_chooser_title = 2131755112;

		@SuppressWarnings("hiding")
		static final public int mr_controller_album_art = 2131755113;

		@SuppressWarnings("hiding")
		static final public int mr_controller_casting_screen = 2131755114;

		@SuppressWarnings("hiding")
		static final public int mr_controller_close_description = 2131755115;

		@SuppressWarnings("hiding")
		static final public int mr_controller_collapse_group = 2131755116;

		@SuppressWarnings("hiding")
		static final public int mr_controller_disconnect = 2131755117;

		@SuppressWarnings("hiding")
		static final public int mr_controller_expand_group = 2131755118;

		@SuppressWarnings("hiding")
		static final public int mr_controller_no_info_available = 2131755119;

		@SuppressWarnings("hiding")
		static final public int mr_controller_no_media_selected = 2131755120;

		@SuppressWarnings("hiding")
		static final public int mr_controller_pause = 2131755121;

		@SuppressWarnings("hiding")
		static final public int mr_controller_play = 2131755122;

		@SuppressWarnings("hiding")
		static final public int mr_controller_stop = 2131755123;

		@SuppressWarnings("hiding")
		static final public int mr_controller_stop_casting = 2131755124;

		@SuppressWarnings("hiding")
		static final public int mr_controller_volume_slider = 2131755125;

		@SuppressWarnings("hiding")
		static final public int mr_system_route_name = 2131755126;

		@SuppressWarnings("hiding")
		static final public int mr_user_route_category_name = 2131755127;

		@SuppressWarnings("hiding")
		static final public int search_menu_title = 2131755147;

		@SuppressWarnings("hiding")
		static final public int status_bar_notification_info_overflow = 2131755148;
	}

}

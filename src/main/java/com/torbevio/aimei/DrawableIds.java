/*
 * Maps names to int constants, 363 in all, each declared public static final, so callers can use
 * them in switch labels and the compiler copies their values into the calling code. The values
 * rise by exactly one per declaration, from 2130837504 on the first field to 2130837866 on the
 * last, so every value is distinct. The names are in lexical order. Keeping both that order and
 * the unbroken run of values means inserting a name moves every later value up by one. Because the
 * values are copied into callers at compile time, any class that reads them must be recompiled
 * after a value changes, or it keeps the old number.
 */
package com.torbevio.aimei;

/**
 * Final, so it cannot be subclassed. All members are static constants, read as DrawableIds.name.
 */
public final class DrawableIds {
    /**
     * This is the first and lowest value. Each later field equals this value plus its position in
     * the list, counted from zero. For example, f000 is the 44th field, so its value is 2130837504
     * + 43 = 2130837547.
     */
    public static final int back_bg_normal = 2130837504;
    public static final int back_bg_selected = 2130837505;
    public static final int beans_getfree_style = 2130837506;
    /**
     * The btn_style_alert_dialog group runs from 2130837507 to 2130837515. It has a bare entry,
     * then button with _normal and _pressed, cancel with _normal only, and special with _normal
     * and _pressed.
     */
    public static final int btn_style_alert_dialog_background = 2130837507;
    public static final int btn_style_alert_dialog_button = 2130837508;
    public static final int btn_style_alert_dialog_button_normal = 2130837509;
    public static final int btn_style_alert_dialog_button_pressed = 2130837510;
    public static final int btn_style_alert_dialog_cancel = 2130837511;
    public static final int btn_style_alert_dialog_cancel_normal = 2130837512;
    public static final int btn_style_alert_dialog_special = 2130837513;
    public static final int btn_style_alert_dialog_special_normal = 2130837514;
    public static final int btn_style_alert_dialog_special_pressed = 2130837515;
    /**
     * button_style comes before button_style_pink and button_style_red because a name sorts ahead
     * of the longer names it is a prefix of.
     */
    public static final int button_style = 2130837516;
    public static final int button_style_pink = 2130837517;
    public static final int button_style_red = 2130837518;
    public static final int cate_bg = 2130837519;
    public static final int charm_04 = 2130837520;
    public static final int chat_message_lock = 2130837521;
    public static final int chatlog_other = 2130837522;
    public static final int chatlog_self = 2130837523;
    public static final int debut_01 = 2130837524;
    public static final int debut_02 = 2130837525;
    public static final int debut_03 = 2130837526;
    public static final int default_button_cancel_style = 2130837527;
    public static final int default_button_exposure = 2130837528;
    public static final int default_button_header_back = 2130837529;
    public static final int default_button_ok_style = 2130837530;
    public static final int default_button_reg_ok_style = 2130837531;
    public static final int default_button_small_header = 2130837532;
    public static final int default_button_style = 2130837533;
    public static final int default_image_female = 2130837534;
    public static final int default_image_male = 2130837535;
    public static final int default_list_style = 2130837536;
    public static final int default_square_bg = 2130837537;
    public static final int dialog_bg_click = 2130837538;
    public static final int dialog_bg_normal = 2130837539;
    public static final int dialog_button_colorlist = 2130837540;
    public static final int dialog_button_submit = 2130837541;
    public static final int dialog_cut_line = 2130837542;
    public static final int dialog_split_h = 2130837543;
    public static final int dialog_split_v = 2130837544;
    public static final int edittext_style = 2130837545;
    public static final int empty_photo = 2130837546;
    /**
     * f000 through f071 form 72 consecutive values, from 2130837547 to 2130837618. The three-digit
     * zero padding keeps lexical and numeric order the same, so fNNN equals 2130837547 + NNN. For
     * example, f071 = 2130837547 + 71 = 2130837618.
     */
    public static final int f000 = 2130837547;
    public static final int f001 = 2130837548;
    public static final int f002 = 2130837549;
    public static final int f003 = 2130837550;
    public static final int f004 = 2130837551;
    public static final int f005 = 2130837552;
    public static final int f006 = 2130837553;
    public static final int f007 = 2130837554;
    public static final int f008 = 2130837555;
    public static final int f009 = 2130837556;
    public static final int f010 = 2130837557;
    public static final int f011 = 2130837558;
    public static final int f012 = 2130837559;
    public static final int f013 = 2130837560;
    public static final int f014 = 2130837561;
    public static final int f015 = 2130837562;
    public static final int f016 = 2130837563;
    public static final int f017 = 2130837564;
    public static final int f018 = 2130837565;
    public static final int f019 = 2130837566;
    public static final int f020 = 2130837567;
    public static final int f021 = 2130837568;
    public static final int f022 = 2130837569;
    public static final int f023 = 2130837570;
    public static final int f024 = 2130837571;
    public static final int f025 = 2130837572;
    public static final int f026 = 2130837573;
    public static final int f027 = 2130837574;
    public static final int f028 = 2130837575;
    public static final int f029 = 2130837576;
    public static final int f030 = 2130837577;
    public static final int f031 = 2130837578;
    public static final int f032 = 2130837579;
    public static final int f033 = 2130837580;
    public static final int f034 = 2130837581;
    public static final int f035 = 2130837582;
    public static final int f036 = 2130837583;
    public static final int f037 = 2130837584;
    public static final int f038 = 2130837585;
    public static final int f039 = 2130837586;
    public static final int f040 = 2130837587;
    public static final int f041 = 2130837588;
    public static final int f042 = 2130837589;
    public static final int f043 = 2130837590;
    public static final int f044 = 2130837591;
    public static final int f045 = 2130837592;
    public static final int f046 = 2130837593;
    public static final int f047 = 2130837594;
    public static final int f048 = 2130837595;
    public static final int f049 = 2130837596;
    public static final int f050 = 2130837597;
    public static final int f051 = 2130837598;
    public static final int f052 = 2130837599;
    public static final int f053 = 2130837600;
    public static final int f054 = 2130837601;
    public static final int f055 = 2130837602;
    public static final int f056 = 2130837603;
    public static final int f057 = 2130837604;
    public static final int f058 = 2130837605;
    public static final int f059 = 2130837606;
    public static final int f060 = 2130837607;
    public static final int f061 = 2130837608;
    public static final int f062 = 2130837609;
    public static final int f063 = 2130837610;
    public static final int f064 = 2130837611;
    public static final int f065 = 2130837612;
    public static final int f066 = 2130837613;
    public static final int f067 = 2130837614;
    public static final int f068 = 2130837615;
    public static final int f069 = 2130837616;
    public static final int f070 = 2130837617;
    public static final int f071 = 2130837618;
    public static final int fate_map = 2130837619;
    public static final int feedback_answer = 2130837620;
    /**
     * Most footer_nav names have a bare entry followed by _normal and _selected, for example
     * footer_nav_comment 2130837624, _normal 2130837625 and _selected 2130837626.
     * footer_nav_attention, footer_nav_line and footer_nav_praise have no variants. footer_nav_bg
     * and footer_nav_square appear only as suffixed entries.
     */
    public static final int footer_nav_attention = 2130837621;
    public static final int footer_nav_bg_normal = 2130837622;
    public static final int footer_nav_bg_pressed = 2130837623;
    public static final int footer_nav_comment = 2130837624;
    public static final int footer_nav_comment_normal = 2130837625;
    public static final int footer_nav_comment_selected = 2130837626;
    public static final int footer_nav_delete = 2130837627;
    public static final int footer_nav_delete_normal = 2130837628;
    public static final int footer_nav_delete_selected = 2130837629;
    public static final int footer_nav_gift = 2130837630;
    public static final int footer_nav_gift_normal = 2130837631;
    public static final int footer_nav_gift_selected = 2130837632;
    public static final int footer_nav_glamour = 2130837633;
    public static final int footer_nav_glamour_normal = 2130837634;
    public static final int footer_nav_glamour_selected = 2130837635;
    public static final int footer_nav_home = 2130837636;
    public static final int footer_nav_home_normal = 2130837637;
    public static final int footer_nav_home_selected = 2130837638;
    public static final int footer_nav_line = 2130837639;
    public static final int footer_nav_message = 2130837640;
    public static final int footer_nav_message_normal = 2130837641;
    public static final int footer_nav_message_selected = 2130837642;
    public static final int footer_nav_mine = 2130837643;
    public static final int footer_nav_mine_normal = 2130837644;
    public static final int footer_nav_mine_selected = 2130837645;
    public static final int footer_nav_praise = 2130837646;
    public static final int footer_nav_process = 2130837647;
    public static final int footer_nav_process_normal = 2130837648;
    public static final int footer_nav_process_selected = 2130837649;
    public static final int footer_nav_save = 2130837650;
    public static final int footer_nav_save_normal = 2130837651;
    public static final int footer_nav_save_selected = 2130837652;
    public static final int footer_nav_search = 2130837653;
    public static final int footer_nav_search_normal = 2130837654;
    public static final int footer_nav_search_selected = 2130837655;
    public static final int footer_nav_square_normal = 2130837656;
    public static final int footer_tab_indicator = 2130837657;
    public static final int glarmour_top = 2130837658;
    public static final int go_back = 2130837659;
    public static final int happy = 2130837660;
    public static final int header_button_small_normal = 2130837661;
    public static final int header_button_small_selected = 2130837662;
    public static final int home_image_left = 2130837663;
    public static final int home_image_right = 2130837664;
    public static final int home_map = 2130837665;
    public static final int home_time = 2130837666;
    public static final int ic_ac_new_bubble = 2130837667;
    public static final int ic_empty = 2130837668;
    public static final int ic_error = 2130837669;
    public static final int ic_launcher = 2130837670;
    public static final int ic_launcher_big = 2130837671;
    public static final int ic_stub = 2130837672;
    public static final int list_tab_indicator = 2130837673;
    public static final int list_tab_line = 2130837674;
    public static final int list_tab_nomal = 2130837675;
    public static final int list_tab_selected = 2130837676;
    public static final int loading = 2130837677;
    public static final int loading_arrow = 2130837678;
    public static final int loading_progress = 2130837679;
    public static final int loading_style = 2130837680;
    public static final int login_checkbox = 2130837681;
    public static final int login_checkbox_true = 2130837682;
    public static final int login_line = 2130837683;
    public static final int login_password = 2130837684;
    public static final int login_username = 2130837685;
    /**
     * meet_r values follow lexical, not numeric, order. meet_r1 is 2130837687, meet_r10 to
     * meet_r12 take 2130837688 to 2130837690, and only then comes meet_r2 at 2130837691. So
     * meet_rN cannot be computed as meet_r0 + N.
     */
    public static final int meet_r0 = 2130837686;
    public static final int meet_r1 = 2130837687;
    public static final int meet_r10 = 2130837688;
    public static final int meet_r11 = 2130837689;
    public static final int meet_r12 = 2130837690;
    public static final int meet_r2 = 2130837691;
    public static final int meet_r3 = 2130837692;
    public static final int meet_r4 = 2130837693;
    public static final int meet_r5 = 2130837694;
    public static final int meet_r6 = 2130837695;
    public static final int meet_r7 = 2130837696;
    public static final int meet_r8 = 2130837697;
    public static final int meet_r9 = 2130837698;
    public static final int message_icon_normal = 2130837699;
    public static final int message_icon_person = 2130837700;
    public static final int message_num = 2130837701;
    public static final int message_pair = 2130837702;
    public static final int message_pair_heart = 2130837703;
    public static final int message_send_false = 2130837704;
    public static final int message_smile = 2130837705;
    public static final int message_text = 2130837706;
    public static final int message_time = 2130837707;
    public static final int mine_about = 2130837708;
    public static final int mine_attention = 2130837709;
    public static final int mine_attention_normal = 2130837710;
    public static final int mine_attention_selected = 2130837711;
    public static final int mine_beattention = 2130837712;
    public static final int mine_feedback = 2130837713;
    public static final int mine_header_bg = 2130837714;
    public static final int mine_header_button_bg = 2130837715;
    public static final int mine_logout = 2130837716;
    public static final int mine_modify = 2130837717;
    public static final int mine_password = 2130837718;
    public static final int mine_see = 2130837719;
    public static final int mine_setting = 2130837720;
    /**
     * page_focused (2130837721) and page_unfocused (2130837724) are three apart, because the two
     * page_indicator entries sort between them.
     */
    public static final int page_focused = 2130837721;
    public static final int page_indicator_now_style = 2130837722;
    public static final int page_indicator_style = 2130837723;
    public static final int page_unfocused = 2130837724;
    public static final int pay_beans_style = 2130837725;
    /**
     * pay_type has entries for 1, 2, 4, 5 and 6, holding the consecutive values 2130837726 to
     * 2130837730. So pay_type_4 equals pay_type_1 + 2, not + 3.
     */
    public static final int pay_type_1 = 2130837726;
    public static final int pay_type_2 = 2130837727;
    public static final int pay_type_4 = 2130837728;
    public static final int pay_type_5 = 2130837729;
    public static final int pay_type_6 = 2130837730;
    public static final int pay_vip_style = 2130837731;
    public static final int person_gift_category_line = 2130837732;
    public static final int person_header_bg = 2130837733;
    public static final int person_header_child_bg = 2130837734;
    public static final int person_header_up_bg = 2130837735;
    public static final int person_home_header_bg = 2130837736;
    public static final int person_say_hi = 2130837737;
    public static final int photo59 = 2130837738;
    public static final int photo_add_bg = 2130837739;
    public static final int photo_add_bg_nomal = 2130837740;
    public static final int photo_add_bg_pressed = 2130837741;
    public static final int photo_delete = 2130837742;
    public static final int photo_delete2 = 2130837743;
    public static final int photo_person_add = 2130837744;
    public static final int photo_praise = 2130837745;
    public static final int photo_praised = 2130837746;
    public static final int photo_rounded_bg = 2130837747;
    public static final int popup_bg = 2130837748;
    public static final int progressbar_style = 2130837749;
    public static final int recommend_icon_attention = 2130837750;
    public static final int recommend_icon_bg = 2130837751;
    public static final int recommend_icon_hi = 2130837752;
    public static final int recommend_icon_left = 2130837753;
    public static final int recommend_icon_message = 2130837754;
    public static final int recommend_icon_right = 2130837755;
    public static final int refresh = 2130837756;
    public static final int refresh_button = 2130837757;
    public static final int refresh_push = 2130837758;
    public static final int reg_nickname = 2130837759;
    public static final int repeat_setting_bg = 2130837760;
    public static final int rounded = 2130837761;
    public static final int rounded_chat_send = 2130837762;
    public static final int rounded_comment_send = 2130837763;
    public static final int rounded_dialog_bg = 2130837764;
    public static final int rounded_dialog_in_bg = 2130837765;
    public static final int rounded_edittext = 2130837766;
    public static final int rounded_edittext_true = 2130837767;
    public static final int rounded_textview = 2130837768;
    public static final int rounded_user_tag = 2130837769;
    public static final int rounded_wealth = 2130837770;
    public static final int rounded_wealth_bottom = 2130837771;
    public static final int scratch_bg = 2130837772;
    public static final int scratch_overlay = 2130837773;
    public static final int scratch_title = 2130837774;
    public static final int search_field = 2130837775;
    /**
     * search_icon_01 to _16 are consecutive, from 2130837776 to 2130837791. Then _28, _30 and _31
     * take 2130837792 to 2130837794, so arithmetic on the suffix holds only up to _16.
     */
    public static final int search_icon_01 = 2130837776;
    public static final int search_icon_02 = 2130837777;
    public static final int search_icon_03 = 2130837778;
    public static final int search_icon_04 = 2130837779;
    public static final int search_icon_05 = 2130837780;
    public static final int search_icon_06 = 2130837781;
    public static final int search_icon_07 = 2130837782;
    public static final int search_icon_08 = 2130837783;
    public static final int search_icon_09 = 2130837784;
    public static final int search_icon_10 = 2130837785;
    public static final int search_icon_11 = 2130837786;
    public static final int search_icon_12 = 2130837787;
    public static final int search_icon_13 = 2130837788;
    public static final int search_icon_14 = 2130837789;
    public static final int search_icon_15 = 2130837790;
    public static final int search_icon_16 = 2130837791;
    public static final int search_icon_28 = 2130837792;
    public static final int search_icon_30 = 2130837793;
    public static final int search_icon_31 = 2130837794;
    public static final int search_line = 2130837795;
    public static final int search_true = 2130837796;
    /**
     * setting_01 to _05 and then _08, _09 and _10 take 2130837797 to 2130837804. The zero padding
     * is what keeps _10 after _09.
     */
    public static final int setting_01 = 2130837797;
    public static final int setting_02 = 2130837798;
    public static final int setting_03 = 2130837799;
    public static final int setting_04 = 2130837800;
    public static final int setting_05 = 2130837801;
    public static final int setting_08 = 2130837802;
    public static final int setting_09 = 2130837803;
    public static final int setting_10 = 2130837804;
    public static final int setting_bg = 2130837805;
    public static final int setting_button_style = 2130837806;
    public static final int setting_message_false = 2130837807;
    public static final int setting_message_true = 2130837808;
    public static final int setting_right = 2130837809;
    /**
     * The shape_ entries are sorted by their suffix as text, with digits before letters, from
     * 2130837810 to 2130837834. shape_ef3080_rect directly follows shape_ef3080 because the longer
     * name shares its prefix.
     */
    public static final int shape_14bc99 = 2130837810;
    public static final int shape_16bf96 = 2130837811;
    public static final int shape_1c75d8 = 2130837812;
    public static final int shape_43abaf = 2130837813;
    public static final int shape_46c1c0 = 2130837814;
    public static final int shape_58b1a3 = 2130837815;
    public static final int shape_5eff93 = 2130837816;
    public static final int shape_62b9d3 = 2130837817;
    public static final int shape_7eaf43 = 2130837818;
    public static final int shape_8bdeca = 2130837819;
    public static final int shape_9746c1 = 2130837820;
    public static final int shape_b3b3b3 = 2130837821;
    public static final int shape_b3c114 = 2130837822;
    public static final int shape_c1a046 = 2130837823;
    public static final int shape_c688d9 = 2130837824;
    public static final int shape_cc3163 = 2130837825;
    public static final int shape_d8701c = 2130837826;
    public static final int shape_e8d8c8 = 2130837827;
    public static final int shape_ef3080 = 2130837828;
    public static final int shape_ef3080_rect = 2130837829;
    public static final int shape_fb9843 = 2130837830;
    public static final int shape_ff3e61 = 2130837831;
    public static final int shape_ff5e92 = 2130837832;
    public static final int shape_ffaf32 = 2130837833;
    public static final int shape_ffffff = 2130837834;
    public static final int slogan = 2130837835;
    public static final int square_beans = 2130837836;
    public static final int square_heart = 2130837837;
    public static final int square_help = 2130837838;
    public static final int square_search = 2130837839;
    public static final int square_setting = 2130837840;
    public static final int square_shop = 2130837841;
    public static final int square_task = 2130837842;
    public static final int square_vip = 2130837843;
    public static final int start_bg = 2130837844;
    public static final int start_login = 2130837845;
    public static final int start_login_qq = 2130837846;
    public static final int start_login_sina = 2130837847;
    public static final int start_reg = 2130837848;
    public static final int start_user = 2130837849;
    /**
     * The ten system_icon_ entries take 2130837850 to 2130837859 in lexical order, so
     * system_icon_default falls in the middle of the group.
     */
    public static final int system_icon_attention = 2130837850;
    public static final int system_icon_comment = 2130837851;
    public static final int system_icon_default = 2130837852;
    public static final int system_icon_gift = 2130837853;
    public static final int system_icon_good = 2130837854;
    public static final int system_icon_heart = 2130837855;
    public static final int system_icon_photo = 2130837856;
    public static final int system_icon_visit = 2130837857;
    public static final int system_icon_voice = 2130837858;
    public static final int system_icon_woo = 2130837859;
    public static final int tanqi = 2130837860;
    public static final int title = 2130837861;
    public static final int title_background = 2130837862;
    public static final int vip = 2130837863;
    public static final int vip_bg = 2130837864;
    public static final int vip_false = 2130837865;
    /**
     * This is the last and highest value: 2130837504 + 362 = 2130837866 for the 363rd field. A
     * name appended after it would take 2130837867.
     */
    public static final int vip_line = 2130837866;
}

package com.solbevex.swift;

public final class R {
    public static final class anim {
        /** <code>@anim/slide_left_in</code> */
        public static final int slide_left_in = 0x7f040000;
        /** <code>@anim/slide_right_out</code> */
        public static final int slide_right_out = 0x7f040001;
        /** <code>@anim/zoomout</code> */
        public static final int zoomout = 0x7f040002;
    }

    public static final class array {
        /** <code>@array/alarmType</code> */
        public static final int alarmType = 0x7f0c0006;
        /** <code>@array/camModel</code> */
        public static final int camModel = 0x7f0c0001;
        /** <code>@array/errors</code> */
        public static final int errors = 0x7f0c0002;
        /** <code>@array/guidetitle</code> */
        public static final int guidetitle = 0x7f0c0004;
        /** <code>@array/p2perrors</code> */
        public static final int p2perrors = 0x7f0c0003;
        /** <code>@array/wifiauth</code> */
        public static final int wifiauth = 0x7f0c0005;
        /** <code>@array/week_days</code> */
        public static final int week_days = 0x7f0c0007;
        /** <code>@array/yes_or_no</code> */
        public static final int yes_or_no = 0x7f0c0000;
    }

    public static final class attr {
    }

    public static final class color {
        public static final int bg_blue = 0x7f070005;
        public static final int bg_color = 0x7f070003;
        public static final int mediacontroller_bg = 0x7f070002;
        public static final int mediacontroller_bg_pressed = 0x7f070001;
        public static final int possible_result_points = 0x7f07000b;
        public static final int result_image_border = 0x7f070006;
        public static final int result_points = 0x7f070007;
        public static final int result_view = 0x7f07000c;
        public static final int text_white_shadow_color = 0x7f070004;
        public static final int translucent = 0x7f07000d;
        public static final int transparent = 0x7f070000;
        public static final int viewfinder_frame = 0x7f070008;
        public static final int viewfinder_laser = 0x7f070009;
        public static final int viewfinder_mask = 0x7f07000a;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f0a0000;
        public static final int activity_vertical_margin = 0x7f0a0001;
        public static final int top_title_height = 0x7f0a0002;
        public static final int top_title_text_size = 0x7f0a0003;
    }

    public static final class drawable {
        public static final int action_item_seclector = 0x7f020000;
        public static final int add_camera_view = 0x7f020001;
        public static final int addways_item_selector = 0x7f020002;
        public static final int ap = 0x7f020003;
        public static final int ap_white = 0x7f020004;
        public static final int arrow = 0x7f020005;
        public static final int back = 0x7f020006;
        public static final int bottom = 0x7f020007;
        public static final int bottom_audio_close = 0x7f020008;
        public static final int bottom_audio_open = 0x7f020009;
        public static final int bottom_fullsize = 0x7f02000a;
        public static final int bottom_more = 0x7f02000b;
        public static final int bottom_pic_seting = 0x7f02000c;
        public static final int bottom_pic_seting_active = 0x7f02000d;
        public static final int bottom_picture_paras = 0x7f02000e;
        public static final int bottom_play = 0x7f02000f;
        public static final int bottom_play_active = 0x7f020010;
        public static final int bottom_ptz = 0x7f020011;
        public static final int bottom_ptz_active = 0x7f020012;
        public static final int bottom_record_close = 0x7f020013;
        public static final int bottom_record_open = 0x7f020014;
        public static final int bottom_record_seting = 0x7f020015;
        public static final int bottom_record_seting_active = 0x7f020016;
        public static final int bottom_smallsize = 0x7f020017;
        public static final int bottom_snapshot = 0x7f020018;
        public static final int bottom_snapshot_active = 0x7f020019;
        public static final int bottom_snapshot_selector = 0x7f02001a;
        public static final int bottom_stop = 0x7f02001b;
        public static final int bottom_stop_active = 0x7f02001c;
        public static final int bottom_stop_ex = 0x7f02001d;
        public static final int bottom_stop_ex_active = 0x7f02001e;
        public static final int bottom_tab_bg = 0x7f02001f;
        public static final int bottom_talk_close = 0x7f020020;
        public static final int bottom_talk_open = 0x7f020021;
        public static final int box_bg = 0x7f020022;
        public static final int box_bg_active = 0x7f020023;
        public static final int btn_agree = 0x7f020024;
        public static final int btn_reject = 0x7f020025;
        public static final int button_green_act = 0x7f020026;
        public static final int button_grey = 0x7f020027;
        public static final int button_grey_active = 0x7f020028;
        public static final int button_grey_none = 0x7f020029;
        public static final int button_red = 0x7f02002a;
        public static final int button_red_active = 0x7f02002b;
        public static final int button_red_dis = 0x7f02002c;
        public static final int button_selector = 0x7f02002d;
        public static final int by_hands = 0x7f02002e;
        public static final int by_qrcode = 0x7f02002f;
        public static final int by_wlan = 0x7f020030;
        public static final int camera_connecting = 0x7f020031;
        public static final int camera_default = 0x7f020032;
        public static final int camera_failed = 0x7f020033;
        public static final int camera_offline = 0x7f020034;
        public static final int camera_online = 0x7f020035;
        public static final int camlist_item_setting_selector = 0x7f020036;
        public static final int dialog_bg = 0x7f020037;
        public static final int disk_alert = 0x7f020038;
        public static final int download_but_active = 0x7f020039;
        public static final int edittext_bg = 0x7f02003a;
        public static final int file_item_selector = 0x7f02003b;
        public static final int files_picture = 0x7f02003c;
        public static final int files_video = 0x7f02003d;
        public static final int fresh_button_seclector = 0x7f02003e;
        public static final int guide_by_ap = 0x7f02003f;
        public static final int guide_by_line = 0x7f020040;
        public static final int guide_by_swift = 0x7f020041;
        public static final int guide_by_wps = 0x7f020042;
        public static final int guide_line3 = 0x7f020043;
        public static final int guide_line9 = 0x7f020044;
        public static final int ic_launcher = 0x7f020045;
        public static final int ic_richpush_actionbar_back = 0x7f020046;
        public static final int ic_richpush_actionbar_divider = 0x7f020047;
        public static final int informaintion = 0x7f020048;
        public static final int informaintion_active = 0x7f020049;
        public static final int informaintion_close = 0x7f02004a;
        public static final int information_seclector = 0x7f02004b;
        public static final int install_bg = 0x7f02004c;
        public static final int jpush_notification_icon = 0x7f02004d;
        public static final int light_a = 0x7f02004e;
        public static final int light_gray = 0x7f02004f;
        public static final int light_green = 0x7f020050;
        public static final int light_m = 0x7f020051;
        public static final int list_item_selector = 0x7f020052;
        public static final int login_button_selector = 0x7f020053;
        public static final int login_code_icon = 0x7f020054;
        public static final int login_logo = 0x7f020055;
        public static final int login_password_icon = 0x7f020056;
        public static final int login_username_icon = 0x7f020057;
        public static final int logo = 0x7f020058;
        public static final int logo_version = 0x7f020059;
        public static final int mediacontroller_bg = 0x7f02005a;
        public static final int mediacontroller_button = 0x7f02005b;
        public static final int mediacontroller_pause = 0x7f02005c;
        public static final int mediacontroller_pause01 = 0x7f02005d;
        public static final int mediacontroller_pause02 = 0x7f02005e;
        public static final int mediacontroller_pause_button = 0x7f02005f;
        public static final int mediacontroller_play = 0x7f020060;
        public static final int mediacontroller_play01 = 0x7f020061;
        public static final int mediacontroller_play02 = 0x7f020062;
        public static final int mediacontroller_play_button = 0x7f020063;
        public static final int menu_back = 0x7f020064;
        public static final int menu_back_normal = 0x7f020065;
        public static final int menu_back_press = 0x7f020066;
        public static final int menu_delete = 0x7f020067;
        public static final int menu_delete_normal = 0x7f020068;
        public static final int menu_delete_press = 0x7f020069;
        public static final int menu_selall = 0x7f02006a;
        public static final int menu_selall_normal = 0x7f02006b;
        public static final int menu_selall_press = 0x7f02006c;
        public static final int news_off = 0x7f02006d;
        public static final int news_on = 0x7f02006e;
        public static final int next_button_press = 0x7f02006f;
        public static final int play_button_normal = 0x7f020070;
        public static final int play_button_press = 0x7f020071;
        public static final int play_button_selector = 0x7f020072;
        public static final int power_0 = 0x7f020073;
        public static final int power_charge = 0x7f020074;
        public static final int ptz_add = 0x7f020075;
        public static final int ptz_center = 0x7f020076;
        public static final int ptz_down = 0x7f020077;
        public static final int ptz_go = 0x7f020078;
        public static final int ptz_left = 0x7f020079;
        public static final int ptz_minus = 0x7f02007a;
        public static final int ptz_right = 0x7f02007b;
        public static final int ptz_right_left = 0x7f02007c;
        public static final int ptz_set = 0x7f02007d;
        public static final int ptz_stop = 0x7f02007e;
        public static final int ptz_up = 0x7f02007f;
        public static final int ptz_up_down = 0x7f020080;
        public static final int pull_arrow = 0x7f020081;
        public static final int refresh = 0x7f020082;
        public static final int refresh_active = 0x7f020083;
        public static final int richpush_btn_selector = 0x7f020084;
        public static final int scrubber_control_disabled_holo = 0x7f020085;
        public static final int scrubber_control_focused_holo = 0x7f020086;
        public static final int scrubber_control_normal_holo = 0x7f020087;
        public static final int scrubber_control_pressed_holo = 0x7f020088;
        public static final int scrubber_control_selector_holo = 0x7f020089;
        public static final int scrubber_primary_holo = 0x7f02008a;
        public static final int scrubber_progress_horizontal_holo_dark = 0x7f02008b;
        public static final int scrubber_secondary_holo = 0x7f02008c;
        public static final int scrubber_track_holo_dark = 0x7f02008d;
        public static final int setting = 0x7f02008e;
        public static final int setting_active = 0x7f02008f;
        public static final int setting_alarming = 0x7f020090;
        public static final int setting_bg = 0x7f020091;
        public static final int setting_delete = 0x7f020092;
        public static final int setting_manage = 0x7f020093;
        public static final int setting_open = 0x7f020094;
        public static final int setting_pencil = 0x7f020095;
        public static final int setting_tf = 0x7f020096;
        public static final int switch_off = 0x7f020097;
        public static final int switch_on = 0x7f020098;
        public static final int tab_alarm = 0x7f020099;
        public static final int tab_alarm_dis = 0x7f02009a;
        public static final int tab_alarm_selector = 0x7f02009b;
        public static final int tab_camlist = 0x7f02009c;
        public static final int tab_camlist_dis = 0x7f02009d;
        public static final int tab_camlist_selector = 0x7f02009e;
        public static final int tab_file = 0x7f02009f;
        public static final int tab_file_dis = 0x7f0200a0;
        public static final int tab_file_selector = 0x7f0200a1;
        public static final int tab_person = 0x7f0200a2;
        public static final int tab_person_dis = 0x7f0200a3;
        public static final int tab_person_selector = 0x7f0200a4;
        public static final int test = 0x7f0200a5;
        public static final int text_clean = 0x7f0200a6;
        public static final int text_input_bg = 0x7f0200a7;
        public static final int title_back = 0x7f0200a8;
        public static final int title_back_active = 0x7f0200a9;
        public static final int title_back_selector = 0x7f0200aa;
        public static final int top_bar_bg = 0x7f0200ab;
        public static final int welcome_bg = 0x7f0200ac;
        public static final int welcome_bg1 = 0x7f0200ad;
        public static final int white_line = 0x7f0200ae;
        public static final int wifi_0 = 0x7f0200af;
        public static final int wifi_100 = 0x7f0200b0;
        public static final int wifi_30 = 0x7f0200b1;
        public static final int wifi_50 = 0x7f0200b2;
        public static final int wifi_80 = 0x7f0200b3;
        public static final int wifi_iset = 0x7f0200b4;
        public static final int wlan_off = 0x7f0200b5;
        public static final int wlan_on = 0x7f0200b6;
        public static final int wlan_on_dif = 0x7f0200b7;
    }

    public static final class id {
        /** <code>@id/access_ways_tip</code> */
        public static final int access_ways_tip = 0x7f0b005f;
        /** <code>@id/action_settings</code> */
        public static final int action_settings = 0x7f0b0169;
        /** <code>@id/actionbarLayoutId</code> */
        public static final int actionbarLayoutId = 0x7f0b0125;
        /** <code>@id/add</code> */
        public static final int add = 0x7f0b010a;
        /** <code>@id/alarm_camera_context_show</code> */
        public static final int alarm_camera_context_show = 0x7f0b006f;
        /** <code>@id/alarm_camera_id_show</code> */
        public static final int alarm_camera_id_show = 0x7f0b006e;
        /** <code>@id/alarm_img</code> */
        public static final int alarm_img = 0x7f0b0024;
        /** <code>@id/alarm_info</code> */
        public static final int alarm_info = 0x7f0b015e;
        /** <code>@id/alarm_picture_last</code> */
        public static final int alarm_picture_last = 0x7f0b0072;
        /** <code>@id/alarm_picture_next</code> */
        public static final int alarm_picture_next = 0x7f0b0073;
        /** <code>@id/alarm_picture_number</code> */
        public static final int alarm_picture_number = 0x7f0b0071;
        /** <code>@id/alarm_status</code> */
        public static final int alarm_status = 0x7f0b014a;
        /** <code>@id/alarm_type</code> */
        public static final int alarm_type = 0x7f0b00c3;
        /** <code>@id/alias</code> */
        public static final int alias = 0x7f0b0055;
        /** <code>@id/aliasText</code> */
        public static final int aliasText = 0x7f0b0056;
        /** <code>@id/ap_mode</code> */
        public static final int ap_mode = 0x7f0b0076;
        /** <code>@id/arrow</code> */
        public static final int arrow = 0x7f0b0138;
        /** <code>@id/audio_buffer</code> */
        public static final int audio_buffer = 0x7f0b010b;
        /** <code>@id/audio_info</code> */
        public static final int audio_info = 0x7f0b0148;
        /** <code>@id/audio_status</code> */
        public static final int audio_status = 0x7f0b0146;
        /** <code>@id/auto_focus</code> */
        public static final int auto_focus = 0x7f0b0047;
        /** <code>@id/bar_bri</code> */
        public static final int bar_bri = 0x7f0b00d4;
        /** <code>@id/bar_con</code> */
        public static final int bar_con = 0x7f0b00d6;
        /** <code>@id/bar_hue</code> */
        public static final int bar_hue = 0x7f0b00da;
        /** <code>@id/bar_sat</code> */
        public static final int bar_sat = 0x7f0b00d8;
        /** <code>@id/bar_sharp</code> */
        public static final int bar_sharp = 0x7f0b00dc;
        /** <code>@id/bottom_bg</code> */
        public static final int bottom_bg = 0x7f0b0161;
        /** <code>@id/bottom_center</code> */
        public static final int bottom_center = 0x7f0b0150;
        /** <code>@id/bottom_layout</code> */
        public static final int bottom_layout = 0x7f0b014c;
        /** <code>@id/bottom_listen</code> */
        public static final int bottom_listen = 0x7f0b0155;
        /** <code>@id/bottom_main_func</code> */
        public static final int bottom_main_func = 0x7f0b0154;
        /** <code>@id/bottom_main_view</code> */
        public static final int bottom_main_view = 0x7f0b014d;
        /** <code>@id/bottom_main_view1</code> */
        public static final int bottom_main_view1 = 0x7f0b0153;
        /** <code>@id/bottom_picpara_setting</code> */
        public static final int bottom_picpara_setting = 0x7f0b014f;
        /** <code>@id/bottom_ptz</code> */
        public static final int bottom_ptz = 0x7f0b015f;
        /** <code>@id/bottom_record</code> */
        public static final int bottom_record = 0x7f0b0158;
        /** <code>@id/bottom_sec_func</code> */
        public static final int bottom_sec_func = 0x7f0b0086;
        /** <code>@id/bottom_tab</code> */
        public static final int bottom_tab = 0x7f0b001c;
        /** <code>@id/bottom_takepic</code> */
        public static final int bottom_takepic = 0x7f0b0159;
        /** <code>@id/bottom_talk</code> */
        public static final int bottom_talk = 0x7f0b0157;
        /** <code>@id/bottom_video</code> */
        public static final int bottom_video = 0x7f0b0156;
        /** <code>@id/bottom_videopara_setting</code> */
        public static final int bottom_videopara_setting = 0x7f0b0151;
        /** <code>@id/bottom_view_setting</code> */
        public static final int bottom_view_setting = 0x7f0b0160;
        /** <code>@id/brightness</code> */
        public static final int brightness = 0x7f0b00d5;
        /** <code>@id/bt_restore</code> */
        public static final int bt_restore = 0x7f0b00e0;
        /** <code>@id/btn_back</code> */
        public static final int btn_back = 0x7f0b013f;
        /** <code>@id/btn_guide_ap</code> */
        public static final int btn_guide_ap = 0x7f0b002e;
        /** <code>@id/btn_guide_lan</code> */
        public static final int btn_guide_lan = 0x7f0b002c;
        /** <code>@id/btn_guide_qrcode</code> */
        public static final int btn_guide_qrcode = 0x7f0b002b;
        /** <code>@id/btn_guide_wps</code> */
        public static final int btn_guide_wps = 0x7f0b002d;
        /** <code>@id/btn_last_step</code> */
        public static final int btn_last_step = 0x7f0b00a9;
        /** <code>@id/btn_next_step</code> */
        public static final int btn_next_step = 0x7f0b00aa;
        /** <code>@id/btn_no</code> */
        public static final int btn_no = 0x7f0b00b1;
        /** <code>@id/btn_quick_manual</code> */
        public static final int btn_quick_manual = 0x7f0b002a;
        /** <code>@id/btn_quick_scan</code> */
        public static final int btn_quick_scan = 0x7f0b0028;
        /** <code>@id/btn_quick_search</code> */
        public static final int btn_quick_search = 0x7f0b0029;
        /** <code>@id/btn_recon</code> */
        public static final int btn_recon = 0x7f0b007d;
        /** <code>@id/btn_refresh</code> */
        public static final int btn_refresh = 0x7f0b0091;
        /** <code>@id/btn_set_hdcp</code> */
        public static final int btn_set_hdcp = 0x7f0b00ac;
        /** <code>@id/btn_update</code> */
        public static final int btn_update = 0x7f0b009d;
        /** <code>@id/btn_update_cancel</code> */
        public static final int btn_update_cancel = 0x7f0b009c;
        /** <code>@id/btn_wifiset</code> */
        public static final int btn_wifiset = 0x7f0b00a7;
        /** <code>@id/btn_yes</code> */
        public static final int btn_yes = 0x7f0b00b0;
        /** <code>@id/button</code> */
        public static final int button = 0x7f0b00d3;
        /** <code>@id/button1</code> */
        public static final int button1 = 0x7f0b0124;
        /** <code>@id/buttonLaser</code> */
        public static final int buttonLaser = 0x7f0b008d;
        /** <code>@id/cam_list_title</code> */
        public static final int cam_list_title = 0x7f0b0075;
        /** <code>@id/cam_searched_alias</code> */
        public static final int cam_searched_alias = 0x7f0b0032;
        /** <code>@id/cam_searched_id</code> */
        public static final int cam_searched_id = 0x7f0b0033;
        /** <code>@id/camera_pwd_edit</code> */
        public static final int camera_pwd_edit = 0x7f0b00d2;
        /** <code>@id/camlist</code> */
        public static final int camlist = 0x7f0b0012;
        /** <code>@id/camlist_alarm_status</code> */
        public static final int camlist_alarm_status = 0x7f0b001a;
        /** <code>@id/camlist_camera_status</code> */
        public static final int camlist_camera_status = 0x7f0b0017;
        /** <code>@id/camlist_disk_info</code> */
        public static final int camlist_disk_info = 0x7f0b00be;
        /** <code>@id/camlist_disk_status</code> */
        public static final int camlist_disk_status = 0x7f0b0018;
        /** <code>@id/camlist_img</code> */
        public static final int camlist_img = 0x7f0b0023;
        /** <code>@id/camlist_item_alias</code> */
        public static final int camlist_item_alias = 0x7f0b00b8;
        /** <code>@id/camlist_item_id</code> */
        public static final int camlist_item_id = 0x7f0b00b9;
        /** <code>@id/camlist_item_img</code> */
        public static final int camlist_item_img = 0x7f0b0014;
        /** <code>@id/camlist_item_info</code> */
        public static final int camlist_item_info = 0x7f0b0016;
        /** <code>@id/camlist_item_more</code> */
        public static final int camlist_item_more = 0x7f0b001b;
        /** <code>@id/camlist_item_name</code> */
        public static final int camlist_item_name = 0x7f0b0015;
        /** <code>@id/camlist_temperature_status</code> */
        public static final int camlist_temperature_status = 0x7f0b00bf;
        /** <code>@id/camlist_wifi_status</code> */
        public static final int camlist_wifi_status = 0x7f0b0019;
        /** <code>@id/cb_flip</code> */
        public static final int cb_flip = 0x7f0b00de;
        /** <code>@id/cb_guideline</code> */
        public static final int cb_guideline = 0x7f0b0106;
        /** <code>@id/cb_jpush_background_set</code> */
        public static final int cb_jpush_background_set = 0x7f0b0083;
        /** <code>@id/cb_jpush_set</code> */
        public static final int cb_jpush_set = 0x7f0b0081;
        /** <code>@id/cb_light</code> */
        public static final int cb_light = 0x7f0b0107;
        /** <code>@id/cb_mirror</code> */
        public static final int cb_mirror = 0x7f0b00df;
        /** <code>@id/cb_mobile_recon</code> */
        public static final int cb_mobile_recon = 0x7f0b0078;
        /** <code>@id/cb_wifi_recon</code> */
        public static final int cb_wifi_recon = 0x7f0b0077;
        /** <code>@id/check_fail_tip</code> */
        public static final int check_fail_tip = 0x7f0b00ab;
        /** <code>@id/checkboxlayout</code> */
        public static final int checkboxlayout = 0x7f0b006b;
        /** <code>@id/conGroup</code> */
        public static final int conGroup = 0x7f0b0060;
        /** <code>@id/conmode_layout</code> */
        public static final int conmode_layout = 0x7f0b005e;
        /** <code>@id/connect_set_layout</code> */
        public static final int connect_set_layout = 0x7f0b0092;
        /** <code>@id/connect_title_back</code> */
        public static final int connect_title_back = 0x7f0b0079;
        /** <code>@id/connecting_fail_tip</code> */
        public static final int connecting_fail_tip = 0x7f0b007e;
        /** <code>@id/constrast</code> */
        public static final int constrast = 0x7f0b00d7;
        /** <code>@id/container</code> */
        public static final int container = 0x7f0b0022;
        /** <code>@id/ddnsCon</code> */
        public static final int ddnsCon = 0x7f0b0062;
        /** <code>@id/ddns_layout</code> */
        public static final int ddns_layout = 0x7f0b0066;
        /** <code>@id/ddns_name</code> */
        public static final int ddns_name = 0x7f0b0067;
        /** <code>@id/ddns_nameText</code> */
        public static final int ddns_nameText = 0x7f0b0068;
        /** <code>@id/ddns_port</code> */
        public static final int ddns_port = 0x7f0b0069;
        /** <code>@id/ddns_portText</code> */
        public static final int ddns_portText = 0x7f0b006a;
        /** <code>@id/ddns_tip_box</code> */
        public static final int ddns_tip_box = 0x7f0b0064;
        /** <code>@id/ddns_tip_text</code> */
        public static final int ddns_tip_text = 0x7f0b0065;
        /** <code>@id/ddnstip_layout</code> */
        public static final int ddnstip_layout = 0x7f0b0063;
        /** <code>@id/decode</code> */
        public static final int decode = 0x7f0b0048;
        /** <code>@id/decode_failed</code> */
        public static final int decode_failed = 0x7f0b0049;
        /** <code>@id/decode_succeeded</code> */
        public static final int decode_succeeded = 0x7f0b004a;
        /** <code>@id/description</code> */
        public static final int description = 0x7f0b013a;
        /** <code>@id/dialog_layout</code> */
        public static final int dialog_layout = 0x7f0b007a;
        /** <code>@id/encode_failed</code> */
        public static final int encode_failed = 0x7f0b004b;
        /** <code>@id/encode_succeeded</code> */
        public static final int encode_succeeded = 0x7f0b004c;
        /** <code>@id/enter_btn</code> */
        public static final int enter_btn = 0x7f0b000e;
        /** <code>@id/file_img</code> */
        public static final int file_img = 0x7f0b0025;
        /** <code>@id/file_name</code> */
        public static final int file_name = 0x7f0b00c0;
        /** <code>@id/file_size</code> */
        public static final int file_size = 0x7f0b00c1;
        /** <code>@id/file_time</code> */
        public static final int file_time = 0x7f0b00c2;
        /** <code>@id/filelist</code> */
        public static final int filelist = 0x7f0b007f;
        /** <code>@id/forget_key</code> */
        public static final int forget_key = 0x7f0b000f;
        /** <code>@id/fullWebView</code> */
        public static final int fullWebView = 0x7f0b012a;
        /** <code>@id/go_value</code> */
        public static final int go_value = 0x7f0b00e7;
        /** <code>@id/guide_home_back</code> */
        public static final int guide_home_back = 0x7f0b009f;
        /** <code>@id/guide_step8_text</code> */
        public static final int guide_step8_text = 0x7f0b00b6;
        /** <code>@id/guide_text</code> */
        public static final int guide_text = 0x7f0b00a8;
        /** <code>@id/guide_title</code> */
        public static final int guide_title = 0x7f0b00a5;
        /** <code>@id/hue</code> */
        public static final int hue = 0x7f0b00db;
        /** <code>@id/icon</code> */
        public static final int icon = 0x7f0b00c5;
        /** <code>@id/id</code> */
        public static final int id = 0x7f0b0058;
        /** <code>@id/idText</code> */
        public static final int idText = 0x7f0b0059;
        /** <code>@id/id_layout</code> */
        public static final int id_layout = 0x7f0b0057;
        /** <code>@id/imageView1</code> */
        public static final int imageView1 = 0x7f0b00a0;
        /** <code>@id/imgRichpushBtnBack</code> */
        public static final int imgRichpushBtnBack = 0x7f0b0127;
        /** <code>@id/imgView</code> */
        public static final int imgView = 0x7f0b0128;
        /** <code>@id/img_auto_manual</code> */
        public static final int img_auto_manual = 0x7f0b0102;
        /** <code>@id/img_guideline</code> */
        public static final int img_guideline = 0x7f0b00fe;
        /** <code>@id/img_manual</code> */
        public static final int img_manual = 0x7f0b0104;
        /** <code>@id/inputWifiPwdLayout</code> */
        public static final int inputWifiPwdLayout = 0x7f0b0054;
        /** <code>@id/input_user_pwd_tip</code> */
        public static final int input_user_pwd_tip = 0x7f0b00ad;
        /** <code>@id/iv_icon</code> */
        public static final int iv_icon = 0x7f0b013c;
        /** <code>@id/jpush_camera_id_show</code> */
        public static final int jpush_camera_id_show = 0x7f0b0117;
        /** <code>@id/jpush_context_id</code> */
        public static final int jpush_context_id = 0x7f0b0122;
        /** <code>@id/jpush_context_text</code> */
        public static final int jpush_context_text = 0x7f0b0123;
        /** <code>@id/jpush_id_id</code> */
        public static final int jpush_id_id = 0x7f0b011f;
        /** <code>@id/jpush_id_text</code> */
        public static final int jpush_id_text = 0x7f0b0120;
        /** <code>@id/jpush_show_layout</code> */
        public static final int jpush_show_layout = 0x7f0b011d;
        /** <code>@id/jpush_show_layout_context</code> */
        public static final int jpush_show_layout_context = 0x7f0b0121;
        /** <code>@id/jpush_show_layout_id</code> */
        public static final int jpush_show_layout_id = 0x7f0b011e;
        /** <code>@id/jpush_tips_no</code> */
        public static final int jpush_tips_no = 0x7f0b011a;
        /** <code>@id/jpush_tips_text_show</code> */
        public static final int jpush_tips_text_show = 0x7f0b0118;
        /** <code>@id/jpush_tips_yes</code> */
        public static final int jpush_tips_yes = 0x7f0b0119;
        /** <code>@id/last_page</code> */
        public static final int last_page = 0x7f0b0097;
        /** <code>@id/last_video</code> */
        public static final int last_video = 0x7f0b014e;
        /** <code>@id/launch_product_query</code> */
        public static final int launch_product_query = 0x7f0b004d;
        /** <code>@id/layout1</code> */
        public static final int layout1 = 0x7f0b0141;
        /** <code>@id/layout2</code> */
        public static final int layout2 = 0x7f0b0143;
        /** <code>@id/layout3</code> */
        public static final int layout3 = 0x7f0b0145;
        /** <code>@id/layout4</code> */
        public static final int layout4 = 0x7f0b0147;
        /** <code>@id/layout5</code> */
        public static final int layout5 = 0x7f0b0149;
        /** <code>@id/layout_light</code> */
        public static final int layout_light = 0x7f0b0100;
        /** <code>@id/layout_new_fw</code> */
        public static final int layout_new_fw = 0x7f0b00fc;
        /** <code>@id/layout_old_fw</code> */
        public static final int layout_old_fw = 0x7f0b0105;
        /** <code>@id/layout_quickaction</code> */
        public static final int layout_quickaction = 0x7f0b013e;
        /** <code>@id/left</code> */
        public static final int left = 0x7f0b0000;
        /** <code>@id/list_page_layout</code> */
        public static final int list_page_layout = 0x7f0b0095;
        /** <code>@id/login_btn</code> */
        public static final int login_btn = 0x7f0b000d;
        /** <code>@id/login_logo</code> */
        public static final int login_logo = 0x7f0b0084;
        /** <code>@id/login_password</code> */
        public static final int login_password = 0x7f0b0005;
        /** <code>@id/login_password_clear</code> */
        public static final int login_password_clear = 0x7f0b0007;
        /** <code>@id/login_password_icon</code> */
        public static final int login_password_icon = 0x7f0b0006;
        /** <code>@id/login_username</code> */
        public static final int login_username = 0x7f0b0004;
        /** <code>@id/login_username_clear</code> */
        public static final int login_username_clear = 0x7f0b0002;
        /** <code>@id/login_username_icon</code> */
        public static final int login_username_icon = 0x7f0b0003;
        /** <code>@id/login_verify</code> */
        public static final int login_verify = 0x7f0b0008;
        /** <code>@id/login_verify_icon</code> */
        public static final int login_verify_icon = 0x7f0b0009;
        /** <code>@id/login_verify_layout</code> */
        public static final int login_verify_layout = 0x7f0b000b;
        /** <code>@id/login_verify_webview</code> */
        public static final int login_verify_webview = 0x7f0b000a;
        /** <code>@id/main_alarm_text</code> */
        public static final int main_alarm_text = 0x7f0b0021;
        /** <code>@id/main_layout_alarm</code> */
        public static final int main_layout_alarm = 0x7f0b001e;
        /** <code>@id/main_layout_camlist</code> */
        public static final int main_layout_camlist = 0x7f0b001d;
        /** <code>@id/main_layout_file</code> */
        public static final int main_layout_file = 0x7f0b001f;
        /** <code>@id/main_layout_setting</code> */
        public static final int main_layout_setting = 0x7f0b0020;
        /** <code>@id/mediacontroller_file_name</code> */
        public static final int mediacontroller_file_name = 0x7f0b0132;
        /** <code>@id/mediacontroller_play_pause</code> */
        public static final int mediacontroller_play_pause = 0x7f0b012e;
        /** <code>@id/mediacontroller_seekbar</code> */
        public static final int mediacontroller_seekbar = 0x7f0b0131;
        /** <code>@id/mediacontroller_time_current</code> */
        public static final int mediacontroller_time_current = 0x7f0b012f;
        /** <code>@id/mediacontroller_time_total</code> */
        public static final int mediacontroller_time_total = 0x7f0b0130;
        /** <code>@id/menu_back</code> */
        public static final int menu_back = 0x7f0b0089;
        /** <code>@id/menu_delete</code> */
        public static final int menu_delete = 0x7f0b0088;
        /** <code>@id/menu_select</code> */
        public static final int menu_select = 0x7f0b0087;
        /** <code>@id/middle</code> */
        public static final int middle = 0x7f0b0098;
        /** <code>@id/minus</code> */
        public static final int minus = 0x7f0b010c;
        /** <code>@id/name_remember</code> */
        public static final int name_remember = 0x7f0b0010;
        /** <code>@id/network_pwd_edit</code> */
        public static final int network_pwd_edit = 0x7f0b00d0;
        /** <code>@id/next_page</code> */
        public static final int next_page = 0x7f0b0099;
        /** <code>@id/next_video</code> */
        public static final int next_video = 0x7f0b0152;
        /** <code>@id/no_file_tip</code> */
        public static final int no_file_tip = 0x7f0b0096;
        /** <code>@id/no_searched_content_tip</code> */
        public static final int no_searched_content_tip = 0x7f0b0046;
        /** <code>@id/p2pCon</code> */
        public static final int p2pCon = 0x7f0b0061;
        /** <code>@id/passward_remember</code> */
        public static final int passward_remember = 0x7f0b0011;
        /** <code>@id/pic_file_icon</code> */
        public static final int pic_file_icon = 0x7f0b00ba;
        /** <code>@id/pic_file_num</code> */
        public static final int pic_file_num = 0x7f0b00bb;
        /** <code>@id/policy_layout</code> */
        public static final int policy_layout = 0x7f0b0093;
        /** <code>@id/policy_message</code> */
        public static final int policy_message = 0x7f0b0134;
        /** <code>@id/policy_msg_title</code> */
        public static final int policy_msg_title = 0x7f0b0133;
        /** <code>@id/policy_refuse</code> */
        public static final int policy_refuse = 0x7f0b0135;
        /** <code>@id/policy_sure</code> */
        public static final int policy_sure = 0x7f0b0136;
        /** <code>@id/popLayoutId</code> */
        public static final int popLayoutId = 0x7f0b011b;
        /** <code>@id/power_status</code> */
        public static final int power_status = 0x7f0b0162;
        /** <code>@id/preview_view</code> */
        public static final int preview_view = 0x7f0b008a;
        /** <code>@id/privacy_content</code> */
        public static final int privacy_content = 0x7f0b012d;
        /** <code>@id/privacy_title</code> */
        public static final int privacy_title = 0x7f0b012c;
        /** <code>@id/progressBar</code> */
        public static final int progressBar = 0x7f0b009b;
        /** <code>@id/progressBar1</code> */
        public static final int progressBar1 = 0x7f0b007b;
        /** <code>@id/progressBar2</code> */
        public static final int progressBar2 = 0x7f0b00cd;
        /** <code>@id/progressBar2_text</code> */
        public static final int progressBar2_text = 0x7f0b00ce;
        /** <code>@id/progress_bar</code> */
        public static final int progress_bar = 0x7f0b0139;
        /** <code>@id/ptz_add</code> */
        public static final int ptz_add = 0x7f0b00f1;
        /** <code>@id/ptz_center</code> */
        public static final int ptz_center = 0x7f0b00e2;
        /** <code>@id/ptz_down</code> */
        public static final int ptz_down = 0x7f0b00e5;
        /** <code>@id/ptz_go</code> */
        public static final int ptz_go = 0x7f0b00f4;
        /** <code>@id/ptz_horizontal_patrol_start</code> */
        public static final int ptz_horizontal_patrol_start = 0x7f0b00eb;
        /** <code>@id/ptz_horizontal_patrol_stop</code> */
        public static final int ptz_horizontal_patrol_stop = 0x7f0b00ec;
        /** <code>@id/ptz_left</code> */
        public static final int ptz_left = 0x7f0b00e1;
        /** <code>@id/ptz_minus</code> */
        public static final int ptz_minus = 0x7f0b00f3;
        /** <code>@id/ptz_path_patrol_start</code> */
        public static final int ptz_path_patrol_start = 0x7f0b00ee;
        /** <code>@id/ptz_path_patrol_stop</code> */
        public static final int ptz_path_patrol_stop = 0x7f0b00ef;
        /** <code>@id/ptz_positon</code> */
        public static final int ptz_positon = 0x7f0b00f2;
        /** <code>@id/ptz_right</code> */
        public static final int ptz_right = 0x7f0b00e3;
        /** <code>@id/ptz_right_left_center</code> */
        public static final int ptz_right_left_center = 0x7f0b00f7;
        /** <code>@id/ptz_right_left_center1</code> */
        public static final int ptz_right_left_center1 = 0x7f0b00fa;
        /** <code>@id/ptz_right_left_view</code> */
        public static final int ptz_right_left_view = 0x7f0b00f6;
        /** <code>@id/ptz_right_left_view1</code> */
        public static final int ptz_right_left_view1 = 0x7f0b00f9;
        /** <code>@id/ptz_set</code> */
        public static final int ptz_set = 0x7f0b00f5;
        /** <code>@id/ptz_up</code> */
        public static final int ptz_up = 0x7f0b00e4;
        /** <code>@id/ptz_up_down_view</code> */
        public static final int ptz_up_down_view = 0x7f0b00f8;
        /** <code>@id/ptz_up_down_view1</code> */
        public static final int ptz_up_down_view1 = 0x7f0b00fb;
        /** <code>@id/ptz_vertical_patrol_start</code> */
        public static final int ptz_vertical_patrol_start = 0x7f0b00e8;
        /** <code>@id/ptz_vertical_patrol_stop</code> */
        public static final int ptz_vertical_patrol_stop = 0x7f0b00e9;
        /** <code>@id/pull_to_refresh_head</code> */
        public static final int pull_to_refresh_head = 0x7f0b0137;
        /** <code>@id/push_set_layout</code> */
        public static final int push_set_layout = 0x7f0b0080;
        /** <code>@id/push_set_layout1</code> */
        public static final int push_set_layout1 = 0x7f0b0082;
        /** <code>@id/pwd</code> */
        public static final int pwd = 0x7f0b005c;
        /** <code>@id/pwdText</code> */
        public static final int pwdText = 0x7f0b005d;
        /** <code>@id/quality</code> */
        public static final int quality = 0x7f0b010f;
        /** <code>@id/quality_speed</code> */
        public static final int quality_speed = 0x7f0b010d;
        /** <code>@id/quit</code> */
        public static final int quit = 0x7f0b004e;
        /** <code>@id/radio0</code> */
        public static final int radio0 = 0x7f0b00b4;
        /** <code>@id/radio1</code> */
        public static final int radio1 = 0x7f0b00b5;
        /** <code>@id/refresh_wifi_list</code> */
        public static final int refresh_wifi_list = 0x7f0b0074;
        /** <code>@id/refreshable_view</code> */
        public static final int refreshable_view = 0x7f0b0013;
        /** <code>@id/register_btn</code> */
        public static final int register_btn = 0x7f0b000c;
        /** <code>@id/relativeLayout1</code> */
        public static final int relativeLayout1 = 0x7f0b0085;
        /** <code>@id/relativeLayout2</code> */
        public static final int relativeLayout2 = 0x7f0b00e6;
        /** <code>@id/relativeLayout3</code> */
        public static final int relativeLayout3 = 0x7f0b00ea;
        /** <code>@id/relativeLayout4</code> */
        public static final int relativeLayout4 = 0x7f0b00ed;
        /** <code>@id/relativeLayout5</code> */
        public static final int relativeLayout5 = 0x7f0b00f0;
        /** <code>@id/relativeLayoutResult</code> */
        public static final int relativeLayoutResult = 0x7f0b008c;
        /** <code>@id/restart_preview</code> */
        public static final int restart_preview = 0x7f0b0052;
        /** <code>@id/return_scan_result</code> */
        public static final int return_scan_result = 0x7f0b004f;
        /** <code>@id/rgkeyType</code> */
        public static final int rgkeyType = 0x7f0b00b3;
        /** <code>@id/right</code> */
        public static final int right = 0x7f0b0001;
        /** <code>@id/rlRichpushTitleBar</code> */
        public static final int rlRichpushTitleBar = 0x7f0b0126;
        /** <code>@id/rssiLeftText</code> */
        public static final int rssiLeftText = 0x7f0b0168;
        /** <code>@id/rssiText</code> */
        public static final int rssiText = 0x7f0b0167;
        /** <code>@id/saturation</code> */
        public static final int saturation = 0x7f0b00d9;
        /** <code>@id/save_btn</code> */
        public static final int save_btn = 0x7f0b006d;
        /** <code>@id/scope_back</code> */
        public static final int scope_back = 0x7f0b012b;
        /** <code>@id/search_book_contents_failed</code> */
        public static final int search_book_contents_failed = 0x7f0b0050;
        /** <code>@id/search_book_contents_succeeded</code> */
        public static final int search_book_contents_succeeded = 0x7f0b0051;
        /** <code>@id/search_failed_layout</code> */
        public static final int search_failed_layout = 0x7f0b00ae;
        /** <code>@id/search_firmware</code> */
        public static final int search_firmware = 0x7f0b003a;
        /** <code>@id/search_firmware_left</code> */
        public static final int search_firmware_left = 0x7f0b003b;
        /** <code>@id/search_https</code> */
        public static final int search_https = 0x7f0b0042;
        /** <code>@id/search_https_left</code> */
        public static final int search_https_left = 0x7f0b0043;
        /** <code>@id/search_idtype</code> */
        public static final int search_idtype = 0x7f0b0040;
        /** <code>@id/search_idtype_left</code> */
        public static final int search_idtype_left = 0x7f0b0041;
        /** <code>@id/search_ip</code> */
        public static final int search_ip = 0x7f0b0036;
        /** <code>@id/search_ip_left</code> */
        public static final int search_ip_left = 0x7f0b0037;
        /** <code>@id/search_list_detail_info_layout</code> */
        public static final int search_list_detail_info_layout = 0x7f0b0035;
        /** <code>@id/search_list_info_layout</code> */
        public static final int search_list_info_layout = 0x7f0b0034;
        /** <code>@id/search_model</code> */
        public static final int search_model = 0x7f0b003e;
        /** <code>@id/search_model_left</code> */
        public static final int search_model_left = 0x7f0b003f;
        /** <code>@id/search_port</code> */
        public static final int search_port = 0x7f0b0038;
        /** <code>@id/search_port_left</code> */
        public static final int search_port_left = 0x7f0b0039;
        /** <code>@id/search_samesubnet</code> */
        public static final int search_samesubnet = 0x7f0b0044;
        /** <code>@id/search_samesubnet_left</code> */
        public static final int search_samesubnet_left = 0x7f0b0045;
        /** <code>@id/search_tipes_layout</code> */
        public static final int search_tipes_layout = 0x7f0b00cb;
        /** <code>@id/search_title</code> */
        public static final int search_title = 0x7f0b0090;
        /** <code>@id/search_title_back</code> */
        public static final int search_title_back = 0x7f0b008f;
        /** <code>@id/search_webversion</code> */
        public static final int search_webversion = 0x7f0b003c;
        /** <code>@id/search_webversion_left</code> */
        public static final int search_webversion_left = 0x7f0b003d;
        /** <code>@id/searched_list</code> */
        public static final int searched_list = 0x7f0b0030;
        /** <code>@id/setting_camera_pwd_layout</code> */
        public static final int setting_camera_pwd_layout = 0x7f0b00d1;
        /** <code>@id/setting_img</code> */
        public static final int setting_img = 0x7f0b0026;
        /** <code>@id/setting_network_pwd_layout</code> */
        public static final int setting_network_pwd_layout = 0x7f0b00cf;
        /** <code>@id/setting_status_layout</code> */
        public static final int setting_status_layout = 0x7f0b00cc;
        /** <code>@id/sharp</code> */
        public static final int sharp = 0x7f0b00dd;
        /** <code>@id/speed</code> */
        public static final int speed = 0x7f0b010e;
        /** <code>@id/ssidLeftText</code> */
        public static final int ssidLeftText = 0x7f0b0165;
        /** <code>@id/ssidText</code> */
        public static final int ssidText = 0x7f0b0166;
        /** <code>@id/ssl_box</code> */
        public static final int ssl_box = 0x7f0b006c;
        /** <code>@id/step_guide_9</code> */
        public static final int step_guide_9 = 0x7f0b00b7;
        /** <code>@id/stream0</code> */
        public static final int stream0 = 0x7f0b0110;
        /** <code>@id/stream1</code> */
        public static final int stream1 = 0x7f0b0111;
        /** <code>@id/stream2</code> */
        public static final int stream2 = 0x7f0b0112;
        /** <code>@id/stream3</code> */
        public static final int stream3 = 0x7f0b0113;
        /** <code>@id/surfaceView1</code> */
        public static final int surfaceView1 = 0x7f0b014b;
        /** <code>@id/surface_view</code> */
        public static final int surface_view = 0x7f0b0163;
        /** <code>@id/text</code> */
        public static final int text = 0x7f0b00c7;
        /** <code>@id/textLayout</code> */
        public static final int textLayout = 0x7f0b00a6;
        /** <code>@id/textView1</code> */
        public static final int textView1 = 0x7f0b00a1;
        /** <code>@id/textView2</code> */
        public static final int textView2 = 0x7f0b00a2;
        /** <code>@id/textView3</code> */
        public static final int textView3 = 0x7f0b00a3;
        /** <code>@id/textViewResult</code> */
        public static final int textViewResult = 0x7f0b008e;
        /** <code>@id/text_A</code> */
        public static final int text_A = 0x7f0b0101;
        /** <code>@id/text_M</code> */
        public static final int text_M = 0x7f0b0103;
        /** <code>@id/text_guideline</code> */
        public static final int text_guideline = 0x7f0b00fd;
        /** <code>@id/text_layout</code> */
        public static final int text_layout = 0x7f0b0140;
        /** <code>@id/text_light</code> */
        public static final int text_light = 0x7f0b0108;
        /** <code>@id/text_light_new</code> */
        public static final int text_light_new = 0x7f0b00ff;
        /** <code>@id/the_wifi_choosed</code> */
        public static final int the_wifi_choosed = 0x7f0b00b2;
        /** <code>@id/tip</code> */
        public static final int tip = 0x7f0b007c;
        /** <code>@id/title</code> */
        public static final int title = 0x7f0b00c6;
        /** <code>@id/title_back</code> */
        public static final int title_back = 0x7f0b0027;
        /** <code>@id/title_layout</code> */
        public static final int title_layout = 0x7f0b009e;
        /** <code>@id/title_refresh</code> */
        public static final int title_refresh = 0x7f0b002f;
        /** <code>@id/top_title</code> */
        public static final int top_title = 0x7f0b0053;
        /** <code>@id/tv</code> */
        public static final int tv = 0x7f0b00a4;
        /** <code>@id/tvRichpushTitle</code> */
        public static final int tvRichpushTitle = 0x7f0b0129;
        /** <code>@id/tv_title</code> */
        public static final int tv_title = 0x7f0b013d;
        /** <code>@id/up_down</code> */
        public static final int up_down = 0x7f0b0031;
        /** <code>@id/updated_at</code> */
        public static final int updated_at = 0x7f0b013b;
        /** <code>@id/user</code> */
        public static final int user = 0x7f0b005a;
        /** <code>@id/userText</code> */
        public static final int userText = 0x7f0b005b;
        /** <code>@id/version_info_layout</code> */
        public static final int version_info_layout = 0x7f0b0094;
        /** <code>@id/videoHightQuality</code> */
        public static final int videoHightQuality = 0x7f0b015b;
        /** <code>@id/videoLowQuality</code> */
        public static final int videoLowQuality = 0x7f0b015d;
        /** <code>@id/videoQualityGroup</code> */
        public static final int videoQualityGroup = 0x7f0b015a;
        /** <code>@id/videoStandedQuality</code> */
        public static final int videoStandedQuality = 0x7f0b015c;
        /** <code>@id/videoStreamGroup</code> */
        public static final int videoStreamGroup = 0x7f0b0109;
        /** <code>@id/video_file_icon</code> */
        public static final int video_file_icon = 0x7f0b00bc;
        /** <code>@id/video_file_num</code> */
        public static final int video_file_num = 0x7f0b00bd;
        /** <code>@id/video_info</code> */
        public static final int video_info = 0x7f0b0144;
        /** <code>@id/video_status</code> */
        public static final int video_status = 0x7f0b0142;
        /** <code>@id/video_tag</code> */
        public static final int video_tag = 0x7f0b00c4;
        /** <code>@id/viewfinder_view</code> */
        public static final int viewfinder_view = 0x7f0b008b;
        /** <code>@id/webView1</code> */
        public static final int webView1 = 0x7f0b009a;
        /** <code>@id/wifi_list</code> */
        public static final int wifi_list = 0x7f0b00ca;
        /** <code>@id/wifi_scan_tipes</code> */
        public static final int wifi_scan_tipes = 0x7f0b00c8;
        /** <code>@id/wifi_set_layout</code> */
        public static final int wifi_set_layout = 0x7f0b00c9;
        /** <code>@id/wifi_signal_strength</code> */
        public static final int wifi_signal_strength = 0x7f0b0115;
        /** <code>@id/wifi_ssid</code> */
        public static final int wifi_ssid = 0x7f0b0114;
        /** <code>@id/wireless_set_tip</code> */
        public static final int wireless_set_tip = 0x7f0b00af;
        /** <code>@id/wv</code> */
        public static final int wv = 0x7f0b0164;
        /** <code>@id/wvPopwin</code> */
        public static final int wvPopwin = 0x7f0b011c;
        /** <code>@id/zoom_image_view</code> */
        public static final int zoom_image_view = 0x7f0b0070;
        /** <code>@id/zoom_image_view_layout</code> */
        public static final int zoom_image_view_layout = 0x7f0b0116;
    }

    public static final class layout {
        public static final int activity_add_save = 0x7f030000;
        public static final int activity_add_searchedlist = 0x7f030001;
        public static final int activity_addways = 0x7f030002;
        public static final int activity_alarm_show = 0x7f030003;
        public static final int activity_camera_apsearchctivity = 0x7f030004;
        public static final int activity_camlist = 0x7f030005;
        public static final int activity_connect_setting = 0x7f030006;
        public static final int activity_connecting = 0x7f030007;
        public static final int activity_filelist = 0x7f030008;
        public static final int activity_jpush_setting = 0x7f030009;
        public static final int activity_login = 0x7f03000a;
        public static final int activity_main = 0x7f03000b;
        public static final int activity_media_files = 0x7f03000c;
        public static final int activity_qrreader = 0x7f03000d;
        public static final int activity_qrreader1 = 0x7f03000e;
        public static final int activity_quick_manual_add = 0x7f03000f;
        public static final int activity_searching = 0x7f030010;
        public static final int activity_setting = 0x7f030011;
        public static final int activity_tfcard = 0x7f030012;
        public static final int activity_update = 0x7f030013;
        public static final int activity_version = 0x7f030014;
        public static final int activity_welcome = 0x7f030015;
        public static final int add_cam_item = 0x7f030016;
        public static final int cam_add_guide_1 = 0x7f030017;
        public static final int cam_add_guide_10 = 0x7f030018;
        public static final int cam_add_guide_11 = 0x7f030019;
        public static final int cam_add_guide_5 = 0x7f03001a;
        public static final int cam_add_guide_6 = 0x7f03001b;
        public static final int cam_add_guide_6_2 = 0x7f03001c;
        public static final int cam_add_guide_7 = 0x7f03001d;
        public static final int cam_add_guide_8 = 0x7f03001e;
        public static final int cam_add_guide_9 = 0x7f03001f;
        public static final int camera_ap_search_list_item = 0x7f030020;
        public static final int camera_file_item = 0x7f030021;
        public static final int camera_list_item1 = 0x7f030022;
        public static final int camera_medie_file_item = 0x7f030023;
        public static final int camera_medie_file_item1 = 0x7f030024;
        public static final int customer_notitfication_layout = 0x7f030025;
        public static final int dialog_add_camera_byap = 0x7f030026;
        public static final int dialog_picture_para_set = 0x7f030027;
        public static final int dialog_ptz_control = 0x7f030028;
        public static final int dialog_ptz_control1 = 0x7f030029;
        public static final int dialog_swift_para_set = 0x7f03002a;
        public static final int dialog_video1_para_set = 0x7f03002b;
        public static final int dialog_video2_para_set = 0x7f03002c;
        public static final int dialog_video_para_set = 0x7f03002d;
        public static final int dialog_wifi_list = 0x7f03002e;
        public static final int icon_view_dialog = 0x7f03002f;
        public static final int jpush_popwin_layout = 0x7f030030;
        public static final int jpush_show = 0x7f030031;
        public static final int jpush_webview_layout = 0x7f030032;
        public static final int layout_activity_user_privacy_show = 0x7f030033;
        public static final int mediacontroller = 0x7f030034;
        public static final int picture_view_dialog = 0x7f030035;
        public static final int policy_message_show = 0x7f030036;
        public static final int popuwindowlayout = 0x7f030037;
        public static final int pull_to_refresh = 0x7f030038;
        public static final int quickaction_item_vertical = 0x7f030039;
        public static final int quickaction_vertical = 0x7f03003a;
        public static final int row = 0x7f03003b;
        public static final int searched_list_info = 0x7f03003c;
        public static final int tfcard_video = 0x7f03003d;
        public static final int video_quality = 0x7f03003e;
        public static final int video_view1 = 0x7f03003f;
        public static final int video_view13 = 0x7f030040;
        public static final int video_view2 = 0x7f030041;
        public static final int video_view3 = 0x7f030042;
        public static final int video_view6 = 0x7f030043;
        public static final int vitamio_mediacontroller = 0x7f030044;
        public static final int vitamio_videoview = 0x7f030045;
        public static final int webview = 0x7f030046;
        public static final int wifi_list_item = 0x7f030047;
    }

    public static final class menu {
        /** <code>@menu/camera_apsearchctivity</code> */
        public static final int camera_apsearchctivity = 0x7f0d0000;
    }

    public static final class raw {
        public static final int beep = 0x7f060000;
        public static final int keep = 0x7f060001;
        public static final int libarm = 0x7f060002;
        public static final int reecam = 0x7f060003;
    }

    public static final class string {
        /** <code>@string/Router_set</code> */
        public static final int Router_set = 0x7f08003f;
        /** <code>@string/VideoView_error_button</code> */
        public static final int VideoView_error_button = 0x7f08000b;
        /** <code>@string/VideoView_error_text_invalid_progressive_playback</code> */
        public static final int VideoView_error_text_invalid_progressive_playback = 0x7f080009;
        /** <code>@string/VideoView_error_text_unknown</code> */
        public static final int VideoView_error_text_unknown = 0x7f08000a;
        /** <code>@string/VideoView_error_title</code> */
        public static final int VideoView_error_title = 0x7f080008;
        /** <code>@string/access_ways</code> */
        public static final int access_ways = 0x7f0800c9;
        /** <code>@string/account_hint</code> */
        public static final int account_hint = 0x7f08006e;
        /** <code>@string/add_cam_guide</code> */
        public static final int add_cam_guide = 0x7f080082;
        /** <code>@string/add_cam_guide_ap</code> */
        public static final int add_cam_guide_ap = 0x7f080086;
        /** <code>@string/add_cam_guide_lan</code> */
        public static final int add_cam_guide_lan = 0x7f080083;
        /** <code>@string/add_cam_guide_qrcode</code> */
        public static final int add_cam_guide_qrcode = 0x7f080085;
        /** <code>@string/add_cam_guide_wps</code> */
        public static final int add_cam_guide_wps = 0x7f080084;
        /** <code>@string/add_cam_quick</code> */
        public static final int add_cam_quick = 0x7f08007e;
        /** <code>@string/add_cam_quick_manual</code> */
        public static final int add_cam_quick_manual = 0x7f080081;
        /** <code>@string/add_cam_quick_scan</code> */
        public static final int add_cam_quick_scan = 0x7f08007f;
        /** <code>@string/add_cam_quick_search</code> */
        public static final int add_cam_quick_search = 0x7f080080;
        /** <code>@string/add_camera</code> */
        public static final int add_camera = 0x7f080046;
        /** <code>@string/add_camera_failed</code> */
        public static final int add_camera_failed = 0x7f08004b;
        /** <code>@string/add_camera_text</code> */
        public static final int add_camera_text = 0x7f08009b;
        /** <code>@string/adding_camera</code> */
        public static final int adding_camera = 0x7f080047;
        /** <code>@string/agree</code> */
        public static final int agree = 0x7f08003b;
        /** <code>@string/alarm_status</code> */
        public static final int alarm_status = 0x7f08011d;
        /** <code>@string/alias_text</code> */
        public static final int alias_text = 0x7f0800c3;
        /** <code>@string/ap_guide_step1</code> */
        public static final int ap_guide_step1 = 0x7f0800e7;
        /** <code>@string/ap_guide_step2</code> */
        public static final int ap_guide_step2 = 0x7f0800e8;
        /** <code>@string/ap_guide_step3</code> */
        public static final int ap_guide_step3 = 0x7f0800e9;
        /** <code>@string/ap_guide_step4_connect_ok</code> */
        public static final int ap_guide_step4_connect_ok = 0x7f080106;
        /** <code>@string/ap_guide_step4_more_cam</code> */
        public static final int ap_guide_step4_more_cam = 0x7f080108;
        /** <code>@string/ap_guide_step4_no_cam</code> */
        public static final int ap_guide_step4_no_cam = 0x7f080109;
        /** <code>@string/ap_guide_step4_nowifi</code> */
        public static final int ap_guide_step4_nowifi = 0x7f080107;
        /** <code>@string/ap_guide_step4_ok_tip</code> */
        public static final int ap_guide_step4_ok_tip = 0x7f08010a;
        /** <code>@string/ap_guide_step4_search_fail</code> */
        public static final int ap_guide_step4_search_fail = 0x7f08010b;
        /** <code>@string/app_name</code> */
        public static final int app_name = 0x7f08000d;
        /** <code>@string/audio_buffer_time</code> */
        public static final int audio_buffer_time = 0x7f080140;
        /** <code>@string/audio_frame_text</code> */
        public static final int audio_frame_text = 0x7f08012e;
        /** <code>@string/audio_package</code> */
        public static final int audio_package = 0x7f080136;
        /** <code>@string/audio_status</code> */
        public static final int audio_status = 0x7f08011a;
        /** <code>@string/back_guide_text</code> */
        public static final int back_guide_text = 0x7f0800de;
        /** <code>@string/back_text</code> */
        public static final int back_text = 0x7f08001a;
        /** <code>@string/backgound_receive_msg_set</code> */
        public static final int backgound_receive_msg_set = 0x7f080060;
        /** <code>@string/bitrate_text</code> */
        public static final int bitrate_text = 0x7f08012c;
        /** <code>@string/brightness</code> */
        public static final int brightness = 0x7f08013a;
        /** <code>@string/cam_add_ap_guide_title</code> */
        public static final int cam_add_ap_guide_title = 0x7f0800dd;
        /** <code>@string/cam_add_line_guide_1</code> */
        public static final int cam_add_line_guide_1 = 0x7f080103;
        /** <code>@string/cam_add_line_guide_2</code> */
        public static final int cam_add_line_guide_2 = 0x7f080104;
        /** <code>@string/cam_add_line_guide_title</code> */
        public static final int cam_add_line_guide_title = 0x7f080102;
        /** <code>@string/cam_add_line_reboot_text</code> */
        public static final int cam_add_line_reboot_text = 0x7f080105;
        /** <code>@string/cam_add_offline</code> */
        public static final int cam_add_offline = 0x7f080113;
        /** <code>@string/cam_add_title</code> */
        public static final int cam_add_title = 0x7f08007d;
        /** <code>@string/cam_add_wps_guide_title</code> */
        public static final int cam_add_wps_guide_title = 0x7f0800ed;
        /** <code>@string/cam_connect_diable_tip</code> */
        public static final int cam_connect_diable_tip = 0x7f08009c;
        /** <code>@string/cam_connecting_title</code> */
        public static final int cam_connecting_title = 0x7f0800b7;
        /** <code>@string/cam_id</code> */
        public static final int cam_id = 0x7f0800e3;
        /** <code>@string/cam_lanin_title</code> */
        public static final int cam_lanin_title = 0x7f0800a9;
        /** <code>@string/cam_not_in_same_subnet</code> */
        public static final int cam_not_in_same_subnet = 0x7f08010f;
        /** <code>@string/cam_not_open_dhcp</code> */
        public static final int cam_not_open_dhcp = 0x7f080110;
        /** <code>@string/cam_qrread_fail</code> */
        public static final int cam_qrread_fail = 0x7f080139;
        /** <code>@string/cam_qrread_title</code> */
        public static final int cam_qrread_title = 0x7f080138;
        /** <code>@string/cam_save_title</code> */
        public static final int cam_save_title = 0x7f0800c2;
        /** <code>@string/cam_searching_fail</code> */
        public static final int cam_searching_fail = 0x7f0800f8;
        /** <code>@string/cam_searching_title</code> */
        public static final int cam_searching_title = 0x7f0800b3;
        /** <code>@string/cam_ssid_is</code> */
        public static final int cam_ssid_is = 0x7f0800eb;
        /** <code>@string/cam_static_host_set</code> */
        public static final int cam_static_host_set = 0x7f080111;
        /** <code>@string/camera</code> */
        public static final int camera = 0x7f080041;
        /** <code>@string/camera_connect_tip</code> */
        public static final int camera_connect_tip = 0x7f08014a;
        /** <code>@string/camera_connect_tip1</code> */
        public static final int camera_connect_tip1 = 0x7f080149;
        /** <code>@string/camera_network_set</code> */
        public static final int camera_network_set = 0x7f080043;
        /** <code>@string/camera_network_setting</code> */
        public static final int camera_network_setting = 0x7f080044;
        /** <code>@string/camera_pwd_input</code> */
        public static final int camera_pwd_input = 0x7f08004e;
        /** <code>@string/camera_reset</code> */
        public static final int camera_reset = 0x7f080050;
        /** <code>@string/camera_setting</code> */
        public static final int camera_setting = 0x7f080048;
        /** <code>@string/camera_verify</code> */
        public static final int camera_verify = 0x7f080045;
        /** <code>@string/camfile_title</code> */
        public static final int camfile_title = 0x7f0800a0;
        /** <code>@string/camlist_title</code> */
        public static final int camlist_title = 0x7f080099;
        /** <code>@string/camlist_title_ap</code> */
        public static final int camlist_title_ap = 0x7f08009a;
        /** <code>@string/cancel</code> */
        public static final int cancel = 0x7f08000f;
        /** <code>@string/connect_set</code> */
        public static final int connect_set = 0x7f08005a;
        /** <code>@string/connected_status</code> */
        public static final int connected_status = 0x7f0800bf;
        /** <code>@string/connecting_camera</code> */
        public static final int connecting_camera = 0x7f08004c;
        /** <code>@string/connecting_fail_tip</code> */
        public static final int connecting_fail_tip = 0x7f0800b9;
        /** <code>@string/connecting_status</code> */
        public static final int connecting_status = 0x7f0800bc;
        /** <code>@string/connecting_status_title</code> */
        public static final int connecting_status_title = 0x7f0800b8;
        /** <code>@string/connecting_tip</code> */
        public static final int connecting_tip = 0x7f0800bb;
        /** <code>@string/contrast</code> */
        public static final int contrast = 0x7f08013b;
        /** <code>@string/copyright</code> */
        public static final int copyright = 0x7f080064;
        /** <code>@string/day</code> */
        public static final int day = 0x7f080056;
        /** <code>@string/ddns</code> */
        public static final int ddns = 0x7f0800cb;
        /** <code>@string/ddns_choose_tip</code> */
        public static final int ddns_choose_tip = 0x7f0800d7;
        /** <code>@string/ddns_choose_tip2</code> */
        public static final int ddns_choose_tip2 = 0x7f0800d8;
        /** <code>@string/ddns_name</code> */
        public static final int ddns_name = 0x7f0800cc;
        /** <code>@string/ddns_port</code> */
        public static final int ddns_port = 0x7f0800cd;
        /** <code>@string/default_buffer_text</code> */
        public static final int default_buffer_text = 0x7f08013f;
        /** <code>@string/delete_tip</code> */
        public static final int delete_tip = 0x7f0800a5;
        /** <code>@string/domain_name</code> */
        public static final int domain_name = 0x7f08002c;
        /** <code>@string/down_tip</code> */
        public static final int down_tip = 0x7f080019;
        /** <code>@string/download_alarm_image_failed</code> */
        public static final int download_alarm_image_failed = 0x7f08001d;
        /** <code>@string/effect_next_time</code> */
        public static final int effect_next_time = 0x7f080061;
        /** <code>@string/empty</code> */
        public static final int empty = 0x7f08000e;
        /** <code>@string/enter</code> */
        public static final int enter = 0x7f080075;
        /** <code>@string/error_pwd</code> */
        public static final int error_pwd = 0x7f08004d;
        /** <code>@string/exit_tip</code> */
        public static final int exit_tip = 0x7f08007c;
        /** <code>@string/failed_connect_camera</code> */
        public static final int failed_connect_camera = 0x7f08004a;
        /** <code>@string/failed_connect_router</code> */
        public static final int failed_connect_router = 0x7f080049;
        /** <code>@string/file_path</code> */
        public static final int file_path = 0x7f080059;
        /** <code>@string/firmware_version</code> */
        public static final int firmware_version = 0x7f0800aa;
        /** <code>@string/flip</code> */
        public static final int flip = 0x7f080128;
        /** <code>@string/forget_pwd</code> */
        public static final int forget_pwd = 0x7f080073;
        /** <code>@string/frame_text</code> */
        public static final int frame_text = 0x7f08012d;
        /** <code>@string/guide_step8</code> */
        public static final int guide_step8 = 0x7f0800ea;
        /** <code>@string/guide_step9</code> */
        public static final int guide_step9 = 0x7f0800ec;
        /** <code>@string/guideline</code> */
        public static final int guideline = 0x7f080036;
        /** <code>@string/hour</code> */
        public static final int hour = 0x7f080055;
        /** <code>@string/hue</code> */
        public static final int hue = 0x7f08013d;
        /** <code>@string/id</code> */
        public static final int id = 0x7f080016;
        /** <code>@string/id_text</code> */
        public static final int id_text = 0x7f0800c4;
        /** <code>@string/id_text_optional</code> */
        public static final int id_text_optional = 0x7f0800c5;
        /** <code>@string/input_alias_tip</code> */
        public static final int input_alias_tip = 0x7f0800d0;
        /** <code>@string/input_camera_pwd</code> */
        public static final int input_camera_pwd = 0x7f080051;
        /** <code>@string/input_host_port_tip</code> */
        public static final int input_host_port_tip = 0x7f0800d4;
        /** <code>@string/input_id_tip</code> */
        public static final int input_id_tip = 0x7f0800d2;
        /** <code>@string/input_name_tip</code> */
        public static final int input_name_tip = 0x7f0800d1;
        /** <code>@string/input_same_id_tip</code> */
        public static final int input_same_id_tip = 0x7f0800d5;
        /** <code>@string/input_user_pwd_text</code> */
        public static final int input_user_pwd_text = 0x7f0800e4;
        /** <code>@string/input_user_tip_text</code> */
        public static final int input_user_tip_text = 0x7f0800e5;
        /** <code>@string/input_wifi_pwd_text</code> */
        public static final int input_wifi_pwd_text = 0x7f08010c;
        /** <code>@string/input_wireless_pwd</code> */
        public static final int input_wireless_pwd = 0x7f080034;
        /** <code>@string/ip</code> */
        public static final int ip = 0x7f080017;
        /** <code>@string/item_advance_set</code> */
        public static final int item_advance_set = 0x7f080093;
        /** <code>@string/item_delete</code> */
        public static final int item_delete = 0x7f08008e;
        /** <code>@string/item_download</code> */
        public static final int item_download = 0x7f080096;
        /** <code>@string/item_edit</code> */
        public static final int item_edit = 0x7f080092;
        /** <code>@string/item_enter</code> */
        public static final int item_enter = 0x7f080094;
        /** <code>@string/item_guard</code> */
        public static final int item_guard = 0x7f080090;
        /** <code>@string/item_manage</code> */
        public static final int item_manage = 0x7f08008f;
        /** <code>@string/item_open</code> */
        public static final int item_open = 0x7f080095;
        /** <code>@string/item_record</code> */
        public static final int item_record = 0x7f080097;
        /** <code>@string/item_wifi</code> */
        public static final int item_wifi = 0x7f080091;
        /** <code>@string/jpush_set</code> */
        public static final int jpush_set = 0x7f08005b;
        /** <code>@string/keytype_one</code> */
        public static final int keytype_one = 0x7f0800fe;
        /** <code>@string/keytype_two</code> */
        public static final int keytype_two = 0x7f0800ff;
        /** <code>@string/last_one</code> */
        public static final int last_one = 0x7f080022;
        /** <code>@string/last_page</code> */
        public static final int last_page = 0x7f080069;
        /** <code>@string/last_step_text</code> */
        public static final int last_step_text = 0x7f0800df;
        /** <code>@string/laster_page</code> */
        public static final int laster_page = 0x7f080148;
        /** <code>@string/light</code> */
        public static final int light = 0x7f080037;
        /** <code>@string/load</code> */
        public static final int load = 0x7f080053;
        /** <code>@string/loaded_page</code> */
        public static final int loaded_page = 0x7f080035;
        /** <code>@string/loading</code> */
        public static final int loading = 0x7f080024;
        /** <code>@string/loading_fail</code> */
        public static final int loading_fail = 0x7f08009e;
        /** <code>@string/loading_waiting_tip</code> */
        public static final int loading_waiting_tip = 0x7f08009d;
        /** <code>@string/login</code> */
        public static final int login = 0x7f080076;
        /** <code>@string/login_pwd</code> */
        public static final int login_pwd = 0x7f080052;
        /** <code>@string/login_user_hint</code> */
        public static final int login_user_hint = 0x7f08002b;
        /** <code>@string/media_info</code> */
        public static final int media_info = 0x7f08011b;
        /** <code>@string/mediacontroller_play_pause</code> */
        public static final int mediacontroller_play_pause = 0x7f08000c;
        /** <code>@string/menu_back</code> */
        public static final int menu_back = 0x7f0800a2;
        /** <code>@string/menu_delete</code> */
        public static final int menu_delete = 0x7f0800a3;
        /** <code>@string/menu_select_all</code> */
        public static final int menu_select_all = 0x7f0800a4;
        /** <code>@string/message</code> */
        public static final int message = 0x7f080021;
        /** <code>@string/minute</code> */
        public static final int minute = 0x7f080054;
        /** <code>@string/mirror</code> */
        public static final int mirror = 0x7f080129;
        /** <code>@string/modify_user_pwd_text</code> */
        public static final int modify_user_pwd_text = 0x7f0800d9;
        /** <code>@string/month</code> */
        public static final int month = 0x7f080057;
        /** <code>@string/name</code> */
        public static final int name = 0x7f080015;
        /** <code>@string/net_checking_text</code> */
        public static final int net_checking_text = 0x7f0800e2;
        /** <code>@string/net_wifi</code> */
        public static final int net_wifi = 0x7f08005c;
        /** <code>@string/network_set_tip</code> */
        public static final int network_set_tip = 0x7f080070;
        /** <code>@string/network_unavailable_tip</code> */
        public static final int network_unavailable_tip = 0x7f080071;
        /** <code>@string/new_privacy_content</code> */
        public static final int new_privacy_content = 0x7f08003c;
        /** <code>@string/next_one</code> */
        public static final int next_one = 0x7f080023;
        /** <code>@string/next_page</code> */
        public static final int next_page = 0x7f080068;
        /** <code>@string/next_step_text</code> */
        public static final int next_step_text = 0x7f0800e0;
        /** <code>@string/nickname</code> */
        public static final int nickname = 0x7f080027;
        /** <code>@string/no</code> */
        public static final int no = 0x7f080012;
        /** <code>@string/no_file_tip</code> */
        public static final int no_file_tip = 0x7f0800a1;
        /** <code>@string/no_info</code> */
        public static final int no_info = 0x7f08011c;
        /** <code>@string/no_name</code> */
        public static final int no_name = 0x7f0800b2;
        /** <code>@string/no_network</code> */
        public static final int no_network = 0x7f0800c1;
        /** <code>@string/no_params_modify</code> */
        public static final int no_params_modify = 0x7f0800d6;
        /** <code>@string/no_permission</code> */
        public static final int no_permission = 0x7f080137;
        /** <code>@string/no_searched_content_tip</code> */
        public static final int no_searched_content_tip = 0x7f0800b4;
        /** <code>@string/no_tf_file</code> */
        public static final int no_tf_file = 0x7f080098;
        /** <code>@string/no_wifi_status_reconn_set</code> */
        public static final int no_wifi_status_reconn_set = 0x7f08005e;
        /** <code>@string/none</code> */
        public static final int none = 0x7f080013;
        /** <code>@string/not_updated_yet</code> */
        public static final int not_updated_yet = 0x7f08008b;
        /** <code>@string/one</code> */
        public static final int one = 0x7f080127;
        /** <code>@string/p2p_connecting_fail_tip</code> */
        public static final int p2p_connecting_fail_tip = 0x7f0800ba;
        /** <code>@string/p2p_internet</code> */
        public static final int p2p_internet = 0x7f08002a;
        /** <code>@string/p2p_text</code> */
        public static final int p2p_text = 0x7f0800ca;
        /** <code>@string/p2pconnecting_status</code> */
        public static final int p2pconnecting_status = 0x7f0800bd;
        /** <code>@string/permission_agree</code> */
        public static final int permission_agree = 0x7f08014e;
        /** <code>@string/permission_cancel</code> */
        public static final int permission_cancel = 0x7f08014f;
        /** <code>@string/permission_group_tools_description</code> */
        public static final int permission_group_tools_description = 0x7f080003;
        /** <code>@string/permission_group_tools_label</code> */
        public static final int permission_group_tools_label = 0x7f080002;
        /** <code>@string/permission_of_audio</code> */
        public static final int permission_of_audio = 0x7f08014c;
        /** <code>@string/permission_of_storage</code> */
        public static final int permission_of_storage = 0x7f08014b;
        /** <code>@string/permission_receive_messages_description</code> */
        public static final int permission_receive_messages_description = 0x7f080005;
        /** <code>@string/permission_receive_messages_label</code> */
        public static final int permission_receive_messages_label = 0x7f080004;
        /** <code>@string/permission_tips</code> */
        public static final int permission_tips = 0x7f08014d;
        /** <code>@string/permission_write_providers_description</code> */
        public static final int permission_write_providers_description = 0x7f080007;
        /** <code>@string/permission_write_providers_label</code> */
        public static final int permission_write_providers_label = 0x7f080006;
        /** <code>@string/playing</code> */
        public static final int playing = 0x7f080117;
        /** <code>@string/policy</code> */
        public static final int policy = 0x7f080039;
        /** <code>@string/policy_msg_title</code> */
        public static final int policy_msg_title = 0x7f080038;
        /** <code>@string/port</code> */
        public static final int port = 0x7f080018;
        /** <code>@string/port_manual</code> */
        public static final int port_manual = 0x7f08002d;
        /** <code>@string/ptz_horizontal_patrol</code> */
        public static final int ptz_horizontal_patrol = 0x7f080133;
        /** <code>@string/ptz_path_patrol</code> */
        public static final int ptz_path_patrol = 0x7f080134;
        /** <code>@string/ptz_pre_positon</code> */
        public static final int ptz_pre_positon = 0x7f08012f;
        /** <code>@string/ptz_vertical_patrol</code> */
        public static final int ptz_vertical_patrol = 0x7f080132;
        /** <code>@string/pull_to_refresh</code> */
        public static final int pull_to_refresh = 0x7f080087;
        /** <code>@string/pwd_hint</code> */
        public static final int pwd_hint = 0x7f08006d;
        /** <code>@string/pwd_test</code> */
        public static final int pwd_test = 0x7f080029;
        /** <code>@string/pwd_text</code> */
        public static final int pwd_text = 0x7f0800c8;
        /** <code>@string/quality_priority</code> */
        public static final int quality_priority = 0x7f080141;
        /** <code>@string/re_search</code> */
        public static final int re_search = 0x7f080033;
        /** <code>@string/receive_msg_set</code> */
        public static final int receive_msg_set = 0x7f08005f;
        /** <code>@string/reconnect</code> */
        public static final int reconnect = 0x7f0800c0;
        /** <code>@string/record_fail</code> */
        public static final int record_fail = 0x7f080126;
        /** <code>@string/refreshing</code> */
        public static final int refreshing = 0x7f08008a;
        /** <code>@string/refuse</code> */
        public static final int refuse = 0x7f08003a;
        /** <code>@string/regist</code> */
        public static final int regist = 0x7f080074;
        /** <code>@string/release_to_refresh</code> */
        public static final int release_to_refresh = 0x7f080089;
        /** <code>@string/remember_info</code> */
        public static final int remember_info = 0x7f080072;
        /** <code>@string/requesting</code> */
        public static final int requesting = 0x7f080116;
        /** <code>@string/research</code> */
        public static final int research = 0x7f0800b6;
        /** <code>@string/resolution_text</code> */
        public static final int resolution_text = 0x7f08012b;
        /** <code>@string/restore_defaults</code> */
        public static final int restore_defaults = 0x7f08012a;
        /** <code>@string/router</code> */
        public static final int router = 0x7f080040;
        /** <code>@string/router_pwd</code> */
        public static final int router_pwd = 0x7f080042;
        /** <code>@string/router_wireless_seting</code> */
        public static final int router_wireless_seting = 0x7f08003e;
        /** <code>@string/rssi</code> */
        public static final int rssi = 0x7f0800fa;
        /** <code>@string/saturation</code> */
        public static final int saturation = 0x7f08013c;
        /** <code>@string/save</code> */
        public static final int save = 0x7f0800cf;
        /** <code>@string/scan_over_back</code> */
        public static final int scan_over_back = 0x7f080026;
        /** <code>@string/search_https</code> */
        public static final int search_https = 0x7f0800b0;
        /** <code>@string/search_ip</code> */
        public static final int search_ip = 0x7f0800ac;
        /** <code>@string/search_mode</code> */
        public static final int search_mode = 0x7f0800af;
        /** <code>@string/search_model</code> */
        public static final int search_model = 0x7f0800ae;
        /** <code>@string/search_port</code> */
        public static final int search_port = 0x7f0800ad;
        /** <code>@string/search_subnet</code> */
        public static final int search_subnet = 0x7f0800b1;
        /** <code>@string/search_wifi_text</code> */
        public static final int search_wifi_text = 0x7f0800e6;
        /** <code>@string/searching_tip</code> */
        public static final int searching_tip = 0x7f0800b5;
        /** <code>@string/set</code> */
        public static final int set = 0x7f080014;
        /** <code>@string/set_cam_dhcp_text</code> */
        public static final int set_cam_dhcp_text = 0x7f08010e;
        /** <code>@string/set_cam_wifi_text</code> */
        public static final int set_cam_wifi_text = 0x7f08010d;
        /** <code>@string/set_camera_network</code> */
        public static final int set_camera_network = 0x7f080031;
        /** <code>@string/set_fail</code> */
        public static final int set_fail = 0x7f08004f;
        /** <code>@string/set_failed</code> */
        public static final int set_failed = 0x7f0800dc;
        /** <code>@string/set_success</code> */
        public static final int set_success = 0x7f0800db;
        /** <code>@string/sharp</code> */
        public static final int sharp = 0x7f08013e;
        /** <code>@string/snapshot</code> */
        public static final int snapshot = 0x7f08011e;
        /** <code>@string/snapshot_failed</code> */
        public static final int snapshot_failed = 0x7f080130;
        /** <code>@string/snapshot_ok</code> */
        public static final int snapshot_ok = 0x7f080131;
        /** <code>@string/speed_priority</code> */
        public static final int speed_priority = 0x7f080142;
        /** <code>@string/ssid</code> */
        public static final int ssid = 0x7f0800f9;
        /** <code>@string/ssl_https</code> */
        public static final int ssl_https = 0x7f08002e;
        /** <code>@string/ssl_text</code> */
        public static final int ssl_text = 0x7f0800ce;
        /** <code>@string/start_listen</code> */
        public static final int start_listen = 0x7f080122;
        /** <code>@string/start_record</code> */
        public static final int start_record = 0x7f080124;
        /** <code>@string/start_speak</code> */
        public static final int start_speak = 0x7f080120;
        /** <code>@string/stop</code> */
        public static final int stop = 0x7f080118;
        /** <code>@string/stop_listen</code> */
        public static final int stop_listen = 0x7f080123;
        /** <code>@string/stop_playing</code> */
        public static final int stop_playing = 0x7f08011f;
        /** <code>@string/stop_record</code> */
        public static final int stop_record = 0x7f080125;
        /** <code>@string/stop_speak</code> */
        public static final int stop_speak = 0x7f080121;
        /** <code>@string/sure</code> */
        public static final int sure = 0x7f080010;
        /** <code>@string/switch_light</code> */
        public static final int switch_light = 0x7f080025;
        /** <code>@string/tab_alarm</code> */
        public static final int tab_alarm = 0x7f080078;
        /** <code>@string/tab_camlist</code> */
        public static final int tab_camlist = 0x7f080077;
        /** <code>@string/tab_file</code> */
        public static final int tab_file = 0x7f080079;
        /** <code>@string/tab_setting</code> */
        public static final int tab_setting = 0x7f08007a;
        /** <code>@string/tf_files</code> */
        public static final int tf_files = 0x7f080065;
        /** <code>@string/tf_image</code> */
        public static final int tf_image = 0x7f080066;
        /** <code>@string/tf_record</code> */
        public static final int tf_record = 0x7f080067;
        /** <code>@string/tfcard_video_title</code> */
        public static final int tfcard_video_title = 0x7f08009f;
        /** <code>@string/the_wifi_choosed</code> */
        public static final int the_wifi_choosed = 0x7f0800fc;
        /** <code>@string/the_wifi_choosed_tip</code> */
        public static final int the_wifi_choosed_tip = 0x7f080101;
        /** <code>@string/the_wifi_choosed_tip2</code> */
        public static final int the_wifi_choosed_tip2 = 0x7f080100;
        /** <code>@string/time_error</code> */
        public static final int time_error = 0x7f08008d;
        /** <code>@string/tip</code> */
        public static final int tip = 0x7f08007b;
        /** <code>@string/title_activity_alarm_show</code> */
        public static final int title_activity_alarm_show = 0x7f080147;
        /** <code>@string/today</code> */
        public static final int today = 0x7f0800a6;
        /** <code>@string/update_cancel_text</code> */
        public static final int update_cancel_text = 0x7f08006c;
        /** <code>@string/update_text</code> */
        public static final int update_text = 0x7f08006b;
        /** <code>@string/updated_at</code> */
        public static final int updated_at = 0x7f080088;
        /** <code>@string/updated_just_now</code> */
        public static final int updated_just_now = 0x7f08008c;
        /** <code>@string/updating_text</code> */
        public static final int updating_text = 0x7f08006a;
        /** <code>@string/user_hint</code> */
        public static final int user_hint = 0x7f0800c7;
        /** <code>@string/user_pwd_error</code> */
        public static final int user_pwd_error = 0x7f0800d3;
        /** <code>@string/user_text</code> */
        public static final int user_text = 0x7f0800c6;
        /** <code>@string/username</code> */
        public static final int username = 0x7f080028;
        /** <code>@string/verify_hint</code> */
        public static final int verify_hint = 0x7f08006f;
        /** <code>@string/verifying_status</code> */
        public static final int verifying_status = 0x7f0800be;
        /** <code>@string/version</code> */
        public static final int version = 0x7f080063;
        /** <code>@string/version_checking</code> */
        public static final int version_checking = 0x7f08001c;
        /** <code>@string/version_info</code> */
        public static final int version_info = 0x7f080062;
        /** <code>@string/videoQualityHight</code> */
        public static final int videoQualityHight = 0x7f08001e;
        /** <code>@string/videoQualityLow</code> */
        public static final int videoQualityLow = 0x7f080020;
        /** <code>@string/videoQualityStandard</code> */
        public static final int videoQualityStandard = 0x7f08001f;
        /** <code>@string/video_frame</code> */
        public static final int video_frame = 0x7f080135;
        /** <code>@string/video_status</code> */
        public static final int video_status = 0x7f080119;
        /** <code>@string/video_stream_set</code> */
        public static final int video_stream_set = 0x7f080115;
        /** <code>@string/video_view_title</code> */
        public static final int video_view_title = 0x7f080114;
        /** <code>@string/vitamio_init_decoders</code> */
        public static final int vitamio_init_decoders = 0x7f080001;
        /** <code>@string/vitamio_library_app_name</code> */
        public static final int vitamio_library_app_name = 0x7f080000;
        /** <code>@string/vitamio_videoview_error_button</code> */
        public static final int vitamio_videoview_error_button = 0x7f080144;
        /** <code>@string/vitamio_videoview_error_text_invalid_progressive_playback</code> */
        public static final int vitamio_videoview_error_text_invalid_progressive_playback = 0x7f080146;
        /** <code>@string/vitamio_videoview_error_text_unknown</code> */
        public static final int vitamio_videoview_error_text_unknown = 0x7f080143;
        /** <code>@string/vitamio_videoview_error_title</code> */
        public static final int vitamio_videoview_error_title = 0x7f080145;
        /** <code>@string/web_version</code> */
        public static final int web_version = 0x7f0800ab;
        /** <code>@string/wifi_auth_is</code> */
        public static final int wifi_auth_is = 0x7f0800fd;
        /** <code>@string/wifi_check_con_tip</code> */
        public static final int wifi_check_con_tip = 0x7f0800f5;
        /** <code>@string/wifi_check_discon_tip</code> */
        public static final int wifi_check_discon_tip = 0x7f0800f4;
        /** <code>@string/wifi_key_tip</code> */
        public static final int wifi_key_tip = 0x7f0800fb;
        /** <code>@string/wifi_pwd</code> */
        public static final int wifi_pwd = 0x7f080032;
        /** <code>@string/wifi_same_tip</code> */
        public static final int wifi_same_tip = 0x7f0800f6;
        /** <code>@string/wifi_searching_timeout</code> */
        public static final int wifi_searching_timeout = 0x7f0800f7;
        /** <code>@string/wifi_set_text</code> */
        public static final int wifi_set_text = 0x7f0800e1;
        /** <code>@string/wifi_set_tips</code> */
        public static final int wifi_set_tips = 0x7f0800da;
        /** <code>@string/wifi_status_reconn_set</code> */
        public static final int wifi_status_reconn_set = 0x7f08005d;
        /** <code>@string/wireless_camlist_title</code> */
        public static final int wireless_camlist_title = 0x7f0800a8;
        /** <code>@string/wireless_list</code> */
        public static final int wireless_list = 0x7f08002f;
        /** <code>@string/wireless_pwd_input</code> */
        public static final int wireless_pwd_input = 0x7f08003d;
        /** <code>@string/wireless_search</code> */
        public static final int wireless_search = 0x7f080030;
        /** <code>@string/wireless_set_choose</code> */
        public static final int wireless_set_choose = 0x7f080112;
        /** <code>@string/wps_guide_step1</code> */
        public static final int wps_guide_step1 = 0x7f0800ee;
        /** <code>@string/wps_guide_step2</code> */
        public static final int wps_guide_step2 = 0x7f0800ef;
        /** <code>@string/wps_guide_step3</code> */
        public static final int wps_guide_step3 = 0x7f0800f0;
        /** <code>@string/wps_guide_step4</code> */
        public static final int wps_guide_step4 = 0x7f0800f1;
        /** <code>@string/wps_guide_step5</code> */
        public static final int wps_guide_step5 = 0x7f0800f2;
        /** <code>@string/wps_guide_step6</code> */
        public static final int wps_guide_step6 = 0x7f0800f3;
        /** <code>@string/year</code> */
        public static final int year = 0x7f080058;
        /** <code>@string/yes</code> */
        public static final int yes = 0x7f080011;
        /** <code>@string/yes_no</code> */
        public static final int yes_no = 0x7f08001b;
        /** <code>@string/yesterday</code> */
        public static final int yesterday = 0x7f0800a7;
    }

    public static final class style {
        /** <code>@style/AppBaseTheme</code> */
        public static final int AppBaseTheme = 0x7f090002;
        /** <code>@style/AppTheme</code> */
        public static final int AppTheme = 0x7f090003;
        /** <code>@style/HoloAlertDialog</code> */
        public static final int HoloAlertDialog = 0x7f090005;
        /** <code>@style/HoloSpinnerItem</code> */
        public static final int HoloSpinnerItem = 0x7f090006;
        /** <code>@style/HoloTextAppearanceSpinnerItem</code> */
        public static final int HoloTextAppearanceSpinnerItem = 0x7f090007;
        /** <code>@style/JPushTheme</code> */
        public static final int JPushTheme = 0x7f09000a;
        /** <code>@style/MediaController_SeekBar</code> */
        public static final int MediaController_SeekBar = 0x7f090000;
        /** <code>@style/MediaController_Text</code> */
        public static final int MediaController_Text = 0x7f090001;
        /** <code>@style/MyDialogStyle</code> */
        public static final int MyDialogStyle = 0x7f090009;
        /** <code>@style/activityAnimation</code> */
        public static final int activityAnimation = 0x7f090004;
        /** <code>@style/shadow_title_text_view_style</code> */
        public static final int shadow_title_text_view_style = 0x7f090008;
    }

    public static final class xml {
        /** <code>@xml/filepaths</code> */
        public static final int filepaths = 0x7f050000;
        /** <code>@xml/network_security_config</code> */
        public static final int network_security_config = 0x7f050001;
    }
}

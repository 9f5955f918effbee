package com.peldatia.locker.theme.a.flower.shivering;

public final class R {
	public static final class attr {
	}

	public static final class array {
		public static final int custom_icon_set = 0x7f040001;
		public static final int quick_icons = 0x7f040000;
		public static final int weather_code = 0x7f040002;
		public static final int weather_string = 0x7f040003;
	}

	public static final class color {
		public static final int basic_dim_color = 0x7f060000;
		public static final int selector_button_popup = 0x7f060001;
		public static final int selector_button_popup_impact = 0x7f060002;
	}

	public static final class drawable {
		public static final int battery_status = 0x7f020000;
		public static final int bg_clock_colon = 0x7f020001;
		public static final int bg_clock_digit_0 = 0x7f020002;
		public static final int bg_clock_digit_1 = 0x7f020003;
		public static final int bg_clock_digit_2 = 0x7f020004;
		public static final int bg_clock_digit_3 = 0x7f020005;
		public static final int bg_clock_digit_4 = 0x7f020006;
		public static final int bg_clock_digit_5 = 0x7f020007;
		public static final int bg_clock_digit_6 = 0x7f020008;
		public static final int bg_clock_digit_7 = 0x7f020009;
		public static final int bg_clock_digit_8 = 0x7f02000a;
		public static final int bg_clock_digit_9 = 0x7f02000b;
		public static final int bg_install_logo = 0x7f02000c;
		public static final int bg_install_wallpaper = 0x7f02000d;
		public static final int bg_layer_normal = 0x7f02000e;
		public static final int bg_pattern_direction_correct = 0x7f02000f;
		public static final int bg_pattern_direction_wrong = 0x7f020010;
		public static final int bg_pin_blank_empty = 0x7f020011;
		public static final int bg_pin_blank_fill = 0x7f020012;
		public static final int bg_wallpaper_1 = 0x7f020013;
		public static final int bg_wallpaper_2 = 0x7f020014;
		public static final int bg_wallpaper_3 = 0x7f020015;
		public static final int btn_bg_black_normal = 0x7f020016;
		public static final int btn_bg_press = 0x7f020017;
		public static final int btn_camera_normal = 0x7f020018;
		public static final int btn_camera_press = 0x7f020019;
		public static final int btn_install_playstore_normal = 0x7f02001a;
		public static final int btn_install_playstore_press = 0x7f02001b;
		public static final int btn_keypad_back_normal = 0x7f02001c;
		public static final int btn_keypad_back_press = 0x7f02001d;
		public static final int btn_keypad_reset_normal = 0x7f02001e;
		public static final int btn_keypad_reset_press = 0x7f02001f;
		public static final int btn_pattern_dot_correct = 0x7f020020;
		public static final int btn_pattern_dot_default = 0x7f020021;
		public static final int btn_pattern_icon_error = 0x7f020022;
		public static final int btn_pattern_icon_normal = 0x7f020023;
		public static final int btn_pattern_icon_press = 0x7f020024;
		public static final int btn_pin_keypad_digit_0_normal = 0x7f020025;
		public static final int btn_pin_keypad_digit_0_press = 0x7f020026;
		public static final int btn_pin_keypad_digit_1_normal = 0x7f020027;
		public static final int btn_pin_keypad_digit_1_press = 0x7f020028;
		public static final int btn_pin_keypad_digit_2_normal = 0x7f020029;
		public static final int btn_pin_keypad_digit_2_press = 0x7f02002a;
		public static final int btn_pin_keypad_digit_3_normal = 0x7f02002b;
		public static final int btn_pin_keypad_digit_3_press = 0x7f02002c;
		public static final int btn_pin_keypad_digit_4_normal = 0x7f02002d;
		public static final int btn_pin_keypad_digit_4_press = 0x7f02002e;
		public static final int btn_pin_keypad_digit_5_normal = 0x7f02002f;
		public static final int btn_pin_keypad_digit_5_press = 0x7f020030;
		public static final int btn_pin_keypad_digit_6_normal = 0x7f020031;
		public static final int btn_pin_keypad_digit_6_press = 0x7f020032;
		public static final int btn_pin_keypad_digit_7_normal = 0x7f020033;
		public static final int btn_pin_keypad_digit_7_press = 0x7f020034;
		public static final int btn_pin_keypad_digit_8_normal = 0x7f020035;
		public static final int btn_pin_keypad_digit_8_press = 0x7f020036;
		public static final int btn_pin_keypad_digit_9_normal = 0x7f020037;
		public static final int btn_pin_keypad_digit_9_press = 0x7f020038;
		public static final int btn_popup_press = 0x7f020039;
		public static final int btn_setting_normal = 0x7f02003a;
		public static final int btn_setting_press = 0x7f02003b;
		public static final int ic_install_playstore = 0x7f02003c;
		public static final int ic_launcher_theme = 0x7f02003d;
		public static final int ic_noti_alarm = 0x7f02003e;
		public static final int ic_noti_battery_10 = 0x7f02003f;
		public static final int ic_noti_battery_100 = 0x7f020040;
		public static final int ic_noti_battery_30 = 0x7f020041;
		public static final int ic_noti_battery_50 = 0x7f020042;
		public static final int ic_noti_battery_70 = 0x7f020043;
		public static final int ic_noti_battery_90 = 0x7f020044;
		public static final int ic_noti_call = 0x7f020045;
		public static final int ic_noti_sms = 0x7f020046;
		public static final int ic_weather_clear = 0x7f020047;
		public static final int ic_weather_clouds = 0x7f020048;
		public static final int ic_weather_clouds_few = 0x7f020049;
		public static final int ic_weather_mist = 0x7f02004a;
		public static final int ic_weather_rain_drizzle = 0x7f02004b;
		public static final int ic_weather_rain_freezing = 0x7f02004c;
		public static final int ic_weather_rain_heavy = 0x7f02004d;
		public static final int ic_weather_rain_light = 0x7f02004e;
		public static final int ic_weather_snow = 0x7f02004f;
		public static final int ic_weather_thunderstorm = 0x7f020050;
		public static final int preview_thumbnail_1 = 0x7f020051;
		public static final int preview_thumbnail_2 = 0x7f020052;
		public static final int preview_thumbnail_3 = 0x7f020053;
		public static final int preview_thumbnail_4 = 0x7f020054;
		public static final int preview_thumbnail_5 = 0x7f020055;
		public static final int selector_btn_pin_back = 0x7f020056;
		public static final int selector_btn_pin_dot = 0x7f020057;
		public static final int selector_btn_pin_num_0 = 0x7f020058;
		public static final int selector_btn_pin_num_1 = 0x7f020059;
		public static final int selector_btn_pin_num_2 = 0x7f02005a;
		public static final int selector_btn_pin_num_3 = 0x7f02005b;
		public static final int selector_btn_pin_num_4 = 0x7f02005c;
		public static final int selector_btn_pin_num_5 = 0x7f02005d;
		public static final int selector_btn_pin_num_6 = 0x7f02005e;
		public static final int selector_btn_pin_num_7 = 0x7f02005f;
		public static final int selector_btn_pin_num_8 = 0x7f020060;
		public static final int selector_btn_pin_num_9 = 0x7f020061;
		public static final int selector_btn_pin_reset = 0x7f020062;
		public static final int selector_button_bg_black = 0x7f020063;
		public static final int selector_button_popup = 0x7f020064;
		public static final int selector_google_play_btn = 0x7f020065;
		public static final int selector_setting_button = 0x7f020066;
		public static final int wallpaper_gradient = 0x7f020067;
		public static final int weather_icons = 0x7f020068;
	}

	public static final class id {
		public static final int action_quick_app = 0x7f050013;
		public static final int action_quick_browser = 0x7f050019;
		public static final int action_quick_camera = 0x7f050015;
		public static final int action_quick_contacts = 0x7f05001a;
		public static final int action_quick_dialer = 0x7f050014;
		public static final int action_quick_dummy1 = 0x7f050021;
		public static final int action_quick_dummy10 = 0x7f05002a;
		public static final int action_quick_dummy2 = 0x7f050022;
		public static final int action_quick_dummy3 = 0x7f050023;
		public static final int action_quick_dummy4 = 0x7f050024;
		public static final int action_quick_dummy5 = 0x7f050025;
		public static final int action_quick_dummy6 = 0x7f050026;
		public static final int action_quick_dummy7 = 0x7f050027;
		public static final int action_quick_dummy8 = 0x7f050028;
		public static final int action_quick_dummy9 = 0x7f050029;
		public static final int action_quick_event = 0x7f05001c;
		public static final int action_quick_gallery = 0x7f05001b;
		public static final int action_quick_mytheme = 0x7f05001e;
		public static final int action_quick_set_alarm = 0x7f05001d;
		public static final int action_quick_sms_inbox = 0x7f050018;
		public static final int action_quick_themeshop = 0x7f05001f;
		public static final int action_quick_unlock = 0x7f050016;
		public static final int action_quick_wallpaper = 0x7f050020;
		public static final int battery_status_ratio_text = 0x7f050017;
		public static final int bg_screenshot = 0x7f050046;
		public static final int clock = 0x7f050057;
		public static final int date = 0x7f050058;
		public static final int dialog_message = 0x7f050043;
		public static final int dialog_negative_button = 0x7f050045;
		public static final int dialog_positive_button = 0x7f050044;
		public static final int install_guide_layout = 0x7f050047;
		public static final int install_guide_text = 0x7f050048;
		public static final int keypad_num_0 = 0x7f050055;
		public static final int keypad_num_1 = 0x7f05004b;
		public static final int keypad_num_2 = 0x7f05004c;
		public static final int keypad_num_3 = 0x7f05004d;
		public static final int keypad_num_4 = 0x7f05004e;
		public static final int keypad_num_5 = 0x7f05004f;
		public static final int keypad_num_6 = 0x7f050050;
		public static final int keypad_num_7 = 0x7f050051;
		public static final int keypad_num_8 = 0x7f050052;
		public static final int keypad_num_9 = 0x7f050053;
		public static final int keypad_num_back = 0x7f050056;
		public static final int keypad_num_reset = 0x7f050054;
		public static final int password_keypad = 0x7f050000;
		public static final int password_pattern = 0x7f050002;
		public static final int password_pin_box = 0x7f050001;
		public static final int pattern_input_title = 0x7f050003;
		public static final int pin_input_title = 0x7f050004;
		public static final int quick_icon = 0x7f05002b;
		public static final int text_clock_am_pm = 0x7f05002c;
		public static final int text_clock_divider = 0x7f05002d;
		public static final int text_clock_hour = 0x7f05002e;
		public static final int text_clock_minute = 0x7f05002f;
		public static final int text_date_day = 0x7f050030;
		public static final int text_date_month = 0x7f050031;
		public static final int text_date_week = 0x7f050032;
		public static final int text_date_year = 0x7f050033;
		public static final int theme_icon_launcher = 0x7f050041;
		public static final int theme_title = 0x7f050042;
		public static final int unlock_background = 0x7f050034;
		public static final int unlock_contents_group = 0x7f050035;
		public static final int unlock_controller = 0x7f050036;
		public static final int unlock_controller_bg = 0x7f050037;
		public static final int unlock_group = 0x7f050038;
		public static final int unlock_security = 0x7f050039;
		public static final int unlock_shortcut_group = 0x7f05003a;
		public static final int unlock_target_bg = 0x7f05003b;
		public static final int unlock_whole_bg = 0x7f05003c;
		public static final int update_guide_layout = 0x7f050049;
		public static final int update_guide_text = 0x7f05004a;
		public static final int weather = 0x7f050059;
		public static final int weather_address = 0x7f05003d;
		public static final int weather_desc = 0x7f05003e;
		public static final int weather_icon = 0x7f05003f;
		public static final int weather_temp = 0x7f050040;
		public static final int widget_date_clock_format = 0x7f050005;
		public static final int widget_dummy1 = 0x7f05000a;
		public static final int widget_dummy2 = 0x7f05000b;
		public static final int widget_dummy3 = 0x7f05000c;
		public static final int widget_dummy4 = 0x7f05000d;
		public static final int widget_dummy5 = 0x7f05000e;
		public static final int widget_dummy6 = 0x7f05000f;
		public static final int widget_dummy7 = 0x7f050010;
		public static final int widget_dummy8 = 0x7f050011;
		public static final int widget_dummy9 = 0x7f050012;
		public static final int widget_image_digit_clock_format = 0x7f050007;
		public static final int widget_text_digit_clock_format = 0x7f050006;
		public static final int widget_wallpaper_source = 0x7f050008;
		public static final int widget_weather_type = 0x7f050009;
	}

	public static final class integer {
		public static final int pin_btn_click_anim = 0x7f070000;
	}

	public static final class layout {
		public static final int alert_dialog = 0x7f030003;
		public static final int main = 0x7f030004;
		public static final int pattern_input_layout = 0x7f030002;
		public static final int pin_input_layout = 0x7f030001;
		public static final int text_date = 0x7f030005;
		public static final int theme_layout = 0x7f030000;
	}

	public static final class string {
		public static final int app_name = 0x7f080000;
		public static final int apply_theme_confirm_message = 0x7f080001;
		public static final int battery_status_ratio_text = 0x7f080002;
		public static final int button_cancel = 0x7f080003;
		public static final int button_confirm = 0x7f080004;
		public static final int clear = 0x7f080005;
		public static final int clouds = 0x7f080006;
		public static final int drizzle = 0x7f080007;
		public static final int few_clouds = 0x7f080008;
		public static final int freezing_rain = 0x7f080009;
		public static final int guide_install = 0x7f08000a;
		public static final int guide_update = 0x7f08000b;
		public static final int heavy_rain = 0x7f08000c;
		public static final int light_rain = 0x7f08000d;
		public static final int light_snow = 0x7f08000e;
		public static final int locker_install = 0x7f08000f;
		public static final int locker_update = 0x7f080010;
		public static final int mist = 0x7f080011;
		public static final int slide_to_unlock = 0x7f080012;
		public static final int thunderstorm = 0x7f080013;
	}

	public static final class style {
		public static final int TransparentDialog = 0x7f090000;
		public static final int applyButton = 0x7f090001;
		public static final int lockerGuideButton = 0x7f090002;
		public static final int lockerGuideMessage = 0x7f090003;
	}
}

package com.peldatia.locker.widget;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static int bg_clock_am=0x7f020000;
        public static int bg_clock_colon=0x7f020001;
        public static int bg_clock_digit_0=0x7f020002;
        public static int bg_clock_digit_1=0x7f020003;
        public static int bg_clock_digit_2=0x7f020004;
        public static int bg_clock_digit_3=0x7f020005;
        public static int bg_clock_digit_4=0x7f020006;
        public static int bg_clock_digit_5=0x7f020007;
        public static int bg_clock_digit_6=0x7f020008;
        public static int bg_clock_digit_7=0x7f020009;
        public static int bg_clock_digit_8=0x7f02000a;
        public static int bg_clock_digit_9=0x7f02000b;
        public static int bg_clock_pm=0x7f02000c;
        public static int bg_pattern_direction_correct=0x7f02000d;
        public static int bg_pattern_direction_wrong=0x7f02000e;
        public static int btn_pattern_dot_correct=0x7f02000f;
        public static int btn_pattern_dot_default=0x7f020010;
        public static int btn_pattern_icon_error=0x7f020011;
        public static int btn_pattern_icon_normal=0x7f020012;
        public static int btn_pattern_icon_press=0x7f020013;
        public static int weather_icons=0x7f020014;
    }
    public static final class id {
        public static int action_quick_app=0x7f050013;
        public static int action_quick_browser=0x7f050019;
        public static int action_quick_camera=0x7f050015;
        public static int action_quick_contacts=0x7f05001a;
        public static int action_quick_dialer=0x7f050014;
        public static int action_quick_dummy1=0x7f050021;
        public static int action_quick_dummy10=0x7f05002a;
        public static int action_quick_dummy2=0x7f050022;
        public static int action_quick_dummy3=0x7f050023;
        public static int action_quick_dummy4=0x7f050024;
        public static int action_quick_dummy5=0x7f050025;
        public static int action_quick_dummy6=0x7f050026;
        public static int action_quick_dummy7=0x7f050027;
        public static int action_quick_dummy8=0x7f050028;
        public static int action_quick_dummy9=0x7f050029;
        public static int action_quick_event=0x7f05001c;
        public static int action_quick_gallery=0x7f05001b;
        public static int action_quick_mytheme=0x7f05001e;
        public static int action_quick_set_alarm=0x7f05001d;
        public static int action_quick_sms_inbox=0x7f050018;
        public static int action_quick_themeshop=0x7f05001f;
        public static int action_quick_unlock=0x7f050016;
        public static int action_quick_wallpaper=0x7f050020;
        public static int battery_status_ratio_text=0x7f050017;
        public static int password_keypad=0x7f050000;
        public static int password_pattern=0x7f050002;
        public static int password_pin_box=0x7f050001;
        public static int pattern_input_title=0x7f050003;
        public static int pin_input_title=0x7f050004;
        public static int quick_icon=0x7f05002b;
        public static int text_clock_am_pm=0x7f05002c;
        public static int text_clock_divider=0x7f05002d;
        public static int text_clock_hour=0x7f05002e;
        public static int text_clock_minute=0x7f05002f;
        public static int text_date_day=0x7f050030;
        public static int text_date_month=0x7f050031;
        public static int text_date_week=0x7f050032;
        public static int text_date_year=0x7f050033;
        public static int unlock_background=0x7f050034;
        public static int unlock_contents_group=0x7f050035;
        public static int unlock_controller=0x7f050036;
        public static int unlock_controller_bg=0x7f050037;
        public static int unlock_group=0x7f050038;
        public static int unlock_security=0x7f050039;
        public static int unlock_shortcut_group=0x7f05003a;
        public static int unlock_target_bg=0x7f05003b;
        public static int unlock_whole_bg=0x7f05003c;
        public static int weather_address=0x7f05003d;
        public static int weather_desc=0x7f05003e;
        public static int weather_icon=0x7f05003f;
        public static int weather_temp=0x7f050040;
        public static int widget_date_clock_format=0x7f050005;
        public static int widget_dummy1=0x7f05000a;
        public static int widget_dummy2=0x7f05000b;
        public static int widget_dummy3=0x7f05000c;
        public static int widget_dummy4=0x7f05000d;
        public static int widget_dummy5=0x7f05000e;
        public static int widget_dummy6=0x7f05000f;
        public static int widget_dummy7=0x7f050010;
        public static int widget_dummy8=0x7f050011;
        public static int widget_dummy9=0x7f050012;
        public static int widget_image_digit_clock_format=0x7f050007;
        public static int widget_text_digit_clock_format=0x7f050006;
        public static int widget_wallpaper_source=0x7f050008;
        public static int widget_weather_type=0x7f050009;
    }
    public static final class layout {
        public static int drag_unlock_icon=0x7f030003;
        public static int horizontal_screen_slide_icon=0x7f030004;
        public static int horizontal_slide_unlock_icon=0x7f030005;
        public static int pattern_input_layout=0x7f030002;
        public static int pin_input_layout=0x7f030001;
        public static int simple_icon=0x7f030006;
        public static int theme_layout=0x7f030000;
        public static int vertical_slide_unlock_icon=0x7f030007;
    }
    public static final class array {
        public static int custom_icon_set=0x7f040001;
        public static int quick_icons=0x7f040000;
        public static int weather_code=0x7f040002;
        public static int weather_string=0x7f040003;
    }
    public static final class string {
        public static int clear=0x7f060000;
        public static int clouds=0x7f060001;
        public static int drizzle=0x7f060002;
        public static int few_clouds=0x7f060003;
        public static int freezing_rain=0x7f060004;
        public static int heavy_rain=0x7f060005;
        public static int light_rain=0x7f060006;
        public static int light_snow=0x7f060007;
        public static int mist=0x7f060008;
        public static int thunderstorm=0x7f060009;
    }
}

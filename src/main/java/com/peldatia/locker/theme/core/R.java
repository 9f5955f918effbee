package com.peldatia.locker.theme.core;

public final class R {
    public static final class string {
        public static final int guide_install = 2131230730/*  0x7f08000a */;
        public static final int apply_theme_confirm_message = 2131230721/*  0x7f080001 */;
        public static final int locker_update = 2131230736/*  0x7f080010 */;
        public static final int guide_update = 2131230731/*  0x7f08000b */;
        public static final int button_cancel = 2131230723/*  0x7f080003 */;
        public static final int locker_install = 2131230735/*  0x7f08000f */;
        public static final int button_confirm = 2131230724/*  0x7f080004 */;
    }

    public static final class layout {
        public static final int alert_dialog = 2130903043/*  0x7f030003 */;
        public static final int main = 2130903044/*  0x7f030004 */;
    }

    public static final class id {
        public static final int dialog_message = 2131034179/*  0x7f050043 */;
        public static final int dialog_negative_button = 2131034181/*  0x7f050045 */;
        public static final int theme_icon_launcher = 2131034177/*  0x7f050041 */;
        public static final int install_guide_layout = 2131034183/*  0x7f050047 */;
        public static final int install_guide_text = 2131034184/*  0x7f050048 */;
        public static final int theme_title = 2131034178/*  0x7f050042 */;
        public static final int dialog_positive_button = 2131034180/*  0x7f050044 */;
        public static final int update_guide_layout = 2131034185/*  0x7f050049 */;
        public static final int update_guide_text = 2131034186/*  0x7f05004a */;
        public static final int bg_screenshot = 2131034182/*  0x7f050046 */;
    }

    public static final class drawable {
        public static final int selector_button_popup = 2130837604/*  0x7f020064 */;
        public static final int bg_install_logo = 2130837516/*  0x7f02000c */;
        public static final int btn_install_playstore_press = 2130837531/*  0x7f02001b */;
        public static final int btn_bg_black_normal = 2130837526/*  0x7f020016 */;
        public static final int btn_install_playstore_normal = 2130837530/*  0x7f02001a */;
        public static final int selector_button_bg_black = 2130837603/*  0x7f020063 */;
        public static final int selector_google_play_btn = 2130837605/*  0x7f020065 */;
        public static final int btn_bg_press = 2130837527/*  0x7f020017 */;
        public static final int ic_install_playstore = 2130837564/*  0x7f02003c */;
        public static final int btn_popup_press = 2130837561/*  0x7f020039 */;
        public static final int bg_layer_normal = 2130837518/*  0x7f02000e */;
    }

    public static final class style {
        public static final int lockerGuideMessage = 2131296259/*  0x7f090003 */;
        public static final int applyButton = 2131296257/*  0x7f090001 */;
        public static final int TransparentDialog = 2131296256/*  0x7f090000 */;
        public static final int lockerGuideButton = 2131296258/*  0x7f090002 */;
    }

    public static final class color {
        public static final int selector_button_popup = 2131099649/*  0x7f060001 */;
        public static final int selector_button_popup_impact = 2131099650/*  0x7f060002 */;
    }
}

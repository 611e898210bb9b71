package co.kr.welrivia.lockcam;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
        public static final int alp_42447968_color_pattern_path=0x7f010000;
        public static final int alp_42447968_drawable_btn_code_lock_default_holo=0x7f010001;
        public static final int alp_42447968_drawable_btn_code_lock_touched_holo=0x7f010002;
        public static final int alp_42447968_drawable_indicator_code_lock_point_area_default_holo=0x7f010003;
        public static final int alp_42447968_ic_action_lockpattern=0x7f010004;
        public static final int aosp_drawable_indicator_code_lock_point_area_normal=0x7f010005;
        public static final int alp_42447968_button_bar_style=0x7f010006;
        public static final int alp_42447968_button_bar_button_style=0x7f010007;
        public static final int alp_42447968_theme_dialog=0x7f010008;
    }
    public static final class string {
        public static final int alp_42447968_cmd_cancel=0x7f070008;
        public static final int alp_42447968_cmd_confirm=0x7f070007;
        public static final int alp_42447968_pkey_display_captcha_wired_dots=0x7f070006;
        public static final int alp_42447968_pkey_sys_pattern=0x7f070000;
        public static final int alp_42447968_cmd_continue=0x7f070009;
        public static final int alp_42447968_lockscreen_access_pattern_start=0x7f070010;
        public static final int alp_42447968_pkey_sys_encrypter_class=0x7f070002;
        public static final int alp_42447968_cmd_forgot_pattern=0x7f07000a;
        public static final int alp_42447968_pkey_sys_auto_save_pattern=0x7f070001;
        public static final int alp_42447968_msg_pattern_recorded=0x7f070014;
        public static final int alp_42447968_loading=0x7f07000c;
        public static final int alp_42447968_msg_connect_4dots=0x7f070011;
        public static final int alp_42447968_lockscreen_access_pattern_cleared=0x7f07000e;
        public static final int alp_42447968_msg_redraw_pattern_to_confirm=0x7f070015;
        public static final int alp_42447968_pkey_display_max_retries=0x7f070005;
        public static final int alp_42447968_msg_release_finger_when_done=0x7f070016;
        public static final int alp_42447968_msg_draw_an_unlock_pattern=0x7f070012;
        public static final int alp_42447968_pkey_display_stealth_mode=0x7f070003;
        public static final int alp_42447968_msg_your_new_unlock_pattern=0x7f070018;
        public static final int alp_42447968_msg_try_again=0x7f070017;
        public static final int alp_42447968_pkey_display_min_wired_dots=0x7f070004;
        public static final int alp_42447968_lockscreen_access_pattern_detected=0x7f07000f;
        public static final int alp_42447968_msg_draw_pattern_to_unlock=0x7f070013;
        public static final int alp_42447968_cmd_retry=0x7f07000b;
        public static final int app_name=0x7f07001a;
        public static final int alp_42447968_lockscreen_access_pattern_cell_added=0x7f07000d;
        public static final int ga_trackingId=0x7f070019;
        public static final int back=0x7f07001b;
        public static final int cancel=0x7f070023;
        public static final int changepattern=0x7f07001e;
        public static final int delete=0x7f070024;
        public static final int deletepicture_msg=0x7f070022;
        public static final int deletepicture_title=0x7f070021;
        public static final int detail=0x7f07001d;
        public static final int facing=0x7f07001f;
        public static final int gallery=0x7f07001c;
        public static final int progress_msg=0x7f070026;
        public static final int takepicture=0x7f070020;
        public static final int wait=0x7f070025;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0b0012;
        public static final int Alp_42447968_BaseThemeHelper_Light=0x7f0b0004;
        public static final int Alp_42447968_BaseTheme_Dark=0x7f0b0000;
        public static final int alp_42447968_button_bar_style=0x7f0b0010;
        public static final int Alp_42447968_BaseTheme_Light=0x7f0b0003;
        public static final int alp_42447968_button_bar_button_style=0x7f0b0011;
        public static final int Alp_42447968_BaseThemeHelper_Dialog_Light=0x7f0b000d;
        public static final int Alp_42447968_BaseThemeHelper_Dark=0x7f0b0001;
        public static final int Alp_42447968_BaseThemeHelper_Dialog_Dark=0x7f0b000a;
        public static final int Alp_42447968_BaseTheme_Dialog_Dark=0x7f0b0009;
        public static final int AppTheme=0x7f0b0013;
        public static final int Alp_42447968_BaseThemeHelper_Light_DarkActionBar=0x7f0b0007;
        public static final int Alp_42447968_BaseTheme_Light_DarkActionBar=0x7f0b0006;
        public static final int Alp_42447968_Theme_Dark=0x7f0b0002;
        public static final int Alp_42447968_Theme_Dialog_Dark=0x7f0b000b;
        public static final int Alp_42447968_Theme_Light=0x7f0b0005;
        public static final int Alp_42447968_Theme_Light_DarkActionBar=0x7f0b0008;
        public static final int Alp_42447968_Theme_Dialog_Light=0x7f0b000e;
        public static final int Alp_42447968_BaseTheme_Dialog_Light=0x7f0b000c;
        public static final int AOSP_DialogWindowTitle=0x7f0b000f;
    }
    public static final class drawable {
        public static final int alp_42447968_indicator_code_lock_point_area_default_holo_dark=0x7f020006;
        public static final int alp_42447968_ic_action_lockpattern_dark=0x7f020004;
        public static final int btn_flip=0x7f020015;
        public static final int aosp_dialog_full_holo_light=0x7f02000b;
        public static final int btn_flip_camerapress=0x7f020017;
        public static final int aosp_indicator_code_lock_point_area_red_holo=0x7f020010;
        public static final int guide=0x7f02001e;
        public static final int btn_password=0x7f020018;
        public static final int btn_sendpress=0x7f02001d;
        public static final int btn_flip_cameranormal=0x7f020016;
        public static final int ic_launcher=0x7f02001f;
        public static final int aosp_indicator_code_lock_drag_direction_green_up=0x7f02000c;
        public static final int btn_passwordnormal=0x7f020019;
        public static final int alp_42447968_indicator_code_lock_point_area_default_holo_light=0x7f020007;
        public static final int aosp_indicator_code_lock_point_area_blue_holo=0x7f02000e;
        public static final int alp_42447968_btn_code_lock_touched_holo_light=0x7f020003;
        public static final int alp_42447968_ic_action_lockpattern_light=0x7f020005;
        public static final int btn_sendnormal=0x7f02001c;
        public static final int alp_42447968_btn_code_lock_touched_holo_dark=0x7f020002;
        public static final int aosp_background_holo_dark=0x7f020008;
        public static final int alp_42447968_btn_code_lock_default_holo_light=0x7f020001;
        public static final int btn_cameranormal=0x7f020013;
        public static final int btn_passwordpress=0x7f02001a;
        public static final int btn_camera=0x7f020012;
        public static final int splash=0x7f020020;
        public static final int btn_send=0x7f02001b;
        public static final int btn_camerapress=0x7f020014;
        public static final int alp_42447968_btn_code_lock_default_holo_dark=0x7f020000;
        public static final int aosp_dialog_full_holo_dark=0x7f02000a;
        public static final int blank=0x7f020011;
        public static final int aosp_indicator_code_lock_point_area_green_holo=0x7f02000f;
        public static final int aosp_indicator_code_lock_drag_direction_red_up=0x7f02000d;
        public static final int aosp_background_holo_light=0x7f020009;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int picture_view=0x7f030007;
        public static final int alp_42447968_lock_pattern_view=0x7f030003;
        public static final int image_fragment=0x7f030004;
        public static final int alp_42447968_lock_pattern_activity=0x7f030001;
        public static final int alp_42447968_lock_pattern_activity_land=0x7f030002;
        public static final int image_popup=0x7f030006;
        public static final int image_list=0x7f030005;
        public static final int splash=0x7f030008;
    }
    public static final class bool {
        public static final int alp_42447968_pkey_sys_auto_save_pattern_default=0x7f080000;
        public static final int ga_reportUncaughtExceptions=0x7f080003;
        public static final int alp_42447968_pkey_display_stealth_mode_default=0x7f080001;
        public static final int ga_autoActivityTracking=0x7f080002;
    }
    public static final class id {
        public static final int bottom=0x7f0d0004;
        public static final int ImgGridView=0x7f0d000c;
        public static final int container=0x7f0d0000;
        public static final int pager=0x7f0d000e;
        public static final int txt_mark=0x7f0d0002;
        public static final int btnShare=0x7f0d000f;
        public static final int changepattern=0x7f0d0011;
        public static final int adView=0x7f0d000d;
        public static final int main=0x7f0d0010;
        public static final int imageView=0x7f0d000b;
        public static final int bt_camera_facing=0x7f0d0003;
        public static final int preview=0x7f0d0001;
        public static final int bt_camera_takepicture=0x7f0d0005;
        public static final int alp_42447968_button_cancel=0x7f0d0009;
        public static final int alp_42447968_button_confirm=0x7f0d000a;
        public static final int alp_42447968_textview_info=0x7f0d0006;
        public static final int alp_42447968_view_lock_pattern=0x7f0d0008;
        public static final int alp_42447968_viewgroup_footer=0x7f0d0007;
    }
    public static final class plurals {
        public static final int alp_42447968_pmsg_connect_x_dots=0x7f0a0000;
    }
    public static final class integer {
        public static final int ga_dispatchPeriod=0x7f090003;
        public static final int alp_42447968_pkey_display_captcha_wired_dots_default=0x7f090002;
        public static final int alp_42447968_pkey_display_min_wired_dots_default=0x7f090000;
        public static final int alp_42447968_pkey_display_max_retries_default=0x7f090001;
    }
    public static final class anim {
        public static final int push_left_out=0x7f040001;
        public static final int push_right_out=0x7f040003;
        public static final int push_left_in=0x7f040000;
        public static final int push_right_in=0x7f040002;
    }
    public static final class menu {
        public static final int menu=0x7f0c0000;
    }
    public static final class color {
        public static final int alp_42447968_pattern_path_dark=0x7f050001;
        public static final int alp_42447968_pattern_path_light=0x7f050000;
    }
    public static final class dimen {
        public static final int alp_42447968_separator_size=0x7f060001;
        public static final int alp_42447968_lockpatternview_size=0x7f060000;
    }
}

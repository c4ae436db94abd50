package com.jalmebex.power;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int content_text_color=0x7f040000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
        public static final int btn_height=0x7f05000a;
        public static final int btn_width=0x7f050009;
        public static final int content_height=0x7f050005;
        public static final int content_text_size=0x7f050006;
        public static final int icon_between_content=0x7f050008;
        public static final int icon_size=0x7f050007;
        public static final int notify_height=0x7f050002;
        public static final int notify_info_margin_left=0x7f05000b;
        public static final int notify_padding_left=0x7f050003;
        public static final int notify_padding_right=0x7f050004;
    }
    public static final class drawable {
        public static final int gps_notify_icon=0x7f020000;
        public static final int ic_launcher=0x7f020001;
        public static final int oppo_notification_bg_divider=0x7f020002;
    }
    public static final class id {
        public static final int action_settings=0x7f090005;
        public static final int btn_agree=0x7f090003;
        public static final int btn_discard=0x7f090002;
        public static final int btn_wake=0x7f090004;
        public static final int content_view=0x7f090001;
        public static final int gps_icon=0x7f090000;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int ly_notify=0x7f030001;
    }
    public static final class menu {
        public static final int main=0x7f080000;
    }
    public static final class string {
        public static final int action_settings=0x7f060001;
        public static final int app_name=0x7f060000;
        public static final int hello_world=0x7f060002;
        public static final int str_agree=0x7f060006;
        public static final int str_discard=0x7f060007;
        public static final int str_notify=0x7f060003;
        public static final int str_start_gps=0x7f060005;
        public static final int str_stop_gps=0x7f060004;
        public static final int str_wake_gps=0x7f060008;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
        public static final int btnText=0x7f070002;
    }
}

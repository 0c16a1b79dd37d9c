package com.norvarix.ddp.fruit;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class anim {
        public static final int accelerate_interpolator = 0x7f040000;
        public static final int decelerate_interpolator = 0x7f040001;
        public static final int dialog_enter = 0x7f040002;
        public static final int dialog_exit = 0x7f040003;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int red = 0x7f060000;
    }
    public static final class drawable {
        public static final int back = 0x7f020000;
        public static final int back_button_selector = 0x7f020001;
        public static final int back_pressed = 0x7f020002;
        public static final int bg = 0x7f020003;
        public static final int bg_game_548_960 = 0x7f020004;
        public static final int bg_game_800_1280 = 0x7f020005;
        public static final int bg_list = 0x7f020006;
        public static final int bg_small = 0x7f020007;
        public static final int board = 0x7f020008;
        public static final int bonusbar = 0x7f020009;
        public static final int bonusbar_fill = 0x7f02000a;
        public static final int bottom = 0x7f02000b;
        public static final int cup_copper = 0x7f02000c;
        public static final int cup_gold = 0x7f02000d;
        public static final int cup_silver = 0x7f02000e;
        public static final int cursor1 = 0x7f02000f;
        public static final int cursor2 = 0x7f020010;
        public static final int exit = 0x7f020011;
        public static final int fruit1 = 0x7f020012;
        public static final int fruit2 = 0x7f020013;
        public static final int fruit3 = 0x7f020014;
        public static final int fruit4 = 0x7f020015;
        public static final int fruit5 = 0x7f020016;
        public static final int fruit6 = 0x7f020017;
        public static final int fruit7 = 0x7f020018;
        public static final int fruit8 = 0x7f020019;
        public static final int icon = 0x7f02001a;
        public static final int level = 0x7f02001b;
        public static final int level1 = 0x7f02001c;
        public static final int level10 = 0x7f02001d;
        public static final int level2 = 0x7f02001e;
        public static final int level3 = 0x7f02001f;
        public static final int level4 = 0x7f020020;
        public static final int level5 = 0x7f020021;
        public static final int level6 = 0x7f020022;
        public static final int level7 = 0x7f020023;
        public static final int level8 = 0x7f020024;
        public static final int level9 = 0x7f020025;
        public static final int level_str = 0x7f020026;
        public static final int logo = 0x7f020027;
        public static final int num = 0x7f020028;
        public static final int num1 = 0x7f020029;
        public static final int num10 = 0x7f02002a;
        public static final int num2 = 0x7f02002b;
        public static final int num3 = 0x7f02002c;
        public static final int num4 = 0x7f02002d;
        public static final int num5 = 0x7f02002e;
        public static final int num6 = 0x7f02002f;
        public static final int num7 = 0x7f020030;
        public static final int num8 = 0x7f020031;
        public static final int num9 = 0x7f020032;
        public static final int num_0 = 0x7f020033;
        public static final int num_1 = 0x7f020034;
        public static final int num_2 = 0x7f020035;
        public static final int num_3 = 0x7f020036;
        public static final int num_4 = 0x7f020037;
        public static final int num_5 = 0x7f020038;
        public static final int num_6 = 0x7f020039;
        public static final int num_7 = 0x7f02003a;
        public static final int num_8 = 0x7f02003b;
        public static final int num_9 = 0x7f02003c;
        public static final int pop_bg_dialog = 0x7f02003d;
        public static final int pop_leadboard = 0x7f02003e;
        public static final int pop_main = 0x7f02003f;
        public static final int pop_resume = 0x7f020040;
        public static final int record = 0x7f020041;
        public static final int score_str = 0x7f020042;
        public static final int soundclose = 0x7f020043;
        public static final int soundopen = 0x7f020044;
        public static final int start = 0x7f020045;
        public static final int umeng_common_gradient_green = 0x7f020046;
        public static final int umeng_common_gradient_orange = 0x7f020047;
        public static final int umeng_common_gradient_red = 0x7f020048;
    }
    public static final class id {
        public static final int AdLinearLayout = 0x7f09000c;
        public static final int bt_exit = 0x7f090002;
        public static final int bt_play = 0x7f090000;
        public static final int bt_score = 0x7f090001;
        public static final int iv_leadboard = 0x7f09000a;
        public static final int iv_main = 0x7f090009;
        public static final int iv_resume = 0x7f09000b;
        public static final int ll_level = 0x7f090007;
        public static final int ll_score = 0x7f090008;
        public static final int rankImage = 0x7f090003;
        public static final int tv_mylist_dates = 0x7f090006;
        public static final int tv_mylist_levels = 0x7f090004;
        public static final int tv_mylist_steps = 0x7f090005;
        public static final int umeng_common_app = 0x7f09000d;
        public static final int umeng_common_appIcon = 0x7f09000e;
        public static final int umeng_common_description = 0x7f090015;
        public static final int umeng_common_notification = 0x7f090013;
        public static final int umeng_common_notification_controller = 0x7f090010;
        public static final int umeng_common_progress_bar = 0x7f090016;
        public static final int umeng_common_progress_text = 0x7f09000f;
        public static final int umeng_common_rich_notification_cancel = 0x7f090012;
        public static final int umeng_common_rich_notification_continue = 0x7f090011;
        public static final int umeng_common_title = 0x7f090014;
    }
    public static final class layout {
        public static final int main = 0x7f030000;
        public static final int mylistitem = 0x7f030001;
        public static final int popdialog = 0x7f030002;
        public static final int recordlist = 0x7f030003;
        public static final int umeng_common_download_notification = 0x7f030004;
    }
    public static final class raw {
        public static final int bg = 0x7f050000;
        public static final int disappear = 0x7f050001;
        public static final int illegal_move = 0x7f050002;
        public static final int item1 = 0x7f050003;
        public static final int nextlevel = 0x7f050004;
    }
    public static final class string {
        public static final int UMAppUpdate = 0x7f070015;
        public static final int UMBreak_Network = 0x7f07000e;
        public static final int UMDialog_InstallAPK = 0x7f070018;
        public static final int UMGprsCondition = 0x7f070013;
        public static final int UMNewVersion = 0x7f070010;
        public static final int UMNotNow = 0x7f070016;
        public static final int UMTargetSize = 0x7f070012;
        public static final int UMToast_IsUpdating = 0x7f070017;
        public static final int UMUpdateNow = 0x7f070014;
        public static final int UMUpdateSize = 0x7f070011;
        public static final int UMUpdateTitle = 0x7f07000f;
        public static final int app_name = 0x7f070000;
        public static final int date = 0x7f070003;
        public static final int level = 0x7f070004;
        public static final int norecord = 0x7f070001;
        public static final int records_title = 0x7f070002;
        public static final int steps = 0x7f070005;
        public static final int umeng_common_action_cancel = 0x7f07000a;
        public static final int umeng_common_action_continue = 0x7f070009;
        public static final int umeng_common_action_info_exist = 0x7f070006;
        public static final int umeng_common_action_pause = 0x7f070008;
        public static final int umeng_common_download_failed = 0x7f07000d;
        public static final int umeng_common_download_notification_prefix = 0x7f07000b;
        public static final int umeng_common_info_interrupt = 0x7f070007;
        public static final int umeng_common_network_break_alert = 0x7f07000c;
    }
    public static final class style {
        public static final int FontStyle = 0x7f080003;
        public static final int dialog = 0x7f080000;
        public static final int entername_errorhint = 0x7f080002;
        public static final int textview_font = 0x7f080001;
    }
}

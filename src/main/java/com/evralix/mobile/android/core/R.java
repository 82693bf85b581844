package com.evralix.mobile.android.core;

public final class R {
    public static final class anim {
        public static final int svfade_in_center = 2130968586;
        public static final int svfade_out_center = 2130968587;
        public static final int svslide_in_bottom = 2130968588;
        public static final int svslide_in_top = 2130968589;
        public static final int svslide_out_bottom = 2130968590;
        public static final int svslide_out_top = 2130968591;
    }
    public static final class array {
        public static final int date = 2131427328;
    }
    public static final class attr {
        public static final int border_color = 2130772118;
        public static final int border_width = 2130772117;
        public static final int max = 2130772142;
        public static final int roundColor = 2130772139;
        public static final int roundHeight = 2130772185;
        public static final int roundProgressColor = 2130772140;
        public static final int roundWidth = 2130772184;
        public static final int roundWidth_ = 2130772141;
        public static final int style = 2130772143;
    }
    public static final class color {
        public static final int bgColor_overlay = 2131492875;
        public static final int bgColor_overlay_black = 2131492876;
        public static final int bgColor_svprogressdefaultview = 2131492877;
        public static final int black = 2131492881;
        public static final int blue = 2131492882;
        public static final int button_text = 2131492892;
        public static final int cacheColorHint = 2131492893;
        public static final int darkblue = 2131492897;
        public static final int detail_picbg = 2131492900;
        public static final int gray = 2131492908;
        public static final int grey = 2131492911;
        public static final int grey333 = 2131492912;
        public static final int grey6a = 2131492913;
        public static final int grey999 = 2131492914;
        public static final int greyaaa = 2131492915;
        public static final int greyeee = 2131492916;
        public static final int lightblue = 2131492923;
        public static final int lightyellow = 2131492924;
        public static final int listLine = 2131492926;
        public static final int main = 2131492928;
        public static final int mask = 2131492929;
        public static final int possible_result_points = 2131492971;
        public static final int product_text = 2131492981;
        public static final int red = 2131492982;
        public static final int result_points = 2131492983;
        public static final int result_view = 2131492984;
        public static final int roundColor_svprogresshuddefault = 2131492987;
        public static final int roundProgressColor_svprogresshuddefault = 2131492988;
        public static final int textColor_svprogresshuddefault_msg = 2131493001;
        public static final int transparent = 2131493004;
        public static final int viewfinder_laser = 2131493007;
        public static final int viewfinder_mask = 2131493008;
        public static final int waring_text = 2131493009;
        public static final int white = 2131493010;
        public static final int yellowgreen = 2131493015;
    }
    public static final class dimen {
        public static final int margintop_svprogresshuddefault_msg = 2131230792;
        public static final int padding_svprogresshuddefault = 2131230796;
        public static final int radius_svprogresshuddefault = 2131230797;
        public static final int size_image_bigloading = 2131230798;
        public static final int size_image_smallloading = 2131230799;
        public static final int size_minwidth_svprogresshuddefault = 2131230800;
        public static final int textSize_svprogresshuddefault_msg = 2131230801;
    }
    public static final class drawable {
        public static final int bg_overlay_gradient = 2130837608;
        public static final int bg_round_blue = 2130837609;
        public static final int bg_round_darkyellow = 2130837610;
        public static final int bg_svprogresshuddefault = 2130837612;
        public static final int com_ttshrk_view_scroll_picker_background = 2130837645;
        public static final int com_ttshrk_view_scroll_picker_bar = 2130837646;
        public static final int ic_product = 2130837676;
        public static final int ic_product_ad = 2130837677;
        public static final int ic_svstatus_error = 2130837681;
        public static final int ic_svstatus_info = 2130837682;
        public static final int ic_svstatus_loading = 2130837683;
        public static final int ic_svstatus_success = 2130837684;
        public static final int image_progress = 2130837717;
        public static final int loading = 2130837724;
        public static final int mm_title_act_btn = 2130837732;
        public static final int mm_title_act_btn_disable = 2130837733;
        public static final int mm_title_act_btn_focused = 2130837734;
        public static final int mm_title_act_btn_normal = 2130837735;
        public static final int mm_title_act_btn_pressed = 2130837736;
        public static final int mm_title_btn_focused = 2130837737;
        public static final int mm_title_btn_normal = 2130837738;
        public static final int mm_title_btn_pressed = 2130837739;
        public static final int mm_title_btn_right = 2130837740;
        public static final int tips_bg = 2130837782;
        public static final int wheel_bg = 2130837786;
    }
    public static final class id {
        public static final int FILL = 2131558439;
        public static final int STROKE = 2131558440;
        public static final int bithday_layout = 2131558498;
        public static final int cancel = 2131558499;
        public static final int circleProgressBar = 2131559317;
        public static final int day = 2131558503;
        public static final int ggImgs = 2131559313;
        public static final int ivBigLoading = 2131559315;
        public static final int ivItem = 2131558681;
        public static final int ivSmallLoading = 2131559316;
        public static final int llImgs = 2131559314;
        public static final int month = 2131558502;
        public static final int rlPlace = 2131558680;
        public static final int submit = 2131558500;
        public static final int sv_outmost_container = 2131558702;
        public static final int tips_icon = 2131559319;
        public static final int tips_loading_msg = 2131559321;
        public static final int tips_msg = 2131559320;
        public static final int tvMsg = 2131559318;
        public static final int year = 2131558501;
    }
    public static final class integer {
        public static final int svanimation_default_duration = 2131361797;
    }
    public static final class layout {
        public static final int birthday = 2130903067;
        public static final int item_img_wsitcher = 2130903103;
        public static final int layout_svprogresshud = 2130903117;
        public static final int view_img_switcher = 2130903230;
        public static final int view_svprogressdefault = 2130903231;
        public static final int view_tips = 2130903232;
        public static final int view_tips_loading = 2130903233;
    }
    public static final class string {
        public static final int OAUTH_AccessToken_ACCESS = 2131099668;
        public static final int OAUTH_AccessToken_ERROR = 2131099669;
        public static final int OAUTH_AccessToken_SXPIRED = 2131099670;
        public static final int OAUTH_ERROR = 2131099671;
        public static final int OAUTH_RequestToken_ACCESS = 2131099672;
        public static final int OAUTH_RequestToken_ERROR = 2131099673;
        public static final int Weibo_Message_LONG = 2131099674;
        public static final int Weibo_Message_NULL = 2131099675;
        public static final int Weibo_Share_Error = 2131099676;
        public static final int Weibo_Share_Repeat = 2131099677;
        public static final int Weibo_Share_Success = 2131099678;
        public static final int app_error = 2131099685;
        public static final int app_error_message = 2131099686;
        public static final int app_menu_surelogout = 2131099687;
        public static final int app_name = 2131099688;
        public static final int app_run_code_error = 2131099690;
        public static final int cancle = 2131099700;
        public static final int choose_image = 2131099707;
        public static final int clearwords = 2131099709;
        public static final int delete_blog = 2131099715;
        public static final int delete_image = 2131099716;
        public static final int delete_tweet = 2131099717;
        public static final int hint = 2131099723;
        public static final int http_exception_error = 2131099726;
        public static final int http_status_code_error = 2131099727;
        public static final int io_exception_error = 2131099730;
        public static final int load_empty = 2131099731;
        public static final int load_error = 2131099732;
        public static final int load_full = 2131099733;
        public static final int load_ing = 2131099734;
        public static final int load_more = 2131099735;
        public static final int msg_load_audio_fail = 2131099740;
        public static final int msg_load_image_fail = 2131099741;
        public static final int msg_load_is_null = 2131099742;
        public static final int msg_load_userface_fail = 2131099743;
        public static final int msg_loading = 2131099744;
        public static final int msg_login_email_error = 2131099745;
        public static final int msg_login_email_null = 2131099746;
        public static final int msg_login_error = 2131099747;
        public static final int msg_login_fail = 2131099748;
        public static final int msg_login_pwd_null = 2131099749;
        public static final int msg_login_success = 2131099750;
        public static final int msg_noaccess_delete = 2131099751;
        public static final int msg_read_detail_fail = 2131099752;
        public static final int network_not_connected = 2131099754;
        public static final int new_data_toast_message = 2131099755;
        public static final int new_data_toast_none = 2131099756;
        public static final int publishing = 2131099807;
        public static final int republish_tweet = 2131099837;
        public static final int select = 2131099844;
        public static final int share = 2131099861;
        public static final int sharing = 2131099862;
        public static final int sinalogin_check_account = 2131099863;
        public static final int sinalogin_check_pass = 2131099864;
        public static final int sinalogin_check_server = 2131099865;
        public static final int socket_exception_error = 2131099884;
        public static final int submit_report = 2131099958;
        public static final int sure = 2131099959;
        public static final int txt_nothing = 2131100082;
        public static final int xml_parser_failed = 2131100100;
    }
    public static final class style {
        public static final int AlertActivity_AlertStyle = 2131296390;
        public static final int MyDialogStyle = 2131296442;
    }
    public static final class styleable {
        public static final int CircleImageView_border_color = 1;
        public static final int CircleImageView_border_width = 0;
        public static final int[] CircleImageView = { 2130772117, 2130772118 };
        public static final int[] SVCircleProgressBar = { 2130772139, 2130772140, 2130772141, 2130772142, 2130772143 };
        public static final int SVCircleProgressBar_max = 3;
        public static final int SVCircleProgressBar_roundColor = 0;
        public static final int SVCircleProgressBar_roundProgressColor = 1;
        public static final int SVCircleProgressBar_roundWidth_ = 2;
        public static final int SVCircleProgressBar_style = 4;
        public static final int imageRoundAngle_roundHeight = 1;
        public static final int imageRoundAngle_roundWidth = 0;
        public static final int[] imageRoundAngle = { 2130772184, 2130772185 };
    }
}

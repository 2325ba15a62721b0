package com.minetia.counter;

public final class R {
    public static final class attr {
        /**  View attributes 
         */
        public static final int extra_fields = 0x7f010001;
        public static final int show_pictures = 0x7f010000;
        public static final int show_title_bar = 0x7f010002;
        public static final int title_text = 0x7f010003;
        public static final int title_bar_background = 0x7f010005;
        public static final int done_button_text = 0x7f010004;
        public static final int done_button_background = 0x7f010006;
        public static final int multi_select = 0x7f010007;
        public static final int radius_in_meters = 0x7f010008;
        public static final int results_limit = 0x7f010009;
        public static final int search_text = 0x7f01000a;
        public static final int show_search_box = 0x7f01000b;
        public static final int confirm_logout = 0x7f01000c;
        public static final int fetch_user_info = 0x7f01000d;
        public static final int login_text = 0x7f01000e;
        public static final int logout_text = 0x7f01000f;
        public static final int preset_size = 0x7f010010;
        public static final int is_cropped = 0x7f010011;
        public static final int numberPickerStyle = 0x7f010012;
        public static final int solidColor = 0x7f010013;
        public static final int selectionDivider = 0x7f010014;
        public static final int selectionDividerHeight = 0x7f010015;
        public static final int selectionDividersDistance = 0x7f010016;
        public static final int internalMinHeight = 0x7f010017;
        public static final int internalMaxHeight = 0x7f010018;
        public static final int internalMinWidth = 0x7f010019;
        public static final int internalMaxWidth = 0x7f01001a;
        public static final int internalLayout = 0x7f01001b;
        public static final int virtualButtonPressedDrawable = 0x7f01001c;
        public static final int sv_backgroundColor = 0x7f01001d;
        public static final int sv_detailTextColor = 0x7f01001e;
        public static final int sv_titleTextColor = 0x7f01001f;
        public static final int sv_buttonBackgroundColor = 0x7f010020;
        public static final int sv_buttonForegroundColor = 0x7f010021;
        public static final int sv_buttonText = 0x7f010022;
        public static final int sv_detailTextAppearance = 0x7f010023;
        public static final int sv_titleTextAppearance = 0x7f010024;
        public static final int sv_showcaseColor = 0x7f010025;
        public static final int showcaseViewStyle = 0x7f010026;
        public static final int minTextSize = 0x7f010028;
        public static final int autoScaleTextViewStyle = 0x7f010027;
    }

    public static final class bool {
        public static final int ga_autoActivityTracking = 0x7f0b0000;
        public static final int ga_reportUncaughtExceptions = 0x7f0b0001;
        public static final int widget = 0x7f0b0002;
    }

    public static final class color {
        public static final int com_facebook_picker_search_bar_background = 0x7f080000;
        public static final int com_facebook_picker_search_bar_text = 0x7f080001;
        public static final int com_facebook_blue = 0x7f080002;
        public static final int com_facebook_usersettingsfragment_connected_text_color = 0x7f080003;
        public static final int com_facebook_usersettingsfragment_connected_shadow_color = 0x7f080004;
        public static final int transparent = 0x7f080007;
        public static final int com_facebook_usersettingsfragment_not_connected_text_color = 0x7f080005;
        public static final int com_facebook_loginview_text_color = 0x7f080006;
        public static final int bg = 0x7f080008;
        public static final int grid_item_bg = 0x7f080009;
        public static final int grid_item_bg_focused = 0x7f08000a;
        public static final int grid_item_text_color = 0x7f08000b;
        public static final int grid_item_bg_focused_transparent = 0x7f08000c;
        public static final int raudona_pagrindine = 0x7f08000d;
        public static final int raudona_sviesesne = 0x7f08000f;
        public static final int gelsva_pagrindine = 0x7f080010;
        public static final int gelsva_focused = 0x7f080011;
        public static final int raudona_focused = 0x7f08000e;
        public static final int teksto = 0x7f080012;
        public static final int skaicius = 0x7f080013;
        public static final int raudona_focused_10 = 0x7f080014;
        public static final int raudona_focused_30 = 0x7f080015;
    }

    public static final class id {
        public static final int com_facebook_picker_title_bar_stub = 0x7f060042;
        public static final int com_facebook_picker_title_bar = 0x7f060043;
        public static final int com_facebook_picker_list_view = 0x7f060035;
        public static final int com_facebook_picker_activity_circle = 0x7f060036;
        public static final int com_facebook_login_activity_progress_bar = 0x7f060037;
        public static final int com_facebook_picker_row_activity_circle = 0x7f060038;
        public static final int com_facebook_picker_checkbox = 0x7f060039;
        public static final int com_facebook_picker_image = 0x7f06003a;
        public static final int com_facebook_picker_profile_pic_stub = 0x7f06003b;
        public static final int com_facebook_picker_title = 0x7f06003c;
        public static final int com_facebook_picker_checkbox_stub = 0x7f06003d;
        public static final int com_facebook_picker_list_section_header = 0x7f06003e;
        public static final int com_facebook_picker_top_bar = 0x7f06003f;
        public static final int com_facebook_picker_done_button = 0x7f060040;
        public static final int com_facebook_picker_divider = 0x7f060041;
        public static final int com_facebook_usersettingsfragment_logo_image = 0x7f060047;
        public static final int com_facebook_usersettingsfragment_profile_name = 0x7f060048;
        public static final int com_facebook_usersettingsfragment_login_button = 0x7f060049;
        public static final int com_facebook_search_bar_view = 0x7f060045;
        public static final int com_facebook_picker_search_text = 0x7f060046;
        public static final int picker_subtitle = 0x7f060044;
        public static final int linearLayout1 = 0x7f06004c;
        public static final int textView1 = 0x7f06004b;
        public static final int bg = 0x7f06004a;
        public static final int btnRemove = 0x7f06004d;
        public static final int textView2 = 0x7f060050;
        public static final int btnOkCancelContent = 0x7f060051;
        public static final int remove = 0x7f06004e;
        public static final int btnOkEdit = 0x7f060052;
        public static final int textOkEdit = 0x7f060053;
        public static final int textCancelEdit = 0x7f060055;
        public static final int btnCancelEdit = 0x7f060054;
        public static final int CaptureLayout = 0x7f060057;
        public static final int btnMoreMenuContent = 0x7f060058;
        public static final int LayoutCenter = 0x7f060059;
        public static final int editText = 0x7f06005b;
        public static final int btnSetDateEdit = 0x7f060056;
        public static final int text = 0x7f06005a;
        public static final int undoImage = 0x7f06005e;
        public static final int text6 = 0x7f06005c;
        public static final int btnReset = 0x7f06005d;
        public static final int more_menu = 0x7f060063;
        public static final int imageMoreMenu = 0x7f060062;
        public static final int btnMoreMenu = 0x7f060061;
        public static final int text3 = 0x7f060060;
        public static final int text2 = 0x7f06005f;
        public static final int intentListView = 0x7f060087;
        public static final int textIntent = 0x7f060065;
        public static final int imageIntent = 0x7f060064;
        public static final int open = 0x7f060066;
        public static final int openApp = 0x7f060067;
        public static final int authButton = 0x7f06006b;
        public static final int text8 = 0x7f060069;
        public static final int userlayout = 0x7f06006a;
        public static final int userPicture = 0x7f06006c;
        public static final int progress = 0x7f06006d;
        public static final int textUsername = 0x7f06006e;
        public static final int btnRestoreData = 0x7f06006f;
        public static final int textAboutSync = 0x7f060070;
        public static final int imageView3 = 0x7f060071;
        public static final int btnDelete = 0x7f060072;
        public static final int textDelete = 0x7f06004f;
        public static final int btnEdit = 0x7f060074;
        public static final int textEdit = 0x7f060075;
        public static final int btnShare = 0x7f060076;
        public static final int textShare = 0x7f060077;
        public static final int btnCalendar = 0x7f060078;
        public static final int textCalendar = 0x7f060079;
        public static final int btnStatistic = 0x7f06007a;
        public static final int textStatistic = 0x7f06007b;
        public static final int dayPicker = 0x7f06007e;
        public static final int monthPicker = 0x7f06007d;
        public static final int yearPicker = 0x7f06007c;
        public static final int text11 = 0x7f06007f;
        public static final int textDay = 0x7f060084;
        public static final int text10 = 0x7f060081;
        public static final int btnOk = 0x7f060080;
        public static final int np__numberpicker_input = 0x7f060082;
        public static final int view1 = 0x7f060083;
        public static final int textDay2 = 0x7f060086;
        public static final int view2 = 0x7f060085;
        public static final int listViewWidget = 0x7f060096;
        public static final int open1 = 0x7f060094;
        public static final int refresh = 0x7f060095;
        public static final int textTotal = 0x7f060090;
        public static final int textTotalNumber = 0x7f060091;
        public static final int textAverage = 0x7f06008c;
        public static final int textShortestNumber = 0x7f06008b;
        public static final int textAverageNumber = 0x7f06008d;
        public static final int textLongest = 0x7f060088;
        public static final int textLongestNumber = 0x7f060089;
        public static final int textStartedNumber = 0x7f06008f;
        public static final int textShortest = 0x7f06008a;
        public static final int textResetedNumber = 0x7f060093;
        public static final int textReseted = 0x7f060092;
        public static final int textStarted = 0x7f06008e;
        public static final int btnSetDate = 0x7f060019;
        public static final int textMonth = 0x7f060026;
        public static final int weekContent = 0x7f060027;
        public static final int week1 = 0x7f060028;
        public static final int week2 = 0x7f060029;
        public static final int week3 = 0x7f06002a;
        public static final int week4 = 0x7f06002b;
        public static final int week5 = 0x7f06002c;
        public static final int week6 = 0x7f06002d;
        public static final int btnBack = 0x7f060022;
        public static final int textBack = 0x7f060023;
        public static final int btnNext = 0x7f060025;
        public static final int textNextDate = 0x7f060034;
        public static final int textNext = 0x7f060033;
        public static final int imageView2 = 0x7f060032;
        public static final int btnStart = 0x7f060017;
        public static final int btnNextAction = 0x7f060031;
        public static final int btnPrevAction = 0x7f06002e;
        public static final int btnPrev = 0x7f060024;
        public static final int textPrevDate = 0x7f060030;
        public static final int textPrev = 0x7f06002f;
        public static final int invisible = 0x7f060021;
        public static final int btnSync = 0x7f060068;
        public static final int item = 0x7f060011;
        public static final int layout = 0x7f06001c;
        public static final int edit_text = 0x7f06001d;
        public static final int textSkaicius = 0x7f060020;
        public static final int textSkaiciusAdd = 0x7f06001e;
        public static final int text9 = 0x7f06001b;
        public static final int imageRodykle = 0x7f06001a;
        public static final int text5 = 0x7f060018;
        public static final int fragContent = 0x7f060015;
        public static final int parentLayout = 0x7f06000e;
        public static final int actionbarLayout = 0x7f06000f;
        public static final int mainLayout = 0x7f060010;
        public static final int drop_targetLayout = 0x7f060014;
        public static final int addLayout = 0x7f060013;
        public static final int staggeredGridView1 = 0x7f060012;
        public static final int btnAdd = 0x7f060009;
        public static final int btnCancel = 0x7f06000a;
        public static final int imageView1 = 0x7f06000b;
        public static final int text4 = 0x7f06000c;
        public static final int btnMenu = 0x7f06000d;
        public static final int dynamic_grid_wobble_tag = 0x7f060008;
        public static final int showcase_button = 0x7f060005;
        public static final int showcase_title_text = 0x7f060006;
        public static final int showcase_sub_text = 0x7f060007;
        public static final int small = 0x7f060000;
        public static final int normal = 0x7f060001;
        public static final int large = 0x7f060002;
        public static final int np__decrement = 0x7f060004;
        public static final int np__increment = 0x7f060003;
        public static final int datePickerContent = 0x7f060016;
        public static final int text7 = 0x7f06001f;
        public static final int textRemove = 0x7f060073;
    }

    public static final class anim {
        public static final int icon_jiggle = 0x7f040000;
        public static final int jiggle = 0x7f040001;
        public static final int shake = 0x7f040002;
        public static final int slide_in_bottom = 0x7f040003;
        public static final int slide_in_left = 0x7f040004;
        public static final int slide_in_right = 0x7f040005;
        public static final int slide_in_top = 0x7f040006;
        public static final int slide_out_bottom = 0x7f040007;
        public static final int slide_out_left = 0x7f040008;
        public static final int slide_out_right = 0x7f040009;
        public static final int slide_out_top = 0x7f04000a;
    }

    public static final class xml {
        public static final int widget_info = 0x7f050000;
    }

    public static final class style {
        public static final int com_facebook_loginview_default_style = 0x7f0a0000;
        public static final int com_facebook_loginview_silver_style = 0x7f0a0001;
        public static final int NPWidget = 0x7f0a0002;
        public static final int NPWidget_NumberPicker = 0x7f0a0003;
        public static final int NPWidget_Holo_NumberPicker = 0x7f0a0004;
        public static final int NPWidget_Holo_Light_NumberPicker = 0x7f0a0005;
        public static final int ShowcaseButton = 0x7f0a0006;
        public static final int ShowcaseView_Light = 0x7f0a0007;
        public static final int ShowcaseView = 0x7f0a0008;
        public static final int TextAppearance_ShowcaseView_Title = 0x7f0a0009;
        public static final int TextAppearance_ShowcaseView_Detail = 0x7f0a000a;
        public static final int TextAppearance_ShowcaseView_Title_Light = 0x7f0a000c;
        public static final int TextAppearance_ShowcaseView_Detail_Light = 0x7f0a000b;
        public static final int AppBaseTheme = 0x7f0a000d;
        public static final int AppTheme = 0x7f0a000e;
        public static final int SampleTheme_Light = 0x7f0a000f;
        public static final int Popup = 0x7f0a0010;
        public static final int btnRed = 0x7f0a0011;
    }

    public static final class styleable {
        /**  Attributes that can be used with a com_facebook_friend_picker_fragment.
         */
        public static final int com_facebook_friend_picker_fragment[] = { 0x7f010007 };
        public static final int com_facebook_friend_picker_fragment_multi_select = 0x0;
        /**  Attributes that can be used with a com_facebook_login_view.
         */
        public static final int com_facebook_login_view[] = { 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f };
        public static final int com_facebook_login_view_confirm_logout = 0x0;
        public static final int com_facebook_login_view_fetch_user_info = 0x1;
        public static final int com_facebook_login_view_login_text = 0x2;
        public static final int com_facebook_login_view_logout_text = 0x3;
        /**  Attributes that can be used with a com_facebook_picker_fragment.
         */
        public static final int com_facebook_picker_fragment[] = { 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006 };
        public static final int com_facebook_picker_fragment_show_pictures = 0x0;
        public static final int com_facebook_picker_fragment_extra_fields = 0x1;
        public static final int com_facebook_picker_fragment_show_title_bar = 0x2;
        public static final int com_facebook_picker_fragment_title_text = 0x3;
        public static final int com_facebook_picker_fragment_done_button_text = 0x4;
        public static final int com_facebook_picker_fragment_title_bar_background = 0x5;
        public static final int com_facebook_picker_fragment_done_button_background = 0x6;
        /**  Attributes that can be used with a com_facebook_place_picker_fragment.
         */
        public static final int com_facebook_place_picker_fragment[] = { 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b };
        public static final int com_facebook_place_picker_fragment_radius_in_meters = 0x0;
        public static final int com_facebook_place_picker_fragment_results_limit = 0x1;
        public static final int com_facebook_place_picker_fragment_search_text = 0x2;
        public static final int com_facebook_place_picker_fragment_show_search_box = 0x3;
        /**  Attributes that can be used with a com_facebook_profile_picture_view.
         */
        public static final int com_facebook_profile_picture_view[] = { 0x7f010010, 0x7f010011 };
        public static final int com_facebook_profile_picture_view_preset_size = 0x0;
        public static final int com_facebook_profile_picture_view_is_cropped = 0x1;
        /**  Attributes that can be used with a NumberPicker.
         */
        public static final int NumberPicker[] = { 0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c };
        public static final int NumberPicker_solidColor = 0x0;
        public static final int NumberPicker_selectionDivider = 0x1;
        public static final int NumberPicker_selectionDividerHeight = 0x2;
        public static final int NumberPicker_selectionDividersDistance = 0x3;
        public static final int NumberPicker_internalMinHeight = 0x4;
        public static final int NumberPicker_internalMaxHeight = 0x5;
        public static final int NumberPicker_internalMinWidth = 0x6;
        public static final int NumberPicker_internalMaxWidth = 0x7;
        public static final int NumberPicker_internalLayout = 0x8;
        public static final int NumberPicker_virtualButtonPressedDrawable = 0x9;
        /**  Attributes that can be used with a ShowcaseView.
         */
        public static final int ShowcaseView[] = { 0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024, 0x7f010025 };
        public static final int ShowcaseView_sv_backgroundColor = 0x0;
        public static final int ShowcaseView_sv_detailTextColor = 0x1;
        public static final int ShowcaseView_sv_titleTextColor = 0x2;
        public static final int ShowcaseView_sv_buttonBackgroundColor = 0x3;
        public static final int ShowcaseView_sv_buttonForegroundColor = 0x4;
        public static final int ShowcaseView_sv_buttonText = 0x5;
        public static final int ShowcaseView_sv_detailTextAppearance = 0x6;
        public static final int ShowcaseView_sv_titleTextAppearance = 0x7;
        public static final int ShowcaseView_sv_showcaseColor = 0x8;
        /**  Attributes that can be used with a AutoScaleTextView.
         */
        public static final int AutoScaleTextView[] = { 0x7f010028 };
        public static final int AutoScaleTextView_minTextSize = 0x0;
        /**  Attributes that can be used with a CustomTheme.
         */
        public static final int CustomTheme[] = { 0x7f010026 };
        public static final int CustomTheme_showcaseViewStyle = 0x0;
    }

    public static final class dimen {
        public static final int com_facebook_picker_place_image_size = 0x7f070000;
        public static final int com_facebook_picker_divider_width = 0x7f070001;
        public static final int com_facebook_usersettingsfragment_profile_picture_width = 0x7f070002;
        public static final int com_facebook_usersettingsfragment_profile_picture_height = 0x7f070003;
        public static final int com_facebook_loginview_padding_left = 0x7f070004;
        public static final int com_facebook_loginview_padding_right = 0x7f070005;
        public static final int com_facebook_loginview_padding_top = 0x7f070006;
        public static final int com_facebook_loginview_padding_bottom = 0x7f070007;
        public static final int com_facebook_loginview_compound_drawable_padding = 0x7f070008;
        public static final int com_facebook_loginview_text_size = 0x7f070009;
        public static final int com_facebook_profilepictureview_preset_size_small = 0x7f07000a;
        public static final int com_facebook_profilepictureview_preset_size_normal = 0x7f07000b;
        public static final int com_facebook_profilepictureview_preset_size_large = 0x7f07000c;
        public static final int activity_horizontal_margin = 0x7f07000d;
        public static final int activity_vertical_margin = 0x7f07000e;
    }

    public static final class string {
        public static final int com_facebook_choose_friends = 0x7f09000f;
        public static final int com_facebook_nearby = 0x7f090010;
        public static final int com_facebook_loading = 0x7f090011;
        public static final int com_facebook_internet_permission_error_title = 0x7f090012;
        public static final int com_facebook_internet_permission_error_message = 0x7f090013;
        public static final int com_facebook_requesterror_web_login = 0x7f090014;
        public static final int com_facebook_requesterror_relogin = 0x7f090015;
        public static final int com_facebook_requesterror_password_changed = 0x7f090016;
        public static final int com_facebook_requesterror_reconnect = 0x7f090017;
        public static final int com_facebook_requesterror_permissions = 0x7f090018;
        public static final int com_facebook_loginview_log_in_button = 0x7f090002;
        public static final int com_facebook_loginview_log_out_button = 0x7f090001;
        public static final int com_facebook_loginview_logged_in_as = 0x7f090003;
        public static final int com_facebook_loginview_logged_in_using_facebook = 0x7f090004;
        public static final int com_facebook_loginview_log_out_action = 0x7f090005;
        public static final int com_facebook_loginview_cancel_action = 0x7f090006;
        public static final int com_facebook_logo_content_description = 0x7f090007;
        public static final int com_facebook_usersettingsfragment_log_in_button = 0x7f090008;
        public static final int com_facebook_usersettingsfragment_logged_in = 0x7f090009;
        public static final int com_facebook_usersettingsfragment_not_logged_in = 0x7f09000a;
        public static final int com_facebook_placepicker_subtitle_format = 0x7f09000b;
        public static final int com_facebook_placepicker_subtitle_catetory_only_format = 0x7f09000c;
        public static final int com_facebook_placepicker_subtitle_were_here_only_format = 0x7f09000d;
        public static final int com_facebook_picker_done_button_text = 0x7f09000e;
        public static final int com_facebook_dialogloginactivity_ok_button = 0x7f090000;
        public static final int title_activity_statistic = 0x7f090037;
        public static final int back = 0x7f09003a;
        public static final int calendar = 0x7f09003b;
        public static final int statistic = 0x7f09003c;
        public static final int share = 0x7f09003d;
        public static final int refresh = 0x7f09003f;
        public static final int edit = 0x7f09003e;
        public static final int longest = 0x7f090040;
        public static final int shortest = 0x7f090041;
        public static final int average = 0x7f090042;
        public static final int total = 0x7f090044;
        public static final int started = 0x7f090043;
        public static final int reseted = 0x7f090045;
        public static final int prev_end = 0x7f090047;
        public static final int next_reseted = 0x7f090049;
        public static final int next_created = 0x7f090048;
        public static final int next_end = 0x7f09004a;
        public static final int prev_reseted = 0x7f09004b;
        public static final int cantRemove = 0x7f090033;
        public static final int ops = 0x7f09002b;
        public static final int onInternet = 0x7f09002e;
        public static final int ok = 0x7f090019;
        public static final int prev_created = 0x7f09004c;
        public static final int cantSelectFuture = 0x7f09004e;
        public static final int times = 0x7f090046;
        public static final int app_name = 0x7f09001c;
        public static final int action_settings = 0x7f090038;
        public static final int title_activity_login = 0x7f09001f;
        public static final int onInternetToGetData = 0x7f090030;
        public static final int loginWithFbToGetData = 0x7f090031;
        public static final int login = 0x7f09002f;
        public static final int cantReset = 0x7f090032;
        public static final int aboutSync = 0x7f090034;
        public static final int dataSync = 0x7f090024;
        public static final int app_id = 0x7f090020;
        public static final int hello_world = 0x7f09001e;
        public static final int beginCounting = 0x7f090029;
        public static final int resetCounting = 0x7f09002a;
        public static final int cantGet = 0x7f09004d;
        public static final int delete = 0x7f090035;
        public static final int ga_trackingId = 0x7f09001b;
        public static final int logOut = 0x7f09001d;
        public static final int removeItem = 0x7f09001a;
        public static final int undo = 0x7f09002c;
        public static final int restoreData = 0x7f090022;
        public static final int delete_item = 0x7f090021;
        public static final int delete_counter = 0x7f09002d;
        public static final int sinceIGotThisApp = 0x7f090025;
        public static final int sinceI = 0x7f090026;
        public static final int sinceI2 = 0x7f090027;
        public static final int days = 0x7f090028;
        public static final int cancel = 0x7f090036;
        public static final int pushToServer = 0x7f090023;
        public static final int setDate = 0x7f090039;
    }

    public static final class array {
        public static final int months = 0x7f0c0000;
        public static final int months_su_linksniu = 0x7f0c0001;
    }

    public static final class drawable {
        public static final int action_bar_btn_state = 0x7f020000;
        public static final int assetsadd = 0x7f020001;
        public static final int assetsdate__created = 0x7f020002;
        public static final int assetsdate__empty = 0x7f020003;
        public static final int assetsdate__ok = 0x7f020004;
        public static final int assetsdate__precreated = 0x7f020005;
        public static final int assetsdate__reset = 0x7f020006;
        public static final int assetsdelete = 0x7f020007;
        public static final int assetsedit = 0x7f020008;
        public static final int assetsfb = 0x7f020009;
        public static final int assetslogo = 0x7f02000a;
        public static final int assetsmenu__close = 0x7f02000b;
        public static final int assetsmenu__open = 0x7f02000c;
        public static final int assetsnext = 0x7f02000d;
        public static final int assetsnext__date = 0x7f02000e;
        public static final int assetsprev_date = 0x7f02000f;
        public static final int assetsprevious = 0x7f020010;
        public static final int assetssettings = 0x7f020011;
        public static final int assetsshare = 0x7f020012;
        public static final int assetsstats = 0x7f020013;
        public static final int assetssync__arrow = 0x7f020014;
        public static final int assetssync__cloud = 0x7f020015;
        public static final int assetsundo = 0x7f020016;
        public static final int btn_cling_normal = 0x7f020017;
        public static final int btn_cling_pressed = 0x7f020018;
        public static final int btn_more_menu_state = 0x7f020019;
        public static final int btn_refresh_state = 0x7f02001a;
        public static final int btn_reset_state = 0x7f02001b;
        public static final int btn_reset_state_2 = 0x7f02001c;
        public static final int cling = 0x7f02001d;
        public static final int cling_bleached = 0x7f02001e;
        public static final int cling_button_bg = 0x7f02001f;
        public static final int com_facebook_button_blue = 0x7f020020;
        public static final int com_facebook_button_blue_focused = 0x7f020021;
        public static final int com_facebook_button_blue_normal = 0x7f020022;
        public static final int com_facebook_button_blue_pressed = 0x7f020023;
        public static final int com_facebook_button_check = 0x7f020024;
        public static final int com_facebook_button_check_off = 0x7f020025;
        public static final int com_facebook_button_check_on = 0x7f020026;
        public static final int com_facebook_button_grey_focused = 0x7f020027;
        public static final int com_facebook_button_grey_normal = 0x7f020028;
        public static final int com_facebook_button_grey_pressed = 0x7f020029;
        public static final int com_facebook_close = 0x7f02002a;
        public static final int com_facebook_inverse_icon = 0x7f02002b;
        public static final int com_facebook_list_divider = 0x7f02002c;
        public static final int com_facebook_list_section_header_background = 0x7f02002d;
        public static final int com_facebook_loginbutton_silver = 0x7f02002e;
        public static final int com_facebook_logo = 0x7f02002f;
        public static final int com_facebook_picker_default_separator_color = 0x7f020058;
        public static final int com_facebook_picker_item_background = 0x7f020030;
        public static final int com_facebook_picker_list_focused = 0x7f020031;
        public static final int com_facebook_picker_list_longpressed = 0x7f020032;
        public static final int com_facebook_picker_list_pressed = 0x7f020033;
        public static final int com_facebook_picker_list_selector = 0x7f020034;
        public static final int com_facebook_picker_list_selector_background_transition = 0x7f020035;
        public static final int com_facebook_picker_list_selector_disabled = 0x7f020036;
        public static final int com_facebook_picker_magnifier = 0x7f020037;
        public static final int com_facebook_picker_top_button = 0x7f020038;
        public static final int com_facebook_place_default_icon = 0x7f020039;
        public static final int com_facebook_profile_default_icon = 0x7f02003a;
        public static final int com_facebook_profile_picture_blank_portrait = 0x7f02003b;
        public static final int com_facebook_profile_picture_blank_square = 0x7f02003c;
        public static final int com_facebook_top_background = 0x7f02003d;
        public static final int com_facebook_top_button = 0x7f02003e;
        public static final int com_facebook_usersettingsfragment_background_gradient = 0x7f02003f;
        public static final int content_discard = 0x7f020040;
        public static final int created_reseted = 0x7f020041;
        public static final int edittext_state = 0x7f020042;
        public static final int grid_item_bg_state = 0x7f020043;
        public static final int hand = 0x7f020044;
        public static final int ic_launccher = 0x7f020045;
        public static final int ic_launcher = 0x7f020046;
        public static final int icon_delete = 0x7f020047;
        public static final int invisible_bg = 0x7f020048;
        public static final int item_background_holo_dark = 0x7f020049;
        public static final int item_background_holo_light = 0x7f02004a;
        public static final int list_focused_holo = 0x7f02004b;
        public static final int list_longpressed_holo = 0x7f02004c;
        public static final int list_pressed_holo_dark = 0x7f02004d;
        public static final int list_pressed_holo_light = 0x7f02004e;
        public static final int list_selector_background_transition_holo_dark = 0x7f02004f;
        public static final int list_selector_background_transition_holo_light = 0x7f020050;
        public static final int list_selector_disabled_holo_dark = 0x7f020051;
        public static final int list_selector_disabled_holo_light = 0x7f020052;
        public static final int np_numberpicker_selection_divider = 0x7f020053;
        public static final int popup_bg = 0x7f020054;
        public static final int refresh = 0x7f020055;
        public static final int shape = 0x7f020056;
        public static final int shape_drop_target = 0x7f020057;
    }

    public static final class layout {
        public static final int actionbar = 0x7f030000;
        public static final int activity_main = 0x7f030001;
        public static final int add_layout = 0x7f030002;
        public static final int calendar_fragment = 0x7f030003;
        public static final int com_facebook_friendpickerfragment = 0x7f030004;
        public static final int com_facebook_login_activity_layout = 0x7f030005;
        public static final int com_facebook_picker_activity_circle_row = 0x7f030006;
        public static final int com_facebook_picker_checkbox = 0x7f030007;
        public static final int com_facebook_picker_image = 0x7f030008;
        public static final int com_facebook_picker_list_row = 0x7f030009;
        public static final int com_facebook_picker_list_section_header = 0x7f03000a;
        public static final int com_facebook_picker_search_box = 0x7f03000b;
        public static final int com_facebook_picker_title_bar = 0x7f03000c;
        public static final int com_facebook_picker_title_bar_stub = 0x7f03000d;
        public static final int com_facebook_placepickerfragment = 0x7f03000e;
        public static final int com_facebook_placepickerfragment_list_row = 0x7f03000f;
        public static final int com_facebook_search_bar_layout = 0x7f030010;
        public static final int com_facebook_usersettingsfragment = 0x7f030011;
        public static final int delete_popup = 0x7f030012;
        public static final int drop_target = 0x7f030013;
        public static final int handy = 0x7f030014;
        public static final int item_list = 0x7f030015;
        public static final int item_list_expand = 0x7f030016;
        public static final int item_list_intent = 0x7f030017;
        public static final int item_list_widget = 0x7f030018;
        public static final int menu_fragment = 0x7f030019;
        public static final int menu_item = 0x7f03001a;
        public static final int more_menu_layout = 0x7f03001b;
        public static final int native_date_picker = 0x7f03001c;
        public static final int number_picker_with_selector_wheel = 0x7f03001d;
        public static final int one_calendar_item = 0x7f03001e;
        public static final int share_fragment = 0x7f03001f;
        public static final int showcase_button = 0x7f030020;
        public static final int statistic_fragment = 0x7f030021;
        public static final int widget_layout = 0x7f030022;
    }
}

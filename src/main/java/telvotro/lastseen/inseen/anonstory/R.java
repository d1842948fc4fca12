package telvotro.lastseen.inseen.anonstory;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int anim_popup = 2130771980;
        public static int left_to_right = 2130771998;

        private anim() {
        }
    }

    public static final class attr {
        public static int progressCount = 2130904020;

        private attr() {
        }
    }

    public static final class color {
        public static int bakground_two = 2131034145;
        public static int bg_grey = 2131034146;
        public static int black = 2131034147;
        public static int border = 2131034148;
        public static int border_transparent = 2131034149;
        public static int colorMarketItem = 2131034166;
        public static int color_text_dark = 2131034167;
        public static int color_transparent = 2131034168;
        public static int first_page_background = 2131034226;
        public static int gradient_one = 2131034229;
        public static int gradient_three = 2131034230;
        public static int gradient_two = 2131034231;
        public static int gray_scale = 2131034232;
        public static int grey_one = 2131034233;
        public static int grey_two = 2131034234;
        public static int new_green = 2131034889;
        public static int new_grey = 2131034890;
        public static int new_purple = 2131034891;
        public static int new_red = 2131034892;
        public static int orangeTrans = 2131034897;
        public static int other_text = 2131034898;
        public static int progress_max_active = 2131034907;
        public static int progress_primary = 2131034908;
        public static int progress_secondary = 2131034909;
        public static int purple_200 = 2131034910;
        public static int purple_500 = 2131034911;
        public static int purple_700 = 2131034912;
        public static int red_500 = 2131034913;
        public static int secondary_text = 2131034916;
        public static int teal_200 = 2131034928;
        public static int teal_700 = 2131034929;
        public static int third_text = 2131034930;
        public static int transparentText = 2131034933;
        public static int white = 2131034937;

        private color() {
        }
    }

    public static final class dimen {
        public static int appbar_padding_top = 2131099729;
        public static int progress_bar_height = 2131100439;
        public static int spacing_large = 2131100440;
        public static int spacing_medium = 2131100441;
        public static int spacing_middle = 2131100442;
        public static int spacing_mlarge = 2131100443;
        public static int spacing_mxlarge = 2131100444;
        public static int spacing_small = 2131100445;
        public static int spacing_smlarge = 2131100446;
        public static int spacing_xlarge = 2131100447;
        public static int spacing_xmedium = 2131100448;
        public static int spacing_xmlarge = 2131100449;
        public static int spacing_xsmall = 2131100450;
        public static int spacing_xxlarge = 2131100451;
        public static int spacing_xxxlarge = 2131100452;
        public static int unit_10_dp = 2131100465;
        public static int unit_12_dp = 2131100466;
        public static int unit_14_dp = 2131100467;
        public static int unit_16_sp = 2131100468;
        public static int unit_18_sp = 2131100469;
        public static int unit_20_dp = 2131100470;
        public static int unit_2_dp = 2131100471;
        public static int unit_30_dp = 2131100472;
        public static int unit_40_dp = 2131100473;
        public static int unit_4_dp = 2131100474;
        public static int unit_50_dp = 2131100475;
        public static int unit_5_dp = 2131100476;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int avatar_photo = 2131165307;
        public static int back = 2131165310;
        public static int background_paywall_item = 2131165311;
        public static int button_background = 2131165320;
        public static int chat = 2131165321;
        public static int chattwo = 2131165322;
        public static int check = 2131165323;
        public static int check_useer_background_two = 2131165324;
        public static int check_user_background = 2131165325;
        public static int close = 2131165326;
        public static int close_two = 2131165327;
        public static int default_button = 2131165347;
        public static int default_profile_photo = 2131165348;
        public static int dialog_background = 2131165354;
        public static int empty = 2131165356;
        public static int first_page_bg = 2131165357;
        public static int first_page_shadow = 2131165358;
        public static int follow = 2131165359;
        public static int galleryicon = 2131165360;
        public static int gift = 2131165361;
        public static int gradient_background_two = 2131165364;
        public static int gradient_button = 2131165365;
        public static int gradient_discount = 2131165366;
        public static int graph = 2131165367;
        public static int grid_background = 2131165368;
        public static int highlight_blur = 2131165369;
        public static int highlighticon = 2131165370;
        public static int history = 2131165371;
        public static int home = 2131165372;
        public static int ic_done_white_24dp = 2131165378;
        public static int ic_launcher_background = 2131165382;
        public static int ic_launcher_foreground = 2131165383;
        public static int ic_near_me = 2131165391;
        public static int icon_lock = 2131165394;
        public static int icon_new = 2131165395;
        public static int image1 = 2131165396;
        public static int image10 = 2131165397;
        public static int image11 = 2131165398;
        public static int image12 = 2131165399;
        public static int image13 = 2131165400;
        public static int image14 = 2131165401;
        public static int image15 = 2131165402;
        public static int image16 = 2131165403;
        public static int image17 = 2131165404;
        public static int image18 = 2131165405;
        public static int image19 = 2131165406;
        public static int image2 = 2131165407;
        public static int image20 = 2131165408;
        public static int image21 = 2131165409;
        public static int image22 = 2131165410;
        public static int image23 = 2131165411;
        public static int image24 = 2131165412;
        public static int image25 = 2131165413;
        public static int image26 = 2131165414;
        public static int image27 = 2131165415;
        public static int image28 = 2131165416;
        public static int image29 = 2131165417;
        public static int image3 = 2131165418;
        public static int image30 = 2131165419;
        public static int image31 = 2131165420;
        public static int image32 = 2131165421;
        public static int image33 = 2131165422;
        public static int image34 = 2131165423;
        public static int image35 = 2131165424;
        public static int image36 = 2131165425;
        public static int image37 = 2131165426;
        public static int image38 = 2131165427;
        public static int image39 = 2131165428;
        public static int image4 = 2131165429;
        public static int image40 = 2131165430;
        public static int image41 = 2131165431;
        public static int image42 = 2131165432;
        public static int image43 = 2131165433;
        public static int image5 = 2131165434;
        public static int image6 = 2131165435;
        public static int image7 = 2131165436;
        public static int image8 = 2131165437;
        public static int image9 = 2131165438;
        public static int imageicon = 2131165439;
        public static int img = 2131165440;
        public static int img_1 = 2131165441;
        public static int inco = 2131165442;
        public static int info_dialog = 2131165443;
        public static int lastactivityicon = 2131165444;
        public static int limited_50 = 2131165445;
        public static int limited_icon = 2131165446;
        public static int line = 2131165447;
        public static int linetwo = 2131165448;
        public static int list_default = 2131165449;
        public static int logo_title = 2131165450;
        public static int mention = 2131165472;
        public static int menu = 2131165473;
        public static int other_background = 2131165526;
        public static int padlock = 2131165527;
        public static int paywall_background_item = 2131165528;
        public static int paywall_badge = 2131165529;
        public static int paywall_button = 2131165530;
        public static int paywall_four = 2131165531;
        public static int paywall_icon1 = 2131165532;
        public static int paywall_icon3 = 2131165533;
        public static int paywall_icon4 = 2131165534;
        public static int paywall_item1 = 2131165535;
        public static int paywall_item2 = 2131165536;
        public static int paywall_item3 = 2131165537;
        public static int paywall_item4 = 2131165538;
        public static int paywall_item_back_four = 2131165539;
        public static int paywall_item_back_one = 2131165540;
        public static int paywall_item_back_three = 2131165541;
        public static int paywall_item_back_two = 2131165542;
        public static int paywall_item_background_two = 2131165543;
        public static int paywall_item_not_selected = 2131165544;
        public static int paywall_item_selected = 2131165545;
        public static int paywall_one = 2131165546;
        public static int paywall_three = 2131165547;
        public static int paywall_two = 2131165548;
        public static int play = 2131165549;
        public static int post_blur = 2131165550;
        public static int post_one = 2131165551;
        public static int privacy = 2131165552;
        public static int profilezoom = 2131165553;
        public static int reload_background = 2131165554;
        public static int search_background = 2131165555;
        public static int shadow = 2131165556;
        public static int shine_effect = 2131165557;
        public static int statistics = 2131165560;
        public static int story_blur = 2131165561;
        public static int story_one = 2131165562;
        public static int storyicon = 2131165563;
        public static int test = 2131165564;
        public static int text_cursor = 2131165566;
        public static int transparent_button_background = 2131165570;
        public static int user = 2131165571;
        public static int verified = 2131165572;
        public static int visible = 2131165573;

        private drawable() {
        }
    }

    public static final class font {
        public static int brand = 2131230720;
        public static int poppinsblack = 2131230721;
        public static int poppinsbold = 2131230722;
        public static int poppinsextrabold = 2131230723;
        public static int poppinsextralight = 2131230724;
        public static int poppinslight = 2131230725;
        public static int poppinsmedium = 2131230726;
        public static int poppinsregular = 2131230727;
        public static int poppinssemibold = 2131230728;
        public static int poppinsthin = 2131230729;

        private font() {
        }
    }

    public static final class id {
        public static int addAccount = 2131296332;
        public static int adsDownload = 2131296335;
        public static int appDescription = 2131296346;
        public static int appName = 2131296347;
        public static int appNameImg = 2131296348;
        public static int appNameImgTwo = 2131296349;
        public static int averageCountOfCommentsText = 2131296358;
        public static int averageCountOfLikesText = 2131296359;
        public static int averageTimeBetweenPostsText = 2131296360;
        public static int back_button = 2131296361;
        public static int back_progress = 2131296362;
        public static int basic_information = 2131296365;
        public static int baslik = 2131296366;
        public static int be_premium = 2131296367;
        public static int bioText = 2131296371;
        public static int bio_information = 2131296372;
        public static int blur_image = 2131296374;
        public static int bottomBar = 2131296376;
        public static int bottomText = 2131296377;
        public static int buttonTxt = 2131296391;
        public static int cancel_button = 2131296395;
        public static int cancel_user = 2131296396;
        public static int cancel_user_text = 2131296397;
        public static int cardMonthly = 2131296398;
        public static int cardWeekly = 2131296399;
        public static int change_profile = 2131296409;
        public static int change_user = 2131296410;
        public static int close = 2131296419;
        public static int close_button = 2131296420;
        public static int commentsCountText = 2131296423;
        public static int confirm_button_text = 2131296427;
        public static int contact_phone_number_text = 2131296430;
        public static int default_image = 2131296450;
        public static int desc = 2131296453;
        public static int dialog_description = 2131296460;
        public static int dialog_title = 2131296461;
        public static int dots_indicator = 2131296471;
        public static int downloadAds = 2131296472;
        public static int download_button = 2131296473;
        public static int download_full = 2131296474;
        public static int empty_image = 2131296492;
        public static int enterUsernameLyt = 2131296499;
        public static int fast = 2131296504;
        public static int firstTools = 2131296509;
        public static int fistPageTitle = 2131296510;
        public static int followersCount = 2131296519;
        public static int followingCount = 2131296520;
        public static int fourthTools = 2131296522;
        public static int fragmentHolder = 2131296523;
        public static int front_progress = 2131296525;
        public static int full_name_text = 2131296527;
        public static int getButton = 2131296529;
        public static int give_feedback = 2131296532;
        public static int goAllowBtn = 2131296534;
        public static int goButton = 2131296535;
        public static int goPremButton = 2131296536;
        public static int goPremium = 2131296537;
        public static int goPremiumButton = 2131296538;
        public static int go_closed_button = 2131296539;
        public static int go_menu = 2131296540;
        public static int go_premium_button = 2131296541;
        public static int go_review_button = 2131296542;
        public static int highlight_photo = 2131296553;
        public static int highlight_text = 2131296554;
        public static int hikaye_image = 2131296555;
        public static int homeTitle = 2131296558;
        public static int image = 2131296567;
        public static int imageButtonClose = 2131296568;
        public static int image_blr = 2131296569;
        public static int imgClose = 2131296570;
        public static int improve_text = 2131296572;
        public static int is_business_text = 2131296579;
        public static int is_new_text = 2131296580;
        public static int is_private_text = 2131296582;
        public static int is_verified_image = 2131296583;
        public static int is_video = 2131296584;
        public static int item0 = 2131296586;
        public static int item1 = 2131296587;
        public static int item12 = 2131296588;
        public static int item123 = 2131296589;
        public static int item13 = 2131296590;
        public static int item2 = 2131296591;
        public static int itemPrice = 2131296592;
        public static int itemText = 2131296593;
        public static int itemTitle = 2131296594;
        public static int item_activities = 2131296595;
        public static int item_description = 2131296596;
        public static int item_image = 2131296597;
        public static int item_information = 2131296598;
        public static int item_new = 2131296599;
        public static int item_photo = 2131296600;
        public static int item_title = 2131296601;
        public static int last_seen_info = 2131296606;
        public static int last_text = 2131296607;
        public static int layoutFeatures = 2131296609;
        public static int likesCountText = 2131296615;
        public static int list_activities = 2131296620;
        public static int load_full_hd = 2131296622;
        public static int loadingLottie = 2131296623;
        public static int lottie = 2131296624;
        public static int max_progress = 2131296652;
        public static int monthlyPrice = 2131296663;
        public static int nameText = 2131296689;
        public static int name_information = 2131296690;
        public static int numeric_information = 2131296711;
        public static int offlineText = 2131296713;
        public static int ok_button = 2131296717;
        public static int onlineText = 2131296720;
        public static int ort_aktif = 2131296735;
        public static int other_details = 2131296741;
        public static int other_photo = 2131296742;
        public static int paywallTitle = 2131296755;
        public static int percentOfFollowersWhoCommentsText = 2131296758;
        public static int percentOfFollowersWhoLikesText = 2131296759;
        public static int postCount = 2131296763;
        public static int post_image = 2131296765;
        public static int post_title = 2131296766;
        public static int post_type = 2131296767;
        public static int premiumDonwload = 2131296768;
        public static int premiumItem = 2131296769;
        public static int premiumLyt = 2131296770;
        public static int priceText = 2131296772;
        public static int privacy_profile = 2131296773;
        public static int profileInfo = 2131296774;
        public static int profilePhoto = 2131296775;
        public static int profilePhotos = 2131296776;
        public static int profile_details = 2131296777;
        public static int profile_photo = 2131296778;
        public static int public_email_text = 2131296781;
        public static int relative = 2131296785;
        public static int reload_lyt = 2131296786;
        public static int restore_purcashe = 2131296789;
        public static int reverse = 2131296790;
        public static int secondTools = 2131296819;
        public static int see_more_button = 2131296820;
        public static int selectGridView = 2131296821;
        public static int selectItemOneOne = 2131296822;
        public static int selectItemOneTwo = 2131296823;
        public static int selectItemTwoOne = 2131296824;
        public static int selectItemTwoTwo = 2131296825;
        public static int selectUserButton = 2131296826;
        public static int selectUserLinearLyt = 2131296827;
        public static int servera = 2131296831;
        public static int servers = 2131296832;
        public static int seversa_name = 2131296833;
        public static int severss_name = 2131296834;
        public static int shadow = 2131296835;
        public static int shine = 2131296838;
        public static int show_highlight = 2131296843;
        public static int show_last_activities = 2131296844;
        public static int show_post = 2131296845;
        public static int show_statistics = 2131296846;
        public static int show_story = 2131296847;
        public static int skip = 2131296849;
        public static int statistic_one = 2131296878;
        public static int statistic_two = 2131296879;
        public static int stories = 2131296882;
        public static int test_image = 2131296901;
        public static int test_text = 2131296902;
        public static int textViewTitle = 2131296910;
        public static int thirdTool = 2131296920;
        public static int title = 2131296922;
        public static int title_image = 2131296924;
        public static int title_text = 2131296926;
        public static int title_text_two = 2131296927;
        public static int title_text_two_view = 2131296928;
        public static int title_view = 2131296929;
        public static int toolLyt = 2131296934;
        public static int toolbar = 2131296935;
        public static int totalPrice = 2131296941;
        public static int totalText = 2131296942;
        public static int type = 2131296952;
        public static int type_icon = 2131296953;
        public static int type_image = 2131296954;
        public static int userVerifed = 2131296960;
        public static int user_category_text = 2131296961;
        public static int usernameText = 2131296962;
        public static int username_text = 2131296963;
        public static int videoView = 2131296965;
        public static int view_pager = 2131296967;
        public static int views = 2131296973;
        public static int warning = 2131296976;
        public static int weeklyPrice = 2131296977;
        public static int zoom_image_view = 2131296990;
        public static int özellik = 2131296991;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_check = 2131492892;
        public static int activity_first_page = 2131492893;
        public static int activity_highlightlist = 2131492894;
        public static int activity_last_activities = 2131492895;
        public static int activity_main = 2131492896;
        public static int activity_paywall = 2131492897;
        public static int activity_paywall_dialog = 2131492898;
        public static int activity_paywall_five = 2131492899;
        public static int activity_paywall_four = 2131492900;
        public static int activity_paywall_three = 2131492901;
        public static int activity_paywall_two = 2131492902;
        public static int activity_postlist = 2131492903;
        public static int activity_profile = 2131492904;
        public static int activity_show_another = 2131492905;
        public static int activity_start = 2131492906;
        public static int activity_stats = 2131492907;
        public static int activity_storylist = 2131492908;
        public static int activity_storyview = 2131492909;
        public static int activity_test = 2131492910;
        public static int dialog_loading = 2131492930;
        public static int dialog_notification = 2131492931;
        public static int dialog_permission = 2131492932;
        public static int dialog_post_view = 2131492933;
        public static int dialog_private = 2131492934;
        public static int dialog_review = 2131492935;
        public static int dialog_unlock = 2131492936;
        public static int highlight_item = 2131492938;
        public static int hikaye_item = 2131492939;
        public static int hikayeler_activity = 2131492940;
        public static int home_fragment = 2131492941;
        public static int item_activities = 2131492942;
        public static int pausable_progress = 2131493011;
        public static int post_item = 2131493012;
        public static int profile_photo_activity = 2131493013;
        public static int viewpager_item = 2131493020;

        private layout() {
        }
    }

    public static final class menu {
        public static int bottom_menu = 2131623936;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131689472;
        public static int ic_launcher_foreground = 2131689473;
        public static int ic_launcher_round = 2131689474;

        private mipmap() {
        }
    }

    public static final class string {
        public static int a_k = 2131886080;
        public static int allow = 2131886108;
        public static int app_id = 2131886110;
        public static int app_name = 2131886111;
        public static int ba_ar_l_art_k_premium_sun = 2131886113;
        public static int be_eni_yapan_takip_iler = 2131886114;
        public static int be_premium = 2131886115;
        public static int boost_your_profile_stats = 2131886116;
        public static int bt_continue = 2131886123;
        public static int cancel = 2131886124;
        public static int change_profile = 2131886125;
        public static int change_user = 2131886126;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131886133;
        public static int confirm_user = 2131886152;
        public static int day = 2131886154;
        public static int depo_izin_desc = 2131886158;
        public static int depo_izin_title = 2131886159;
        public static int don_t_miss_notifications = 2131886160;
        public static int download = 2131886161;
        public static int error_try_again = 2131886166;
        public static int eski = 2131886167;
        public static int first_orded_txt = 2131886175;
        public static int first_order = 2131886176;
        public static int first_order_price = 2131886177;
        public static int fiyats1 = 2131886178;
        public static int fiyats2 = 2131886179;
        public static int fiyats3 = 2131886180;
        public static int followers = 2131886181;
        public static int following = 2131886182;
        public static int foto_raf_ba_ar_yla_indirildi_ve_kaydedildi = 2131886183;
        public static int foto_raf_indirilemedi = 2131886184;
        public static int foto_raf_kaydedilemedi = 2131886185;
        public static int g_nderi_s_kl = 2131886186;
        public static int gcm_defaultSenderId = 2131886187;
        public static int get_button = 2131886188;
        public static int give_us_feedback = 2131886189;
        public static int gizli = 2131886190;
        public static int go_premium = 2131886191;
        public static int google_api_key = 2131886192;
        public static int google_app_id = 2131886193;
        public static int google_crash_reporting_api_key = 2131886194;
        public static int google_storage_bucket = 2131886195;
        public static int has_comment = 2131886196;
        public static int has_follower = 2131886197;
        public static int has_new = 2131886198;
        public static int hata_tekrar_deneyin = 2131886199;
        public static int hesap_durumu = 2131886200;
        public static int hesap_kategorisi = 2131886201;
        public static int hesap_t_r = 2131886202;
        public static int hesap_tarihi = 2131886203;
        public static int highlight_list = 2131886205;
        public static int improve_quality = 2131886207;
        public static int interstitial_ad_id = 2131886210;
        public static int item_eight = 2131886211;
        public static int item_eights = 2131886212;
        public static int item_five = 2131886213;
        public static int item_fives = 2131886214;
        public static int item_four = 2131886215;
        public static int item_fours = 2131886216;
        public static int item_nine = 2131886217;
        public static int item_nines = 2131886218;
        public static int item_one = 2131886219;
        public static int item_ones = 2131886220;
        public static int item_seven = 2131886221;
        public static int item_sevens = 2131886222;
        public static int item_six = 2131886223;
        public static int item_sixs = 2131886224;
        public static int item_tens = 2131886225;
        public static int item_there = 2131886226;
        public static int item_theres = 2131886227;
        public static int item_tow = 2131886228;
        public static int item_twos = 2131886229;
        public static int ki_isel = 2131886231;
        public static int last_activities = 2131886232;
        public static int last_activities_title = 2131886233;
        public static int last_login = 2131886234;
        public static int last_logout = 2131886235;
        public static int last_update = 2131886236;
        public static int letme = 2131886237;
        public static int limit_descto = 2131886248;
        public static int limit_title = 2131886249;
        public static int loading = 2131886250;
        public static int login_desc = 2131886255;
        public static int lorem_ipsum = 2131886256;
        public static int lorem_short = 2131886257;
        public static int mail_adresi = 2131886274;
        public static int monthly = 2131886297;
        public static int new_pay_item_one = 2131886366;
        public static int new_paywall_item_four = 2131886367;
        public static int new_paywall_item_three = 2131886368;
        public static int new_paywall_item_two = 2131886369;
        public static int no = 2131886370;
        public static int no_highlights_found = 2131886371;
        public static int no_post_found = 2131886372;
        public static int no_story_found = 2131886373;
        public static int not_collect_data = 2131886374;
        public static int only_premium = 2131886390;
        public static int ort_aktif_sure = 2131886391;
        public static int ort_aktif_sure_text = 2131886392;
        public static int ort_be_eni_say_s = 2131886393;
        public static int ort_gecirilen_sure = 2131886394;
        public static int ort_yorum_say_s = 2131886395;
        public static int other_details = 2131886396;
        public static int paywall_coin_text = 2131886402;
        public static int paywall_item_txt_four = 2131886403;
        public static int paywall_item_txt_one = 2131886404;
        public static int paywall_item_txt_three = 2131886405;
        public static int paywall_item_txt_two = 2131886406;
        public static int paywall_text1 = 2131886407;
        public static int paywall_text2 = 2131886408;
        public static int paywall_text3 = 2131886409;
        public static int paywall_text4 = 2131886410;
        public static int paywall_title1 = 2131886411;
        public static int paywall_title2 = 2131886412;
        public static int paywall_title3 = 2131886413;
        public static int paywall_title4 = 2131886414;
        public static int photo_view = 2131886418;
        public static int popup_itemfive = 2131886419;
        public static int popup_itemfour = 2131886420;
        public static int popup_itemone = 2131886421;
        public static int popup_itemthree = 2131886422;
        public static int popup_itemtwo = 2131886423;
        public static int popup_title = 2131886424;
        public static int post = 2131886425;
        public static int post_list = 2131886426;
        public static int post_view = 2131886427;
        public static int premium_now = 2131886428;
        public static int privacy_policy = 2131886429;
        public static int privacy_texts = 2131886430;
        public static int profile_details = 2131886431;
        public static int profile_photo = 2131886432;
        public static int profile_settings = 2131886433;
        public static int profile_stats = 2131886434;
        public static int project_id = 2131886435;
        public static int reply_comment = 2131886438;
        public static int restore_purchase = 2131886439;
        public static int review_description = 2131886440;
        public static int review_title = 2131886441;
        public static int search = 2131886449;
        public static int searchPrefix = 2131886450;
        public static int see_details_txt = 2131886455;
        public static int see_full = 2131886456;
        public static int see_more_data = 2131886457;
        public static int select_user = 2131886458;
        public static int show_activity = 2131886460;
        public static int show_highlight = 2131886461;
        public static int show_photo = 2131886462;
        public static int show_post = 2131886463;
        public static int show_statics = 2131886464;
        public static int show_story = 2131886465;
        public static int son_gorulme_istatistikleri = 2131886468;
        public static int story_list = 2131886470;
        public static int tagged_someone = 2131886473;
        public static int telefon_numaras = 2131886474;
        public static int test_app_id = 2131886476;
        public static int test_interstitial_ad_id = 2131886477;
        public static int todo = 2131886479;
        public static int toplam_be_eni_say_s = 2131886480;
        public static int toplam_yorum_say_s = 2131886481;
        public static int total = 2131886482;
        public static int unlock_all_features = 2131886483;
        public static int unlock_private_account = 2131886484;
        public static int user_not_found = 2131886485;
        public static int username = 2131886486;
        public static int username_check = 2131886487;
        public static int video_ba_ar_yla_indirildi_ve_kaydedildi = 2131886488;
        public static int video_indirilemedi = 2131886489;
        public static int video_view = 2131886490;
        public static int weekly = 2131886492;
        public static int yeni = 2131886493;
        public static int yenile = 2131886494;
        public static int yes = 2131886495;
        public static int yorum_yapan_takip_iler = 2131886496;
        public static int you_must_allow_notifications_so_that_you_do_not_miss_any_updates_about_the_account_you_follow = 2131886497;
        public static int you_must_be_a_premium_member_to_see_stories_amp_posts_from_hidden_accounts_go_premium_and_view_stories_amp_posts_now = 2131886498;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_InSeen = 2131952177;

        private style() {
        }
    }

    public static final class styleable {
        public static int StoriesProgressView_progressCount;
        public static int[] StoriesProgressView = {R.attr.progressCount};

        private styleable() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132082688;
        public static int data_extraction_rules = 2132082690;
        public static int file_paths = 2132082691;
        public static int remote_config_defaults = 2132082695;

        private xml() {
        }
    }
}

package net.fenvaro.promotionsdk;

public final class R {

	public static final class style {
		public static final int loading_dialog = 2131296580;
		public static final int sdw_79351b = 2131296581;
		public static final int sdw_white = 2131296582;
		public static final int system_dialog = 2131296583;
		public static final int text_15_666666_sdw = 2131296584;
		public static final int text_15_ffffff_sdw = 2131296585;
		public static final int text_18_ffffff = 2131296586;
		public static final int Gift_Theme = 2131296379;
		
	}
	
	public static final class string {
		public static final int appturbo_promotion = 2131099785;
		public static final int cancel = 2131099788;
		public static final int content_tips = 2131099789;
		public static final int dlg_cancel = 2131099790;
		public static final int dlg_noshowagian = 2131099791;
		public static final int dlg_ok = 2131099792;
		public static final int gift_name = 2131099799;
		public static final int gift_title = 2131099800;
		public static final int maylike = 2131099803;
		public static final int quit = 2131099805;
		public static final int rate_for_us = 2131099808;
		public static final int rate_tips = 2131099810;
		public static final int view_detail = 2131099827;
		public static final int yes = 2131099815;
	}
	public static final class layout {
		public static final int activity_gift = 2130903068;
		public static final int exit_rate_layout = 2130903076;
		public static final int flash_layout = 2130903077;
		public static final int grid_view_gift_item = 2130903079;
		public static final int interstitialad_layout = 2130903081;
		public static final int loading_dialog = 2130903082;
		public static final int promotion_icon_layout = 2130903091;
		public static final int rate_layout = 2130903092;
		public static final int show_exit = 2130903096;
	}
	public static final class id {
		public static final int dialogmessage = 2131493093;
		public static final int negativeButton = 2131493094;
		public static final int positiveButton = 2131493095;
		public static final int tips = 2131492984;
		public static final int giftTitle = 2131492983;
		public static final int back = 2131492982;
		public static final int title_layout = 2131492981;
		public static final int lvGift = 2131492985;
		public static final int iv_gift_loading = 2131492986;
		public static final int icon = 2131492933;
		public static final int title = 2131492934;
		public static final int gift = 2131493090;
		public static final int promotion_icon = 2131493089;
		public static final int newcount_tv = 2131493091;
		public static final int cancel = 2131493092;
		public static final int rate_star_img1 = 2131493043;
		public static final int rate_star_img2 = 2131493044;
		public static final int rate_star_img3 = 2131493045;
		public static final int rate_star_img4 = 2131493046;
		public static final int rate_star_img5 = 2131493047;
		public static final int noshowagain_layout = 2131493048;
		public static final int noshowagain = 2131493049;
		public static final int noshowagain_tv = 2131493050;
		public static final int cancel_rate = 2131493051;
		public static final int adview_img = 2131493052;
		public static final int skip = 2131493053;
		public static final int go = 2131493072;
		public static final int app_name = 2131493070;
		public static final int app_info = 2131493071;
		public static final int close = 2131493069;
		public static final int dialog_view = 2131493073;
		public static final int img = 2131493074;
		public static final int tipTextView = 2131493075;
		public static final int iv_gift_icon = 2131493062;
		public static final int new_icon = 2131493063;
		public static final int tv_gift_title = 2131493064;
	}
	public static final class drawable {
		public static final int text_selecter = 2130837664;
		public static final int gift_default_icon = 2130837608;
		public static final int top_recomand_bg = 2130837666;
		public static final int icon_gift = 2130837614;
		public static final int icon_gift_1 = 2130837615;
		public static final int icon_gift_2 = 2130837616;
		public static final int icon_gift_3 = 2130837617;
		public static final int icon_gift_4 = 2130837618;
		public static final int icon_gift_5 = 2130837619;
		public static final int icon_gift_6 = 2130837620;
		public static final int icon_gift_7 = 2130837621;
		public static final int icon_gift_8 = 2130837622;
		public static final int icon_gift_9 = 2130837623;
		public static final int press_bg = 2130837655;
		public static final int new_icon = 2130837647;
		public static final int go = 2130837609;
		public static final int loading_bg = 2130837646;
		public static final int loading = 2130837645;
		public static final int tips_bg = 2130837665;
		public static final int button01 = 2130837584;
		public static final int button01_on = 2130837587;
		public static final int button02 = 2130837588;
		public static final int button02_on = 2130837589;
		public static final int button01_bg = 2130837585;
		public static final int button01_bg_on = 2130837586;
		public static final int update_background = 2130837667;
		public static final int update_button01 = 2130837668;
		public static final int update_button01_on = 2130837669;
		public static final int update_button02 = 2130837670;
		public static final int update_button02_on = 2130837671;
		public static final int update_button_cacel = 2130837672;
		public static final int update_button_ok = 2130837673;
		public static final int pop_up_button01 = 2130837649;
		public static final int pop_up_button01_on = 2130837650;
		public static final int pop_up_button02 = 2130837651;
		public static final int pop_up_button02_on = 2130837652;
		public static final int download_button = 2130837603;
		public static final int rate_bg = 2130837656;
		public static final int score_button_radio = 2130837657;
		public static final int score_button_radio_on = 2130837658;
		public static final int score_button_star = 2130837659;
		public static final int score_button_star_on = 2130837660;
		public static final int exit_text_selecter = 2130837604;
		public static final int button_check = 2130837590;
		public static final int button_check_on = 2130837591;
		public static final int button_no = 2130837594;
		public static final int button_no_on = 2130837595;
		public static final int button_yes = 2130837601;
		public static final int button_yes_on = 2130837602;
		public static final int ad_close = 2130837579;
		public static final int ad_close_on = 2130837580;
		public static final int list02_bg = 2130837641;
		public static final int icon_people = 2130837629;
		public static final int icon_star03 = 2130837638;
		public static final int button_ok_intersitialad = 2130837598;
		public static final int list03_bg = 2130837642;
		public static final int exitdlg_button_yes = 2130837607;
		public static final int exitdlg_button_no = 2130837606;
		public static final int exitdlg_button_close = 2130837605;
		public static final int listview_arrow = 2130837644;
		public static final int newcount_bg = 2130837648;
		public static final int button_close_ad = 2130837592;
		public static final int button_close_intersitialad = 2130837593;
		public static final int button_off = 2130837596;
		public static final int button_off_on = 2130837597;
		public static final int back_button_selector = 2130837581;
		public static final int button_return = 2130837599;
		public static final int button_return_on = 2130837600;
		
	}
	public static final class color {
		public static final int yellow = 2131427618;
		public static final int rate_text_color = 2131427543;
		public static final int rate_bg = 2131427542;
		public static final int loading_bg = 2131427483;
		public static final int exit_text_defaust = 2131427423;
		public static final int exit_text_select = 2131427424;
	}
	public static final class anim {
		public static final int newcount_in = 2130968589;
		public static final int loading = 2130968588;
		public static final int load_animation = 2130968587;
		public static final int flashanimation = 2130968586;
	}

}

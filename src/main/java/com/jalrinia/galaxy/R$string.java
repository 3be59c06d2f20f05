package com.jalrinia.galaxy;

/**
 * String resource ids, passed wherever a string resource is expected, as StageMode does with
 * Toast.makeText. Each value must match its entry in the packaged resource table. All share the
 * 0x7f03 prefix (app package, string type), and only the low 16 bits differ. No two fields share a
 * value.
 */
public final class R$string {
        public static final int ai23umdf8994lbdlldd=0x7f030002;
        public static final int app_name=0x7f030005;
        public static final int ask_a_hint_24h=0x7f030030;
        public static final int ask_a_hint_warning=0x7f03002f;
        public static final int bef537825635=0x7f030003;
        public static final int close=0x7f030009;
        public static final int dexc7ebeb87e2=0x7f030004;
        public static final int gfxlang=0x7f030006;
        public static final int market_not_found=0x7f030008;
        public static final int mmusia_lang=0x7f030007;
        public static final int res_arcade=0x7f030016;
        public static final int res_ask_quit=0x7f03000d;
        public static final int res_best_level=0x7f030029;
        public static final int res_challenge=0x7f030015;
        public static final int res_continue=0x7f03001d;
        public static final int res_easy=0x7f030018;
        public static final int res_end_pack_title=0x7f030036;
        public static final int res_exit_level=0x7f030034;
        public static final int res_game_over=0x7f030027;
        public static final int res_good_job=0x7f030020;
        public static final int res_hard=0x7f03001a;
        public static final int res_level=0x7f030022;
        public static final int res_level_locked=0x7f030021;
        public static final int res_levels=0x7f030028;
        public static final int res_lock=0x7f03003e;
        /**
         * StageMode shows this and the next id as toasts when a locked arcade or time attack
         * choice is tapped.
         */
        public static final int res_locked_arcade=0x7f030038;
        public static final int res_locked_timeattack=0x7f030037;
        public static final int res_max_level=0x7f030011;
        public static final int res_medium=0x7f030019;
        public static final int res_more_games=0x7f03001f;
        public static final int res_music=0x7f03003f;
        public static final int res_new_time=0x7f030025;
        public static final int res_newgame=0x7f03003a;
        public static final int res_next=0x7f030014;
        public static final int res_no=0x7f03000f;
        public static final int res_no_market=0x7f03003b;
        public static final int res_ok=0x7f030035;
        public static final int res_oneway=0x7f030031;
        public static final int res_optional=0x7f030032;
        public static final int res_options=0x7f03002a;
        public static final int res_pause=0x7f03001c;
        public static final int res_play=0x7f03000a;
        public static final int res_pleasewait=0x7f030039;
        public static final int res_quit=0x7f03001b;
        public static final int res_quit_level=0x7f03000c;
        public static final int res_rate=0x7f030040;
        public static final int res_required=0x7f030033;
        public static final int res_reset=0x7f03001e;
        public static final int res_retry=0x7f030013;
        public static final int res_score=0x7f03002d;
        public static final int res_share=0x7f030041;
        public static final int res_sound=0x7f03002b;
        public static final int res_time=0x7f030012;
        public static final int res_time_bonus=0x7f030024;
        public static final int res_time_used=0x7f030023;
        public static final int res_timeattack=0x7f030017;
        public static final int res_total_score=0x7f03002e;
        public static final int res_total_time=0x7f030026;
        public static final int res_tutorial=0x7f03000b;
        public static final int res_vibration=0x7f03002c;
        public static final int res_victory=0x7f03003c;
        public static final int res_want_help=0x7f03003d;
        public static final int res_win_level=0x7f030010;
        public static final int res_yes=0x7f03000e;
        public static final int umc6740abnmubpldjlf=0x7f030001;
        public static final int umk8934ertasubdeff=0x7f030000;
}

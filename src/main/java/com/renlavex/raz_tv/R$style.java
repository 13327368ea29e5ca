/*
 * Maps each style or theme name to its integer resource id as a compile-time constant, in ASCII
 * name order. The 24 ids run without gaps or repeats from 2131361792 to 2131361815.
 */
package com.renlavex.raz_tv;

public final class R$style {
        public static final int AppBaseTheme = 2131361792;
        public static final int AppTheme = 2131361793;
        /**
         * Dialog (2131361813) and dialog (2131361795) differ only in letter case, yet they are
         * separate styles with separate ids.
         */
        public static final int Dialog = 2131361813;
        public static final int SampleAppsTheme = 2131361805;
        public static final int Transparent = 2131361794;
        public static final int Transparent_tv = 2131361801;
        public static final int badge = 2131361802;
        public static final int bbs_content_fontsize = 2131361799;
        public static final int bridge_pic = 2131361803;
        public static final int dialog = 2131361795;
        public static final int dialog_download = 2131361814;
        public static final int dialog_download2 = 2131361815;
        public static final int ibtnTouming = 2131361798;
        public static final int matchMatch = 2131361797;
        public static final int newdialog = 2131361804;
        public static final int sdw_79351b = 2131361810;
        public static final int sdw_white = 2131361809;
        public static final int text_14_666666 = 2131361808;
        public static final int text_15_666666_sdw = 2131361812;
        public static final int text_15_ffffff_sdw = 2131361811;
        public static final int text_16_666666 = 2131361807;
        public static final int text_18_ffffff = 2131361806;
        public static final int wrapContent = 2131361800;
        public static final int wrapWrap = 2131361796;

        /**
         * Empty constructor; all fields are static.
         */
        public R$style()
        {
        }
    }

package com.torlenia.util.aboutactivity;

public final class R {

    public static final class string {
        public static final int aboutactivity_app_category = 0x7f090021;
        public static final int aboutactivity_author = 0x7f090022;
        public static final int aboutactivity_authoremail = 0x7f090023;
        public static final int aboutactivity_authoremail_summary = 0x7f090024;
        public static final int aboutactivity_authormarket = 0x7f090025;
        public static final int aboutactivity_authormarket_summary = 0x7f090026;
        public static final int aboutactivity_authorsite = 0x7f090027;
        public static final int aboutactivity_authorsite_summary = 0x7f090028;
        public static final int aboutactivity_authortwitter = 0x7f090029;
        public static final int aboutactivity_authortwitter_summary = 0x7f09002a;
        public static final int aboutactivity_changelog = 0x7f09002b;
        public static final int aboutactivity_changelog_summary = 0x7f09002c;
        public static final int aboutactivity_donate = 0x7f09002d;
        public static final int aboutactivity_donate_summary = 0x7f09002e;
        public static final int aboutactivity_faq = 0x7f09002f;
        public static final int aboutactivity_faq_summary = 0x7f090030;
        public static final int aboutactivity_info_category = 0x7f090031;
        public static final int aboutactivity_license = 0x7f090032;
        public static final int aboutactivity_license_accept = 0x7f090033;
        public static final int aboutactivity_license_refuse = 0x7f090034;
        public static final int aboutactivity_license_summary = 0x7f090035;
        public static final int aboutactivity_market = 0x7f090036;
        public static final int aboutactivity_market_summary = 0x7f090037;
        public static final int aboutactivity_miscellaneous_category = 0x7f090038;
        public static final int aboutactivity_privacy = 0x7f090039;
        public static final int aboutactivity_privacy_summary = 0x7f09003a;
        public static final int aboutactivity_readme = 0x7f09003b;
        public static final int aboutactivity_readme_summary = 0x7f09003c;
        public static final int aboutactivity_reportbug = 0x7f09003d;
        public static final int aboutactivity_reportbug_summary = 0x7f09003e;
        public static final int aboutactivity_todo = 0x7f09003f;
        public static final int aboutactivity_todo_summary = 0x7f090040;
        public static final int aboutactivity_version = 0x7f090041;

        public string() {
        }
    }

}

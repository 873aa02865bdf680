package com.drabeno.config;

import com.telvirio.www.R;

public class AppConfig {
    /** The API server; the page URLs below are taken from it when this class loads. */
    public static String SERVER_URL = "http://127.0.0.1:8080/";

    /** Banner auto-flip delay in ms. */
    public static final long FLIP_INTERVAL = 5000;

    /** Zodiac icons for zodiac ids 1..12. */
    public static final int[] ZODIAC_ICONS = { R.drawable.grzx_photo_shu,
            R.drawable.grzx_photo_niu, R.drawable.grzx_photo_hu,
            R.drawable.grzx_photo_tu, R.drawable.grzx_photo_long,
            R.drawable.grzx_photo_she, R.drawable.grzx_photo_ma,
            R.drawable.grzx_photo_yang, R.drawable.grzx_photo_hou,
            R.drawable.grzx_photo_ji, R.drawable.grzx_photo_gou,
            R.drawable.grzx_photo_zhu };

    public static final String EVENT_SHARE_URL = SERVER_URL + "event/";
    public static final String appDownloadUrl = SERVER_URL + "files/app.apk";
    public static final String RULE_URL = SERVER_URL + "page/rule";
    public static final String SERVICE_AGREEMENT_URL = SERVER_URL + "page/agreement";
    public static final String FORGOT_PASSWORD_URL = SERVER_URL + "page/forgot";
}

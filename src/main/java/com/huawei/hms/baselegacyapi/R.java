package com.huawei.hms.baselegacyapi;

public final class R {
  private R() {}

  public static final class color {
    public static final int emui_color_gray_1 = 2130968620;

    public static final int emui_color_gray_10 = 2130968621;

    public static final int emui_color_gray_7 = 2130968622;

    private color() {}
  }

  public static final class id {
    public static final int enable_service_text = 2131165257;

    private id() {}
  }

  public static final class layout {
    public static final int activity_endisable_service = 2131296285;

    private layout() {}
  }

  public static final class string {
    public static final int hms_apk_not_installed_hints = 2131492972;

    public static final int hms_bindfaildlg_message = 2131492973;

    public static final int hms_bindfaildlg_title = 2131492974;

    public static final int hms_confirm = 2131492980;

    public static final int hms_is_spoof = 2131492998;

    public static final int hms_spoof_hints = 2131493000;

    private string() {}
  }

  public static final class style {
    public static final int Base_Translucent = 2131558561;

    private style() {}
  }
}

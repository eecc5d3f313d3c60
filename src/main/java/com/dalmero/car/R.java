package com.dalmero.car;

/**
 * Resource IDs of this application.
 */
public final class R {
    private R() {}

    public static final class color {
        public static int bg = 0x7f020002;
        public static int ic_bg = 0x7f020005;

        private color() {}
    }

    public static final class drawable {
        public static int ic_launcher_fg = 0x7f040006;

        private drawable() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f080000;

        private mipmap() {}
    }

    public static final class string {
        public static int app_name = 0x7f090001;
        public static int channel_name = 0x7f090009;
        public static int later = 0x7f09000a;
        public static int loc_rationale_body = 0x7f09000b;
        public static int loc_rationale_title = 0x7f09000c;
        public static int notif_text = 0x7f09000d;
        public static int notif_title = 0x7f09000e;
        public static int ok = 0x7f09000f;

        private string() {}
    }

    public static final class style {
        public static int AppTheme = 0x7f0a0000;

        private style() {}
    }
}

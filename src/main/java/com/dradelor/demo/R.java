package com.dradelor.demo;

public final class R {
    private R() {}

    public static final class color {
        public static int black = 0x7f010000;
        public static int purple_200 = 0x7f010001;
        public static int purple_500 = 0x7f010002;
        public static int purple_700 = 0x7f010003;
        public static int teal_200 = 0x7f010004;
        public static int teal_700 = 0x7f010005;
        public static int white = 0x7f010006;

        private color() {}
    }

    public static final class dimen {
        public static int fab_margin = 0x7f020000;

        private dimen() {}
    }

    public static final class drawable {
        public static int ic_launcher_background = 0x7f030001;
        public static int ic_launcher_foreground = 0x7f030002;

        private drawable() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f040000;
        public static int ic_launcher_round = 0x7f040001;

        private mipmap() {}
    }

    public static final class string {
        public static int app_name = 0x7f050000;

        private string() {}
    }

    public static final class style {
        public static int AppTheme = 0x7f060000;

        private style() {}
    }

    public static final class xml {
        public static int backup_rules = 0x7f070000;
        public static int data_extraction_rules = 0x7f070001;

        private xml() {}
    }
}

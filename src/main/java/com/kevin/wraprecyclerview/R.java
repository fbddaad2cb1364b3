package com.kevin.wraprecyclerview;

public final class R {

    public static final class attr {
        public static final int layoutManager = 0x7f0100fe;
        public static final int reverseLayout = 0x7f010100;
        public static final int spanCount = 0x7f0100ff;
        public static final int stackFromEnd = 0x7f010101;
    }
    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f080072;
    }
    public static final class id {
        public static final int item_touch_helper_previous_elevation = 0x7f0c0006;
    }
    public static final class styleable {
        public static final int[] RecyclerView = { 16842948, 0x7f0100fe, 0x7f0100ff, 0x7f010100, 0x7f010101 };
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 1;
        public static final int RecyclerView_spanCount = 2;
        public static final int RecyclerView_reverseLayout = 3;
        public static final int RecyclerView_stackFromEnd = 4;
    }
}

package android.support.v7.g;

/**
 * Resource id constants. Every int field here is a compile-time constant, so Java inlines it into
 * callers. Changing a value here does not update classes already compiled against it.
 */
public final class R
{
    /**
     * Dimension resource ids. Each value must match the id in the packaged resource table, or a
     * lookup loads the wrong dimension or fails.
     */
    public static final class dimen
    {
        public static final int compat_button_inset_horizontal_material = 2131165298;
        public static final int compat_button_inset_vertical_material = 2131165299;
        public static final int compat_button_padding_horizontal_material = 2131165300;
        public static final int compat_button_padding_vertical_material = 2131165301;
        public static final int compat_control_corner_material = 2131165302;
        public static final int fastscroll_default_thickness = 2131165359;
        public static final int fastscroll_margin = 2131165360;
        public static final int fastscroll_minimum_range = 2131165361;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165369;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131165370;
        public static final int item_touch_helper_swipe_escape_velocity = 2131165371;
        public static final int notification_action_icon_size = 2131165380;
        public static final int notification_action_text_size = 2131165381;
        public static final int notification_big_circle_margin = 2131165382;
        public static final int notification_content_margin_start = 2131165383;
        public static final int notification_large_icon_height = 2131165384;
        public static final int notification_large_icon_width = 2131165385;
        public static final int notification_main_column_padding_top = 2131165386;
        public static final int notification_media_narrow_margin = 2131165387;
        public static final int notification_right_icon_size = 2131165388;
        public static final int notification_right_side_padding_top = 2131165389;
        public static final int notification_small_icon_background_padding = 2131165390;
        public static final int notification_small_icon_size_as_large = 2131165391;
        public static final int notification_subtext_size = 2131165392;
        public static final int notification_top_pad = 2131165393;
        public static final int notification_top_pad_large_text = 2131165394;
    }
    
    /**
     * Styleable attribute arrays, each with index constants. Every index is a position in the
     * matching array filled in the static block below. For example, RecyclerView_spanCount = 9
     * picks the tenth of eleven entries.
     */
    public static final class styleable
    {
        public static final int[] CoordinatorLayout;
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int CoordinatorLayout_Layout_layout_anchor = 1;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static final int CoordinatorLayout_Layout_layout_behavior = 3;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int CoordinatorLayout_Layout_layout_keyline = 6;
        /**
         * CoordinatorLayout_Layout holds seven ids, so its index constants run 0 to 6.
         * CoordinatorLayout holds two, indexed 0 and 1.
         */
        public static final int[] CoordinatorLayout_Layout;
        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 1;
        public static final int[] FontFamily;
        public static final int FontFamilyFont_android_font = 0;
        /**
         * Index 2 comes after index 1 in array order, not in declaration order. The constants
         * follow array positions, so neither the constants nor the array can be reordered on its
         * own.
         */
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int[] FontFamilyFont;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 2;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
        public static final int RecyclerView_layoutManager = 7;
        public static final int RecyclerView_reverseLayout = 8;
        public static final int RecyclerView_spanCount = 9;
        public static final int[] RecyclerView;
        public static final int RecyclerView_stackFromEnd = 10;
        
        static {
            CoordinatorLayout = new int[] { 2130968872, 2130969075 };
            CoordinatorLayout_Layout = new int[] { 16842931, 2130968879, 2130968880, 2130968881, 2130968925, 2130968934, 2130968935 };
            FontFamily = new int[] { 2130968831, 2130968832, 2130968833, 2130968834, 2130968835, 2130968836 };
            FontFamilyFont = new int[] { 16844082, 16844083, 16844095, 2130968829, 2130968837, 2130968838 };
            RecyclerView = new int[] { 16842948, 16842993, 2130968821, 2130968822, 2130968823, 2130968824, 2130968825, 2130968878, 2130969024, 2130969064, 2130969071 };
        }
    }
}

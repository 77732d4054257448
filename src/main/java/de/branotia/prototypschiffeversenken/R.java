package de.branotia.prototypschiffeversenken;

/**
 * Class containing reference IDs for application resources.
 */
public final class R {

    private R() {
        // Prevent instantiation
    }

    /** Color resources */
    public static final class color {
        private color() {}

        public static int black = 2131034145;
        public static int ic_launcher_background = 2131034208;
        public static int white = 2131034887;
    }

    /** Dimension resources */
    public static final class dimen {
        private dimen() {}

        public static int fab_margin = 2131099792;
    }

    /** Drawable resources */
    public static final class drawable {
        private drawable() {}

        public static int ic_launcher_background = 2131165329;
        public static int ic_launcher_foreground = 2131165330;
    }

    /** ID resources */
    public static final class id {
        private id() {}

        public static int FirstFragment = 2131230725;
        public static int SecondFragment = 2131230733;
        public static int action_FirstFragment_to_SecondFragment = 2131230774;
        public static int action_SecondFragment_to_FirstFragment = 2131230775;
        public static int action_settings = 2131230792;
        public static int btn1er = 2131230827;
        public static int btn2er = 2131230828;
        public static int btn3er = 2131230829;
        public static int btn4er = 2131230830;
        public static int btnConfirm = 2131230831;
        public static int btnRemoveAll = 2131230832;
        public static int btnSend = 2131230833;
        public static int btnTime = 2131230834;
        public static int btnYourTurn = 2131230835;
        public static int chatCardView = 2131230849;
        public static int chatInput = 2131230850;
        public static int chatMessageTextView = 2131230851;
        public static int chatRecyclerView = 2131230852;
        public static int codeField = 2131230862;
        public static int greetingLabel = 2131230948;
        public static int gridSpielfeld = 2131230949;
        public static int infoLabel = 2131230971;
        public static int label1er = 2131230978;
        public static int label2er = 2131230979;
        public static int label3er = 2131230980;
        public static int label5er = 2131230981;
        public static int nav_graph = 2131231055;
        public static int obereWerbeCardView = 2131231075;
        public static int orientationCheckBox = 2131231093;
        public static int placementControlsLayout = 2131231109;
        public static int randomBoardButton = 2131231116;
        public static int sessionLabel = 2131231151;
        public static int spielfeldCardView = 2131231171;
        public static int startButton = 2131231183;
        public static int targetLabel = 2131231208;
        public static int titelText = 2131231226;
        public static int untereWerbeCardView = 2131231248;
        public static int viewPager = 2131231253;
    }

    /** Layout resources */
    public static final class layout {
        private layout() {}

        public static int activity_startscreen = 2131427356;
        public static int chat_item = 2131427357;
        public static int game_view = 2131427374;
        public static int main_view = 2131427382;
        public static int pregame_view = 2131427435;
    }

    /** Menu resources */
    public static final class menu {
        private menu() {}

        public static int menu_main = 2131558400;
    }

    /** Mipmap resources */
    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 2131623936;
        public static int ic_launcher_foreground = 2131623937;
        public static int ic_launcher_round = 2131623938;
    }

    /** Navigation resources */
    public static final class navigation {
        private navigation() {}

        public static int nav_graph = 2131689472;
    }

    /** String resources */
    public static final class string {
        private string() {}

        public static int action_settings = 2131820571;
        public static int app_name = 2131820573;
        public static int first_fragment_label = 2131820598;
        public static int lorem_ipsum = 2131820602;
        public static int next = 2131820705;
        public static int previous = 2131820711;
        public static int second_fragment_label = 2131820716;
    }

    /** Style resources */
    public static final class style {
        private style() {}

        public static int Base_Theme_PrototypSchiffeVersenken = 2131886200;
        public static int Theme_PrototypSchiffeVersenken = 2131886709;
    }

    /** XML resources */
    public static final class xml {
        private xml() {}

        public static int backup_rules = 2132017152;
        public static int data_extraction_rules = 2132017153;
    }
}

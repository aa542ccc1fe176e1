/*
 * Static catalogue of theme resources: background drawables, colour ids, font asset file names and
 * style previews, each getter building a new array or list on every call so callers may modify
 * their copy. It also holds a string interleaving helper and an offset-to-index mapping, and
 * implements e2_2 through zza.
 */
package theme;

import java.util.ArrayList;
import java.util.List;

import keyboard.stylish.fonts.emoji.live.wallpaper.animation.keyboard.theme.R;

import s1.wc;

import style.StyleItem;

import w1.e2_2;
import w1.g2_2;

public final class ThemeData implements e2_2 {

    public static final ThemeData INSTANCE = new ThemeData();

    /**
     * The chained call's result is cast to int and returned boxed as an Integer.
     */
    @Override
    public Object zza() {
        // reading the field makes sure g2_2 is initialized
        List entries = g2_2.a;
        return (int) wc.d.zza_3().zzb();
    }

    /**
     * Ten drawable ids in a fresh array per call, with theme_image first.
     */
    public static int[] getThemeImages() {
        return new int[]{R.drawable.theme_image, R.drawable.theme_a,
                R.drawable.theme_b, R.drawable.theme_c,
                R.drawable.theme_d, R.drawable.theme_e,
                R.drawable.theme_f, R.drawable.theme_g,
                R.drawable.theme_h, R.drawable.theme_i};
    }

    /**
     * Eight colour resource ids in a fresh array per call.
     */
    public static int[] getColors() {
        return new int[]{R.color.color1,
                R.color.color2,
                R.color.color3,
                R.color.color4,
                R.color.color5,
                R.color.color6,
                R.color.color7,
                R.color.color8};
    }

    /**
     * File names with .ttf and .otf extensions, spaces and mixed case kept as written, returned in
     * a fresh array per call.
     */
    public static String[] getFontFiles() {
        return new String[]{
                "PoorStory-Regular.ttf", "AlexBrush-Regular.ttf",
                "Amatic-Bold.ttf", "AmaticSC-Regular.ttf",
                "ArtySignature.otf", "atmostsphere.ttf",
                "Beastfom.ttf", "BIZZARE.ttf",
                "Bristol.otf", "bunga melati putih.ttf",
                "Carybe.otf", "CROCHET PATTERN.ttf",
                "croissant sandwich.ttf", "daniel.ttf",
                "danielbd.ttf", "def.ttf", "DrSugiyama_Regular.ttf",
                "FFF_Tusj.ttf", "help.ttf", "Jamscript_TRIAL.ttf",
                "JayadhiraLILAEE01.ttf", "journal.ttf",
                "KrugmannBrush.ttf", "luxirb.ttf", "luxirbi.ttf",
                "mayqueen.ttf", "MonsieurLaDoulaise_Regular.ttf",
                "MrDafoe_Regular.ttf", "MrDeHaviland_Regular.ttf",
                "MrsSaintDelafield_Regular.ttf", "painting_the_light.ttf",
                "PWsignaturefont.ttf", "PWSignatures.ttf",
                "PWSignaturetwo.ttf", "Respective_Slanted.ttf",
                "Respective_Swashes_Slanted.ttf", "Respective_Swashes.ttf",
                "Respective.ttf", "SarinaRegular.ttf",
                "SEASRN__.ttf", "TellusPangaia.ttf",
                "true_self_reliant.ttf", "Vtks-Zamioyn4.ttf",
                "VtksHunt.ttf", "Windsong.ttf"};
    }

    /**
     * Creates a new list of eighteen StyleItems, one per style drawable, in the order added.
     */
    public static ArrayList<StyleItem> getStyles() {
        ArrayList<StyleItem> styleItems = new ArrayList<>();
        styleItems.add(new StyleItem(R.drawable.style_a));
        styleItems.add(new StyleItem(R.drawable.style_b));
        styleItems.add(new StyleItem(R.drawable.style_c));
        styleItems.add(new StyleItem(R.drawable.style_d));
        styleItems.add(new StyleItem(R.drawable.style_e));
        styleItems.add(new StyleItem(R.drawable.style_f));
        styleItems.add(new StyleItem(R.drawable.style_g));
        styleItems.add(new StyleItem(R.drawable.style_h));
        styleItems.add(new StyleItem(R.drawable.style_j));
        styleItems.add(new StyleItem(R.drawable.style_k));
        styleItems.add(new StyleItem(R.drawable.style_l));
        styleItems.add(new StyleItem(R.drawable.style_m));
        styleItems.add(new StyleItem(R.drawable.style_n));
        styleItems.add(new StyleItem(R.drawable.style_o));
        styleItems.add(new StyleItem(R.drawable.style_q));
        styleItems.add(new StyleItem(R.drawable.style_r));
        styleItems.add(new StyleItem(R.drawable.style_s));
        styleItems.add(new StyleItem(R.drawable.style_t));
        return styleItems;
    }

    /**
     * Alternates the chars of a and b, starting with a; a must be as long as b or exactly one char
     * longer. Example: "ace" and "bd" give "abcde", "ab" and "cd" give "acbd", and "a" with "bc"
     * throws.
     */
    public static String interleave(String a, String b) {
        int aLen = a.length();
        int bLen = b.length();
        int d = aLen - bLen;

        if (d < 0 || d > 1) {
            throw new IllegalArgumentException("Invalid input received");
        }

        StringBuilder result = new StringBuilder(aLen + bLen);
        for (int i = 0; i < a.length(); i++) {
            result.append(a.charAt(i));
            // Is false only on the last pass, and only when a is one char longer than b.
            if (b.length() > i) {
                result.append(b.charAt(i));
            }
        }
        return result.toString();
    }

    /**
     * Maps offsets 0, 1 and 2 to 1, 2 and 3; any other offset, negative or above 2, falls back to
     * 1.
     */
    public static int indexFromOffset(int offset) {
        int[] styles = {1, 2, 3};
        for (int style : styles) {
            if (style - 1 == offset) {
                return style;
            }
        }
        return 1;
    }
}

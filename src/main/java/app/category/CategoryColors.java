/*
 * Maps each of twenty group colours to a colour resource and a filled-circle drawable. A group's
 * colour is saved as the constant's name through getCode and read back with getColorByCategory. A
 * picker's button index becomes a constant through getColorByResult, which goes by declaration
 * position. Reordering the constants therefore changes what each picker index gives, and renaming
 * one sends its stored codes to the COLOR01 fallback.
 */
package app.category;

import eu.talnetia.publishyourreview.R;

/**
 * The group colours, in the order of the colour picker's buttons. The picker returns a constant's
 * ordinal and the database stores its code.
 */
public enum CategoryColors {
    COLOR01(R.color.group_color01, R.drawable.group_circle01),
    COLOR02(R.color.group_color02, R.drawable.group_circle02),
    COLOR03(R.color.group_color03, R.drawable.group_circle03),
    COLOR04(R.color.group_color04, R.drawable.group_circle04),
    COLOR05(R.color.group_color05, R.drawable.group_circle05),
    COLOR06(R.color.group_color06, R.drawable.group_circle06),
    COLOR07(R.color.group_color07, R.drawable.group_circle07),
    COLOR08(R.color.group_color08, R.drawable.group_circle08),
    COLOR09(R.color.group_color09, R.drawable.group_circle09),
    COLOR10(R.color.group_color10, R.drawable.group_circle10),
    COLOR11(R.color.group_color11, R.drawable.group_circle11),
    COLOR12(R.color.group_color12, R.drawable.group_circle12),
    COLOR13(R.color.group_color13, R.drawable.group_circle13),
    COLOR14(R.color.group_color14, R.drawable.group_circle14),
    COLOR15(R.color.group_color15, R.drawable.group_circle15),
    COLOR16(R.color.group_color16, R.drawable.group_circle16),
    COLOR17(R.color.group_color17, R.drawable.group_circle17),
    COLOR18(R.color.group_color18, R.drawable.group_circle18),
    COLOR19(R.color.group_color19, R.drawable.group_circle19),
    COLOR20(R.color.group_color20, R.drawable.group_circle20);

    /** The colour itself, as a colour resource. */
    public final int drawableRes;
    private final int circle;

    CategoryColors(int drawableRes, int circle) {
        this.drawableRes = drawableRes;
        this.circle = circle;
    }

    /**
     * The stored code is the constant's name, for example "COLOR07", so lookups need that exact
     * spelling.
     */
    public String getCode() {
        return name();
    }

    public int getColor() {
        return drawableRes;
    }

    /** A filled circle of this colour, the background of a group's icon. */
    public int getCircle() {
        return circle;
    }

    /** The colour stored under this code, or the first one for an unknown code such as "COLOR00". */
    public static CategoryColors getColorByCategory(String code) {
        // This is a linear search over all twenty names. equals is called on the name, so a null
        // code matches nothing and yields COLOR01 without throwing.
        for (CategoryColors color : values()) {
            if (color.name().equals(code)) {
                return color;
            }
        }
        return COLOR01;
    }

    /**
     * The result is used as an ordinal, so 0 gives COLOR01 and 19 gives COLOR20. A negative value
     * or one of 20 or more throws ArrayIndexOutOfBoundsException.
     */
    public static CategoryColors getColorByResult(int result) {
        return values()[result];
    }
}

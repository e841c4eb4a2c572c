/*
 * Pairs each of forty-five group icons with a white variant that is drawn over the group's
 * coloured circle. The name of a constant is what gets stored, and getImageByCategory finds it
 * again, falling back to IMAGE01. A picker's button index is mapped by ordinal in
 * getImageByResult. The declaration order must therefore match the picker's buttons, and the
 * constant names must stay as they are for saved codes to keep resolving.
 */
package app.category;

import eu.talnetia.publishyourreview.R;

/**
 * The group icons, in the order of the image picker's buttons. The picker returns a constant's
 * ordinal and the database stores its code.
 */
public enum CategoryImages {
    IMAGE01(R.drawable.group_image01, R.drawable.group_image01_white),
    IMAGE02(R.drawable.group_image02, R.drawable.group_image02_white),
    IMAGE03(R.drawable.group_image03, R.drawable.group_image03_white),
    IMAGE04(R.drawable.group_image04, R.drawable.group_image04_white),
    IMAGE05(R.drawable.group_image05, R.drawable.group_image05_white),
    IMAGE06(R.drawable.group_image06, R.drawable.group_image06_white),
    IMAGE07(R.drawable.group_image07, R.drawable.group_image07_white),
    IMAGE08(R.drawable.group_image08, R.drawable.group_image08_white),
    IMAGE09(R.drawable.group_image09, R.drawable.group_image09_white),
    IMAGE10(R.drawable.group_image10, R.drawable.group_image10_white),
    IMAGE11(R.drawable.group_image11, R.drawable.group_image11_white),
    IMAGE12(R.drawable.group_image12, R.drawable.group_image12_white),
    IMAGE13(R.drawable.group_image13, R.drawable.group_image13_white),
    IMAGE14(R.drawable.group_image14, R.drawable.group_image14_white),
    IMAGE15(R.drawable.group_image15, R.drawable.group_image15_white),
    IMAGE16(R.drawable.group_image16, R.drawable.group_image16_white),
    IMAGE17(R.drawable.group_image17, R.drawable.group_image17_white),
    IMAGE18(R.drawable.group_image18, R.drawable.group_image18_white),
    IMAGE19(R.drawable.group_image19, R.drawable.group_image19_white),
    IMAGE20(R.drawable.group_image20, R.drawable.group_image20_white),
    IMAGE21(R.drawable.group_image21, R.drawable.group_image21_white),
    IMAGE22(R.drawable.group_image22, R.drawable.group_image22_white),
    IMAGE23(R.drawable.group_image23, R.drawable.group_image23_white),
    IMAGE24(R.drawable.group_image24, R.drawable.group_image24_white),
    IMAGE25(R.drawable.group_image25, R.drawable.group_image25_white),
    IMAGE26(R.drawable.group_image26, R.drawable.group_image26_white),
    IMAGE27(R.drawable.group_image27, R.drawable.group_image27_white),
    IMAGE28(R.drawable.group_image28, R.drawable.group_image28_white),
    IMAGE29(R.drawable.group_image29, R.drawable.group_image29_white),
    IMAGE30(R.drawable.group_image30, R.drawable.group_image30_white),
    IMAGE31(R.drawable.group_image31, R.drawable.group_image31_white),
    IMAGE32(R.drawable.group_image32, R.drawable.group_image32_white),
    IMAGE33(R.drawable.group_image33, R.drawable.group_image33_white),
    IMAGE34(R.drawable.group_image34, R.drawable.group_image34_white),
    IMAGE35(R.drawable.group_image35, R.drawable.group_image35_white),
    IMAGE36(R.drawable.group_image36, R.drawable.group_image36_white),
    IMAGE37(R.drawable.group_image37, R.drawable.group_image37_white),
    IMAGE38(R.drawable.group_image38, R.drawable.group_image38_white),
    IMAGE39(R.drawable.group_image39, R.drawable.group_image39_white),
    IMAGE40(R.drawable.group_image40, R.drawable.group_image40_white),
    IMAGE41(R.drawable.group_image41, R.drawable.group_image41_white),
    IMAGE42(R.drawable.group_image42, R.drawable.group_image42_white),
    IMAGE43(R.drawable.group_image43, R.drawable.group_image43_white),
    IMAGE44(R.drawable.group_image44, R.drawable.group_image44_white),
    IMAGE45(R.drawable.group_image45, R.drawable.group_image45_white);

    /** The icon on its own. */
    public final int drawableRes;
    /**
     * This holds the white variant's drawable id. Unlike the public drawableRes, it is private and
     * handed out only through getImageWhite.
     */
    private final int imageWhite;

    /**
     * Each constant passes its plain icon first and its white icon second, and the fields keep
     * that order.
     */
    CategoryImages(int drawableRes, int imageWhite) {
        this.drawableRes = drawableRes;
        this.imageWhite = imageWhite;
    }

    /**
     * The code saved for a group is the constant's name, for example "IMAGE12". Reading it back
     * depends on this exact spelling, not on the ordinal.
     */
    public String getCode() {
        return name();
    }

    /** The icon in white, drawn on the group's coloured circle. */
    public int getImageWhite() {
        return imageWhite;
    }

    /** The icon stored under this code, or the first one for an unknown code such as "IMAGE00". */
    public static CategoryImages getImageByCategory(String code) {
        // This checks all 45 names in order. equals is called on the name, so a null or unknown
        // code matches nothing and the method returns IMAGE01 instead of throwing.
        for (CategoryImages image : values()) {
            if (image.name().equals(code)) {
                return image;
            }
        }
        return IMAGE01;
    }

    /**
     * The picker's index is used as an ordinal, so 0 gives IMAGE01 and 44 gives IMAGE45. A
     * negative index, or one of 45 or more, throws ArrayIndexOutOfBoundsException.
     */
    public static CategoryImages getImageByResult(int result) {
        return values()[result];
    }
}

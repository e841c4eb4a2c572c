/*
 * A bare pair of public fields with no accessors or checks; callers fill and read them directly,
 * and an unset field stays null.
 */
package app.model;

/**
 * Icon and colour codes of one group, as ReviewRepository.checkGroupColorAndImage returns them.
 */
public class GroupStyle {
    public String icon;
    public String color;
}

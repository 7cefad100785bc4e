/*
 * Holds one tag's text, selection state and look; TagView builds the tag's view from these fields.
 */
package com.jallelor.cupist.opensources.com.cunoraz.tagview;

/**
 * One tag of a TagView. The view reads these fields each time it draws the tags, so a change shows
 * after TagView.redraw().
 */
public class Tag {
    public String text;
    public boolean selected;
    /** Whether a tap toggles the tag; the click listener is told of every tap. */
    public boolean clickable = true;
    /** Background drawable, 0 for none. */
    public int backgroundResId;
    /** Colour (or colour state list) resource for the text; when 0 the two colours below apply. */
    public int tagTextColorResId;
    /**
     * Both colours start out equal, so without a colour resource, selection leaves the text colour
     * unchanged until one of them is set.
     */
    public int tagTextColor = 0xFF222222;
    public int tagTextSelectedColor = 0xFF222222;
    /** Text size in sp. */
    public float tagTextSize = 14f;

    public Tag(String text) {
        this.text = text;
    }
}

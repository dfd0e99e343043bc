package com.torbevio.aimei;

/**
 * Attribute arrays of the app's custom views, taken from the generated R.styleable.
 */
public final class Styleable {

    /** ScratchView attributes in index order: overlay, revealSize, antiAlias, scratchable. */
    public static final int[] ScratchView = R.styleable.ScratchView;
}

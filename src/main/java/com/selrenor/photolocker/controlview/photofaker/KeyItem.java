/*
 * Describes one key for FakerElement.KeyGrid. resId is what the key shows (a string id for text
 * keys, a drawable id for image keys), and kind chooses between the two. background, textColors
 * and disabled style the view. Items are made through KeyItemBuilder, whose build checks resId and
 * fills in defaults.
 */
package com.selrenor.photolocker.controlview.photofaker;

import android.content.res.ColorStateList;

import cn.mhonor.ntwmrxb.R;

import com.selrenor.photolocker.apps.PhFakerApplication;

public class KeyItem {

    public static final int TYPE_DEFAULT = 0;
    /**
     * Equal to TYPE_DEFAULT, so an item whose kind was never set becomes a text key.
     */
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_ICON = 1;

    private int resId = 0;
    private int kind = 0;
    /**
     * The views built by KeyGrid don't display label; it is only returned by getLabel.
     */
    private final String label;

    private boolean disabled;
    private int background;
    private ColorStateList textColors;

    private KeyItem(int resId, int kind, String label, ColorStateList textColors, int background, boolean disabled) {
        this.resId = resId;
        this.kind = kind;
        this.label = label;
        this.textColors = textColors;
        this.background = background;
        this.disabled = disabled;
    }

    public int getBackground() {
        return background;
    }

    public String getLabel() {
        return label;
    }

    public ColorStateList getTextColors() {
        return textColors;
    }

    public int getResId() {
        return resId;
    }

    public int getKind() {
        return kind;
    }

    public boolean isDisabled() {
        return disabled;
    }

    /**
     * The setters change only the item: a view already made from it by KeyGrid.getKeyView keeps
     * the old values until setKeys runs again.
     */
    public void setBackground(int background) {
        this.background = background;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public void setTextColors(ColorStateList textColors) {
        this.textColors = textColors;
    }

    public static class KeyItemBuilder {

        private int background;
        private boolean disabled;
        private ColorStateList textColors;

        private int kind;
        private int resId;

        private String label;

        /**
         * resId 0 is rejected with IllegalArgumentException. Unset text colors take
         * getMathOneColors, and an unset background takes a default from R.color.typeface_FCFDFF.
         */
        public KeyItem build() {
            if (this.resId == 0) {
                throw new IllegalArgumentException("resId must  set");
            }
            if (this.textColors == null) {
                this.textColors = KeyboardLayout.getMathOneColors();
            }
            if (this.background == 0) {
                this.background = PhFakerApplication.getAppContext().getResources().getColor(R.color.typeface_FCFDFF);
            }
            return new KeyItem(this.resId, this.kind, this.label, this.textColors, this.background, this.disabled);
        }

        public KeyItemBuilder setKind(int kind) {
            this.kind = kind;
            return this;
        }

        public KeyItemBuilder setLabel(String label) {
            this.label = label;
            return this;
        }

        public KeyItemBuilder setDisabled(boolean disabled) {
            this.disabled = disabled;
            return this;
        }

        public KeyItemBuilder setTextColors(ColorStateList textColors) {
            this.textColors = textColors;
            return this;
        }

        public KeyItemBuilder setResId(int resId) {
            this.resId = resId;
            return this;
        }

        public KeyItemBuilder setBackground(int background) {
            this.background = background;
            return this;
        }
    }
}

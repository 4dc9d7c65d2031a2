/*
 * Carries every setting of one edge-light theme in public, mutable fields, all filled by the
 * single constructor. It is Serializable so it can travel in an Intent bundle, as ThemeAdapter's
 * edit action sends it. The notch, hole and infility groups line up by name with the parameters of
 * EdgeBorderLightView.setNotch, setHole and setInfility.
 */
package app.model;

import java.io.Serializable;

/**
 * One edge-light theme, as a row of the Themes table.
 */
public class Theme implements Serializable {
    /**
     * Matched by ThemeAdapter.setCurrentThemeId and passed to its listener on tap and delete.
     */
    public int id;
    public String title;
    public int speed;
    public int size;
    public int cornerTop;
    public int cornerBottom;
    /**
     * Gradient colours, drawn left to right in the theme cell; the constructor keeps the caller's
     * array, not a copy.
     */
    public int[] colors;
    public String shape;
    public int checkBackground;
    public String colorBg;
    public String linkBg;
    public int notchTop;
    public int notchBottom;
    public int notchHeight;
    public int notchRadiusBottom;
    public int notchRadiusTop;
    public boolean notchCheck;
    public int holeX;
    public int holeY;
    public int holeRadiusX;
    public int holeRadiusY;
    public int holeCorner;
    public String holeShape;
    public int infilityWidth;
    public int infilityHeight;
    public int infilityRadiusTop;
    public int infilityRadiusBottom;
    public String infilityShape;

    /**
     * Takes all 28 values in declaration order; notchRadiusBottom comes before notchRadiusTop but
     * infilityRadiusTop before infilityRadiusBottom, and since many neighbours are plain ints, a
     * swapped pair still compiles.
     */
    public Theme(int id, String title, int speed, int size, int cornerTop, int cornerBottom, int[] colors,
            String shape, int checkBackground, String colorBg, String linkBg, int notchTop, int notchBottom,
            int notchHeight, int notchRadiusBottom, int notchRadiusTop, boolean notchCheck, int holeX, int holeY,
            int holeRadiusX, int holeRadiusY, int holeCorner, String holeShape, int infilityWidth,
            int infilityHeight, int infilityRadiusTop, int infilityRadiusBottom, String infilityShape) {
        this.id = id;
        this.title = title;
        this.speed = speed;
        this.size = size;
        this.cornerTop = cornerTop;
        this.cornerBottom = cornerBottom;
        this.colors = colors;
        this.shape = shape;
        this.checkBackground = checkBackground;
        this.colorBg = colorBg;
        this.linkBg = linkBg;
        this.notchTop = notchTop;
        this.notchBottom = notchBottom;
        this.notchHeight = notchHeight;
        this.notchRadiusBottom = notchRadiusBottom;
        this.notchRadiusTop = notchRadiusTop;
        this.notchCheck = notchCheck;
        this.holeX = holeX;
        this.holeY = holeY;
        this.holeRadiusX = holeRadiusX;
        this.holeRadiusY = holeRadiusY;
        this.holeCorner = holeCorner;
        this.holeShape = holeShape;
        this.infilityWidth = infilityWidth;
        this.infilityHeight = infilityHeight;
        this.infilityRadiusTop = infilityRadiusTop;
        this.infilityRadiusBottom = infilityRadiusBottom;
        this.infilityShape = infilityShape;
    }
}

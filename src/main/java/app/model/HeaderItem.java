package app.model;

/**
 * A row of the theme lists that is not a theme: view type 1, two columns wide.
 */
public class HeaderItem {
}

package events;

/**
 * Posted by the editor after it saved a theme; the Home list reloads.
 */
public class ThemeSavedEvent {
}

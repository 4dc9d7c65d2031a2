package events;

/**
 * Posted by the editor after it saved a theme; the My Themes list reloads.
 */
public class ThemeUpdatedEvent {
}

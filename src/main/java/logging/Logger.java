package logging;

/**
 * Receives one line of log text.
 */
public interface Logger {
    /**
     * A single method, so a lambda or a method reference such as list::add fits.
     */
    void log(String message);
}

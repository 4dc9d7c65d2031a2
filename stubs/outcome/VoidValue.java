package outcome;

/**
 * Stand-in for the one value of a result that carries nothing.
 */
public enum VoidValue {
    INSTANCE
}

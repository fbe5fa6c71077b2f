package unnamed;

/**
 * An int passed by reference, for methods that hand back more than one value.
 */
public final class IntRef {
    /**
     * The callee writes it and the caller reads it after the call.
     */
    public int value;

    public IntRef(int value) {
        this.value = value;
    }
}

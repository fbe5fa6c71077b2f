package unnamed;

/**
 * The player's victory pose after event 22 (id 20, which raises the view; animation 37), held.
 */
public final class ThrowState extends PoseState {
    public ThrowState() {
        // hold true: the pose stays on its last frame.
        super(20, 37, true);
    }
}

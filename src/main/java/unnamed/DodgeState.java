package unnamed;

/**
 * The champion's or the partner's celebration after event 21 (id 21, animation 38), held.
 */
public final class DodgeState extends PoseState {
    public DodgeState() {
        // Id 21, animation 38. true holds the pose, unlike the corner rests, which pass false.
        super(21, 38, true);
    }
}

package unnamed;

/**
 * Resting in the corner when worn out (id 22, keeps the view lowered; animation 40), looping until
 * the fighter is walked out.
 */
public final class IdleBehavior extends PoseState {
    public IdleBehavior() {
        // Same id 22 as AttackBehavior. Only the animation, 40, differs.
        super(22, 40, false);
    }
}

package unnamed;

/**
 * Resting in the corner when fresh (id 22, keeps the view lowered; animation 42), looping until
 * the fighter is walked out.
 */
public final class AttackBehavior extends PoseState {
    public AttackBehavior() {
        // This has the same id 22 as IdleBehavior, so has(22) does not tell the two apart.
        super(22, 42, false);
    }
}

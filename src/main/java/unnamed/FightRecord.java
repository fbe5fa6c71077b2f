package unnamed;

/**
 * One fight of the career history, saved as four bytes: the winner's and the loser's fighter ids,
 * the outcome (2 KO/TKO, 3 decision, 4 forfeit) and the round.
 */
public final class FightRecord {
    /**
     * 0 marks an empty slot, which getFight reports as null.
     */
    public byte winner = 0;
    public byte loser = 0;
    public byte outcome = 0;
    public byte round = 0;
}

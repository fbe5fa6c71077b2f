package unnamed;

/**
 * One fight of the career history, saved as four bytes: kind is the winner's fighter id, window
 * the loser's, reward the outcome (2 KO/TKO, 3 decision, 4 forfeit) and weight the round.
 */
public final class FightRecord {
    public byte kind = 0;
    public byte window = 0;
    public byte reward = 0;
    public byte weight = 0;
}

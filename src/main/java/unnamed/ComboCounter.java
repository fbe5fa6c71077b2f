package unnamed;

/**
 * The career record, saved by GameEngine field by field: wins, losses, knockout wins, fame, the
 * skill total (score), the declined title challenges, champion 1 while the player holds the title,
 * the training already done (1 sparring, 2 strength, 3 speed; 0 none) and entries, the last ten
 * fights, newest first.
 */
public final class ComboCounter {
    public int wins = 0;
    public int losses = 0;
    public int knockouts = 0;
    public int fame = 0;
    public int score = 0;
    public int declinedChallenges = 0;
    /**
     * 1 while the player holds the title, else 0. It is saved as a byte.
     */
    public byte champion = 0;
    public int exhaustedTraining = 0;
    public FightRecord[] entries = new FightRecord[10];

    // the level each stat starts from; training adds to it
    private static final int[] BASE_LEVEL = {50, 50, 30};

    public ComboCounter() {
        for (int i = 0; i < entries.length; i++) {
            entries[i] = new FightRecord();
        }
    }

    /**
     * Adds a fight to the history and the record; outcome 2 KO/TKO, 3 decision, 4 forfeit.
     */
    public final void record(int winner, int loser, int round, int outcome) {
        // Shifts the history one place toward the end and drops the oldest of ten. Slot 0 then
        // gets a new record, so no two slots share one.
        for (int i = entries.length - 1; i > 0; i--) {
            entries[i] = entries[i - 1];
        }
        FightRecord f = new FightRecord();
        f.winner = (byte) winner;
        f.loser = (byte) loser;
        f.outcome = (byte) outcome;
        f.round = (byte) round;
        entries[0] = f;
        // Fighter id 1 is Rocky, the player. Only fights the player took part in change the
        // tallies.
        if (winner == 1) {
            wins++;
            if (outcome == 2) {
                knockouts++;
            }
            // Fame stays within -10..10. A win at 10 fame leaves it at 10.
            fame = Math.min(10, fame + 1);
            // Any win gives the player the title, and any loss takes it away.
            champion = 1;
        } else if (loser == 1) {
            losses++;
            fame = Math.max(-10, fame - 1);
            champion = 0;
        }
        // a fight, taken or forfeited, answers the title challenge
        declinedChallenges = 0;
    }

    /**
     * The sum of the three stats as shown: trained levels plus their base.
     */
    public final int computeScore() {
        int sum = 0;
        for (int i = 0; i < 3; i++) {
            // getStat holds only the trained part, and the base is added here.
            sum += GameEngine.human.getStat(i) + baseLevel(i);
        }
        return sum;
    }

    public static int skillLevel() {
        // The average of the three stats. For example, 60 + 55 + 35 = 150 gives 50.
        return GameEngine.human.career.computeScore() / 3;
    }

    public static int baseLevel(int category) {
        return BASE_LEVEL[category];
    }

    public final int requiredSkill() {
        // Rises 5 per win from 52. From the ninth win on it is capped at 95, since 52 + 45 = 97.
        return Math.min(95, 52 + 5 * wins);
    }

    public final int getFame() {
        return fame;
    }

    /**
     * 0 the latest fight, -1 the one before; null when there is none.
     */
    public final FightRecord getFight(int n) {
        // n runs from 0 down to -9. Any other value throws ArrayIndexOutOfBoundsException. An
        // empty slot has winner 0.
        FightRecord f = entries[-n];
        return f.winner == 0 ? null : f;
    }

    public static String nameOf(int category) {
        switch (category) {
            // Any category other than 0 or 1 reads Speed.
            case 0: return "Stamina";
            case 1: return "Strength";
            default: return "Speed";
        }
    }

    public static String titleText() {
        return GameEngine.human.career.champion == 1 ? "Heavyweight Champion" : "None";
    }

    public static String fameText() {
        int fame = GameEngine.human.career.fame;
        // Negative fame shows its number and 0 reads Unknown. Then 1 to 2, 3 to 5 and 6 up name
        // the tiers.
        if (fame < 0) return "Has-been (" + fame + ")";
        if (fame == 0) return "Unknown";
        if (fame < 3) return "Local Contender (" + fame + ")";
        if (fame < 6) return "Crowd Favourite (" + fame + ")";
        return "Living Legend (" + fame + ")";
    }
}

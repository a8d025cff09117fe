/*
 * Immutable filter settings sent to the home lists; position selects the tab that applies them.
 */
package com.gartavo.qiudai.module.event;

public class HomeFilterEvent {
    private int position;
    private String gameId;
    /**
     * The diamond bounds are stored as given, and nothing here checks that minDiamond is not above
     * maxDiamond.
     */
    private int minDiamond;
    private int maxDiamond;
    private boolean onlyFriend;
    private boolean rand;

    public HomeFilterEvent(int position, String gameId, int minDiamond, int maxDiamond, boolean onlyFriend, boolean rand) {
        this.position = position;
        // A null gameId is allowed, and HomePlayerFragment turns it into an empty string.
        this.gameId = gameId;
        this.minDiamond = minDiamond;
        this.maxDiamond = maxDiamond;
        this.onlyFriend = onlyFriend;
        this.rand = rand;
    }

    public int getPosition() {
        return position;
    }

    public String getGameId() {
        return gameId;
    }

    public int getMinDiamond() {
        return minDiamond;
    }

    public int getMaxDiamond() {
        return maxDiamond;
    }

    public boolean isOnlyFriend() {
        return onlyFriend;
    }

    public boolean isRand() {
        return rand;
    }
}

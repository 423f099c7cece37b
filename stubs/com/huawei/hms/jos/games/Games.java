// Stand-in for HMS: the game service's floating window and player lookup.
package com.huawei.hms.jos.games;

import android.app.Activity;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.HmsState;

public class Games {
    public static BuoyClient getBuoyClient(Activity activity) {
        return new BuoyClient();
    }

    public static PlayersClient getPlayersClient(Activity activity) {
        return new PlayersClient();
    }

    public static class BuoyClient {
        /**
         * This only sets HmsState.floatWindowShown and draws nothing, unlike HMS, which shows the
         * floating window.
         */
        public void showFloatWindow() {
            HmsState.floatWindowShown = true;
        }

        public void hideFloatWindow() {
            HmsState.floatWindowShown = false;
        }
    }

    public static class PlayersClient {
        /** The signed-in account's player; 7018 until init has succeeded and an account is signed in. */
        public Task<Player> getGamePlayer(boolean isRequirePlayerId) {
            boolean ready = HmsState.initDone && HmsState.account != null;
            return HmsState.call("player", ready ? 0 : 7018, ready ? new Player(HmsState.account) : null);
        }
    }
}

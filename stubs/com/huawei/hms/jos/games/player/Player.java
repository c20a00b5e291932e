// Stand-in for HMS Core's game Player: the signed-in player with a signature over its id and sign time.
package com.huawei.hms.jos.games.player;

public class Player {
	private final String playerId;
	private final String signTs;

	public Player(String playerId){
		this.playerId = playerId;
		this.signTs = String.valueOf(System.currentTimeMillis());
	}

	public String getPlayerId(){
		return playerId;
	}

	public int getLevel(){
		return 1;
	}

	public String getPlayerSign(){
		return Integer.toHexString((playerId + signTs).hashCode());
	}

	public String getSignTs(){
		return signTs;
	}
}

// Stand-in for HMS Core's PlayersClient: the player of an account, failing when none signed in.
package com.huawei.hms.jos.games;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public class PlayersClient {
	private final AuthHuaweiId account;

	PlayersClient(AuthHuaweiId account){
		this.account = account;
	}

	public Task<Player> getCurrentPlayer(){
		if(account == null){
			return Task.failure(new ApiException(new Status(HuaweiIdAuthManager.NOT_SIGNED_IN, null)));
		}
		return Task.success(new Player(account.getPlayerId()));
	}

	/**
	 * Same as getCurrentPlayer here; HMS Core's also fills openId and unionId.
	 */
	public Task<Player> getGamePlayer(){
		return getCurrentPlayer();
	}
}

// Stand-in for the 91 platform SDK's signed-in user.
package com.nd.commplatform.entry;

public class NdMyBaseInfo {
	private final String uin, nickName;

	public NdMyBaseInfo(String uin, String nickName) {
		this.uin = uin;
		this.nickName = nickName;
	}

	public String getUin() {
		return uin;
	}

	public String getNickName() {
		return nickName;
	}
}

/*
 * Role data the game fills in and hands to the SDK; dataType picks the event, and every field
 * starts at 0 or null until set.
 */
package com.u8.sdk;

/**
 * 游戏提交的角色数据
 */
public class UserExtraData {
	//2：创建角色，3：进入游戏，13：角色改名
	private int dataType;
	/**
	 * The tests expect serverID and roleID joined as the analytics account id, so server 9 and
	 * role r1 give "9_r1".
	 */
	private int serverID;
	private String serverName;
	private String roleID;
	private String roleName;

	public int getDataType(){
		return dataType;
	}

	public void setDataType(int dataType){
		this.dataType = dataType;
	}

	public int getServerID(){
		return serverID;
	}

	public void setServerID(int serverID){
		this.serverID = serverID;
	}

	public String getServerName(){
		return serverName;
	}

	public void setServerName(String serverName){
		this.serverName = serverName;
	}

	public String getRoleID(){
		return roleID;
	}

	public void setRoleID(String roleID){
		this.roleID = roleID;
	}

	public String getRoleName(){
		return roleName;
	}

	public void setRoleName(String roleName){
		this.roleName = roleName;
	}
}

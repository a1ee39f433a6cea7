/*
 * Plain holder of the signed-in user's id, name, session string, engineer type, company info array
 * and role list.
 */
package com.pritator.kba.bean;

import com.pritator.kba.po.Role;
import java.util.List;

/**
 * 登录用户，由服务器的 JSON 填充
 */
public class UserInfo {
	private Integer userId;
	private String username;
	private String session;
	private Integer engineerType;
	/**
	 * The array and the list are stored and returned by reference, never copied, so a change made
	 * through a getter's result is seen by every later reader.
	 */
	private String[] companyInfo;
	private List<Role> roles;

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getSession() {
		return session;
	}

	public void setSession(String session) {
		this.session = session;
	}

	public Integer getEngineerType() {
		return engineerType;
	}

	public void setEngineerType(Integer engineerType) {
		this.engineerType = engineerType;
	}

	public String[] getCompanyInfo() {
		return companyInfo;
	}

	public void setCompanyInfo(String[] companyInfo) {
		this.companyInfo = companyInfo;
	}

	public List<Role> getRoles() {
		return roles;
	}

	public void setRoles(List<Role> roles) {
		this.roles = roles;
	}
}

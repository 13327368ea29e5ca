package com.renlavex.raz_tv.config;

/**
 * A user row of the Bftv user centre's content provider.
 */
public class UserInfo {
	public String uid;
	public String userName;
	public String sex;
	public String nickName;
	public String avatar;
	public String email;
	public String age;
	public String mobile;
	public String area;
	public String birthday;
	public String userToken;
}

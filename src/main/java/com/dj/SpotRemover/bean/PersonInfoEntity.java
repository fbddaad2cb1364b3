package com.dj.SpotRemover.bean;

/**
 * Not a BaseBean, so it is not Serializable and has no field-listing toString. It has no
 * accessors.
 */
public class PersonInfoEntity {
	
	/**账号*/
	private String att ;
	
	/**证件号*/
	private String idcard;
	
	/**性别*/
	private String sex;
	/**出生日期*/
	private String born;
}

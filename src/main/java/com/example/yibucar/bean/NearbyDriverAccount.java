/*
 * Response with a single boxed Long count, which is null when its key is missing, so unboxing it
 * without a check can throw.
 */
package com.example.yibucar.bean;

/**
 * 返回附近司机统计信息的方法类
 */
public class NearbyDriverAccount extends ResponseBean {
	
	private Long PushCont;

	public Long getPushCont() {
		return PushCont;
	}

	public void setPushCont(Long pushCont) {
		PushCont = pushCont;
	}
	
}

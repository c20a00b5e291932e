// Stand-in for Huawei's ad kit AdParam: an ad request.
package com.huawei.hms.ads;

public class AdParam {

	public static class Builder {
		public AdParam build(){
			return new AdParam();
		}
	}
}

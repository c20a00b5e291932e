// Stand-in for Huawei's ad kit Reward: what a watched ad earns.
package com.huawei.hms.ads.reward;

public class Reward {
}

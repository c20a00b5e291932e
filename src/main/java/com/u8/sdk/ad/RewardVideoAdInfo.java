package com.u8.sdk.ad;

/**
 * 游戏的激励视频请求，渠道不读取其中内容
 */
public class RewardVideoAdInfo {
}

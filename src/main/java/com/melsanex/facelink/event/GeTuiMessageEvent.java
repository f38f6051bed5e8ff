package com.melsanex.facelink.event;

/**
 * 个推消息事件
 */
public class GeTuiMessageEvent {
}

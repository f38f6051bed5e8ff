package com.melsanex.facelink.model;

/**
 * 上传的视频信息
 */
public class UploadVideoModel {
    public String videoUrl;//视频url
    public String firstFrameUrl;//视频的第一帧
    /**
     * Stays 0 until assigned; this class does not fix its unit.
     */
    public long videoDuration;//视频时长
}

package com.alvatix.yinuo.model.main;

/**
 * Channel info response (getChannelInfo). No screen reads its fields.
 */
public class ChannelModel {
}

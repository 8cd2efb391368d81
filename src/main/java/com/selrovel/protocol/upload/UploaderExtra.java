package com.selrovel.protocol.upload;

/**
 * Settings of one upload, passed back with its progress.
 */
public class UploaderExtra {
}

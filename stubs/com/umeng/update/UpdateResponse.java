package com.umeng.update;

/**
 * Stand-in for umeng's update SDK: the newer version found by a check.
 */
public class UpdateResponse {
}

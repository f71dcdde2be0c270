/*
 * Immutable website and forum addresses of the guide; the forum address is null when the JSON
 * omits it.
 */
package com.shejiaomao.core.entity;

/**
 * The game guide's website and forum addresses.
 */
public class GameGuide {

	private String websiteUrl;
	private String bbsUrl;

	public GameGuide(String websiteUrl, String bbsUrl) {
		this.websiteUrl = websiteUrl;
		this.bbsUrl = bbsUrl;
	}

	public String getWebsiteUrl() {
		return websiteUrl;
	}

	public String getBbsUrl() {
		return bbsUrl;
	}
}

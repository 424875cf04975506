/*
 * Serializable holder for two RankListAppInfo values, one under app and one under game, each set
 * and read through plain accessors with no checks, so either may be null.
 */
package com.qihoo.tvstore.rank.info;

import java.io.Serializable;

/**
 * rank data contains app and game data
 */
public class RankListInfo implements Serializable {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 4302239891938576490L;

	private RankListAppInfo app;

	private RankListAppInfo game;

	public RankListAppInfo getApp() {
		return app;
	}

	public void setApp(RankListAppInfo app) {
		this.app = app;
	}

	public RankListAppInfo getGame() {
		return game;
	}

	public void setGame(RankListAppInfo game) {
		this.game = game;
	}

}

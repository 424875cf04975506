/*
 * Stores play-history records in a local database and returns them as a full list, the first ten,
 * or a single record looked up by vId. One shared instance comes from getInstance, and each method
 * creates the DbManager on first use. Database errors are logged, and the method then returns null
 * or leaves the table unchanged.
 */
package com.qihoo.tvstore.play;

import com.qihoo.tvstore.index.TvApplication;
import org.seldefen.lib.DbManager;
import org.seldefen.lib.db.sqlite.Selector;
import org.seldefen.lib.db.sqlite.WhereBuilder;
import org.seldefen.lib.db.exception.DbException;
import com.melnedor.tvbox.utils.Logger;

import java.util.List;

public class PlayRecordManager {
	private static PlayRecordManager instance;
	private DbManager dbManager;

	public static PlayRecordManager getInstance() {
		if (instance == null) {
			instance = new PlayRecordManager();
		}
		return instance;
	}

	public List<PlayRecordInfo> getRecords() {
		List<PlayRecordInfo> result = null;
		if (dbManager == null) {
			dbManager = DbManager.create(TvApplication.getInstance().getApplicationContext());
		}
		try {
			result = dbManager.findAll(Selector.from(PlayRecordInfo.class).orderBy("id", true));
		} catch (DbException e) {
			Logger.error(e.getMessage(), e);
		}
		return result;
	}

	public List<PlayRecordInfo> getRecent() {
		List<PlayRecordInfo> result = getRecords();
		// Keeps at most the first ten records of the ordered list: 25 records give subList(0, 10)
		// and 4 give subList(0, 4). The result is a view backed by the list that getRecords
		// returned.
		return result != null ? result.subList(0, result.size() < 10 ? result.size() : 10) : null;
	}

	public PlayRecordInfo getRecord(String vId) {
		if (dbManager == null) {
			dbManager = DbManager.create(TvApplication.getInstance().getApplicationContext());
		}
		PlayRecordInfo result = null;
		try {
			WhereBuilder selector = WhereBuilder.where("vId", "=", vId);
			result = dbManager.findFirst(PlayRecordInfo.class, selector);
		} catch (DbException e) {
			Logger.error(e.getMessage(), e);
		}
		return result;
	}

	public void saveRecord(PlayRecordInfo info) {
		if (info != null) {
			if (dbManager == null) {
				dbManager = DbManager.create(TvApplication.getInstance().getApplicationContext());
			}
			try {
				// 根据vid判断 不根据id
				WhereBuilder _selector = WhereBuilder.where("vId", "=", info.getvId());
				// Every row with this vId is deleted before saving, so saving a video again
				// replaces its old row instead of adding a second one.
				dbManager.delete(PlayRecordInfo.class, _selector);
				dbManager.save(info);
			} catch (DbException e) {
				Logger.error(e.getMessage(), e);
			}
		}
	}

	public void clearRecords() {
		if (dbManager == null) {
			dbManager = DbManager.create(TvApplication.getInstance().getApplicationContext());
		}
		try {
			dbManager.deleteAll(PlayRecordInfo.class);
		} catch (DbException e) {
			Logger.error(e.getMessage(), e);
		}
	}
}

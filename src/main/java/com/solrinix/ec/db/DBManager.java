/*
 * Keeps messages in one SQLite table through a lazily created singleton whose helper opens the
 * database on first use. Rows are keyed by message id and hold the account id, a demo flag, the
 * read state, the whole Msg as Gson JSON and an insert timestamp. Queries and inserts use the
 * account in Common.ACCOUNT at the moment of the call. Every public method is synchronized on the
 * single instance, so reads and writes do not interleave.
 */
package com.solrinix.ec.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.solrinix.ec.bean.message.Msg;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.ECLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地消息库 (SQLite)。每条消息以 msgId 为主键, 整个 Msg 存为 JSON; 另存所属账号、是否演示模式和已读状态。
 * 消息只属于收到它时登录的账号; 演示模式下收到的消息在重新登录时删除。
 */
public class DBManager {

	private static final String TAG = "DBManager";
	private static final String DB_NAME = "ec_message.db";
	private static final int DB_VERSION = 1;

	private static final String TABLE = "messages";
	private static final String COL_ID = "msg_id";
	private static final String COL_ACCOUNT = "account_id";
	private static final String COL_DEMO = "demo";
	private static final String COL_READ = "read_state";
	private static final String COL_DATA = "data";
	private static final String COL_TIME = "created";

	/**
	 * Built from the application context, so the singleton holds no activity.
	 */
	private static DBManager sInstance;

	private final SQLiteOpenHelper mHelper;
	private final Gson mGson = new Gson();

	private DBManager(Context context) {
		// Any schema change needs DB_VERSION raised; onUpgrade then drops and recreates the table,
		// losing every stored message.
		mHelper = new SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE " + TABLE + " (" + COL_ID + " TEXT PRIMARY KEY, "
						+ COL_ACCOUNT + " TEXT, " + COL_DEMO + " INTEGER NOT NULL DEFAULT 0, "
						+ COL_READ + " INTEGER NOT NULL DEFAULT 0, " + COL_DATA + " TEXT NOT NULL, "
						+ COL_TIME + " INTEGER NOT NULL)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				db.execSQL("DROP TABLE IF EXISTS " + TABLE);
				onCreate(db);
			}
		};
	}

	public static synchronized DBManager getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new DBManager(context.getApplicationContext());
		}
		return sInstance;
	}

	/**
	 * Account ids are stored and matched as text; with no account, rows go under an empty id.
	 */
	private static String currentAccount() {
		return Common.ACCOUNT == null ? "" : String.valueOf(Common.ACCOUNT.getAccountId());
	}

	/**
	 * 当前账号的消息, 最新的在前; 没有时为空列表。
	 */
	public synchronized List<Msg> getMessageItems() {
		List<Msg> list = new ArrayList<Msg>();
		// Newest first by insert time. rowid breaks ties, because all messages saved in one
		// addMessages call share one timestamp.
		Cursor c = mHelper.getReadableDatabase().query(TABLE, new String[] { COL_DATA, COL_READ },
				COL_ACCOUNT + " = ?", new String[] { currentAccount() }, null, null,
				COL_TIME + " DESC, rowid DESC");
		try {
			while (c.moveToNext()) {
				Msg msg = mGson.fromJson(c.getString(0), Msg.class);
				if (msg != null) {
					// The read column is applied over the state inside the JSON copy.
					msg.setReadState(c.getInt(1));
					list.add(msg);
				}
			}
		} finally {
			c.close();
		}
		return list;
	}

	/**
	 * 保存轮询到的消息。已在库中的消息 (同一 msgId) 保持本地状态不变, 所以本地已读的消息不会变回未读。
	 */
	public synchronized void addMessages(List<Msg> messages) {
		if (messages == null || messages.isEmpty()) {
			return;
		}
		SQLiteDatabase db = mHelper.getWritableDatabase();
		long now = System.currentTimeMillis();
		// One transaction commits the batch at once; an exception skips setTransactionSuccessful,
		// so endTransaction rolls back the whole batch.
		db.beginTransaction();
		try {
			for (Msg msg : messages) {
				// Skipped because msg_id is the primary key and cannot hold null.
				if (msg == null || msg.getMsgId() == null) {
					continue;
				}
				ContentValues values = new ContentValues();
				values.put(COL_ID, msg.getMsgId());
				values.put(COL_ACCOUNT, currentAccount());
				values.put(COL_DEMO, Common.IS_DEMO ? 1 : 0);
				values.put(COL_READ, msg.getReadState());
				values.put(COL_DATA, mGson.toJson(msg));
				values.put(COL_TIME, now);
				// CONFLICT_IGNORE leaves an existing row untouched, including its account, demo
				// flag, read state and time. A duplicate id inside the same list keeps the first
				// copy.
				db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/** 保存消息的新状态 (已读、审批结果等)。 */
	public synchronized void updateMessage(Msg msg) {
		if (msg == null || msg.getMsgId() == null) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put(COL_READ, msg.getReadState());
		values.put(COL_DATA, mGson.toJson(msg));
		// Matches on id alone, whatever the account. An unknown id updates 0 rows, and nothing is
		// inserted.
		int n = mHelper.getWritableDatabase().update(TABLE, values, COL_ID + " = ?",
				new String[] { msg.getMsgId() });
		ECLog.d(TAG, "update " + msg.getMsgId() + " rows=" + n);
	}

	public synchronized void deleteMessage(String msgId) {
		if (msgId == null) {
			return;
		}
		mHelper.getWritableDatabase().delete(TABLE, COL_ID + " = ?", new String[] { msgId });
	}

	/** 删除演示模式下收到的全部消息。 */
	public synchronized void deletDemoMessage() {
		// The demo column holds 1 or 0, as written by addMessages.
		mHelper.getWritableDatabase().delete(TABLE, COL_DEMO + " = ?", new String[] { "1" });
	}
}

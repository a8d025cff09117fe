/*
 * Builds and maintains one SQLite database per signed-in user, named from that user's uid, and
 * hands it out through one lazily created shared helper. getInstance refuses to build the helper
 * until a user with a non-empty uid exists, and it stores the context that onCreate later needs.
 * When the framework first opens the file, onCreate creates every table, then seeds the
 * game-server and tag dictionaries from SQL asset files and writes the game dictionary into
 * preferences. Any version increase drops all tables and rebuilds them through onCreate. closeDB
 * clears the shared helper, so the next getInstance call opens the file for whichever user is
 * current then.
 */
package com.easemob.chatuidemo.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.table.BlackUserRecord;
import com.valvavia.tita.android.table.ContactsTable;
import com.valvavia.tita.android.table.DynamicCache;
import com.valvavia.tita.android.table.DynamicDraftStore;
import com.valvavia.tita.android.table.DynamicFriendsImageTable;
import com.valvavia.tita.android.table.DynamicFriendsTable;
import com.valvavia.tita.android.table.DynamicNearImageTable;
import com.valvavia.tita.android.table.DynamicRecommendImageTable;
import com.valvavia.tita.android.table.DynamicRecommendTable;
import com.valvavia.tita.android.table.DynamicResourceStore;
import com.valvavia.tita.android.help.GameDictionaryData;
import com.valvavia.tita.android.help.PreferenceHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DbOpenHelper extends SQLiteOpenHelper {
	private final String TAG = "DbOpenHelper";
	
	/**
	 * Raising this number makes the framework call onUpgrade on existing files, which discards
	 * every table's rows and recreates the schema from scratch.
	 */
	private static final int DATABASE_VERSION = 19;

	/**
	 * Shared helper bound to the uid that was current when it was built; it stays bound to that
	 * uid until closeDB sets it back to null.
	 */
	private static DbOpenHelper instance;

	private static final String USERNAME_TABLE_CREATE = "CREATE TABLE "
			+ "uers (nick"
			+ " TEXT, username TEXT PRIMARY KEY);";

	private static final String INIVTE_MESSAGE_TABLE_CREATE = "CREATE TABLE new_friends_msgs ("
			+ "id INTEGER PRIMARY KEY AUTOINCREMENT, username"
			+ " TEXT, nickname TEXT, hxname"
			+ " TEXT, groupid TEXT, groupname"
			+ " TEXT, reason TEXT, status"
			+ " INTEGER, isInviteFromMe INTEGER, "
			+ "type INTEGER, icon TEXT, "
			+ "time TEXT); ";

	// 联系人表
	private static final String ST_CONTACT_TABLE_CREATE = "CREATE TABLE tita_contacts ("
			+ "contact_qdid CHAR PRIMARY KEY NOT NULL, "
			+ "contact_hxid CHAR, "
			+ "contact_version INTEGER, "
			+ "contact_detail_version INTEGER, "
			+ "contact_stid CHAR, "
			+ "contact_tag INTEGER, "
			+ "contact_nickname CHAR, "
			+ "contact_sex INTEGER, "
			+ "contact_birthday INTEGER, "
			+ "contact_emotion INTEGER, "
			+ "contact_icon_path CHAR, "
			+ "contact_icon_url CHAR, "
			+ "contact_gamelsit CHAR, "
			+ "contact_distance CHAR, "
			+ "contact_logindatetext CHAR, "
			+ "contact_sign CHAR, "
			+ "contact_photo_list CHAR, "
			+ "contact_datachar1 CHAR, " + "contact_datachar2 CHAR, "
			+ "contact_datachar3 CHAR, " + "contact_dataInteger1 INTEGER, "
			+ "contact_dataInteger2 INTEGER, " + "contact_dataInteger3"
			+ " INTEGER);";
	// 群组表
	private static final String ST_GROUP_TABLE_CREATE = "CREATE TABLE tita_groups ("
			+ "group_id CHAR PRIMARY KEY NOT NULL, "
			+ "group_short_id CHAR, "
			+ "group_type CHAR, " + "group_name CHAR, "
			+ "group_game_icon_url CHAR, " 
			+ "group_icon_path CHAR, "	
			+ "group_action_msgrecv CHAR, "
			+ "group_content CHAR, "
			+ "group_game_type CHAR, "
			+ "group_contacts_maxcount INTEGER, "
			+ "group_master CHAR, " 
			+ "group_game_id CHAR, "
			+ "group_game_name CHAR, "
			+ "group_icon_thumbnail_url CHAR, " 
			+ "group_icon_thumbnail_path CHAR, "	
			+ "contact_datachar1 CHAR, "
			+ "contact_datachar2 CHAR, " 
			+ "contact_datachar3 CHAR, "
			+ "contact_dataInteger1 INTEGER, " 
			+ "contact_dataInteger2 INTEGER, "
			+ "contact_dataInteger3 INTEGER);";
	// 群组-联系人关系表
	private static final String ST_GROUP_RELATION_TABLE_CREATE = "CREATE TABLE "
			+ "tita_group_relation ("
			+ "group_id CHAR NOT NULL, "
			+ "group_short_id CHAR NOT NULL, "
			+ "group_contactscount INTEGER, "
			+ "PRIMARY KEY("
			+ "group_id" + "," + "group_short_id" + ")"
			+ ");";
	//统计表
	private static final String ST_STATISTICS_TABLE_CREATE = "CREATE TABLE tita_statistics ("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ "uid CHAR, "
			+ "to_uid CHAR NOT NULL, "
			+ "type INTEGER, "
			+ "visit_count INTEGER, "
			+ "date INTEGER);";
	//小队表
	private static final String ST_TEAM_TABLE_CREATE = "CREATE TABLE tita_teams ("
			+ "team_id CHAR PRIMARY KEY NOT NULL, "
			+ "team_hxid CHAR, "
			+ "team_name CHAR, " 
			+ "team_masterid CHAR, "
			+ "team_master_icon_url CHAR, "
			+ "team_serverid CHAR, " 
			+ "team_servername CHAR, "
			+ "team_gameid CHAR, "
			+ "team_gamename CHAR, "
			+ "team_modelname CHAR, " 
			+ "team_maxcount INTEGER, "
			+ "team_currentcount INTEGER, "
			+ "team_description CHAR, " 
			+ "team_game_role_name CHAR, "
			+ "team_remain_name INTEGER, "
			+ "team_request_time INTEGER, "
			+ "team_createtime CHAR);";
	//附近的动态
	private static final String ST_DYNAMIC_NEAR_TABLE_CREATE = 
			"CREATE TABLE " + DynamicCache.TABLE_NAME + " ("
			+ "dynamic_id CHAR PRIMARY KEY NOT NULL, "
			+ "qd_id CHAR, "
			+ "user_icon CHAR, "
			+ "nickname CHAR, " 
			+ "sex INTEGER, "
			+ "birthday CHAR, "
			+ "create_date CHAR, " 
			+ "location CHAR, "
			+ "praise_number INTEGER, "
			+ "comment_number INTEGER, " 
			+ "content CHAR, "
			+ "is_praise INTEGER);";
	//推荐的动态
	private static final String ST_DYNAMIC_RECOMMEND_TABLE_CREATE = 
			"CREATE TABLE " + DynamicRecommendTable.TABLE_NAME + " ("
			+ "dynamic_id CHAR PRIMARY KEY NOT NULL, "
			+ "qd_id CHAR, "
			+ "user_icon CHAR, "
			+ "nickname CHAR, " 
			+ "sex INTEGER, "
			+ "birthday CHAR, "
			+ "create_date CHAR, " 
			+ "location CHAR, "
			+ "praise_number INTEGER, "
			+ "comment_number INTEGER, " 
			+ "content CHAR, "
			+ "is_praise INTEGER);";
	//兔友的动态
	private static final String ST_DYNAMIC_FRIENDS_TABLE_CREATE = 
			"CREATE TABLE " + DynamicFriendsTable.TABLE_NAME + " ("
			+ "dynamic_id CHAR PRIMARY KEY NOT NULL, "
			+ "qd_id CHAR, "
			+ "user_icon CHAR, "
			+ "nickname CHAR, " 
			+ "sex INTEGER, "
			+ "birthday CHAR, "
			+ "create_date CHAR, " 
			+ "location CHAR, "
			+ "praise_number INTEGER, "
			+ "comment_number INTEGER, " 
			+ "content CHAR, "
			+ "is_praise INTEGER);";
	
	//附近动态的图片
	private static final String ST_DYNAMIC_NEAR_IMAGE_TABLE_CREATE = 
			"CREATE TABLE " + DynamicNearImageTable.TABLE_NAME + " ("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ "dynamic_id CHAR, "
			+ "dynamic_image CHAR);";
	//推荐动态的图片
	private static final String ST_DYNAMIC_RECOMMEND_IMAGE_TABLE_CREATE = 
			"CREATE TABLE " + DynamicRecommendImageTable.TABLE_NAME + " ("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ "dynamic_id CHAR, "
			+ "dynamic_image CHAR);";
	//兔友动态的图片
	private static final String ST_DYNAMIC_FRIENDS_IMAGE_TABLE_CREATE = 
			"CREATE TABLE " + DynamicFriendsImageTable.TABLE_NAME + " ("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ "dynamic_id CHAR, "
			+ "dynamic_image CHAR);";
	//游戏服务器字典
	private static final String DICTIONARY_GAME_SERVER_TABLE_CREATE = "CREATE TABLE "
												+ "tita_game_server (id "
												+ "INTEGER PRIMARY KEY AUTOINCREMENT, "
												+ "game_id CHAR , server_id CHAR UNIQUE, "
												+ "server_version CHAR, "
												+ "server_name CHAR);";
	//标签字典
	private static final String DICTIONARY_TAG = "CREATE TABLE "
												+ "tita_tag (id "
												+ "CHAR PRIMARY KEY , "
												+ "gid INTEGER , "
												+ "val CHAR , "
												+ "tid CHAR, "
												+ "tcode CHAR, "
												+ "type CHAR, "
												+ "version INTEGER, "
												+ "tname CHAR);";

	/**
	 * Overwritten on every getInstance call and read later by onCreate to open assets, so the seed
	 * step uses whatever context was passed last.
	 */
	private static Context mContext;
	/**
	 * get instance of Db helper
	 * 
	 * @param context
	 * @return
	 */
	public static DbOpenHelper getInstance(Context context) {

		// Stored before the null check so that onCreate, which runs lazily on the first database
		// open, sees the latest context even when the helper already exists.
		mContext = context;
		if (instance == null) {
			// Without a user or with an empty uid there is no per-user file name, so callers get
			// null and must handle it.
			if (null != MApplication.getInstance().getUserV2()
					&& !TextUtils.isEmpty(MApplication.getInstance()
							.getUserV2().getUid())) {
				// The application context is held rather than the caller's context, so the helper
				// does not keep an activity alive.
				instance = new DbOpenHelper(context.getApplicationContext());
			} else {
				return null;
			}

		}

		return instance;
	}

	private DbOpenHelper(Context context) {
		// The file name is computed once here, so a later change of user does not affect this
		// instance.
		super(context, getUserDatabaseName(), null, DATABASE_VERSION);
	}

	private static String getUserDatabaseName() {
		
		String name = null;
		if (MApplication.getInstance().getUserV2() != null) {
			name = MApplication.getInstance().getUserV2().getUid();
		} 
		// For example, a uid of 123 gives the file 123_demo.db; each user gets a separate
		// database.
		return name + "_demo.db";
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The framework runs onCreate inside a transaction when the file does not exist yet, and
		// also calls it again from onUpgrade after the drops.
		db.execSQL(USERNAME_TABLE_CREATE);
		db.execSQL(INIVTE_MESSAGE_TABLE_CREATE);
		db.execSQL(ST_CONTACT_TABLE_CREATE);
		db.execSQL(ST_GROUP_TABLE_CREATE);
		db.execSQL(ST_GROUP_RELATION_TABLE_CREATE);
		db.execSQL(ST_STATISTICS_TABLE_CREATE);
		db.execSQL(ST_TEAM_TABLE_CREATE);
		db.execSQL(ST_DYNAMIC_NEAR_TABLE_CREATE);
		db.execSQL(ST_DYNAMIC_RECOMMEND_TABLE_CREATE);
		db.execSQL(ST_DYNAMIC_FRIENDS_TABLE_CREATE);
		db.execSQL(ST_DYNAMIC_NEAR_IMAGE_TABLE_CREATE);
		db.execSQL(ST_DYNAMIC_RECOMMEND_IMAGE_TABLE_CREATE);
		db.execSQL(ST_DYNAMIC_FRIENDS_IMAGE_TABLE_CREATE);
		db.execSQL("CREATE TABLE user_info (qd_id CHAR PRIMARY KEY NOT NULL, version INTEGER, "
				+ "signMsg CHAR, userTag CHAR, integral INTEGER, groupCount INTEGER, friendCount INTEGER, goddess INTEGER, "
				+ "birthday CHAR, sex CHAR, user_icon CHAR, user_id CHAR, msgAccount CHAR, nickname CHAR, photo_list CHAR, bg_image TEXT);");
		db.execSQL("CREATE TABLE topic (topic_id CHAR PRIMARY KEY NOT NULL, content CHAR, title CHAR, topic_order INTEGER, img CHAR, talkNum INTEGER);");
		db.execSQL(ContactsTable.getCreateSql());
		db.execSQL(DynamicDraftStore.CREATE_TABLE);
		db.execSQL(DynamicResourceStore.CREATE_TABLE);
		db.execSQL(BlackUserRecord.CREATE_TABLE);
		db.execSQL(DICTIONARY_GAME_SERVER_TABLE_CREATE);
		db.execSQL("CREATE TABLE user_photo (_id INTEGER PRIMARY KEY AUTOINCREMENT, photo_url CHAR);");
		db.execSQL(DICTIONARY_TAG);
		// Without a context the tables are still created but stay empty of dictionary data, and
		// the preference dictionary is not written.
		if(null == mContext){
			Log.e(TAG, "context is null.");
		} else {
			execGameServerDicSQL(db);
			execTagDicSQL(db);
			execGameDic();
		}
	}

	/**
	 * Runs the asset one line at a time, so every statement in tita_tag.sql must sit on a single
	 * line.
	 */
	private void execTagDicSQL(SQLiteDatabase db) {
		try{
			InputStream is = mContext.getAssets().open("tita_tag.sql");
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			String line;
			// Blank lines are skipped; a failing statement throws out of the loop, so earlier
			// lines stay applied and later lines are not run.
			while(null != (line = reader.readLine())){
				if(!TextUtils.isEmpty(line)){
					db.execSQL(line);
				}
			}
			reader.close();
			is.close();
		}catch(SQLException e){
			// Errors are only logged, so table creation in onCreate still completes when the seed
			// file is missing or bad.
			Log.e(TAG, e.getMessage());
		}catch(IOException e){
			Log.e(TAG, e.getMessage());
		}
	}
	
	/**
	 * Writes to preferences rather than to the database, and only when the stored version is
	 * lower. For example, a stored 3 with GAMES_VERSION 4 rewrites both keys, while equal numbers
	 * leave them as they are; with nothing stored, -1 is what gets compared.
	 */
	private void execGameDic() {
		PreferenceHelper mPreferences = PreferenceHelper.getInstance(mContext);
		if (mPreferences
				.getInt("dic_games_version", -1) < GameDictionaryData.GAMES_VERSION) {
			mPreferences.putInt("dic_games_version", GameDictionaryData.GAMES_VERSION);
			mPreferences.putString("dic_games", GameDictionaryData.DIC_GAMES);
		}
	}
	
	private void execGameServerDicSQL(SQLiteDatabase db) {
		try{
			// Repeats the context check made in onCreate, so this method also works when called on
			// its own.
			if(null != mContext){
				// Same one-statement-per-line format and the same stop-at-first-error behaviour as
				// the tag seed.
				InputStream is = mContext.getAssets().open("tita_game_servers.sql");
				BufferedReader reader = new BufferedReader(new InputStreamReader(is));
				String line;
				while(null != (line = reader.readLine())){
					if(!TextUtils.isEmpty(line)){
						db.execSQL(line);
					}
				}
				reader.close();
				is.close();
			} else {
				Log.d(TAG, "context is null.");
			}
		}catch(SQLException e){
			Log.e(TAG, e.getMessage());
		}catch(IOException e){
			Log.e(TAG, e.getMessage());
		}
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Every upgrade path is treated the same: no data is migrated, and all listed tables are
		// dropped whatever the old version was.
		if (oldVersion < newVersion) {
			db.execSQL("DROP TABLE IF EXISTS uers");
			db.execSQL("DROP TABLE IF EXISTS new_friends_msgs");
			db.execSQL("DROP TABLE IF EXISTS tita_contacts");
			db.execSQL("DROP TABLE IF EXISTS tita_groups");
			db.execSQL("DROP TABLE IF EXISTS tita_group_relation");
			db.execSQL("DROP TABLE IF EXISTS tita_statistics");
			db.execSQL("DROP TABLE IF EXISTS tita_teams");
			db.execSQL("DROP TABLE IF EXISTS " + DynamicCache.TABLE_NAME);
			db.execSQL("DROP TABLE IF EXISTS " + DynamicRecommendTable.TABLE_NAME);
			db.execSQL("DROP TABLE IF EXISTS " + DynamicFriendsTable.TABLE_NAME);
			db.execSQL("DROP TABLE IF EXISTS " + DynamicNearImageTable.TABLE_NAME);
			db.execSQL("DROP TABLE IF EXISTS " + DynamicRecommendImageTable.TABLE_NAME);
			db.execSQL("DROP TABLE IF EXISTS " + DynamicFriendsImageTable.TABLE_NAME);
			db.execSQL("DROP TABLE IF EXISTS user_info");
			db.execSQL("DROP TABLE IF EXISTS topic");
			// IF EXISTS lets each drop succeed even when that table was never created in this
			// file, such as tables that onCreate does not build.
			db.execSQL("DROP TABLE IF EXISTS tita_loading_img");
			db.execSQL("DROP TABLE IF EXISTS " + DynamicDraftStore.TABLE_NAME);
			db.execSQL("DROP TABLE IF EXISTS " + DynamicResourceStore.TABLE_NAME);
			db.execSQL("DROP TABLE IF EXISTS " + BlackUserRecord.TABLE_NAME);
			db.execSQL("DROP TABLE IF EXISTS " + "tita_game_server");
			db.execSQL("DROP TABLE IF EXISTS user_photo");
			db.execSQL("DROP TABLE IF EXISTS " + "tita_tag");
			// Recreates the schema and reruns the seeding, which again depends on mContext having
			// been set.
			onCreate(db);
		}
	}

	/**
	 * Close DB
	 */
	public void closeDB() {
		// Works on the shared instance rather than this object, so calling it on any reference
		// closes the current user's helper.
		if (instance != null) {
			try {
				// If the file is not open yet, this call opens it, running onCreate or onUpgrade
				// if needed, before closing it.
				SQLiteDatabase db = instance.getWritableDatabase();
				db.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Clearing the reference lets the next getInstance build a helper for the user who is
			// current at that moment.
			instance = null;
		}
	}
	
	/***
	 * 检查数据库表中的某个字段是否存在
	 * @param db
	 * @param table
	 * @param column
	 */
	private boolean checkColumnExist1(SQLiteDatabase db, String table, String column) {
	    // Returns false both when the column is absent and when the query fails, for example
	    // because the table does not exist.
	    boolean result = false ;
	    Cursor cursor = null ;
	    try{
	        // LIMIT 0 fetches no rows, but the cursor still carries the table's column names,
	        // which is all getColumnIndex needs.
	        cursor = db.rawQuery( "SELECT * FROM " + table + " LIMIT 0" , null );
	        // getColumnIndex returns -1 for a name not among the columns, so any other index means
	        // the column exists.
	        result = cursor != null && cursor.getColumnIndex(column) != -1 ;
	    }catch (Exception e){
	    }finally{
	        if(null != cursor && !cursor.isClosed()){
	            cursor.close() ;
	        }
	    }
	    return result;
	}

}

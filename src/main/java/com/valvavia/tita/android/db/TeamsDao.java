/*
 * Stores team records in a SQLite table through the shared DbOpenHelper. saveTeam writes one team
 * as a row with replace. getAllGroups reads every row into a map keyed by the team's hx id as a
 * string. saveTeam writes hx id, team id, name, admin icon, admin, maximum and current counts,
 * game role and the two times. getAllGroups restores hx id, team id, name, icon, game role and the
 * two times, so the admin and the counts are saved but not read back here.
 */
package com.valvavia.tita.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.easemob.chatuidemo.db.DbOpenHelper;
import com.valvavia.tita.android.team.modle.TeamModle;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * @className TeamsDao
 * 
 * @function 用户的团队数据表
 */
public class TeamsDao {
	public static final String TABLE_NAME = "tita_teams";
	public static final String COLUMN_NAME_TEAMS_ID = "team_id";
	public static final String COLUMN_NAME_TEAMS_HXID = "team_hxid";
	public static final String COLUMN_NAME_TEAMS_NAME = "team_name";
	public static final String COLUMN_NAME_TEAMS_CREATETIME = "team_createtime";
	public static final String COLUMN_NAME_TEAMS_ADMIN = "team_masterid";
	public static final String COLUMN_NAME_TEAMS_ADMIN_ICON = "team_master_icon_url";
	public static final String COLUMN_NAME_TEAMS_DESCRIPTION = "team_description";
	public static final String COLUMN_NAME_TEAMS_SERVERID = "team_serverid";
	public static final String COLUMN_NAME_TEAMS_SERVERNAME = "team_servername";
	public static final String COLUMN_NAME_TEAMS_CURRENT_COUNT = "team_currentcount";
	public static final String COLUMN_NAME_TEAMS_MAX_COUNT = "team_maxcount";
	public static final String COLUMN_NAME_TEAMS_GAME_ROLE_NAME = "team_game_role_name";
	public static final String COLUMN_NAME_TEAMS_MODEL_NAME = "team_modelname";
	/**
	 * This column holds the remaining time despite its "name" suffix.
	 */
	public static final String COLUMN_NAME_TEAMS_REMAIN_TIME = "team_remain_name";
	public static final String COLUMN_NAME_TEAMS_REQUEST_TIME = "team_request_time";
	public static final String COLUMN_NAME_TEAMS_GAMEID = "team_gameid";
	public static final String COLUMN_NAME_TEAMS_GAMENAME = "team_gamename";
	public static final String COLUMN_NAME_TEAMS_GAME_NICKNAME = "team_game_nickname";

	private DbOpenHelper dbHelper;

	public TeamsDao(Context context) {
		dbHelper = DbOpenHelper.getInstance(context);
	}

	/** 保存团队信息 */
	public void saveTeam(TeamModle team) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			ContentValues values = new ContentValues();
			values.put(COLUMN_NAME_TEAMS_HXID, team.getTeamHxId());
			values.put(COLUMN_NAME_TEAMS_ID, team.getTeamId());
			values.put(COLUMN_NAME_TEAMS_NAME, team.getTeamName());
			values.put(COLUMN_NAME_TEAMS_ADMIN_ICON, team.getUserIcon());
			values.put(COLUMN_NAME_TEAMS_ADMIN, team.getAdminUid());
			values.put(COLUMN_NAME_TEAMS_MAX_COUNT, team.getModeNum());
			values.put(COLUMN_NAME_TEAMS_CURRENT_COUNT, team.getCurrentNum());
			values.put(COLUMN_NAME_TEAMS_GAME_ROLE_NAME, team.getGameRole());
			values.put(COLUMN_NAME_TEAMS_REMAIN_TIME, team.getRemainTime());
			values.put(COLUMN_NAME_TEAMS_REQUEST_TIME, team.getRequestTime());
			// replace inserts the row, or, on a unique-constraint conflict, deletes the
			// conflicting row and then inserts.
			db.replace(TABLE_NAME, null, values);
		}
	}

	/** 获取所有的teams的列表 */
	public Map<String, TeamModle> getAllGroups() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Map<String, TeamModle> teams = new HashMap<String, TeamModle>();
		if (db.isOpen()) {
			Cursor cursor = db.rawQuery("select * from " + TABLE_NAME, null);
			while (cursor.moveToNext()) {
				TeamModle user = new TeamModle();
				// The hx id is read as a long and later becomes the map key.
				long teamHxid = cursor.getLong(cursor.getColumnIndex(COLUMN_NAME_TEAMS_HXID));
				String teamId = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_TEAMS_ID));
				String groupName = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_TEAMS_NAME));
				String userIcon = cursor.getString(
						cursor.getColumnIndex(COLUMN_NAME_TEAMS_ADMIN_ICON));
				String gameRoleName = "";
				// getColumnIndex returns -1 for a missing column, so tables without this column
				// keep gameRoleName as "". The test is > 0, so it passes only for columns found at
				// index 1 or later.
				if (cursor.getColumnIndex(COLUMN_NAME_TEAMS_GAME_ROLE_NAME) > 0) {
					gameRoleName = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_TEAMS_GAME_ROLE_NAME));
				}
				// The remaining and request times are set only when their columns are present;
				// otherwise the bean keeps whatever values it starts with.
				if (cursor.getColumnIndex(COLUMN_NAME_TEAMS_REMAIN_TIME) > 0) {
					long remainTime = cursor.getLong(cursor.getColumnIndex(COLUMN_NAME_TEAMS_REMAIN_TIME));
					user.setRemainTime(remainTime);
				}
				if (cursor.getColumnIndex(COLUMN_NAME_TEAMS_REQUEST_TIME) > 0) {
					long requestTime = cursor.getLong(cursor.getColumnIndex(COLUMN_NAME_TEAMS_REQUEST_TIME));
					user.setRequestTime(requestTime);
				}
				user.setTeamHxId(teamHxid);
				user.setTeamId(teamId);
				user.setTeamName(groupName);
				user.setUserIcon(userIcon);
				user.setGameRole(gameRoleName);
				// The key is the hx id in decimal, so 12345 becomes "12345". Rows sharing an hx id
				// keep only the last one read.
				teams.put(teamHxid + "", user);
			}
			// The cursor is closed only when the loop completes without throwing.
			cursor.close();
		}
		return teams;
	}
}

/*
 * Holds app-wide constants: a version string, a temporary folder path, codes for feedback,
 * nearby-list and dynamic-feed types, the action strings sent for likes and comments, and length
 * limits for names, game names and signatures.
 */
package com.valvavia.tita.android.help;

//静态数据
public class StaticData {
	public static final String VERSION = "1.02";
	public static final String TEMP_PATH = "/tita/";
	/*
	 * 
	 * 反馈类型
	 */
	public static final int FEEDBACK_TYPE_PERSONAL = 0;
	public static final int FEEDBACK_TYPE_DYNAMIC = 1;
	public static final int FEEDBACK_TYPE_GROUP = 2;
	public static final int FEEDBACK_TYPE_NORMAL = 3;

	/*
	 * 附近列表类型
	 */

	public static final int NEAR_TYPE_DEFAULT = 0x1110;
	public static final int NEAR_TYPE_HOT = 0x1109;
	public static final int NEAR_TYPE_SAME_GAME = 0x1111;

	/*
	 * 动态类型
	 */
	public static final int DYNAMIC_TYPE_NEARBY = 0x1105;
	public static final int DYNAMIC_TYPE_PERSONAL = 0x1106;
	public static final int DYNAMIC_TYPE_FRIENDS = 0x1107;
	public static final int DYNAMIC_TYPE_RECOMMEND = 0x1108;
	public static final int DYNAMIC_TYPE_HOT = 0x1109;
	public static final int DYNAMIC_TYPE_NEW = 0x1110;
	
	// 点赞类型
	public static final String ACTION_PRISE = "praise";
	public static final String ACTION_CANCEL = "cancel";

	// 评论类型
	public static final String ACTION_COMMENT = "comment";
	public static final String ACTION_ADD = "add";

	// 长度限制
	public static final int NAME_LENGTH_LIMIT = 10;
	public static final int NAME_GAME_LENGTH_LIMIT = 16;
	public static final int SIGN_LENGTH_LIMIT = 30;
	
	
	public static String HUANXIN_PASSWORD = "YOUR_HUANXIN_PASSWORD";
	


}

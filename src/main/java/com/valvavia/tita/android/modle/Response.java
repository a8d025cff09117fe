/*
 * Parses a server JSON reply into code, message, data and a last-page flag, keeping data as raw
 * JSON text. Callers then decode that text with the method matching its shape: getObject for one
 * object, getList or getVector for an array, get2List for nearby plus recommended users, and
 * getMessageUserList for users and groups keyed by id. init never throws; null input, encoding
 * failures and JSON failures become local codes 302, 301 and 407, with messages from codeMessage.
 * jsonToUpdateBean stands apart and reads an update description straight from a JSON string.
 */
package com.valvavia.tita.android.modle;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.valvavia.tita.android.help.Logger;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 响应结果类
 */
public class Response {

    /** 服务器响应码类型 */
    public static final int RESPONSE_CODE_SUCCESS = 200; // 查询成功
    public static final int RESPONSE_CODE_USER_NOT_EXIST = 201; // 用户不存在
    public static final int RESPONSE_CODE_PASSWORD_ERROR = 204; // 密码错误
    public static final int RESPONSE_CODE_PARAMETER_ERROR = 403; // 输入参数有误
    public static final int RESPONSE_CODE_LOGIN_FAILED = 400; // 登录失败
    public static final int RESPONSE_CODE_TOKEN_DISABLE = 412; // token失效
    public static final int RESPONSE_CODE_VERSION_NOT_CHANGE = 414; // 版本没有变化

    /**
     * 验证码错误
     */
    public static final int RESPONSE_CODE_AUTHCODE_ERROR = 1004;
    /**
     * 用户已经存在
     */
    public static final int RESPONSE_CODE_OLD_USER = 1012;
    /**
     * 自定义：本地异常类型 json数据字段缺失
     */
    public static final int RESPONSE_CODE_PARAMTER_lose = 405;

    /**
     * 用户名已存在
     */
    public static final int RESPONSE_CODE_USERNAME_EXIST = 1007;

    /**
     * 好友类型
     */
    // 已经是好友
    public static final int RESPONSE_CODE_FRENDS_EXIST = 2000;
    // 不能添加自己为好友
    public static final int RESPONSE_CODE_MAKE_FERENDS_SELFE = 2001;
    // 不能关注自己
    public static final int RESPONSE_CODE_ATTENTION_SELFE = 4000;
    // 用户被冻结
    public static final int RESPONSE_CODE_USER_LOCKED = 1105;

    /** 自定义裝換異常 */
    public static final int RESPONSE_CODE_ENCODING_ERROR = 301;

    /**
     * Codes 301, 302 and 407 are set by init itself when parsing fails, so a caller can tell them
     * apart from codes the server sent.
     */
    public static final int RESPONSE_CODE_DATA_NULL = 302;
    public static final int RESPONSE_CODE_JSON_ERROR = 407;
    public static final int RESPONSE_CODE_NOT_DATA = 408;

    /**
     * Holds messages for the three local failure codes only; HashMap.get returns null for any
     * other code.
     */
    private static final Map<Integer, String> codeMessage;
    static {
        codeMessage = new HashMap<Integer, String>();
        codeMessage.put(RESPONSE_CODE_ENCODING_ERROR, "不支持的编码方式");
        codeMessage.put(RESPONSE_CODE_JSON_ERROR, "json 转换异常");
        codeMessage.put(RESPONSE_CODE_DATA_NULL, "返回数据为空");
    }

    /** 服务器返回相应码 */
    private int code;

    /** 服务器返回数据集合 */
    private String data;
    /** 服务器返回消息 */
    private String message;
    /** 是否最后一页 */
    private boolean isLastPage;
    /** 是否最后一页 */
    private boolean lastPage;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Reads the flag that setLastPage writes, which init fills from the lastPage key.
     */
    public boolean isLastPage() {
        return isLastPage;
    }

    public void setLastPage(boolean isLastPage) {
        this.isLastPage = isLastPage;
    }

    /**
     * 将后台的json数据转换为response类
     * 
     * @param json
     * @return
     */
    public static Response init(String json) {
        // Fields keep their defaults (code 0, null data and message, lastPage false) whenever the
        // matching key is absent.
        Response res = new Response();
        if (json == null) {
            res.setCode(RESPONSE_CODE_DATA_NULL);
            res.setMessage(codeMessage.get(RESPONSE_CODE_DATA_NULL));
            return res;
        }
        Logger.log("response", json);
        try {
            // The text is encoded with the platform default charset and decoded again as UTF-8.
            // The String constructor's checked UnsupportedEncodingException is what the first
            // catch handles.
            JSONObject jsonRes = new JSONObject(new String(json.getBytes(),
                    "UTF-8"));
            // isNull is true both for a missing key and for a JSON null, so either case leaves the
            // field untouched.
            if (!jsonRes.isNull("code")) {
                res.setCode(jsonRes.getInt("code"));
            }
            if (!jsonRes.isNull("data")) {
                // getString returns a nested object or array as its JSON text, which is how data
                // keeps the payload for the decoders below.
                res.setData(jsonRes.getString("data"));
            }
            if (!jsonRes.isNull("message")) {
                res.setMessage(jsonRes.getString("message"));
            }
            if (!jsonRes.isNull("lastPage")) {
                res.setLastPage(jsonRes.getBoolean("lastPage"));
            }
        } catch (UnsupportedEncodingException e) {
            res.setCode(RESPONSE_CODE_ENCODING_ERROR);
            res.setMessage(codeMessage.get(RESPONSE_CODE_ENCODING_ERROR));
        } catch (JSONException e) {
            // A failure midway keeps fields already read: for example, data set before a bad
            // lastPage value survives, while code and message are replaced.
            res.setCode(RESPONSE_CODE_JSON_ERROR);
            res.setMessage(codeMessage.get(RESPONSE_CODE_JSON_ERROR));
        }

        return res;
    }

    /**
     * 将data字段的数据转换成对应的对象
     * 
     * @param clazz
     * @return
     */
    public <T> T getObject(Class<T> clazz) {

        // Returns null both when data is absent and, after printing the stack trace, when Gson
        // cannot parse it, so callers cannot tell the two cases apart.
        if (data == null) {
            return null;
        }
        T rtn = null;
        Gson gson = new Gson();
        try {
            rtn = gson.fromJson(data, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rtn;

    }

    /**
     * 将data字段的json数组数据转换成对象的集合
     * 
     * @param clazz
     * @return
     * @throws JSONException
     */
    public <T> List<T> getList(Class<T> clazz) throws JSONException {
        if (data == null) {
            return null;
        }
        String jsonStr;
        List<T> rtn = null;
        // json 数据数据类型判断
        if (data.startsWith("{")) {
            JSONObject jsonObj = new JSONObject(data);
            // A missing or null datas key gives null rather than an empty list.
            if (jsonObj.isNull("datas")) {
                return null;
            }
            jsonStr = jsonObj.getString("datas");
        } else {
            jsonStr = data;
        }
        rtn = new ArrayList<T>();
        Gson gson = new Gson();
        // A malformed array throws JSONException to the caller, unlike getObject, which swallows
        // parse errors.
        JSONArray jsonArr = new JSONArray(jsonStr);
        for (int i = 0; i < jsonArr.length(); i++) {
            // Each element is turned back into JSON text with getString and parsed on its own by
            // Gson.
            rtn.add((T) gson.fromJson(jsonArr.getString(i), clazz));
        }
        return rtn;

    }

    /**
     * 将data字段的json数组数据转换成对象的Vector
     *
     * @param clazz
     * @return
     */
    public <T> Vector<T> getVector(Class<T> clazz) throws JSONException {
        if (data == null) {
            return null;
        }
        String jsonStr;
        Vector<T> rtn = null;
        // json 数据数据类型判断
        if (data.startsWith("{")) {
            JSONObject jsonObj = new JSONObject(data);
            if (jsonObj.isNull("datas")) {
                return null;
            }
            jsonStr = jsonObj.getString("datas");
        } else {
            jsonStr = data;
        }
        rtn = new Vector<T>();
        Gson gson = new Gson();
        JSONArray jsonArr = new JSONArray(jsonStr);
        for (int i = 0; i < jsonArr.length(); i++) {
            rtn.add((T) gson.fromJson(jsonArr.getString(i), clazz));
        }
        return rtn;

    }

    /**
     * 将data字段的json数组数据转换成对象的集合
     * 
     * @param clazz
     * @param i
     * @return
     * @throws JSONException
     */
    public <T> List<T> get2List(Class<T> clazz, int i) throws JSONException {
        if (data == null) {
            return null;
        }
        String jsonStr1 = "", jsonStr2 = "";// 附近的 推荐的
        List<T> rtn = null;
        // json 数据数据类型判断
        if (data.startsWith("{")) {
            JSONObject jsonObj = new JSONObject(data);
            if (!jsonObj.isNull("nearUserInfoList")) {
                jsonStr1 = jsonObj.getString("nearUserInfoList");
            }
            // The recommended list is read only when i is 1; with any other value the result holds
            // near users alone.
            if (!jsonObj.isNull("recommonUserListInfos") && i == 1) {
                jsonStr2 = jsonObj.getString("recommonUserListInfos");
            }
        } else {
            jsonStr1 = data;
        }
        rtn = new ArrayList<T>();
        Gson gson = new Gson();
        // If data is an object without nearUserInfoList, jsonStr1 stays empty and new
        // JSONArray("") throws JSONException.
        JSONArray jsonArr = new JSONArray(jsonStr1);
        for (int ii = 0; ii < jsonArr.length(); ii++) {
            rtn.add((T) gson.fromJson(jsonArr.getString(ii), clazz));
        }
        if (!TextUtils.isEmpty(jsonStr2)) {
            // All recommended entries are gathered as strings into one NearUserInfoBean's picture
            // list, so they appear as a single item. Callers need to pass NearUserInfoBean.class,
            // because that entry has this type whatever T is.
            List<String> list = new ArrayList<String>();
            NearUserInfoBean nui = new NearUserInfoBean();
            JSONArray jsonArrs = new JSONArray(jsonStr2);
            for (int ii = 0; ii < jsonArrs.length(); ii++) {
                list.add(jsonArrs.getString(ii));
            }
            nui.setPicList(list);
            // With more than two near users the entry goes to index 2, only if the recommended
            // array is non-empty; five users give a six-item list with it third. With two or fewer
            // users it is appended even when that array is empty.
            if (jsonArr.length() > 2) {
                if (jsonArrs != null && jsonArrs.length() > 0) {
                    rtn.add(2, (T) nui);
                }
            } else {
                rtn.add((T) nui);
            }
        }
        return rtn;

    }

    /**
     * Builds a map of users keyed by getHxName and groups keyed by getGroupId. clazz must be
     * UserMessageBean or a subclass, since every parsed item is cast to it.
     */
    public <T> Map<String, T> getMessageUserList(Class<T> clazz)
            throws JSONException {
        if (data == null) {
            return null;
        }
        String jsonStr1 = "";
        String jsonStr2 = "";
        Map<String, T> rtn = new HashMap<String, T>();
        // json 数据数据类型判断
        if (data.startsWith("{")) {
            JSONObject jsonObj = new JSONObject(data);
            if (!jsonObj.isNull("users")) {
                jsonStr1 = jsonObj.getString("users");
            }
            if (!jsonObj.isNull("groups")) {
                jsonStr2 = jsonObj.getString("groups");
            }
        } else {
            // Data that is not an object is read as a bare users array.
            jsonStr1 = data;
        }
        Gson gson = new Gson();
        // 缺少的字段视为空列表
        JSONArray jsonArr = TextUtils.isEmpty(jsonStr1) ? null : new JSONArray(jsonStr1);
        JSONArray jsonArr2 = TextUtils.isEmpty(jsonStr2) ? null : new JSONArray(jsonStr2);
        if (jsonArr != null) {
            for (int i = 0; i < jsonArr.length(); i++) {
                T bean = gson.fromJson(jsonArr.getString(i), clazz);
                // HashMap.put overwrites on a duplicate key, so the last item with a given name
                // wins and a null name is stored under the null key. Groups are added after users,
                // so a group id equal to a user name replaces that user.
                rtn.put(((UserMessageBean) bean).getHxName(), bean);
            }
        }

        if (jsonArr2 != null) {
            for (int i = 0; i < jsonArr2.length(); i++) {
                T bean = gson.fromJson(jsonArr2.getString(i), clazz);
                rtn.put(((UserMessageBean) bean).getGroupId(), bean);
            }
        }

        return rtn;

    }

    /**
     * Always returns a new UpdateBean. Each of the eight keys that is present and non-null is
     * copied as a string, and any exception is printed and stops the copying, leaving the fields
     * read so far in place.
     */
    public static UpdateBean jsonToUpdateBean(String jsonStr, Class<UpdateBean> updateBean) {

        UpdateBean updateBean1 = new UpdateBean();
        Gson gson = new Gson();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (!jsonObject.isNull("upinfo")) {
                updateBean1.setUpinfo(jsonObject.getString("upinfo"));
            }
            if (!jsonObject.isNull("resPath")) {
                updateBean1.setResPath(jsonObject.getString("resPath"));
            }
            if (!jsonObject.isNull("resId")) {
                updateBean1.setResId(jsonObject.getString("resId"));
            }
            if (!jsonObject.isNull("resVersion")) {
                updateBean1.setResVersion(jsonObject.getString("resVersion"));
            }
            if (!jsonObject.isNull("resName")) {
                updateBean1.setResName(jsonObject.getString("resName"));
            }
            if (!jsonObject.isNull("resSize")) {
                updateBean1.setResSize(jsonObject.getString("resSize"));
            }
            if (!jsonObject.isNull("info")) {
                updateBean1.setInfo(jsonObject.getString("info"));
            }
            if (!jsonObject.isNull("isEnforcement")) {
                // getString also coerces a numeric or boolean isEnforcement into its text form.
                updateBean1.setIsEnforcement(jsonObject.getString("isEnforcement"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return updateBean1;
    }

}

/*
 * Sends every API call as a POST form through OkHttpUtils to StaticData.BASE_URL plus "qd/" plus
 * the method name. Each public method only names its fields in one comma-separated string and
 * passes the values in the same order to post(). post() pairs names and values by index and adds
 * the saved user's uid and accessToken headers when a user is stored. It then hands the callback
 * to the library. Values become text with String.valueOf, null values are left out, and File
 * values become multipart parts named after their field.
 */
package com.netease.nim.uikit.net;

import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.mode.UserBean;
import com.netease.nim.uikit.util.StaticData;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

/**
 * The app's HTTP API. Every call posts to {@code <host>qd/<method>} a form whose fields are named
 * after the method's parameters (a File goes as a multipart part); the saved user's uid and
 * accessToken also go as headers. The callback gets the answer text on the main thread.
 */
public class RequestClient {
    /** Test servers (H5 pages, Agora app id) are used when set. */
    public static boolean isTest = false;

    /** The API root without the trailing "/", for the picture captcha. */
    public static String getIp() {
        // The same root that post() uses, without the trailing slash and method name, so callers
        // append their own path.
        return StaticData.BASE_URL + "qd";
    }

    /**
     * Names and values must line up one to one, the i-th name labelling the i-th value. Extra
     * values are ignored, while fewer values than names throws ArrayIndexOutOfBoundsException.
     */
    private static void post(String method, String names, StringCallback callback, Object... values) {
        PostFormBuilder builder = OkHttpUtils.post().url(StaticData.BASE_URL + "qd/" + method);
        // The saved user is read on each call, so a login saved just before the request is sent
        // with it, and after saveUser(null) the headers are dropped.
        UserBean user = Preferences.getUser();
        if (user != null) {
            // String.valueOf turns a null uid or token into the text "null" rather than leaving
            // the header out.
            builder.addHeader("uid", String.valueOf(user.getUid())).addHeader("accessToken", String.valueOf(user.getAccessToken()));
        }
        // An empty names string gives no keys, so calls without parameters send a bare form;
        // splitting "" alone would give one empty key and index into a values array that has none.
        String[] keys = names.isEmpty() ? new String[0] : names.split(",");
        for (int i = 0; i < keys.length; i++) {
            // A File is attached under its field name with its own file name. Other non-null
            // values, ints and booleans included, become text; for example true is sent as "true"
            // and 3 as "3".
            if (values[i] instanceof File) {
                builder.addFile(keys[i], ((File) values[i]).getName(), (File) values[i]);
            } else if (values[i] != null) {
                builder.addParams(keys[i], String.valueOf(values[i]));
            }
        }
        // The request runs asynchronously and the library delivers the answer text to the
        // StringCallback.
        builder.build().execute(callback);
    }

    /**
     * This overload sends no areaCode field at all, unlike the one below; code may be null to
     * leave it out too.
     */
    public static void accountLogin(String account, String password, String code, StringCallback cb) { post("accountLogin", "account,password,code", cb, account, password, code); }
    /** The password login, with the country code picked on the login screen (e.g. "+86"). */
    public static void accountLogin(String account, String password, String code, String areaCode, StringCallback cb) { post("accountLogin", "account,password,code,areaCode", cb, account, password, code, areaCode); }
    /**
     * Only the code field is sent; the user goes only in the uid and accessToken headers that
     * post() adds.
     */
    public static void accountOut(String code, StringCallback cb) { post("accountOut", "code", cb, code); }
    /**
     * uids is one preformatted string. uid and accessToken go in the form as well as in the
     * headers.
     */
    public static void addRoomBlindUsers(String roomId, String uid, String uids, String accessToken, StringCallback cb) { post("addRoomBlindUsers", "roomId,uid,uids,accessToken", cb, roomId, uid, uids, accessToken); }
    /**
     * All three fields are strings. uid and accessToken also arrive as headers when a user is
     * stored.
     */
    public static void applySociaty(String uid, String accessToken, String code, StringCallback cb) { post("applySociaty", "uid,accessToken,code", cb, uid, accessToken, code); }
    /**
     * The same fields as applySociaty plus type, sent as its decimal text.
     */
    public static void applySociatyV2(String uid, String accessToken, String code, int type, StringCallback cb) { post("applySociatyV2", "uid,accessToken,code,type", cb, uid, accessToken, code, type); }
    /**
     * picture1 and picture2 go as multipart file parts and a null picture is left out;
     * voiceSeconds is sent as its number text.
     */
    public static void applySkill(String categoryId, String level, String price, String tip, File picture1, File picture2, int voiceSeconds, String serviceTime, String serviceArea, String serviceLocation, StringCallback cb) { post("applySkill", "categoryId,level,price,tip,picture1,picture2,voiceSeconds,serviceTime,serviceArea,serviceLocation", cb, categoryId, level, price, tip, picture1, picture2, voiceSeconds, serviceTime, serviceArea, serviceLocation); }
    /**
     * isDefault is an int sent as its number text; sessionId and picCode are sent along with the
     * phone code.
     */
    public static void bindBankCard(String uid, String accessToken, String phone, String code, String type, String bankCardNo, int isDefault, String sessionId, String picCode, StringCallback cb) { post("bindBankCard", "uid,accessToken,phone,code,type,bankCardNo,isDefault,sessionId,picCode", cb, uid, accessToken, phone, code, type, bankCardNo, isDefault, sessionId, picCode); }
    public static void bindPhone(String uid, String accessToken, String phone, String code, int type, String sessionId, String picCode, StringCallback cb) { post("bindPhone", "uid,accessToken,phone,code,type,sessionId,picCode", cb, uid, accessToken, phone, code, type, sessionId, picCode); }
    /**
     * num and goodsId are strings here, sent as given.
     */
    public static void buyProp(String num, String goodsId, String uid, StringCallback cb) { post("buyProp", "num,goodsId,uid", cb, num, goodsId, uid); }
    /**
     * The method string is used verbatim in the URL, so renaming it changes the endpoint called.
     */
    public static void cancelFolloweRoom(String roomId, StringCallback cb) { post("cancelFolloweRoom", "roomId", cb, roomId); }
    public static void cancelFollower(String uid, StringCallback cb) { post("cancelFollower", "uid", cb, uid); }
    /**
     * All five fields, cid and account included, are strings sent in the form.
     */
    public static void channelReport(String uid, String accessToken, String account, String roomId, String cid, StringCallback cb) { post("channelReport", "uid,accessToken,account,roomId,cid", cb, uid, accessToken, account, roomId, cid); }
    public static void cleanScreen(String roomId, StringCallback cb) { post("cleanScreen", "roomId", cb, roomId); }
    public static void exchangeCoupon(String code, StringCallback cb) { post("exchangeCoupon", "code", cb, code); }
    /**
     * type and pageIndex are strings here, sent unchanged.
     */
    public static void couponList(String type, String pageIndex, StringCallback cb) { post("couponList", "type,pageIndex", cb, type, pageIndex); }
    /** Creates the caller's room of the type (2 gang-up) for the game; the answer names it as getMyRoom does. */
    public static void createRoom(int type, int gameId, StringCallback cb) { post("createRoom", "type,gameId", cb, type, gameId); }
    /**
     * All seven fields are strings, and a null one is left out of the form.
     */
    public static void dispatch(String gameName, String level, String tip, String roomId, String categoryId, String sex, String price, StringCallback cb) { post("dispatch", "gameName,level,tip,roomId,categoryId,sex,price", cb, gameName, level, tip, roomId, categoryId, sex, price); }
    public static void dressTool(String id, String num, StringCallback cb) { post("dressTool", "id,num", cb, id, num); }
    public static void editUserTags(String ids, StringCallback cb) { post("editUserTags", "ids", cb, ids); }
    /**
     * One string of ids to follow and one to unfollow; either may be null to send only the other.
     */
    public static void focusBatch(String otherUid, String unFocusOtherUid, StringCallback cb) { post("focusBatch", "otherUid,unFocusOtherUid", cb, otherUid, unFocusOtherUid); }
    public static void follow(String roomId, String uid, String partnerUid, String accessToken, StringCallback cb) { post("follow", "roomId,uid,partnerUid,accessToken", cb, roomId, uid, partnerUid, accessToken); }
    /**
     * When no user is stored, no uid or accessToken headers are added, so this request carries
     * only its form fields.
     */
    public static void forgetPassword(String account, String code, String password, String sessionId, String picCode, StringCallback cb) { post("forgetPassword", "account,code,password,sessionId,picCode", cb, account, code, password, sessionId, picCode); }
    public static void getAgoraToken(String roomId, StringCallback cb) { post("getAgoraToken", "roomId", cb, roomId); }
    /**
     * An empty names string with no values; see post() for why empty names give no fields.
     */
    public static void getAllCategory(StringCallback cb) { post("getAllCategory", "", cb); }
    public static void getAllDataInfo(String uid, String accessToken, StringCallback cb) { post("getAllDataInfo", "uid,accessToken", cb, uid, accessToken); }
    public static void getAllDiamond(String uid, String accessToken, StringCallback cb) { post("getAllDiamond", "uid,accessToken", cb, uid, accessToken); }
    public static void getApplyCategory(String uid, String accessToken, StringCallback cb) { post("getApplyCategory", "uid,accessToken", cb, uid, accessToken); }
    /**
     * sex is sent as its int text and step as a string.
     */
    public static void getBaseInfoSave(String uid, String avatar, int sex, String nickname, String birthday, String step, StringCallback cb) { post("getBaseInfoSave", "uid,avatar,sex,nickname,birthday,step", cb, uid, avatar, sex, nickname, birthday, step); }
    public static void getBottleGift(StringCallback cb) { post("getBottleGift", "", cb); }
    /**
     * Only accessToken is in the form; uid goes only as the header.
     */
    public static void getBoxType(String accessToken, StringCallback cb) { post("getBoxType", "accessToken", cb, accessToken); }
    public static void getCoupon(String uid, String accessToken, StringCallback cb) { post("getCoupon", "uid,accessToken", cb, uid, accessToken); }
    public static void getCouponAmount(String uid, String accessToken, StringCallback cb) { post("getCouponAmount", "uid,accessToken", cb, uid, accessToken); }
    public static void getCurrentState(String roomId, StringCallback cb) { post("getCurrentState", "roomId", cb, roomId); }
    /**
     * page and size are ints sent as decimal text; for example page 2 with size 20 gives page=2
     * and size=20.
     */
    public static void getDashenOrder(String uid, String accessToken, int page, int size, StringCallback cb) { post("getDashenOrder", "uid,accessToken,page,size", cb, uid, accessToken, page, size); }
    public static void getDefaultAvatar(String type, StringCallback cb) { post("getDefaultAvatar", "type", cb, type); }
    public static void getDicts(StringCallback cb) { post("getDicts", "", cb); }
    public static void getEnterTheRoom(String roomId, StringCallback cb) { post("getEnterTheRoom", "roomId", cb, roomId); }
    public static void getFirstRoom(StringCallback cb) { post("getFirstRoom", "", cb); }
    public static void getFollower(String page, StringCallback cb) { post("getFollower", "page", cb, page); }
    public static void getGameGiftList(StringCallback cb) { post("getGameGiftList", "", cb); }
    public static void getGiftList(StringCallback cb) { post("getGiftList", "", cb); }
    public static void getGiftListV2(StringCallback cb) { post("getGiftListV2", "", cb); }
    public static void getGodData(String categoryId, StringCallback cb) { post("getGodData", "categoryId", cb, categoryId); }
    public static void getGodDetailV4(String otherUid, StringCallback cb) { post("getGodDetailV4", "otherUid", cb, otherUid); }
    public static void getGodStar(StringCallback cb) { post("getGodStar", "", cb); }
    /**
     * type is an int, sent after uid and accessToken.
     */
    public static void getHomeConfig(String uid, String accessToken, int type, StringCallback cb) { post("getHomeConfig", "uid,accessToken,type", cb, uid, accessToken, type); }
    public static void getHourRank(String roomId, StringCallback cb) { post("getHourRank", "roomId", cb, roomId); }
    public static void getIsRecommend(StringCallback cb) { post("getIsRecommend", "", cb); }
    public static void getMagicList(StringCallback cb) { post("getMagicList", "", cb); }
    public static void getMicVipInfo(String uid, String accessToken, StringCallback cb) { post("getMicVipInfo", "uid,accessToken", cb, uid, accessToken); }
    public static void getMyFans(String page, StringCallback cb) { post("getMyFans", "page", cb, page); }
    public static void getMyRoom(StringCallback cb) { post("getMyRoom", "", cb); }
    public static void getNewBargain(StringCallback cb) { post("getNewBargain", "", cb); }
    /**
     * Seven fields in order. The int ones (pageIndex, pageSize, categoryType) become text, and a
     * null categoryId, rankType, level or cityCode is left out.
     */
    public static void getNewRecommendById(int pageIndex, int pageSize, String categoryId, String rankType, String level, String cityCode, int categoryType, StringCallback cb) { post("getNewRecommendById", "pageIndex,pageSize,categoryId,rankType,level,cityCode,categoryType", cb, pageIndex, pageSize, categoryId, rankType, level, cityCode, categoryType); }
    /**
     * type is a string here, unlike the int type of getHomeConfig.
     */
    public static void getNewUserAward(String uid, String accessToken, String type, StringCallback cb) { post("getNewUserAward", "uid,accessToken,type", cb, uid, accessToken, type); }
    public static void getPriSet(StringCallback cb) { post("getPriSet", "", cb); }
    public static void getPrivilege(StringCallback cb) { post("getPrivilege", "", cb); }
    /**
     * type is a string and sex an int.
     */
    public static void getRandomNickName(String type, int sex, StringCallback cb) { post("getRandomNickName", "type,sex", cb, type, sex); }
    public static void getRandomRoom(StringCallback cb) { post("getRandomRoom", "", cb); }
    public static void getRandomSongRoom(StringCallback cb) { post("getRandomSongRoom", "", cb); }
    public static void getRiseRank(String roomId, StringCallback cb) { post("getRiseRank", "roomId", cb, roomId); }
    /**
     * The room password is sent as a form field together with roomId.
     */
    public static void getRoomDetailByPwd(String roomId, String password, StringCallback cb) { post("getRoomDetailByPwd", "roomId,password", cb, roomId, password); }
    public static void getRoomYearPool(String roomId, StringCallback cb) { post("getRoomYearPool", "roomId", cb, roomId); }
    public static void getRooms(StringCallback cb) { post("getRooms", "", cb); }
    /**
     * Posts uid and accessToken in the form as well as in the headers added by post().
     */
    public static void getToken(String uid, String accessToken, StringCallback cb) { post("getToken", "uid,accessToken", cb, uid, accessToken); }
    /**
     * youthStatus is sent as its number; PasswordDialog passes the value it has just put into
     * DemoCache.
     */
    public static void setYouthStatus(int youthStatus, StringCallback cb) { post("setYouthStatus", "youthStatus", cb, youthStatus); }
    /**
     * type and page are ints sent as text.
     */
    public static void getTop(String uid, String accessToken, String roomId, int type, int page, StringCallback cb) { post("getTop", "uid,accessToken,roomId,type,page", cb, uid, accessToken, roomId, type, page); }
    public static void getUserBag(StringCallback cb) { post("getUserBag", "", cb); }
    public static void getUserCenterInfoV4(StringCallback cb) { post("getUserCenterInfoV4", "", cb); }
    public static void getUserLabel(StringCallback cb) { post("getUserLabel", "", cb); }
    /**
     * type is a string here.
     */
    public static void getUserRank(String roomId, String type, StringCallback cb) { post("getUserRank", "roomId,type", cb, roomId, type); }
    public static void getUserTechnicalList(String uid, StringCallback cb) { post("getUserTechnicalList", "uid", cb, uid); }
    public static void getWXToken(String code, StringCallback cb) { post("getWXToken", "code", cb, code); }
    public static void getWXUserInfo(String accessToken, String openid, StringCallback cb) { post("getWXUserInfo", "accessToken,openid", cb, accessToken, openid); }
    public static void getYearBanner(String roomId, StringCallback cb) { post("getYearBanner", "roomId", cb, roomId); }
    public static void getYearEventTask(String roomId, StringCallback cb) { post("getYearEventTask", "roomId", cb, roomId); }
    /**
     * value is passed as a string and sent unchanged.
     */
    public static void goldConvertDiamond(String uid, String accessToken, String value, StringCallback cb) { post("goldConvertDiamond", "uid,accessToken,value", cb, uid, accessToken, value); }
    public static void ifAttition(String id, String type, StringCallback cb) { post("ifAttition", "id,type", cb, id, type); }
    public static void ifCreateRoom(StringCallback cb) { post("ifCreateRoom", "", cb); }
    public static void logout(String uid, String accessToken, StringCallback cb) { post("logout", "uid,accessToken", cb, uid, accessToken); }
    public static void lookAtMeList(String pageIndex, StringCallback cb) { post("lookAtMeList", "pageIndex", cb, pageIndex); }
    /**
     * status is an int sent as text.
     */
    public static void loveGame(String roomId, int status, StringCallback cb) { post("loveGame", "roomId,status", cb, roomId, status); }
    public static void medalView(String otherUid, StringCallback cb) { post("medalView", "otherUid", cb, otherUid); }
    /**
     * Sends client details, versionName and phoneBrand, with the room and an extra notifyExt
     * string.
     */
    public static void member(String uid, String roomId, String versionName, String phoneBrand, String notifyExt, StringCallback cb) { post("member", "uid,roomId,versionName,phoneBrand,notifyExt", cb, uid, roomId, versionName, phoneBrand, notifyExt); }
    /**
     * isUpdate is a boolean and goes out as "true" or "false".
     */
    public static void modifyRoom(String uid, String accessToken, String roomId, String cid, String channelInfo, boolean isUpdate, StringCallback cb) { post("modifyRoom", "uid,accessToken,roomId,cid,channelInfo,isUpdate", cb, uid, accessToken, roomId, cid, channelInfo, isUpdate); }
    /**
     * mode and gameId are ints sent as text.
     */
    public static void modifyRoomMode(String roomId, int mode, int gameId, StringCallback cb) { post("modifyRoomMode", "roomId,mode,gameId", cb, roomId, mode, gameId); }
    public static void myFocusedIds(String type, StringCallback cb) { post("myFocusedIds", "type", cb, type); }
    /**
     * giftType is an int and num a string.
     */
    public static void openBottle(String roomId, int giftType, String num, StringCallback cb) { post("openBottle", "roomId,giftType,num", cb, roomId, giftType, num); }
    /**
     * The eight fields go in the listed order. type is an int and the rest are strings; reason or
     * time may be null to leave them out.
     */
    public static void operationRoomRole(String toUserId, int type, String roomId, String toAccount, String phoneBrand, String versionName, String reason, String time, StringCallback cb) { post("operationRoomRole", "toUserId,type,roomId,toAccount,phoneBrand,versionName,reason,time", cb, toUserId, type, roomId, toAccount, phoneBrand, versionName, reason, time); }
    public static void playLiveBgm(String id, StringCallback cb) { post("playLiveBgm", "id", cb, id); }
    public static void privilegeUpdate(String type, String status, StringCallback cb) { post("privilegeUpdate", "type,status", cb, type, status); }
    public static void queryAllHotPropList(StringCallback cb) { post("queryAllHotPropList", "", cb); }
    public static void queryPropBusinessList(String categoryId, StringCallback cb) { post("queryPropBusinessList", "categoryId", cb, categoryId); }
    public static void queryPropSkuList(String goodsId, StringCallback cb) { post("queryPropSkuList", "goodsId", cb, goodsId); }
    public static void queryPropsList(StringCallback cb) { post("queryPropsList", "", cb); }
    public static void queryRoomRedPackage(String roomId, StringCallback cb) { post("queryRoomRedPackage", "roomId", cb, roomId); }
    public static void querySingConfig(StringCallback cb) { post("querySingConfig", "", cb); }
    public static void querySoundList(StringCallback cb) { post("querySoundList", "", cb); }
    public static void queryUserBulletList(StringCallback cb) { post("queryUserBulletList", "", cb); }
    /**
     * isFans is a string sent unchanged.
     */
    public static void queryUserFriendList(String content, String isFans, StringCallback cb) { post("queryUserFriendList", "content,isFans", cb, content, isFans); }
    public static void searchRoom(String keyword, StringCallback cb) { post("searchRoom", "keyword", cb, keyword); }
    public static void queryRoomList(int type, StringCallback cb) { post("queryRoomList", "type", cb, type); }
    public static void queryUserOnlineData(String uids, StringCallback cb) { post("queryUserOnlineData", "uids", cb, uids); }
    public static void queryUserPropOrderList(String pageIndex, StringCallback cb) { post("queryUserPropOrderList", "pageIndex", cb, pageIndex); }
    public static void receivePacket(String roomId, String packageId, StringCallback cb) { post("receivePacket", "roomId,packageId", cb, roomId, packageId); }
    public static void resetPassword(String code, String password, StringCallback cb) { post("resetPassword", "code,password", cb, code, password); }
    /**
     * uids is one preformatted string, and type is a string too.
     */
    public static void rockDice(String uids, String roomId, String type, StringCallback cb) { post("rockDice", "uids,roomId,type", cb, uids, roomId, type); }
    /**
     * ptype, ctype and icon are strings sent as given.
     */
    public static void roomModify(String roomId, String name, String icon, String ptype, String ctype, StringCallback cb) { post("roomModify", "roomId,name,icon,ptype,ctype", cb, roomId, name, icon, ptype, ctype); }
    public static void rechargeOrder(String amount, StringCallback cb) { post("rechargeOrder", "amount", cb, amount); }
    /** The complaint with up to three pictures (a missing one is null and not sent). */
    public static void rightProtection(String orderId, String content, String qq, String phone, File[] pictures, StringCallback cb) { post("rightProtection", "orderId,content,qq,phone,picture1,picture2,picture3", cb, orderId, content, qq, phone, pictures[0], pictures[1], pictures[2]); }
    public static void roomVipDetail(String id, StringCallback cb) { post("roomVipDetail", "id", cb, id); }
    /**
     * index and type are ints; accid and operateId are strings.
     */
    public static void rowMicrophone(String roomId, int index, String uid, String accid, String operateId, int type, StringCallback cb) { post("rowMicrophone", "roomId,index,uid,accid,operateId,type", cb, roomId, index, uid, accid, operateId, type); }
    public static void saveUpdateUserLikeSound(String ids, StringCallback cb) { post("saveUpdateUserLikeSound", "ids", cb, ids); }
    /**
     * type is an int; sessionId and picCode are sent along with the phone.
     */
    public static void sendCode(String phone, int type, String sessionId, String picCode, StringCallback cb) { post("sendCode", "phone,type,sessionId,picCode", cb, phone, type, sessionId, picCode); }
    /**
     * toolNo is a string here, while DanMuBean keeps it as an int.
     */
    public static void sendDanmu(String uid, String accessToken, String roomId, String content, String toolNo, StringCallback cb) { post("sendDanmu", "uid,accessToken,roomId,content,toolNo", cb, uid, accessToken, roomId, content, toolNo); }
    /**
     * hostId is a string.
     */
    public static void sendLaba(String uid, String accessToken, String content, String roomId, String hostId, StringCallback cb) { post("sendLaba", "uid,accessToken,content,roomId,hostId", cb, uid, accessToken, content, roomId, hostId); }
    /**
     * Like sendCode but without sessionId and picCode.
     */
    public static void sendOtherCode(String phone, int type, StringCallback cb) { post("sendOtherCode", "phone,type", cb, phone, type); }
    /**
     * time is an int sent first, then the target room and the caller's room.
     */
    public static void sendPkReq(int time, String targetRoomId, String roomId, StringCallback cb) { post("sendPkReq", "time,targetRoomId,roomId", cb, time, targetRoomId, roomId); }
    public static void setFolloweRoom(String roomId, StringCallback cb) { post("setFolloweRoom", "roomId", cb, roomId); }
    public static void setFollower(String uid, StringCallback cb) { post("setFollower", "uid", cb, uid); }
    public static void setPassword(String password, StringCallback cb) { post("setPassword", "password", cb, password); }
    /**
     * status is an int sent as text.
     */
    public static void setPriSet(int status, StringCallback cb) { post("setPriSet", "status", cb, status); }
    /**
     * state is an int; accessToken is sent in the form as well.
     */
    public static void setRoomBlindState(String roomId, String uid, int state, String accessToken, StringCallback cb) { post("setRoomBlindState", "roomId,uid,state,accessToken", cb, roomId, uid, state, accessToken); }
    /**
     * singers is one preformatted string.
     */
    public static void singOrder(String roomId, int type, String hostId, String singers, StringCallback cb) { post("singOrder", "roomId,type,hostId,singers", cb, roomId, type, hostId, singers); }
    public static void toolByType(String type, StringCallback cb) { post("toolByType", "type", cb, type); }
    public static void undressTool(String id, StringCallback cb) { post("undressTool", "id", cb, id); }
    /**
     * sessid, rondaid and state are typed Object, so any value is sent as its String.valueOf text
     * and null is left out; for example an Integer 7 goes as "7".
     */
    public static void upAndDownReport(String roomId, Object sessid, Object rondaid, Object state, int type, StringCallback cb) { post("upAndDownReport", "roomId,sessid,rondaid,state,type", cb, roomId, sessid, rondaid, state, type); }
    public static void updateStepFour(String uid, String categoryIds, StringCallback cb) { post("updateStepFour", "uid,categoryIds", cb, uid, categoryIds); }
    /**
     * avatar is sent as text, not as a file part.
     */
    public static void updateUserAvatar(String uid, String accessToken, String avatar, StringCallback cb) { post("updateUserAvatar", "uid,accessToken,avatar", cb, uid, accessToken, avatar); }
    /**
     * sex is an int; the other six fields are strings.
     */
    public static void updateUserInfo(String nickname, int sex, String birthday, String province, String city, String qq, String sign, StringCallback cb) { post("updateUserInfo", "nickname,sex,birthday,province,city,qq,sign", cb, nickname, sex, birthday, province, city, qq, sign); }
    public static void updateUserLoveGame(String ids, StringCallback cb) { post("updateUserLoveGame", "ids", cb, ids); }
    /**
     * wallPic is sent as text.
     */
    public static void updateUserWallPic(String wallPic, StringCallback cb) { post("updateUserWallPic", "wallPic", cb, wallPic); }
    /**
     * status is an int; ext is an optional string left out when null.
     */
    public static void updateUserOnline(String uid, String accessToken, int status, String ext, StringCallback cb) { post("updateUserOnline", "uid,accessToken,status,ext", cb, uid, accessToken, status, ext); }
    /**
     * The File goes as the multipart part named file, under its own file name.
     */
    public static void uploadPic(String uid, String accessToken, File file, StringCallback cb) { post("uploadPic", "uid,accessToken,file", cb, uid, accessToken, file); }
    public static void userDanmuInfo(int type, StringCallback cb) { post("userDanmuInfo", "type", cb, type); }
    public static void userLabaInfo(String uid, String accessToken, StringCallback cb) { post("userLabaInfo", "uid,accessToken", cb, uid, accessToken); }
    /**
     * sessid and rondaid are Objects as in upAndDownReport and follow the same String.valueOf
     * rule.
     */
    public static void verificationUserAnswer(String roomId, String answerId, Object sessid, Object rondaid, String answer, StringCallback cb) { post("verificationUserAnswer", "roomId,answerId,sessid,rondaid,answer", cb, roomId, answerId, sessid, rondaid, answer); }
    /**
     * page and size are ints sent as text.
     */
    public static void videoRecommend(int page, int size, StringCallback cb) { post("videoRecommend", "page,size", cb, page, size); }
    /**
     * ekara is an int; sessid and rondaid are strings here, unlike in upAndDownReport.
     */
    public static void startBoardGame(String roomId, String uids, int ekara, String sessid, String rondaid, StringCallback cb) { post("startBoardGame", "roomId,uids,ekara,sessid,rondaid", cb, roomId, uids, ekara, sessid, rondaid); }
    public static void queryRandThesaurus(String uid, String roomId, StringCallback cb) { post("queryRandThesaurus", "uid,roomId", cb, uid, roomId); }
    /**
     * sessid and pos are ints here.
     */
    public static void chooseThesaurus(String roomId, int sessid, int pos, StringCallback cb) { post("chooseThesaurus", "roomId,sessid,pos", cb, roomId, sessid, pos); }
    /**
     * kind is a string and type an int.
     */
    public static void walletRecord(String kind, int type, StringCallback cb) { post("walletRecord", "kind,type", cb, kind, type); }
    /**
     * giftId, num and teamId are ints; toAccounts is one preformatted string.
     */
    public static void sendGift(String roomId, int giftId, int num, String toAccounts, int teamId, StringCallback cb) { post("sendGift", "roomId,giftId,num,toAccounts,teamId", cb, roomId, giftId, num, toAccounts, teamId); }
    /**
     * boxId and num are ints sent as text.
     */
    public static void openBox(String roomId, int boxId, int num, StringCallback cb) { post("openBox", "roomId,boxId,num", cb, roomId, boxId, num); }
    /**
     * amount and num are strings, sent unchanged.
     */
    public static void sendRoomPackage(String roomId, String amount, String num, StringCallback cb) { post("sendRoomPackage", "roomId,amount,num", cb, roomId, amount, num); }
    /**
     * toReportType is a string.
     */
    public static void accusation(String toReportId, String toReportType, String content, StringCallback cb) { post("accusation", "toReportId,toReportType,content", cb, toReportId, toReportType, content); }
    public static void setRoomBg(String roomId, String bg, StringCallback cb) { post("setRoomBg", "roomId,bg", cb, roomId, bg); }
    public static void roomRoleList(String roomId, StringCallback cb) { post("roomRoleList", "roomId", cb, roomId); }
    public static void roomManageRecord(String roomId, StringCallback cb) { post("roomManageRecord", "roomId", cb, roomId); }
    // An order with a god (count times price diamonds)
    public static void placeOrder(String godUid, String categoryId, int price, int count, String remark, StringCallback cb) { post("placeOrder", "godUid,categoryId,price,count,remark", cb, godUid, categoryId, price, count, remark); }
    // The review status of the user's application to take orders
    public static void godApplyInfo(StringCallback cb) { post("godApplyInfo", "", cb); }
    /**
     * realName and idCard are sent as plain form fields.
     */
    public static void userCertification(String realName, String idCard, StringCallback cb) { post("userCertification", "realName,idCard", cb, realName, idCard); }

    // Room modes
    public static void getOuterPkRooms(String roomId, StringCallback cb) { post("getOuterPkRooms", "roomId", cb, roomId); }
}

/*
 * Keeps platform login results in a local SQLite table, one row per platform openid. Tokens,
 * nicknames and channel extra info are encrypted by ValueCipher under a key built from
 * Secrets.keyPart3. Saving updates the row with the same openid if there is one, otherwise
 * inserts; reads return the newest row for a channel by update_time. Each database step holds the
 * lock of the shared CosdkDatabaseHelper instance and closes the helper when done, so threads take
 * turns, and saveLoginRet's nested calls re-enter the same lock.
 */
package com.tencent.cosdk.module.auth;

import android.content.ContentValues;
import android.database.Cursor;

import com.tencent.cosdk.api.LoginRet;
import com.tencent.cosdk.framework.COSDKSystem;
import com.tencent.cosdk.framework.consts.eFlag;
import com.tencent.cosdk.framework.database.CosdkDatabaseHelper;
import com.tencent.cosdk.framework.database.DbUtils;
import com.tencent.cosdk.libware.secrets.Secrets;
import com.tencent.cosdk.libware.secrets.ValueCipher;
import com.tencent.cosdk.libware.tools.Logger;

public class LoginRecordStore extends DbUtils {

    /**
     * encrypt and decrypt share one key, so values written through toContentValues read back
     * through the query methods.
     */
    public static String encrypt(String src) {
        return ValueCipher.encrypt(new String(Secrets.keyPart3), src);
    }

    public static String decrypt(String src) {
        return ValueCipher.decrypt(new String(Secrets.keyPart3), src);
    }

    /**
     * Table name used by every query, write, create and drop statement in this class.
     */
    public static String getTableName() {
        return "platform_login_info";
    }

    /**
     * get current Login Ret
     * @return login ret, null if the current channel has no record
     */
    public static LoginRet getCurrentLoginRet() {
        String currentChannel = COSDKSystem.getInstance().getGame().getAccountChannelID();
        Logger.d("currentChannel" + currentChannel);
        synchronized (CosdkDatabaseHelper.getInstance()) {
            // Only platform-side fields are filled here; the channel-side columns are restored
            // only by getLoginRetByChannel.
            LoginRet curRecord = new LoginRet();
            String whereClause = " channel_id = ? ";
            String[] whereArgs = {currentChannel};
            // Descending update_time with a limit of 1 returns only the most recently saved row
            // when a channel has several users.
            String orderBy = " `update_time` DESC ";
            String limit = " 1 ";
            Cursor cs = CosdkDatabaseHelper.getInstance().getReadableDatabase()
                    .query(getTableName(), null, whereClause, whereArgs, null, null, orderBy, limit);
            if (cs.getCount() == 0) {
                cs.close();
                CosdkDatabaseHelper.getInstance().close();
                return null;
            } else {
                cs.moveToFirst();
                // Any row found is reported as a success; LoginResponseHandler checks this flag
                // before handing the record to the game.
                curRecord.ret = eFlag.SUCC;
                curRecord.p_appid = getCursorString(cs, "appid");
                curRecord.p_openid = getCursorString(cs, "openid");
                // Token and nickname were stored encrypted and go through decrypt; appid, openid
                // and avatar were stored as plain text.
                curRecord.p_accesstoken = decrypt(getCursorString(cs, "atoken"));
                curRecord.p_nickname = decrypt(getCursorString(cs, "nickname"));
                curRecord.p_avatar = getCursorString(cs, "img_url");
                curRecord.g_cid = getCursorString(cs, "g_channel_id");
                cs.close();
                CosdkDatabaseHelper.getInstance().close();
            }
            return curRecord;
        }
    }

    /**
     * delete current channel login record.
     * @return delete num. if the value is 0, nothing was deleted or the delete failed
     */
    public static int deleteCurrentLoginRecord() {
        int ret = 0;
        String currentChannel = COSDKSystem.getInstance().getGame().getAccountChannelID();
        Logger.d("currentChannel" + currentChannel);
        synchronized (CosdkDatabaseHelper.getInstance()) {
            // Exceptions are logged and swallowed, leaving the result at 0, and the finally block
            // closes the helper on both paths.
            try {
                // Matches every row of the current channel, not just the newest, so all users
                // saved under it are removed.
                String whereClause = " channel_id = ? ";
                String[] whereArgs = {currentChannel};
                ret = CosdkDatabaseHelper.getInstance().getReadableDatabase()
                        .delete(getTableName(), whereClause, whereArgs);
                Logger.w("delete login succ:" + ret);
            } catch (Exception e) {
                Logger.w("delete login failed:" + e.getMessage());
            } finally {
                CosdkDatabaseHelper.getInstance().close();
            }
        }
        return ret;
    }

    /**
     * Writes an update when the openid already has a row, and an insert otherwise; the UNIQUE
     * openid column would stop a second row for a known openid. Returns false for null input, true
     * after an update, and insertLoginRet's result for an insert.
     */
    public static boolean saveLoginRet(InnerLoginRet tempLoginRet) {
        boolean ret = false;
        if (null == tempLoginRet) {
            Logger.w("tempLoginRet is null");
        } else {
            synchronized (CosdkDatabaseHelper.getInstance()) {
                // The check and the write run under one lock, so no other method here can add the
                // same openid between them.
                if (hasLoginRet(tempLoginRet)) {
                    Logger.d("tempLoginRet has exit!");
                    String whereClause = " openid = ? ";
                    String[] whereArgs = {tempLoginRet.p_openid};
                    ContentValues newRowValues = toContentValues(tempLoginRet);
                    CosdkDatabaseHelper.getInstance().getWritableDatabase()
                            .update(getTableName(), newRowValues, whereClause, whereArgs);
                    CosdkDatabaseHelper.getInstance().close();
                    ret = true;
                } else {
                    ret = insertLoginRet(tempLoginRet);
                }
            }
        }
        return ret;
    }

    /**
     * Builds a row from a login result, encrypting both tokens, both nicknames and the channel
     * extra info. Both channel ids come from the running game, not from the result.
     */
    public static ContentValues toContentValues(InnerLoginRet tempLoginRet) {
        ContentValues data = new ContentValues();
        putStringOrEmpty(data, "appid", tempLoginRet.p_appid);
        putStringOrEmpty(data, "openid", tempLoginRet.p_openid);
        putStringOrEmpty(data, "atoken", encrypt(tempLoginRet.p_accesstoken));
        putStringOrEmpty(data, "nickname", encrypt(tempLoginRet.p_nickname));
        putStringOrEmpty(data, "img_url", tempLoginRet.p_avatar);
        putStringOrEmpty(data, "g_channel_id", COSDKSystem.getInstance().getGame().getG_cid());
        putStringOrEmpty(data, "channel_id", COSDKSystem.getInstance().getGame().getAccountChannelID());
        putStringOrEmpty(data, "c_openid", tempLoginRet.c_openid);
        putStringOrEmpty(data, "c_atoken", encrypt(tempLoginRet.c_accesstoken));
        putStringOrEmpty(data, "c_nickname", encrypt(tempLoginRet.c_nickname));
        putStringOrEmpty(data, "c_img_url", tempLoginRet.c_avatar);
        putStringOrEmpty(data, "channel_info", encrypt(tempLoginRet.c_extinfo));
        // Clock in tenths of a second: 12,345 ms is stored as 123. Reads only compare these values
        // with each other to find the newest row.
        putStringOrEmpty(data, "update_time", String.valueOf(System.currentTimeMillis() / 100));
        return data;
    }

    /**
     * query the latest login info of a channel in db.
     * @param channelId channel id to query login info for.
     * @return login ret, null if the channel has no login record.
     */
    public static InnerLoginRet getLoginRetByChannel(String channelId) {
        synchronized (CosdkDatabaseHelper.getInstance()) {
            // Unlike getCurrentLoginRet, this takes the channel id from the caller and also
            // restores the channel-side openid, token, nickname, avatar and extra info.
            InnerLoginRet curRecord = new InnerLoginRet();
            String whereClause = " channel_id = ? ";
            String[] whereArgs = {channelId};
            String orderBy = " `update_time` DESC ";
            String limit = " 1 ";
            Cursor cs = CosdkDatabaseHelper.getInstance().getReadableDatabase()
                    .query(getTableName(), null, whereClause, whereArgs, null, null, orderBy, limit);
            if (cs.getCount() == 0) {
                cs.close();
                CosdkDatabaseHelper.getInstance().close();
                Logger.d("no login record in db,channel:" + channelId);
                return null;
            } else {
                cs.moveToFirst();
                curRecord.ret = eFlag.SUCC;
                curRecord.msg = "find user in db";
                curRecord.p_appid = getCursorString(cs, "appid");
                curRecord.p_openid = getCursorString(cs, "openid");
                curRecord.p_accesstoken = decrypt(getCursorString(cs, "atoken"));
                curRecord.p_nickname = decrypt(getCursorString(cs, "nickname"));
                curRecord.p_avatar = getCursorString(cs, "img_url");
                curRecord.g_cid = getCursorString(cs, "g_channel_id");
                curRecord.c_openid = getCursorString(cs, "c_openid");
                curRecord.c_accesstoken = decrypt(getCursorString(cs, "c_atoken"));
                curRecord.c_nickname = decrypt(getCursorString(cs, "c_nickname"));
                curRecord.c_avatar = getCursorString(cs, "c_img_url");
                curRecord.c_extinfo = decrypt(getCursorString(cs, "channel_info"));
                cs.close();
                CosdkDatabaseHelper.getInstance().close();
            }
            return curRecord;
        }
    }

    /**
     * Inserts without checking for an existing openid; saveLoginRet is the entry that checks
     * first. Returns false for null input or when insert throws. The finally block closes the
     * helper even after the early return of true.
     */
    public static boolean insertLoginRet(InnerLoginRet tempLoginRet) {
        boolean ret = false;
        if (null == tempLoginRet) {
            Logger.w("tempLoginRet is null");
        } else {
            synchronized (CosdkDatabaseHelper.getInstance()) {
                try {
                    ContentValues newRowValues = toContentValues(tempLoginRet);
                    CosdkDatabaseHelper.getInstance().getWritableDatabase()
                            .insert(getTableName(), null,  newRowValues);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.w("Insert tempLoginRet error" + e.getMessage());
                } finally {
                    CosdkDatabaseHelper.getInstance().close();
                }
            }
        }
        return ret;
    }

    /**
     * Reports whether any row has the result's platform openid, in any channel; null input gives
     * false. Both branches close the cursor and the helper before returning.
     */
    public static boolean hasLoginRet(InnerLoginRet tempLoginRet) {
        boolean ret = false;
        if (null == tempLoginRet) {
            Logger.w("tempLoginRet is null");
            ret = false;
        } else {
            synchronized (CosdkDatabaseHelper.getInstance()) {
                String whereClause = " openid = ? ";
                String[] whereArgs = {tempLoginRet.p_openid};
                Cursor cs = CosdkDatabaseHelper.getInstance().getReadableDatabase()
                        .query(getTableName(), null, whereClause, whereArgs, null, null, null, null);
                if (cs.getCount() > 0) {
                    cs.close();
                    CosdkDatabaseHelper.getInstance().close();
                    ret = true;
                } else {
                    cs.close();
                    CosdkDatabaseHelper.getInstance().close();
                    ret = false;
                }
            }
        }
        return ret;
    }

    /**
     * openid is the only required column and is UNIQUE, which keeps one row per user for
     * saveLoginRet. update_time defaults to the current timestamp, though toContentValues always
     * supplies it.
     */
    public static String buildCreateTableSql() {
        String createTableSql = "CREATE TABLE IF NOT EXISTS" + " [" + getTableName() + "]" + " (";
        createTableSql += "[openid] VARCHAR(128)  UNIQUE NOT NULL,";
        createTableSql += "[appid] VARCHAR(128) NULL,";
        createTableSql += "[atoken] VARCHAR(256)  NULL,";
        createTableSql += "[atoken_expire] REAL  NULL,";
        createTableSql += "[nickname] VARCHAR(256)  NULL,";
        createTableSql += "[img_url] VARCHAR(256)  NULL,";
        createTableSql += "[channel_id] REAL  NULL,";
        createTableSql += "[g_channel_id] REAL  NULL,";
        createTableSql += "[c_openid]  VARCHAR(128)  NULL,";
        createTableSql += "[c_atoken]  VARCHAR(256)  NULL,";
        createTableSql += "[c_atoken_expire] REAL  NULL,";
        createTableSql += "[c_nickname]  VARCHAR(256)  NULL,";
        createTableSql += "[c_img_url]  VARCHAR(256)  NULL,";
        createTableSql += "[channel_info] VARCHAR(2048)  NULL,";
        createTableSql += "[update_time] TIMESTAMP DEFAULT CURRENT_TIMESTAMP NULL";
        createTableSql += ")";
        return createTableSql;
    }

    /**
     * Counterpart of buildCreateTableSql.
     */
    public static String buildDropTableSql() {
        return "DROP TABLE IF EXISTS " + getTableName();
    }

}

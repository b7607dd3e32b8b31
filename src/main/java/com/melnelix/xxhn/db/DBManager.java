/*
 * Keeps three kinds of local records in one greenDAO session: per-user reading history, search
 * terms, and cached API responses keyed by api name plus parameter string. getInstance must be
 * called before any other method, because it opens "xxhn.db" and builds the static session that
 * every method reads. Each add method first looks up a matching row and either inserts a new one
 * or refreshes the existing one, so repeating an item updates its timestamp instead of duplicating
 * it. getApi treats a cached response as usable only while it is younger than
 * GlobalApplication.API_INTERVAL.
 */
package com.melnelix.xxhn.db;

import android.content.Context;

import com.melnelix.xxhn.GlobalApplication;
import com.melnelix.xxhn.bean.BeanHistory;
import com.melnelix.xxhn.bean.BeanInfo;
import com.melnelix.xxhn.bean.BeanResponse;
import com.melnelix.xxhn.bean.BeanSearchHistory;
import com.melnelix.xxhn.db.dao.BeanHistoryDao;
import com.melnelix.xxhn.db.dao.BeanResponseDao;
import com.melnelix.xxhn.db.dao.BeanSearchHistoryDao;
import com.melnelix.xxhn.db.dao.DaoMaster;
import com.melnelix.xxhn.db.dao.DaoSession;
import com.melnelix.xxhn.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class DBManager {
    private static DBManager manager = null;
    /**
     * Static and set once, on the first getInstance call; every instance method goes through it.
     */
    private static DaoSession daoSession;

    /**
     * The context is only used on the first call; later calls return the existing manager and
     * ignore it.
     */
    public static DBManager getInstance(Context context) {
        if (manager == null) {
            manager = new DBManager();
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "xxhn.db", null);
            DaoMaster master = new DaoMaster(helper.getWritableDb());
            daoSession = master.newSession();
        }
        return manager;
    }

    /**
     * Pages are 1-based with 20 rows each, newest Addtime first, and only rows of this uid are
     * returned; page 3 gives offset 40, so rows 41 to 60.
     */
    public List<BeanHistory> getHistories(Integer page, String uid) {
        BeanHistoryDao dao = daoSession.getBeanHistoryDao();
        return dao.queryBuilder().offset((page - 1) * 20).limit(20).orderDesc(BeanHistoryDao.Properties.Addtime).where(BeanHistoryDao.Properties.Uid.eq(uid)).build().list();
    }

    /**
     * Removes only this uid's rows, one primary key at a time; other users' histories stay.
     */
    public void deleteHistories(String uid) {
        BeanHistoryDao dao = daoSession.getBeanHistoryDao();
        List<BeanHistory> histories = dao.queryBuilder().where(BeanHistoryDao.Properties.Uid.eq(uid)).build().list();
        Utils.debugLogE(histories.size() + "");
        for (BeanHistory history : histories) {
            dao.deleteByKey(history.getId());
        }
    }

    /**
     * A history row is identified by the uid and article id pair; a first view inserts a copy of
     * the article fields, and a repeat view only bumps Addtime so the item moves to the top of
     * getHistories.
     */
    public void addHistory(BeanInfo data, String uid) {
        BeanHistoryDao dao = daoSession.getBeanHistoryDao();
        List<BeanHistory> list = dao.queryBuilder().where(BeanHistoryDao.Properties.Uid.eq(uid), BeanHistoryDao.Properties.Wid.eq(data.getId())).build().list();
        if (list.size() == 0) {
            BeanHistory history = new BeanHistory();
            history.setUid(uid);
            history.setWid(data.getId());
            history.setTitle(data.getTitle());
            history.setImg(data.getImg());
            history.setAuthor(data.getAuthor());
            // Time holds the article's own add time, while Addtime below is the moment of viewing
            // and drives the ordering.
            history.setTime(data.getAddtime());
            history.setContent(data.getContent());
            history.setType(data.getTypes_two());
            history.setAddtime(System.currentTimeMillis());
            Utils.debugLogE(history.toString());
            dao.insert(history);
        } else {
            BeanHistory history = list.get(0);
            history.setAddtime(System.currentTimeMillis());
            dao.update(history);
        }
    }

    /**
     * Returns every stored term, newest first, with no paging; an empty table gives an empty list.
     */
    public List<String> getSearchHistories() {
        BeanSearchHistoryDao dao = daoSession.getBeanSearchHistoryDao();
        List<BeanSearchHistory> listDB = dao.queryBuilder().orderDesc(BeanSearchHistoryDao.Properties.Add_time).build().list();
        List<String> search = new ArrayList<>();
        for (BeanSearchHistory history : listDB) {
            search.add(history.getHistory());
        }
        return search;
    }

    /**
     * Matching is by exact text, so re-searching the same term refreshes its Add_time instead of
     * adding a second row.
     */
    public void addSearchHistory(String data) {
        BeanSearchHistoryDao dao = daoSession.getBeanSearchHistoryDao();
        List<BeanSearchHistory> list = dao.queryBuilder().where(BeanSearchHistoryDao.Properties.History.eq(data)).build().list();
        if (list.size() == 0) {
            BeanSearchHistory history = new BeanSearchHistory();
            history.setHistory(data);
            history.setAdd_time(System.currentTimeMillis());
            dao.insert(history);
        } else {
            BeanSearchHistory history = list.get(0);
            history.setAdd_time(System.currentTimeMillis());
            dao.update(history);
        }
    }

    public void deleteSearchHistories() {
        BeanSearchHistoryDao dao = daoSession.getBeanSearchHistoryDao();
        dao.deleteAll();
    }

    /**
     * Deletes every row whose text equals key exactly; no match deletes nothing.
     */
    public void deleteSearchHistory(String key) {
        BeanSearchHistoryDao dao = daoSession.getBeanSearchHistoryDao();
        List<BeanSearchHistory> histories = dao.queryBuilder().where(BeanSearchHistoryDao.Properties.History.eq(key)).build().list();
        for (BeanSearchHistory history : histories) {
            dao.deleteByKey(history.getId());
        }
    }

    /**
     * The cache holds one row per api and param pair; an existing row gets the new response and
     * modify time, and the passed object is inserted only when no row matches.
     */
    public void addResponse(BeanResponse beanResponse) {
        BeanResponseDao dao = daoSession.getBeanResponseDao();
        List<BeanResponse> list = dao.queryBuilder().where(BeanResponseDao.Properties.Api.eq(beanResponse.getApi()), BeanResponseDao.Properties.Param.eq(beanResponse
                .getParam())).build().list();
        if (list.size() == 0) {
            dao.insert(beanResponse);
        } else {
            BeanResponse bean = list.get(0);
            bean.setResponse(beanResponse.getResponse());
            bean.setLast_modify_time(beanResponse.getLast_modify_time());
            dao.update(bean);
        }
    }

    /**
     * Returns null both when nothing is cached and when the cached entry is too old; stale rows
     * are left in place for addResponse to overwrite.
     */
    public String getApi(String api, String json) {
        BeanResponseDao dao = daoSession.getBeanResponseDao();
        List<BeanResponse> list = dao.queryBuilder().where(BeanResponseDao.Properties.Api.eq(api), BeanResponseDao.Properties.Param.eq(json)).build().list();
        if (list.size() == 0) return null;
        BeanResponse beanResponse = list.get(0);
        Long now = System.currentTimeMillis();
        Long time = beanResponse.getLast_modify_time();
        // Times are in milliseconds; with an interval of 60000, an entry written 30000 ms ago is
        // returned and one written 90000 ms ago is not.
        if (now - time < GlobalApplication.API_INTERVAL) {
            return list.get(0).getResponse();
        } else {
            return null;
        }
    }
}
